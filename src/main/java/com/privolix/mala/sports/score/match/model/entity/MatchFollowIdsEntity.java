/*
 * Requests the ids of followed matches for the current uid, and parses the reply with Gson into a
 * new instance whose data lists MatchFollowId entries.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.util.JsonParser;

import java.util.HashMap;
import java.util.List;

/**
 * 获取多个关注比赛id
 *
 */
public class MatchFollowIdsEntity extends BaseEntity {

    /**
     * event_id : 5
     */

    public List<MatchFollowId> data;

    public List<MatchFollowId> getData() {
        return data;
    }

    public void setData(List<MatchFollowId> data) {
        this.data = data;
    }

    /**
     * Returns the Gson-built object rather than this; null content gives null.
     */
    @Override
    public IEntity parse(String content) {
        return JsonParser.getGson()
                .fromJson(content, MatchFollowIdsEntity.class);
    }

    /**
     * Only uid is added to the shared public parameters. It is read from UserSession when the map
     * is built, not cached here.
     */
    public static HashMap<String, String> getParamMap() {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("uid", UserSession.getUserId());
        return params;
    }

    /**
     * event_id is kept as a String even though the sample above shows a number.
     */
    public static class MatchFollowId {
        public String event_id;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }
    }
}
