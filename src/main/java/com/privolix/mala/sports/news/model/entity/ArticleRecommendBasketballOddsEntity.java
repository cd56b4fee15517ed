/*
 * Binds BaseDataEntity to ArticleRecommendBasketballOddsData, which groups a match's basketball
 * odds from several companies into five lists named after the response keys. DXF and DXF_BC share
 * BasketballDxfOddsItem, RFSF and RFSF_BC share BasketballRfsfOddsItem, and SF uses
 * BasketballSfOddsItem. Each item names its company by company_id and company. The classes only
 * store values, and the getters hand back the same list references.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 文章篮球赔率数据
 */
public class ArticleRecommendBasketballOddsEntity extends
    BaseDataEntity<ArticleRecommendBasketballOddsEntity.ArticleRecommendBasketballOddsData> {

  public static class ArticleRecommendBasketballOddsData {

    /**
     * "DXF_BC": [
     * {
     * "company_id": "36",
     * "company": "竞彩官方",
     * "odds": "9.5",
     * "small_odds": "1.71",
     * "big_odds": "1.98"
     * },
     * "DXF": [
     * {
     * "company_id": "36",
     * "company": "竞彩官方",
     * "odds": "10.5",
     * "small_odds": "1.28",
     * "big_odds": "3.31"
     * }
     * ],
     * "SF": [
     * {
     * "company_id": "1",
     * "company": "皇冠",
     * "home_win": "1.43",
     * "away_win": "3.34"
     * },
     * "RFSF": [
     * {
     * "company_id": "1",
     * "company": "皇冠",
     * "odds": -12,
     * "home_odds": "1.95",
     * "away_odds": "1.90"
     * }
     * ],
     * "RFSF_BC": [
     * {
     * "company_id": "1",
     * "company": "皇冠",
     * "odds": -12,
     * "home_odds": "1.90",
     * "away_odds": "1.92"
     * }
     * ]
     */

    /*-------------变量列表-------------*/

    public List<BasketballDxfOddsItem> DXF;
    /**
     * Per the sample, the _BC list holds the initial line for the same company, for example odds
     * "9.5" against "10.5" in DXF.
     */
    public List<BasketballDxfOddsItem> DXF_BC;
    /**
     * Field names are upper case to match the response keys exactly; they also equal the
     * BET_KIND_CARD_ strings in INewsMatchBetKind.
     */
    public List<BasketballSfOddsItem> SF;
    public List<BasketballRfsfOddsItem> RFSF;
    public List<BasketballRfsfOddsItem> RFSF_BC;

    /*-------------方法列表-------------*/

    public List<BasketballDxfOddsItem> getDXF() {
      return DXF;
    }

    public List<BasketballDxfOddsItem> getDXF_BC() {
      return DXF_BC;
    }

    public List<BasketballRfsfOddsItem> getRFSF() {
      return RFSF;
    }

    public List<BasketballRfsfOddsItem> getRFSF_BC() {
      return RFSF_BC;
    }

    public List<BasketballSfOddsItem> getSF() {
      return SF;
    }

    public void setDXF(List<BasketballDxfOddsItem> DXF) {
      this.DXF = DXF;
    }

    public void setDXF_BC(List<BasketballDxfOddsItem> DXF_BC) {
      this.DXF_BC = DXF_BC;
    }

    public void setRFSF(List<BasketballRfsfOddsItem> RFSF) {
      this.RFSF = RFSF;
    }

    public void setRFSF_BC(List<BasketballRfsfOddsItem> RFSF_BC) {
      this.RFSF_BC = RFSF_BC;
    }

    public void setSF(List<BasketballSfOddsItem> SF) {
      this.SF = SF;
    }


  }

  /**
   * One company's two-way prices: home_win and away_win are strings such as "1.43" and "3.34",
   * with no line value.
   */
  public static class BasketballSfOddsItem {
    /**
     * "company_id": "1",
     * "company": "皇冠",
     * "home_win": "1.43",
     * "away_win": "3.34"
     */

    public String company_id;
    /**
     * Display name paired with company_id; both are Strings even where the id looks numeric.
     */
    public String company;
    public String home_win;
    public String away_win;

    public String getAway_win() {
      return away_win;
    }

    public String getCompany() {
      return company;
    }

    public String getCompany_id() {
      return company_id;
    }

    public String getHome_win() {
      return home_win;
    }

    public void setAway_win(String away_win) {
      this.away_win = away_win;
    }

    public void setCompany(String company) {
      this.company = company;
    }

    public void setCompany_id(String company_id) {
      this.company_id = company_id;
    }

    public void setHome_win(String home_win) {
      this.home_win = home_win;
    }
  }

  /**
   * One company's total-points line: odds is the line, for example "10.5", with small_odds and
   * big_odds as the prices for its two sides.
   */
  public static class BasketballDxfOddsItem {

    /**
     * "company_id": "36",
     * "company": "竞彩官方",
     * "odds": "10.5",
     * "small_odds": "1.28",
     * "big_odds": "3.31"
     */

    public String company_id;
    public String company;
    /**
     * The line stays a String here, unlike BasketballRfsfOddsItem, where odds is a float.
     */
    public String odds;
    public String small_odds;
    public String big_odds;

    public String getBig_odds() {
      return big_odds;
    }

    public String getCompany() {
      return company;
    }

    public String getCompany_id() {
      return company_id;
    }

    public String getOdds() {
      return odds;
    }

    public String getSmall_odds() {
      return small_odds;
    }

    public void setBig_odds(String big_odds) {
      this.big_odds = big_odds;
    }

    public void setCompany(String company) {
      this.company = company;
    }

    public void setCompany_id(String company_id) {
      this.company_id = company_id;
    }

    public void setOdds(String odds) {
      this.odds = odds;
    }

    public void setSmall_odds(String small_odds) {
      this.small_odds = small_odds;
    }
  }

  /**
   * One company's handicap line with home and away prices; in the sample, items in both RFSF and
   * RFSF_BC carry odds -12.
   */
  public static class BasketballRfsfOddsItem {

    /**
     * "company_id": "1",
     * "company": "皇冠",
     * "odds": -12,
     * "home_odds": "1.90",
     * "away_odds": "1.92"
     */

    public String company_id;
    public String company;
    /**
     * Declared float so a negative handicap such as -12 is held as a number, while home_odds and
     * away_odds stay strings.
     */
    public float odds;
    public String home_odds;
    public String away_odds;

    public String getAway_odds() {
      return away_odds;
    }

    public String getCompany() {
      return company;
    }

    public String getCompany_id() {
      return company_id;
    }

    public String getHome_odds() {
      return home_odds;
    }

    public float getOdds() {
      return odds;
    }

    public void setAway_odds(String away_odds) {
      this.away_odds = away_odds;
    }

    public void setCompany(String company) {
      this.company = company;
    }

    public void setCompany_id(String company_id) {
      this.company_id = company_id;
    }

    public void setHome_odds(String home_odds) {
      this.home_odds = home_odds;
    }

    /**
     * Takes a float, so a caller holding the line as text must parse it first.
     */
    public void setOdds(float odds) {
      this.odds = odds;
    }
  }
}
