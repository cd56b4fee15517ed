/*
 * Integer codes that tell football (1) apart from basketball (2).
 */
package com.privolix.mala.sports.score.football.model.custom;

public interface IMatchType {

    int TYPE_FOOTBALL = 1; // 足球
    int TYPE_BASKETBALL = 2; // 篮球
}
