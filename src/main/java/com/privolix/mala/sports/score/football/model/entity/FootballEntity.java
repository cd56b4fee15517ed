/*
 * Parses one caret-separated match record into a football match entity, derives display text
 * (score, half score, corner score) and sort keys from the raw fields, and keeps the entity
 * current by merging later snapshots. parse fills the fields by fixed position. It then relies on
 * setMatchStartState and setMatchSortFlag to turn matchState into isMatchStart and sortFlag.
 * update copies live fields from another full entity, while updateLiveProperty merges a live delta
 * and may return a MatchHint for a goal, red card or corner change. Both merges drop input whose
 * lastUpdateTime is not strictly newer than the stored one, so that stamp orders every merge. The
 * team-name getters pick a name variant from the shared static MatchListState.pageCount.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.model.custom.DataScheduleExplain;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.config.MatchListState;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;
import app.util.DateUtil;
import app.util.TextUtil;

/**
 * Fields are public and also reachable through getters and setters. The setters write one field
 * each and never rebuild derived text such as score, halfScore or cornerBallScore. The only
 * exception is setMatchState, which also recomputes isMatchStart.
 */
public class FootballEntity extends BaseMatchEntity {
    public String  matchId;              //赛事Id
    public String leagueMatchId;        //联赛ID
    /**
     * Only parse writes this, and only when leagueMatchId is non-empty, so an entity with an empty
     * league id keeps 0 here.
     */
    public int     leagueMatchIntId = 0; //联赛ID (转int型)
    public boolean isFollow         = false; //是否关注
    /**
     * Stays -100 until updateLiveProperty sees a move into the finished state from second half,
     * overtime or penalties inside its time window; it then holds the server time in millis.
     */
    public long    finishTime       = -100;
    public int            matchState;    //比赛状态 : 未开赛/进行中/已结束/延期/取消/中断/腰斩/待定
    public String matchTime; //比赛时间
    public String matchStartTime; //比赛开赛时间
    public long actualStartTimeMillis; // 实际开赛时间
    public  MatchTimeData matchTimeData;      //比赛时间数据
    public String homeTeamName; //主队名称
    public String awayTeamName; //客队名称
    public String score; //比分
    /**
     * Derived from matchState by setMatchStartState in parse and setMatchState; update and
     * updateLiveProperty assign matchState directly and leave this flag as it was.
     */
    public boolean isMatchStart; //赛事是否开始
    /**
     * parse sets this to -100 when the raw field is empty and to the parsed float otherwise, so
     * -100 marks an absent line rather than a real value.
     */
    public float yaPan; //亚盘赔率
    public String yaPanStr;//亚盘盘口文本
    public String halfScore; //半场比分
    public String cornerBallScore;//角球比分
    /**
     * Uses the same -100 rule as yaPan when the raw field is empty.
     */
    public float daXiaoBall; //大小球赔率(带小数)
    public String daXiaoBallStr;//大小球盘口文本
    public String homeHalfScore; //主队半场比分
    public String awayHalfScore; //客队半场比分
    public String homeScore;  //主队比分
    public String awayScore;  //客队比分
    public String matchDesc;  //比赛描述
    public String homeRedCount; //主队红卡数量
    public String awayRedCount; //客队红卡数量
    public String homeYellowCount; //主队黄卡数量
    public String awayYellowCount; //客队黄卡数量
    public String homeCornerBall; //主队角球数量
    public String awayCornerBall; //客队角球数量
    public int zhenRong; // 0:未知 ,1:主进攻 ,2:客进攻
    public String extraTips; //额外提示信息
    public int disclose; //防爆门广告标识
    public int narrate; //解说直播标识
    public int heat;//热度标识
    /**
     * Recomputed by setMatchSortFlag after parse and after each updateLiveProperty merge; update
     * does not recompute it.
     */
    public int sortFlag; //1为【进行中】、2为【未开赛】、3为【完赛】、4为【取消、待定、推迟、腰斩、中断、异常】
    /**
     * parse never fills this; it is attached only through setLeague. Until then the league getters
     * return their fallbacks and hints carry no league name.
     */
    public FootballLeagueMatchEntity mLeague; //联赛信息
    public String footBallIssue; // 足球期号
    public int isBet; //是否可投注
    public int   isRollingBall; //是否是滚球
    public String              homeId;  // 主队ID
    public String              awayId;  // 客队ID
    public float               immediateTotalHandicap; //即时盘口-总分
    public String              immediateTotalHandicapName;//即时盘口-总分(平,半球)
    public float               immediateAsiaHandicap; //即时盘口-亚盘
    public String              immediateAsiaHandicapName;//即时盘口-亚盘(平,半球)
    /**
     * The three lottery sort keys are written only when their gating flag and issue string pass
     * the checks in parse; otherwise they keep 0.
     */
    public int                 sortByMatchLotteryWeek; //6场半场全场 期号 星期逻辑序号
    public int                 sortByMatchLotteryNumber; //6场半场全场 期号 场次序号
    public int                 sortByDanChangSession; //单场 期号 期号逻辑序号
    public int                 daGuanFlag; //大冠 0 不是大冠 1是大冠
    public int                 footBallLottery;//是否可做竞彩，0=不可做竞彩 1=可做竞彩
    public int                 matchLottery;//是否可做6场半场全场 0=不可做6场半场全场 1=可做6场半场全场
    public String              matchLotterySession;//6场半场全场 期号
    public           int                 danChang; //是否单场
    public           String              danChangIssue; //单场期号
    public           DataScheduleExplain matchExpand; //扩展信息
    public           String              homeNameComplex;
    public           String              homeNameEnglish;
    public           String              homeNameDialect;
    public           String              awayNameComplex;
    public           String              awayNameEnglish;
    public           String              awayNameDialect;
    public           String              homeRanking; //主队排名
    public           String              awayRanking; //客队排名
    public           String              homeRankingNumber; //主队排名数字
    public           String              awayRankingNumber; //客队排名数字
    public           String              homeOverScore; //主队加时比分
    public           String              awayOverScore; //客队加时比分
    public           String              homeTag; //主队标签
    public           String              awayTag; //客队标签
    public           int                 isHaveAnimLivePlay; //是否有动画直播 0 没有 1有
    public           int                 isHaveMatchInfo; //是否有比赛统计信息 0 没有 1有
    public           int                 isHaveVideoLivePlay; //是否有视频直播 0 没有 1有
    /**
     * Version stamp for merges: update and updateLiveProperty ignore a snapshot whose stamp is
     * equal or older, and on acceptance this field takes the incoming stamp.
     */
    public           long                lastUpdateTime;
    /**
     * Reads each field by fixed index through the base-class getString/getInt/getLong helpers,
     * then builds the derived text and sort keys from those raw fields. Null or empty input
     * changes nothing and still returns this, so callers always get the same instance back.
     */
    @Override
    public IEntity parse(String resp) {
        if (!TextUtils.isEmpty(resp)) {
            // The caret is escaped because split takes a regex, and an unescaped ^ is an anchor.
            // String.split also drops trailing empty strings, so len can be smaller than the
            // highest index read; that is why len is passed with the array to every getter.
            String[] value = resp.split("\\^");
            int len = value.length;

            matchId = getString(0, value, len);//赛事Id
            leagueMatchId = getString(1, value, len);//联赛Id
            if (!TextUtils.isEmpty(leagueMatchId)) {
                leagueMatchIntId = TextUtil.parseIntOrZero(leagueMatchId);
            }
            matchState = getInt(2, value, len, 0);//比赛状态 : 未开赛/进行中/已结束/延期/取消/中断/腰斩/待定
            // Called right after the state is read, so isMatchStart always matches the state that
            // was parsed.
            setMatchStartState(matchState);
            matchTime = getString(3, value, len);//比赛时间
            matchStartTime = getString(4, value, len);//比赛开赛时间
            homeTeamName = getString(5, value, len);//主队名
            awayTeamName = getString(6, value, len);//客队名
            homeScore = getString(7, value, len, "0"); //主队比分
            awayScore = getString(8, value, len, "0"); //客队比分
            homeHalfScore = getString(9, value, len, "0");//主队半场比分
            awayHalfScore = getString(10, value, len, "0");//客队半场比分
            homeRedCount = getString(11, value, len);//主队红卡数量
            awayRedCount = getString(12, value, len);//客队红卡数量
            homeYellowCount = getString(13, value, len);//主队黄卡数量
            awayYellowCount = getString(14, value, len);//客队黄卡数量
            homeCornerBall = getString(15, value, len, "0"); //主队角球数量
            awayCornerBall = getString(16, value, len, "0"); //客队角球数量
            // The local daxiaoBallStr (lower-case x) holds the raw field, and the field
            // daXiaoBallStr receives the formatted text. Both the float and the text come from the
            // same raw string, and an empty string produces the -100 / "" pair. The immediate
            // total handicap below uses the same formatter.
            String daxiaoBallStr = getString(17, value, len);//大小球赔率
            if (TextUtils.isEmpty(daxiaoBallStr)) {
                daXiaoBall = -100;
                daXiaoBallStr = "";
            } else {
                daXiaoBall = TextUtil.parseFloatOrDefault(daxiaoBallStr, 0f);
                daXiaoBallStr = MatchTextHelper.formatHandicapFromString(daxiaoBallStr);
            }
            // The Asian line goes through formatHandicapString, a different formatter from the
            // over/under line. The immediate Asian handicap below follows the same pairing.
            String panPanStr = getString(18, value, len);//亚盘赔率
            if (TextUtils.isEmpty(panPanStr)) {
                yaPan = -100;
                yaPanStr = "";
            } else {

                yaPan = TextUtil.parseFloatOrDefault(panPanStr, 0f);

                yaPanStr = MatchTextHelper.formatHandicapString(panPanStr);
            }
            zhenRong = getInt(19, value, len, 0);//进攻方  0：未知，1：主队，2.客队
            getInt(20, value, len);//未使用
            homeRanking = getString(21, value, len);//主队排名
            awayRanking = getString(22, value, len);//客队排名
            String matchExpandStr = getString(23, value, len);//扩展信息
            // When this field is empty, matchExpand keeps its previous value (null on a fresh
            // entity) and is still handed to addExtras at the end of parse.
            if (!TextUtils.isEmpty(matchExpandStr)) {
                matchExpand = DataScheduleExplain.parse(matchExpandStr);
            }
            footBallLottery = getInt(24, value, len);//是否竞足 0：不可以 ,1：可以
            matchLottery = getInt(25, value, len);//是否可做6场半场全场 0：不可以 ，1：可以
            matchLotterySession = getString(26, value, len);//6场半场全场 期号
            // The length check of at least 3 guards the character access and substring(2), so the
            // lottery number is never parsed from an empty string. The week key comes from
            // getSecondCharIndex, and the number comes from index 2 onward. For example, a session
            // "ab123" gives sortByMatchLotteryNumber 123.
            if (matchLottery == 1 && !TextUtils.isEmpty(matchLotterySession) && matchLotterySession.length() >= 3) {
                sortByMatchLotteryWeek = MatchTextHelper.getSecondCharIndex(matchLotterySession);
                String matchLotteryNumber = matchLotterySession.substring(2);
                sortByMatchLotteryNumber = TextUtil.parseIntOrZero(matchLotteryNumber);
            }
            danChang = getInt(27, value, len);//是否可以做单场 0：不可以 ，1：可以
            danChangIssue = getString(28, value, len);//单场期号
            // The single-match issue becomes a sort key only when danChang is 1; otherwise
            // sortByDanChangSession keeps 0.
            if (danChang == 1 && !TextUtils.isEmpty(danChangIssue)) {
                sortByDanChangSession = TextUtil.parseIntOrZero(danChangIssue);
            }
            homeId = getString(29, value, len);//主队ID
            awayId = getString(30, value, len);//客队ID
            footBallIssue = getString(31, value, len);//足彩期号
            isBet = getInt(32, value, len);//是否可投注
            disclose = getInt(33, value, len);
            isRollingBall = getInt(34, value, len);//是否滚球：0,否， 1    是；
            homeNameComplex = getString(35, value, len);//主队繁体名
            homeNameEnglish = getString(36, value, len);//主队英文名
            homeNameDialect = getString(37, value, len);//主队方言名
            awayNameComplex = getString(38, value, len);//客队繁体名
            awayNameEnglish = getString(39, value, len);//客队英文名
            awayNameDialect = getString(40, value, len);//客队方言名

            isHaveAnimLivePlay = getInt(41, value, len);//是否有动画直播 0 没有 1有
            isHaveMatchInfo = getInt(42, value, len);//是否有比赛统计信息 0 没有 1有
            isHaveVideoLivePlay = getInt(43, value, len);//是否有视频直播 0 没有 1有


            daGuanFlag = getInt(44, value, len);//是否大冠 0：不是 1：是
            // These locals are read here but used only after the derived text is built: the two
            // handicap strings fill the immediate handicap fields, and alwaysFlag, extraInfoStr
            // and newsCountStr go to DataScheduleExplain.addExtras.
            int alwaysFlag = getInt(45, value, len);
            String totalHalfStr = getString(46, value, len); //即时盘口-总分
            String asiaStr = getString(47, value, len); //即时盘口-亚盘
            String newsCountStr = getString(48, value, len);
            String extraInfoStr = getString(49, value, len);
            // Unlike matchExpand, MatchTimeData.parse is called whether or not the field is empty,
            // and its result always replaces matchTimeData.
            matchTimeData = MatchTimeData.parse(getString(50, value, len));
            heat = getInt(51, value, len);
            // This stamp is what update and updateLiveProperty compare against, so a parsed record
            // sets the baseline for later merges.
            lastUpdateTime = getLong(53, value, len);
            extraTips = getString(54, value, len);

            // Built after both half scores are read. For example, home "1" and away "0" give "半
            // 1:0".
            halfScore = "半 " + homeHalfScore + ":" + awayHalfScore; // 半场比分的显示文本

            // The score text depends on matchState as well as the two scores, so it must be built
            // after the state is read.
            score = MatchTextHelper.formatScoreText(matchState, homeScore, awayScore);

            // For example, corner counts "5" and "3" give "5-3".
            cornerBallScore = homeCornerBall + "-" + awayCornerBall;   // 角球比分的显示文本

            // Needs matchState, which was already set above; a state that no case lists leaves
            // sortFlag at its previous value.
            setMatchSortFlag(this);

            if (TextUtils.isEmpty(totalHalfStr)) {
                immediateTotalHandicap = -100;
                immediateTotalHandicapName = "";
            } else {
                immediateTotalHandicap = TextUtil.parseFloatOrDefault(totalHalfStr, 0f);
                immediateTotalHandicapName = MatchTextHelper.formatHandicapFromString(totalHalfStr);
            }

            if (TextUtils.isEmpty(asiaStr)) {
                immediateAsiaHandicap = -100;
                immediateAsiaHandicapName = "";
            } else {
                immediateAsiaHandicap = TextUtil.parseFloatOrDefault(asiaStr, 0f);
                immediateAsiaHandicapName = MatchTextHelper.formatHandicapString(asiaStr);
            }

            // Runs last so it receives the expansion parsed from field 23, or null, together with
            // the three extras read earlier; its return value replaces matchExpand.
            matchExpand = DataScheduleExplain.addExtras(matchExpand, alwaysFlag, extraInfoStr, newsCountStr);
            // Derived from the state and both time strings. updateLiveProperty recomputes it the
            // same way after it changes those inputs.
            actualStartTimeMillis = MatchTextHelper.getHalfStartTime(matchState, matchTime, matchStartTime);
        }
        return this;
    }

    /**
     * Only the interrupted, suspended, finished, first-half, half-time, second-half, overtime and
     * penalty states count as started. Postponed, pending, not started, cancelled and any unlisted
     * value all give false.
     */
    private void setMatchStartState(int matchState) {
        switch (matchState) {
            case MatchTextHelper.STATUS_POSTPONED:
            case MatchTextHelper.STATUS_PENDING:
                isMatchStart = false;
                break;
            case MatchTextHelper.STATUS_INTERRUPTED:
            case MatchTextHelper.STATUS_SUSPENDED:
            case MatchTextHelper.STATUS_FINISHED:
            case MatchTextHelper.STATUS_FIRST_HALF:
            case MatchTextHelper.STATUS_HALF_TIME:
            case MatchTextHelper.STATUS_SECOND_HALF:
            case MatchTextHelper.STATUS_OVERTIME:
            case MatchTextHelper.STATUS_PENALTY:
                isMatchStart = true;
                break;
            case MatchTextHelper.STATUS_NOT_STARTED:
                isMatchStart = false;
                break;
            case MatchTextHelper.STATUS_CANCELLED:
                isMatchStart = false;
                break;
            default:
                isMatchStart = false;
                break;
        }
    }

    /**
     * Reads the state through getMatchState on the entity passed in, which every call here passes
     * as this. The five abnormal states map to 4, finished to 3, not started to 2 and in-play
     * states to 1. There is no default branch, so any other value leaves sortFlag unchanged (0 on
     * a fresh entity).
     */
    private void setMatchSortFlag(FootballEntity scheduleEntity) {
        int matchState = scheduleEntity.getMatchState();

        switch (matchState) {
            case MatchTextHelper.STATUS_POSTPONED:
            case MatchTextHelper.STATUS_INTERRUPTED:
            case MatchTextHelper.STATUS_SUSPENDED:
            case MatchTextHelper.STATUS_PENDING:
            case MatchTextHelper.STATUS_CANCELLED:
                scheduleEntity.sortFlag = 4;
                break;
            case MatchTextHelper.STATUS_FINISHED:
                scheduleEntity.sortFlag = 3;
                break;
            case MatchTextHelper.STATUS_NOT_STARTED:
                scheduleEntity.sortFlag = 2;
                break;
            case MatchTextHelper.STATUS_FIRST_HALF:
            case MatchTextHelper.STATUS_HALF_TIME:
            case MatchTextHelper.STATUS_SECOND_HALF:
            case MatchTextHelper.STATUS_OVERTIME:
            case MatchTextHelper.STATUS_PENALTY:
                scheduleEntity.sortFlag = 1;
                break;
        }
    }

    public long getActualStartTimeMillis() {
        return actualStartTimeMillis;
    }
    public int getAnimLiveBroadcastFlag() {
        return isHaveAnimLivePlay;
    }

    public String getAwayCornerBall() {
        return awayCornerBall;
    }

    public String getAwayHalfScore() {
        return awayHalfScore;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getAwayOverScore() {
        return awayOverScore;
    }

    public String getAwayRanking() {
        return awayRanking;
    }

    public String getAwayRedCount() {
        return awayRedCount;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getAwayTag() {
        return awayTag;
    }

    /**
     * Starts with awayTeamName, then lets pageCount 1, 2 or 3 swap in the complex, dialect or
     * English variant. Any other pageCount keeps the default. An empty chosen variant also falls
     * back, so pageCount 3 with an empty awayNameEnglish returns awayTeamName.
     */
    public String getAwayTeamName() {
        String teamName = awayTeamName;
        switch (MatchListState.pageCount) {
            case 1:
                teamName = awayNameComplex;
                break;
            case 2:
                teamName = awayNameDialect;
                break;
            case 3:
                teamName = awayNameEnglish;
                break;
        }
        return TextUtils.isEmpty(teamName) ? awayTeamName : teamName;
    }

    public String getAwayYellowCount() {
        return awayYellowCount;
    }

    public String getCornerBallScore() {
        return cornerBallScore;
    }

    public int getDaGuanFlag() {
        return daGuanFlag;
    }

    public float getDaXiaoBall() {
        return daXiaoBall;
    }

    public String getDaXiaoBallStr() {
        return daXiaoBallStr;
    }

    public int getDanChang() {
        return danChang;
    }

    public String getDanChangIssue() {
        return danChangIssue;
    }

    public int getDisclose() {
        return disclose;
    }

    public String getExtraTips() {
        return extraTips;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getFootBallIssue() {
        return footBallIssue;
    }

    public int getFootBallLottery() {
        return footBallLottery;
    }

    public String getHalfScore() {
        return halfScore;
    }

    public int getHeat() {
        return heat;
    }

    public String getHomeCornerBall() {
        return homeCornerBall;
    }

    public String getHomeHalfScore() {
        return homeHalfScore;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeOverScore() {
        return homeOverScore;
    }

    public String getHomeRanking() {
        return homeRanking;
    }

    public String getHomeRedCount() {
        return homeRedCount;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getHomeTag() {
        return homeTag;
    }

    /**
     * Same selection over the home fields as getAwayTeamName. getHint reads homeTeamName directly
     * and does not go through this getter.
     */
    public String getHomeTeamName() {
        String teamName = homeTeamName;
        switch (MatchListState.pageCount) {
            case 1:
                teamName = homeNameComplex;
                break;
            case 2:
                teamName = homeNameDialect;
                break;
            case 3:
                teamName = homeNameEnglish;
                break;
        }
        return TextUtils.isEmpty(teamName) ? homeTeamName : teamName;
    }

    public String getHomeYellowCount() {
        return homeYellowCount;
    }

    public float getImmediateAsiaHandicap() {
        return immediateAsiaHandicap;
    }

    public String getImmediateAsiaHandicapName() {
        return immediateAsiaHandicapName;
    }

    public float getImmediateTotalHandicap() {
        return immediateTotalHandicap;
    }

    public String getImmediateTotalHandicapName() {
        return immediateTotalHandicapName;
    }

    public int getIsBet() {
        return isBet;
    }

    public int getIsHaveMatchInfo() {
        return isHaveMatchInfo;
    }

    public int getIsRollingBall() {
        return isRollingBall;
    }
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLeagueMatchId() {
        return leagueMatchId;
    }

    public int getLeagueMatchIntId() {
        return leagueMatchIntId;
    }

    /**
     * Returns an empty string rather than null when no league is attached.
     */
    public String getLeagueName() {
        if (mLeague != null) {
            return mLeague.getLeagueName();
        }
        return "";
    }

    public String getMatchDesc() {
        return matchDesc;
    }

    public DataScheduleExplain getMatchExpand() {
        return matchExpand;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchLottery() {
        return matchLottery;
    }

    public String getMatchLotterySession() {
        return matchLotterySession;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public MatchTimeData getMatchTimeData() {
        return matchTimeData;
    }

    public int getNarrate() {
        return narrate;
    }

    public String getScore() {
        return score;
    }

    public int getSortByDanChangSession() {
        return sortByDanChangSession;
    }

    /**
     * Without an attached league this returns 1000 instead of a league-derived flag.
     */
    public int getSortByLeagueLevelFlag() {
        if (mLeague != null) {
            return mLeague.getSortByLevelFlag();
        }
        return 1000;
    }

    public int getSortByMatchLotteryNumber() {
        return sortByMatchLotteryNumber;
    }

    public int getSortByMatchLotteryWeek() {
        return sortByMatchLotteryWeek;
    }

    public int getSortFlag() {
        return sortFlag;
    }

    public int getVideoLiveBroadcastFlag() {
        return isHaveVideoLivePlay;
    }

    public float getYaPan() {
        return yaPan;
    }

    public String getYaPanStr() {
        return yaPanStr;
    }

    public int getZhenRong() {
        return zhenRong;
    }

    /**
     * False whenever no league has been attached through setLeague.
     */
    public boolean isLevelOneLeague() {
        if (mLeague != null) {
            return mLeague.isLevelOneLeague();
        }
        return false;
    }

    public boolean isMatchStart() {
        return isMatchStart;
    }

    public void setActualStartTimeMillis(long actualStartTimeMillis) {
        this.actualStartTimeMillis = actualStartTimeMillis;
    }

    public void setAwayCornerBall(String awayCornerBall) {
        this.awayCornerBall = awayCornerBall;
    }

    public void setAwayHalfScore(String awayHalfScore) {
        this.awayHalfScore = awayHalfScore;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public void setAwayOverScore(String awayOverScore) {
        this.awayOverScore = awayOverScore;
    }

    public void setAwayRanking(String awayRanking) {
        this.awayRanking = awayRanking;
    }

    public void setAwayRedCount(String awayRedCount) {
        this.awayRedCount = awayRedCount;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwayTag(String awayTag) {
        this.awayTag = awayTag;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayYellowCount(String awayYellowCount) {
        this.awayYellowCount = awayYellowCount;
    }

    public void setCornerBallScore(String cornerBallScore) {
        this.cornerBallScore = cornerBallScore;
    }

    public void setDaGuanFlag(int daGuanFlag) {
        this.daGuanFlag = daGuanFlag;
    }

    public void setDaXiaoBall(float daXiaoBall) {
        this.daXiaoBall = daXiaoBall;
    }

    public void setDanChang(int danChang) {
        this.danChang = danChang;
    }

    public void setDanChangIssue(String danChangIssue) {
        this.danChangIssue = danChangIssue;
    }

    public void setDisclose(int disclose) {
        this.disclose = disclose;
    }

    public void setExtraTips(String extraTips) {
        this.extraTips = extraTips;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFootBallIssue(String footBallIssue) {
        this.footBallIssue = footBallIssue;
    }

    public void setFootBallLottery(int footBallLottery) {
        this.footBallLottery = footBallLottery;
    }

    public void setHalfScore(String halfScore) {
        this.halfScore = halfScore;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setHomeCornerBall(String homeCornerBall) {
        this.homeCornerBall = homeCornerBall;
    }

    public void setHomeHalfScore(String homeHalfScore) {
        this.homeHalfScore = homeHalfScore;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeOverScore(String homeOverScore) {
        this.homeOverScore = homeOverScore;
    }

    public void setHomeRanking(String homeRanking) {
        this.homeRanking = homeRanking;
    }

    public void setHomeRedCount(String homeRedCount) {
        this.homeRedCount = homeRedCount;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeTag(String homeTag) {
        this.homeTag = homeTag;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeYellowCount(String homeYellowCount) {
        this.homeYellowCount = homeYellowCount;
    }

    public void setImmediateAsiaHandicap(float immediateAsiaHandicap) {
        this.immediateAsiaHandicap = immediateAsiaHandicap;
    }

    public void setImmediateAsiaHandicapName(String immediateAsiaHandicapName) {
        this.immediateAsiaHandicapName = immediateAsiaHandicapName;
    }

    public void setImmediateTotalHandicap(float immediateTotalHandicap) {
        this.immediateTotalHandicap = immediateTotalHandicap;
    }

    public void setImmediateTotalHandicapName(String immediateTotalHandicapName) {
        this.immediateTotalHandicapName = immediateTotalHandicapName;
    }

    public void setIsBet(int isBet) {
        this.isBet = isBet;
    }

    public void setIsHaveMatchInfo(int isHaveMatchInfo) {
        this.isHaveMatchInfo = isHaveMatchInfo;
    }

    public void setIsRollingBall(int isRollingBall) {
        this.isRollingBall = isRollingBall;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * The only shown way to attach league data. It feeds getLeagueName, getSortByLeagueLevelFlag,
     * isLevelOneLeague and the league name in hints.
     */
    public void setLeague(FootballLeagueMatchEntity yuansuLeagueEntity) {
        this.mLeague = yuansuLeagueEntity;
    }

    public void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }

    public void setMatchExpand(DataScheduleExplain matchExpand) {
        this.matchExpand = matchExpand;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchLottery(int matchLottery) {
        this.matchLottery = matchLottery;
    }

    public void setMatchLotterySession(String matchLotterySession) {
        this.matchLotterySession = matchLotterySession;
    }

    /**
     * Sets the flag on its own, so it can disagree with matchState until the next setMatchState or
     * parse.
     */
    public void setMatchStart(boolean isMatchStart) {
        this.isMatchStart = isMatchStart;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    /**
     * Also recomputes isMatchStart, but not sortFlag.
     */
    public void setMatchState(int matchState) {
        this.matchState = matchState;
        setMatchStartState(matchState);
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setMatchTimeData(MatchTimeData matchTimeData) {
        this.matchTimeData = matchTimeData;
    }

    public void setNarrate(int narrate) {
        this.narrate = narrate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSortByDanChangSession(int sortByDanChangSession) {
        this.sortByDanChangSession = sortByDanChangSession;
    }

    public void setSortByMatchLotteryNumber(int sortByMatchLotteryNumber) {
        this.sortByMatchLotteryNumber = sortByMatchLotteryNumber;
    }

    public void setSortByMatchLotteryWeek(int sortByMatchLotteryWeek) {
        this.sortByMatchLotteryWeek = sortByMatchLotteryWeek;
    }

    public void setSortFlag(int sortFlag) {
        this.sortFlag = sortFlag;
    }

    public void setYaPan(float yaPan) {
        this.yaPan = yaPan;
    }

    public void setZhenRong(int zhenRong) {
        this.zhenRong = zhenRong;
    }
    /**
     * Accepts the other entity only if it is non-null, has a non-null id equal to this matchId and
     * carries a strictly newer stamp. If this matchId is null, equals returns false, so such an
     * entity never takes updates here. The copy covers times, state, scores, cards, corners,
     * zhenRong, heat, disclose and narrate; team names, odds and lottery fields stay as they were.
     */
    public void update(FootballEntity footballEntity) {
        if (footballEntity == null)
            return;

        String listMatchId = footballEntity.getMatchId();

        if (listMatchId == null)
            return;

        if (!listMatchId.equals(matchId))
            return;

        // Equal stamps are rejected too, so applying the same snapshot twice changes nothing.
        if (lastUpdateTime >= footballEntity.getLastUpdateTime()) return;

        lastUpdateTime = footballEntity.getLastUpdateTime();

        matchTime = footballEntity.getMatchTime();
        matchStartTime = footballEntity.getMatchStartTime();
        actualStartTimeMillis = footballEntity.getActualStartTimeMillis();
        matchTimeData = footballEntity.getMatchTimeData();
        // Assigned directly, so isMatchStart and sortFlag keep their values from before this copy.
        matchState = footballEntity.getMatchState();

        homeScore = footballEntity.getHomeScore();
        awayScore = footballEntity.getAwayScore();
        score = footballEntity.getScore();

        homeHalfScore = footballEntity.getHomeHalfScore();
        awayHalfScore = footballEntity.getAwayHalfScore();
        halfScore = footballEntity.getHalfScore();

        homeRedCount = footballEntity.getHomeRedCount();
        awayRedCount = footballEntity.getAwayRedCount();
        homeYellowCount = footballEntity.getHomeYellowCount();
        awayYellowCount = footballEntity.getAwayYellowCount();

        homeCornerBall = footballEntity.getHomeCornerBall();
        awayCornerBall = footballEntity.getAwayCornerBall();
        cornerBallScore = footballEntity.getCornerBallScore();

        zhenRong = footballEntity.getZhenRong();

        heat = footballEntity.getHeat();
        disclose = footballEntity.getDisclose();
        narrate = footballEntity.getNarrate();
    }

    /**
     * Overwrites all four immediate handicap values from the item with no stamp or id check, and
     * reads item without a null guard.
     */
    public void updateImmediateHandicapData(FootballImmediateHandicapEntity.FootballImmediateHandicapItem item) {

        immediateTotalHandicap = item.getImmediateTotalHandicap();
        immediateTotalHandicapName = item.getImmediateTotalHandicapName();
        immediateAsiaHandicap = item.getImmediateAsiaHandicap();
        immediateAsiaHandicapName = item.getImmediateAsiaHandicapName();
    }

    /**
     * 用实时数据赋值
     *
     * @param footballLiveEntity
     */
    public synchronized MatchHint updateLiveProperty(FootballLiveEntity footballLiveEntity) {

        // Synchronized on this entity, so two live merges into it cannot interleave their
        // read-compare-write of lastUpdateTime and the scores. A null input or a stale one returns
        // null without touching any field.
        if (footballLiveEntity == null)
            return null;

        String listMatchId = footballLiveEntity.getMatchId();

        // When this matchId is null, the id check is skipped and any live entity gets through.
        if (matchId != null && !matchId.equals(listMatchId))
            return null;

        if (lastUpdateTime >= footballLiveEntity.getLastUpdateTime()) return null;

        lastUpdateTime = footballLiveEntity.getLastUpdateTime();

        // With the followed-only preference on, hints are raised only for followed matches. The
        // fields are still updated either way; only the change indices stay -1, so the method
        // returns null.
        boolean isNeedHint = true;

        if (AppPreferences.isHintMyFollowed()) {
            isNeedHint = isFollow;
        }

        // The local matchState shadows the field. Until the assignment below, this.matchState
        // still holds the previous state.
        int matchState = footballLiveEntity.getMatchState();

        // Needs the previous state, so it must run before this.matchState is overwritten below.
        // 300000 ms is 5 minutes since MatchTextHelper.lastTimeMillis.
        if (matchState == MatchTextHelper.STATUS_FINISHED) {
            // finishTime is stamped only when the match moves from second half, overtime or
            // penalties straight to finished, and only inside the window measured from
            // MatchTextHelper.lastTimeMillis.
            if (this.matchState == MatchTextHelper.STATUS_SECOND_HALF || this.matchState == MatchTextHelper.STATUS_OVERTIME || this.matchState == MatchTextHelper.STATUS_PENALTY) {
                if ((DateUtil.currentServerMillis() - MatchTextHelper.lastTimeMillis) < 300000) {
                    finishTime = DateUtil.currentServerMillis();
                }
            }
        }
        this.matchState = matchState;

        // 1 表示主队变化，0 表示客队变化，-1 表示无变化
        int goalIndex = -1;
        int redCardIndex = -1;
        int cornerBallIndex = -1;

        // The away check runs after the home check and writes the same index. If both scores
        // change in one update, goalIndex ends at 0 (away). The red card and corner checks below
        // follow the same order.
        String homeScore = footballLiveEntity.getHomeScore();

        if (isNeedHint && !this.homeScore.equals(homeScore)) {
            goalIndex = 1;
        }
        this.homeScore = homeScore;

        String awayScore = footballLiveEntity.getAwayScore();

        if (isNeedHint && !this.awayScore.equals(awayScore)) {
            goalIndex = 0;
        }
        this.awayScore = awayScore;

        // Half scores are copied without any change detection, so they never trigger a hint.
        homeHalfScore = footballLiveEntity.getHomeHalfScore();
        awayHalfScore = footballLiveEntity.getAwayHalfScore();

        String homeRedCount = footballLiveEntity.getHomeRedCount();

        if (isNeedHint && !this.homeRedCount.equals(homeRedCount)) {
            redCardIndex = 1;
        }
        this.homeRedCount = homeRedCount;

        String awayRedCount = footballLiveEntity.getAwayRedCount();

        if (isNeedHint && !this.awayRedCount.equals(awayRedCount)) {
            redCardIndex = 0;
        }
        this.awayRedCount = awayRedCount;

        String homeYellowCount = footballLiveEntity.getHomeYellowCount();

        if (isNeedHint && !this.homeYellowCount.equals(homeYellowCount)) {
        }
        this.homeYellowCount = homeYellowCount;

        String awayYellowCount = footballLiveEntity.getAwayYellowCount();

        if (isNeedHint && !this.awayYellowCount.equals(awayYellowCount)) {
        }
        this.awayYellowCount = awayYellowCount;

        String homeCornerBall = footballLiveEntity.getHomeCornerBall();

        if (isNeedHint && !this.homeCornerBall.equals(homeCornerBall)) {
            cornerBallIndex = 1;
        }
        this.homeCornerBall = homeCornerBall;

        String awayCornerBall = footballLiveEntity.getAwayCornerBall();

        if (isNeedHint && !this.awayCornerBall.equals(awayCornerBall)) {
            cornerBallIndex = 0;
        }
        this.awayCornerBall = awayCornerBall;
        // Display text (halfScore, score, cornerBallScore) and matchDesc are taken from the live
        // entity as given rather than rebuilt from the counts merged above.
        zhenRong = footballLiveEntity.getZhenRong();
        matchDesc = footballLiveEntity.getMatchDesc();
        halfScore = footballLiveEntity.getHalfScore();
        score = footballLiveEntity.getScore();
        cornerBallScore = footballLiveEntity.getCornerBallScore();
        // Recomputes sortFlag from the new state. isMatchStart is not recomputed here, because the
        // state was assigned directly.
        setMatchSortFlag(this);
        // Only the hour-minute part from the live entity is merged into the existing matchTime, so
        // the rest of the stored value carries over.
        matchTime = DateUtil.replaceTimeCompact(matchTime, footballLiveEntity.getMatchTimeHourMinute());
        matchStartTime = footballLiveEntity.getMatchStartTime();
        // Must run after both the state and the two time strings are updated, since it derives
        // from all three.
        actualStartTimeMillis = MatchTextHelper.getHalfStartTime(this.matchState, matchTime, matchStartTime);

        // Timing is merged only when the live entity marks it valid. A missing MatchTimeData is
        // created on demand, so an entity parsed without timing can still take live timing.
        if (footballLiveEntity.isTimeValid()) {
            if (matchTimeData == null) {
                matchTimeData = new MatchTimeData();
            }
            matchTimeData.setTimeUpdate(footballLiveEntity.getTimeUpdate());
            matchTimeData.setTimePlayed(footballLiveEntity.getTimePlayed());
            matchTimeData.setTimeRunning(footballLiveEntity.getTimeRunning());
        }

        // Only a positive heat replaces the stored one; zero or a negative value keeps the
        // previous heat.
        if (footballLiveEntity.getHeat() > 0) {
            heat = footballLiveEntity.getHeat();
        }

        // Computed after the state, start time and timing are all merged, so the hint shows the
        // minute for the new state.
        String showTimeStr = MatchTextHelper.getMinuteText(matchTimeData, this.matchState, actualStartTimeMillis, isHaveMatchInfo);

        // Only one hint is returned, with priority goal (type 3), then red card (type 2), then
        // corner (type 1). A goal and a corner change in the same update yield only the goal hint.
        if (goalIndex != -1) {
            return getHint(3, goalIndex, this.homeScore, this.awayScore, showTimeStr, matchId);
        } else if (redCardIndex != -1) {
            return getHint(2, redCardIndex, this.homeRedCount, this.awayRedCount, showTimeStr, matchId);
        } else if (cornerBallIndex != -1) {
            return getHint(1, cornerBallIndex, this.homeCornerBall, this.awayCornerBall, showTimeStr, matchId);
        } else {
            return null;
        }
    }

    /**
     * Any hintTarget other than 1 becomes 0. The homeScore and awayScore parameters carry whatever
     * pair the caller passes, which is red card or corner counts for those hint types. The team
     * names are the raw default names, and leagueMatchName stays unset when no league is attached.
     */
    private MatchHint getHint(int hintType, int hintTarget, String homeScore, String awayScore, String matchTime, String matchId) {
        MatchHint matchHint = new MatchHint();

        matchHint.hintType = hintType;

        if (hintTarget == 1) {
            matchHint.hintTarget = 1;
        } else {
            matchHint.hintTarget = 0;
        }

        if (mLeague != null) {
            matchHint.leagueMatchName = mLeague.getLeagueName();
        }

        matchHint.time = matchTime;
        matchHint.homeTeam = this.homeTeamName;
        matchHint.awayTeam = this.awayTeamName;
        matchHint.homeScore = homeScore;
        matchHint.awayScore = awayScore;
        matchHint.matchId = matchId;

        return matchHint;
    }
}
