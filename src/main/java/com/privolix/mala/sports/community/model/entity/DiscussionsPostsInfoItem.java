/*
 * A single comment entry with its author, text, like data, time, post id, mentioned users and
 * pictures, filled through public fields or setters. It implements Android's Parcelable so it can
 * be passed between components. Only nickname, content, likes and the picture list go into the
 * parcel. After a round trip, uid, like_mark, c_time, posts_id and at are null or 0.
 */
package com.privolix.mala.sports.community.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscussionsPostsInfoItem implements Parcelable {

    public String uid;             //	楼主ID	string
    public String nickname;        //	楼主昵称	string
    public int likes;              //	点赞数	int
    public int like_mark;          //	我是否点赞	int	是否已赞(1:是,0:否)
    public String c_time;          //	评论时间	数据格式不固定，需要处理	string
    public String content;         //	评论内容	string
    public String posts_id;        //	帖子ID
    public List<DiscussionMentionUserItem> at; //评论中@的用户列表

    public List<String> p;  //评论中的图片
    /**
     * 设置@的用户列表
     * @param at @的用户列表
     */
    public void setAt(List<DiscussionMentionUserItem> at) {

        this.at = at;
    }

    /**
     * 获取@的用户列表
     * @return @的用户列表
     */
    public List<DiscussionMentionUserItem> getAt() {
        return at;
    }
    /**
     * 楼主ID
     */
    public void setUid(String uid) {

        this.uid = uid;
    }


    /**
     * 楼主ID
     */
    public String getUid() {
        return uid;
    }

    /**
     * 楼主昵称
     */
    public void setNickname(String nickname) {

        this.nickname = nickname;
    }


    /**
     * 楼主昵称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 点赞数
     */
    public void setLikes(int likes) {

        this.likes = likes;
    }


    /**
     * 点赞数
     */
    public int getLikes() {
        return likes;
    }

    /**
     * 我是否点赞(1:是,0:否)
     */
    public void setLike_mark(int like_mark) {

        this.like_mark = like_mark;
    }


    /**
     * 我是否点赞(1:是,0:否)
     */
    public int getLike_mark() {
        return like_mark;
    }

    /**
     * 设置评论时间（数据格式不固定，需要处理）
     * @param c_time 评论时间
     */
    public void setC_time(String c_time) {

        this.c_time = c_time;
    }
    /**
     * 获取评论时间（数据格式不固定，需要处理）
     * @return 评论时间
     */
    public String getC_time() {
        return c_time;
    }

    /**
     * 评论内容
     */
    public void setContent(String content) {

        this.content = content;
    }


    /**
     * 评论内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 帖子ID
     */
    public void setPosts_id(String posts_id) {

        this.posts_id = posts_id;
    }


    /**
     * 帖子ID
     */
    public String getPosts_id() {
        return posts_id;
    }

    /**
     * 评论图片
     * @param p 图片url地址
     */
    public void setP(List<String> p) {

        this.p = p;
    }
    /**
     * 评论图片
     * @return 图片url地址
     */
    public List<String> getP() {
        return p;
    }

    /**
     * Android looks up this field by the name CREATOR when it rebuilds the object, so the name and
     * the public static final modifiers must stay. newArray returns an array whose slots are all
     * null.
     */
    public static final Parcelable.Creator<DiscussionsPostsInfoItem> CREATOR = new Parcelable.Creator<DiscussionsPostsInfoItem>() {

        @Override
        public DiscussionsPostsInfoItem createFromParcel(Parcel source) {
            return new DiscussionsPostsInfoItem(source);
        }

        @Override
        public DiscussionsPostsInfoItem[] newArray(int size) {
            return new DiscussionsPostsInfoItem[size];
        }

    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order of nickname, content, likes and p must match the read order in the private
     * constructor. A new field has to be added to both, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(content);
        dest.writeInt(likes);
        // A null picture list is written as null, and createStringArrayList reads it back as null
        // rather than as an empty list.
        dest.writeStringList(p);
    }

    /**
     * This is the only declared constructor, and it is private, so code outside the class cannot
     * create instances with new. Fields that are not in the parcel keep their default values.
     */
    private DiscussionsPostsInfoItem(Parcel source) {
        this.nickname = source.readString();
        this.content = source.readString();
        this.likes = source.readInt();
        this.p = source.createStringArrayList();
    }
}
