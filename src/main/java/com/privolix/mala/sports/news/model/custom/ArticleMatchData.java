/*
 * Flattens a match from one of four sources into a single Parcelable record holding id, time, team
 * names, league, a jc int and a jcId string. Each convert overload returns null for null input.
 * The FootballEntity overload copies every value as given. The other three overloads convert the
 * time into "yyyyMMddHHmmss" and set jc to 1 and copy jcId only for a non-empty issue string other
 * than "0"; otherwise jc stays 0 and jcId stays null. The write and read order of the Parcel must
 * stay in step.
 */
package com.privolix.mala.sports.news.model.custom;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;

import app.util.DateUtil;

public class ArticleMatchData implements Parcelable {
	
	public String matchId;
	public String matchTime;
	public String homeTeamName;
	public String awayTeamName;
	public String leagueName;
	public int jc;
	public String jcId;
	
	public ArticleMatchData() {}
	
	public String getAwayTeamName() {
		return awayTeamName;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public int getJc() {
		return jc;
	}

	public String getJcId() {
		return jcId;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getMatchTime() {
		return matchTime;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}

	public void setJc(int jc) {
		this.jc = jc;
	}

	public void setJcId(String jcId) {
		this.jcId = jcId;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor exactly, with jc as the only int, between
		// leagueName and jcId.
		dest.writeString(matchId);
		dest.writeString(matchTime);
		dest.writeString(homeTeamName);
		dest.writeString(awayTeamName);
		dest.writeString(leagueName);
		dest.writeInt(jc);
		dest.writeString(jcId);
	}
	
	public ArticleMatchData(Parcel in) {
		matchId = in.readString();
		matchTime = in.readString();
		homeTeamName = in.readString();
		awayTeamName = in.readString();
		leagueName = in.readString();
		jc = in.readInt();
		jcId = in.readString();
	}

	public static final Creator<ArticleMatchData> CREATOR = new Creator<ArticleMatchData>() {
		@Override
		public ArticleMatchData createFromParcel(Parcel source) {
			return new ArticleMatchData(source);
		}

		@Override
		public ArticleMatchData[] newArray(int size) {
			return new ArticleMatchData[size];
		}
	};
	
	/**
	 * The match time is copied without reformatting, and jc and jcId come straight from the
	 * lottery getters with no check on the session string.
	 */
	public static ArticleMatchData convert(FootballEntity footballEntity) {
		if (footballEntity == null) return null;
		final ArticleMatchData ret = new ArticleMatchData();
		ret.setMatchId(footballEntity.getMatchId());
		ret.setMatchTime(footballEntity.getMatchTime());
		ret.setHomeTeamName(footballEntity.getHomeTeamName());
		ret.setAwayTeamName(footballEntity.getAwayTeamName());
		ret.setLeagueName(footballEntity.getLeagueName());
		ret.setJc(footballEntity.getMatchLottery());
		ret.setJcId(footballEntity.getMatchLotterySession());
		return ret;
	}

	public static ArticleMatchData convert(BasketballEntity footballEntity) {
		if (footballEntity == null) return null;
		final ArticleMatchData ret = new ArticleMatchData();
		ret.setMatchId(footballEntity.getMatchId());
		// The match time is passed to DateUtil.formatMillisChinese with the pattern
		// "yyyyMMddHHmmss".
		ret.setMatchTime(DateUtil.formatMillisChinese(
				footballEntity.getMatchTime(), "yyyyMMddHHmmss"));
		ret.setHomeTeamName(footballEntity.getHomeTeamName());
		ret.setAwayTeamName(footballEntity.getAwayTeamName());
		ret.setLeagueName(footballEntity.getLeagueName());
		final String jcId = footballEntity.getMatchLotteryIssue();
		// A null, empty or "0" issue leaves jc at 0 and jcId null. Any other value, such as "25",
		// sets jc to 1 and stores "25" as jcId.
		if (!TextUtils.isEmpty(jcId) && !TextUtils.equals("0", jcId)) {
			ret.setJc(1);
			ret.setJcId(jcId);
		}
		return ret;
	}
	
	/**
	 * Values come from differently named getters. The time is read from getAwayTeam() and
	 * converted from "yyyy-MM-dd HH:mm:ss" to "yyyyMMddHHmmss". The home name comes from
	 * getSupportDesc(), the away name from getSubTitle(), and jcId from getSourceName().
	 */
	public static ArticleMatchData convert(FootballDetailActivity.MatchDisplayData matchDisplayData) {
		if (matchDisplayData == null) return null;
		final ArticleMatchData ret = new ArticleMatchData();
		ret.setMatchId(matchDisplayData.getMatchId());
		ret.setMatchTime(DateUtil.convertDateFormat(matchDisplayData.getAwayTeam(),
				"yyyy-MM-dd HH:mm:ss",
				"yyyyMMddHHmmss"));
		ret.setHomeTeamName(matchDisplayData.getSupportDesc());
		ret.setAwayTeamName(matchDisplayData.getSubTitle());
		ret.setLeagueName(matchDisplayData.getLeagueName());
		final String jcId = matchDisplayData.getSourceName();
		if (!TextUtils.isEmpty(jcId) && !TextUtils.equals("0", jcId)) {
			ret.setJc(1);
			ret.setJcId(jcId);
		}
		return ret;
	}
	
	/**
	 * Reads the params' public fields directly and applies the same time conversion and jc rule as
	 * the overload above.
	 */
	public static ArticleMatchData convert(BasketballParams params) {
		if (params == null) return null;
		final ArticleMatchData ret = new ArticleMatchData();
		ret.setMatchId(params.eventId);
		ret.setMatchTime(DateUtil.convertDateFormat(params.matchTime,
				"yyyy-MM-dd HH:mm:ss",
				"yyyyMMddHHmmss"));
		ret.setHomeTeamName(params.homeName);
		ret.setAwayTeamName(params.awayName);
		ret.setLeagueName(params.leagueName);
		final String jcId = params.jcId;
		if (!TextUtils.isEmpty(jcId) && !TextUtils.equals("0", jcId)) {
			ret.setJc(1);
			ret.setJcId(jcId);
		}
		return ret;
	}

}
