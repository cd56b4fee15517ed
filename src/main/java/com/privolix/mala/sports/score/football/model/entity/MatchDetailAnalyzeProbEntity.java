/*
 * Turns the match-analysis probability response into display-ready objects: Gson first fills the
 * entity and its nested AnalyzeProbability from JSON, then parse walks three sections and turns
 * their delimited raw strings into structured fields. The bet365 strings of the same-odds section
 * go to the SameOdds parsers. The history section's home and away strings go through
 * parseSameHistoryHandicapItem into item lists, and the league chart's four strings go through
 * parseLeagueHandicapTrendData into trend items. The raw strings stay on the objects after
 * parsing, and a derived field stays null whenever its source section or string is missing.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The payload type is AnalyzeProbability; parse reads it back through getData after Gson has
 * filled it, and adds the derived fields to that same object.
 */
public class MatchDetailAnalyzeProbEntity extends BaseDataEntity<MatchDetailAnalyzeProbEntity.AnalyzeProbability> {

	/**
	 * Expects exactly four '!' segments: the overall, home-side and away-side trends, then a
	 * counts segment; any other segment count returns null. String.split drops trailing empty
	 * strings, so "a!b!c!d!" still counts as four, while a string made only of '!' yields zero
	 * segments and returns null.
	 */
	private LeagueHandicapTrendItem parseLeagueHandicapTrendData(
			String data, boolean parseAll) {
		if(TextUtils.isEmpty(data)) return null;
		String[] splits = data.split("!");
		LeagueHandicapTrendItem item = null;
		int splitLength = splits.length;
		if(splitLength == 0) return null;
		if(splitLength == 4) {
			item = new LeagueHandicapTrendItem();
			// 主客场上的走势
			PanluTrend allTrend = new PanluTrend();
			// Positions 0 to 7 fill the eight PanluTrend fields in declaration order; a segment
			// made only of '^' splits to nothing and leaves allTrend null.
			String[] sub_split = splits[0].split("\\^");
			int sub_split_len = sub_split.length;
			if(sub_split_len != 0) {
				allTrend.winPan = BaseMatchEntity.getString(0, sub_split, sub_split_len);
				allTrend.zhouShui = BaseMatchEntity.getString(1, sub_split, sub_split_len);
				allTrend.failPan = BaseMatchEntity.getString(2, sub_split, sub_split_len);
				allTrend.winPanRadio = BaseMatchEntity.getString(3, sub_split, sub_split_len);
				allTrend.daQiu = BaseMatchEntity.getString(4, sub_split, sub_split_len);
				allTrend.daQiuRadio = BaseMatchEntity.getString(5, sub_split, sub_split_len);
				allTrend.xiaoQiu = BaseMatchEntity.getString(6, sub_split, sub_split_len);
				allTrend.xiaoQiuRadio = BaseMatchEntity.getString(7, sub_split, sub_split_len);
				item.allTrend = allTrend;
			}
			PanluTrend homeTrend = new PanluTrend();
			// The home-side and away-side segments use the same eight-position layout as the
			// overall one.
			sub_split = splits[1].split("\\^");
			sub_split_len = sub_split.length;
			if(sub_split_len != 0) {
				homeTrend.winPan = BaseMatchEntity.getString(0, sub_split, sub_split_len);
				homeTrend.zhouShui = BaseMatchEntity.getString(1, sub_split, sub_split_len);
				homeTrend.failPan = BaseMatchEntity.getString(2, sub_split, sub_split_len);
				homeTrend.winPanRadio = BaseMatchEntity.getString(3, sub_split, sub_split_len);
				homeTrend.daQiu = BaseMatchEntity.getString(4, sub_split, sub_split_len);
				homeTrend.daQiuRadio = BaseMatchEntity.getString(5, sub_split, sub_split_len);
				homeTrend.xiaoQiu = BaseMatchEntity.getString(6, sub_split, sub_split_len);
				homeTrend.xiaoQiuRadio = BaseMatchEntity.getString(7, sub_split, sub_split_len);
				item.homeTrend = homeTrend;
			}
			PanluTrend awayTrend = new PanluTrend();
			sub_split = splits[2].split("\\^");
			sub_split_len = sub_split.length;
			if(sub_split_len != 0) {
				awayTrend.winPan = BaseMatchEntity.getString(0, sub_split, sub_split_len);
				awayTrend.zhouShui = BaseMatchEntity.getString(1, sub_split, sub_split_len);
				awayTrend.failPan = BaseMatchEntity.getString(2, sub_split, sub_split_len);
				awayTrend.winPanRadio = BaseMatchEntity.getString(3, sub_split, sub_split_len);
				awayTrend.daQiu = BaseMatchEntity.getString(4, sub_split, sub_split_len);
				awayTrend.daQiuRadio = BaseMatchEntity.getString(5, sub_split, sub_split_len);
				awayTrend.xiaoQiu = BaseMatchEntity.getString(6, sub_split, sub_split_len);
				awayTrend.xiaoQiuRadio = BaseMatchEntity.getString(7, sub_split, sub_split_len);
				item.awayTrend = awayTrend;
			}
			// 盘路走势次数
			sub_split = splits[3].split("\\^");
			sub_split_len = sub_split.length;
			if(sub_split_len != 0) {
				PanluTrendCount trendCount = new PanluTrendCount();
				String[] sub_split_2 = null;
				// With parseAll the counts segment is flat: caret positions 0-5 fill
				// result1..result6 and 6-11 fill daXiao1..daXiao6, so "1^2^3^4^5^6^7^8^9^10^11^12"
				// gives result1 "1" and daXiao1 "7".
				if(parseAll) {
					//tag = ^[0-9]+^[0-9]+^[0-9]+^[0-9]+^[0-9]+^[0-9]+ 进行解析
					trendCount.result1 = BaseMatchEntity.getString(0, sub_split, sub_split_len);
					trendCount.result2 = BaseMatchEntity.getString(1, sub_split, sub_split_len);
					trendCount.result3 = BaseMatchEntity.getString(2, sub_split, sub_split_len);
					trendCount.result4 = BaseMatchEntity.getString(3, sub_split, sub_split_len);
					trendCount.result5 = BaseMatchEntity.getString(4, sub_split, sub_split_len);
					trendCount.result6 = BaseMatchEntity.getString(5, sub_split, sub_split_len);
				} else {
					//tag ^[0-9]+ [0-9]+ [0-9]+ [0-9]+ [0-9]+ [0-9]+ 进行解析
					sub_split_2 = sub_split_len > 1 ? sub_split[1].split(" ") : new String[0];
					int sub_split_2_len = sub_split_2.length;
					if(sub_split_2_len != 0) {
						trendCount.result1 = BaseMatchEntity.getString(0, sub_split_2, sub_split_2_len);
						trendCount.result2 = BaseMatchEntity.getString(1, sub_split_2, sub_split_2_len);
						trendCount.result3 = BaseMatchEntity.getString(2, sub_split_2, sub_split_2_len);
						trendCount.result4 = BaseMatchEntity.getString(3, sub_split_2, sub_split_2_len);
						trendCount.result5 = BaseMatchEntity.getString(4, sub_split_2, sub_split_2_len);
						trendCount.result6 = BaseMatchEntity.getString(5, sub_split_2, sub_split_2_len);
					}
				}
				if(parseAll) {
					trendCount.daXiao1 = BaseMatchEntity.getString(6, sub_split, sub_split_len);
					trendCount.daXiao2 = BaseMatchEntity.getString(7, sub_split, sub_split_len);
					trendCount.daXiao3 = BaseMatchEntity.getString(8, sub_split, sub_split_len);
					trendCount.daXiao4 = BaseMatchEntity.getString(9, sub_split, sub_split_len);
					trendCount.daXiao5 = BaseMatchEntity.getString(10, sub_split, sub_split_len);
					trendCount.daXiao6 = BaseMatchEntity.getString(11, sub_split, sub_split_len);
				} else {
					sub_split_2 = sub_split_len > 3 ? sub_split[3].split(" ") : new String[0];
					int sub_split_2_len = sub_split_2.length;
					if(sub_split_2_len != 0) {
						trendCount.daXiao1 = BaseMatchEntity.getString(0, sub_split_2, sub_split_2_len);
						trendCount.daXiao2 = BaseMatchEntity.getString(1, sub_split_2, sub_split_2_len);
						trendCount.daXiao3 = BaseMatchEntity.getString(2, sub_split_2, sub_split_2_len);
						trendCount.daXiao4 = BaseMatchEntity.getString(3, sub_split_2, sub_split_2_len);
						trendCount.daXiao5 = BaseMatchEntity.getString(4, sub_split_2, sub_split_2_len);
						trendCount.daXiao6 = BaseMatchEntity.getString(5, sub_split_2, sub_split_2_len);
					}
				}

				// trendCount is attached even if none of its fields got a value, as long as the
				// counts segment split into at least one piece.
				item.panLuTrentCount = trendCount;
			}
		}
		return item;
	}

	/**
	 * 历史相同盘口
	 */
	private List<SameHistoryHandicapItem> parseSameHistoryHandicapItem(String data) {
		// Returns null for null or empty input and for input made only of '!'; otherwise it
		// returns a list with one item per '!' record, kept in input order.
		if(TextUtils.isEmpty(data)) return null;

		String[] splits = data.split("!");
		if(splits.length == 0) return null;

		List<SameHistoryHandicapItem> result = new ArrayList<SameHistoryHandicapItem>();
		for(String split: splits) {
			String sub_split[] = split.split("\\^");
			int sub_split_len = sub_split.length;
			// An empty record splits to one empty field and still becomes an item; only a record
			// made solely of '^' has length 0 and is skipped.
			if(sub_split_len == 0) continue;
			SameHistoryHandicapItem item = new SameHistoryHandicapItem();
			// Caret positions 3 and 6 are never read; position 1 is a timestamp handed to
			// DateUtil.reformatDate with source pattern yyyyMMddHHmmss and target pattern
			// yyyy-MM-dd, and positions 7 and 8 are read as integer scores.
			item.leagueName = BaseMatchEntity.getString(0, sub_split, sub_split_len);
			item.matchTime = DateUtil.reformatDate(BaseMatchEntity.getString(1, sub_split, sub_split_len), "yyyyMMddHHmmss", "yyyy-MM-dd");
			item.upHandicap = BaseMatchEntity.getString(2, sub_split, sub_split_len);
			item.firstHandicap = BaseMatchEntity.getString(4, sub_split, sub_split_len);
			item.downHandicap = BaseMatchEntity.getString(5, sub_split, sub_split_len);
			item.homeScore = BaseMatchEntity.getInt(7, sub_split, sub_split_len);
			item.awayScore = BaseMatchEntity.getInt(8, sub_split, sub_split_len);
			item.handicapResult = BaseMatchEntity.getString(9, sub_split, sub_split_len);
			item.matchId = BaseMatchEntity.getString(10, sub_split, sub_split_len);

			// Compares the scores from the home side: 2-1 gives WIN, 1-2 gives FAIL, and 0-0 gives
			// DRAW.
			if(item.homeScore > item.awayScore) {
				item.matchResultType = FootballDetailActivity.MatchResult.WIN;
			} else if(item.homeScore < item.awayScore) {
				item.matchResultType = FootballDetailActivity.MatchResult.FAIL;
			} else {
				item.matchResultType = FootballDetailActivity.MatchResult.DRAW;
			}

			// Set only for the exact strings 赢, 输 and 走 (WIN, FAIL, DRAW); any other text,
			// including null, leaves handicapResultType null.
			String result_t = item.handicapResult;
			if(TextUtils.equals("赢", result_t)) {
				item.handicapResultType = FootballDetailActivity.MatchResult.WIN;
			} else if(TextUtils.equals("输", result_t)) {
				item.handicapResultType = FootballDetailActivity.MatchResult.FAIL;
			} else if(TextUtils.equals("走", result_t)) {
				item.handicapResultType = FootballDetailActivity.MatchResult.DRAW;
			}
			result.add(item);
		}
		return result;
	}

	@Override
	public IEntity parse(String data) {
		// Gson returns null for empty input, and that null is returned without further parsing.
		MatchDetailAnalyzeProbEntity entity = JsonParser.getGson().fromJson(data, MatchDetailAnalyzeProbEntity.class);
		if(entity != null) {
			AnalyzeProbability probability = entity.getData();
			// With no data payload the entity is returned just as Gson built it.
			if(probability == null) return entity;
			// 相同赛
			SameOddsData sameOddsData = probability.getSameOdds();
			if(sameOddsData != null) {
				// Only the bet365 entry is post-processed: each _z string becomes a count summary
				// through ProbabilityOddsCount and each _i string a row list through
				// ProbabilityOdds. Unlike MatchDetailAnalyzeSameOddsEntity, the raw strings are
				// kept afterwards.
				SameOdds sameOdds_data = sameOddsData.getBet365();
				if(sameOdds_data != null) {
					// 欧指次数统计计算
					sameOdds_data.europeCount = SameOdds.ProbabilityOddsCount.parseOdds(sameOdds_data.getStandard_z());
					// 欧指数据计算
					sameOdds_data.europeOddsList = SameOdds.ProbabilityOdds.parseOdds(sameOdds_data.getStandard_i());
					// 亚盘次数统计计算
					sameOdds_data.asiaCount = SameOdds.ProbabilityOddsCount.parseOdds(sameOdds_data.getLet_goal_z());
					// 亚盘数据计算
					sameOdds_data.asiaOddsList = SameOdds.ProbabilityOdds.parseOdds(sameOdds_data.getLet_goal_i());
					// 大小次数统计
					sameOdds_data.daXiaoCount = SameOdds.ProbabilityOddsCount.parseOdds(sameOdds_data.getTotal_score_z());
					// 大小数据计算
					sameOdds_data.daXiaoOddsList = SameOdds.ProbabilityOdds.parseOdds(sameOdds_data.getTotal_score_i());
				}
			}
			// 历史相同盘口数据
			SameHistoryHandicapData historyHandicapData = probability.getOdds_history();
			if(historyHandicapData != null) {
				// 主队
				String homeJson = historyHandicapData.getHome();
				// A null list here means the source string was null, empty or made only of
				// separators.
				historyHandicapData.homeHistoryHandicapItems = parseSameHistoryHandicapItem(homeJson);

				// 客队
				String awayJson = historyHandicapData.getAway();
				historyHandicapData.awayHistoryHandicapItems = parseSameHistoryHandicapItem(awayJson);
			}
			// 盘路走势数据
			LeagueHandicapTrendData leagueHandicapTrendData = probability.getSclass_chart();
			if(leagueHandicapTrendData != null) {
				// 联赛主队全场盘路
				String homeJson = leagueHandicapTrendData.getHome();
				// Full-match strings use the flat twelve-field counts layout (parseAll true) and
				// half-match strings use the space-separated layout (false); swapping the flag
				// would misread the counts segment.
				leagueHandicapTrendData.homeHandicapTrendItem = parseLeagueHandicapTrendData(homeJson, true);
				// 联赛客队全场盘路
				String awayJson = leagueHandicapTrendData.getAway();
				leagueHandicapTrendData.awayHandicapTrendItem = parseLeagueHandicapTrendData(awayJson, true);

				// 联赛主队半场盘路
				String halfHomeJson = leagueHandicapTrendData.getHome2();
				leagueHandicapTrendData.halfHomeHandicapTrendItem = parseLeagueHandicapTrendData(halfHomeJson, false);
				// 联赛客队半场盘路
				String halfAwayJson = leagueHandicapTrendData.getAway2();
				leagueHandicapTrendData.halfAwayHandicapTrendItem = parseLeagueHandicapTrendData(halfAwayJson, false);
			}
		}
		// Returns the same instance Gson created, now carrying the derived fields.
		return entity;
	}

	/**
	 *  相同盘口item
	 */
	public static class SameHistoryHandicapItem {
		/** 联赛名 */
		public String leagueName;
		/** 比赛时间 */
		public String matchTime;
		/** 初始盘口 */
		public String firstHandicap;
		/** 上盘赔率 */
		public String upHandicap;
		/** 下盘赔率 */
		public String downHandicap;
		/** 主队比分 */
		public int homeScore;
		/** 客队比分 */
		public int awayScore;
		/** 盘口结果 */
		public String handicapResult;
		
		/** match Id */ 
		public String matchId;
		
		/** 是否赢，和，负用颜色区分 */
		public FootballDetailActivity.MatchResult matchResultType;
		/** 是否赢，和，负用颜色区分 */
		public FootballDetailActivity.MatchResult handicapResultType;
		
		/**
		 * The accessors only read and write the public fields; parseSameHistoryHandicapItem
		 * assigns those fields directly and never calls the setters.
		 */
		public String getLeagueName() {
			return leagueName;
		}
		public String getMatchTime() {
			return matchTime;
		}
		public String getFirstHandicap() {
			return firstHandicap;
		}
		public String getUpHandicap() {
			return upHandicap;
		}
		public String getDownHandicap() {
			return downHandicap;
		}
		public int getHomeScore() {
			return homeScore;
		}
		public int getAwayScore() {
			return awayScore;
		}
		public String getHandicapResult() {
			return handicapResult;
		}
		public FootballDetailActivity.MatchResult getMatchResultType() {
			return matchResultType;
		}
		public FootballDetailActivity.MatchResult getHandicapResultType() {
			return handicapResultType;
		}
		public String getMatchId() {
			return matchId;
		}
		
		public void setLeagueName(String leagueName) {
			this.leagueName = leagueName;
		}
		public void setMatchTime(String matchTime) {
			this.matchTime = matchTime;
		}
		public void setFirstHandicap(String firstHandicap) {
			this.firstHandicap = firstHandicap;
		}
		public void setUpHandicap(String upHandicap) {
			this.upHandicap = upHandicap;
		}
		public void setDownHandicap(String downHandicap) {
			this.downHandicap = downHandicap;
		}
		public void setHomeScore(int homeScore) {
			this.homeScore = homeScore;
		}
		public void setAwayScore(int awayScore) {
			this.awayScore = awayScore;
		}
		public void setHandicapResult(String handicapResult) {
			this.handicapResult = handicapResult;
		}
		public void setMatchResultType(FootballDetailActivity.MatchResult matchResultType) {
			this.matchResultType = matchResultType;
		}
		public void setHandicapResultType(FootballDetailActivity.MatchResult handicapResultType) {
			this.handicapResultType = handicapResultType;
		}
		public void setMatchId(String matchId) {
			this.matchId = matchId;
		}
	}
	/**
	 * 相同盘口数据
	 */
	public static class SameHistoryHandicapData {
		/** 主队相同盘口 */
		public String home;
		/** 客队相同盘口 */ 
		public String away;
		
		/**
		 * Derived by parse from home and away; null until parse runs, or when the source string
		 * yields no records.
		 */
		public List<SameHistoryHandicapItem> homeHistoryHandicapItems;
		public List<SameHistoryHandicapItem> awayHistoryHandicapItems;
		
		public String getHome() {
			return home;
		}
		public String getAway() {
			return away;
		}
		public void setHome(String home) {
			this.home = home;
		}
		public void setAway(String away) {
			this.away = away;
		}
		public List<SameHistoryHandicapItem> getHomeHistoryHandicapItems() {
			return homeHistoryHandicapItems;
		}
		public List<SameHistoryHandicapItem> getAwayHistoryHandicapItems() {
			return awayHistoryHandicapItems;
		}
		
	}
	/**
	 * 概率分析数据
	 */
	public static class AnalyzeProbability {
		/** 欧盘 */
		public MatchOdds odds;
		/** 相同盘口的数据 */
		public SameHistoryHandicapData odds_history;
		/** 相同赛 */
		public SameOddsData sameOdds;
		/** 联赛盘路走势*/
		public LeagueHandicapTrendData sclass_chart;
		
		/**
		 * odds is left exactly as Gson filled it, since parse derives nothing from it.
		 */
		public MatchOdds getOdds() { return odds; }
		public SameHistoryHandicapData getOdds_history() {
			return odds_history;
		}
		public SameOddsData getSameOdds() { return sameOdds; }
		public LeagueHandicapTrendData getSclass_chart() {
			return sclass_chart;
		}

		public void setOdds(MatchOdds odds) { this.odds = odds; }
		public void setOdds_history(SameHistoryHandicapData odds_history) {
			this.odds_history = odds_history;
		}
		public void setSameOdds(SameOddsData sameOdds) { this.sameOdds = sameOdds;}
		public void setSclass_chart(LeagueHandicapTrendData sclass_chart) {
			this.sclass_chart = sclass_chart;
		}

	}
	/*
	 * 相同赛
	 */
	public static class SameOddsData {
		/** 该字段内部是一个对象 */
		public SameOdds bet365;

		/**
		 * bet365 is the only SameOdds instance whose derived fields parse fills for the
		 * probability response.
		 */
		public SameOdds getBet365() {
			return bet365;
		}
		public void setBet365(SameOdds bet365) {
			this.bet365 = bet365;
		}
		
	}
	/**
	 * 联赛盘路走势数据
	 */
	public static class LeagueHandicapTrendData {
		/**
		 * Raw '!'-delimited strings from JSON; home and away are parsed with parseAll true, and
		 * home2 and away2 with parseAll false.
		 */
		public String home; // 主队全场
		public String away; // 客队全场

		public String home2; // 主队半场
		public String away2; // 客队半场
		
		/**
		 * Filled by parse from home, away, home2 and away2 in that order; each stays null when its
		 * string is empty or does not split into exactly four segments.
		 */
		public LeagueHandicapTrendItem homeHandicapTrendItem;
		public LeagueHandicapTrendItem awayHandicapTrendItem;
		public LeagueHandicapTrendItem halfHomeHandicapTrendItem;
		public LeagueHandicapTrendItem halfAwayHandicapTrendItem;
		
		public String getHome() {
			return home;
		}
		public String getAway() {
			return away;
		}
		public LeagueHandicapTrendItem getHomeHandicapTrendItem() {
			return homeHandicapTrendItem;
		}
		public LeagueHandicapTrendItem getAwayHandicapTrendItem() {
			return awayHandicapTrendItem;
		}
		public LeagueHandicapTrendItem getHalfHomeHandicapTrendItem() {
			return halfHomeHandicapTrendItem;
		}
		public LeagueHandicapTrendItem getHalfAwayHandicapTrendItem() {
			return halfAwayHandicapTrendItem;
		}
		
		public void setHome(String home) {
			this.home = home;
		}
		public void setAway(String away) {
			this.away = away;
		}
		public void setHalfHomeHandicapTrendItem(
				LeagueHandicapTrendItem halfHomeHandicapTrendItem) {
			this.halfHomeHandicapTrendItem = halfHomeHandicapTrendItem;
		}
		public void setHalfAwayHandicapTrendItem(
				LeagueHandicapTrendItem halfAwayHandicapTrendItem) {
			this.halfAwayHandicapTrendItem = halfAwayHandicapTrendItem;
		}
		public String getHome2() {
			return home2;
		}
		public String getAway2() {
			return away2;
		}
		public void setHome2(String home2) {
			this.home2 = home2;
		}
		public void setAway2(String away2) {
			this.away2 = away2;
		}
		
	}
	/**
	 * 联赛盘路走势次数统计
	 */
	public static class PanluTrendCount {
		/**
		 * All twelve are kept as the split strings, unconverted. In the flat layout they come from
		 * caret positions 0-11; in the spaced layout they come from the space-separated lists in
		 * caret fields 1 and 3.
		 */
		public String result1;
		public String result2;
		public String result3;
		public String result4;
		public String result5;
		public String result6;
		public String daXiao1;
		public String daXiao2;
		public String daXiao3;
		public String daXiao4;
		public String daXiao5;
		public String daXiao6;
	}
	/**
	 * 联赛盘路走势
	 */
	public static class PanluTrend {
		/** 赢盘 */
		public String winPan;
		/** 走盘 */
		public String zhouShui;
		/** 输盘 */
		public String failPan;
		/** 赢盘率 */
		public String winPanRadio;
		/** 大球 */
		public String daQiu;
		/** 大球率 */
		public String daQiuRadio;
		/** 小球 */
		public String xiaoQiu;
		/** 小球率 */
		public String xiaoQiuRadio;
	}
	/**
	 * 联赛盘路走势总数
	 */
	public static class LeagueHandicapTrendItem extends BaseMatchEntity {
		/** 主客场上的走势 */
		public PanluTrend allTrend;
		/** 主客场中某一个队的走势 */
		public PanluTrend homeTrend;
		/** 主客场中另一个队的走势 */
		public PanluTrend awayTrend;
		/** 盘路走势次数统计 */
		public PanluTrendCount panLuTrentCount;
	}
}
