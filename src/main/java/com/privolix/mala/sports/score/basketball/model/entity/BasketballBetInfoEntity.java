/*
 * Builds the request parameters for a basketball match's betting information and turns the JSON
 * reply into a tree of plain holder classes. getParams starts from the shared public parameters
 * and adds the event id, a server-time stamp and a fixed c_type. parse hands the reply to the
 * shared Gson instance, which fills the public fields of this class and its nested types. The tree
 * runs from data (BasketballBetData) to beforeOpen, which splits into betInfo, holding one count
 * per play type, and betKind, holding the odds per play type. Both are keyed by the same DXF, RFSF
 * and SF names, and betInfo also has an all entry.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;
import app.util.DateUtil;

import java.util.HashMap;

public class BasketballBetInfoEntity extends BaseEntity {

    /**
     * 请求接口
     * @param event_id  event_id
     * @return params map
     */
    public static HashMap<String, String> getParams(String event_id) {
        // The shared public parameters are created first, so the three puts below replace any
        // entry with the same key that createPublicParams may already hold; a null event_id is
        // stored as a null value, since HashMap accepts null values.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("event_id", event_id);
        // The server-time milliseconds become decimal text through string concatenation, so a
        // reading of 12345 is sent as "12345"; the value is read afresh on every call, so maps
        // built at different moments carry different stamps.
        params.put("_t", DateUtil.currentServerMillis()+ "");
        // This method always sends c_type as the string "1"; a caller gets another value only by
        // changing the returned map.
        params.put("c_type", "1");
        return params;
    }

    /**
     * Returns a new object built by Gson from json instead of filling this instance, so the
     * receiver's own data stays unchanged; Gson gives null for empty input and throws
     * JsonSyntaxException for malformed JSON, and neither case is handled here.
     */
    @Override
    public IEntity parse(String json) {
        return JsonParser.getGson().fromJson(json, BasketballBetInfoEntity.class);
    }



    /**
     * Filled by Gson from the reply's payload object; it stays null when the reply carries no such
     * object, so every reader of getData has to handle null before walking down to beforeOpen.
     */
    public BasketballBetData data;

    public BasketballBetData getData() {
        return data;
    }

    public void setData(BasketballBetData data) {
        this.data = data;
    }


    /**
     * 玩法信息实体类
     */
    public static class BsketballBetInfo {

        /**
         * Each field is an independent object that stays null when its key is missing from the
         * reply, so DXF, RFSF, SF and all each need their own null check before betTotalNum is
         * read; the upper-case names are read by field name, so renaming them changes which JSON
         * key fills them.
         */
        public BetInfoDxq DXF;
        public BetInfoRqsf RFSF;
        public BetInfoSpf SF;
        public BetInfoAll all;

        public BetInfoAll getAll() {
            return all;
        }

        public BetInfoDxq getDXF() {
            return DXF;
        }

        public BetInfoRqsf getRFSF() {
            return RFSF;
        }

        public BetInfoSpf getSF() {
            return SF;
        }

        public void setAll(BetInfoAll all) {
            this.all = all;
        }

        public void setDXF(BetInfoDxq DXF) {
            this.DXF = DXF;
        }

        public void setRFSF(BetInfoRqsf RFSF) {
            this.RFSF = RFSF;
        }

        public void setSF(BetInfoSpf SF) {
            this.SF = SF;
        }
    }

    /**
     * Count holder under the all key; like the per-type holders it has a single int, which reads 0
     * both when the reply sends 0 and when it omits the key.
     */
    public static class BetInfoAll {

        public int betTotalNum;

        public int getBetTotalNum() {
            return betTotalNum;
        }

        public void setBetTotalNum(int betTotalNum) {
            this.betTotalNum = betTotalNum;
        }
    }

    /**
     * 大小玩法实体类
     */
    public static class BetInfoDxq {
        /**
         * Same single-field shape as BetInfoRqsf, BetInfoSpf and BetInfoAll; the classes are
         * separate types with no shared parent, so code that reads counts must treat each type on
         * its own.
         */
        public int betTotalNum;


        public int getBetTotalNum() {
            return betTotalNum;
        }

        public void setBetTotalNum(int betTotalNum) {
            this.betTotalNum = betTotalNum;
        }
    }

    /**
     * 让分胜负玩法实体类
     */
    public static class BetInfoRqsf {

        /**
         * Read exactly like the other count holders; a missing key leaves 0.
         */
        public int betTotalNum;



        public int getBetTotalNum() {
            return betTotalNum;
        }

        public void setBetTotalNum(int betTotalNum) {
            this.betTotalNum = betTotalNum;
        }
    }

    /**
     * 胜负玩法实体类
     */
    public static class BetInfoSpf {
        public int betTotalNum;



        public int getBetTotalNum() {
            return betTotalNum;
        }

        public void setBetTotalNum(int betTotalNum) {
            this.betTotalNum = betTotalNum;
        }
    }

    /**
     * 玩法赔率信息实体类
     * 大小
     */
    public static class KindDxf {

        /**
         * Game and Last values come in matching sets of big, main and small odds, all double; any
         * key absent from the JSON leaves its field at 0.0, so 0.0 cannot be told apart from a
         * missing value.
         */
        public double GameBigOdds;
        public double GameOdds;
        public double GameSmallOdds;
        public double LastBigOdds;
        public double LastOdds;
        public double LastSmallOdds;
        /**
         * An int, so a fractional number in the JSON does not fit here; Gson rejects such input
         * with an exception instead of rounding it.
         */
        public int max_stake_limit;


        public double getGameBigOdds() {
            return GameBigOdds;
        }

        public double getGameOdds() {
            return GameOdds;
        }

        public double getGameSmallOdds() {
            return GameSmallOdds;
        }

        public double getLastBigOdds() {
            return LastBigOdds;
        }

        public double getLastOdds() {
            return LastOdds;
        }

        public double getLastSmallOdds() {
            return LastSmallOdds;
        }

        public int getMax_stake_limit() {
            return max_stake_limit;
        }

        public void setGameBigOdds(double GameBigOdds) {
            this.GameBigOdds = GameBigOdds;
        }

        public void setGameOdds(double GameOdds) {
            this.GameOdds = GameOdds;
        }

        public void setGameSmallOdds(double GameSmallOdds) {
            this.GameSmallOdds = GameSmallOdds;
        }

        public void setLastBigOdds(double LastBigOdds) {
            this.LastBigOdds = LastBigOdds;
        }

        public void setLastOdds(double LastOdds) {
            this.LastOdds = LastOdds;
        }

        public void setLastSmallOdds(double LastSmallOdds) {
            this.LastSmallOdds = LastSmallOdds;
        }

        public void setMax_stake_limit(int max_stake_limit) {
            this.max_stake_limit = max_stake_limit;
        }
    }

    /**
     * 玩法赔率信息实体类
     * 让分胜负
     */
    public static class KindRfsf {

        /**
         * Same pattern as KindDxf with away and home in place of big and small: one Game and one
         * Last value each for away, home and the main odds, each defaulting to 0.0 when absent.
         */
        public double GameAwayOdds;
        public double GameHomeOdds;
        public double GameOdds;
        public double LastAwayOdds;
        public double LastHomeOdds;
        public double LastOdds;
        public int max_stake_limit;

        public double getGameAwayOdds() {
            return GameAwayOdds;
        }

        public double getGameHomeOdds() {
            return GameHomeOdds;
        }

        public double getGameOdds() {
            return GameOdds;
        }

        public double getLastAwayOdds() {
            return LastAwayOdds;
        }

        public double getLastHomeOdds() {
            return LastHomeOdds;
        }

        public double getLastOdds() {
            return LastOdds;
        }

        public int getMax_stake_limit() {
            return max_stake_limit;
        }

        public void setGameAwayOdds(double GameAwayOdds) {
            this.GameAwayOdds = GameAwayOdds;
        }

        public void setGameHomeOdds(double GameHomeOdds) {
            this.GameHomeOdds = GameHomeOdds;
        }

        public void setGameOdds(double GameOdds) {
            this.GameOdds = GameOdds;
        }

        public void setLastAwayOdds(double LastAwayOdds) {
            this.LastAwayOdds = LastAwayOdds;
        }

        public void setLastHomeOdds(double LastHomeOdds) {
            this.LastHomeOdds = LastHomeOdds;
        }

        public void setLastOdds(double LastOdds) {
            this.LastOdds = LastOdds;
        }

        public void setMax_stake_limit(int max_stake_limit) {
            this.max_stake_limit = max_stake_limit;
        }
    }

    /**
     * 玩法赔率信息实体类
     * 胜负
     */
    public static class KindSf {

        /**
         * Unlike the other two odds holders this one has no main odds value; it carries only Game
         * and Last values for guest and home, plus the same kind of stake limit field.
         */
        public double GameGuestWin;
        public double GameHomeWin;
        public double LastGuestWin;
        public double LastHomeWin;
        public int max_stake_limit;

        public double getGameGuestWin() {
            return GameGuestWin;
        }

        public double getGameHomeWin() {
            return GameHomeWin;
        }

        public double getLastGuestWin() {
            return LastGuestWin;
        }

        public double getLastHomeWin() {
            return LastHomeWin;
        }

        public int getMax_stake_limit() {
            return max_stake_limit;
        }

        public void setGameGuestWin(double GameGuestWin) {
            this.GameGuestWin = GameGuestWin;
        }

        public void setGameHomeWin(double GameHomeWin) {
            this.GameHomeWin = GameHomeWin;
        }

        public void setLastGuestWin(double LastGuestWin) {
            this.LastGuestWin = LastGuestWin;
        }

        public void setLastHomeWin(double LastHomeWin) {
            this.LastHomeWin = LastHomeWin;
        }

        public void setMax_stake_limit(int max_stake_limit) {
            this.max_stake_limit = max_stake_limit;
        }
    }

    /**
     * Groups the three odds holders under the same DXF, RFSF and SF names used by
     * BsketballBetInfo, so the counts and odds for one play type sit under the same key in betInfo
     * and betKind; there is no all entry here.
     */
    public static class BasketballBetKind {

        public KindDxf DXF;
        public KindRfsf RFSF;
        public KindSf SF;

        public KindDxf getDXF() {
            return DXF;
        }

        public KindRfsf getRFSF() {
            return RFSF;
        }

        public KindSf getSF() {
            return SF;
        }

        public void setDXF(KindDxf DXF) {
            this.DXF = DXF;
        }

        public void setRFSF(KindRfsf RFSF) {
            this.RFSF = RFSF;
        }

        public void setSF(KindSf SF) {
            this.SF = SF;
        }


    }

    /**
     * Gathers the state, counts and odds under beforeOpen; betState is a plain int whose values
     * are not checked here, and betInfo and betKind are null whenever the reply omits them.
     */
    public static class BasketballBeforeOpen {

        public int betState;
        public BsketballBetInfo betInfo;
        public BasketballBetKind betKind;

        public BsketballBetInfo getBetInfo() {
            return betInfo;
        }

        public BasketballBetKind getBetKind() {
            return betKind;
        }

        public int getBetState() {
            return betState;
        }

        public void setBetInfo(BsketballBetInfo betInfo) {
            this.betInfo = betInfo;
        }

        public void setBetKind(BasketballBetKind betKind) {
            this.betKind = betKind;
        }

        public void setBetState(int betState) {
            this.betState = betState;
        }
    }


    /**
     * Top-level payload holding team ids, names and icon addresses as text, the nested beforeOpen
     * block and a few ints; match_tim is kept as the raw string from the reply and is not parsed
     * into a time here.
     */
    public static class BasketballBetData {


        public String away_id;     //客队id
        public String away_name_j; //客队中文名
        public String away_team_icon;  //客队图标地址
        /**
         * Null when the reply has no such block, which also leaves every count and odds value
         * below it unreachable.
         */
        public BasketballBeforeOpen beforeOpen;
        public int betDefault;
        /**
         * Kept as one raw string; nothing in this class splits or checks it.
         */
        public String betShortcuts;
        public String event_id;
        public String home_id;
        public String home_name_j;
        public String home_team_icon;
        public String league_name_j;
        /**
         * An int with no range check; a missing key leaves 0.
         */
        public int match_state;
        public String match_tim;   //比赛开始时间

        public String getAway_id() {
            return away_id;
        }

        public String getAway_name_j() {
            return away_name_j;
        }

        public String getAway_team_icon() {
            return away_team_icon;
        }

        public BasketballBeforeOpen getBeforeOpen() {
            return beforeOpen;
        }

        public int getBetDefault() {
            return betDefault;
        }

        public String getBetShortcuts() {
            return betShortcuts;
        }

        public String getEvent_id() {
            return event_id;
        }

        public String getHome_id() {
            return home_id;
        }

        public String getHome_name_j() {
            return home_name_j;
        }

        public String getHome_team_icon() {
            return home_team_icon;
        }

        public String getLeague_name_j() {
            return league_name_j;
        }

        public int getMatch_state() {
            return match_state;
        }

        public String getMatch_tim() {
            return match_tim;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public void setAway_name_j(String away_name_j) {
            this.away_name_j = away_name_j;
        }

        public void setAway_team_icon(String away_team_icon) {
            this.away_team_icon = away_team_icon;
        }

        public void setBeforeOpen(BasketballBeforeOpen beforeOpen) {
            this.beforeOpen = beforeOpen;
        }

        public void setBetDefault(int betDefault) {
            this.betDefault = betDefault;
        }

        public void setBetShortcuts(String betShortcuts) {
            this.betShortcuts = betShortcuts;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public void setHome_name_j(String home_name_j) {
            this.home_name_j = home_name_j;
        }

        public void setHome_team_icon(String home_team_icon) {
            this.home_team_icon = home_team_icon;
        }

        public void setLeague_name_j(String league_name_j) {
            this.league_name_j = league_name_j;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public void setMatch_tim(String match_tim) {
            this.match_tim = match_tim;
        }


    }
}
