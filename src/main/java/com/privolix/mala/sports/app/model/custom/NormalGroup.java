/*
 * A typed list item with a title and an optional subtitle. Both constructors go through
 * super(type), so isLastInType stays false.
 */
package com.privolix.mala.sports.app.model.custom;

public class NormalGroup extends BaseTypeItem {

    public String title;

    public String subTitle = "";

    public NormalGroup(int type, String title) {
        super(type);
        this.title = title;
    }

    public NormalGroup(int type, String title, String subTitle) {
        super(type);
        this.title = title;
        this.subTitle = subTitle;
    }
}
