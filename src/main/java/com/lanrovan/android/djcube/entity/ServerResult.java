/*
 * Data object of a service grid response: the tabs to show.
 */
package com.lanrovan.android.djcube.entity;

import java.util.List;

public class ServerResult {

    public List<ServerTab> tabs;
}
