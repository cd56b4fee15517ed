/*
 * Request and response for a list of match ids. getParamMap identifies the caller by device id
 * rather than by uid. parse builds a new instance with Gson whose data wraps a list of match id
 * strings.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;
import app.util.DeviceInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 我的页面比赛列表
 *
 */
public class MatchFollowListEntity extends BaseEntity {

    public MatchFollowList data;

    public MatchFollowList getData() {
        return data;
    }

    public void setData(MatchFollowList data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String content) {
        return JsonParser.getGson()
                .fromJson(content, MatchFollowListEntity.class);
    }

    public static HashMap<String, String> getParamMap() {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        // This literal equals MatchFollowEntity.FOLLOW_DEVICE_TYPE but is written out here, so
        // changing one does not change the other.
        params.put("type", "2");
        params.put("device", DeviceInfo.getDeviceId());
        return params;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing MatchFollowListEntity.
     */
    public class MatchFollowList {
        public List<String> match_id;

        public List<String> getMatch_id() {
            return match_id;
        }

        public void setMatch_id(List<String> match_id) {
            this.match_id = match_id;
        }
    }
}
