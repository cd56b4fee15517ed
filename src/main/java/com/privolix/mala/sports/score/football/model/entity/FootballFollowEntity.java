/*
 * Builds the request parameters for following or unfollowing a match, and turns a JSON response
 * into a FootballFollowEntity.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;
import app.util.DeviceInfo;

import java.util.HashMap;

/**
 * 赛程关注实体类
 */
public class FootballFollowEntity extends BaseEntity {
    public static final int FOLLOW = 1;

    public static final String FOLLOW_DEVICE_TYPE = "2";

    public static final int UN_FOLLOW = 2;

    /**
     * Adds the match id, the fixed type "2", this device's id and the caller's status to the
     * shared public parameters; any public parameter with one of those keys is replaced.
     */
    public static HashMap<String, String> getParamMap(String matchId, String status) {
        HashMap<String, String> map = createPublicParams();
        map.put("matchId", matchId);
        map.put("type", FOLLOW_DEVICE_TYPE);
        map.put("device", DeviceInfo.getDeviceId());
        map.put("status", status);
        return map;
    }

    @Override
    public IEntity parse(String data) {
        // Deserializes into a new instance and leaves this one unchanged.
        return JsonParser.getInstance().fromJson(data, FootballFollowEntity.class);
    }
}
