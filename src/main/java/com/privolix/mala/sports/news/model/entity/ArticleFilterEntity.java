/*
 * Models the options offered for filtering and searching articles. ArticleFilterData holds a list
 * of plate items, each an id and a display name, and a list of status items, each a name and a
 * numeric status. Both item classes add an isChecked flag for selection state. The sample plate
 * ids 5, 3, 4, 7 and 8 are the same numbers as INewsPlateType constants, though id is a String
 * here.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 功能：文章筛选和搜索
 */

public class ArticleFilterEntity extends BaseDataEntity<ArticleFilterEntity.ArticleFilterData> {

  /**
   * "code": 200,
   * "msg": "查询成功",
   * "data": {
   * "plate": [
   * {
   * "id": "5",
   * "mp_name": "推荐新闻"
   * },
   * {
   * "id": "3",
   * "mp_name": "贝尔新闻"
   * },
   * {
   * "id": "4",
   * "mp_name": "关注新闻"
   * },
   * {
   * "id": "7",
   * "mp_name": "笑话新闻"
   * },
   * {
   * "id": "8",
   * "mp_name": "专题"
   * }
   * ],
   * "status": [
   * {
   * "name": "免费",
   * "status": 1
   * },
   * {
   * "name": "单关",
   * "status": 4
   * },
   * {
   * "name": "滚球",
   * "status": 2
   * }
   * ]
   * }
   */

  public static class ArticleFilterData {

    public List<ArticleFilterPlateItem> plate;
    public List<ArticleFilterStatusItem> status;

    public List<ArticleFilterPlateItem> getPlate() {
      return plate;
    }

    public List<ArticleFilterStatusItem> getStatus() {
      return status;
    }

    public void setPlate(
        List<ArticleFilterPlateItem> plate) {
      this.plate = plate;
    }

    public void setStatus(
        List<ArticleFilterStatusItem> status) {
      this.status = status;
    }
  }

  public static class ArticleFilterPlateItem {

    /*-------------变量列表-------------*/

    public String id;
    public String mp_name;
    /**
     * Starts true, so every plate is selected until a caller clears it. It has no getter or setter
     * and does not appear in the sample response.
     */
    public boolean isChecked = true;

    /*-------------方法列表-------------*/

    public String getId() {
      return id;
    }

    public String getMp_name() {
      return mp_name;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setMp_name(String mp_name) {
      this.mp_name = mp_name;
    }
  }

  public static class ArticleFilterStatusItem {

    /*-------------变量列表-------------*/

    public String name;
    /**
     * Numeric code such as 1, 4 or 2 in the sample, with name as its label.
     */
    public int status;
    /**
     * Also starts true, so every status option is selected until cleared.
     */
    public boolean isChecked = true;

    /*-------------方法列表-------------*/

    public String getName() {
      return name;
    }

    public int getStatus() {
      return status;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setStatus(int status) {
      this.status = status;
    }
  }

}
