/*
 * Models the curated data-center response, which parse deserializes in one Gson call into five
 * typed lists: dare, jixian, master, tongpei and xuanshu. Each list element extends
 * BaseDataHandpick, which carries a schedule id, a sort number and an int itemType tag. Each
 * concrete class fixes that tag to one of the TYPE_ constants in an instance initializer, so mixed
 * rows can be told apart by the tag alone. Classes that show two teams go through
 * BaseDataHandpickWithVs. TitleItem shares the base but is not the element type of any of the five
 * lists.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;

import java.util.List;

/**
 * 数据中心-精选
 */
public class DataHandpickEntity extends BaseMatchEntity {

    /**
     * The tags run 0 through 5 with one value per item class: TitleItem 0, JiXian 1, TongPei 2,
     * Master 3, XuanShu 4, Dare 5. Because the values are distinct, a tag identifies its class.
     */
    public static final int TYPE_TITLE = 0;

    public static final int TYPE_JI_XIAN = 1;

    /**
     * 同赔
     */
    public static final int TYPE_TONG_PEI = 2;

    /**
     * 大师
     */
    public static final int TYPE_MASTER = 3;

    /**
     * Dare subclasses XuanShu yet ends with tag 5, not this value, because its own initializer
     * runs after this one.
     */
    public static final int TYPE_XUAN_SHU = 4;

    /**
     * 焦点挑战
     */
    public static final int TYPE_DARE = 5;


    /**
     * Each list stays null when its key is missing from the JSON; nothing in this class replaces
     * null with an empty list.
     */
    public List<Dare> dare;
    public List<JiXian> jixian;
    public List<Master> master;
    public List<TongPei> tongpei;
    public List<XuanShu> xuanshu;

    public List<Dare> getDare() {
        return dare;
    }

    public List<JiXian> getJixian() {
        return jixian;
    }

    public List<Master> getMaster() {
        return master;
    }

    public List<TongPei> getTongpei() {
        return tongpei;
    }

    public List<XuanShu> getXuanshu() {
        return xuanshu;
    }

    /**
     * Returns Gson's result directly, with no post-processing, so the itemType tags come only from
     * the constructors' initializers.
     */
    @Override
    public IEntity parse(String json) {
        return JsonParser.getGson().fromJson(json, DataHandpickEntity.class);
    }

    public void setDare(List<Dare> dare) {
        this.dare = dare;
    }

    public void setJixian(List<JiXian> jixian) {
        this.jixian = jixian;
    }

    public void setMaster(List<Master> master) {
        this.master = master;
    }

    public void setTongpei(List<TongPei> tongpei) {
        this.tongpei = tongpei;
    }

    public void setXuanshu(List<XuanShu> xuanshu) {
        this.xuanshu = xuanshu;
    }

    /**
     * Shared base of every handpick row; sort_num and itemType are ints, so they default to 0 when
     * not assigned.
     */
    public static class BaseDataHandpick {

        /**
         * 赛程ID
         */
        public String schedule_id;
        /**
         * 排序
         */
        public int sort_num;
        public String t1;
        /**
         * type is a string read from the data and is separate from the int itemType tag that
         * subclasses assign themselves; itemType has no accessor here and is read as a public
         * field.
         */
        public String type;
        /**
         * 列表项类型
         */
        public int itemType;

        public String getSchedule_id() {
            return schedule_id;
        }

        public int getSort_num() {
            return sort_num;
        }

        public String getT1() {
            return t1;
        }

        public String getType() {
            return type;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public void setT1(String t1) {
            this.t1 = t1;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Row type for titles, tagged TYPE_TITLE; it adds a logo and an int text colour but none of
     * the five parsed lists hold it.
     */
    public static class TitleItem extends BaseDataHandpick {

        {
            // Instance initializers run on every construction, including through the no-arg
            // constructor Gson uses, before any JSON values are assigned.
            itemType = TYPE_TITLE;
        }

        /**
         * 标题Logo
         */
        public String titleLogo;

        public int textColor;

        @Override
        public void setSort_num(int sort_num) {
            super.setSort_num(sort_num);
        }
    }

    /**
     * Adds the home and guest team names shared by TongPei, Master, XuanShu and, through XuanShu,
     * Dare.
     */
    public static class BaseDataHandpickWithVs extends BaseDataHandpick {

        /**
         * 客队名称
         */
        public String guest_team;

        /**
         * 主队名称
         */
        public String home_team;

        public String getGuest_team() {
            return guest_team;
        }

        public String getHome_team() {
            return home_team;
        }

        public void setGuest_team(String guest_team) {
            this.guest_team = guest_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }
    }

    /**
     * Unlike the float max of TongPei, Master and XuanShu, this class keeps max and hit_max as
     * ints. It extends the plain base, not the two-team one, and names one team.
     */
    public static class JiXian extends BaseDataHandpick {

        {
            itemType = TYPE_JI_XIAN;
        }

        public int hit_max;
        public int max;
        public String t2;

        public String t3;

        /**
         * 球队名称
         */
        public String team;

        public int getHit_max() {
            return hit_max;
        }

        public int getMax() {
            return max;
        }

        public String getT2() {
            return t2;
        }

        public String getT3() {
            return t3;
        }

        public String getTeam() {
            return team;
        }

        public void setHit_max(int hit_max) {
            this.hit_max = hit_max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }

        public void setT3(String t3) {
            this.t3 = t3;
        }

        public void setTeam(String team) {
            this.team = team;
        }
    }

    /**
     * 同赔信息
     */
    public static class TongPei extends BaseDataHandpickWithVs {

        {
            // Tags every TongPei as 2 at construction.
            itemType = TYPE_TONG_PEI;
        }

        public int flag;
        public float max;
        public String remark;
        public String t0;

        public String t2;

        public int getFlag() {
            return flag;
        }

        public float getMax() {
            return max;
        }

        public String getRemark() {
            return remark;
        }

        public String getT0() {
            return t0;
        }

        public String getT2() {
            return t2;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setT0(String t0) {
            this.t0 = t0;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }
    }

    /**
     * 大师信息
     */
    public static class Master extends BaseDataHandpickWithVs {

        {
            // Tags every Master as 3; its fields mirror TongPei's one for one, but the two classes
            // are unrelated apart from the shared parent.
            itemType = TYPE_MASTER;
        }

        public int flag;
        public float max;
        public String remark;
        public String t0;
        public String t2;

        public int getFlag() {
            return flag;
        }

        public float getMax() {
            return max;
        }

        public String getRemark() {
            return remark;
        }

        public String getT0() {
            return t0;
        }

        public String getT2() {
            return t2;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setT0(String t0) {
            this.t0 = t0;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }
    }

    /**
     * Base for Dare, which inherits max and t0 and changes only the tag.
     */
    public static class XuanShu extends BaseDataHandpickWithVs {

        {
            itemType = TYPE_XUAN_SHU;
        }

        public float max;
        public String t0;

        public float getMax() {
            return max;
        }

        public String getT0() {
            return t0;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public void setT0(String t0) {
            this.t0 = t0;
        }
    }

    /**
     * 焦点挑战信息
     */
    public static class Dare extends XuanShu {
        {
            // Runs after XuanShu's initializer, so the 4 set there is replaced by 5. A Dare
            // therefore reports TYPE_DARE even though it is also a XuanShu.
            itemType = TYPE_DARE;
        }
    }
}
