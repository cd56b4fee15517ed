/*
 * Supports following a team. getParams builds the request parameters for the follow call, and
 * parse reads the reply, whose data holds follow and unfollow counts as strings. getParams starts
 * from the shared public parameters and then sets the team, the user, a fixed type and the device
 * id.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;
import app.util.DeviceInfo;

import java.util.HashMap;

/**
 * 球队-关注球队
 */
public class TeamMatchFollowEntity extends BaseEntity {
    /**
     * Value getParams sends under the type key on every call.
     */
    public static final String FOLLOW_DEVICE_TYPE = "2";
    
    public TeamMatchFollowData data;
    
    /**
     * Keys added here go in after createPublicParams, so HashMap.put replaces any same-named entry
     * it supplied. Null ids are stored as null values rather than rejected, and the device id is
     * fetched on each call, not kept here.
     */
    public static HashMap<String, String> getParams(String teamId, String userId) {
        HashMap<String, String> param = createPublicParams();
        param.put("team_id", teamId);
        param.put("uid", userId);
        param.put("type", FOLLOW_DEVICE_TYPE);
        param.put("device", DeviceInfo.getDeviceId());
        return param;
    }

    public TeamMatchFollowData getData() {
        return data;
    }

    public void setData(TeamMatchFollowData data) {
        this.data = data;
    }

    /**
     * Counts arrive as strings, so a caller must parse them before doing any arithmetic.
     */
    public static class TeamMatchFollowData {
        public String follow_num;
        public String unfollow_num;

        public String getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public String getUnfollow_num() {
            return unfollow_num;
        }

        public void setUnfollow_num(String unfollow_num) {
            this.unfollow_num = unfollow_num;
        }
    }

    /**
     * Returns a new entity built by Gson. The static getParams does not depend on it.
     */
    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, TeamMatchFollowEntity.class);
    }
}
