/*
 * Binds BaseDataEntity to ArticleJcBasketballOddsData, which holds one match's basketball odds as
 * sampled in its comment. Every odds value is kept as a String, so callers must parse it before
 * any arithmetic. The class only stores and returns values.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 文章竞彩篮球赔率数据
 */
public class ArticleJcBasketballOddsEntity extends
    BaseDataEntity<ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData> {

  public static class ArticleJcBasketballOddsData {

    /**
     * "id":"933",
     * "lotLose":"5.50",
     * "MID":933,
     * "spRsf1":"2.59",
     * "spRsf2":"1.30",
     * "spDxf1":"1.80",
     * "spDxf2":"1.82",
     * "spSfc1":"5.80",
     * "spSfc2":"1.10",
     * "VsReverseFlag":0
     */

    /*-------------变量列表-------------*/

    public String id;
    /**
     * Kept as a String like the odds, for example "5.50" in the sample.
     */
    public String lotLose;
    /**
     * Declared String while the sample MID is the number 933, so callers comparing it with int ids
     * must convert first.
     */
    public String mid;
    public String spRsf1;
    public String spRsf2;
    public String spDxf1;
    public String spDxf2;
    public String spSfc1;
    public String spSfc2;
    /**
     * Capitalized to match the VsReverseFlag key; it is an int, 0 in the sample.
     */
    public int VsReverseFlag;

    /*-------------方法列表-------------*/

    public String getId() {
      return id;
    }

    public String getLotLose() {
      return lotLose;
    }

    public String getMid() {
      return mid;
    }

    public String getSpDxf1() {
      return spDxf1;
    }

    public String getSpDxf2() {
      return spDxf2;
    }

    public String getSpRsf1() {
      return spRsf1;
    }

    public String getSpRsf2() {
      return spRsf2;
    }

    public String getSpSfc1() {
      return spSfc1;
    }

    public String getSpSfc2() {
      return spSfc2;
    }

    public int getVsReverseFlag() {
      return VsReverseFlag;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setLotLose(String lotLose) {
      this.lotLose = lotLose;
    }

    public void setMid(String mid) {
      this.mid = mid;
    }

    public void setSpDxf1(String spDxf1) {
      this.spDxf1 = spDxf1;
    }

    public void setSpDxf2(String spDxf2) {
      this.spDxf2 = spDxf2;
    }

    public void setSpRsf1(String spRsf1) {
      this.spRsf1 = spRsf1;
    }

    public void setSpRsf2(String spRsf2) {
      this.spRsf2 = spRsf2;
    }

    public void setSpSfc1(String spSfc1) {
      this.spSfc1 = spSfc1;
    }

    public void setSpSfc2(String spSfc2) {
      this.spSfc2 = spSfc2;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without this.
     */
    public void setVsReverseFlag(int vsReverseFlag) {
      VsReverseFlag = vsReverseFlag;
    }
  }

}
