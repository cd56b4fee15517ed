/*
 * Typed list item that carries a date string along with the view type passed to BaseTypeItem.
 */
package com.privolix.mala.sports.score.match.model.custom;

import com.privolix.mala.sports.app.model.custom.BaseTypeItem;

public class MatchResultSplitItem extends BaseTypeItem {

    public String date;

    public MatchResultSplitItem(int viewType, String date) {
        super(viewType);
        this.date = date;
    }
}
