/*
 * Wraps a single string, return_record, in a nested payload class with a plain getter and setter.
 * The string stays null when the payload omits it.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class UserMessageRecordEntity extends BaseDataEntity<UserMessageRecordEntity.Data> {

    public static class Data {
        public String return_record;

        public String getReturn_record() {
            return return_record;
        }

        public void setReturn_record(String return_record) {
            this.return_record = return_record;
        }
    }
}
