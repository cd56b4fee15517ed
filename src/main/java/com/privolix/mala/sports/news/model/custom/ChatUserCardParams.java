/*
 * Carries the ids and moderation flags for a chat user card between Android components by
 * implementing Parcelable. Callers build it with the four-argument constructor and the setters.
 * writeToParcel flattens it into a Parcel, and CREATOR rebuilds it through the Parcel constructor.
 * The two sides share one fixed order: three strings (user, chat room, message), then five flag
 * bytes (report, silent, shield, user silenced, user shielded).
 */
package com.privolix.mala.sports.news.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天用户卡片参数
 */
public class ChatUserCardParams implements Parcelable {

  public boolean isUserHasShield() {
    return userHasShield;
  }

  public void setUserHasShield(boolean userHasShield) {
    this.userHasShield = userHasShield;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setChatRoomId(String chatRoomId) {
    this.chatRoomId = chatRoomId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setMessageCanSilent(boolean messageCanSilent) {
    this.messageCanSilent = messageCanSilent;
  }

  public void setMessageCanShield(boolean messageCanShield) {
    this.messageCanShield = messageCanShield;
  }

  public void setMessageCanReport(boolean messageCanReport) {
    this.messageCanReport = messageCanReport;
  }

  public void setUserHasSilent(boolean userHasSilent) {
    this.userHasSilent = userHasSilent;
  }

  // 用户Id
  public String userId;
  // 聊天室Id
  public String chatRoomId;
  // 消息Id
  public String messageId;
  // 是否可以屏蔽消息
  public boolean messageCanShield;
  // 是否可以禁言
  public boolean messageCanSilent;
  // 是否可以举报
  public boolean messageCanReport;
  // 用户是否已禁言
  public boolean userHasSilent;
  // 用户是否已屏蔽
  public boolean userHasShield;
  /**
   * Sets only the three ids and the shield permission. messageCanSilent, messageCanReport,
   * userHasSilent and userHasShield keep Java's default false until their setters are called.
   */
  public ChatUserCardParams(String userId, String chatRoomId, String messageId, boolean canShield) {
    this.userId = userId;
    this.chatRoomId = chatRoomId;
    this.messageId = messageId;
    this.messageCanShield = canShield;
  }

  /**
   * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field must
   * change both methods together, or later values are read from the wrong bytes.
   */
  public ChatUserCardParams(Parcel in) {
    userId = in.readString();
    chatRoomId = in.readString();
    messageId = in.readString();
    // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
    messageCanReport = in.readByte() != 0;
    messageCanSilent = in.readByte() != 0;
    messageCanShield = in.readByte() != 0;
    userHasSilent = in.readByte() != 0;
    userHasShield = in.readByte() != 0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild single instances and typed arrays from a
   * Parcel.
   */
  public static final Creator<ChatUserCardParams> CREATOR = new Creator<ChatUserCardParams>() {
    @Override
    public ChatUserCardParams createFromParcel(Parcel in) {
      return new ChatUserCardParams(in);
    }

    @Override
    public ChatUserCardParams[] newArray(int size) {
      return new ChatUserCardParams[size];
    }
  };

  public String getUserId() {
    return this.userId;
  }

  public String getChatRoomId() {
    return this.chatRoomId;
  }

  public String getMessageId() {
    return this.messageId;
  }

  public boolean isMessageCanReport() {
    return messageCanReport;
  }

  public boolean isMessageCanShield() {
    return messageCanShield;
  }

  public boolean isMessageCanSilent() {
    return messageCanSilent;
  }

  public boolean isUserHasSilent() {
    return userHasSilent;
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(userId);
    dest.writeString(chatRoomId);
    dest.writeString(messageId);
    dest.writeByte((byte) (messageCanReport ? 1: 0));
    dest.writeByte((byte) (messageCanSilent ? 1: 0));
    dest.writeByte((byte) (messageCanShield ? 1: 0));
    dest.writeByte((byte) (userHasSilent ? 1: 0));
    dest.writeByte((byte) (userHasShield ? 1: 0));
  }
}
