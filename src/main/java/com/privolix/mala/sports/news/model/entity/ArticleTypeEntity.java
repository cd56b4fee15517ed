/*
 * Describes a list of article types: the BaseDataEntity payload is an ArrayList of
 * ArticleTypeItem, and each item carries an id, a name, an app_name and an int view_type.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

public class ArticleTypeEntity extends BaseDataEntity<ArrayList<ArticleTypeEntity.ArticleTypeItem>>
{

    public static class ArticleTypeItem
    {
        public String app_name;
        public String id;
        public String name;
        /**
         * view_type is a primitive int, so an item without a value reports 0 rather than null,
         * while the three String fields stay null when unset.
         */
        public int view_type;

        public String getApp_name()
        {
            return app_name;
        }

        public String getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public int getView_type()
        {
            return view_type;
        }

        public void setApp_name(String app_name)
        {
            this.app_name = app_name;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setView_type(int view_type)
        {
            this.view_type = view_type;
        }
    }
}
