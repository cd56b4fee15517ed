/*
 * Describes the response data for an article's author and purchase status. The envelope binds
 * BaseDataEntity to ArticleAuthorStatusData. That class carries the amount still available, the
 * pay status, a list of money options and two refund-note blocks. ArticleAuthorMoneyData is the
 * element type of that list and ArticleRefundData the type of both blocks. Every class here only
 * stores fields behind matching getters and setters, with no logic.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * 文章-作者和状态实体类
 */
public class ArticleAuthorStatusEntity extends BaseDataEntity<ArticleAuthorStatusEntity.ArticleAuthorStatusData> {

  /**
   * {
     "status": 200,
     "msg": "获取成功",
     "data": {
     "list": [
     {
     "money": "100.00",
     "status": 0
   },
     {
     "money": "200.00",
     "status": 0
   },
     {
     "money": "500.00",
     "status": 0
   }
     ],
     "need_back": 1,
     "need_back_info": {
     "memo": [
     "1.本期为赛程较直率高",
     "2.竞彩推荐盈亏计算方式：",
     "胜、负：胜利+0.93，失败-1，平局0"
     ]
   },
     "pay_status": 0,   //0未投1已投2活动结束3卖完了 之类的。
     "can_put": 15570  //可投
   }
   }
   */

  public static class ArticleAuthorStatusData {

    /**
     * "can_put": 15570,  //可投
     * "need_back": 1,
     * "pay_status": 0,   //0未投1已投2活动结束
     * "list": [
     * {
     * "money": "100.00",
     * "status": 0
     * }
     * "need_back_info":
     * {
     * "memo_1": "1.本期为赛程较直率高",
     * "memo_2": "2.竞彩推荐盈亏计算方式：胜、负：胜利+0.93，失败-1，平局0",
     * "memo_3": "",
     * "memo_4": ""
     * }
     */

    /*-------------变量列表-------------*/

    public int canPut;
    /**
     * Held as a raw int. This class defines no constants for its values, so callers compare
     * against the codes given in the sample above.
     */
    public int payStatus;
    /**
     * One entry per selectable amount, each with its own status. The getter returns this same list
     * object, so changes made through it change this data.
     */
    public ArrayList<ArticleAuthorMoneyData> moneyList;

    /**
     * Both fields share the ArticleRefundData type; which one applies is decided by callers, not
     * here.
     */
    public ArticleRefundData need_back_info_lq;
    public ArticleRefundData need_back_info_zq;

    /*-------------方法列表-------------*/

    public int getCanPut() {
      return canPut;
    }

    public ArrayList<ArticleAuthorMoneyData> getMoneyList() {
      return moneyList;
    }

    public int getPayStatus() {
      return payStatus;
    }

    public void setCanPut(int canPut) {
      this.canPut = canPut;
    }

    public void setMoneyList(ArrayList<ArticleAuthorMoneyData> moneyList) {
      this.moneyList = moneyList;
    }

    public void setPayStatus(int payStatus) {
      this.payStatus = payStatus;
    }

    public ArticleRefundData getNeed_back_info_lq() {
      return need_back_info_lq;
    }

    public ArticleRefundData getNeed_back_info_zq() {
      return need_back_info_zq;
    }

    public void setNeed_back_info_lq(
        ArticleRefundData need_back_info_lq) {
      this.need_back_info_lq = need_back_info_lq;
    }

    public void setNeed_back_info_zq(
        ArticleRefundData need_back_info_zq) {
      this.need_back_info_zq = need_back_info_zq;
    }
  }

  /**
   * Element type of moneyList, pairing one amount with its status code.
   */
  public static class ArticleAuthorMoneyData {

    /**
     * "money": "100.00",
     * "status": 0
     */

    /*-------------变量列表-------------*/

    public int money;
    public int status;

    /*-------------方法列表-------------*/

    public int getMoney() {
      return money;
    }

    public int getStatus() {
      return status;
    }

    public void setMoney(int money) {
      this.money = money;
    }

    public void setStatus(int status) {
      this.status = status;
    }

  }

  /**
   * Refund note block: need_back is an int flag and up to four memo strings hold the text lines. A
   * shorter note leaves the later memo fields empty, as memo_3 and memo_4 are in the sample.
   */
  public static class ArticleRefundData {

    public int need_back;
    public String memo_1;
    public String memo_2;
    public String memo_3;
    public String memo_4;

    public int getNeed_back() {
      return need_back;
    }

    public void setNeed_back(int need_back) {
      this.need_back = need_back;
    }

    public String getMemo_1() {
      return memo_1;
    }

    public void setMemo_1(String memo_1) {
      this.memo_1 = memo_1;
    }

    public String getMemo_2() {
      return memo_2;
    }

    public void setMemo_2(String memo_2) {
      this.memo_2 = memo_2;
    }

    public String getMemo_3() {
      return memo_3;
    }

    public void setMemo_3(String memo_3) {
      this.memo_3 = memo_3;
    }

    public String getMemo_4() {
      return memo_4;
    }

    public void setMemo_4(String memo_4) {
      this.memo_4 = memo_4;
    }
  }

}
