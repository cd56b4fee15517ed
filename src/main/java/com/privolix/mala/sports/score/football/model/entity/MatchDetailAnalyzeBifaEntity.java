/*
 * Typed response entity whose payload is a BifaData object, nothing else added.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class MatchDetailAnalyzeBifaEntity extends BaseDataEntity<BifaData> {
}
