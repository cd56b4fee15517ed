/*
 * Carries the parameters of a channel session (uid, token, app_id, channel_name, in_channel) and
 * implements Parcelable so instances can be passed between Android components. writeToParcel and
 * the Parcel constructor must agree on field order: first the three strings, then the two ints.
 * CREATOR rebuilds instances by handing each parcel to that constructor.
 */
package com.privolix.mala.sports.news.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音聊天的参数
 */
public class ChatRoomRadioInfo implements Parcelable
{
    public int uid;
    public String token;
    public String app_id;
    public String channel_name;
    public int in_channel;

    /**
     * The no-argument constructor leaves the strings null and the ints 0, for callers that fill
     * fields through the setters.
     */
    public ChatRoomRadioInfo()
    {

    }

    public String getApp_id()
    {
        return app_id;
    }

    public String getChannel_name()
    {
        return channel_name;
    }

    public int getIn_channel()
    {
        return in_channel;
    }

    public String getToken()
    {
        return token;
    }

    public int getUid()
    {
        return uid;
    }

    public void setApp_id(String app_id)
    {
        this.app_id = app_id;
    }

    public void setChannel_name(String channel_name)
    {
        this.channel_name = channel_name;
    }

    public void setIn_channel(int in_channel)
    {
        this.in_channel = in_channel;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    /**
     * Android finds this static field by its name CREATOR when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ChatRoomRadioInfo> CREATOR
            = new Parcelable.Creator<ChatRoomRadioInfo>()
    {
        @Override
        public ChatRoomRadioInfo createFromParcel(Parcel parcel)
        {
            return new ChatRoomRadioInfo(parcel);
        }

        @Override
        public ChatRoomRadioInfo[] newArray(int size)
        {
            return new ChatRoomRadioInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is app_id, channel_name, token, uid, in_channel. The Parcel constructor
        // reads in exactly this order, so reordering or adding a field here without the same
        // change there shifts every later value.
        dest.writeString(app_id);
        dest.writeString(channel_name);
        dest.writeString(token);
        dest.writeInt(uid);
        dest.writeInt(in_channel);
    }

    /**
     * CREATOR calls this constructor, which reads values in the order writeToParcel wrote them;
     * for example, the third readString yields token and the first readInt yields uid.
     */
    public ChatRoomRadioInfo(Parcel in)
    {
        app_id = in.readString();
        channel_name = in.readString();
        token = in.readString();
        uid = in.readInt();
        in_channel = in.readInt();
    }
}
