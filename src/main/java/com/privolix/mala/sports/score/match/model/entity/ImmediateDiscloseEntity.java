/*
 * Decodes one caret-separated record into a match id and an int disclose value, filling this
 * instance and returning it.
 */
package com.privolix.mala.sports.score.match.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;

/**
 * 立即开售解析比赛id和disclose
 */
public class ImmediateDiscloseEntity extends BaseMatchEntity {

    public String matchId;

    public int disclose;

    public int getDisclose() {
        return disclose;
    }

    public String getMatchId() {
        return matchId;
    }

    @Override
    public IEntity parse(String content) {
        // Empty or null content leaves both fields unchanged. Example: "123^1" gives matchId "123"
        // and disclose 1. "123^" splits into one slot because split drops trailing empty strings,
        // so disclose falls back to 0.
        if (!TextUtils.isEmpty(content)) {
            String[] property = content.split(MATCH_PROPERTY);
            int size = property.length;
            matchId = getString(0, property, size);
            disclose = getInt(1, property, size, 0);
        }
        return this;
    }

    @Override
    public String toString() {
        return "ImmediateDiscloseEntity{" +
                "matchId='" + matchId + '\'' +
                ", disclose=" + disclose +
                '}';
    }
}
