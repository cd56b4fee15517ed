/*
 * Deserializes a same-odds response into a SameOdds payload with Gson. It then turns its six raw
 * strings into three count summaries and three row lists using the SameOdds parsers, and nulls the
 * raw strings so only the derived data remains afterwards. A null entity or payload is returned
 * without any of this work.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

/**
 * 比赛分析的相同盘口的实体数据
 */
public class MatchDetailAnalyzeSameOddsEntity extends BaseDataEntity<SameOdds> {

	@Override
	public IEntity parse(String data) {
		MatchDetailAnalyzeSameOddsEntity entity = JsonParser.getGson().fromJson(data, MatchDetailAnalyzeSameOddsEntity.class);
		if(entity == null) return entity;
		SameOdds sameOdds = entity.getData();
		if(sameOdds != null) {
			// 欧指次数统计计算
			sameOdds.europeCount = SameOdds.ProbabilityOddsCount.parseOdds(sameOdds.getStandard_z());
			// 欧指数据计算
			sameOdds.europeOddsList = SameOdds.ProbabilityOdds.parseOdds(sameOdds.getStandard_i());
			// 亚盘次数统计计算
			sameOdds.asiaCount = SameOdds.ProbabilityOddsCount.parseOdds(sameOdds.getLet_goal_z());
			// 亚盘数据计算
			sameOdds.asiaOddsList = SameOdds.ProbabilityOdds.parseOdds(sameOdds.getLet_goal_i());
			// 大小次数统计
			sameOdds.daXiaoCount = SameOdds.ProbabilityOddsCount.parseOdds(sameOdds.getTotal_score_z());
			// 大小数据计算
			sameOdds.daXiaoOddsList = SameOdds.ProbabilityOdds.parseOdds(sameOdds.getTotal_score_i());
			
			// 清除解析前的原始数据
			sameOdds.setStandard_z(null);
			// The clearing has to follow all six parseOdds calls, because those calls read these
			// same getters.
			sameOdds.setStandard_i(null);
			sameOdds.setLet_goal_z(null);
			sameOdds.setLet_goal_i(null);
			sameOdds.setTotal_score_z(null);
			sameOdds.setTotal_score_i(null);
		}
		return entity;
	}

}
