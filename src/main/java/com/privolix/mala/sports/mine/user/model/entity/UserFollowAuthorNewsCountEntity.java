/*
 * Holds a single int count read from the top-level data field. parse decodes it directly rather
 * than through a nested payload class.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

public class UserFollowAuthorNewsCountEntity extends BaseEntity {

    public int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    /**
     * Returns a fresh instance from jsonStr and leaves this one unchanged. A missing data key
     * leaves the count at 0.
     */
    @Override
    public IEntity parse(String jsonStr) {
        return JsonParser.getGson().fromJson(jsonStr, UserFollowAuthorNewsCountEntity.class);
    }
}
