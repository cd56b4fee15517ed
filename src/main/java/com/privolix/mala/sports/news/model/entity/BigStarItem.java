/*
 * Holds one user entry with a follow count, a follow flag, an isv value, the user's UserInfoItem
 * and userid, but without the news list that BigStarFindItem carries.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

public class BigStarItem
{
    public int follownum;
    public int isFollowed;
    /**
     * isv is a String here, even though BigStarFindItem stores a field of the same name as an int,
     * so a missing value is null here rather than 0.
     */
    public String isv;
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

    public String getIsv()
    {
        return isv;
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

    public void setIsv(String isv)
    {
        this.isv = isv;
    }

    public void setUser_info(UserInfoItem user_info)
    {
        this.user_info = user_info;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

}
