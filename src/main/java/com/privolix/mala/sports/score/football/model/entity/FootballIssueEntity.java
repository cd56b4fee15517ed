package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 赛事期数实体类
 */
public class FootballIssueEntity extends BaseDataEntity<String> {

}
