/*
 * Holds the followed-leagues response, whose data is a single info string; getLeagueIdList turns
 * it into a list of league ids.
 */
package com.privolix.mala.sports.databank.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 数据中心-关注联赛
 */
public class DataLeagueFollowEntity extends BaseDataEntity<DataLeagueFollowEntity.DataLeagueFollowData> {

    @Override
    public IEntity parse(String json) {
        return JsonParser.getGson().fromJson(json, DataLeagueFollowEntity.class);
    }

    public static class DataLeagueFollowData {
        public String info;

        public String getInfo() {
            return info;
        }

        /**
         * Returns null for a null or empty info; otherwise it splits on '!' into a fresh mutable
         * list. For example, "12!34" gives [12, 34], and trailing empty pieces are dropped by
         * split, so "12!" gives [12].
         */
        public ArrayList<String> getLeagueIdList() {
            if (TextUtils.isEmpty(info)) {
                return null;
            } else {
                return new ArrayList<>(Arrays.asList(info.split("!")));
            }
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
