/*
 * Holds lists of match records for a fixture. A data object carries a language value, two IDs and
 * separate match lists for the home and away sides. Unlike the other entities here, it extends no
 * base class and has no parse method, so filling it is left to the caller. Each item records one
 * match with team names and IDs, half-time text, result, PanKou text and full-time scores.
 */
package com.privolix.mala.sports.score.football.model.entity;

import java.util.List;

public class LatelyZhanJiEntity {

    /**
     * Null until set, so callers of getData must handle that.
     */
    public LatelyZhanJi data;

    public LatelyZhanJi getData() {
        return data;
    }

    public void setData(LatelyZhanJi data) {
        this.data = data;
    }

    public static class LatelyZhanJi {

        /**
         * Fields keep capitalised names, and each setter's parameter shadows its field, so the
         * this. prefix is what makes the assignment reach the field.
         */
        public String Language;
        public String ScheID;
        public String SclassID;
        /**
         * The two lists are independent and may differ in length or be null, and nothing here
         * pairs a home entry with an away entry.
         */
        public List<LatelyZhanJiItem> listAwayMatches;
        public List<LatelyZhanJiItem> listHomeMatches;

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String Language) {
            this.Language = Language;
        }

        public String getScheID() {
            return ScheID;
        }

        public void setScheID(String ScheID) {
            this.ScheID = ScheID;
        }

        public String getSclassID() {
            return SclassID;
        }

        public void setSclassID(String SclassID) {
            this.SclassID = SclassID;
        }

        public List<LatelyZhanJiItem> getListAwayMatches() {
            return listAwayMatches;
        }

        public void setListAwayMatches(List<LatelyZhanJiItem> listAwayMatches) {
            this.listAwayMatches = listAwayMatches;
        }

        public List<LatelyZhanJiItem> getListHomeMatches() {
            return listHomeMatches;
        }

        public void setListHomeMatches(List<LatelyZhanJiItem> listHomeMatches) {
            this.listHomeMatches = listHomeMatches;
        }

        /**
         * Full-time scores are ints while HalfScore and Result are strings, so only the full-time
         * score is numeric and HalfScore must be parsed by the caller if needed.
         */
        public static  class LatelyZhanJiItem{

            /**
             * ScheID and SclassID repeat the container's field names but belong to each listed
             * match, so their values can differ from the outer ones.
             */
            public String ScheID;
            public String SclassID;
            public String MatchTime;
            public String HomeTeam;
            public String AwayTeam;
            public String HalfScore;
            public String Result;
            public String SclassName;
            /**
             * HomeScore and AwayScore default to 0 when never set, which looks the same as a real
             * 0.
             */
            public int HomeScore;
            public int AwayScore;
            /**
             * Team IDs are strings, so matching teams across items means string equality.
             */
            public String H_TeamID;
            public String A_TeamID;
            public String PanKou;

            public String getScheID() {
                return ScheID;
            }

            public void setScheID(String ScheID) {
                this.ScheID = ScheID;
            }

            public String getSclassID() {
                return SclassID;
            }

            public void setSclassID(String SclassID) {
                this.SclassID = SclassID;
            }

            public String getMatchTime() {
                return MatchTime;
            }

            public void setMatchTime(String MatchTime) {
                this.MatchTime = MatchTime;
            }

            public String getHomeTeam() {
                return HomeTeam;
            }

            public void setHomeTeam(String HomeTeam) {
                this.HomeTeam = HomeTeam;
            }

            public String getAwayTeam() {
                return AwayTeam;
            }

            public void setAwayTeam(String AwayTeam) {
                this.AwayTeam = AwayTeam;
            }

            public String getHalfScore() {
                return HalfScore;
            }

            public void setHalfScore(String HalfScore) {
                this.HalfScore = HalfScore;
            }

            public String getResult() {
                return Result;
            }

            public void setResult(String Result) {
                this.Result = Result;
            }

            public String getSclassName() {
                return SclassName;
            }

            public void setSclassName(String SclassName) {
                this.SclassName = SclassName;
            }

            public int getHomeScore() {
                return HomeScore;
            }

            public void setHomeScore(int HomeScore) {
                this.HomeScore = HomeScore;
            }

            public int getAwayScore() {
                return AwayScore;
            }

            public void setAwayScore(int AwayScore) {
                this.AwayScore = AwayScore;
            }

            public String getH_TeamID() {
                return H_TeamID;
            }

            public void setH_TeamID(String H_TeamID) {
                this.H_TeamID = H_TeamID;
            }

            public String getA_TeamID() {
                return A_TeamID;
            }

            public void setA_TeamID(String A_TeamID) {
                this.A_TeamID = A_TeamID;
            }

            public String getPanKou() {
                return PanKou;
            }

            public void setPanKou(String PanKou) {
                this.PanKou = PanKou;
            }
        }
    }
}
