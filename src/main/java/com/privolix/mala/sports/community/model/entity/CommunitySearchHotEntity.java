/*
 * Response model whose payload is a list of hot search items, each with a keyword and a preHint
 * string.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class CommunitySearchHotEntity extends BaseDataEntity<List<CommunitySearchHotEntity.CommunitySearchHotItem>> {

    public static class CommunitySearchHotItem {

        //搜索关键字
        public String name;

        /**
         * Has no accessor and is only set or read through the public field.
         */
        public String preHint;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
