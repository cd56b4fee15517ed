package com.privolix.mala.sports.community.model.entity;

/**
 * Shared fields for an intel item. String ids and URLs stay null when missing, and int fields
 * become 0.
 */
public class InfoItemBaseData {


    public String h5_inform_detail;//资料界面
    public String content;         //答案内容	String
    public String create_time;     //发布时间

    public String id;              //情报编号	String

    public String inform_model;    //预测样本	String

    /**
     * A string, separate from the int type field below. The two are not interchangeable.
     */
    public String inform_type;
    /**
     * A missing key yields 0, which reads as purchase required.
     */
    public int is_open;            //是否开放  1开放，0强制购买
    public String league_id;
    public String match_id;
    /**
     * 0 matches none of the three listed kinds.
     */
    public int match_type;         //1便宜、2正项、3内部

    /**
     * Has no accessors and is reached only through the field.
     */
    public int itemType;

    public String pay_h5_url;          //情报购买url地址

    public String picture;         //预测图片	String

    public String title;           //标题	String

    /**
     * Has no documented value set; it defaults to 0 when the key is missing.
     */
    public int type;               //情报类型	int

    /**
     * 设置答案内容
     *
     * @param content 答案内容
     */
    public void setContent(String content) {

        this.content = content;
    }

    /**
     * 获取答案内容
     *
     * @return 答案内容
     */
    public String getContent() {
        return content;
    }

    /**
     * @param create_time 发布时间
     */
    public void setCreate_time(String create_time) {

        this.create_time = create_time;
    }

    /**
     * @return 发布时间
     */
    public String getCreate_time() {
        return create_time;
    }

    /**
     * 设置 情报编号
     *
     * @param id 情报编号
     */
    public void setId(String id) {

        this.id = id;
    }


    /**
     * 获取 情报编号
     *
     * @return 情报编号
     */
    public String getId() {
        return id;
    }

    /**
     * 设置 预测样本
     *
     * @param inform_model 预测样本
     */
    public void setInform_model(String inform_model) {

        this.inform_model = inform_model;
    }


    /**
     * 获取 预测样本
     *
     * @return 预测样本
     */
    public String getInform_model() {
        return inform_model;
    }

    public void setInform_type(String inform_type) {

        this.inform_type = inform_type;
    }


    public String getInform_type() {
        return inform_type;
    }

    /**
     * 设置 是否开放
     *
     * @param is_open 是否开放
     */
    public void setIs_open(int is_open) {

        this.is_open = is_open;
    }


    /**
     * 获取 是否开放
     *
     * @return 是否开放
     */
    public int getIs_open() {
        return is_open;
    }


    public void setLeague_id(String league_id) {

        this.league_id = league_id;
    }

    /**
     * @return 联赛ID
     */
    public String getLeague_id() {
        return league_id;
    }

    /**
     * 设置 赛事Id
     *
     * @param match_id 赛事ID
     */
    public void setMatch_id(String match_id) {

        this.match_id = match_id;
    }


    /**
     * 获取 赛事Id
     *
     * @return 赛事ID
     */
    public String getMatch_id() {
        return match_id;
    }

    /**
     * 设置 1便宜、2正项、3内部
     *
     * @param match_type 1便宜、2正项、3内部
     */
    public void setMatch_type(int match_type) {

        this.match_type = match_type;
    }


    /**
     * 获取 1便宜、2正项、3内部
     *
     * @return 1便宜、2正项、3内部
     */
    public int getMatch_type() {
        return match_type;
    }

    /**
     * 设置 预测图片
     *
     * @param picture 预测图片
     */
    public void setPicture(String picture) {

        this.picture = picture;
    }


    /**
     * 获取 预测图片
     *
     * @return 预测图片
     */
    public String getPicture() {
        return picture;
    }

    /**
     * 设置 情报标题
     *
     * @param title 情报标题
     */
    public void setTitle(String title) {

        this.title = title;
    }


    /**
     * 获取 情报标题
     *
     * @return 情报标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置 情报类型
     *
     * @param type 情报类型
     */
    public void setType(int type) {

        this.type = type;
    }



    public String getH5_inform_detail() {
        return h5_inform_detail;
    }

    public void setH5_inform_detail(String h5_inform_detail) {
        this.h5_inform_detail = h5_inform_detail;
    }

    /**
     * 获取 情报类型
     *
     * @return 情报类型
     */
    public int getType() {
        return type;
    }

    public String getPay_h5_url() {
        return pay_h5_url;
    }

    public void setPay_h5_url(String pay_h5_url) {
        this.pay_h5_url = pay_h5_url;
    }
}
