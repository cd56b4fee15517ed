/*
 * Models the JSON for a paged news list and turns a raw response string into that model.
 * NewsListEntity wraps a NewsList payload, which holds one page of NewsItem rows plus paging
 * metadata. Each NewsItem can carry a nested author (UserInfoItem), match (NewsMatchInfoItem) and
 * jump (JumpInfoItem) object, along with client-side flags for list state. parse() deserializes
 * the whole tree with Gson and then hands the item list to NewsUtils.addNewsItemType before
 * returning. Callers must use the entity that parse() returns, since the receiver is never filled
 * in.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;
import com.privolix.mala.sports.news.model.util.NewsUtils;

import app.util.JsonParser;

import java.util.List;

/**
 * The type argument is fixed to NewsList, so Gson can resolve the payload type from
 * NewsListEntity.class alone when parse() deserializes.
 */
public class NewsListEntity extends BaseDataEntity<NewsListEntity.NewsList> {

    /**
     * A single page of results. items may be null when the response has no items key, and parse()
     * passes that null on unchanged.
     */
    public static class NewsList{
        public List<NewsItem> items;
        /**
         * Paging metadata for this page. The underscore name matches a JSON key of the same
         * spelling under Gson's default field naming.
         */
        public PagingData _meta;

        public List<NewsItem> getItems() {
            return items;
        }

        public void setItems(List<NewsItem> items) {
            this.items = items;
        }

        public PagingData get_meta() {
            return _meta;
        }

        public void set_meta(PagingData _meta) {
            this._meta = _meta;
        }
    }
    /**
     * A single list row. It mixes values read from the response with client-side fields (itemType,
     * emptyItemType, isSelected, isRead) that keep their defaults unless the JSON or later code
     * sets them.
     */
    public static class NewsItem implements Cloneable {
        // view type tag
        public int itemType;
        // empty  type tag
        public int emptyItemType;

        // ------ 标记当前选中item ------
        public boolean isSelected;

        // ------ 标记当前为已读状态 ------
        public boolean isRead;

        public String id;
        public String authorid;
        /**
         * Numeric fields such as this one stay 0 when the key is absent. A non-numeric JSON value
         * makes Gson throw from fromJson, and that exception propagates out of parse().
         */
        public int topflag;
        public String title;
        public int news_num;
        public int status;
        public String happened;
        public int seriesWinNew;
        public int seriesMissNew;
        public int type;
        public int free;
        /**
         * fee and need_back are kept as strings, so any numeric use must parse them and handle
         * null or empty values.
         */
        public String fee;
        public String need_back;
        public int sales;
        public int for_sale_all;
        public String ten_win_club;
        public int last_20_win_rate;
        public int last_x;
        public int last_y;
        public String last_ten_return_rate;
        public String hit_max;
        public String recent_trend;
        public int ad_type;
        public String ad_source;
        public String severalWin;
        public String betKind;
        public int browsenum;
        public int seal_status;
        public String picture_list;
        public String picture_1;
        public String picture_2;
        public String picture_3;
        public String good_at_league;
        public String good_at_play;
        public int is_show;
        public int isFollowed;
        /**
         * This and the next two nested objects are null when their key is missing or null in the
         * JSON, so callers should null-check before reading them.
         */
        public UserInfoItem user_info;
        public NewsMatchInfoItem match_info;
        public JumpInfoItem jump_info;

        /**
         * Returns a shallow copy. The primitive and flag fields (for example isSelected) are
         * independent per copy, but user_info, match_info and jump_info are the same objects in
         * both.
         */
        @Override
        public Object clone() {
            try {
                // Object.clone copies every field as-is. Because NewsItem implements Cloneable,
                // this call does not throw for NewsItem itself.
                return super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Reached only if the clone attempt failed. It returns the same instance, so callers
            // cannot count on getting a distinct object.
            return this;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public int getTopflag() {
            return topflag;
        }

        public void setTopflag(int topflag) {
            this.topflag = topflag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNews_num() {
            return news_num;
        }

        public void setNews_num(int news_num) {
            this.news_num = news_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getHappened() {
            return happened;
        }

        public void setHappened(String happened) {
            this.happened = happened;
        }

        public int getSeriesWinNew() {
            return seriesWinNew;
        }

        public void setSeriesWinNew(int seriesWinNew) {
            this.seriesWinNew = seriesWinNew;
        }

        public int getSeriesMissNew() {
            return seriesMissNew;
        }

        public void setSeriesMissNew(int seriesMissNew) {
            this.seriesMissNew = seriesMissNew;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getNeed_back() {
            return need_back;
        }

        public void setNeed_back(String need_back) {
            this.need_back = need_back;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getFor_sale_all() {
            return for_sale_all;
        }

        public void setFor_sale_all(int for_sale_all) {
            this.for_sale_all = for_sale_all;
        }

        public String getTen_win_club() {
            return ten_win_club;
        }

        public void setTen_win_club(String ten_win_club) {
            this.ten_win_club = ten_win_club;
        }

        public int getLast_20_win_rate() {
            return last_20_win_rate;
        }

        public void setLast_20_win_rate(int last_20_win_rate) {
            this.last_20_win_rate = last_20_win_rate;
        }

        public int getLast_x() {
            return last_x;
        }

        public void setLast_x(int last_x) {
            this.last_x = last_x;
        }

        public int getLast_y() {
            return last_y;
        }

        public void setLast_y(int last_y) {
            this.last_y = last_y;
        }

        public String getLast_ten_return_rate() {
            return last_ten_return_rate;
        }

        public void setLast_ten_return_rate(String last_ten_return_rate) {
            this.last_ten_return_rate = last_ten_return_rate;
        }

        public String getHit_max() {
            return hit_max;
        }

        public void setHit_max(String hit_max) {
            this.hit_max = hit_max;
        }

        public String getRecent_trend() {
            return recent_trend;
        }

        public void setRecent_trend(String recent_trend) {
            this.recent_trend = recent_trend;
        }

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_source() {
            return ad_source;
        }

        public void setAd_source(String ad_source) {
            this.ad_source = ad_source;
        }

        public String getSeveralWin() {
            return severalWin;
        }

        public void setSeveralWin(String severalWin) {
            this.severalWin = severalWin;
        }

        public String getBetKind() {
            return betKind;
        }

        public void setBetKind(String betKind) {
            this.betKind = betKind;
        }

        public int getBrowsenum() {
            return browsenum;
        }

        public void setBrowsenum(int browsenum) {
            this.browsenum = browsenum;
        }

        public int getSeal_status() {
            return seal_status;
        }

        public void setSeal_status(int seal_status) {
            this.seal_status = seal_status;
        }

        public String getPicture_list() {
            return picture_list;
        }

        public void setPicture_list(String picture_list) {
            this.picture_list = picture_list;
        }

        public String getPicture_1() {
            return picture_1;
        }

        public void setPicture_1(String picture_1) {
            this.picture_1 = picture_1;
        }

        public String getPicture_2() {
            return picture_2;
        }

        public void setPicture_2(String picture_2) {
            this.picture_2 = picture_2;
        }

        public String getPicture_3() {
            return picture_3;
        }

        public void setPicture_3(String picture_3) {
            this.picture_3 = picture_3;
        }

        public String getGood_at_league() {
            return good_at_league;
        }

        public void setGood_at_league(String good_at_league) {
            this.good_at_league = good_at_league;
        }

        public String getGood_at_play() {
            return good_at_play;
        }

        public void setGood_at_play(String good_at_play) {
            this.good_at_play = good_at_play;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public UserInfoItem getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoItem user_info) {
            this.user_info = user_info;
        }

        public NewsMatchInfoItem getMatch_info() {
            return match_info;
        }

        public void setMatch_info(NewsMatchInfoItem match_info) {
            this.match_info = match_info;
        }

        public JumpInfoItem getJump_info() {
            return jump_info;
        }

        public void setJump_info(JumpInfoItem jump_info) {
            this.jump_info = jump_info;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        /**
         * Takes an int, not a boolean; the value is stored exactly as given.
         */
        public void setIsFollowed(int followed) {
            isFollowed = followed;
        }
    }

    /**
     * Match details attached to a news item. All fields are filled from the JSON by name.
     */
    public static class NewsMatchInfoItem {
        public String awayNameJ;
        public String jc;
        public int isWin;
        public String jcId;
        public String homeNameJ;
        public String leagueNameJ;
        /**
         * Declared with a capital C. The getter and setter are getColor/setColor, but under
         * default naming the JSON key must be spelled "Color".
         */
        public String Color;
        public String matchTime;
        public String leagueID;

        public String getAwayNameJ() {
            return awayNameJ;
        }

        public void setAwayNameJ(String awayNameJ) {
            this.awayNameJ = awayNameJ;
        }

        public String getJc() {
            return jc;
        }

        public void setJc(String jc) {
            this.jc = jc;
        }

        public int getIsWin() {
            return isWin;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }

        public String getJcId() {
            return jcId;
        }

        public void setJcId(String jcId) {
            this.jcId = jcId;
        }

        public String getHomeNameJ() {
            return homeNameJ;
        }

        public void setHomeNameJ(String homeNameJ) {
            this.homeNameJ = homeNameJ;
        }

        public String getLeagueNameJ() {
            return leagueNameJ;
        }

        public void setLeagueNameJ(String leagueNameJ) {
            this.leagueNameJ = leagueNameJ;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getLeagueID() {
            return leagueID;
        }

        public void setLeagueID(String leagueID) {
            this.leagueID = leagueID;
        }
    }

    /**
     * Describes where tapping an item leads. jumptype is an int code; params and url are stored as
     * raw strings.
     */
    public static class JumpInfoItem {
        public String code;
        public int jumptype;
        public String params;
        public String url;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getJumptype() {
            return jumptype;
        }

        public void setJumptype(int jumptype) {
            this.jumptype = jumptype;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 解析资讯列表数据
     */
    @Override
    public IEntity parse(String data) {
        // Creates a new entity rather than filling this one. If Gson yields null (for example on
        // empty input), the method returns null.
        NewsListEntity entity = JsonParser.getGson().fromJson(data, NewsListEntity.class);
        // Checks both the entity and its payload, so a response without a data object skips the
        // post-processing step instead of failing.
        if (entity != null && entity.getData() != null) {
            NewsList newsList = entity.getData();
            if(newsList!=null){
                // This may be null when the page has no items key; it is passed along unchanged.
                List<NewsItem> items = newsList.getItems();
                // Runs after deserialization, so it works on fully built NewsItem objects. It
                // mutates the same list the returned entity holds.
                NewsUtils.addNewsItemType(items);
            }
        }
        // May be null, or an entity whose data is null. Callers need to check both.
        return entity;
    }

}
