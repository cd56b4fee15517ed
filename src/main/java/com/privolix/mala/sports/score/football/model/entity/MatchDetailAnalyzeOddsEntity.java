/*
 * Holds the analysis-odds payload that BaseDataEntity carries as AnalyzeOddsData. That payload is
 * one AnalyzeOdds with a company id and name, MatchOdds for all and half, and a list of Company
 * entries. These are plain holders with getters and setters, without logic or validation.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

public class MatchDetailAnalyzeOddsEntity extends BaseDataEntity<MatchDetailAnalyzeOddsEntity.AnalyzeOddsData> {


    public static class AnalyzeOddsData {
        public AnalyzeOdds match_odds;

        public AnalyzeOdds getMatch_odds() {
            return match_odds;
        }

        public void setMatch_odds(AnalyzeOdds match_odds) {
            this.match_odds = match_odds;
        }
    }


    public static class AnalyzeOdds {
        public String CompanyID;
        public String CompanyName;
        public MatchOdds all;
        public MatchOdds half;
        //公司列表
        public ArrayList<Company> Company;

        public String getCompanyID() {
            return CompanyID;
        }

        /**
         * The parameter is lower-case, so the bare CompanyID on the left names the field without
         * needing this.
         */
        public void setCompanyID(String companyID) {
            CompanyID = companyID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public MatchOdds getAll() {
            return all;
        }

        public void setAll(MatchOdds all) {
            this.all = all;
        }

        public MatchOdds getHalf() {
            return half;
        }

        public void setHalf(MatchOdds half) {
            this.half = half;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this object.
         */
        public ArrayList<Company> getCompany() {
            return Company;
        }

        public void setCompany(ArrayList<Company> company) {
            Company = company;
        }
    }
}
