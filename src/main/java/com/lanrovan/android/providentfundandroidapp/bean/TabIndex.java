/*
 * One entry of TabIndexConfig: an index and a neutron route, both as strings.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

public class TabIndex {
    public String index;
    public String neutron;
}
