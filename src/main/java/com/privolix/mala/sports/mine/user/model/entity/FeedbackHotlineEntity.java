/*
 * Parses a reply that holds a list of phone numbers. parse hands the response text to the Gson
 * instance from JsonParser, and the resulting object's data holds the mobile list.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

public class FeedbackHotlineEntity extends BaseEntity {
    public FeedbackHotlineData data;
    @Override
    public IEntity parse(String response) {
        // The result is a new object and this instance is left untouched, so callers must use the
        // returned value. Gson throws if the text is malformed.
        return JsonParser.getGson().fromJson(response, FeedbackHotlineEntity.class);
    }

    public FeedbackHotlineData getData() {
        return data;
    }

    public void setData(FeedbackHotlineData data) {
        this.data = data;
    }

    public static class FeedbackHotlineData{
        public ArrayList<String> mobile;

        public ArrayList<String> getMobile() {
            return mobile;
        }

        public void setMobile(ArrayList<String> mobile) {
            this.mobile = mobile;
        }
    }
}
