/*
 * Gson-backed response whose data is a list of entries, each carrying num and match_time strings.
 * parse builds and returns a new instance from the JSON and does not fill the receiver, so callers
 * must use the returned object.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.List;

public class FollowHistoryDateEntity extends BaseEntity {

    public List<FollowHistoryDate> data;

    public List<FollowHistoryDate> getData() {
        return data;
    }

    public void setData(List<FollowHistoryDate> data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String content) {
        return JsonParser.getGson().fromJson(content, FollowHistoryDateEntity.class);
    }

    /**
     * Static nested, so it can be created without an enclosing FollowHistoryDateEntity; its string
     * fields stay null until set.
     */
    public static class FollowHistoryDate {
        public String num;
        public String match_time;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }
    }
}
