/*
 * Parses JSON directly into this class; the data payload holds two lists of
 * JumpListEntity.JumpItem, named carousel and tofu.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;

import app.util.JsonParser;

import java.util.List;

/**
 * 新闻板块的banner数据
 */
public class NewsBannerEntity extends BaseDataEntity<NewsBannerEntity.NewsBannerData>
{
    @Override
    public IEntity parse(String jsonStr)
    {
        // Returns whatever the parser produces with no post-processing, so a null result or null
        // carousel and tofu lists reach the caller unchanged.
        return JsonParser.getGson()
                         .fromJson(jsonStr, NewsBannerEntity.class);
    }

    public static class NewsBannerData
    {
        public List<JumpListEntity.JumpItem> carousel;
        public List<JumpListEntity.JumpItem> tofu;

        public List<JumpListEntity.JumpItem> getCarousel()
        {
            return carousel;
        }

        public List<JumpListEntity.JumpItem> getTofu()
        {
            return tofu;
        }

        public void setCarousel(List<JumpListEntity.JumpItem> carousel)
        {
            this.carousel = carousel;
        }

        public void setTofu(List<JumpListEntity.JumpItem> tofu)
        {
            this.tofu = tofu;
        }
    }
}
