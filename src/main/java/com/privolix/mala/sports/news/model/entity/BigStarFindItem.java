/*
 * Holds one entry of a user listing together with some of that user's news: follow counters and
 * flags stored as ints, the user's UserInfoItem and userid, and a list of BigStarItemNews entries.
 * All fields are public, and the getters and setters store and return references directly without
 * copying.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import java.util.List;

public class BigStarFindItem
{
    public int follownum;
    /**
     * isFollowed and isv are ints here, while BigStarItem declares isv as a String, so code moving
     * values between the two classes must convert them.
     */
    public int isFollowed;
    public int isv;
    /**
     * news stays null until it is set, and getNews returns the same list instance rather than a
     * copy.
     */
    public List<BigStarItemNews> news;
    public UserInfoItem user_info;
    public String userid;

    public int getFollownum()
    {
        return follownum;
    }

    public int getIsFollowed()
    {
        return isFollowed;
    }

    public int getIsv()
    {
        return isv;
    }

    public List<BigStarItemNews> getNews()
    {
        return news;
    }

    public UserInfoItem getUser_info()
    {
        return user_info;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setFollownum(int follownum)
    {
        this.follownum = follownum;
    }

    public void setIsFollowed(int isFollowed)
    {
        this.isFollowed = isFollowed;
    }

    public void setIsv(int isv)
    {
        this.isv = isv;
    }

    public void setNews(List<BigStarItemNews> news)
    {
        this.news = news;
    }

    public void setUser_info(UserInfoItem user_info)
    {
        this.user_info = user_info;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    /**
     * Each news entry carries only an id and a title; both stay null when unset.
     */
    public static class BigStarItemNews
    {
        public String id;

        public String title;

        public String getId()
        {
            return id;
        }

        public String getTitle()
        {
            return title;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }
    }

}
