/*
 * Turns a list of news items into ListView rows: articles with no, one or three pictures, football
 * and basketball match picks, ads, special topics and empty placeholders. getView reads the row's
 * itemType, and getItemView sends it to one bind method per type. Each bind method inflates its
 * layout only when no recycled view is passed in, then fills the views through ViewBinder. Article
 * rows share bindCommonFooter, ad rows share bindBottomInfo, and match rows go through bindMatch
 * and its helpers. The public show* flags are read on every bind. After each row is bound, the
 * divider view's tag carries a TimedPayload that drives exposure tracking through bindTag and
 * clearChildTags.
 */
package app.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.entity.BaseUserInfoItem;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.util.NewsUtils;

import image.glide.ImageLoader;
import image.glide.ScaledImageTarget;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.ScreenUtils;
import app.util.TextUtil;
import app.analytics.NewsEventTracker;
import app.stat.bean.TimedPayload;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.config.ColorPalette;
import app.ui.listener.ItemClickListener;
import app.score.list.MatchSettingsHelper;
import app.news.prefs.NewsSettings;
import app.user.badge.BadgeUtils;

import java.util.List;

/**
 * The type constants below are the itemType codes that getItemViewType returns. The display flags
 * and the precomputed colours and heights are shared by every row this adapter binds.
 */
public class NewsListAdapter extends BaseListAdapter<NewsListEntity.NewsItem> {

    // 头条：0-无图，1-一张图 2-墙图
    public static final int NO_IMAGE_TYPE = 0;
    /**
     * getItemView compares item.itemType with these codes. Any code that is not listed falls
     * through to bindDefault.
     */
    public static final int ONE_IMAGE_TYPE = 1;
    public static final int MORE_IMAGE_TYPE = 2;
    // 足球赛事
    public static final int FOOTBALL_MATCH_TYPE = 3;
    // 足球竞彩
    public static final int FOOTBALL_JC_MATCH_TYPE = 5;
    // 广告：一张图、墙图
    public static final int ADS_ONE_IMAGE_TYPE = 7;
    /**
     * The ad types finish with bindBottomInfo instead of bindCommonFooter, so they show the ad
     * source and ad marker rather than the status, type tag and price.
     */
    public static final int ADS_MORE_IMAGE_TYPE = 8;
    // 无数据
    public static final int EMPTY_TYPE = 9;
    // 篮球赛事、篮球竞彩
    public static final int BASKETBALL_MATCH_TYPE = 10;
    /**
     * The two JC types reach bindMatch with linearProportion false. That selects the red/black
     * state icons and allows the JC number to show.
     */
    public static final int BASKETBALL_JC_MATCH_TYPE = 11;
    //专题
    public static final int SPECIAL_TYPE = 14;
    // 广告：纯图
    public static final int ADS_PURE_IMAGE_TYPE = 15;

    // 总数
    public static final int VIEW_TYPE_COUNT = 17;

    // 满图片比例
    public static final float FULL_IMAGE_RATIO = 0.4f;
    // 小图片比例
    public static final float SMALL_IMAGE_RATIO = 0.28f;

    /**
     * Only stored by setActivity and returned by getActivity. No bind method in this adapter reads
     * it.
     */
    public Activity activity;

    /**
     * The flags are read each time a row is bound. Changing one only affects rows bound
     * afterwards; rows already on screen keep their old look until they are bound again.
     */
    public boolean showStatus = false;
    /**
     * When false, bindTypeTag hides the sport/category tag whatever the item's type is.
     */
    public boolean showTypeTag = true;
    /**
     * When true, bindCommonFooter puts the author's nickname into tv_bottom_source; otherwise that
     * view stays hidden.
     */
    public boolean showNickname = false;
    /**
     * When false, bindUserInfo hides the corner count next to the avatar instead of filling it.
     */
    public boolean showHintCount = true;
    /**
     * Read by bindMatchInfo and passed to bindSealStatus, so it only affects match rows that have
     * match info.
     */
    public boolean showSealStatus = false;
    /**
     * Used only when no win/lose/push icon applies. It picks the winning-streak text over the
     * recent hit rate.
     */
    public boolean showContinueRed = false;

    /**
     * All colours are resolved once in the constructor, so binding a row never looks up a colour
     * resource.
     */
    public final int avatarRingColor;
    /**
     * textBlackColor and textHintColor are the unread and read colours that bindColoredText picks
     * between. textHintColor is also the fallback league colour for basketball.
     */
    public final int textBlackColor;
    public final int textHintColor;
    public final int textBlueColor;
    public final int textRedColor;
    public final int textGreenColor;
    public final int textBronzingColor;
    public final int whiteColor;

    /**
     * 次要信息颜色，例如玩法标签的默认颜色
     */
    public final int textNotImportantColor;

    /**
     * These tag colours are used by bindTypeTag for article category tags and by resolveTagColor
     * for play-method labels.
     */
    public final int tagFootballColor;
    public final int tagBasketballColor;
    public final int tagEsportColor;
    /**
     * Colour of the record text that bindHitRecord shows from hit_max.
     */
    public final int tagRecordColor;
    public final int tagSportsCircleColor;
    public final int tagOfficialColor;
    public final int tagLotteryColor;

    /**
     * Passed together to NewsUtils.getNewsRecentTrendText to colour the recent-trend text of match
     * rows.
     */
    public final int mlMainRedColor;
    public final int mlGreenColor;
    public final int mlBlueColor;

    /**
     * Pixel heights computed once in the constructor. bindAdsOneImage, bindAdsPureImage and
     * bindSpecial apply them only to freshly inflated rows.
     */
    public final int adsImageHeight;
    public final int pureImageHeight;
    public final int specialImageHeight;
    /**
     * Sent with every exposure event in bindTag. The one-argument constructor leaves it null.
     */
    public final String sourceTag;

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setShowTypeTag(boolean showTypeTag) {
        this.showTypeTag = showTypeTag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs exposure tracking through the tag of a row's divider view. If the tag already holds a
     * TimedPayload, that payload is reported first. Then, when visible with a non-null item, the
     * same payload object is reused for the new item with a fresh timestamp; when not visible, the
     * tag is dropped. Without a payload, one is created only when visible. Example: a row recycled
     * from item A to item B reports A's exposure, then starts timing B.
     */
    public void bindTag(View view, NewsListEntity.NewsItem item, boolean visible)
    {
        // Layouts without a view_divider give null here, so those rows are never tracked.
        if (view == null)
            return;

        Object tag = view.getTag();
        if (tag instanceof TimedPayload)
        {
            Context c = view.getContext();
            // Reporting happens before the payload is overwritten. This way the outgoing item's
            // exposure is sent with its own start time. A visible call with a null item still
            // reports, but leaves the old payload in place.
            NewsEventTracker.trackInfoExposure(c, sourceTag, (TimedPayload) tag);
            if (visible) {
                // Resetting the timestamp starts the exposure interval for the item now shown in
                // this row.
                if (item != null)
                {
                    ((TimedPayload)tag).timestamp = DateUtil.currentSeconds();
                    ((TimedPayload)tag).payload = item;
                }
            } else {
                // With the tag gone, the next visible bind creates a new TimedPayload, and the
                // item just reported is not reported again.
                view.setTag(null);
            }
        } else {
            if (visible) {
                // Nothing was on this row before, so there is nothing to report; the payload only
                // starts timing this item.
                view.setTag(new TimedPayload(item));
            }
        }
    }


    public void setShowNickname(boolean showNickname) {
        this.showNickname = showNickname;
    }

    public void setShowHintCount(boolean showHintCount) {
        this.showHintCount = showHintCount;
    }

    public void setShowContinueRed(boolean showContinueRed) {
        this.showContinueRed = showContinueRed;
    }

    /**
     * Same as the two-argument constructor with a null sourceTag, so exposure events carry no
     * source.
     */
    public NewsListAdapter(List<NewsListEntity.NewsItem> itemList) {
        this(itemList, null);
    }

    /**
     * Besides storing the list and source tag, this resolves every colour and the three image
     * heights once. They depend only on resources and screen size, not on any item.
     */
    public NewsListAdapter(List<NewsListEntity.NewsItem> itemList, String sourceTag) {
        super(itemList);
        this.sourceTag = sourceTag;
        avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);
        textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
        textHintColor = AndroidUtils.getColor(R.color.text_hint_color);
        textBlueColor = AndroidUtils.getColor(R.color.text_blue_color);
        textRedColor = AndroidUtils.getColor(R.color.text_red_color);
        textGreenColor = AndroidUtils.getColor(R.color.text_green_color);
        textBronzingColor = AndroidUtils.getColor(R.color.text_bronzing_color);
        whiteColor = AndroidUtils.getColor(R.color.white);
        textNotImportantColor = AndroidUtils.getColor(R.color.text_not_important_color);
        tagFootballColor = AndroidUtils.getColor(R.color.news_tag_football_color);
        tagBasketballColor = AndroidUtils.getColor(R.color.news_tag_basketball_color);
        tagEsportColor = AndroidUtils.getColor(R.color.news_tag_esport_color);
        tagRecordColor = AndroidUtils.getColor(R.color.news_tag_record_color);
        tagSportsCircleColor = AndroidUtils.getColor(R.color.news_tag_sports_circle_color);
        tagOfficialColor = AndroidUtils.getColor(R.color.news_tag_official_color);
        tagLotteryColor = AndroidUtils.getColor(R.color.news_tag_lottery_experience_color);

        mlMainRedColor = AndroidUtils.getColor(R.color.ml_main_red_color);
        mlGreenColor = AndroidUtils.getColor(R.color.ml_green_color4);
        mlBlueColor = AndroidUtils.getColor(R.color.ml_blue_color3);

        // Worked example: with a short side of 1080 px and spToPxRounded(28) returning 84,
        // adsImageHeight = (int)((1080 - 84) * 0.4) = 398 and pureImageHeight = (int)(1080 * 0.28)
        // = 302.
        int screenShortSide = ScreenUtils.getScreenShortSide();
        adsImageHeight = (int)((screenShortSide - ScreenUtils.spToPxRounded(28.0F)) * FULL_IMAGE_RATIO);
        pureImageHeight = (int)(screenShortSide * SMALL_IMAGE_RATIO);
        // Special-topic rows use the same picture height as one-image ad rows.
        specialImageHeight = adsImageHeight;
    }

    public void setShowSealStatus(boolean showSealStatus) {
        this.showSealStatus = showSealStatus;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Flushes exposure for every row currently attached to the list. It calls bindTag with visible
     * false on each divider, which reports the pending payload and clears the tag. Rows not
     * attached to the ListView are not visited.
     */
    public void clearChildTags(ListView listView)
    {
        if (null != listView && listView.getChildCount() > 0)
        {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; ++i)
            {
                // This must be the same view id that getItemView tags, otherwise the stored
                // payloads would never be found.
                bindTag(ViewBinder.findCachedView(listView.getChildAt(i), R.id.view_divider), null, false);
            }
        }
    }

    /**
     * A null item maps to NO_IMAGE_TYPE. ListView expects every returned value to lie from 0 to
     * getViewTypeCount() - 1, so any itemType must stay below 17.
     */
    @Override
    public int getItemViewType(int position) {
        NewsListEntity.NewsItem item = getItem(position);
        if (item != null) {
            return item.itemType;
        }
        return NO_IMAGE_TYPE;
    }

    /**
     * 17 covers the codes 0 to 16. The highest constant used here is 15.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Looks up the type and the item separately, then delegates, so the same binding code can be
     * driven by callers that supply their own type and item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, getItemViewType(position), getItem(position));
    }

    /**
     * ListView passes a convertView that was recycled from a row of the same view type. That is
     * why each bind method only inflates when convertView is null and otherwise rebinds in place.
     * The exposure tag is attached only after the row has been bound.
     */
    public View getItemView(int position, View convertView, ViewGroup parent, int viewType, NewsListEntity.NewsItem item) {
        View view = null;
        switch (viewType) {
            case NO_IMAGE_TYPE:
                view = bindNoImage(position, convertView, parent, item);
                break;
            case ONE_IMAGE_TYPE:
                view = bindOneImage(position, convertView, parent, item);
                break;
            case MORE_IMAGE_TYPE:
                view = bindMoreImage(position, convertView, parent, item);
                break;
            case FOOTBALL_MATCH_TYPE:
            case BASKETBALL_MATCH_TYPE:
                view = bindMatch(position, convertView, parent, item, true);
                break;
            case BASKETBALL_JC_MATCH_TYPE:
            case FOOTBALL_JC_MATCH_TYPE:
                view = bindMatch(position, convertView, parent, item, false);
                break;
            case ADS_ONE_IMAGE_TYPE:
                view = bindAdsOneImage(convertView, parent, item);
                break;
            case ADS_MORE_IMAGE_TYPE:
                view = bindAdsMoreImage(convertView, parent, item);
                break;
            case ADS_PURE_IMAGE_TYPE:
                view = bindAdsPureImage(convertView, parent, item);
                break;
            case EMPTY_TYPE:
                view = bindEmpty(convertView, parent, item);
                break;
            case SPECIAL_TYPE:
                view = bindSpecial(convertView, parent, item);
                break;
            default:
                view = bindDefault(convertView);
                break;
        }


        // Applies to every row type. A layout with no divider returns null here, and bindTag then
        // does nothing.
        View dividerView = ViewBinder.findCachedView(view, R.id.view_divider);
        bindTag(dividerView, item, true);
        return view;
    }

    /**
     * With a null item, the inflated or recycled view is returned without any binding, so a
     * recycled row keeps its previous content.
     */
    public View bindNoImage(int position, View convertView, ViewGroup parent, NewsListEntity.NewsItem item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_no_image, parent, false);
        }
        if (item != null) {
            bindTitle(convertView, item);
            bindCommonFooter(convertView, item, true);
        }
        return convertView;
    }

    /**
     * Uses the first non-empty of picture 1, 2, 3. For example, an empty picture 1 and a picture 2
     * of "b" loads "b". If all three are empty, an empty URL goes to loadImage.
     */
    public View bindOneImage(int position, View convertView, ViewGroup parent, NewsListEntity.NewsItem item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_one_image, parent, false);
        }
        if (item != null) {
            bindTitle(convertView, item);
            String imageUrl = "";
            if (!TextUtils.isEmpty(item.getPicture_1())) {
                imageUrl = item.getPicture_1();
            } else if (!TextUtils.isEmpty(item.getPicture_2())) {
                imageUrl = item.getPicture_2();
            } else if (!TextUtils.isEmpty(item.getPicture_3())) {
                imageUrl = item.getPicture_3();
            }
            loadImage(convertView, R.id.image, imageUrl);
            bindCommonFooter(convertView, item, true);
        }
        return convertView;
    }

    /**
     * The three slots are loaded independently. An empty picture field is still passed to the
     * loader rather than hiding its slot.
     */
    public View bindMoreImage(int position, View convertView, ViewGroup parent, NewsListEntity.NewsItem item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_more_image, parent, false);
        }
        if (item != null) {
            bindTitle(convertView, item);
            loadImage(convertView, R.id.image1, item.getPicture_1());
            loadImage(convertView, R.id.image2, item.getPicture_2());
            loadImage(convertView, R.id.image3, item.getPicture_3());
            bindCommonFooter(convertView, item, true);
        }
        return convertView;
    }

    /**
     * The picture height is set only when the row is inflated; a recycled row already has it. The
     * height is left to the layout when adsImageHeight is not positive or already matches.
     */
    private View bindAdsOneImage(View convertView, ViewGroup parent, NewsListEntity.NewsItem item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_ads_one_image, parent, false);
            ImageView imageView = (ImageView) ViewBinder.findCachedView(convertView, R.id.image);
            if (null != imageView)
            {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (adsImageHeight > 0 && layoutParams.height != adsImageHeight)
                {
                    layoutParams.height = adsImageHeight;
                    imageView.setLayoutParams(layoutParams);
                }
            }
        }
        if (item != null) {
            ViewBinder.setCharSequenceOrHide(convertView, R.id.title, item.getTitle());
            String imageUrl = "";
            if (!TextUtils.isEmpty(item.getPicture_1())) {
                imageUrl = item.getPicture_1();
            } else if (!TextUtils.isEmpty(item.getPicture_2())) {
                imageUrl = item.getPicture_2();
            } else if (!TextUtils.isEmpty(item.getPicture_3())) {
                imageUrl = item.getPicture_3();
            }
            // Unlike loadImage below, this goes through ViewBinder with the large default image as
            // placeholder.
            ViewBinder.loadImage(convertView, R.id.image, imageUrl, R.drawable.default_image_big, true);
            bindBottomInfo(convertView, item);
        }
        return convertView;
    }

    /**
     * Picture-only ad: no title or footer. The picture height is forced to pureImageHeight on
     * inflation, and the ad marker shows only when is_show is 1.
     */
    private View bindAdsPureImage(View convertView, ViewGroup parent, NewsListEntity.NewsItem item)
    {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_ads_pure_image, parent, false);
            ImageView imageView = (ImageView) ViewBinder.findCachedView(convertView, R.id.image);
            if (null != imageView)
            {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (pureImageHeight > 0 && layoutParams.height != pureImageHeight)
                {
                    layoutParams.height = pureImageHeight;
                    imageView.setLayoutParams(layoutParams);
                }
            }
        }
        if (item != null) {
            String imageUrl = "";
            if (!TextUtils.isEmpty(item.getPicture_1())) {
                imageUrl = item.getPicture_1();
            } else if (!TextUtils.isEmpty(item.getPicture_2())) {
                imageUrl = item.getPicture_2();
            } else if (!TextUtils.isEmpty(item.getPicture_3())) {
                imageUrl = item.getPicture_3();
            }
            ViewBinder.loadImage(convertView, R.id.image, imageUrl, R.drawable.default_image_big, true);
            ViewBinder.setVisibility(convertView, R.id.tv_news_tag_ads, item.getIs_show() == 1 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Same three-slot pictures as bindMoreImage, but the footer comes from bindBottomInfo, so the
     * ad source and ad marker replace status, tags and price.
     */
    private View bindAdsMoreImage(View convertView, ViewGroup parent, NewsListEntity.NewsItem item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_ads_more_image, parent, false);
        }
        if (item != null) {
            ViewBinder.setCharSequenceOrHide(convertView, R.id.title, item.getTitle());
            loadImage(convertView, R.id.image1, item.getPicture_1());
            loadImage(convertView, R.id.image2, item.getPicture_2());
            loadImage(convertView, R.id.image3, item.getPicture_3());
            bindBottomInfo(convertView, item);
        }
        return convertView;
    }

    /**
     * Binds a user's match pick. Order: author row, hit record, then the match block, the shared
     * footer and the recent trend. linearProportion is true for the plain match types and false
     * for the JC types, which changes the state icons and whether the JC number shows.
     */
    public View bindMatch(int position, View convertView, ViewGroup parent, NewsListEntity.NewsItem item, boolean linearProportion) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_match, parent, false);
        }
        if (item != null) {
            bindUserInfo(convertView, position, item);
            bindHitRecord(convertView, item);
            NewsListEntity.NewsMatchInfoItem matchItem = item.getMatch_info();
            // Without match info, the three containers become INVISIBLE and keep their space,
            // while the smaller indicators become GONE. Every one is set explicitly because a
            // recycled row may still show them from a previous match.
            if (matchItem != null) {
                    // 赛事信息
                    ViewBinder.setVisibility(convertView, R.id.linear_match_info, View.VISIBLE);
                    // VS布局
                    ViewBinder.setVisibility(convertView, R.id.tv_team_info, View.VISIBLE);
                    // 重新设置父布局的为可见
                    ViewBinder.setVisibility(convertView, R.id.linear_news_money, View.VISIBLE);
                    // bindMatchInfo also binds the seal status. bindMatchState runs last because
                    // it decides between the state icon and the rate/streak views.
                    bindMatchInfo(convertView, item, matchItem, linearProportion);
                    bindPlayMethod(convertView, item);
                    bindMatchState(convertView, item, matchItem, linearProportion);
            }
            else {
                // 赛事信息
                ViewBinder.setVisibility(convertView, R.id.linear_match_info, View.INVISIBLE);
                // VS布局
                ViewBinder.setVisibility(convertView, R.id.tv_team_info, View.INVISIBLE);
                // 父布局不可见但保留占位
                ViewBinder.setVisibility(convertView, R.id.linear_news_money, View.INVISIBLE);

                ViewBinder.setVisibility(convertView, R.id.iv_seal_status, View.GONE);
                // 胜负状态
                ViewBinder.setVisibility(convertView, R.id.iv_match_state, View.GONE);
                // 近期准确率
                ViewBinder.setVisibility(convertView, R.id.layout_news_rate, View.GONE);
                // 连红
                ViewBinder.setVisibility(convertView, R.id.tv_news_continue_red, View.GONE);
                // 玩法
                ViewBinder.setVisibility(convertView, R.id.tv_match_play_method, View.GONE);
            }
            // isHeadline false keeps the footer price hidden; match rows show their price in
            // tv_pay_state from bindMatchInfo instead.
            bindCommonFooter(convertView, item, false);

            // A null or empty trend hides both the label and the text, so no empty label is left
            // behind.
            String trendString = item.getRecent_trend();
            CharSequence trendText = NewsUtils.getNewsRecentTrendText(trendString, mlMainRedColor, mlGreenColor, mlBlueColor);
            if (trendText != null && trendText.length() > 0) {
                ViewBinder.setVisibility(convertView, R.id.tv_news_flag_recent_title, View.VISIBLE);
                ViewBinder.setVisibility(convertView, R.id.tv_news_flag_recent, View.VISIBLE);
                ViewBinder.setCharSequenceText(convertView, R.id.tv_news_flag_recent, trendText);
            } else {
                ViewBinder.setVisibility(convertView, R.id.tv_news_flag_recent_title, View.GONE);
                ViewBinder.setVisibility(convertView, R.id.tv_news_flag_recent, View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Special-topic row: one picture from getPicture_list, with its height forced to
     * specialImageHeight on inflation. The regular bottom bar is hidden, and the news, buy and
     * read counts are shown, each hidden when its formatted string is empty.
     */
    private View bindSpecial(View convertView, ViewGroup parent, NewsListEntity.NewsItem item) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_special, parent, false);
            ImageView imageView = (ImageView) ViewBinder.findCachedView(convertView, R.id.image);
            if (null != imageView)
            {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (specialImageHeight > 0 && layoutParams.height != specialImageHeight)
                {
                    layoutParams.height = specialImageHeight;
                    imageView.setLayoutParams(layoutParams);
                }
            }
        }

        if (item != null) {

            ViewBinder.setTextString(convertView,R.id.title,item.getTitle());

            ViewBinder.loadImage(convertView, R.id.image, item.getPicture_list(), R.drawable.default_image_big, true);

            // 底部隐藏
            ViewBinder.setVisibility(convertView, R.id.linear_news_bottom, View.GONE);
            ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_news_count,NewsUtils.getNewsCountStr(item.getNews_num()));
            ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_buy_count,NewsUtils.getBuyCountStr(item.getSales()));
            ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_read_count,NewsUtils.getBrowserCountStr(item.getBrowsenum()));

        }
        return convertView;
    }


    /**
     * 抽象出来绘制通用尾部，以统一处理
     * @param convertView 布局根视图
     * @param item 数据
     * @param isHeadline 是否显示付费阅读价格
     */
    private void bindCommonFooter(View convertView, NewsListEntity.NewsItem item, boolean isHeadline) {
        // Status and type tag come first. The source view is hidden before the nickname check, so
        // a recycled row never keeps a stale nickname when showNickname is off or the item has no
        // user info.
        bindStatus(convertView, item);
        bindTypeTag(convertView, item);
        ViewBinder.setVisibility(convertView, R.id.tv_bottom_source, View.GONE);
        if (showNickname) {
            BaseUserInfoItem userInfo = item.getUser_info();
            if (userInfo != null) {
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_bottom_source, userInfo.getNickname());
            }
        }
        ViewBinder.setCharSequenceOrHide(convertView, R.id.time, item.getHappened());
        ViewBinder.setVisibility(convertView, R.id.tv_read_money, View.GONE);
        // The price appears only for headline rows whose free flag is 2 and whose fee parses to
        // more than 0. For example, fee "5" shows getMoneyString(5, "元查看"); a fee of "" or "abc"
        // parses to 0 and stays hidden.
        if (isHeadline && item.getFree() == 2) {
            int fee = TextUtil.parseIntOrZero(item.getFee());
            if (fee > 0) {
                ViewBinder.setVisibility(convertView, R.id.tv_read_money, View.VISIBLE);
                ViewBinder.setTextString(convertView, R.id.tv_read_money, NewsUtils.getMoneyString(fee, "元查看"));
            }
        }
        // Article rows show the top marker only for topflag 1, and they never show the ad marker
        // or the buy/read counts.
        ViewBinder.setVisibility(convertView, R.id.tv_news_tag_top, item.getTopflag() == 1 ? View.VISIBLE : View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_news_tag_ads, View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_buy_count, View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_read_count, View.GONE);
    }

    /**
     * With user info: loads the avatar with a ring, hides the big-V flag and fills the corner
     * count. The nickname is coloured by read state, and click listeners go on the avatar frame
     * and nickname only when itemClickCallback is set. Without user info: default avatar, hidden
     * count and the default nickname text.
     */
    public void bindUserInfo(View convertView, int position, NewsListEntity.NewsItem item) {
        UserInfoItem userInfo = item.getUser_info();
        if (userInfo != null) {
            ViewBinder.loadImageWithSize(convertView, R.id.iv_avatar, userInfo.getAvatar(), R.drawable.default_avatar, avatarRingColor, 1, false);
            ImageView jhhBadgeImage = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_jhh_identify);
            UserIdentifyParams identifyParams = new UserIdentifyParams(userInfo.getMp(), userInfo.getMp_rank(), userInfo.getAnchor_status());
            identifyParams.setOnlyShowJhhAuthor(true);
            BadgeUtils.hideIdentifyBadge(jhhBadgeImage, identifyParams);
            ViewBinder.setVisibility(convertView, R.id.iv_big_v_flag, View.GONE);
            TextView hintCountText = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_hint_count);
            if (showHintCount) {
                // Passes 99 as the cap value and "99+" as the text for larger counts.
                NewsUtils.setItemCornerMarkView(hintCountText, item.getFor_sale_all(), 99, "99+");
            } else {
                hintCountText.setVisibility(View.GONE);
            }
            bindColoredText(convertView, R.id.tv_nickname, userInfo.getNickname(), item.isRead);
            if (itemClickCallback != null) {
                ViewBinder.setOnClickListener(convertView, R.id.frame_avatar, new ItemClickListener(position, item, itemClickCallback));
                ViewBinder.setOnClickListener(convertView, R.id.tv_nickname, new ItemClickListener(position, item, itemClickCallback));
            }
        } else {
            ViewBinder.setImageRes(convertView, R.id.iv_avatar, R.drawable.default_avatar);
            ViewBinder.setVisibility(convertView, R.id.tv_hint_count, View.GONE);
            ViewBinder.setTextRes(convertView, R.id.tv_nickname, R.string.default_text);
        }
    }

    /**
     * Shows "recent x hit y" only when last_x is positive; for example, last_x 10 and last_y 7 are
     * formatted into news_flag_recent_x_hit_y_str. Otherwise an empty text hides the tag. A
     * non-empty hit_max is shown as a record tag with its own background and colour.
     */
    public void bindHitRecord(View convertView, NewsListEntity.NewsItem item) {
        int last_x = item.getLast_x();
        CharSequence userTag = "";
        if (last_x > 0) {
            userTag = AndroidUtils.formatString(R.string.news_flag_recent_x_hit_y_str, last_x, item.getLast_y());
        }
        ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_user_tag, userTag);

        String hitMax = item.getHit_max();
        if (!TextUtils.isEmpty(hitMax)) {
            ViewBinder.setVisibility(convertView, R.id.tv_first_data, View.VISIBLE);
            ViewBinder.setBackgroundRes(convertView, R.id.tv_first_data, R.drawable.news_tag_record_bg);
            ViewBinder.setTextAndColor(convertView, R.id.tv_first_data, hitMax, tagRecordColor);
        } else {
            ViewBinder.setVisibility(convertView, R.id.tv_first_data, View.GONE);
        }
    }


    /**
     * isWin 1, 2 and 3 map to win/lose/push icons in plain mode and red/black/push icons in JC
     * mode; any other value hides the icon. When an icon shows, the rate and streak are hidden.
     * Otherwise showContinueRed picks the streak (when seriesWinNew > 0) or the last-20 hit rate
     * (when > 0), and the other view is hidden.
     */
    public void bindMatchState(View convertView, NewsListEntity.NewsItem item, NewsListEntity.NewsMatchInfoItem matchItem, boolean linearProportion) {
        if (item != null && matchItem != null) {
            ViewBinder.setVisibility(convertView, R.id.iv_match_state, View.VISIBLE);
            boolean visibility = false;
            if (linearProportion) {
                if (matchItem.getIsWin() == 1) {
                    ViewBinder.setImageRes(convertView, R.id.iv_match_state, R.drawable.news_match_state_win);
                    visibility = true;
                } else if (matchItem.getIsWin() == 2) {
                    ViewBinder.setImageRes(convertView, R.id.iv_match_state, R.drawable.news_match_state_lose);
                    visibility = true;
                } else if (matchItem.getIsWin() == 3) {
                    ViewBinder.setImageRes(convertView, R.id.iv_match_state, R.drawable.news_match_state_go);
                    visibility = true;
                } else {
                    ViewBinder.setVisibility(convertView, R.id.iv_match_state, View.GONE);
                }
            } else {
                if (matchItem.getIsWin() == 1) {
                    ViewBinder.setImageRes(convertView, R.id.iv_match_state, R.drawable.news_match_state_red);
                    visibility = true;
                } else if (matchItem.getIsWin() == 2) {
                    ViewBinder.setImageRes(convertView, R.id.iv_match_state, R.drawable.news_match_state_black);
                    visibility = true;
                } else if (matchItem.getIsWin() == 3) {
                    ViewBinder.setImageRes(convertView, R.id.iv_match_state, R.drawable.news_match_state_go);
                    visibility = true;
                } else {
                    ViewBinder.setVisibility(convertView, R.id.iv_match_state, View.GONE);
                }
            }
            //如果有胜负或者走状态则显示状态，否则显示近期准确率或者连红
            if (visibility) {
                ViewBinder.setVisibility(convertView, R.id.layout_news_rate, View.GONE);
                ViewBinder.setVisibility(convertView, R.id.tv_news_continue_red, View.GONE);
            } else {
                if (showContinueRed) {
                    ViewBinder.setVisibility(convertView, R.id.layout_news_rate, View.GONE);
                    // 显示连红
                    int seriesWinNew = item.getSeriesWinNew();
                    if (seriesWinNew > 0) {
                        ViewBinder.setVisibility(convertView, R.id.tv_news_continue_red, View.VISIBLE);
                        // The span covers only the digits. For seriesWinNew 12, characters 0 to 2
                        // are drawn at 2.25 times size, followed by " 连红" at normal size.
                        CharSequence continueText = seriesWinNew + "";
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                        spanBuilder.append(continueText);
                        spanBuilder.setSpan(new RelativeSizeSpan(2.25f), 0, continueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanBuilder.append(" 连红");
                        ViewBinder.setCharSequenceText(convertView, R.id.tv_news_continue_red, spanBuilder);
                    } else {
                        ViewBinder.setVisibility(convertView, R.id.tv_news_continue_red, View.GONE);
                    }
                } else {
                    ViewBinder.setVisibility(convertView, R.id.tv_news_continue_red, View.GONE);
                    // 显示近期准确率
                    int last_20_win_rate = item.getLast_20_win_rate();
                    if (last_20_win_rate > 0) {
                        ViewBinder.setVisibility(convertView, R.id.layout_news_rate, View.VISIBLE);
                        String rateUnit = "%";
                        String rateText = last_20_win_rate + rateUnit;
                        // For a rate of 65, rateText is "65%", and the size span covers indices 2
                        // to 3, so only the "%" is drawn at 0.4 times size.
                        ViewBinder.setCharSequenceText(convertView, R.id.tv_news_rate, TextUtil.applySizeSpan(rateText, rateText.length() -1, rateText.length(), 0.4f));
                        ViewBinder.setTextRes(convertView, R.id.tv_news_rate_title, R.string.news_recent_hit_rate_tag);
                    } else {
                        ViewBinder.setVisibility(convertView, R.id.layout_news_rate, View.GONE);
                    }
                }
            }
        } else {
            ViewBinder.setVisibility(convertView, R.id.iv_match_state, View.GONE);
            // 隐藏近期准确率和连红
            ViewBinder.setVisibility(convertView, R.id.layout_news_rate, View.GONE);
            ViewBinder.setVisibility(convertView, R.id.tv_news_continue_red, View.GONE);
        }
    }

    /**
     * Fills the match header: league name in a league colour, the JC number (JC mode with jc "1"
     * only), kick-off time, team names, home/away flags, pay state and seal status. All views are
     * set on every call, because the same recycled row may show football one time and basketball
     * the next.
     */
    private void bindMatchInfo(View convertView, NewsListEntity.NewsItem item, NewsListEntity.NewsMatchInfoItem matchItem, boolean linearProportion) {
        int leagueTextColor = resolveLeagueColor(item.itemType, matchItem.getLeagueID(), matchItem.getColor(), textHintColor);
        ViewBinder.setTextAndColor(convertView, R.id.tv_match_name, matchItem.getLeagueNameJ(), leagueTextColor);

        if (!linearProportion && "1".equals(matchItem.getJc())) {
            ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_jc_text, matchItem.getJcId());
        } else {
            ViewBinder.setVisibility(convertView, R.id.tv_jc_text, View.GONE);
        }

        //比赛时间
        ViewBinder.setTextString(convertView, R.id.tv_match_time, matchItem.getMatchTime());

        //主队 vs 客队
        boolean isSwitchOnOnly = MatchSettingsHelper.isSwitchOn();
        boolean isTeamNameSwitchOnOnly = false;
        if (item.itemType == NewsListAdapter.BASKETBALL_MATCH_TYPE || item.itemType == NewsListAdapter.BASKETBALL_JC_MATCH_TYPE) {
            isTeamNameSwitchOnOnly = true;
        }
        String teamInfo = joinTeamNames(matchItem.getHomeNameJ(), matchItem.getAwayNameJ(), isSwitchOnOnly && isTeamNameSwitchOnOnly);
        ViewBinder.setTextString(convertView, R.id.tv_team_info, teamInfo);

        //主场 客场标识
        if (isTeamNameSwitchOnOnly) {
            if (isSwitchOnOnly) {
                ViewBinder.setTextResVisible(convertView, R.id.tv_left_flag, R.string.match_flag_away);
                ViewBinder.setTextResVisible(convertView, R.id.tv_right_flag, R.string.match_flag_home);
            } else {
                ViewBinder.setTextResVisible(convertView, R.id.tv_left_flag, R.string.match_flag_home);
                ViewBinder.setTextResVisible(convertView, R.id.tv_right_flag, R.string.match_flag_away);
            }
        } else {
            ViewBinder.setVisibility(convertView, R.id.tv_left_flag, View.GONE);
            ViewBinder.setVisibility(convertView, R.id.tv_right_flag, View.GONE);
        }

        //支付状态
        ViewBinder.setVisibility(convertView, R.id.tv_pay_state, View.VISIBLE);
        if (item.getFree() == 2) {
            int fee = TextUtil.parseIntOrZero(item.getFee());
            if (fee > 0) {
                ViewBinder.setTextAndColor(convertView, R.id.tv_pay_state, NewsUtils.getMoneyString(fee, "元"), whiteColor);
                ViewBinder.setBackgroundRes(convertView, R.id.tv_pay_state, R.drawable.bg_text_match_pay_state);
            } else {
                ViewBinder.setVisibility(convertView, R.id.tv_pay_state, View.GONE);
            }
        } else {
            ViewBinder.setTextAndColor(convertView, R.id.tv_pay_state, "免费", textHintColor);
            ViewBinder.setBackgroundRes(convertView, R.id.tv_pay_state, R.drawable.bg_text_match_pay_state_free);
        }

        bindSealStatus(convertView, item, showSealStatus);
    }

    /**
     * NewsUtils returns -1 when a seal status has no drawable. That case, like showSealStatus
     * false, hides the seal image.
     */
    private void bindSealStatus(View convertView, NewsListEntity.NewsItem item, boolean showSealStatus) {
        if (showSealStatus) {
            int sealDrawableId = NewsUtils.getNewsSealStatusDrawableId(item.getSeal_status());
            if (sealDrawableId != -1) {
                ViewBinder.setVisibility(convertView, R.id.iv_seal_status, View.VISIBLE);
                ViewBinder.setImageRes(convertView, R.id.iv_seal_status, sealDrawableId);
            } else {
                ViewBinder.setVisibility(convertView, R.id.iv_seal_status, View.GONE);
            }
        } else {
            ViewBinder.setVisibility(convertView, R.id.iv_seal_status, View.GONE);
        }
    }

    /**
     * Loads through ImageLoader into a ScaledImageTarget with FIT_XY and CENTER_CROP scale types
     * and the small placeholder. A layout without the given view id is skipped.
     */
    private void loadImage(View rootView, int resId, String url) {
        ImageView imageView = (ImageView) ViewBinder.findCachedView(rootView, resId);
        if (imageView != null) {
            ImageLoader.loadBitmapInto(imageView, url, R.drawable.default_image_holder, new ScaledImageTarget(imageView,
                    ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP, false, false), null, true);
        }
    }

    /**
     * Ad rows hide status, type tag, price, top marker and counts. They show the ad source in the
     * source slot and the ad marker only when is_show is 1.
     */
    private void bindBottomInfo(View convertView, NewsListEntity.NewsItem item) {
        ViewBinder.setVisibility(convertView, R.id.tv_news_status, View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_news_type_tag, View.GONE);
        ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_bottom_source, item.getAd_source());
        ViewBinder.setCharSequenceOrHide(convertView, R.id.time, item.getHappened());
        ViewBinder.setVisibility(convertView, R.id.tv_read_money, View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_news_tag_top, View.GONE);
        // 1表示显示广告标识
        ViewBinder.setVisibility(convertView, R.id.tv_news_tag_ads, item.getIs_show() == 1 ? View.VISIBLE : View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_buy_count, View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_read_count, View.GONE);
    }

    /**
     * Maps the article type to a category tag and colour. For example, types 1, 2, 9, 10 and 20
     * give the football tag and type 11 gives basketball; an unlisted type such as 3 leaves
     * typeTagId at -1 and hides the tag.
     */
    private void bindTypeTag(View convertView, NewsListEntity.NewsItem item) {
        if (showTypeTag) {
            int typeTagId = -1;
            int typeTagColor = 0;
            switch (item.getType()) {
                case 1:
                case 2:
                case 9:
                case 10:
                case 20:
                    typeTagId = R.string.news_tag_football;
                    typeTagColor = tagFootballColor;
                    break;
                case 6:
                case 11:
                case 12:
                case 21:
                    typeTagId = R.string.news_tag_basketball;
                    typeTagColor = tagBasketballColor;
                    break;
                case 13:
                case 27:
                    typeTagId = R.string.news_tag_esport;
                    typeTagColor = tagEsportColor;
                    break;
                case 24:
                    typeTagId = R.string.news_tag_sports_circle;
                    typeTagColor = tagSportsCircleColor;
                    break;
                case 25:
                    typeTagId = R.string.news_tag_official;
                    typeTagColor = tagOfficialColor;
                    break;
                case 26:
                    typeTagId = R.string.news_tag_lottery_experience;
                    typeTagColor = tagLotteryColor;
                    break;
                default:
                    break;
            }
            if (typeTagId != -1) {
                ViewBinder.setVisibility(convertView, R.id.tv_news_type_tag, View.VISIBLE);
                ViewBinder.setTextResAndColor(convertView, R.id.tv_news_type_tag, typeTagId, typeTagColor);
            } else {
                ViewBinder.setVisibility(convertView, R.id.tv_news_type_tag, View.GONE);
            }
        } else {
            ViewBinder.setVisibility(convertView, R.id.tv_news_type_tag, View.GONE);
        }
    }

    /**
     * Shows the editorial status only when showStatus is on. For example, status 4 shows "审核中" in
     * the bronzing colour with a bronzing outline; statuses 2, 3 and 5 share the green style; any
     * value outside 0 to 5 hides the label.
     */
    private void bindStatus(View convertView, NewsListEntity.NewsItem item) {
        if (showStatus) {
            ViewBinder.setVisibility(convertView, R.id.tv_news_status, View.VISIBLE);
            int status = item.getStatus();
            switch (status) {
                case 0://草稿
                    ViewBinder.setTextAndColor(convertView, R.id.tv_news_status, "已保存", textBlueColor);
                    ViewBinder.setBackgroundRes(convertView, R.id.tv_news_status, R.drawable.corner4_blue_stroke_transparent_solid);
                    break;
                case 1://上线
                    ViewBinder.setTextAndColor(convertView, R.id.tv_news_status, "已上线", textRedColor);
                    ViewBinder.setBackgroundRes(convertView, R.id.tv_news_status, R.drawable.corner4_red_stroke_transparent_solid);
                    break;
                case 2://下线
                    ViewBinder.setTextAndColor(convertView, R.id.tv_news_status, "已下线", textGreenColor);
                    ViewBinder.setBackgroundRes(convertView, R.id.tv_news_status, R.drawable.corner4_green_stroke_transparent_solid);
                    break;
                case 4://待审核
                    ViewBinder.setTextAndColor(convertView, R.id.tv_news_status, "审核中", textBronzingColor);
                    ViewBinder.setBackgroundRes(convertView, R.id.tv_news_status, R.drawable.corner4_bronzing_stroke_transparent_solid);
                    break;
                case 3://已删除
                    ViewBinder.setTextAndColor(convertView, R.id.tv_news_status, "已删除", textGreenColor);
                    ViewBinder.setBackgroundRes(convertView, R.id.tv_news_status, R.drawable.corner4_green_stroke_transparent_solid);
                    break;
                case 5://审核未通过
                    ViewBinder.setTextAndColor(convertView, R.id.tv_news_status, "未通过", textGreenColor);
                    ViewBinder.setBackgroundRes(convertView, R.id.tv_news_status, R.drawable.corner4_green_stroke_transparent_solid);
                    break;
                default:
                    ViewBinder.setVisibility(convertView, R.id.tv_news_status, View.GONE);
                    break;
            }
        } else {
            ViewBinder.setVisibility(convertView, R.id.tv_news_status, View.GONE);
        }
    }

    /**
     * emptyItemType 1, 2 and 3 pick the football, basketball or esport empty picture on a white
     * background. Any other value, or a null item, leaves the view as inflated or recycled.
     */
    private View bindEmpty(View convertView, ViewGroup parent, NewsListEntity.NewsItem item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_list_empty, parent, false);
        }
        if (item != null) {
            switch (item.emptyItemType) {
                case 1:
                    convertView.setBackgroundColor(AndroidUtils.getColor(R.color.white));
                    ViewBinder.setImageRes(convertView, R.id.iv_empty_view, R.drawable.empty_football);
                    ViewBinder.setTextResAndColor(convertView, R.id.tv_empty, R.string.empty, textHintColor);
                    break;
                case 2:
                    convertView.setBackgroundColor(AndroidUtils.getColor(R.color.white));
                    ViewBinder.setImageRes(convertView, R.id.iv_empty_view, R.drawable.empty_basketball);
                    ViewBinder.setTextResAndColor(convertView, R.id.tv_empty, R.string.empty, textHintColor);
                    break;
                case 3:
                    convertView.setBackgroundColor(AndroidUtils.getColor(R.color.white));
                    ViewBinder.setImageRes(convertView, R.id.iv_empty_view, R.drawable.empty_esport);
                    ViewBinder.setTextResAndColor(convertView, R.id.tv_empty, R.string.empty, textHintColor);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Unknown types get the plain default layout through the base class's obtainView, with no data
     * bound.
     */
    private View bindDefault(View convertView) {
        return obtainView(convertView, R.layout.item_news_list_default);
    }

    /**
     * Turns betKind into a play-method label, but only within the matching itemType. For example,
     * FOOTBALL_MATCH_TYPE with "DXQ" gives "赛事大小球" in the football colour, while "JCSPF" under
     * FOOTBALL_MATCH_TYPE matches nothing. An empty label hides the view.
     */
    public void bindPlayMethod(View convertView, NewsListEntity.NewsItem item) {
        if (null == item) {
            return;
        }

        String playMethod = "";
        String betKind = item.getBetKind();
        switch (item.itemType) {
            case NewsListAdapter.FOOTBALL_MATCH_TYPE:
                if ("SPF".equals(betKind)) {//胜平负
                    playMethod = "赛事胜平负";
                } else if ("RQSF".equals(betKind)) {//让球胜负
                    playMethod = "赛事让球胜负";
                } else if ("DXQ".equals(betKind)) {//大小球
                    playMethod = "赛事大小球";
                } else if ("RQSF_BC".equals(betKind)) {//半场让球胜负
                    playMethod = "赛事半场让球胜负";
                } else if ("DXQ_BC".equals(betKind)) {//半场大小球
                    playMethod = "赛事半场大小球";
                } else if ("DXQ_CORNER".equals(betKind)) {//角球大小球
                    playMethod = "赛事角球大小球";
                }
                break;
            case NewsListAdapter.FOOTBALL_JC_MATCH_TYPE:
                if ("JCSPF".equals(betKind)) {//竞彩胜平负
                    playMethod = "竞彩胜平负";
                } else if ("JCRQSF".equals(betKind)) {//竞彩让球胜平负
                    playMethod = "竞彩让球胜平负";
                }
                break;
            case NewsListAdapter.BASKETBALL_MATCH_TYPE:
                if ("LQSF".equals(betKind)) {//胜负
                    playMethod = "赛事胜负";
                } else if ("LQDXF".equals(betKind)) {//大小分
                    playMethod = "赛事大小分";
                } else if ("LQRFSF".equals(betKind)) {//让分胜负
                    playMethod = "赛事让分胜负";
                } else if ("LQRFSF_BC".equals(betKind)) {//半场让分胜负
                    playMethod = "赛事半场让分胜负";
                } else if ("LQDXF_BC".equals(betKind)) {//半场大小分
                    playMethod = "赛事半场大小分";
                }
                break;
            case NewsListAdapter.BASKETBALL_JC_MATCH_TYPE:
                if ("JCLQSF".equals(betKind)) {//竞彩胜负
                    playMethod = "竞彩胜负";
                } else if ("JCLQDXF".equals(betKind)) {//竞彩大小分
                    playMethod = "竞彩大小分";
                } else if ("JCLQRFSF".equals(betKind)) {//竞彩让分胜负
                    playMethod = "竞彩让分胜负";
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(playMethod)) {
            ViewBinder.setVisibility(convertView, R.id.tv_match_play_method, View.VISIBLE);
            int playMethodColor = resolveTagColor(item.itemType, textNotImportantColor);
            ViewBinder.setTextAndColor(convertView, R.id.tv_match_play_method, playMethod, playMethodColor);
        } else {
            ViewBinder.setVisibility(convertView, R.id.tv_match_play_method, View.GONE);
        }
    }

    /**
     * Football types give the football colour, basketball types the basketball colour, and any
     * other type returns the colour passed in.
     */
    public int resolveTagColor(int itemType, int defaultColor) {
        switch (itemType) {
            case NewsListAdapter.FOOTBALL_MATCH_TYPE:
                defaultColor = tagFootballColor;
                break;
            case NewsListAdapter.BASKETBALL_MATCH_TYPE:
                defaultColor = tagBasketballColor;
                break;
            case NewsListAdapter.FOOTBALL_JC_MATCH_TYPE:
                defaultColor = tagFootballColor;
                break;
            case NewsListAdapter.BASKETBALL_JC_MATCH_TYPE:
                defaultColor = tagBasketballColor;
                break;
            default:
                break;
        }
        return defaultColor;
    }

    /**
     * Returns an empty string when either name is empty, so tv_team_info shows nothing rather than
     * half a pairing. The names are joined by "VS" with two spaces on each side.
     */
    private String joinTeamNames(String homeName, String awayName, boolean reverseTeam) {
        if (TextUtils.isEmpty(homeName) || TextUtils.isEmpty(awayName)) {
            return "";
        }
        if (reverseTeam) {
            return awayName + "  VS  " + homeName;
        }
        return homeName + "  VS  " + awayName;
    }

    /**
     * Football types look up a palette colour by the numeric league id, where a non-numeric id
     * parses to 0. Basketball types parse the league's colour string, falling back to
     * textHintColor. Other types return defaultColor unchanged.
     */
    private int resolveLeagueColor(int itemType, String leagueId, String leagueColor, int defaultColor) {
        switch (itemType) {
            case NewsListAdapter.FOOTBALL_MATCH_TYPE:
                defaultColor = ColorPalette.getInstance().getColor(TextUtil.parseIntOrZero(leagueId));
                break;
            case NewsListAdapter.BASKETBALL_MATCH_TYPE:
                defaultColor = TextUtil.parseColorOrDefault(leagueColor, textHintColor);
                break;
            case NewsListAdapter.FOOTBALL_JC_MATCH_TYPE:
                defaultColor = ColorPalette.getInstance().getColor(TextUtil.parseIntOrZero(leagueId));
                break;
            case NewsListAdapter.BASKETBALL_JC_MATCH_TYPE:
                defaultColor = TextUtil.parseColorOrDefault(leagueColor, textHintColor);
                break;
            default:
                break;
        }
        return defaultColor;
    }

    /**
     * The title uses the same read/unread colouring as the nickname.
     */
    private void bindTitle(View convertView, NewsListEntity.NewsItem item) {
        bindColoredText(convertView, R.id.title, item.getTitle(), item.isRead);
    }

    /**
     * Read items use the hint colour and unread items the black colour, so every bind recolours a
     * recycled row for its new item.
     */
    private void bindColoredText(View convertView, int resId, String text, boolean isRead) {
        int colorId = isRead ? textHintColor : textBlackColor;
        ViewBinder.setTextAndColor(convertView, resId, text, colorId);
    }

    /**
     * Returns true only when the read flag actually changes; the new value is then stored in
     * NewsSettings under the article id. A null item, an empty id or an unchanged flag returns
     * false without writing. Views are not touched, so the caller must rebind the row to see the
     * new colour.
     */
    public boolean markRead(NewsListEntity.NewsItem item, boolean isRead) {
        if (null == item)
            return false;
        String articleId = item.getId();
        if (TextUtils.isEmpty(articleId))
            return false;

        if (item.isRead == isRead)
            return false;
        item.isRead = isRead;
        NewsSettings.setBoolean(articleId, isRead);
        return true;
    }
}
