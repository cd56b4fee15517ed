package com.privolix.mala.sports.news.model.custom;

/**
 * 功能：视频流类型
 */

public interface IRadioLiveType {

    /**
     * 网宿推流.
     */
    int RADIO_LIVE_TYPE_RTC = 1;

    /**
     * 腾讯推流.
     */
    int RADIO_LIVE_TYPE_TX_LIVE = 2;
}
