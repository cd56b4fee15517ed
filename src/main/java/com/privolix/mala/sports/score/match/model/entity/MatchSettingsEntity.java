/*
 * Holds the match-settings reply as a response entity whose data part carries one string per sport
 * (basketball, electric, football), each read and set through plain accessors.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class MatchSettingsEntity extends BaseDataEntity<MatchSettingsEntity.Data> {

    /**
     * MatchApi.requestMatchSettingsDetail passes a new outer entity to its request, so this class
     * gives the shape of that reply's data part.
     */
    public static class Data {
        public String basketball;
        public String electric;
        public String football;

        public String getBasketball() {
            return basketball;
        }

        public String getElectric() {
            return electric;
        }

        public String getFootball() {
            return football;
        }

        public void setBasketball(String basketball) {
            this.basketball = basketball;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }

        public void setFootball(String football) {
            this.football = football;
        }
    }
}
