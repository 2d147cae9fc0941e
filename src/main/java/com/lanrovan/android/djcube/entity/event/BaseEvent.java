/*
 * Event carrying a text message, extended by the tab and user change events.
 */
package com.lanrovan.android.djcube.entity.event;

public class BaseEvent {
    public String message;

    public BaseEvent(String msg) {
        message = msg;
    }
}
