/*
 * Holds team-support figures: one overall support int plus a list of per-team entries, each
 * pairing a team_id with a num count.
 */
package com.privolix.mala.sports.score.match.model.entity;

import java.util.List;

/**
 * 支持比赛
 */
public class SuportTeam {

    public List<SupportTeamItem> match;
    public int support;

    public List<SupportTeamItem> getMatch() {
        return match;
    }

    public int getSupport() {
        return support;
    }

    public void setMatch(List<SupportTeamItem> match) {
        this.match = match;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * MatchApi.requestSupportTeam sends the same team_id and num pair, converted to strings, as
     * request parameters.
     */
    public static class SupportTeamItem {

        public int num;
        public int team_id;

        public int getNum() {
            return num;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }
    }
}
