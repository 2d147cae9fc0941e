// Stand-in for the dijin base SDK's EventBus event: a name and a payload.
package com.lanrovan.dijin.base.bean;

public class BaseEvent {

    private final String name;
    private final Object object;

    public BaseEvent(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }
}
