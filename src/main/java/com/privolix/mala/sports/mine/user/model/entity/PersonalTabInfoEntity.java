/*
 * Holds a tab summary payload: PersonalTabInfoEntity wraps one PersonalTabInfo, a plain holder of
 * six fields with getters and setters and no logic.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class PersonalTabInfoEntity extends BaseDataEntity<PersonalTabInfoEntity.PersonalTabInfo> {

    public static class PersonalTabInfo {
       /**
        * buy_news_num and group_living are ints that read 0 when unset. dynamic, read, recommend
        * and type are strings that stay null, so the two groups need different empty checks.
        */
       public int buy_news_num;
       public String dynamic;
       public int group_living;
       public String read;
       public String recommend;
       public String type;


        /**
         * Accessors return and replace the raw values unchanged.
         */
        public int getBuy_news_num() {
            return buy_news_num;
        }

        public String getDynamic() {
            return dynamic;
        }

        public int getGroup_living() {
            return group_living;
        }

        public String getRead() {
            return read;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getType() {
            return type;
        }

        public void setBuy_news_num(int buy_news_num) {
            this.buy_news_num = buy_news_num;
        }

        public void setDynamic(String dynamic) {
            this.dynamic = dynamic;
        }

        public void setGroup_living(int group_living) {
            this.group_living = group_living;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
