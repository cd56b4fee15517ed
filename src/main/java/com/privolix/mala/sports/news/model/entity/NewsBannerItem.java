/*
 * Holds one banner entry: display text (title, brief), an image address, jump details (jumptype,
 * url, params, code), a sort value, a newsid, and an embedded BannerNews with a title, brief,
 * browse count and happened text. All values are stored as given, and the getters and setters
 * neither convert nor validate them.
 */
package com.privolix.mala.sports.news.model.entity;

/**
 * 新闻板块的banner信息
 */
public class NewsBannerItem
{
    public String brief;
    public String code;
    public String id;
    public String imgurl;
    /**
     * jumptype and sort are primitive ints that default to 0, and nothing in this class orders
     * entries by sort or acts on jumptype.
     */
    public int jumptype;
    /**
     * news may be null, and getNews returns it as stored, so code reading its title or brief needs
     * a null check.
     */
    public BannerNews news;
    public String newsid;
    /**
     * params is kept as an uninterpreted string; no parsing happens here.
     */
    public String params;
    public int sort;
    public String title;
    public String url;

    public String getBrief()
    {
        return brief;
    }

    public String getCode()
    {
        return code;
    }

    public String getId()
    {
        return id;
    }

    public String getImgurl()
    {
        return imgurl;
    }

    public int getJumptype()
    {
        return jumptype;
    }

    public BannerNews getNews()
    {
        return news;
    }

    public String getNewsid()
    {
        return newsid;
    }

    public String getParams()
    {
        return params;
    }

    public int getSort()
    {
        return sort;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public void setBrief(String brief)
    {
        this.brief = brief;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }

    public void setJumptype(int jumptype)
    {
        this.jumptype = jumptype;
    }

    public void setNews(BannerNews news)
    {
        this.news = news;
    }

    public void setNewsid(String newsid)
    {
        this.newsid = newsid;
    }

    public void setParams(String params)
    {
        this.params = params;
    }

    public void setSort(int sort)
    {
        this.sort = sort;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * BannerNews keeps browsenums and happened as strings, so counts and time values stay exactly
     * as given, with no arithmetic or formatting in this class.
     */
    public static class BannerNews
    {
        public String brief;

        public String browsenums;

        public String happened;

        public String title;

        public String getBrief()
        {
            return brief;
        }

        public String getBrowsenums()
        {
            return browsenums;
        }

        public String getHappened()
        {
            return happened;
        }

        public String getTitle()
        {
            return title;
        }

        public void setBrief(String brief)
        {
            this.brief = brief;
        }

        public void setBrowsenums(String browsenums)
        {
            this.browsenums = browsenums;
        }

        public void setHappened(String happened)
        {
            this.happened = happened;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }
    }
}
