/*
 * Integer codes for kinds of match detail header, with distinct values from 0 to 3.
 */
package com.privolix.mala.sports.score.football.model.custom;

public class IMatchDetailHeadType {

    public static final int HEADER_TYPE_NORMAL = 0; // 》普通比赛
    public static final int HEADER_TYPE_ANIM = 1; // 》动画显示的比赛
    public static final int HEADER_TYPE_VIDEO_WEB = 2;
    public static final int HEADER_TYPE_VIDEO = 3; // 》栏目视频

}
