/*
 * Maps an article play-type code to the edit panel, analytics event and hint flag used while
 * writing an article, and turns plain article text into simple HTML paragraphs. Codes 2 and 9
 * share one set of event names and codes 11 and 12 another, and only 11 and 12 count as
 * basketball. The helpers are static and keep no state, so they can be called in any order.
 */
package com.privolix.mala.sports.news.model.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.analytics.StatisticsUtil;
import app.news.basketball.odds.BaseBetPanel;
import app.news.basketball.odds.BasketballBetPanel;
import app.news.basketball.odds.BasketballRecommendOddsPanel;
import app.news.basketball.odds.FootballRecommendPanel;
import app.news.basketball.odds.JcFootballEditView;

public class ArticleEditUtils {


    /**
     * Returns null for any type other than 2, 9, 11 or 12, so callers must check before using the
     * panel.
     */
    public static BaseBetPanel getTypeController(int articleType, Activity activity, ViewGroup contentView){
        switch (articleType) {
            case 2:
                return new FootballRecommendPanel(activity,contentView);
            case 9:
                    return new JcFootballEditView(activity,contentView);
            case 11:
                return new BasketballBetPanel(activity,contentView);
            case 12:
                return new BasketballRecommendOddsPanel(activity,contentView);
            default:
                return null;
        }
    }

    public static boolean isBasketballType(int articlePlayType){
        switch (articlePlayType){
            case 11:
            case 12:
                return true;
            default:
                return false;
        }
    }

    /**
     * Types 2 and 9 log article_preview, 11 and 12 log basketball_article_preview, and any other
     * type logs nothing. addPublishEvent below splits the types the same way.
     */
    public static void addPreviewEvent(Context context,int type){
        switch (type){
            case 2:
            case 9:
                StatisticsUtil.trackEvent(context,"article_preview");
                break;
            case 11:
            case 12:
                StatisticsUtil.trackEvent(context,"basketball_article_preview");
                break;
        }
    }

    public static void addPublishEvent(Context context,int type) {
        switch (type) {
            case 2:
            case 9:
                StatisticsUtil.trackEvent(context, "article_publish");
                break;
            case 11:
            case 12:
                StatisticsUtil.trackEvent(context, "basketball_article_publish");
                break;
        }
    }

    public static boolean isShowRecommendFreeHint(int articlePlayType){
        return articlePlayType == 2;
    }

    /**
     * Null or empty input comes back unchanged. Otherwise each space becomes &nbsp; and each
     * newline closes and opens a paragraph, e.g. "a b\nc" gives "<p>a&nbsp;b</p><p>c</p>".
     */
    public static String formatText(String articleBody) {
        if (TextUtils.isEmpty(articleBody)) {
            return articleBody;
        }
        String temp_span = "&nbsp;";

        // replaceAll treats its first argument as a regex, and "\\n" matches only line feeds, so
        // "a\r\nb" leaves the carriage return inside the first paragraph: "<p>a\r</p><p>b</p>".
        String htmlString = "<p>"
                + articleBody.replaceAll(" ", temp_span).replaceAll("\\n",
                "</p><p>") + "</p>";

        return htmlString;
    }


    public interface IPayStatus {
        int PAY_STATUS_NONE = 0;
        int PAY_STATUS_AUDIT = 1;
        int PAY_STATUS_PASS = 2;
        int PAY_STATUS_UNPASS = 3;
        int PAY_STATUS_REJECT = 4;
    }

}
