/*
 * Holds share data: title, content, link, an image as URL, drawable id, file path or Bitmap,
 * source, news id, four boolean flags, discussion ids, an int status and a news content item. It
 * is Parcelable, so writeToParcel and ShareEntity(Parcel) must stay in step. A set Bitmap travels
 * whole inside the parcel.
 */
package com.privolix.mala.sports.app.model.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.privolix.mala.sports.third.statstic.model.NewsInfoContentJsItem;

/**
 * @apiNote 分享的Entity
 */
public class ShareEntity implements Parcelable {

    public String title;
    public String content;
    public String imageUrl;
    public String url;
    /**
     * 0 when unset, since no constructor assigns it.
     */
    public int imageDrawableId;
    public String imageFilePath;
    public Bitmap bitmap;
    public String source;
    public String newsId;
    /**
     * Four independent flags; nothing here prevents more than one being true.
     */
    public boolean shareInviteFriends;
    public boolean shareBigImage;
    public boolean shareHiBa;
    public boolean shareDiscussion;
    public String discussionId;
    public String discussionTopicId;
    public String discussionTopicType;
    public int status;
    /**
     * Written with writeParcelable, so it is rebuilt through its own Parcelable support.
     */
    public NewsInfoContentJsItem newsContentItem;

    /**
     * @param title   标题
     * @param content 内容
     */
    public ShareEntity(String title, String content, String imageUrl, String url) {
        // Sets only these four fields; the rest keep Java defaults of null, 0 and false.
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * @apiNote 得到文件路径
     */
    public String getImageFilePath() {
        return imageFilePath;
    }

    /**
     * @apiNote 得到分享的图片ID
     */
    public int getImageDrawableId() {
        return imageDrawableId;
    }

    /**
     * @apiNote 得到具体的图标的地址
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @apiNote 设置内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @apiNote 设置图标ID
     */
    public void setImageDrawableId(int imageDrawableId) {
        this.imageDrawableId = imageDrawableId;
    }

    /**
     * @apiNote 文件路径
     */
    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }


    /**
     * @apiNote 图片的URL路径
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public boolean isShareInviteFriends() {
        return shareInviteFriends;
    }

    public void setShareInviteFriends(boolean shareInviteFriends) {
        this.shareInviteFriends = shareInviteFriends;
    }

    public boolean isShareBigImage() {
        return shareBigImage;
    }

    public void setShareBigImage(boolean shareBigImage) {
        this.shareBigImage = shareBigImage;
    }

    public boolean isShareHiBa() {
        return shareHiBa;
    }

    public void setShareHiBa(boolean shareHiBa) {
        this.shareHiBa = shareHiBa;
    }

    public boolean isShareDiscussion() {
        return shareDiscussion;
    }

    public void setShareDiscussion(boolean shareDiscussion) {
        this.shareDiscussion = shareDiscussion;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public String getDiscussionTopicId() {
        return discussionTopicId;
    }

    public String getDiscussionTopicType() {
        return discussionTopicType;
    }

    /**
     * Sets the three discussion ids together. The separate shareDiscussion flag is left unchanged.
     */
    public void setShareDiscussionParams(String discussionId, String discussionTopicId, String discussionTopicType) {
        this.discussionId = discussionId;
        this.discussionTopicId = discussionTopicId;
        this.discussionTopicType = discussionTopicType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NewsInfoContentJsItem getNewsContentItem() {
        return newsContentItem;
    }

    public void setNewsContentItem(NewsInfoContentJsItem newsContentItem) {
        this.newsContentItem = newsContentItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order, mirrored by ShareEntity(Parcel): four strings, imageDrawableId, imageFilePath,
     * bitmap, source, newsId, four flag bytes, three discussion strings, status, then
     * newsContentItem.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeString(this.url);
        dest.writeInt(this.imageDrawableId);
        dest.writeString(this.imageFilePath);
        // writeParcelable writes a null marker for a null bitmap, and readParcelable then returns
        // null.
        dest.writeParcelable(this.bitmap, flags);
        dest.writeString(this.source);
        dest.writeString(this.newsId);
        // Booleans are written as 1 or 0 bytes; the reader treats any non-zero byte as true.
        dest.writeByte(this.shareInviteFriends ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareBigImage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareHiBa ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareDiscussion ? (byte) 1 : (byte) 0);
        dest.writeString(this.discussionId);
        dest.writeString(this.discussionTopicId);
        dest.writeString(this.discussionTopicType);
        dest.writeInt(this.status);
        dest.writeParcelable(this.newsContentItem, flags);
    }

    /**
     * Empty instance with every field at its Java default.
     */
    public ShareEntity() {
    }

    public ShareEntity(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.imageUrl = in.readString();
        this.url = in.readString();
        this.imageDrawableId = in.readInt();
        this.imageFilePath = in.readString();
        // The class loader passed in lets readParcelable create the Bitmap. newsContentItem below
        // is read the same way.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.source = in.readString();
        this.newsId = in.readString();
        this.shareInviteFriends = in.readByte() != 0;
        this.shareBigImage = in.readByte() != 0;
        this.shareHiBa = in.readByte() != 0;
        this.shareDiscussion = in.readByte() != 0;
        this.discussionId = in.readString();
        this.discussionTopicId = in.readString();
        this.discussionTopicType = in.readString();
        this.status = in.readInt();
        this.newsContentItem = in.readParcelable(NewsInfoContentJsItem.class.getClassLoader());
    }

    /**
     * Looked up by name when a ShareEntity is read back from a Parcel.
     */
    public static final Parcelable.Creator<ShareEntity> CREATOR = new Parcelable.Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
