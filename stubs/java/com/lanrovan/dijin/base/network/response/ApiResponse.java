// Stand-in for the dijin base SDK's plain API answer (fastjson bean).
package com.lanrovan.dijin.base.network.response;

public class ApiResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
