// Stand-in for the point SDK's trace session manager: one session id (a UUID) per process.
package com.lanrovan.android.point;

import java.util.UUID;

public class PointTraceSessionManager {

    private static final PointTraceSessionManager INSTANCE = new PointTraceSessionManager();

    private final String sessionId = UUID.randomUUID().toString();

    public static PointTraceSessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
