/*
 * Sets BaseDataEntity's payload to a single FootballLiveEventData that wraps a list of text-event
 * items. The item type comes from FootballDetailLiveEntity, so both entities share one item model.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class FootballLiveEventEntity extends BaseDataEntity<FootballLiveEventEntity.FootballLiveEventData> {


    public static class FootballLiveEventData{

        public List<FootballDetailLiveEntity.FootballLiveTextEventItem> event_list;

        public List<FootballDetailLiveEntity.FootballLiveTextEventItem> getEvent_list() {
            return event_list;
        }

        public void setEvent_list(List<FootballDetailLiveEntity.FootballLiveTextEventItem> event_list) {
            this.event_list = event_list;
        }

    }
}
