/*
 * Holds the odds attached to an article recommendation as the BaseDataEntity payload, typed
 * through the generic argument as ArticleRecommendOddsData. That payload sorts odds into nine
 * lists by field name: five DXQ-prefixed lists whose entries take the
 * ArticleRecommendOddsCompanyDxqItem shape, and four RQSF-prefixed lists whose entries take the
 * ArticleRecommendOddsCompanyRqsfItem shape. Both item classes are plain holders with public
 * fields and matching getters and setters, and they do no validation or conversion. Any list that
 * is never set stays null.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 文章推荐的赔率数据
 */
public class ArticleRecommendOddsEntity extends BaseDataEntity<ArticleRecommendOddsEntity.ArticleRecommendOddsData>
{
    /**
     * 文章推荐的赔率信息(让球胜负）
     */
    public static class ArticleRecommendOddsCompanyRqsfItem
    {
        /**
         * away and home are stored as text while odds is a float, so code comparing these values
         * must parse away and home itself.
         */
        public String away;
        public String hd_number;
        public String home;
        public String id;
        public String name;
        /**
         * odds is a primitive float, so an item that never receives a value reads 0.0 rather than
         * null, and an absent value looks the same as a real zero.
         */
        public float odds;

        public String getAway()
        {
            return away;
        }

        public String getHd_number()
        {
            return hd_number;
        }

        public String getHome()
        {
            return home;
        }

        public String getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public float getOdds()
        {
            return odds;
        }

        public void setAway(String away)
        {
            this.away = away;
        }

        public void setHd_number(String hd_number)
        {
            this.hd_number = hd_number;
        }

        public void setHome(String home)
        {
            this.home = home;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setOdds(float odds)
        {
            this.odds = odds;
        }
    }

    /**
     * 文章推荐的赔率信息(大小球）
     */
    public static class ArticleRecommendOddsCompanyDxqItem
    {
        /**
         * Every field here is a String, including big, small and goal, and no numeric parsing
         * happens in this class, so values pass through exactly as given.
         */
        public String big;
        public String goal;
        public String hd_number;
        public String id;
        public String name;
        public String small;

        public String getBig()
        {
            return big;
        }

        public String getGoal()
        {
            return goal;
        }

        public String getHd_number()
        {
            return hd_number;
        }

        public String getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String getSmall()
        {
            return small;
        }

        public void setBig(String big)
        {
            this.big = big;
        }

        public void setGoal(String goal)
        {
            this.goal = goal;
        }

        public void setHd_number(String hd_number)
        {
            this.hd_number = hd_number;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setSmall(String small)
        {
            this.small = small;
        }
    }

    /**
     * 赔率信息
     */
    public static class ArticleRecommendOddsData
    {
        /**
         * The element class follows the name prefix: every DXQ list holds
         * ArticleRecommendOddsCompanyDxqItem and every RQSF list holds
         * ArticleRecommendOddsCompanyRqsfItem, so a new variant must pick its element type by the
         * same prefix.
         */
        public List<ArticleRecommendOddsCompanyDxqItem> DXQ;
        public List<ArticleRecommendOddsCompanyDxqItem> DXQ_BC;
        public List<ArticleRecommendOddsCompanyDxqItem> DXQ_CORNER;
        public List<ArticleRecommendOddsCompanyDxqItem> DXQ_MULTI;
        public List<ArticleRecommendOddsCompanyDxqItem> DXQ_MULTI_BC;
        public List<ArticleRecommendOddsCompanyRqsfItem> RQSF;
        public List<ArticleRecommendOddsCompanyRqsfItem> RQSF_BC;
        public List<ArticleRecommendOddsCompanyRqsfItem> RQSF_MULTI;
        public List<ArticleRecommendOddsCompanyRqsfItem> RQSF_MULTI_BC;

        /**
         * Each getter returns the stored list reference itself, not a copy, so mutating the result
         * changes this object, and a list that was never set comes back as null.
         */
        public List<ArticleRecommendOddsCompanyDxqItem> getDXQ()
        {
            return DXQ;
        }

        public List<ArticleRecommendOddsCompanyDxqItem> getDXQ_BC()
        {
            return DXQ_BC;
        }

        public List<ArticleRecommendOddsCompanyDxqItem> getDXQ_CORNER()
        {
            return DXQ_CORNER;
        }

        public List<ArticleRecommendOddsCompanyDxqItem> getDXQ_MULTI()
        {
            return DXQ_MULTI;
        }

        public List<ArticleRecommendOddsCompanyDxqItem> getDXQ_MULTI_BC()
        {
            return DXQ_MULTI_BC;
        }

        public List<ArticleRecommendOddsCompanyRqsfItem> getRQSF()
        {
            return RQSF;
        }

        public List<ArticleRecommendOddsCompanyRqsfItem> getRQSF_BC()
        {
            return RQSF_BC;
        }

        public List<ArticleRecommendOddsCompanyRqsfItem> getRQSF_MULTI()
        {
            return RQSF_MULTI;
        }

        public List<ArticleRecommendOddsCompanyRqsfItem> getRQSF_MULTI_BC()
        {
            return RQSF_MULTI_BC;
        }

        /**
         * Each setter stores the given list directly without copying it; passing null clears that
         * group.
         */
        public void setDXQ(List<ArticleRecommendOddsCompanyDxqItem> DXQ)
        {
            this.DXQ = DXQ;
        }

        public void setDXQ_BC(List<ArticleRecommendOddsCompanyDxqItem> DXQ_BC)
        {
            this.DXQ_BC = DXQ_BC;
        }

        public void setDXQ_CORNER(List<ArticleRecommendOddsCompanyDxqItem> DXQ_CORNER)
        {
            this.DXQ_CORNER = DXQ_CORNER;
        }

        public void setDXQ_MULTI(List<ArticleRecommendOddsCompanyDxqItem> DXQ_MULTI)
        {
            this.DXQ_MULTI = DXQ_MULTI;
        }

        public void setDXQ_MULTI_BC(List<ArticleRecommendOddsCompanyDxqItem> DXQ_MULTI_BC)
        {
            this.DXQ_MULTI_BC = DXQ_MULTI_BC;
        }

        public void setRQSF(List<ArticleRecommendOddsCompanyRqsfItem> RQSF)
        {
            this.RQSF = RQSF;
        }

        public void setRQSF_BC(List<ArticleRecommendOddsCompanyRqsfItem> RQSF_BC)
        {
            this.RQSF_BC = RQSF_BC;
        }

        public void setRQSF_MULTI(List<ArticleRecommendOddsCompanyRqsfItem> RQSF_MULTI)
        {
            this.RQSF_MULTI = RQSF_MULTI;
        }

        public void setRQSF_MULTI_BC(List<ArticleRecommendOddsCompanyRqsfItem> RQSF_MULTI_BC)
        {
            this.RQSF_MULTI_BC = RQSF_MULTI_BC;
        }
    }
}
