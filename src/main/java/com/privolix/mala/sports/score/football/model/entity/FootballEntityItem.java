/*
 * Wraps one FootballEntity together with the item type passed to BaseTypeItem, so the entity can
 * sit in a list of typed items.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.custom.BaseTypeItem;

/**
 * 足球赛事列表子项实体
 */
public class FootballEntityItem extends BaseTypeItem {

    public FootballEntity entity;

    public FootballEntityItem(int itemType, FootballEntity entity) {
        super(itemType);
        this.entity = entity;
    }
}
