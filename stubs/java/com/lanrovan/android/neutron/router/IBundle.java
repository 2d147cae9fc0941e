// Stand-in for the neutron router's bundle: a target URL with its JSON content.
package com.lanrovan.android.neutron.router;

public interface IBundle {
    String getUrl();

    String getContent();

    void setContent(String content);
}
