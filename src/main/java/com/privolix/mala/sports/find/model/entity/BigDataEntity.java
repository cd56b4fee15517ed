/*
 * Describes the shape of the big-data payload as plain nested holders, with BigData passed as the
 * type argument of BaseDataEntity. BigData is the root: it carries an explain string, a DataList
 * of purchasable items with a BuyInfo summary, and two DataCount tallies named sevenday and
 * yesterday. Each DataCount groups one LetGoal, one Standard and one TotalScore counter set. Every
 * field is public and also has a plain getter and setter, so reads and writes through either route
 * reach the same storage. No class here validates or computes anything.
 */
package com.privolix.mala.sports.find.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 大数据信息
 */
public class BigDataEntity extends BaseDataEntity<BigDataEntity.BigData> {
    /**
     * Holds a list of avatar strings and an int total. total is stored as given and is not derived
     * from avatar.size(), so the two values can differ.
     */
    public static class BuyInfo {
        public List<String> avatar;
        public int total;

        public List<String> getAvatar() {
            return avatar;
        }

        public int getTotal() {
            return total;
        }

        public void setAvatar(List<String> avatar) {
            this.avatar = avatar;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One entry of DataList.list. The numeric codes (buy, data_type, jump_code, jump_type) are raw
     * ints, and price and end_time are kept as strings with no parsing here. Any int left unset
     * reads 0.
     */
    public static class DataModel {
        public int buy;
        /**
         * A plain string, unlike DataList.buy_info of the same name, which is a BuyInfo object.
         */
        public String buy_info;
        public int data_type;
        public String description;
        public String end_time;
        public String icon;
        public int jump_code;
        public int jump_type;
        public String name;
        public String params;
        public String picture;
        public String price;
        public String url;


        public int getBuy() {
            return buy;
        }

        public String getBuy_info() {
            return buy_info;
        }

        public int getData_type() {
            return data_type;
        }

        public String getDescription() {
            return description;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getIcon() {
            return icon;
        }

        public int getJump_code() {
            return jump_code;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getName() {
            return name;
        }

        public String getParams() {
            return params;
        }

        public String getPicture() {
            return picture;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        public void setBuy(int buy) {
            this.buy = buy;
        }

        public void setBuy_info(String buy_info) {
            this.buy_info = buy_info;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJump_code(int jump_code) {
            this.jump_code = jump_code;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Pairs a BuyInfo summary with the DataModel entries. list stays null until setList is called
     * or the field is assigned, so callers that iterate it must check for null first.
     */
    public static class DataList {
        public BuyInfo buy_info;
        public List<DataModel> list;


        public BuyInfo getBuy_info() {
            return buy_info;
        }

        public List<DataModel> getList() {
            return list;
        }

        public void setBuy_info(BuyInfo buy_info) {
            this.buy_info = buy_info;
        }

        public void setList(List<DataModel> list) {
            this.list = list;
        }
    }

    /**
     * Has the same four int counters as Standard but is a distinct type, so a Standard cannot be
     * passed where a LetGoal is expected. total is stored as given, not summed from the other
     * three.
     */
    public static class LetGoal {
        public int guestWin;
        public int homeWin;
        public int stand;
        public int total;

        public int getGuestWin() {
            return guestWin;
        }

        public int getHomeWin() {
            return homeWin;
        }

        public int getStand() {
            return stand;
        }

        public int getTotal() {
            return total;
        }

        public void setGuestWin(int guestWin) {
            this.guestWin = guestWin;
        }

        public void setHomeWin(int homeWin) {
            this.homeWin = homeWin;
        }

        public void setStand(int stand) {
            this.stand = stand;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Counters big, small, stand and total, all defaulting to 0. As with the other counter sets,
     * nothing here ties total to the other three.
     */
    public static class TotalScore {
        public int big;
        public int small;
        public int stand;
        public int total;

        public int getBig() {
            return big;
        }

        public int getSmall() {
            return small;
        }

        public int getStand() {
            return stand;
        }

        public int getTotal() {
            return total;
        }

        public void setBig(int big) {
            this.big = big;
        }

        public void setSmall(int small) {
            this.small = small;
        }

        public void setStand(int stand) {
            this.stand = stand;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class Standard {
        public int guestWin;
        public int homeWin;
        public int stand;
        public int total;

        public int getGuestWin() {
            return guestWin;
        }

        public int getHomeWin() {
            return homeWin;
        }

        public int getStand() {
            return stand;
        }

        public int getTotal() {
            return total;
        }

        public void setGuestWin(int guestWin) {
            this.guestWin = guestWin;
        }

        public void setHomeWin(int homeWin) {
            this.homeWin = homeWin;
        }

        public void setStand(int stand) {
            this.stand = stand;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Groups the three counter sets for one period. BigData keeps two of these with identical
     * shape, sevenday and yesterday. Any of the three references may be null if never set.
     */
    public static class DataCount {
        public LetGoal letgoal;
        public Standard standard;
        public TotalScore totalscore;

        public LetGoal getLetgoal() {
            return letgoal;
        }

        public Standard getStandard() {
            return standard;
        }

        public TotalScore getTotalscore() {
            return totalscore;
        }

        public void setLetgoal(LetGoal letgoal) {
            this.letgoal = letgoal;
        }

        public void setStandard(Standard standard) {
            this.standard = standard;
        }

        public void setTotalscore(TotalScore totalscore) {
            this.totalscore = totalscore;
        }
    }

    /**
     * Root of the payload. A caller reading a count walks down the tree, e.g.
     * getYesterday().getStandard().getHomeWin(), and each step can return null when that part was
     * never set.
     */
    public static class BigData {
        public DataList data_list;
        public String explain;
        public DataCount sevenday;
        public DataCount yesterday;

        public DataList getData_list() {
            return data_list;
        }

        public String getExplain() {
            return explain;
        }

        public DataCount getSevenday() {
            return sevenday;
        }

        public DataCount getYesterday() {
            return yesterday;
        }

        public void setData_list(DataList data_list) {
            this.data_list = data_list;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setSevenday(DataCount sevenday) {
            this.sevenday = sevenday;
        }

        public void setYesterday(DataCount yesterday) {
            this.yesterday = yesterday;
        }
    }

    /**
     * Int codes for a purchase state, declared as interface constants and therefore implicitly
     * static final. NOT_BUY is 0, the same value an int field holds before it is assigned, so an
     * unset code reads as NOT_BUY.
     */
    public interface IDataModelBuyStatus {
        int HAS_BUY = 1;     // 已经购买
        int WILL_EXPIRE = 2; // 将要过期
        int HAS_EXPIRE = 3;  // 已经过期
        int NOT_BUY = 0;     // 没有购买
    }
}
