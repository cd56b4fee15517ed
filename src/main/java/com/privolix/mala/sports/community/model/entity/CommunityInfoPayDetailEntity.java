/*
 * Response model for a paid info product's detail. It has a pricing block with money, count, old
 * and renewal amounts, a link and an image, a nested balance-and-coupon block, and a coupon
 * record. The data class points to BalanceAndCoupon, which points to Coupon, so reading coupon
 * fields means walking that chain and checking each link for null. UseType is a separate key/value
 * pair that no class here refers to.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * The type argument sets CommunityInfoPayDetail as this entity's payload.
 */
public class CommunityInfoPayDetailEntity extends BaseDataEntity<CommunityInfoPayDetailEntity.CommunityInfoPayDetail> {

    /**
     * Pricing and product fields; all amounts are ints and all identifiers and flags in text are
     * strings.
     */
    public static class CommunityInfoPayDetail {

        public String id;
        public String title;
        public String type;

        public String data_type;
        // 服务类型
        public int cooperate_type;
        /**
         * is_auto is a string, not a boolean, so any check must compare its text.
         */
        public String is_auto;
        //价格
        public int money;
        //数量
        public int number;
        public int sort;
        public int old_money;
        public int renewal_money;
        /**
         * Null until set; callers must check it before reaching balance or coupon.
         */
        public BalanceAndCoupon balance_coupon;

        /**
         * Link kept as text; this class does not validate or open it.
         */
        public String pay_h5_url;

        public String back_image;

        public String getBack_image() {
            return back_image;
        }

        public BalanceAndCoupon getBalance_coupon() {
            return balance_coupon;
        }

        public int getCooperate_type() {
            return cooperate_type;
        }

        public String getData_type() {
            return data_type;
        }

        public String getId() {
            return id;
        }

        public String getIs_auto() {
            return is_auto;
        }

        public int getMoney() {
            return money;
        }

        public int getNumber() {
            return number;
        }

        public int getOld_money() {
            return old_money;
        }

        public String getPay_h5_url() {
            return pay_h5_url;
        }

        public int getRenewal_money() {
            return renewal_money;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        public void setBalance_coupon(BalanceAndCoupon balance_coupon) {
            this.balance_coupon = balance_coupon;
        }

        public void setCooperate_type(int cooperate_type) {
            this.cooperate_type = cooperate_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_auto(String is_auto) {
            this.is_auto = is_auto;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOld_money(int old_money) {
            this.old_money = old_money;
        }

        public void setPay_h5_url(String pay_h5_url) {
            this.pay_h5_url = pay_h5_url;
        }

        public void setRenewal_money(int renewal_money) {
            this.renewal_money = renewal_money;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Pairs an int balance with an optional coupon; coupon stays null unless set.
     */
    public static class BalanceAndCoupon {

        public int balance;

        public Coupon coupon;

        public int getBalance() {
            return balance;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }
    }


    /**
     * One coupon record. Amounts are ints, validity dates are strings, and status fields are
     * integer codes whose meanings are not defined here.
     */
    public static class Coupon {

        public String details;//文档
        public String memo;
        public String id;
        /**
         * min_amount is an int threshold; this class does not compare it against any price.
         */
        public int min_amount;
        public String coupon_id;//	优惠券编号
        public String name;//	名称
        public String intro;//优惠券介绍
        //优惠券金额
        public int coupon_amount;
        //优惠券余额
        public int coupon_balance;
        //生效日期
        public String valid_start;
        //失效日期
        public String valid_end;
        //是否可以使用
        public int use_status;
        //优惠券类型
        public int coupon_type;
        //优惠券状态
        public int coupon_status;

        public int getCoupon_amount() {
            return coupon_amount;
        }

        public int getCoupon_balance() {
            return coupon_balance;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public int getCoupon_status() {
            return coupon_status;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public String getDetails() {
            return details;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getMemo() {
            return memo;
        }

        public int getMin_amount() {
            return min_amount;
        }

        public String getName() {
            return name;
        }

        public int getUse_status() {
            return use_status;
        }

        public String getValid_end() {
            return valid_end;
        }

        public String getValid_start() {
            return valid_start;
        }

        public void setCoupon_amount(int coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public void setCoupon_balance(int coupon_balance) {
            this.coupon_balance = coupon_balance;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCoupon_status(int coupon_status) {
            this.coupon_status = coupon_status;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setMin_amount(int min_amount) {
            this.min_amount = min_amount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUse_status(int use_status) {
            this.use_status = use_status;
        }

        public void setValid_end(String valid_end) {
            this.valid_end = valid_end;
        }

        public void setValid_start(String valid_start) {
            this.valid_start = valid_start;
        }
    }

    /**
     * Bare key/value pair with public fields and no accessors.
     */
    public static class UseType {
        public String k;
        public String v;
    }
}
