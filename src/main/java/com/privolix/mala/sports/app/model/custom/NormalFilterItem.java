package com.privolix.mala.sports.app.model.custom;

/**
 * Plain holder; every field starts at null or 0 until the caller sets it.
 */
public class NormalFilterItem {

    public String title;//标题

    public int count;//数字统计

    public float value;//数字统计

    public int sortByNameFlag;//排序

}
