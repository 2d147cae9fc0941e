// Stand-in for the neutron router's parameters handed to a target: its JSON content.
package com.lanrovan.android.neutron.router;

public class Params {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
