/*
 * Holds the share fields of one page as plain public fields. Gson's default naming maps each field
 * to the key of the same name, such as news_params. The getters only read the fields and nothing
 * here checks them, so any field may be null or 0 when the page leaves it out.
 */
package com.privolix.mala.sports.app.model.custom;

import com.privolix.mala.sports.third.statstic.model.NewsInfoContentJsItem;

/**
 * Share data an H5 page hands to the JS bridge (parsed with Gson); WebJsBridge turns it into a
 * ShareEntity.
 */
public class ShareDataEntity {
    public String title;
    public String desc;
    public String imgUrl;
    public String link;
    public String newsid;
    public String source;
    // 1 shares an invitation to friends
    public int shareType;
    public int status;
    public NewsInfoContentJsItem news_params;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getSource() {
        return source;
    }

    public int getShareType() {
        return shareType;
    }

    public int getStatus() {
        return status;
    }

    public NewsInfoContentJsItem getNews_params() {
        return news_params;
    }
}
