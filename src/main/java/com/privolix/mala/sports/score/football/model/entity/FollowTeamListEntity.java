/*
 * Response entity whose data payload is a list of followed teams. Each FollowTeamItem carries a
 * fan count, a fan flag, an icon, an ID and the team name in four variants. getTeam_name chooses a
 * variant from the shared MatchListState.pageCount using the IFootballLanguage codes, so the
 * returned name changes whenever that shared value changes. All other accessors read or write one
 * field directly.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.score.football.model.custom.IFootballLanguage;

import app.config.MatchListState;

import java.util.ArrayList;

public class FollowTeamListEntity extends BaseDataEntity<ArrayList<FollowTeamListEntity.FollowTeamItem>> {

    public static class FollowTeamItem {

        /**
         * fans_num is an int that defaults to 0, while is_fans is kept as a string rather than
         * parsed to a boolean.
         */
        public int fans_num;
        public String is_fans;
        public String team_icon;
        public String team_id;
        public String team_name;
        public String team_name_e;
        public String team_name_h;
        public String team_name_f;

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public String getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(String is_fans) {
            this.is_fans = is_fans;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        /**
         * Example: pageCount 3 returns team_name_e, and pageCount 0 or any unlisted value such as
         * 5 returns team_name. The chosen variant is returned even when it is null, with no
         * fallback to team_name.
         */
        public String getTeam_name() {
            switch (MatchListState.pageCount) {
                case IFootballLanguage.chineseComplex:
                    return team_name_f;
                case IFootballLanguage.dialect:
                    return team_name_h;
                case IFootballLanguage.english:
                    return team_name_e;
            }
            return team_name;
        }

        /**
         * Sets only the default variant. With pageCount 1, getTeam_name still returns team_name_f,
         * so a set followed by a get can return a different value.
         */
        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_name_e() {
            return team_name_e;
        }

        public void setTeam_name_e(String team_name_e) {
            this.team_name_e = team_name_e;
        }

        public String getTeam_name_f() {
            return team_name_f;
        }

        public void setTeam_name_f(String team_name_f) {
            this.team_name_f = team_name_f;
        }

        public String getTeam_name_h() {
            return team_name_h;
        }

        public void setTeam_name_h(String team_name_h) {
            this.team_name_h = team_name_h;
        }
    }
}
