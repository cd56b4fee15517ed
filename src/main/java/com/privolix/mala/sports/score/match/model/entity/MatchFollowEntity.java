/*
 * Builds request parameters for following or unfollowing a match, and parses the reply with Gson
 * into a new instance.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.util.JsonParser;

import java.util.HashMap;

/**
 * 比赛的 关注和取消
 *
 */
public class MatchFollowEntity extends BaseEntity {

    /**
     * These are int codes, while getParamMap takes type as a String, so a caller converts them;
     * for example, String.valueOf(FOLLOW) gives "1".
     */
    public static final int FOLLOW = 1;
    public static final int UN_FOLLOW = 2;

    public static final String FOLLOW_DEVICE_TYPE = "2";

    /**
     * Starts from the shared public parameters and adds uid from UserSession, event_id and type.
     * HashMap.put replaces any same-named key already present.
     */
    public static HashMap<String, String> getParamMap(String eventId, String type) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("uid", UserSession.getUserId());
        params.put("event_id", eventId);
        params.put("type", type);
        return params;
    }

    @Override
    public IEntity parse(String content) {
        return JsonParser.getGson()
                .fromJson(content, MatchFollowEntity.class);
    }

}
