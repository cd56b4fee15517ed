/*
 * Holds a paged list of authors: the BaseDataEntity payload NewsAuthorData pairs an ArrayList of
 * NewsAuthorItem with PagingData under the _meta key. NewsAuthorItem extends UserInfoItem, so each
 * author carries the inherited user fields plus fan and follow counts and two flags.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import java.util.ArrayList;

public class NewsAuthorEntity extends BaseDataEntity<NewsAuthorEntity.NewsAuthorData>
{
	public static class NewsAuthorItem extends UserInfoItem
	{
		/**
		 * Counts and flags are Strings here, unlike the int follownum and isFollowed in
		 * BigStarItem, so numeric use requires parsing, and a missing value is null rather than 0.
		 */
		public String fanNum;
		public String followNum;
		public String isFollowed;
		public String isv;

		public String getFanNum()
		{
			return fanNum;
		}

		public String getFollowNum()
		{
			return followNum;
		}

		public String getIsFollowed()
		{
			return isFollowed;
		}

		public String getIsv()
		{
			return isv;
		}

		public void setFanNum(String fanNum)
		{
			this.fanNum = fanNum;
		}

		public void setFollowNum(String followNum)
		{
			this.followNum = followNum;
		}

		public void setIsFollowed(String isFollowed)
		{
			this.isFollowed = isFollowed;
		}

		public void setIsv(String isv)
		{
			this.isv = isv;
		}
	}

	public static class NewsAuthorData
	{
		public ArrayList<NewsAuthorItem> items;
		/**
		 * _meta carries the paging information for items and stays null if it is never set.
		 */
		public PagingData _meta;

		public ArrayList<NewsAuthorItem> getItems()
		{
			return items;
		}

		public PagingData get_meta()
		{
			return _meta;
		}

		public void setItems(ArrayList<NewsAuthorItem> items)
		{
			this.items = items;
		}

		public void set_meta(PagingData _meta)
		{
			this._meta = _meta;
		}
	}
}
