/*
 * Holds string keys that name bet kinds for news match odds and recommendation filters; as
 * interface fields they are implicitly public static final. Where a key has a _BC twin, the
 * existing comments mark the _BC form as the initial line of the plain key.
 */
package com.privolix.mala.sports.news.model.custom;

/**
 * 功能：资讯比赛相关投注种类
 */

public interface INewsMatchBetKind {

  // 北单让球胜平负
  String BET_KIND_RQSF = "RQSF";
  // 北单让球胜平负初盘
  String BET_KIND_RQSF_BC = "RQSF_BC";

  // 北单大小球
  String BET_KIND_DXQ = "DXQ";
  // 北单大小球初盘
  String BET_KIND_DXQ_BC = "DXQ_BC";
  // 北单大小球角球
  String BET_KIND_DXQ_CORNER = "DXQ_CORNER";
  // 北单胜平负
  String BET_KIND_SPF = "SPF";

  // 竞彩足球
  String BET_KIND_JC_RQSPF = "JCRQSF";
  String BET_KIND_JC_SPF = "JCSPF";

  // 竞彩篮球
  String BET_KIND_JC_LQRFSF = "JCLQRFSF";
  String BET_KIND_JC_LQSF = "JCLQSF";
  String BET_KIND_JC_LQDXF = "JCLQDXF";

  String BET_KIND_LQRFSF = "LQRFSF";
  String BET_KIND_LQRFSF_BC = "LQRFSF_BC";
  String BET_KIND_LQSF = "LQSF";
  String BET_KIND_LQDXF = "LQDXF";
  String BET_KIND_LQDXF_BC = "LQDXF_BC";

  // 篮球推荐筛选类型
  String BET_KIND_BASKETBALL_RECOMMEND_ALL = "BASKETBALL_RECOMMEND_ALL";
  // 足球推荐筛选Key
  String BET_KIND_FOOTBALL_RECOMMEND_ALL = "FOOTBALL_RECOMMEND_ALL";

  // 篮球竞彩推荐筛选类型
  String BET_KIND_BASKETBALL_JC_ALL = "BASKETBALL_JC_ALL";
  // 足球竞彩推荐筛选类型
  String BET_KIND_FOOTBALL_JC_ALL = "FOOTBALL_JC_ALL";

  /**
   * These shorter keys equal the list field names RFSF, SF and DXF in
   * ArticleRecommendBasketballOddsData.
   */
  String BET_KIND_CARD_LQRFSF = "RFSF";
  String BET_KIND_CARD_LQSF = "SF";
  String BET_KIND_CARD_LQDXF = "DXF";

}
