/*
 * Holds a purchase status, the remaining days and an end time, with isHaveBuy deciding from the
 * status alone whether the item counts as bought.
 */
package com.privolix.mala.sports.community.model.entity;

public class InfoBuyDatas {

    public int status;//	Int	(1:已经购买，2:购买即将到期,3： vip过期,0:未购买)
    public int less_day;//<=2 表示剩余天数在2天以内，小于等于0表示已经失效
    public String end_time;    //	到期时间	String

    public void setStatus(int status) {

        this.status = status;
    }

    public int getStatus(){

        return status;
    }

    public void setEnd_time(String end_time) {

        this.end_time = end_time;
    }

    public String getEnd_time(){

        return end_time;
    }

    public int getLess_day() {
        return less_day;
    }

    public void setLess_day(int less_day) {
        this.less_day = less_day;
    }

    /**
     * Status 1 or 2 gives true, and 0, 3 or any other value gives false. less_day is not
     * consulted, so status 2 with less_day 0 still reports true.
     */
    public boolean isHaveBuy(){
        if(status == 1||status==2){
            return true;
        }else {
            return false;
        }
    }
}
