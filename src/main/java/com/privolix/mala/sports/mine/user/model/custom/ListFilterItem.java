/*
 * An immutable pair set once in the constructor: the row's text and the type key it stands for.
 * Neither can change after creation.
 */
package com.privolix.mala.sports.mine.user.model.custom;

/**
 * A filter row: the title shown and the play type it selects (for example "FOOTBALL_JC_ALL").
 */
public class ListFilterItem {
    public final String title;
    public final String type;

    public ListFilterItem(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
