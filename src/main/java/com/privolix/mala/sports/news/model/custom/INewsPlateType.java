package com.privolix.mala.sports.news.model.custom;

/**
 * 功能：资讯板块类型
 */

public interface INewsPlateType {

  // 推荐新闻
  int TYPE_NEWS_HOME = 5;
  // 贝尔新闻
  int TYPE_NEWS_BELLE = 3;
  // 关注新闻
  int TYPE_NEWS_FOLLOW = 4;
  // 球队信息
  int TYPE_FOOTBALL_TEAM = 10;
  // 笑话新闻
  int TYPE_NEWS_JOKE = 7;
  // 足球分享号
  int TYPE_FOOTBALL_READ = 1;
  // 足球精选
  int TYPE_FOOTBALL_RECOMMEND = 2;
  // 篮球分享号
  int TYPE_BASKETBALL_READ = 6;
  // 篮球精选
  int TYPE_BASKETBALL_RECOMMEND = 12;

  // 足球竞彩
  int TYPE_FOOTBALL_JC = 9;
  // 篮球竞彩
  int TYPE_BASKETBALL_JC = 11;


  // 专题
  int TYPE_NEWS_SUBJECT = 8;
  // 彩票
  int TYPE_NEWS_LOTTERY = 14;
  // 最新资讯
  int TYPE_NEWS_ALL = 15;
  // 高返奖率
  int TYPE_HIGH_RETURN_RATE = 16;
  // 高返奖率免费
  int TYPE_HIGH_RETURN_RATE_FREE = 18;
  // 大神推荐
  int TYPE_RECOMMEND = 19;
  // 足球
  int TYPE_FOOTBALL = 20;
  // 篮球
  int TYPE_BASKETBALL = 21;
  // 专家专栏
  int TYPE_NEWS_SPECIAL = 22;
  // 直播间
  int TYPE_NEWS_LIVING_ROOM = 23;

  // 连红类型
  int TYPE_CONTINUE_RED = 17;

  // 赛事直播
  int TYPE_NEWS_ESPORT = 13;
  // 体育圈
  int TYPE_NEWS_SPORTS_CIRCLE = 24;

  // 官方天地
  int TYPE_NEWS_OFFICIAL = 25;

  // 彩票体验
  int TYPE_NEWS_LOTTERY_EXPERIENCE = 26;

  // 赛事情报
  int TYPE_NEWS_ESPORT_RECOMMEND = 27;
}
