/*
 * Pairs a display title with an int flag. getPickerViewText returns the same title as getTitle, so
 * either can be used to read it.
 */
package com.privolix.mala.sports.score.basketball.model.custom;

/**
 * 球员位置信息
 */
public class BasketballPositionItem {
    public int flag;
    public String title;

    public BasketballPositionItem(String title, int flag) {
        this.title = title;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public String getPickerViewText() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
