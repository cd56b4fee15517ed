/*
 * Holds an article's title, body content and pay content as strings and carries them between
 * components through a Parcel.
 */
package com.privolix.mala.sports.news.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleLocaleData implements Parcelable {
	
	public String title;
	public String content;
	public String payContent;
	
	public ArticleLocaleData() {}
	
	public String getContent() {
		return content;
	}

	public String getPayContent() {
		return payContent;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPayContent(String payContent) {
		this.payContent = payContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes title, then content, then payContent. The Parcel constructor must read them back
		// in the same order, or the values land in the wrong fields.
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(payContent);
	}
	
	public ArticleLocaleData(Parcel in) {
		title = in.readString();
		content = in.readString();
		payContent = in.readString();
	}

	/**
	 * Rebuilds instances through the Parcel constructor.
	 */
	public static final Creator<ArticleLocaleData> CREATOR = new Creator<ArticleLocaleData>() {
		@Override
		public ArticleLocaleData createFromParcel(Parcel source) {
			return new ArticleLocaleData(source);
		}

		@Override
		public ArticleLocaleData[] newArray(int size) {
			return new ArticleLocaleData[size];
		}
	};

}
