/*
 * Named int codes for advertising slots, grouped by sport or screen. Each code is a distinct
 * value. The values are scattered rather than sequential, so matching must use the exact
 * constants, not ranges.
 */
package com.privolix.mala.sports.app.model.custom;

public interface IBannerType {
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * copied into each caller. Changing a value needs those callers rebuilt.
     */
    int SPLASH_ADS = 2;
    int HOME_POPUP_ADS = 8;
    //分享图片
    int SHARE_ADS = 13;
    //篮球资讯
    int BASKETBALL_LIST_ADS = 14;

    int ESPORT_LIST_ADS = 15;

    int FOOTBALL_LIST_ADS = 7;

    int BASKETBALL_LIVE_AD = 80010;//篮球直播
    int BASKETBALL_ODDS_AD = 80011;//篮球赔率
    int BASKETBALL_ANALYZE_AD = 80008;//篮球分析推荐
    int BASKETBALL_RECOMMEND_AD = 80006;//篮球专家推荐
    int BASKETBALL_INTELLOGENCE_AD = 80007;//篮球情报
    int BASKETBALL_ARRAY_AD = 80009;//篮球阵容

    int ESPORT_RECOMMEND_AD = 80012;//电竞专家推荐


    int FOOTBALL_RECOMMEND_AD = 80000;//足球专家推荐
    int FOOTBALL_INTELLOGENCE_AD = 80001;//足球情报
    int FOOTBALL_DATA_AD = 80002;//足球数据

    int FOOTBALL_LIVE_AD = 80004;//足球直播
    int FOOTBALL_ODDS_AD = 80005;//足球赔率
    int ESPORT_DATA_AD = 80013;//电竞赛事
    int FOOTBALL_ARRAY_AD = 80003;//足球阵容

    int MATCH_DETAIL_AD = 80014;
    int BASKETBALL_CHAT_AD = 80016;
    int FOOTBALL_CHAT_AD = 80015;
    int ESPORT_CHAT_AD = 80017;
    int ESPORT_LIVE_TAB = 80018;
    int BIG_DATA_BANNER = 23;
    // 发现页热门比赛广告位
    int HOT_MATCH_BANNER = 24;
    // 我的轮播图广告位
    int MINE_BANNER = 21;
    // 直播间举报广告位
    int LIVE_ROOM_REPORT_AD = 26;

    int CIRCLE_TAB_BANNER = 90001;

    int DISCUSSION_DETAIL_AD = 90000;


}
