/*
 * Holds one basketball match row: parse fills every field from a caret-delimited record at fixed
 * positions, and update and updateLiveProperty later merge a full entity or a live delta into it.
 * Both merges check lastUpdateTime, so only strictly newer data is applied. After each change,
 * setMatchSortFlag recomputes sortFlag from matchState. updateLiveProperty also compares the old
 * and new state to build an optional period-end MatchHint. The display scores homeScore/awayScore
 * lag behind newHomeScore/newAwayScore until getHomeNewScore/getAwayNewScore catch them up. The
 * team-name getters depend on the global MatchListState.pageIndex.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchTimeData;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.config.MatchListState;
import app.match.helper.MatchTextHelper;
import app.match.helper.ScoreFormatter;
import app.news.prefs.AppPreferences;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 篮球信息
 */

public class BasketballEntity extends BaseMatchEntity {
    // 比赛ID
    public String matchId;

    //  赛事代码
    public int matchRules;

    // 联赛颜色值
    public int leagueMatchColor;

    // 比赛时间
    public long matchTime;

    // 剩余时间
    public String leftMatchTime;

    // 比赛状态
    public int matchState;

    // 联赛ID
    public String leagueMatchId;

    // 主客队ID
    public String homeId;

    public String awayId;

    // 得分大小（初盘）
    public String daXiaoScore;

    // 得分让球（初盘）
    public float letScore;



    // 主队名称
    public String homeTeamName;

    // 客队名称
    public String awayTeamName;

    // 主队分数
    public int homeScore;
    // 客队分数
    public int awayScore;

    // 最新比分
    public int newHomeScore;
    /**
     * homeScore and awayScore are raised to these values only inside
     * getHomeNewScore/getAwayNewScore. So the shown pair can trail the latest received score while
     * ScoreFormatter reports a recent click.
     */
    public int newAwayScore;

    // 第1节主队
    public int homeFirstScore;
    // 第1节客队
    public int awayFirstScore;
    // 第2节主队
    public int homeSecondScore;
    // 第2节客队
    public int awaySecondScore;
    // 第3节主队
    public int homeThirdScore;
    // 第3节客队
    public int awayThirdScore;
    // 第4节主队
    public int homeFourthScore;
    // 第4节客队
    public int awayFourthScore;

    // 加时节数
    public int extraTimeNum;
    // 加时主队
    public int homeExtraScore;
    // 加时客队
    public int awayExtraScore;

    // 是否有动画直播
    public int isHaveAnimLivePlay;
    // 视频直播
    public int isHaveVideoLivePlay;
    // 文字直播
    public int isHaveLivePlay;

    /**
     * Read from position 35 of the parsed record; this class only stores it and exposes it through
     * its getter and setter.
     */
    public int isRollingBall;
    // 实时得分大小
    public String daXiaoScoreImmediate;

    // 实时得分让球
    public float letScoreImmediate;


    // 彩期
    public String matchLotteryIssue;
    // 彩期对应星期
    public int sortByMatchLotteryWeek;
    // 彩期对应编号
    public int sortByMatchLotteryNumber;
    // 是否有彩期
    public boolean isMatchLottery = false;
    /**
     * matchSession and matchSessionType come from positions 27 and 28 of the parsed record.
     */
    public String matchSession;
    public String matchSessionType;

    // NBA flag
    public boolean isNba;

    // 篮球比赛时间
    public MatchTimeData matchTimeData;

    // 分组标题
    public String splitItemTitle;
    /**
     * Read from position 31 of the parsed record.
     */
    public int isBet;
    // 公开
    public int disclose;

    // 繁体名称
    public String homeNameComplex;
    /**
     * The two complex names replace the plain names in getHomeTeamName/getAwayTeamName when
     * MatchListState.pageIndex is 1.
     */
    public String awayNameComplex;

    // 英文名称
    public String homeNameEnglish;
    /**
     * The English names are returned by the team-name getters when MatchListState.pageIndex is 2.
     */
    public String awayNameEnglish;

    /**
     * Version stamp read from position 49. update and updateLiveProperty apply incoming data only
     * when its stamp is strictly greater, then adopt that stamp, so equal or older data is
     * dropped.
     */
    public long lastUpdateTime;

    // 是否关注
    public boolean isFollow = false;
    // 所属联赛
    public BasketballLeagueMatchEntity mLeague;
    // 是否有情报
    public int isHaveInformation;
    // 是否有阵容
    public int isHaveLineUp;
    // 盘口
    public String panKou;

    /**
     * parse and update copy this as is, while updateLiveProperty takes only positive values. A
     * live delta carrying 0 therefore keeps the previous heat.
     */
    public int heat;

    /**
     * Used by updateLiveProperty to skip a live text identical to the previous one; parse sets it
     * to "" when the record has no text.
     */
    public String lastLiveText; // 上次播报文字

    // 直播文字
    public final List<String> liveTextList = new ArrayList<>();


    // 用于排序类型
    // 1、进行中
    // 2、未开始
    // 3、已结束
    // 4、其他
    public int sortFlag;

    public int type = 0;
    /**
     * group and subType are read from positions 29 and 30 of the parsed record.
     */
    public String group;
    public String subType;

    /**
     * Not read by parse; it changes only through its setter or when update copies it from another
     * entity.
     */
    public int narrate;

    /**
     * Not read by parse; set only through its setter.
     */
    public int sortByDanChangSession;

    // 比赛结束时间
    public long finishTime = -100L;

    // 获取赛程的信息
    public String getMatchSession() {
        return matchSession;
    }

    public void setMatchSession(String matchSession) {
        this.matchSession = matchSession;
    }

    public String getMatchSessionType() {
        return matchSessionType;
    }

    public void setMatchSessionType(String matchSessionType) {
        this.matchSessionType = matchSessionType;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getPanKou() {
        return panKou;
    }

    public void setPanKou(String panKou) {
        this.panKou = panKou;
    }

    public int getIsHaveInformation() {
        return isHaveInformation;
    }

    public void setIsHaveInformation(int isHaveInformation) {
        this.isHaveInformation = isHaveInformation;
    }

    public int getIsHaveLineUp() {
        return isHaveLineUp;
    }

    public void setIsHaveLineUp(int isHaveLineUp) {
        this.isHaveLineUp = isHaveLineUp;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getMatchRules() {
        return matchRules;
    }

    public void setMatchRules(int matchRules) {
        this.matchRules = matchRules;
    }

    public int getLeagueMatchColor() {
        return leagueMatchColor;
    }

    public void setLeagueMatchColor(int leagueMatchColor) {
        this.leagueMatchColor = leagueMatchColor;
    }

    public boolean isMatchLottery() {
        return isMatchLottery;
    }

    public void setMatchLottery(boolean matchLottery) {
        isMatchLottery = matchLottery;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getLeftMatchTime() {
        return leftMatchTime;
    }

    public void setLeftMatchTime(String leftMatchTime) {
        this.leftMatchTime = leftMatchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getLeagueMatchId() {
        return leagueMatchId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getDaXiaoScore() {
        return daXiaoScore;
    }

    public void setDaXiaoScore(String daXiaoScore) {
        this.daXiaoScore = daXiaoScore;
    }

    public float getLetScore() {
        return letScore;
    }

    public void setLetScore(float letScore) {
        this.letScore = letScore;
    }

    public boolean isNba() {
        return isNba;
    }

    public String getMatchLotteryIssue() {
        return matchLotteryIssue;
    }

    public void setMatchLotteryIssue(String matchLotteryIssue) {
        this.matchLotteryIssue = matchLotteryIssue;
    }

    public String getHomeTeamName() {
        // pageIndex 1 selects the complex name and 2 the English name; any other value falls back
        // to the plain name parsed from position 11.
        if (MatchListState.pageIndex == 1){
            return this.homeNameComplex;
        }else if (MatchListState.pageIndex == 2){
            return this.homeNameEnglish;
        }
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        // Same selection as getHomeTeamName, using the away-side fields.
        if (MatchListState.pageIndex == 1){
            return awayNameComplex;
        }else if (MatchListState.pageIndex == 2){
            return awayNameEnglish;
        }
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getHomeFirstScore() {
        return homeFirstScore;
    }

    public void setHomeFirstScore(int homeFirstScore) {
        this.homeFirstScore = homeFirstScore;
    }

    public int getAwayFirstScore() {
        return awayFirstScore;
    }

    public void setAwayFirstScore(int awayFirstScore) {
        this.awayFirstScore = awayFirstScore;
    }

    public int getHomeSecondScore() {
        return homeSecondScore;
    }

    public void setHomeSecondScore(int homeSecondScore) {
        this.homeSecondScore = homeSecondScore;
    }

    public int getAwaySecondScore() {
        return awaySecondScore;
    }

    public void setAwaySecondScore(int awaySecondScore) {
        this.awaySecondScore = awaySecondScore;
    }

    public int getHomeThirdScore(){
        return homeThirdScore;
    }

    public void setHomeThirdScore(int homeThirdScore){
        this.homeThirdScore = homeThirdScore;
    }

    public int getAwayThirdScore(){
        return awayThirdScore;
    }

    public void setAwayThirdScore(int awayThirdScore){
        this.awayThirdScore = awayThirdScore;
    }

    public int getHomeFourthScore() {
        return homeFourthScore;
    }

    public void setHomeFourthScore(int homeFourthScore) {
        this.homeFourthScore = homeFourthScore;
    }

    public int getAwayFourthScore() {
        return awayFourthScore;
    }

    public void setAwayFourthScore(int awayFourthScore) {
        this.awayFourthScore = awayFourthScore;
    }

    public int getExtraTimeNum() {
        return extraTimeNum;
    }

    public void setExtraTimeNum(int extraTimeNum) {
        this.extraTimeNum = extraTimeNum;
    }

    public int getHomeExtraScore() {
        return homeExtraScore;
    }

    public void setHomeExtraScore(int homeExtraScore) {
        this.homeExtraScore = homeExtraScore;
    }

    public int getAwayExtraScore() {
        return awayExtraScore;
    }

    public void setAwayExtraScore(int awayExtraScore) {
        this.awayExtraScore = awayExtraScore;
    }

    public String getSplitItemTitle() {
        return splitItemTitle;
    }

    public void setSplitItemTitle(String splitItemTitle) {
        this.splitItemTitle = splitItemTitle;
    }

    public int getDisclose() {
        return disclose;
    }

    public void setDisclose(int disclose) {
        this.disclose = disclose;
    }

    public int getNarrate() {
        return narrate;
    }

    public void setNarrate(int narrate) {
        this.narrate = narrate;
    }

    public void setIsBet(int isBet) {
        this.isBet = isBet;
    }

    public int getIsBet() {
        return this.isBet;
    }

    public String getLeagueName() {
        // Returns "" rather than null when no league is attached, so callers such as getHint can
        // use it directly.
        if (mLeague != null) {
            return mLeague.getLeagueMatchName();
        }
        return "";
    }

    public int getLevelOneSortFlag() {
        // Falls back to 9999 when no league is attached.
        return mLeague != null ? mLeague.getLevelOneSortFlag() : 9999;
    }

    public boolean isLevelOneLeague() {

        // A match without a league never counts as level one.
        return mLeague != null ? mLeague.isLevelOneLeague() : false;
    }

    public BasketballLeagueMatchEntity getLeague() {
        return mLeague;
    }

    public void setLeague(BasketballLeagueMatchEntity mLeague) {
        this.mLeague = mLeague;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(final String subType) {
        this.subType = subType;
    }

    public int getSortByDanChangSession() {
        return sortByDanChangSession;
    }

    public void setSortByDanChangSession(int sortByDanChangSession) {
        this.sortByDanChangSession = sortByDanChangSession;
    }

    public int getSortByMatchLotteryWeek() {
        return sortByMatchLotteryWeek;
    }

    public void setSortByMatchLotteryWeek(int sortByMatchLotteryWeek) {
        this.sortByMatchLotteryWeek = sortByMatchLotteryWeek;
    }

    public int getSortByMatchLotteryNumber() {
        return sortByMatchLotteryNumber;
    }

    public void setSortByMatchLotteryNumber(int sortByMatchLotteryNumber) {
        this.sortByMatchLotteryNumber = sortByMatchLotteryNumber;
    }

    public int getIsHaveAnimLivePlay() {
        return isHaveAnimLivePlay;
    }

    public String getDaXiaoScoreImmediate() {
        return daXiaoScoreImmediate;
    }

    public void setDaXiaoScoreImmediate(String daXiaoScoreImmediate) {
        this.daXiaoScoreImmediate = daXiaoScoreImmediate;
    }

    public float getLetScoreImmediate() {
        return letScoreImmediate;
    }

    public void setLetScoreImmediate(float letScoreImmediate) {
        this.letScoreImmediate = letScoreImmediate;
    }

    public int getIsHaveVideoLivePlay() {
        return isHaveVideoLivePlay;
    }

    public int getIsHaveLivePlay() {
        return isHaveLivePlay;
    }

    public void setIsHaveLivePlay(int isHaveLivePlay) {
        this.isHaveLivePlay = isHaveLivePlay;
    }

    @Override
    public IEntity parse(String data) {
        // Null or empty input leaves every field unchanged and still returns this.
        if (!TextUtils.isEmpty(data)) {
            // The caret is escaped because split takes a regex, where ^ is an anchor. Each field
            // is then read by its fixed position, with len passed to the BaseMatchEntity helpers.
            String[] detailArr = data.split("\\^");
            int len = detailArr.length;
            matchId = getString(0, detailArr, len);
            leagueMatchId = getString(1, detailArr, len);
            if (!TextUtils.isEmpty(leagueMatchId)) {
                // isNba is set only when the league id parses to 1; an empty league id leaves the
                // previous isNba value in place.
                isNba = TextUtil.parseIntOrZero(leagueMatchId) == 1 ? true : false;
            }
            matchRules = getInt(2, detailArr, len, 0);
            String leagueColor = getString(3, detailArr, len);
            // A missing or unparsable colour becomes opaque black 0xFF000000.
            leagueMatchColor = TextUtil.parseColorOrDefault(leagueColor, 0xFF000000);
            // The record carries seconds, so the value is scaled to milliseconds; for example
            // 1700000000 becomes 1700000000000.
            matchTime = getLong(4, detailArr, len, 0L) * 1000L;
            leftMatchTime = getString(5, detailArr, len);
            matchState = getInt(6, detailArr, len, 0);
            homeId = getString(7, detailArr, len);
            awayId = getString(8, detailArr, len);
            daXiaoScore = getString(9, detailArr, len);
            letScore = getFloat(10, detailArr, len);
            homeTeamName = getString(11, detailArr, len).trim();
            awayTeamName = getString(12, detailArr, len).trim();
            homeScore = getInt(13, detailArr, len);
            awayScore = getInt(14, detailArr, len);
            // Both score pairs start equal, so the catch-up logic in
            // getHomeNewScore/getAwayNewScore has nothing to do until a later merge raises the new
            // scores.
            newHomeScore = homeScore;
            newAwayScore = awayScore;
            homeFirstScore = getInt(15, detailArr, len);
            awayFirstScore = getInt(16, detailArr, len);
            homeSecondScore = getInt(17, detailArr, len);
            awaySecondScore = getInt(18, detailArr, len);
            homeThirdScore = getInt(19, detailArr, len);
            awayThirdScore = getInt(20, detailArr, len);
            homeFourthScore = getInt(21, detailArr, len);
            awayFourthScore = getInt(22, detailArr, len);
            extraTimeNum = getInt(23, detailArr, len);
            homeExtraScore = getInt(24, detailArr, len);
            awayExtraScore = getInt(25, detailArr, len);
            matchLotteryIssue = getString(26, detailArr, len);
            // An issue shorter than 3 characters marks the match as having no lottery. Otherwise
            // the week comes from MatchTextHelper.getSecondCharIndex and the number from
            // everything after the second character. For example, a hypothetical issue "ab012"
            // gives parseIntOrZero("012") = 12.
            if (!TextUtils.isEmpty(matchLotteryIssue)) {
                if (TextUtils.isEmpty(matchLotteryIssue) || matchLotteryIssue.length() < 3) {
                    this.isMatchLottery = false;
                } else {
                    this.sortByMatchLotteryWeek = MatchTextHelper.getSecondCharIndex(matchLotteryIssue);
                    this.sortByMatchLotteryNumber = TextUtil.parseIntOrZero(matchLotteryIssue.substring(2));
                    this.isMatchLottery = true;
                }
            } else {
                this.isMatchLottery = false;
            }
            matchSession = getString(27, detailArr, len);
            matchSessionType = getString(28, detailArr, len);
            group = getString(29, detailArr, len);
            subType = getString(30, detailArr, len);
            isBet = getInt(31, detailArr, len);
            disclose = getInt(32, detailArr, len);
            isHaveLivePlay = getInt(33, detailArr, len);
            String text = getString(34, detailArr, len);
            // Clearing first means a re-parse leaves at most one live text in the list instead of
            // appending to older ones.
            liveTextList.clear();
            if (!TextUtils.isEmpty(text)) {
                liveTextList.add(text);
                lastLiveText = text;
            } else {
                lastLiveText = "";
            }
            isRollingBall = getInt(35, detailArr, len);

            homeNameComplex = getString(36, detailArr, len);
            homeNameEnglish = getString(37, detailArr, len);
            awayNameComplex = getString(38, detailArr, len);
            awayNameEnglish = getString(39, detailArr, len);
            isHaveVideoLivePlay = getInt(40, detailArr, len);
            isHaveAnimLivePlay = getInt(41, detailArr, len);
            // 42 未使用

            isHaveInformation = getInt(43, detailArr, len);
            isHaveLineUp = getInt(44, detailArr, len);
            daXiaoScoreImmediate = getString(45, detailArr, len);
            letScoreImmediate = getFloat(46, detailArr, len);
            // The time details at position 47 are parsed by MatchTimeData.parse and may be
            // replaced wholesale by update or adjusted field by field by updateLiveProperty.
            matchTimeData = MatchTimeData.parse(getString(47, detailArr, len));
            heat = getInt(48, detailArr, len);
            lastUpdateTime = getLong(49, detailArr, len);
            // sortFlag is derived last because it depends on matchState, which is already set at
            // this point.
            setMatchSortFlag(this);
        }
        return this;
    }

    /**
     * States 1 to 7 and 50 map to 1, 0 maps to 2, -1 maps to 3, and -2 to -5 map to 4. Any other
     * state leaves sortFlag untouched, so a fresh entity keeps its default of 0.
     */
    public static void setMatchSortFlag(BasketballEntity bean) {
        switch (bean.getMatchState()) {
            case 1:     // 进行中
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 50:
                bean.sortFlag = 1;
                break;
            case 0:     // 未开始
                bean.sortFlag = 2;
                break;
            case -1:     // 结束
                bean.sortFlag = 3;
                break;

            case -2:
            case -3:
            case -4:
            case -5:
                bean.sortFlag = 4;
                break;
        }
    }

    /**
     * The hint uses the plain team-name fields rather than the pageIndex-dependent getters. It
     * also uses the attached league's name, or "", and turns the given scores into strings.
     */
    private MatchHint getHint(int hintType, int homeScore, int awayScore, String section, String matchId) {
        MatchHint re = new MatchHint();
        re.hintType = hintType;
        re.homeTeam = homeTeamName;
        re.awayTeam = awayTeamName;
        re.leagueMatchName = getLeagueName();
        re.section = section;
        re.homeScore = String.valueOf(homeScore);
        re.awayScore = String.valueOf(awayScore);
        re.matchId = matchId;
        return re;
    }

    /**
     * The incoming entity must have a non-null matchId equal to this one and a strictly newer
     * lastUpdateTime. Only state, timing, scores, live text, heat, disclose and narrate are
     * copied; names, odds, league and lottery fields keep their current values.
     */
    public void update(BasketballEntity bean) {
        if (bean == null || bean.getMatchId() == null) {
            return;
        }
        if (!bean.getMatchId().equals(this.matchId)) {
            return;
        }
        if (this.lastUpdateTime >= bean.getLastUpdateTime()) {
            return;
        }
        this.lastUpdateTime = bean.getLastUpdateTime();

        matchState = bean.getMatchState();
        matchRules = bean.getMatchRules();
        leftMatchTime = bean.getLeftMatchTime();
        // This copies the source's display score before getHomeNewScore/getAwayNewScore run on it
        // below. Those calls may raise the source's own homeScore/awayScore, but this entity gets
        // the values as they were before that catch-up.
        homeScore = bean.getHomeScore();
        awayScore = bean.getAwayScore();
        newHomeScore = bean.getHomeNewScore();
        newAwayScore = bean.getAwayNewScore();
        homeFirstScore = bean.getHomeFirstScore();
        awayFirstScore = bean.getAwayFirstScore();
        homeSecondScore = bean.getHomeSecondScore();
        awaySecondScore = bean.getAwaySecondScore();
        homeThirdScore = bean.getHomeThirdScore();
        awayThirdScore = bean.getAwayThirdScore();
        homeFourthScore = bean.getHomeFourthScore();
        awayFourthScore = bean.getAwayFourthScore();
        extraTimeNum = bean.getExtraTimeNum();
        homeExtraScore = bean.getHomeExtraScore();
        awayExtraScore = bean.getAwayExtraScore();
        liveTextList.clear();
        // The list is final, so its contents are replaced rather than the reference, and this
        // entity keeps its own list instance.
        liveTextList.addAll(bean.getLiveTextList());
        lastLiveText = bean.getLastLiveText();
        matchTimeData = bean.getMatchTimeData();
        heat = bean.getHeat();
        disclose = bean.getDisclose();
        narrate = bean.getNarrate();
        setMatchSortFlag(this);
    }

    /**
     * Returns null unless this delta moves the match across a period end while hints are enabled.
     * When this entity has no matchId, the id check is skipped and any delta is accepted.
     */
    public synchronized MatchHint updateLiveProperty(BasketballLiveEntity bean) {
        MatchHint re = null;
        if (bean == null) {
            return re;
        }
        if (matchId != null && !matchId.equals(bean.getMatchId())) {
            return re;
        }

        if (lastUpdateTime >= bean.getLastUpdateTime()) return re;
        lastUpdateTime = bean.getLastUpdateTime();

        // The local matchState holds the new state, while this.matchState still holds the old one
        // until it is committed below. Every comparison in between is therefore an old-to-new
        // transition.
        int matchState = bean.getMatchState();
        matchRules = bean.getMatchRules();
        // A finish time is recorded only on a move to -1 from a late state. For rules 2 that means
        // from 3, 5, 6 or 7; for other rules, from 4, 5, 6 or 7.
        if (matchState == -1) {
            if (matchRules == 2) {
                if (this.matchState == 3 || this.matchState == 5 || this.matchState == 6 || this.matchState == 7) {
                    setFinishTime();
                }
            } else {
                if (this.matchState == 4 || this.matchState == 5 || this.matchState == 6 || this.matchState == 7) {
                    setFinishTime();
                }
            }
        }

        boolean hintEnbaled = false;
        // Hints are allowed when the "followed matches only" preference is off, or when this match
        // is followed.
        if (!AppPreferences.isHintBsktFollowed() || isFollow) {
            hintEnbaled = true;
        }

        if (hintEnbaled) {
            boolean isHintResult = false;
            String section = "";
            // For rules 2, the hints are 1→50 "第1节 结束", 3→5 "第2节 结束" and 3→-1 "比赛结束". Other rules
            // use 1→2, 2→50, 3→4 and 4→5 for the end of each period, and 4→-1 for the end of the
            // match.
            if (matchRules == 2) {
                if (this.matchState == 1 && matchState == 50) {
                    isHintResult = true;
                    section = "第1节 结束";
                } else if (this.matchState == 3) {
                    if (matchState == 5) {
                        isHintResult = true;
                        section = "第2节 结束";
                    } else if (matchState == -1) {
                        isHintResult = true;
                        section = "比赛结束";
                    }
                }
            } else {
                switch (this.matchState) {
                    case 1:
                        if (matchState == 2) {
                            isHintResult = true;
                            section = "第1节 结束";
                        }

                        break;
                    case 2:
                        if (matchState == 50) {
                            isHintResult = true;
                            section = "第2节 结束";
                        }
                        break;
                    case 3:
                        if (matchState == 4) {
                            isHintResult = true;
                            section = "第3节 结束";
                        }
                        break;
                    case 4:
                        if (matchState == 5) {
                            isHintResult = true;
                            section = "第4节 结束";
                        } else if (matchState == -1) {
                            isHintResult = true;
                            section = "比赛结束";
                        }
                        break;
                    default:
                        break;
                }
            }

            if (AppPreferences.isHintBsktFollowed() && !isFollow) {
                isHintResult = false;
            }

            if (isHintResult) {
                // Hint type 4 carries the scores from the delta itself, not this entity's possibly
                // stale display scores.
                re = getHint(4, bean.getHomeScore(), bean.getAwayScore(), section, matchId);

            }
        }

        // The new state is committed only after the transition checks above have read the old one.
        this.matchState = matchState;

        leftMatchTime = bean.getLeftMatchTime();
        // Live scores go only into newHomeScore/newAwayScore. The display pair catches up later
        // through getHomeNewScore/getAwayNewScore.
        newHomeScore = bean.getHomeScore();
        newAwayScore = bean.getAwayScore();
        homeFirstScore = bean.getHomeFirstScore();
        awayFirstScore = bean.getAwayFirstScore();
        homeSecondScore = bean.getHomeSecondScore();
        awaySecondScore = bean.getAwaySecondScore();
        homeThirdScore = bean.getHomeThirdScore();
        awayThirdScore = bean.getAwayThirdScore();
        homeFourthScore = bean.getHomeFourthScore();
        awayFourthScore = bean.getAwayFourthScore();
        extraTimeNum = bean.getExtraTimeNum();
        homeExtraScore = bean.getHomeExtraScore();
        awayExtraScore = bean.getAwayExtraScore();

        String liveText = bean.getLiveText();
        // The list keeps at most two entries: the last text it held and the new one. For example,
        // [a] plus b gives [a, b], then c gives [b, c]. A repeated or empty text leaves the list
        // alone.
        if (!TextUtils.isEmpty(liveText) && !liveText.equals(lastLiveText)) {
            int topCount = 1;
            int listSize = liveTextList.size();
            if (listSize >= topCount) {
                String top = liveTextList.get(listSize - 1);
                liveTextList.clear();
                liveTextList.add(top);
                liveTextList.add(liveText);
            } else {
                liveTextList.add(liveText);
            }

            lastLiveText = liveText;
        }

        // Recomputed here because this.matchState has just changed.
        setMatchSortFlag(this);

        // Time fields are applied only when the delta flags them valid. A MatchTimeData is created
        // on demand if parse or update left none.
        if (bean.isTimeValid()) {
            if (matchTimeData == null) {
                matchTimeData = new MatchTimeData();
            }
            matchTimeData.setTimeRunning(bean.getTimeRunning());
            matchTimeData.setTimeRemaining(bean.getTimeRemaining());
            matchTimeData.setTimeUpdate(bean.getTimeUpdate());

        }

        if(bean.getHeat() > 0){
            heat = bean.getHeat();
        }

        return re;
    }

    public void setSortFlag(int sortFlag) {
        this.sortFlag = sortFlag;
    }

    public int getSortFlag() {
        return sortFlag;
    }

    public List<String> getLiveTextList() {
        return liveTextList;
    }

    public MatchTimeData getMatchTimeData() {
        return matchTimeData;
    }

    public void setMatchTimeData(MatchTimeData matchTimeData) {
        this.matchTimeData = matchTimeData;
    }

    public String getLastLiveText() {
        return lastLiveText;
    }

    public void setLastLiveText(String lastLiveText) {
        this.lastLiveText = lastLiveText;
    }


    public int getIsRollingBall() {
        return isRollingBall;
    }

    public void setIsRollingBall(int isRollingBall) {
        this.isRollingBall = isRollingBall;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Side effect: when the new away score is higher and ScoreFormatter reports no recent click,
     * the display score is raised to it. For example, 80 shown with 82 new leaves awayScore at 82.
     * When the new score is equal or lower, the display score is never lowered.
     */
    public int getAwayNewScore() {
        if (newAwayScore > awayScore) {
            if (!ScoreFormatter.isRecentlyClicked()) {// 最近点击过时显示旧的分数
                awayScore = newAwayScore;
            }
        }
        return newAwayScore;
    }

    /**
     * Same catch-up rule as getAwayNewScore, applied to the home scores.
     */
    public int getHomeNewScore() {
        if (newHomeScore > homeScore) {
            if (!ScoreFormatter.isRecentlyClicked()) {// 最近点击过时显示旧的分数
                homeScore = newHomeScore;
            }
        }
        return newHomeScore;
    }

    // 距上次点击30秒内才记录结束时间
    private void setFinishTime() {
        // Both sides use the server clock, and the window is 30000 ms. Outside the window,
        // finishTime keeps its previous value, which is initially -100.
        if (DateUtil.currentServerMillis() - ScoreFormatter.lastClickTime < 1000 * 30) {
            this.finishTime = DateUtil.currentServerMillis();
        }
    }

    public long getFinishTime() {
        return finishTime;
    }

    /**
     * Unlike the private no-argument overload, this sets the value directly without checking the
     * click window.
     */
    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }
}
