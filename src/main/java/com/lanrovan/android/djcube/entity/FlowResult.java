/*
 * Data object of an info flow response: a heading, an optional more link and the items.
 */
package com.lanrovan.android.djcube.entity;

import java.util.List;

public class FlowResult {

    public String title;

    public String moreLink;

    public List<Flow> flows;
}
