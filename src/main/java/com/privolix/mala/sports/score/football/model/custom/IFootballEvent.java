package com.privolix.mala.sports.score.football.model.custom;

public interface IFootballEvent {

    /**
     * Codes are not contiguous and OVER and HALF_TIME are negative, so compare exact values rather
     * than ranges.
     */
    int START = 0; // 开赛
    int GOAL = 1;  // 进球
    int RED_CARD = 2;  // 红牌
    int YELLOW_CARD = 3;  // 黄牌
    int YELLOW_TO_RED = 9; // 两黄一红
    int PENALTY_GOAL = 7; // 点球成功
    int MISS_PENALTY_GOAL = 13;  // 点球不进
    int OVER = -2; // 完场
    int HALF_TIME = -3; // 半场
    int OWN_GOAL = 8;    // 乌龙
    int CHANGE_PLAYER = 11; // 换人
    int WHISTLE = 14; // 哨声
    int CORNER = 15;  // 角球
    int GOAL_BALL = 16;  // 球门球
    int FREE_BALL = 17; // 任意球
    int FOUL_BALL = 18;  // 犯规

}
