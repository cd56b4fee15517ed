/*
 * Carries every field of an article being published between components as a Parcelable. These are
 * the plate id, view type, match, recommendation, bet and odds strings, the jc flag and id, the
 * main text, the fee settings and three boolean flags. convert fills all 23 fields from positional
 * arguments. writeToParcel and the Parcel constructor must walk the fields in one identical order,
 * which differs from the order in which the fields are declared.
 */
package com.privolix.mala.sports.news.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticlePublishData implements Parcelable {
	
	public String plateId;
	public int viewType;
	public String title;
	public String matchId;
	public String recommendResult;
	public String matchVs;
	public String betKind;
	public String odds;
	public String betOddsString;
	public int jc;
	public String jcId;
	public String mainText;
	public boolean isFree;
	public int feeCount;
	public String feeText;
	public boolean isMatchOverOpen;
	public boolean needBack;
	public String isBetString;
	public String isMainString;
	public String betCodeString;
	public String companyId;
	public String oddsCompanyAdditionOddsNo;
	public String recommendResultTips;
	
	public ArticlePublishData() {}
	
	/**
	 * Each of the 23 arguments goes unchanged to its matching setter with no validation, so nulls
	 * stay null. Many neighbouring parameters are Strings, so swapping two at a call site still
	 * compiles and quietly stores the values in the wrong fields.
	 */
	public static ArticlePublishData convert(String plateId, int viewType,
                                             String title, String matchId,
                                             String recommendResult, String matchVs,
                                             String betKind, String odds,
                                             String betOddsString, int jc,
                                             String jcId, String mainText,
                                             boolean isFree, int feeCount,
                                             String feeText, boolean isMatchOverOpen,
                                             boolean needBack, String isBetString,
                                             String isMainString, String betCodeString,
                                             String companyId, String oddsCompanyAdditionOddsNo,
                                             String recommendResultTips) {
		final ArticlePublishData ret = new ArticlePublishData();
		ret.setPlateId(plateId);
		ret.setViewType(viewType);
		ret.setTitle(title);
		ret.setMatchId(matchId);
		ret.setRecommendResult(recommendResult);
		ret.setMatchVs(matchVs);
		ret.setBetKind(betKind);
		ret.setOdds(odds);
		ret.setBetOddsString(betOddsString);
		ret.setJc(jc);
		ret.setJcId(jcId);
		ret.setMainText(mainText);
		ret.setFree(isFree);
		ret.setFeeCount(feeCount);
		ret.setFeeText(feeText);
		ret.setMatchOverOpen(isMatchOverOpen);
		ret.setNeedBack(needBack);
		ret.setIsBetString(isBetString);
		ret.setIsMainString(isMainString);
		ret.setBetCodeString(betCodeString);
		ret.setCompanyId(companyId);
		ret.setOddsCompanyAdditionOddsNo(oddsCompanyAdditionOddsNo);
		ret.setRecommendResultTips(recommendResultTips);
		return ret;
	}

	public String getBetCodeString() {
		return betCodeString;
	}

	public String getBetKind() {
		return betKind;
	}

	public String getBetOddsString() {
		return betOddsString;
	}

	public String getCompanyId() {
		return companyId;
	}

	public int getFeeCount() {
		return feeCount;
	}

	public String getFeeText() {
		return feeText;
	}

	public String getIsBetString() {
		return isBetString;
	}

	public String getIsMainString() {
		return isMainString;
	}

	public int getJc() {
		return jc;
	}

	public String getJcId() {
		return jcId;
	}

	public String getMainText() {
		return mainText;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getMatchVs() {
		return matchVs;
	}

	public String getOdds() {
		return odds;
	}

	public String getOddsCompanyAdditionOddsNo() {
		return oddsCompanyAdditionOddsNo;
	}

	public String getPlateId() {
		return plateId;
	}

	public String getRecommendResult() {
		return recommendResult;
	}

	public String getRecommendResultTips() {
		return recommendResultTips;
	}

	public String getTitle() {
		return title;
	}

	public int getViewType() {
		return viewType;
	}

	public boolean isFree() {
		return isFree;
	}

	public boolean isMatchOverOpen() {
		return isMatchOverOpen;
	}

	public boolean isNeedBack() {
		return needBack;
	}

	public void setBetCodeString(String betCodeString) {
		this.betCodeString = betCodeString;
	}

	public void setBetKind(String betKind) {
		this.betKind = betKind;
	}

	public void setBetOddsString(String betOddsString) {
		this.betOddsString = betOddsString;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setFeeCount(int feeCount) {
		this.feeCount = feeCount;
	}

	public void setFeeText(String feeText) {
		this.feeText = feeText;
	}

	/**
	 * The boolean setters drop the "is" prefix, so setFree and setMatchOverOpen pair with isFree()
	 * and isMatchOverOpen().
	 */
	public void setFree(boolean free) {
		isFree = free;
	}

	public void setIsBetString(String isBetString) {
		this.isBetString = isBetString;
	}

	public void setIsMainString(String isMainString) {
		this.isMainString = isMainString;
	}

	public void setJc(int jc) {
		this.jc = jc;
	}

	public void setJcId(String jcId) {
		this.jcId = jcId;
	}

	public void setMainText(String mainText) {
		this.mainText = mainText;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setMatchOverOpen(boolean matchOverOpen) {
		isMatchOverOpen = matchOverOpen;
	}

	public void setMatchVs(String matchVs) {
		this.matchVs = matchVs;
	}

	public void setNeedBack(boolean needBack) {
		this.needBack = needBack;
	}

	public void setOdds(String odds) {
		this.odds = odds;
	}

	public void setOddsCompanyAdditionOddsNo(String oddsCompanyAdditionOddsNo) {
		this.oddsCompanyAdditionOddsNo = oddsCompanyAdditionOddsNo;
	}

	public void setPlateId(String plateId) {
		this.plateId = plateId;
	}

	public void setRecommendResult(String recommendResult) {
		this.recommendResult = recommendResult;
	}

	public void setRecommendResultTips(String recommendResultTips) {
		this.recommendResultTips = recommendResultTips;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order differs from the field declaration order, and the Parcel constructor
		// mirrors it entry for entry. If a field is added or moved in one of the two places but
		// not the other, every later read shifts, and strings, ints and bytes land in the wrong
		// fields.
		dest.writeString(plateId);
		dest.writeInt(viewType);
		dest.writeString(matchId);
		dest.writeInt(jc);
		dest.writeString(jcId);
		dest.writeString(matchVs);
		dest.writeString(recommendResult);
		dest.writeString(betOddsString);
		dest.writeString(betCodeString);
		dest.writeString(isBetString);
		dest.writeString(isMainString);
		dest.writeString(betKind);
		dest.writeString(odds);
		dest.writeString(title);
		dest.writeString(mainText);
		dest.writeString(feeText);
		// Each boolean is written as one byte: 1 for true, 0 for false.
		dest.writeByte((byte) (isFree ? 1 : 0));
		dest.writeInt(feeCount);
		dest.writeByte((byte) (isMatchOverOpen ? 1 : 0));
		dest.writeByte((byte) (needBack ? 1 : 0));
		dest.writeString(companyId);
		dest.writeString(oddsCompanyAdditionOddsNo);
		dest.writeString(recommendResultTips);
	}
	
	public ArticlePublishData(Parcel in) {
		// Reads in exactly the order used by writeToParcel.
		plateId = in.readString();
		viewType = in.readInt();
		matchId = in.readString();
		jc = in.readInt();
		jcId = in.readString();
		matchVs = in.readString();
		recommendResult = in.readString();
		betOddsString = in.readString();
		betCodeString = in.readString();
		isBetString = in.readString();
		isMainString = in.readString();
		betKind = in.readString();
		odds = in.readString();
		title = in.readString();
		mainText = in.readString();
		feeText = in.readString();
		// Any nonzero byte reads as true; only 0 gives false.
		isFree = in.readByte() != 0;
		feeCount = in.readInt();
		isMatchOverOpen = in.readByte() != 0;
		needBack = in.readByte() != 0;
		companyId = in.readString();
		oddsCompanyAdditionOddsNo = in.readString();
		recommendResultTips = in.readString();
	}

	/**
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
	 * of the given size.
	 */
	public static final Creator<ArticlePublishData> CREATOR = new Creator<ArticlePublishData>() {
		@Override
		public ArticlePublishData createFromParcel(Parcel source) {
			return new ArticlePublishData(source);
		}

		@Override
		public ArticlePublishData[] newArray(int size) {
			return new ArticlePublishData[size];
		}
	};
	
}
