/*
 * Models the recommendation header payload. PersonalRecommendHeaderEntity wraps one
 * PersonalRecommendHeaderData, which holds one PersonalRecommendCount per category key plus three
 * lists of per-league PersonalRecommendGoodMatch records. Each PersonalRecommendCount in turn
 * nests a RecommendSevenRate, a list of RecommendTrendData and a SeveralWin, so a full header is a
 * tree of plain holders with no logic of its own. Every nested reference starts null and every int
 * starts at 0, so readers must treat any slot or list as possibly absent.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class PersonalRecommendHeaderEntity extends BaseDataEntity<PersonalRecommendHeaderEntity.PersonalRecommendHeaderData> {


    /**
     * @Desc: 头部推荐
     **/
    public static class PersonalRecommendHeaderData {

        /**
         * Each PersonalRecommendCount field here is an independent slot; a slot that was never
         * filled stays null, so callers must null-check per category rather than assume all are
         * present.
         */
        public PersonalRecommendCount sf;

        public PersonalRecommendCount rqsf;

        public PersonalRecommendCount dxf;

        public PersonalRecommendCount rfsf;

        public PersonalRecommendCount together;

        public PersonalRecommendCount jcspf;

        public PersonalRecommendCount jcrqspf;

        public PersonalRecommendCount jcsf;

        public PersonalRecommendCount jcrfsf;

        public PersonalRecommendCount jcdxf;

        public PersonalRecommendCount ss_together;

        public PersonalRecommendCount jc_together;

        public PersonalRecommendCount rqsf_bc;

        public PersonalRecommendCount dxq_bc;

        public PersonalRecommendCount lqrfsf_bc;

        public PersonalRecommendCount lqdxf_bc;

        public PersonalRecommendCount dxq;

        /**
         * The three lists share one element type. Their names match fields inside
         * PersonalRecommendGoodMatch, but there hit_rate and return_rate are strings and num is an
         * int count, not a list.
         */
        public List<PersonalRecommendGoodMatch> hit_rate;

        public List<PersonalRecommendGoodMatch> return_rate;

        public List<PersonalRecommendGoodMatch> num;

        /**
         * Although declared after the lists, this is still a single PersonalRecommendCount slot
         * like the ones above.
         */
        public PersonalRecommendCount dxq_corner;

        /**
         * Getters hand back the stored reference itself, so changing a returned list changes the
         * list held by this object.
         */
        public PersonalRecommendCount getSf() {
            return sf;
        }

        public PersonalRecommendCount getRqsf() {
            return rqsf;
        }

        public PersonalRecommendCount getDxf() {
            return dxf;
        }

        public PersonalRecommendCount getRfsf() {
            return rfsf;
        }

        public PersonalRecommendCount getTogether() {
            return together;
        }

        public PersonalRecommendCount getJcspf() {
            return jcspf;
        }

        public PersonalRecommendCount getJcrqspf() {
            return jcrqspf;
        }

        public PersonalRecommendCount getJcsf() {
            return jcsf;
        }

        public PersonalRecommendCount getJcrfsf() {
            return jcrfsf;
        }

        public PersonalRecommendCount getJcdxf() {
            return jcdxf;
        }

        public PersonalRecommendCount getSs_together() {
            return ss_together;
        }

        public PersonalRecommendCount getJc_together() {
            return jc_together;
        }

        public PersonalRecommendCount getRqsf_bc() {
            return rqsf_bc;
        }

        public PersonalRecommendCount getDxq_bc() {
            return dxq_bc;
        }

        public PersonalRecommendCount getLqrfsf_bc() {
            return lqrfsf_bc;
        }

        public PersonalRecommendCount getLqdxf_bc() {
            return lqdxf_bc;
        }

        public PersonalRecommendCount getDxq() {
            return dxq;
        }

        public List<PersonalRecommendGoodMatch> getHit_rate() {
            return hit_rate;
        }

        public List<PersonalRecommendGoodMatch> getReturn_rate() {
            return return_rate;
        }

        public List<PersonalRecommendGoodMatch> getNum() {
            return num;
        }

        public PersonalRecommendCount getDxq_corner() {
            return dxq_corner;
        }

        /**
         * Setters replace the slot outright with no copy or validation; passing null clears it.
         */
        public void setSf(PersonalRecommendCount sf) {
            this.sf = sf;
        }

        public void setRqsf(PersonalRecommendCount rqsf) {
            this.rqsf = rqsf;
        }

        public void setDxf(PersonalRecommendCount dxf) {
            this.dxf = dxf;
        }

        public void setRfsf(PersonalRecommendCount rfsf) {
            this.rfsf = rfsf;
        }

        public void setTogether(PersonalRecommendCount together) {
            this.together = together;
        }

        public void setJcspf(PersonalRecommendCount jcspf) {
            this.jcspf = jcspf;
        }

        public void setJcrqspf(PersonalRecommendCount jcrqspf) {
            this.jcrqspf = jcrqspf;
        }

        public void setJcsf(PersonalRecommendCount jcsf) {
            this.jcsf = jcsf;
        }

        public void setJcrfsf(PersonalRecommendCount jcrfsf) {
            this.jcrfsf = jcrfsf;
        }

        public void setJcdxf(PersonalRecommendCount jcdxf) {
            this.jcdxf = jcdxf;
        }

        public void setSs_together(PersonalRecommendCount ss_together) {
            this.ss_together = ss_together;
        }

        public void setJc_together(PersonalRecommendCount jc_together) {
            this.jc_together = jc_together;
        }

        public void setRqsf_bc(PersonalRecommendCount rqsf_bc) {
            this.rqsf_bc = rqsf_bc;
        }

        public void setDxq_bc(PersonalRecommendCount dxq_bc) {
            this.dxq_bc = dxq_bc;
        }

        public void setLqrfsf_bc(PersonalRecommendCount lqrfsf_bc) {
            this.lqrfsf_bc = lqrfsf_bc;
        }

        public void setLqdxf_bc(PersonalRecommendCount lqdxf_bc) {
            this.lqdxf_bc = lqdxf_bc;
        }

        public void setDxq(PersonalRecommendCount dxq) {
            this.dxq = dxq;
        }

        public void setHit_rate(List<PersonalRecommendGoodMatch> hit_rate) {
            this.hit_rate = hit_rate;
        }

        public void setReturn_rate(List<PersonalRecommendGoodMatch> return_rate) {
            this.return_rate = return_rate;
        }

        public void setNum(List<PersonalRecommendGoodMatch> num) {
            this.num = num;
        }

        public void setDxq_corner(PersonalRecommendCount dxq_corner) {
            this.dxq_corner = dxq_corner;
        }
    }

    /**
     * 命中数
     */
    public static class PersonalRecommendCount {

        /**
         * 命中数量
         */
        public int hit;

        /**
         * 总数
         */
        public int all;


        /**
         * 近10场收益率
         */
        public String last_ten_return_rate;

        /**
         * seven_rate is a nested object of three floats, whereas seven_hit and seven_return below
         * are plain strings; combining them needs explicit conversion.
         */
        public RecommendSevenRate seven_rate;

        public String seven_hit;

        public String seven_return;

        /**
         * ten is a list of RecommendTrendData entries, each carrying an id and an int isWin. The
         * list is null when absent, and this class does not fix its length.
         */
        public List<RecommendTrendData> ten;

        /**
         * hit_max is an int defaulting to 0, stored independently of hit and all; nothing here
         * keeps it consistent with them.
         */
        public int hit_max;

        /**
         * Rates in this class are strings, so they must be parsed before any numeric use.
         */
        public String last_ten_win_rate;

        /**
         * several points to a SeveralWin holding two ints; it is null when absent.
         */
        public SeveralWin several;

        /**
         * hit and all both default to 0. A ratio such as hit 7 of all 10, giving 0.7, must
         * therefore guard against all being 0 before dividing.
         */
        public int getHit() {
            return hit;
        }

        public int getAll() {
            return all;
        }


        public String getLast_ten_return_rate() {
            return last_ten_return_rate;
        }

        public RecommendSevenRate getSeven_rate() {
            return seven_rate;
        }

        public List<RecommendTrendData> getTen() {
            return ten;
        }

        public int getHit_max() {
            return hit_max;
        }

        public String getLast_ten_win_rate() {
            return last_ten_win_rate;
        }

        public String getSeven_hit() {
            return seven_hit;
        }

        public String getSeven_return() {
            return seven_return;
        }

        public SeveralWin getSeveral() {
            return several;
        }

        public void setHit(int hit) {
            this.hit = hit;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public void setLast_ten_return_rate(String last_ten_return_rate) {
            this.last_ten_return_rate = last_ten_return_rate;
        }

        public void setSeven_rate(RecommendSevenRate seven_rate) {
            this.seven_rate = seven_rate;
        }

        public void setTen(List<RecommendTrendData> ten) {
            this.ten = ten;
        }

        public void setHit_max(int hit_max) {
            this.hit_max = hit_max;
        }

        public void setLast_ten_win_rate(String last_ten_win_rate) {
            this.last_ten_win_rate = last_ten_win_rate;
        }

        public void setSeven_hit(String seven_hit) {
            this.seven_hit = seven_hit;
        }

        public void setSeven_return(String seven_return) {
            this.seven_return = seven_return;
        }

        public void setSeveral(SeveralWin several) {
            this.several = several;
        }
    }

    /**
     * One per-league row in the hit_rate, return_rate and num lists. Its counts are ints that read
     * 0 when unset, while its rates stay strings.
     */
    public static class PersonalRecommendGoodMatch {
        public String leagueID;

        public String leagueNameJ;

        public String hit_rate;

        public String return_rate;

        /**
         * num, miss, win and zou are stored independently as ints, each 0 when not set.
         */
        public int num;

        public int miss;

        public int win;

        public int zou;

        /**
         * Getters return the field values directly; the two rates come back as strings exactly as
         * stored.
         */
        public String getLeagueID() {
            return leagueID;
        }

        public String getLeagueNameJ() {
            return leagueNameJ;
        }

        public String getHit_rate() {
            return hit_rate;
        }

        public String getReturn_rate() {
            return return_rate;
        }

        public int getNum() {
            return num;
        }

        public int getMiss() {
            return miss;
        }

        public int getWin() {
            return win;
        }

        public int getZou() {
            return zou;
        }

        /**
         * Setters overwrite without checks, so negative counts or an empty rate string are kept as
         * given.
         */
        public void setLeagueID(String leagueID) {
            this.leagueID = leagueID;
        }

        public void setLeagueNameJ(String leagueNameJ) {
            this.leagueNameJ = leagueNameJ;
        }

        public void setHit_rate(String hit_rate) {
            this.hit_rate = hit_rate;
        }

        public void setReturn_rate(String return_rate) {
            this.return_rate = return_rate;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setMiss(int miss) {
            this.miss = miss;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public void setZou(int zou) {
            this.zou = zou;
        }
    }

    /**
     * 连红数
     */
    public static class SeveralWin {

        /**
         * 连胜数
         */
        public int several_win;

        /**
         * several_win_count is a second int kept beside several_win; both start at 0.
         */
        public int several_win_count;

        /**
         * Plain accessors over the two ints, with no derived value.
         */
        public int getSeveral_win() {
            return several_win;
        }

        public int getSeveral_win_count() {
            return several_win_count;
        }

        public void setSeveral_win(int several_win) {
            this.several_win = several_win;
        }

        public void setSeveral_win_count(int several_win_count) {
            this.several_win_count = several_win_count;
        }
    }

    /**
     * 近期趋势图表
     */
    public static class RecommendTrendData {

        /**
         * id stays a string, so it compares as text, not numerically.
         */
        public String id;

        /**
         * isWin is an int rather than a boolean, so it is not limited to two values; it reads 0
         * when not set.
         */
        public int isWin;

        public String getId() {
            return id;
        }

        public int getIsWin() {
            return isWin;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }
    }

    /**
     * Unlike the string rates in PersonalRecommendCount, these three parts are floats and default
     * to 0.0. An absent seven_rate and one with all zero parts therefore differ only by the null
     * check on the reference.
     */
    public static class RecommendSevenRate {
        public float miss;
        public float win;
        public float zou;

        public float getMiss() {
            return miss;
        }

        public float getWin() {
            return win;
        }

        public float getZou() {
            return zou;
        }

        /**
         * Setters store any float as given, including negative or NaN values.
         */
        public void setMiss(float miss) {
            this.miss = miss;
        }

        public void setWin(float win) {
            this.win = win;
        }

        public void setZou(float zou) {
            this.zou = zou;
        }
    }
}
