/*
 * Hands out notification ids from one process-wide atomic counter, so concurrent callers never get
 * the same id.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationIdConfig {

    // Seeded from the clock so that ids of a new process do not replace earlier notifications.
    private static final AtomicInteger lastId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    /**
     * A new id on every call.
     */
    public static int getNotificationId() {
        // The first call returns the seed plus 1 and each later call adds 1: seed S gives S+1,
        // S+2, and so on.
        return lastId.incrementAndGet();
    }
}
