/*
 * Decodes with Gson a text-live payload whose data object carries match info, in the shape used by
 * BasketballDetailEntity, and a list of BasketballTextLiveItem lines. parse returns a new object
 * rather than filling this one.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.List;

public class BasketballTextLiveDetailEntity extends BaseEntity {

    public BasketballTextLiveDetailData data;

    public BasketballTextLiveDetailData getData() {
        return data;
    }

    public void setData(BasketballTextLiveDetailData data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String data) {
        return JsonParser.getGson().fromJson(data, BasketballTextLiveDetailEntity.class);
    }

    public static class BasketballTextLiveDetailData {

        /**
         * Uses BasketballDetailEntity's data class, so a change to that class changes how this key
         * is decoded.
         */
        public BasketballDetailEntity.BasketballDetailData info;

        /**
         * Stays null when the JSON has no list key. Its order is the order of the JSON array.
         */
        public List<BasketballTextLiveItem> list;

        public BasketballDetailEntity.BasketballDetailData getInfo() {
            return info;
        }

        public void setInfo(BasketballDetailEntity.BasketballDetailData info) {
            this.info = info;
        }

        public List<BasketballTextLiveItem> getList() {
            return list;
        }

        public void setList(List<BasketballTextLiveItem> list) {
            this.list = list;
        }
    }
}
