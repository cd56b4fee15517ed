/*
 * Base state for an expandable group: an int type plus an expanded flag.
 */
package com.privolix.mala.sports.app.model.custom;

public class BaseExpandGroup {
    public int type;

    public boolean isExpand;
}
