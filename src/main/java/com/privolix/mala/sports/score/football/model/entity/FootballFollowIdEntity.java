/*
 * Holds the list of followed match ids, deserialized from JSON through JsonParser into the generic
 * data slot of BaseDataEntity.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.List;

/**
 * 赛程关注列表id
 */
public class FootballFollowIdEntity extends BaseDataEntity<FootballFollowIdEntity.FootballFollowId> {

    /**
     * Payload type that holds the followed match ids; the field name match_id keeps the key's
     * snake_case form from the data.
     */
    public static class FootballFollowId {
        public List<String> match_id;

        public List<String> getMatch_id() {
            return match_id;
        }

        public void setMatch_id(List<String> match_id) {
            this.match_id = match_id;
        }
    }

    @Override
    public IEntity parse(String data) {
        // Returns a new deserialized object rather than filling this one.
        return JsonParser.getInstance().fromJson(data, FootballFollowIdEntity.class);
    }
}
