/*
 * Response model whose data is a list of main tab configurations, filled by BaseDataEntity.parse.
 * Each entry has a name, an is_default int and a record list of child entries. The children are of
 * the base AppTabConfig type, which has no record list, so nesting stops after one level.
 */
package com.privolix.mala.sports.app.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @apiNote <py:key key="des">App的后台配置首页Tab内部button</py:key>
 */
public class AppTabConfigEntity extends BaseDataEntity<ArrayList<AppTabConfigEntity.AppMainTabConfig>> {

    public static class AppTabConfig {

        public String name;

        public int is_default;

        public int getIs_default() {
            return is_default;
        }

        public String getName() {
            return name;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class AppMainTabConfig extends AppTabConfig {

        /**
         * Gson leaves this null when the JSON has no such key, and getRecord returns it as is, so
         * check for null before iterating.
         */
        public List<AppTabConfig> record;

        public List<AppTabConfig> getRecord() {
            return record;
        }

        public void setRecord(List<AppTabConfig> record) {
            this.record = record;
        }
    }
}
