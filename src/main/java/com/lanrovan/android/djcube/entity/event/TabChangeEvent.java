/*
 * Receiving this event makes HomeListFragment refresh all its modules.
 */
package com.lanrovan.android.djcube.entity.event;

public class TabChangeEvent extends BaseEvent {

    public TabChangeEvent(String msg) {
        super(msg);
    }
}
