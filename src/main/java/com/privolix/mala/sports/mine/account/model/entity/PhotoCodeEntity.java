/*
 * Parses a JSON reply into a PhotoCodeEntity through the shared Gson instance, and adds no fields
 * of its own beyond BaseEntity.
 */
package com.privolix.mala.sports.mine.account.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

public class PhotoCodeEntity extends BaseEntity {

    @Override
    public IEntity parse(String json) {
        return JsonParser.getGson().fromJson(json, PhotoCodeEntity.class);
    }

}
