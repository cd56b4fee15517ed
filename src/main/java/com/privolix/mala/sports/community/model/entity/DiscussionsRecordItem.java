package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;
import com.privolix.mala.sports.news.model.entity.NewsListEntity.JumpInfoItem;

import java.util.List;

/**
 * One row of the discussions list. itemViewType picks one of the ITEM_VIEW_TYPE_* constants. The
 * int fields default to 0 when their key is missing, so 0 also means "not sent".
 */
public class DiscussionsRecordItem {

    //新闻封面图模式
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;

    //新闻单图模式
    public static final int ITEM_VIEW_TYPE_NEWS_ONE_IMAGE = 1;

    //无图模式
    public static final int ITEM_VIEW_TYPE_NEWS = 2;

    //关注标签为空
    public static final int ITEM_VIEW_TYPE_FOLLOW_EMPTY = 3;

    //广告 模板1
    public static final int ITEM_VIEW_TYPE_AD_STYLE_1 = 4;
    //广告 模板2
    public static final int ITEM_VIEW_TYPE_AD_STYLE_2 = 5;
    //广告 模板3
    public static final int ITEM_VIEW_TYPE_AD_STYLE_3 = 6;

    /**
     * Types 0 through 6 are defined, so the count is 7. A new type needs this raised so the count
     * stays one above the largest value.
     */
    public static final int ITEM_TYPE_COUNT = 7;

    /**
     * Should hold one of the ITEM_VIEW_TYPE_* values, which all lie in the range 0 to
     * ITEM_TYPE_COUNT - 1.
     */
    public int itemViewType;   //列表项视图类型
    /**
     * Defaults to false after parsing unless the JSON carries the key.
     */
    public boolean isRead;     //是否已读 本地使用

    /**
     * 0 means the key was absent and matches none of the listed states.
     */
    public int is_winner_dis;      //讨论中奖是否获取 1 表示未领取奖品 2 表示已领取奖品，3表示不在发送时间内
    public String is_winner_logo;  //玩家第9名后的兜底图标
    public int is_show;            //播放状态	int
    public int rank_num;
    /**
     * 0 means neither pinned nor ranked.
     */
    public int is_top;             //帖子排序状态	1 置顶 2 前9~15名
    public int vote_id;            //VOTE_ID
    /**
     * 0 means neither hot nor voting.
     */
    public int hot_icon;           //1 表示 热门 2 表示投票中
    public String winner_honor_h5_url; //玩家荣誉墙
    public int click_id;           //判断是即时还是点击刷新后新增
    public int posts_num;          //帖子评论总数
    public String happened;        //最近回复事件
    public String id;              //发布帖子ID	string
    public int shares;             //分享次数	int
    public int clicks;             //播放次数	int
    public String title;           //帖子标题	string
    public List<String> hot_p;
    public int likes;              //点赞数	int
    public String nickname;        //发帖人昵称	string

    public String picture_1;       //帖子占位图1	string
    public String plate_name;      //板块名字	string
    public String picture_2;       //帖子占位图2	string
    /**
     * 0 matches none of the listed ad types.
     */
    public int ad_type;            //广告类型 1：插页 2：盒子里面轮播 3 ：模板3

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String picture_3;       //帖子占位图3	string
    public String topic_id;        //话题ID
    public String topic_name;      //话题名称
    public String author_uid;  //发帖人用户ID
    public UserInfoItem author_uid_info;   //发帖人用户具体信息	UserInfoItem
    /**
     * 0 covers both "not liked" and "not sent".
     */
    public int like_mark;          //我是否点赞	int	是否已赞(1:是,0:否)
    public String dis_content;     //帖子内容简述	string
    public String c_time;          //创建时间	string
    public List<String> whole_p;   //底部广告图
    public String board;           //板块ID

    public String ad_source;      // 广告来源
    /**
     * If this object is passed through a Parcel, only nickname, content, likes and pictures
     * survive.
     */
    public DiscussionsPostsInfoItem posts_info;    //最新评论信息	一级评论

    /**
     * An int rather than a boolean, and camel-cased unlike its neighbours. Its JSON key is
     * "isFollowed" as written.
     */
    public int isFollowed;             //是否已关注 0:否 1:是

    public DiscussionActionItem action_list;  //操作列表
    public JumpInfoItem jump_info; // 跳转扩展信息字段,用于单点跳转，jump_info为空则跳转到话题、标签贴子列表,否则根据type跳转到不同的Activity

    public String plate_id;
    /**
     * 设置 操作列表
     * @param action_list 操作列表
     */
    public void setAction_list(DiscussionActionItem action_list) {

        this.action_list = action_list;
    }


    /**
     * 获取 操作列表
     * @return 操作列表
     */
    public DiscussionActionItem getAction_list() {
        return action_list;
    }

    /**
     * 设置 是否已关注
     * @param isFollowed 是否已关注
     */
    public void setIsFollowed(int isFollowed) {

        this.isFollowed = isFollowed;
    }


    /**
     * 获取 是否已关注
     * @return 是否已关注
     */
    public int getIsFollowed() {
        return isFollowed;
    }

    /**
     * 设置 最新评论信息
     * @param posts_info 最新评论信息
     */
    public void setPosts_info(DiscussionsPostsInfoItem posts_info) {

        this.posts_info = posts_info;
    }


    /**
     * 获取 最新评论信息
     * @return 最新评论信息
     */
    public DiscussionsPostsInfoItem getPosts_info() {
        return posts_info;
    }

    /**
     * 设置 板块ID
     * @param board 板块ID
     */
    public void setBoard(String board) {

        this.board = board;
    }


    /**
     * 获取 板块ID
     * @return 板块ID
     */
    public String getBoard() {
        return board;
    }

    /**
     * 设置 播放状态
     * @param is_show 播放状态
     */
    public void setIs_show(int is_show) {

        this.is_show = is_show;
    }


    /**
     * 获取 播放状态
     * @return 播放状态
     */
    public int getIs_show() {
        return is_show;
    }

    /**
     * 设置 发布帖子ID
     * @param id 发布帖子ID
     */
    public void setId(String id) {

        this.id = id;
    }


    /**
     * 获取 发布帖子ID
     * @return 发布帖子ID
     */
    public String getId() {
        return id;
    }

    /**
     * 设置 分享次数
     * @param shares 分享次数
     */
    public void setShares(int shares) {

        this.shares = shares;
    }


    /**
     * 获取 分享次数
     * @return 分享次数
     */
    public int getShares() {
        return shares;
    }

    /**
     * 设置 播放次数
     * @param clicks 播放次数
     */
    public void setClicks(int clicks) {

        this.clicks = clicks;
    }


    /**
     * 获取 播放次数
     * @return 播放次数
     */
    public int getClicks() {
        return clicks;
    }

    /**
     * 设置 帖子标题
     * @param title 帖子标题
     */
    public void setTitle(String title) {

        this.title = title;
    }


    /**
     * 获取 帖子标题
     * @return 帖子标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置
     * @param hot_p 帖子状态
     */
    public void setHot_p(List<String> hot_p) {

        this.hot_p = hot_p;
    }


    /**
     * 获取
     * @return 帖子状态
     */
    public List<String> getHot_p() {
        return hot_p;
    }

    /**
     * 设置 点赞数
     * @param likes 点赞数
     */
    public void setLikes(int likes) {

        this.likes = likes;
    }


    /**
     * 获取 点赞数
     * @return 点赞数
     */
    public int getLikes() {
        return likes;
    }

    /**
     * 设置 发帖人昵称
     * @param nickname 发帖人昵称
     */
    public void setNickname(String nickname) {

        this.nickname = nickname;
    }


    /**
     * 获取 发帖人昵称
     * @return 发帖人昵称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置 帖子占位图1
     * @param picture_1 帖子占位图1
     */
    public void setPicture_1(String picture_1) {

        this.picture_1 = picture_1;
    }


    /**
     * 获取 帖子占位图1
     * @return 帖子占位图1
     */
    public String getPicture_1(){
        return picture_1;
    }

    /**
     * 设置 板块名字
     * @param plate_name 板块名字
     */
    public void setPlate_name(String plate_name) {

        this.plate_name = plate_name;
    }


    /**
     * 获取 板块名字
     * @return 板块名字
     */
    public String getPlate_name() {
        return plate_name;
    }

    /**
     * 设置 帖子占位图2
     * @param picture_2 帖子占位图2
     */
    public void setPicture_2(String picture_2) {

        this.picture_2 = picture_2;
    }


    /**
     * 获取 帖子占位图2
     * @return 帖子占位图2
     */
    public String getPicture_2(){
        return picture_2;
    }

    /**
     * 设置 帖子占位图3
     * @param picture_3 帖子占位图3
     */
    public void setPicture_3(String picture_3) {

        this.picture_3 = picture_3;
    }


    /**
     * 获取 帖子占位图3
     * @return 帖子占位图3
     */
    public String getPicture_3(){
        return picture_3;
    }
    /**
     * 设置 话题ID
     * @param topic_id 话题ID
     */
    public void setTopic_id(String topic_id) {

        this.topic_id = topic_id;
    }


    /**
     * 获取 话题ID
     * @return 话题ID
     */
    public String getTopic_id() {
        return topic_id;
    }

    /**
     * 设置 话题名称
     * @param topic_name 话题名称
     */
    public void setTopic_name(String topic_name) {

        this.topic_name = topic_name;
    }


    /**
     * 获取 话题名称
     * @return 话题名称
     */
    public String getTopic_name() {
        return topic_name;
    }

    /**
     * 设置 发帖人用户ID
     * @param author_uid 发帖人用户ID
     */
    public void setAuthor_uid(String author_uid) {

        this.author_uid = author_uid;
    }


    /**
     * 获取 发帖人用户ID
     * @return 发帖人用户ID
     */
    public String getAuthor_uid() {
        return author_uid;
    }

    /**
     * 设置 发帖人用户具体信息
     * @param author_uid_info 发帖人用户具体信息
     */
    public void setAuthor_uid_info(UserInfoItem author_uid_info) {

        this.author_uid_info = author_uid_info;
    }


    /**
     * 获取 发帖人用户具体信息
     * @return 发帖人用户具体信息
     */
    public UserInfoItem getAuthor_uid_info() {
        return author_uid_info;
    }

    /**
     * 设置 我是否点赞
     * @param like_mark 我是否点赞
     */
    public void setLike_mark(int like_mark) {

        this.like_mark = like_mark;
    }


    /**
     * 获取 我是否点赞
     * @return 我是否点赞
     */
    public int getLike_mark() {
        return like_mark;
    }

    /**
     * 设置 帖子内容简述
     * @param dis_content 帖子内容简述
     */
    public void setDis_content(String dis_content) {

        this.dis_content = dis_content;
    }


    /**
     * 获取 帖子内容简述
     * @return 帖子内容简述
     */
    public String getDis_content() {
        return dis_content;
    }

    /**
     * 设置 创建时间
     * @param c_time 创建时间
     */
    public void setC_time(String c_time) {

        this.c_time = c_time;
    }


    /**
     * 获取 创建时间
     * @return 创建时间
     */
    public String getC_time() {
        return c_time;
    }

    /**
     * 设置 底部广告图
     * @param whole_p 底部广告图
     */
    public void setWhole_p(List<String> whole_p) {

        this.whole_p = whole_p;
    }


    /**
     * 获取 底部广告图
     * @return 底部广告图
     */
    public List<String> getWhole_p() {
        return whole_p;
    }

    public String getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(String plate_id) {
        this.plate_id = plate_id;
    }

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public int getIs_winner_dis() {
        return is_winner_dis;
    }

    public String getIs_winner_logo() {
        return is_winner_logo;
    }

    public int getRank_num() {
        return rank_num;
    }

    public int getIs_top() {
        return is_top;
    }

    public int getVote_id() {
        return vote_id;
    }

    public int getHot_icon() {
        return hot_icon;
    }

    public String getWinner_honor_h5_url() {
        return winner_honor_h5_url;
    }

    public void setIs_winner_dis(int is_winner_dis) {
        this.is_winner_dis = is_winner_dis;
    }

    public void setIs_winner_logo(String is_winner_logo) {
        this.is_winner_logo = is_winner_logo;
    }

    public void setRank_num(int rank_num) {
        this.rank_num = rank_num;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }

    public void setHot_icon(int hot_icon) {
        this.hot_icon = hot_icon;
    }

    public void setWinner_honor_h5_url(String winner_honor_h5_url) {
        this.winner_honor_h5_url = winner_honor_h5_url;
    }

    public int getClick_id() {
        return click_id;
    }

    public void setClick_id(int click_id) {
        this.click_id = click_id;
    }

    public int getPosts_num() {
        return posts_num;
    }

    public void setPosts_num(int posts_num) {
        this.posts_num = posts_num;
    }

    public String getHappened() {
        return happened;
    }

    public void setHappened(String happened) {
        this.happened = happened;
    }

    public JumpInfoItem getJump_info() {
        return jump_info;
    }

    public void setJump_info(JumpInfoItem jump_info) {
        this.jump_info = jump_info;
    }
}
