/*
 * Integer codes for four name languages; FollowTeamItem.getTeam_name switches on them.
 */
package com.privolix.mala.sports.score.football.model.custom;

public interface IFootballLanguage {

    int chineseSimple = 0; // 简体中文
    int chineseComplex = 1; // 繁体中文
    int dialect = 2; // 方言
    int english = 3; // 英文
}
