/*
 * Models the response of a quick-bet match list. parse turns a JSON string into a new
 * MatchFasterBetEntity whose data list holds one MatchFasterBetItem per match, then stamps every
 * item's betState with BET_STATE_DEFAULT, so any bet state sent in the JSON is discarded. Each
 * item carries team, league, time and weather strings plus two nested trees keyed by play type:
 * betKind holds odds objects (SPF, RQSF, DXQ for football; SF, RFSF, DXF for basketball) and rate
 * holds the matching proportion objects. The odds classes keep a Game and a Last value per
 * outcome, and the rate classes read integer values from JSON keys that are numeric strings
 * through Gson's @SerializedName. Apart from parse and getBetAbortTime, every method is a plain
 * accessor over a public field, so setters and direct field writes reach the same state.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.List;

/**
 * The data list is the only instance state. It stays null until setData is called or parse builds
 * a new object, so readers of getData must handle null as well as an empty list.
 */
public class MatchFasterBetEntity extends BaseEntity {

    /**
     * 默认下注状态
     */
    public static final int BET_STATE_DEFAULT = -1;

    /**
     * 赛事列表
     */
    public List<MatchFasterBetItem> data;

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes this
     * entity.
     */
    public List<MatchFasterBetItem> getData() {
        return data;
    }

    /**
     * Stores the given list as is. Unlike parse, it does not reset betState, so items keep
     * whatever state they already have.
     */
    public void setData(List<MatchFasterBetItem> data) {
        this.data = data;
    }

    /**
     * Returns a new MatchFasterBetEntity built from content and leaves the receiver unchanged, so
     * callers have to use the return value rather than the object parse was called on.
     */
    @Override
    public IEntity parse(String content) {
        // If the parser yields null, the loop is skipped and null is returned; parse catches
        // nothing, so any exception raised while reading the JSON reaches the caller.
        MatchFasterBetEntity matchFasterBetEntity = JsonParser.getGson().fromJson(content, MatchFasterBetEntity.class);
        if (matchFasterBetEntity != null) {
            // Reads the list of the freshly parsed object, not this.data, because the receiver is
            // not the object being filled.
            List<MatchFasterBetItem> dataList = matchFasterBetEntity.data;
            // A missing or empty array leaves nothing to initialise. For a list of three items,
            // each gets BET_STATE_DEFAULT, so all three then report -1 from getBetState.
            if (dataList != null && dataList.size() > 0) {
                // Runs after deserialisation so the reset overwrites any betState value that came
                // from the JSON; the UI-side state therefore always starts from the default.
                for (int i = 0; i < dataList.size(); i++) {
                    MatchFasterBetItem matchFasterBetItem = dataList.get(i);
                    //初始化投注状态
                    matchFasterBetItem.setBetState(BET_STATE_DEFAULT);
                }
            }
        }
        // The same parsed object is returned whether or not its list was touched, including an
        // entity whose data is null.
        return matchFasterBetEntity;
    }

    /**
     * 速投赛事信息
     */
    public static class MatchFasterBetItem {

        /**
         * 赛事ID
         */
        public String matchID;

        /**
         * 赛事状态
         */
        public int matchState;

        /**
         * 下注比赛 主队名称
         */
        public String homeTeamName;

        /**
         * 下注比赛 主队ID
         */
        public String homeTeamID;

        /**
         * 下注比赛 客队ID
         */
        public String awayTeamID;

        /**
         * 下注比赛 客队名称
         */
        public String awayTeamName;

        /**
         * 赛事联赛
         */
        public String leagueName;

        /**
         * 比赛时间
         */
        public String matchTime;

        /**
         * 天气
         */
        public String weather;

        /**
         * 气温
         */
        public String temperature;

        /**
         * 投注类型
         */
        public String betType;

        /**
         * 投注玩法
         */
        public String betKindStr;

        /**
         * 赛事下注状态，默认 -1
         */
        public int betState;

        /**
         * 下注内容
         */
        public String betText;

        /**
         * 各项比例
         */
        public RateItem rate;

        /**
         * 下注内容 赔率
         */
        public MatchFasterBetKind betKind;

        /**
         * 投注链接
         */
        public String bet_url;

        /**
         * Items are built by the parser and then get betState forced to BET_STATE_DEFAULT by the
         * outer parse. Fields absent from the JSON keep their Java defaults: null for strings and
         * objects, 0 for matchState.
         */
        public String getAwayTeamID() {
            return awayTeamID;
        }

        public void setAwayTeamID(String awayTeamID) {
            this.awayTeamID = awayTeamID;
        }

        /**
         * awayTeamIcon and homeTeamIcon are declared at the end of the class, after their
         * accessors, but behave like the other public fields.
         */
        public String getAwayTeamIcon() {
            return awayTeamIcon;
        }

        public void setAwayTeamIcon(String awayTeamIcon) {
            this.awayTeamIcon = awayTeamIcon;
        }

        public String getAwayTeamName() {
            return awayTeamName;
        }

        public void setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
        }

        public String getBet_url() {
            return bet_url;
        }

        public void setBet_url(String bet_url) {
            this.bet_url = bet_url;
        }

        /**
         * 截止投注时间，取比赛时间中的 HH:mm 部分
         */
        public String getBetAbortTime() {
            // Requires at least 16 characters so that substring(11, 16) cannot go out of range;
            // null, empty or shorter values fall through to the empty string.
            if (!TextUtils.isEmpty(matchTime) && matchTime.length() >= 16) {
                // Takes characters 11 to 15. For a value laid out as yyyy-MM-dd HH:mm(:ss), that
                // is HH:mm, e.g. an hour of 19 and minute of 30 give "19:30". A string of another
                // layout yields whatever five characters sit there, since no format is checked.
                return matchTime.substring(11, 16);
            }
            // Callers get an empty string rather than null when no time can be cut out, so the
            // result can be shown directly.
            return "";
        }

        /**
         * Reads -1 on items produced by parse; other values come from setBetState or direct writes
         * to the public field.
         */
        public int getBetState() {
            return betState;
        }

        public void setBetState(int betState) {
            this.betState = betState;
        }

        public String getBetText() {
            return betText;
        }

        public void setBetText(String betText) {
            this.betText = betText;
        }

        public String getBetType() {
            return betType;
        }

        public void setBetType(String betType) {
            this.betType = betType;
        }

        /**
         * Returns null when the JSON carried no betKind object, so callers check before reaching
         * into the per-play odds.
         */
        public MatchFasterBetKind getBetKind() {
            return betKind;
        }

        public void setBetKind(MatchFasterBetKind betKind) {
            this.betKind = betKind;
        }

        public String getHomeTeamID() {
            return homeTeamID;
        }

        public void setHomeTeamID(String homeTeamID) {
            this.homeTeamID = homeTeamID;
        }

        public String getHomeTeamIcon() {
            return homeTeamIcon;
        }

        public void setHomeTeamIcon(String homeTeamIcon) {
            this.homeTeamIcon = homeTeamIcon;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getMatchID() {
            return matchID;
        }

        public void setMatchID(String matchID) {
            this.matchID = matchID;
        }

        public int getMatchState() {
            return matchState;
        }

        public void setMatchState(int matchState) {
            this.matchState = matchState;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        /**
         * Returns null when the JSON carried no rate object; the per-play rate objects inside may
         * be null as well.
         */
        public RateItem getRate() {
            return rate;
        }

        public void setRate(RateItem rate) {
            this.rate = rate;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        /**
         * Declared after the accessors that use them, which Java allows because field order does
         * not affect methods.
         */
        public String homeTeamIcon;
        public String awayTeamIcon;
    }

    /**
     * 下单内容
     */
    public static class MatchFasterBetKind {

        /**
         * 足球 胜平负
         */
        public SPFItem SPF;

        /**
         * 让球胜负
         */
        public RQSFItem RQSF;

        /**
         * 大小球
         */
        public DXQItem DXQ;

        /**
         * 篮球胜负
         */
        public BasketballSFItem SF;

        /**
         * 篮球让分胜负
         */
        public BasketballRFSFItem RFSF;

        /**
         * 篮球大小分
         */
        public BasketballDXFItem DXF;

        /**
         * Each field holds one play type's odds and is left null by Gson when the JSON lacks that
         * key. Callers need a null check before reading any of them and should not assume which
         * sport's fields are filled.
         */
        public SPFItem getSPF() {
            return SPF;
        }

        public void setSPF(SPFItem SPF) {
            this.SPF = SPF;
        }

        public RQSFItem getRQSF() {
            return RQSF;
        }

        public void setRQSF(RQSFItem RQSF) {
            this.RQSF = RQSF;
        }

        public DXQItem getDXQ() {
            return DXQ;
        }

        public void setDXQ(DXQItem DXQ) {
            this.DXQ = DXQ;
        }

        public BasketballSFItem getSF() {
            return SF;
        }

        public void setSF(BasketballSFItem SF) {
            this.SF = SF;
        }

        public BasketballRFSFItem getRFSF() {
            return RFSF;
        }

        public void setRFSF(BasketballRFSFItem RFSF) {
            this.RFSF = RFSF;
        }

        public BasketballDXFItem getDXF() {
            return DXF;
        }

        public void setDXF(BasketballDXFItem DXF) {
            this.DXF = DXF;
        }
    }

    /**
     * 足球 胜平负赔率
     */
    public static class SPFItem {
        /**
         * Game and Last values come in pairs for the three outcomes (guest win, home win,
         * standoff). As primitives they read 0 when a key is absent, which cannot be told apart
         * from a 0 that was actually sent.
         */
        public float GameGuestWin;
        public float GameHomeWin;
        public float GameStandoff;
        public float LastGuestWin;
        public float LastHomeWin;
        public float LastStandoff;

        public float getGameGuestWin() {
            return GameGuestWin;
        }

        public void setGameGuestWin(float gameGuestWin) {
            GameGuestWin = gameGuestWin;
        }

        public float getGameHomeWin() {
            return GameHomeWin;
        }

        public void setGameHomeWin(float gameHomeWin) {
            GameHomeWin = gameHomeWin;
        }

        public float getGameStandoff() {
            return GameStandoff;
        }

        public void setGameStandoff(float gameStandoff) {
            GameStandoff = gameStandoff;
        }

        public float getLastGuestWin() {
            return LastGuestWin;
        }

        public void setLastGuestWin(float lastGuestWin) {
            LastGuestWin = lastGuestWin;
        }

        public float getLastHomeWin() {
            return LastHomeWin;
        }

        public void setLastHomeWin(float lastHomeWin) {
            LastHomeWin = lastHomeWin;
        }

        public float getLastStandoff() {
            return LastStandoff;
        }

        public void setLastStandoff(float lastStandoff) {
            LastStandoff = lastStandoff;
        }
    }

    /**
     * 让球胜负赔率
     */
    public static class RQSFItem {
        /**
         * Instead of SPFItem's three outcomes, this class holds Away and Home odds plus a separate
         * GameOdds/LastOdds value, with the same Game/Last pairing.
         */
        public float GameAwayOdds;
        public float GameHomeOdds;
        public float GameOdds;
        public float LastAwayOdds;
        public float LastHomeOdds;
        public float LastOdds;

        public float getGameAwayOdds() {
            return GameAwayOdds;
        }

        public void setGameAwayOdds(float gameAwayOdds) {
            GameAwayOdds = gameAwayOdds;
        }

        public float getGameHomeOdds() {
            return GameHomeOdds;
        }

        public void setGameHomeOdds(float gameHomeOdds) {
            GameHomeOdds = gameHomeOdds;
        }

        public float getGameOdds() {
            return GameOdds;
        }

        public void setGameOdds(float gameOdds) {
            GameOdds = gameOdds;
        }

        public float getLastAwayOdds() {
            return LastAwayOdds;
        }

        public void setLastAwayOdds(float lastAwayOdds) {
            LastAwayOdds = lastAwayOdds;
        }

        public float getLastHomeOdds() {
            return LastHomeOdds;
        }

        public void setLastHomeOdds(float lastHomeOdds) {
            LastHomeOdds = lastHomeOdds;
        }

        public float getLastOdds() {
            return LastOdds;
        }

        public void setLastOdds(float lastOdds) {
            LastOdds = lastOdds;
        }
    }

    /**
     * 大小球赔率
     */
    public static class DXQItem {
        /**
         * Same field layout as BasketballDXFItem. The two are distinct types, so a value of one
         * cannot be assigned to the other slot of MatchFasterBetKind.
         */
        public float GameBigOdds;
        public float GameOdds;
        public float GameSmallOdds;
        public float LastBigOdds;
        public float LastOdds;
        public float LastSmallOdds;

        public float getGameBigOdds() {
            return GameBigOdds;
        }

        public void setGameBigOdds(float gameBigOdds) {
            GameBigOdds = gameBigOdds;
        }

        public float getGameOdds() {
            return GameOdds;
        }

        public void setGameOdds(float gameOdds) {
            GameOdds = gameOdds;
        }

        public float getGameSmallOdds() {
            return GameSmallOdds;
        }

        public void setGameSmallOdds(float gameSmallOdds) {
            GameSmallOdds = gameSmallOdds;
        }

        public float getLastBigOdds() {
            return LastBigOdds;
        }

        public void setLastBigOdds(float lastBigOdds) {
            LastBigOdds = lastBigOdds;
        }

        public float getLastOdds() {
            return LastOdds;
        }

        public void setLastOdds(float lastOdds) {
            LastOdds = lastOdds;
        }

        public float getLastSmallOdds() {
            return LastSmallOdds;
        }

        public void setLastSmallOdds(float lastSmallOdds) {
            LastSmallOdds = lastSmallOdds;
        }
    }

    /**
     * 篮球胜负赔率
     */
    public static class BasketballSFItem {
        /**
         * Has no standoff fields, unlike SPFItem, so only the two win outcomes are carried.
         */
        public float GameGuestWin;
        public float GameHomeWin;
        public float LastGuestWin;
        public float LastHomeWin;

        public float getGameGuestWin() {
            return GameGuestWin;
        }

        public void setGameGuestWin(float gameGuestWin) {
            GameGuestWin = gameGuestWin;
        }

        public float getGameHomeWin() {
            return GameHomeWin;
        }

        public void setGameHomeWin(float gameHomeWin) {
            GameHomeWin = gameHomeWin;
        }

        public float getLastGuestWin() {
            return LastGuestWin;
        }

        public void setLastGuestWin(float lastGuestWin) {
            LastGuestWin = lastGuestWin;
        }

        public float getLastHomeWin() {
            return LastHomeWin;
        }

        public void setLastHomeWin(float lastHomeWin) {
            LastHomeWin = lastHomeWin;
        }
    }

    /**
     * 篮球让分胜负赔率
     */
    public static class BasketballRFSFItem {
        /**
         * Mirrors RQSFItem field for field, including names, but is a separate type held in the
         * RFSF slot.
         */
        public float GameAwayOdds;
        public float GameHomeOdds;
        public float GameOdds;
        public float LastAwayOdds;
        public float LastHomeOdds;
        public float LastOdds;

        public float getGameAwayOdds() {
            return GameAwayOdds;
        }

        public void setGameAwayOdds(float gameAwayOdds) {
            GameAwayOdds = gameAwayOdds;
        }

        public float getGameHomeOdds() {
            return GameHomeOdds;
        }

        public void setGameHomeOdds(float gameHomeOdds) {
            GameHomeOdds = gameHomeOdds;
        }

        public float getGameOdds() {
            return GameOdds;
        }

        public void setGameOdds(float gameOdds) {
            GameOdds = gameOdds;
        }

        public float getLastAwayOdds() {
            return LastAwayOdds;
        }

        public void setLastAwayOdds(float lastAwayOdds) {
            LastAwayOdds = lastAwayOdds;
        }

        public float getLastHomeOdds() {
            return LastHomeOdds;
        }

        public void setLastHomeOdds(float lastHomeOdds) {
            LastHomeOdds = lastHomeOdds;
        }

        public float getLastOdds() {
            return LastOdds;
        }

        public void setLastOdds(float lastOdds) {
            LastOdds = lastOdds;
        }
    }

    /**
     * 篮球大小分赔率
     */
    public static class BasketballDXFItem {
        public float GameBigOdds;
        public float GameOdds;
        public float GameSmallOdds;
        public float LastBigOdds;
        public float LastOdds;
        public float LastSmallOdds;

        public float getGameBigOdds() {
            return GameBigOdds;
        }

        public void setGameBigOdds(float gameBigOdds) {
            GameBigOdds = gameBigOdds;
        }

        public float getGameOdds() {
            return GameOdds;
        }

        public void setGameOdds(float gameOdds) {
            GameOdds = gameOdds;
        }

        public float getGameSmallOdds() {
            return GameSmallOdds;
        }

        public void setGameSmallOdds(float gameSmallOdds) {
            GameSmallOdds = gameSmallOdds;
        }

        public float getLastBigOdds() {
            return LastBigOdds;
        }

        public void setLastBigOdds(float lastBigOdds) {
            LastBigOdds = lastBigOdds;
        }

        public float getLastOdds() {
            return LastOdds;
        }

        public void setLastOdds(float lastOdds) {
            LastOdds = lastOdds;
        }

        public float getLastSmallOdds() {
            return LastSmallOdds;
        }

        public void setLastSmallOdds(float lastSmallOdds) {
            LastSmallOdds = lastSmallOdds;
        }
    }

    /**
     * 各项比例
     */
    public static class RateItem {

        /**
         * Each slot pairs with the same-named slot in MatchFasterBetKind. The basketball slots
         * (SF, RFSF, DXF) are declared first and the football ones after, and any slot missing
         * from the JSON stays null.
         */
        public BasketballSFRate SF;

        public BasketballSFRate getSF() {
            return SF;
        }

        public void setSF(BasketballSFRate SF) {
            this.SF = SF;
        }

        public BasketballRFSFRate RFSF;

        public BasketballRFSFRate getRFSF() {
            return RFSF;
        }

        public void setRFSF(BasketballRFSFRate RFSF) {
            this.RFSF = RFSF;
        }

        public BasketballDXFRate DXF;

        public BasketballDXFRate getDXF() {
            return DXF;
        }

        public void setDXF(BasketballDXFRate DXF) {
            this.DXF = DXF;
        }

        /**
         * 大小球
         */
        public DXQRate DXQ;

        public DXQRate getDXQ() {
            return DXQ;
        }

        public void setDXQ(DXQRate DXQ) {
            this.DXQ = DXQ;
        }

        /**
         * 让球胜负
         */
        public RQSFRate RQSF;

        public RQSFRate getRQSF() {
            return RQSF;
        }

        public void setRQSF(RQSFRate RQSF) {
            this.RQSF = RQSF;
        }

        /**
         * 足球 胜平负
         */
        public SPFRate SPF;

        public SPFRate getSPF() {
            return SPF;
        }

        public void setSPF(SPFRate SPF) {
            this.SPF = SPF;
        }
    }

    /**
     * 胜平负
     */
    public static class SPFRate {
        //"3"主队胜利
        //"1"主平赛果
        //"0"主负赛果

        @SerializedName("0")
        public int fail;
        /**
         * Gson maps the JSON keys "0", "1" and "3" onto fail, flat and win; any other key in this
         * object, such as "2", is ignored.
         */
        @SerializedName("1")
        public int flat;
        @SerializedName("3")
        public int win;


        public int getFail() {
            return fail;
        }

        public void setFail(int fail) {
            this.fail = fail;
        }

        public int getFlat() {
            return flat;
        }

        public void setFlat(int flat) {
            this.flat = flat;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * 让球胜负
     */
    public static class RQSFRate {
        //"2"主队胜利
        //"1"主负赛果
        @SerializedName("1")
        public int fail;
        /**
         * Here win is keyed "2" and fail "1", not "3"/"0" as in SPFRate, so copying annotations
         * between these classes would read the wrong values.
         */
        @SerializedName("2")
        public int win;

        public int getFail() {
            return fail;
        }

        public void setFail(int fail) {
            this.fail = fail;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * 大小球
     */
    public static class DXQRate {
        //"2" 大, "1" 小
        @SerializedName("1")
        public int small;
        /**
         * "1" fills small and "2" fills big; BasketballDXFRate uses the same pair of keys.
         */
        @SerializedName("2")
        public int big;

        public int getSmall() {
            return small;
        }

        public void setSmall(int small) {
            this.small = small;
        }

        public int getBig() {
            return big;
        }

        public void setBig(int big) {
            this.big = big;
        }
    }

    /**
     * 篮球胜负
     */
    public static class BasketballSFRate {
        //"3"主队胜利
        //"0"主负
        @SerializedName("0")
        public int fail;
        /**
         * Uses the same "0"/"3" keys as SPFRate but has no draw key "1", so a "1" entry here is
         * ignored.
         */
        @SerializedName("3")
        public int win;

        public int getFail() {
            return fail;
        }

        public void setFail(int fail) {
            this.fail = fail;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * 篮球胜负让分
     */
    public static class BasketballRFSFRate {
        //"3"主队胜利
        //"0"主负
        @SerializedName("0")
        public int fail;
        /**
         * Same key mapping as BasketballSFRate. Basketball handicap uses "3"/"0", whereas the
         * football handicap class RQSFRate uses "2"/"1".
         */
        @SerializedName("3")
        public int win;

        public int getFail() {
            return fail;
        }

        public void setFail(int fail) {
            this.fail = fail;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * 篮球大小
     */
    public static class BasketballDXFRate {
        //"2" 大 , "1" 小
        @SerializedName("1")
        public int small;
        /**
         * Same mapping as DXQRate: "1" to small, "2" to big.
         */
        @SerializedName("2")
        public int big;

        public int getSmall() {
            return small;
        }

        public void setSmall(int small) {
            this.small = small;
        }

        public int getBig() {
            return big;
        }

        public void setBig(int big) {
            this.big = big;
        }
    }
}
