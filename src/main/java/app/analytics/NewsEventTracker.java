/*
 * Builds analytics events for news items, author follows and news interactions, and turns numeric
 * codes into the labels those events carry. Each track method starts from
 * StatisticsUtil.userParams(), appends its keys in order and passes the map to
 * StatisticsUtil.trackEventParams under a fixed event name. The format and name helpers return an
 * empty string or a default label for codes they don't know, so callers can put the result in the
 * map without a null check. trackInfoExposure also measures how long an item stayed visible and
 * reports only items shown for at least three seconds.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.privolix.mala.sports.R;
import app.stat.bean.NewsInfo;
import app.stat.bean.TimedPayload;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;
import com.privolix.mala.sports.mine.user.model.entity.UserDetailEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.third.statstic.model.NewsInfoContentJsItem;

import java.util.LinkedHashMap;

public class NewsEventTracker {

    /**
     * An empty click type sends nothing.
     */
    public static void trackInfoClick(Context context, String clickType) {
        if (TextUtils.isEmpty(clickType)) {
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Info_ClickType", clickType);
        StatisticsUtil.trackEventParams(context, "JH_Info_Click", eParams);
    }

    /**
     * 提取内容标签
     */
    public static String getNewsTagName(int newsType) {
        String name;
        // Several codes share a label: 1, 10 and 20 map to the football tag, and 6 and 21 to the
        // basketball tag. Any code not listed, including 0 or a negative one, falls to the default
        // tag resource.
        switch (newsType) {
            case 2:
                name = AndroidUtils.getString(R.string.news_tag_football_recommend);
                break;
            case 1:
            case 10:
            case 20:
                name = AndroidUtils.getString(R.string.news_tag_football);
                break;
            case 27:
                name = AndroidUtils.getString(R.string.news_tag_esport_recommend);
                break;
            case 9:
                name = AndroidUtils.getString(R.string.news_tag_football_jc);
                break;
            case 12:
                name = AndroidUtils.getString(R.string.news_tag_basketball_recommend);
                break;
            case 11:
                name = AndroidUtils.getString(R.string.news_tag_basketball_jc);
                break;
            case 6:
            case 21:
                name = AndroidUtils.getString(R.string.news_tag_basketball);
                break;
            case 13:
                name = AndroidUtils.getString(R.string.news_tag_esport);
                break;
            case 26:
                name = AndroidUtils.getString(R.string.news_tag_lottery_experience);
                break;
            case 24:
                name = AndroidUtils.getString(R.string.news_tag_sports_circle);
                break;
            case 25:
                name = AndroidUtils.getString(R.string.news_tag_official);
                break;
            default:
                name = AndroidUtils.getString(R.string.news_tag_default);
                break;
        }
        return name;
    }
    /**
     * 添加channel前缀和后缀
     */
    public static String formatChannelTab(String channel) {
        // Null or empty input is returned unchanged, so a null channel stays null instead of
        // gaining the prefix and suffix.
        if(TextUtils.isEmpty(channel)){
            return channel;
        }
        return "即嗨号"+channel+"tab";
    }

    public static String formatSeriesWin(int seriesWin) {
        String winCount = "";
        // Only positive counts produce text: 5 gives "5连红", while 0 or a negative count leaves the
        // empty string.
        if (seriesWin > 0) {
            winCount = seriesWin + "连红";
        }
        return winCount;
    }


    public static void trackInfoItemClick(Context context, String channel, NewsListEntity.NewsItem itemData) {
        // Both a channel and an item are required. The author record is the formatted win streak,
        // so a streak of 0 is sent as an empty string.
        if (TextUtils.isEmpty(channel) || itemData == null) {
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Info_NewsSource", channel);
        eParams.put("JH_Info_NewsTitle", itemData.getTitle());
        eParams.put("JH_Info_NewsID", itemData.getId());
        eParams.put("JH_Info_NewsAuthorID", itemData.getAuthorid());
        eParams.put("JH_Info_AuthorRecord", formatSeriesWin(itemData.getSeriesWinNew()));
        eParams.put("JH_Info_AuthorRoi", TextUtil.nullToEmpty(itemData.getLast_ten_return_rate()));
        StatisticsUtil.trackEventParams(context, "JH_Info_ClickItem", eParams);

    }

    public static void trackInfoPageView(Context context, String channel, String duration) {
        // Only the channel is required; duration is passed through as given.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Info_NewsSource", channel);
        eParams.put("JH_Info_Duration", duration);
        StatisticsUtil.trackEventParams(context, "JH_Info_PageView", eParams);

    }

    public static void trackInfoExposure(Context context, String exposurePage, TimedPayload timedPayload) {
        if (timedPayload == null) {
            return;
        }
        // Elapsed time is in whole seconds since the payload's timestamp, e.g. shown at 100 and
        // checked at 105 gives 5. Anything under 3, such as a check at 102, returns without
        // sending.
        long timeConsuming = DateUtil.currentSeconds() - timedPayload.timestamp;
        if (timeConsuming < 3) {
            return;
        }
        Object payload = timedPayload.payload;
        // The payload is typed as Object, so anything that is not a news item is ignored rather
        // than cast.
        if (!(payload instanceof NewsListEntity.NewsItem)) {
            return;
        }
        NewsListEntity.NewsItem itemData = (NewsListEntity.NewsItem) payload;
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Info_ExposurePage", TextUtil.nullToEmpty(exposurePage));
        eParams.put("JH_Info_NewsDuration", String.valueOf(timeConsuming));
        eParams.put("JH_Info_NewsTitle", itemData.getTitle());
        eParams.put("JH_Info_NewsID", itemData.getId());
        eParams.put("JH_Info_NewsAuthorID", itemData.getAuthorid());
        UserInfoItem userInfo = itemData.getUser_info();
        // When the item has no user info, the author level key is left out rather than sent empty.
        if (userInfo != null) {
            eParams.put("JH_Info_NewsAuthorLevel", formatMpRank(userInfo.getMp_rank()));
        }
        eParams.put("JH_Info_Type", getNewsTagName(itemData.getType()));
        // The pay value is the inverse of the free flag: free == 1 sends "0", and every other
        // value, including 0, sends "1".
        eParams.put("JH_Info_Pay", itemData.getFree() == 1 ? "0" : "1");
        eParams.put("JH_Info_AuthorRecord", formatSeriesWin(itemData.getSeriesWinNew()));
        eParams.put("JH_Info_AuthorRoi", TextUtil.nullToEmpty(itemData.getLast_ten_return_rate()));
        StatisticsUtil.trackEventParams(context, "JH_Info_Exposure", eParams);

    }

    /**
     * Unlike trackInfoExposure, this takes every field from a NewsInfo and applies no duration
     * threshold. The duration string is sent exactly as the NewsInfo reports it.
     */
    public static void trackInfoNewsRead(Context context, NewsInfo timedPayload, String pageType, String source) {
        if (timedPayload == null) {
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Info_SourcePage", TextUtil.nullToEmpty(pageType));
        eParams.put("JH_Info_SourcePosition", TextUtil.nullToEmpty(source));
        eParams.put("JH_Info_Duration", timedPayload.getDuration());

        eParams.put("JH_Info_NewsTitle", timedPayload.getNewsTitle());
        eParams.put("JH_Info_NewsID", timedPayload.getNewsId());
        eParams.put("JH_Info_NewsAuthorID", timedPayload.getNewsAuthorId());

        eParams.put("JH_Info_NewsAuthorLevel", formatMpRank(timedPayload.getNewsAuthorLevel()));
        eParams.put("JH_Info_AuthorRecord", TextUtil.nullToEmpty(timedPayload.getAuthorRecord()));
        eParams.put("JH_Info_AuthorRoi", TextUtil.nullToEmpty(timedPayload.getAuthorRoi()));
        eParams.put("JH_Info_CircleID", timedPayload.getCircleId());
        eParams.put("JH_Info_CircleName", timedPayload.getCircleName());
        StatisticsUtil.trackEventParams(context, "JH_Info_NewsRead", eParams);

    }

    /**
     * Ranks 1 to 3 map to three fixed level labels in rising order. Any other rank, including 0,
     * yields an empty string, so the level key is still sent.
     */
    public static String formatMpRank(int mpRank) {
        String result = "";
        switch (mpRank) {
            case 1:
                result = "初级";
                break;
            case 2:
                result = "中级";
                break;
            case 3:
                result = "高级";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only itemData is required, and authorId is sent as given. The level key appears only when
     * user info exists, and the record and ROI keys only when achievement data exists.
     */
    public static void trackFollowAuthor(Context context, boolean isAttention, String authorId, UserDetailEntity.UserDetailData itemData, String fromPage) {
        if (itemData == null) {
            return;
        }
        String follow = isAttention ? "关注" : "取消关注";
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Info_Follow", follow);
        eParams.put("JH_FollowAuthorID", authorId);
        UserInfoItem userInfo = itemData.getUser_info();
        if (userInfo != null) {
            eParams.put("JH_FollowAuthorLevel", formatMpRank(userInfo.getMp_rank()));
        }
        UserDetailEntity.AuthorSummaryData achievement = itemData.getAchievement();
        if (achievement != null) {
            // The follow event uses the author's best streak and best return rate, while the item
            // events use the current streak and the last-ten return rate.
            eParams.put("JH_FollowAuthorRecord", formatSeriesWin(achievement.getMaxSeriesWin()));
            eParams.put("JH_FollowAuthorRoi", TextUtil.nullToEmpty(achievement.getMaxReturnRate()));
        }
        eParams.put("JH_SourcePage", TextUtil.nullToEmpty(fromPage));
        StatisticsUtil.trackEventParams(context, "JH_Info_FollowAuthor", eParams);

    }

    public static void trackInfoShare(Context context, NewsInfoContentJsItem data, String shareType) {
        if (data == null) {
            return;
        }
        // Unknown click types map to an empty name, and an empty name drops the event, so only
        // codes 1 to 7 are ever reported.
        String clickType = getInteractionName(data.getClickType());
        if (TextUtils.isEmpty(clickType)) {
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Info_ClickType", clickType);
        eParams.put("JH_Info_NewsTitle", data.getNewsTitle());
        eParams.put("JH_Info_NewsID", data.getNewsId());
        eParams.put("JH_ContentCategory", data.getContentCategory());
        eParams.put("JH_ShareMedia", TextUtil.nullToEmpty(shareType));

        eParams.put("JH_Info_AuthorID", data.getAuthorId());
        eParams.put("JH_Info_AuthorType", formatAuthorType(data.getAuthorType()));
        eParams.put("JH_Info_AuthorLevel", formatMpRank(data.getAuthorLevel()));
        eParams.put("JH_Info_AuthorRecord", TextUtil.nullToEmpty(data.getAuthorRecord()));
        eParams.put("JH_Info_AuthorRoi", TextUtil.nullToEmpty(data.getAuthorRoi()));

        StatisticsUtil.trackEventParams(context, "JH_Info_ClickINews", eParams);
    }

    /**
     * Only type 2 gets the internal label; every other value, including unknown ones, counts as
     * external.
     */
    public static String formatAuthorType(int authorType) {
        return authorType == 2 ? "内部" : "外部";
    }

    public static String getInteractionName(int clickType) {
        String clickName = "";
        // Codes 1 to 7 map to the share, favourite, unfavourite, like, comment, report and reward
        // labels. Anything else returns an empty string, which makes trackInfoShare skip the
        // event.
        switch (clickType) {
            case 1:
                clickName = "分享";
                break;
            case 2:
                clickName = "收藏";
                break;
            case 3:
                clickName = "取消收藏";
                break;
            case 4:
                clickName = "点赞";
                break;
            case 5:
                clickName = "评论";
                break;
            case 6:
                clickName = "举报";
                break;
            case 7:
                clickName = "打赏";
                break;
            default:
                break;
        }
        return clickName;
    }
}
