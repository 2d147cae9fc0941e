// Stand-in for the link library's result carrying one object.
package com.lanrovan.lib.link.result;

public class ObjectResultData extends ResultData {

    private final Object data;

    public ObjectResultData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
