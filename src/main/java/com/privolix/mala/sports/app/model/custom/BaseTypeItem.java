/*
 * A list item tagged with an int type and a flag that marks whether it ends the run of its type.
 * The one-argument constructor sets that flag to false.
 */
package com.privolix.mala.sports.app.model.custom;

public class BaseTypeItem {

    public int type;

    public boolean isLastInType;

    public BaseTypeItem(int type) {
        this.type = type;
        isLastInType = false;
    }

    public BaseTypeItem(int type, boolean isLastInType) {
        this.type = type;
        this.isLastInType = isLastInType;
    }
}
