/*
 * Binds BaseDataEntity to ArticleJcOddsData, which holds one match's odds as sampled in its
 * comment. The odds come in two groups of three strings, suffixed 0, 1 and 3, alongside an id,
 * lotLose and VsReverseFlag.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 文章竞彩数据
 */
public class ArticleJcOddsEntity extends BaseDataEntity<ArticleJcOddsEntity.ArticleJcOddsData> {

  public static class ArticleJcOddsData {

    /**
     * "id":"868",
     * "spRsp1":"1.95",
     * "spRsp0":"3.10",
     * "spRsp3":"3.30",
     * "MID":868,
     * "lotLose":-1.0,
     * "spSpf1":"1.42",
     * "spSpf0":"4.15",
     * "spSpf3":"4.35",
     * "VsReverseFlag":0
     */

    /*-------------变量列表-------------*/

    public String id;
    /**
     * Unlike the basketball odds class, lotLose is a float here, matching the sample -1.0, so it
     * can be used as a number without parsing.
     */
    public float lotLose;
    /**
     * Each odds value stays a String, such as "3.10" in the sample; parse it before comparing or
     * computing.
     */
    public String spRsp0;
    public String spRsp1;
    public String spRsp3;
    public String spSpf0;
    public String spSpf1;
    public String spSpf3;
    /**
     * Kept as an int, 0 in the sample; its name is capitalized to match the response key.
     */
    public int VsReverseFlag;

    /*-------------方法列表-------------*/

    public String getId() {
      return id;
    }

    public float getLotLose() {
      return lotLose;
    }

    public String getSpRsp0() {
      return spRsp0;
    }

    public String getSpRsp1() {
      return spRsp1;
    }

    public String getSpRsp3() {
      return spRsp3;
    }

    public String getSpSpf0() {
      return spSpf0;
    }

    public String getSpSpf1() {
      return spSpf1;
    }

    public String getSpSpf3() {
      return spSpf3;
    }

    public int getVsReverseFlag() {
      return VsReverseFlag;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setLotLose(float lotLose) {
      this.lotLose = lotLose;
    }

    public void setSpRsp0(String spRsp0) {
      this.spRsp0 = spRsp0;
    }

    public void setSpRsp1(String spRsp1) {
      this.spRsp1 = spRsp1;
    }

    public void setSpRsp3(String spRsp3) {
      this.spRsp3 = spRsp3;
    }

    public void setSpSpf0(String spSpf0) {
      this.spSpf0 = spSpf0;
    }

    public void setSpSpf1(String spSpf1) {
      this.spSpf1 = spSpf1;
    }

    public void setSpSpf3(String spSpf3) {
      this.spSpf3 = spSpf3;
    }

    /**
     * Assigns without this because the parameter name differs from the field only in the case of
     * its first letter.
     */
    public void setVsReverseFlag(int vsReverseFlag) {
      VsReverseFlag = vsReverseFlag;
    }
  }

}
