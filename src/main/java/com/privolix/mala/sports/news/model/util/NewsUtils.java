/*
 * Static display helpers for news lists and articles. They build count labels capped at "9999+",
 * set corner badges, format cent amounts as money, and map digits to icon text. They also test
 * category codes, pick a layout code for each list item, and build colored win, lose and draw
 * trend text. Nested interfaces hold the status, ad-type and rank-type constants, and
 * addNewsItemType uses NewsAdsType. The only outside state read is each item's read flag in
 * NewsSettings.
 */
package com.privolix.mala.sports.news.model.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.news.prefs.NewsSettings;
import app.util.AndroidUtils;
import app.util.TextUtil;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.custom.INewsMatchBetKind;
import com.privolix.mala.sports.news.model.custom.INewsPlateType;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;

import java.util.List;

public class NewsUtils implements INewsPlateType, INewsMatchBetKind {
    public static final String BET_TYPE_ALL = "all";
    public static final String BET_TYPE_BASKETBALL = "lq";
    public static final String BET_TYPE_FOOTBALL = "zq";
    public static final int EMPTY_TYPE_FOOTBALL = 1;
    public static final int EMPTY_TYPE_BASKETBALL = 2;
    public static final int EMPTY_TYPE_ESPORT = 3;

    /**
     * Counts above 9999 are replaced by the text "9999+" before formatting, and zero or negative
     * counts give an empty string instead of a label; e.g. 12000 gives "9999+" and 42 is passed as
     * 42. getBuyCountStr and getNewsCountStr follow the same rule with their own format strings.
     */
    public static String getBrowserCountStr(int browserCount) {
        return browserCount > 0 ?
                AndroidUtils.formatString(R.string.news_read_count_str,
                        browserCount > 9999 ? "9999+" : browserCount) : "";
    }

    public static void setItemCornerMarkView(TextView cornerMarkView, int count, int maxCount
            , String maxCountText) {
        // A null view is ignored, so callers need not check before calling.
        if (cornerMarkView == null) {
            return;
        }

        // The 30x30 circle is the default, and only a count above the limit switches to the wider
        // 40x30 one. For example, with maxCount 99, a count of 150 shows maxCountText on the wide
        // circle, while 99 shows "99" on the narrow one.
        int backgroundResId = R.drawable.circle_red_30x30;
        if (count > 0) {
            cornerMarkView.setVisibility(View.VISIBLE);
            String text;
            if (count > maxCount) {
                backgroundResId = R.drawable.circle_red_40x30;
                text = maxCountText;
            } else {
                text = String.valueOf(count);
            }
            cornerMarkView.setText(text);
            cornerMarkView.setBackgroundResource(backgroundResId);
        } else {
            // Zero or negative counts hide the badge with GONE, so it takes no layout space.
            cornerMarkView.setVisibility(View.GONE);
        }
    }

    public static String getBuyCountStr(int buyCount) {
        return buyCount > 0 ? AndroidUtils.formatString(R.string.news_buy_count_str,
                buyCount > 9999 ? "9999+" : buyCount) : "";
    }

    public static String getNewsCountStr(int newsCount) {
        return newsCount > 0 ? AndroidUtils.formatString(
                R.string.news_news_count_str,
                newsCount > 9999 ? "9999+" : newsCount) : "";
    }

    public static String getMoneyString(int money, String s) {// money单位为分，整10时保留1位小数，否则保留2位
        // For example, 1230 cents is 12.3 formatted at scale 1, and 1234 is 12.34 at scale 2, with
        // s appended after. A negative amount like -5 gets scale 2, because -5 % 10 is -5.
        int scale = money % 10 == 0 ? 1 : 2;
        double amount = money;
        return TextUtil.formatDoubleWithOptions(amount * 0.01, scale, true) + s;
    }

    /**
     * 连红数字对应的图标文本
     */
    public static String getContinueText(char ch) {
        // Any character outside '0' to '9' matches no case and returns the empty string.
        String numBitmapInfo = "";
        switch (ch) {
            case '0':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number0);
                break;
            case '1':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number1);
                break;
            case '2':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number2);
                break;
            case '3':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number3);
                break;
            case '4':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number4);
                break;
            case '5':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number5);
                break;
            case '6':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number6);
                break;
            case '7':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number7);
                break;
            case '8':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number8);
                break;
            case '9':
                numBitmapInfo = AndroidUtils.getString(R.string.ic_number9);
                break;
        }
        return numBitmapInfo;
    }

    /**
     * 是否为足球新闻
     *
     * @param category 新闻产品的分类类空间
     */
    public static boolean isNewsFootballMatch(int category) {
        // The football set (2, 9, 20) and the basketball set below (11, 12, 21) do not overlap. A
        // code in neither set, such as 1, is false for both.
        return category == 2
                || category == 9
                || category == 20;
    }

    /**
     * 是否为篮球新闻
     *
     * @param category 新闻产品的分类类空间
     */
    public static boolean isNewsBasketballMatch(int category) {
        return category == 12
                || category == 11
                || category == 21;
    }

    /**
     * 是否显示新闻类型标签
     *
     * @param category 新闻产品的分类类空间
     */
    public static boolean isShowNewsTypeTag(int category) {
        // These fourteen codes hide the type tag. Every other category, including codes not listed
        // anywhere, shows it.
        switch (category) {
            case 1:
            case 2:
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 20:
            case 21:
            case 24:
            case 25:
            case 26:
            case 27:
                return false;
            default:
                return true;
        }
    }

    /**
     * 只显示连红的状态
     *
     * @param category 新闻产品的分类类空间
     */
    public static boolean isOnlyShowContinueRed(int category) {
        return category == 17;
    }



    public interface NewsSealStatus {
        /**
         * 无印章
         */
        int NORMAL = 0;

        /**
         * 文章质量差
         */
        int LOW_QUALITY = 1;
        /**
         * 涉及违规
         */
        int VIOLATIONS = 2;
        /**
         * 文章抄袭
         */
        int PLAGIARISM = 4;
    }

    public static int getNewsSealStatusDrawableId(int status) {
        // -1 means no drawable. NORMAL and any unlisted value return it, and since the switch
        // matches exact values only, a combined value such as 3 also returns -1.
        int drawableId = -1;
        switch (status) {
            case NewsSealStatus.LOW_QUALITY:
                drawableId = R.drawable.news_seal_status_low_quality;
                break;
            case NewsSealStatus.VIOLATIONS:
                drawableId = R.drawable.news_seal_status_violations;
                break;
            case NewsSealStatus.PLAGIARISM:
                drawableId = R.drawable.news_seal_status_plagiarism;
                break;
        }
        return drawableId;
    }

    /**
     * 新闻返回的类型
     */
    public interface NewsAdsType {
        /**
         * 一张图
         */
        int ONE_IMAGE = 1;

        /**
         * 多张图
         */
        int MORE_IMAGE = 2;

        /**
         * 纯图
         */
        int PURE_IMAGE = 3;
    }


    public interface NewsTalentRankType {
        /**
         * 回报率
         */
        int RETURN_RATE = 1;

        /**
         * 命中率
         */
        int HIT_RATE = 2;

        /**
         * 连红
         */
        int CONTINUE_RED = 3;


        /**
         * 战绩
         */
        int RECORD = 4;
    }

    /**
     * Sets each item's layout code in place, using its type first, then its ad type, then how many
     * of its three pictures are set. It then sets isRead for every item from NewsSettings by id. A
     * null or empty list is left alone.
     */
    public static void addNewsItemType(List<NewsListEntity.NewsItem> itemEntities) {
        if (itemEntities == null || itemEntities.isEmpty()) {
            return;
        }
        for (int i = 0; i < itemEntities.size(); i++) {
            NewsListEntity.NewsItem item = itemEntities.get(i);
            int type = item.getType();
            // Content types map directly: 2 to 3, 9 to 5, 22 to 14, 11 to 11 and 12 to 10. Any
            // other type is decided by ad type below.
            switch (type) {
                case 2:
                    item.itemType = 3;
                    break;
                case 9:
                    item.itemType = 5;
                    break;
                case 22:
                    item.itemType = 14;
                    break;
                case 11:
                    item.itemType = 11;
                    break;
                case 12:
                    item.itemType = 10;
                    break;

                default: {
                    int ads_stype = item.getAd_type();
                    // Any positive ad type gets an ad layout: 1 gives 7, 2 gives 8, and 3 or any
                    // other positive value gives 15.
                    if (ads_stype > 0) {
                        if (ads_stype == NewsAdsType.ONE_IMAGE) {
                            item.itemType = 7;
                        } else if (ads_stype == NewsAdsType.MORE_IMAGE) {
                            item.itemType = 8;
                        } else if (ads_stype == NewsAdsType.PURE_IMAGE){
                            item.itemType = 15;
                        } else {
                            item.itemType = 15;
                        }
                    } else {
                        // Items that are not ads go by picture count: all three set gives 2, none
                        // set gives 0, and one or two set gives 1. For example, only picture_1 set
                        // gives 1.
                        if (TextUtils.isEmpty(item.getPicture_1())
                                || TextUtils.isEmpty(item.getPicture_2())
                                || TextUtils.isEmpty(item.getPicture_3())) {
                            if (TextUtils.isEmpty(item.getPicture_1())
                                    && TextUtils.isEmpty(item.getPicture_2())
                                    && TextUtils.isEmpty(item.getPicture_3())) {
                                item.itemType = 0;
                            } else {
                                item.itemType = 1;
                            }
                        } else {
                            item.itemType = 2;
                        }
                    }
                }
                break;
            }
            // This runs for every item, whichever branch set its layout.
            item.isRead = NewsSettings.getBoolean(item.getId());
        }
    }

    /**
     * 获取战绩连红文本标记
     *
     * @param status    逗号分隔的走势
     * @param colorWin  赢的颜色
     * @param colorLose 输的颜色
     * @param colorDraw 走的颜色
     */
    public static CharSequence getNewsRecentTrendText(String status,
                                                      int colorWin, int colorLose, int colorDraw) {
        // Null or empty input returns null, not an empty builder, so callers must handle null.
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf("");
//        1表赢，2表输，3表走
        String[] split = status.split(",");

        // Each token adds at most one colored character, so "1,2,3" gives three characters in the
        // win, lose and draw colors. Tokens other than 1, 2 or 3 add nothing, so "1,x,2" gives
        // two.
        for (String s : split) {
            int tendType = TextUtil.parseIntOrZero(s);
            if (tendType == 1) {
                ssb.append("赢");
                // The span covers only the character just appended, from length - 1 to length.
                // EXCLUSIVE_EXCLUSIVE keeps it from spreading onto text appended later.
                ssb.setSpan(new ForegroundColorSpan(colorWin), ssb.length() - 1, ssb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (tendType == 2) {
                ssb.append("输");
                ssb.setSpan(new ForegroundColorSpan(colorLose), ssb.length() - 1, ssb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (tendType == 3) {
                ssb.append("走");
                ssb.setSpan(new ForegroundColorSpan(colorDraw), ssb.length() - 1, ssb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        return ssb;
    }



    public interface NewsPublishStatus{

        /**
         * 草稿箱
         */
        int STATUS_SAVE = 0;

        /**
         * 已发布
         */
        int STATUS_ONLINE = 1;

        /**
         * 已下线
         */
        int STATUS_OFFLINE = 2;

        /**
         * 已删除
         */
        int STATUS_DELETE = 3;

        /**
         * 正在审核中(待审核)
         */
        int STATUS_AUDIT = 4;

        /**
         * 审核失败
         */
        int STATUS_AUDIT_REJECT = 5;
    }
}
