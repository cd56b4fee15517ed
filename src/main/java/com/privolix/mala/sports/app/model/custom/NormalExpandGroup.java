/*
 * An expandable group with a title and a subtitle. Each constructor sets the title and at most one
 * of type or isExpand, so the other keeps its default of 0 or false.
 */
package com.privolix.mala.sports.app.model.custom;

public class NormalExpandGroup extends BaseExpandGroup {

    public String title;

    public String subTitle = "";

    public NormalExpandGroup(String title) {
        this.title = title;
    }

    public NormalExpandGroup(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public NormalExpandGroup(String title, boolean isExpand) {
        this.title = title;
        this.isExpand = isExpand;
    }
}
