/*
 * Receiving this event makes HomeListFragment refresh all its modules.
 */
package com.lanrovan.android.djcube.entity.event;

public class UserChangeEvent extends BaseEvent {

    public UserChangeEvent(String msg) {
        super(msg);
    }
}
