/*
 * List of tab index entries; null when the JSON has no info.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

import java.util.List;

public class TabIndexConfig {
    public List<TabIndex> info;
}
