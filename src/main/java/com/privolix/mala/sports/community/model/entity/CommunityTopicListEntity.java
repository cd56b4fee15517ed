/*
 * Models a paged list of topics. CommunityTopicListEntity binds CommunityTopicListData to
 * BaseDataEntity, and that data adds a record list on top of whatever PagingData provides. Each
 * CommunityTopicItem holds one topic's brief, icon, name, heat count, label type and id as plain
 * fields with accessors.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;

import java.util.List;

/**
 order : 实体类
 */
public class CommunityTopicListEntity extends BaseDataEntity<CommunityTopicListEntity.CommunityTopicListData> {
    public static class CommunityTopicListData extends PagingData {
        /**
         * Holds whatever list reference was set and stays null until assigned, so callers must
         * check before iterating.
         */
        public List<CommunityTopicItem> record;

        public List<CommunityTopicItem> getRecord() {
            return record;
        }

        public void setRecord(List<CommunityTopicItem> record) {
            this.record = record;
        }
    }

    public static class CommunityTopicItem {
        public String brief;
        /**
         * heats is an int here, while a discussion detail keeps plate_heats as a String, so
         * comparing the two needs a conversion.
         */
        public int heats;
        public String icon;
        public int label_type;
        public String name;
        /**
         * topic_id is a String, not an int.
         */
        public String topic_id;

        public String getBrief() {
            return brief;
        }

        public int getHeats() {
            return heats;
        }

        public String getIcon() {
            return icon;
        }

        public int getLabel_type() {
            return label_type;
        }

        public String getName() {
            return name;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setHeats(int heats) {
            this.heats = heats;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLabel_type(int label_type) {
            this.label_type = label_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }
    }
}
