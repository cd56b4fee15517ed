package app.extras;

/**
 * Two-digit values subdivide a one-digit jump type: 41 to 43 fall under 4, 61 to 63 under 6, and
 * 71 to 75 under 7.
 */
public interface TypeConstants {
    /** 跳转到APP首页 */
    int type1 = 1;
    /** 跳转H5 */
    int type2 = 2;
    /** 跳转分享方案流（该方案已公开） */
    int type3 = 3;
    /** 跳转赛事详情 */
    int type4 = 4;
    /** 41, 方案详情  */
    int type41 = 41;
    /** 42, 方案流界面  */
    int type42 = 42;
    /** 43, 发现等界面  */
    int type43 = 43;
    /** 跳转直播间 */
    int type5 = 5;
    /** 跳转商家详情页面 */
    int type6 = 6;
    /** 61, 商家详情  */
    int type61 = 61;
    /** 62, 商家方案  */
    int type62 = 62;
    /** 63, 发现等界面  */
    int type63 = 63;
    /** 一键安装APP */
    int type7 = 7;
    /** 71, 分值区间详情  */
    int type71 = 71;
    /** 72, 方案流  */
    int type72 = 72;
    /** 73, 发现等界面  */
    int type73 = 73;
    /** 74, 拉新礼券  */
    int type74 = 74;
    /** 75, 新人礼包  */
    int type75 = 75;
}
