/*
 * Drives the header of a basketball match-detail screen. It fills in the league, start time, team
 * logos, names, ranks, score and state views, and shows the video-live and animation-live buttons.
 * `loadMatch` fetches the live-address list when allowed and then the header detail, which goes to
 * `setData`; when the header request finishes, the `HeaderListener` is notified. Live addresses
 * are cached in this holder and copied into every new detail entity. While a match is in a valid
 * period, a one-second timer blinks the state flag and reloads the header every second tick. After
 * `hide()` the holder is marked released and no timer can start again.
 */
package app.basketball.header;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.score.match.activity.ChoiceListActivity;
import com.privolix.mala.sports.score.match.activity.MatchVideoWebActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;
import com.privolix.mala.sports.score.match.model.network.MatchApi;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;

import app.analytics.ScoreEventTracker;
import app.banner.ViewHolder;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.extras.JumpRouter;
import app.match.helper.ScoreFormatter;
import app.score.list.LoadingDialogHelper;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.DateUtil;
import image.glide.ImageLoader;

import java.util.ArrayList;

public class BasketballHeaderHolder extends ViewHolder {

    /**
     * Sent as the mode argument of every live-address request made by `requestLiveAddresses`.
     */
    public static final int DEFAULT_MODE = 2;

    private ImageView         backgroundView;
    private TextView          leagueNameView;
    private TextView          eventTimeView;
    private ImageView         homeLogoView;
    private ImageView         awayLogoView;
    private View              homeBorderView;
    private View              awayBorderView;
    private TextView          homeNameView;
    private TextView          awayNameView;
    private TextView          homeRankView;
    private TextView          awayRankView;
    private TextView          scoreView;
    private TextView          stateView;
    private TextView          stateFlagView;
    private View              layerView;
    private View              liveLayout;
    private View              liveLineView;
    private View              videoLiveView;
    private View              animLiveView;

    private String                                               matchId;
    private String                                               imageUrl;
    /**
     * Created lazily by `startTimer` and reused across starts; its `onFinish` clears this
     * reference so the next start builds a new timer.
     */
    private CountDownTimer                                       countDownTimer;
    /**
     * Last bound entity. Click handlers, the timer and `playLiveAddress` read it; `hide` clears
     * it.
     */
    private BasketballDetailEntity.BasketballDetailData          detailData;
    /**
     * Set by `hide` and never cleared here; once true, `startTimer` returns early and timer ticks
     * do nothing.
     */
    private boolean                                              isReleased;
    /**
     * True until a live-address request succeeds. A failed request sets it back to true, and a
     * change of match id forces a request regardless of its value.
     */
    private boolean                                              shouldLoadLive = true;
    /**
     * Most recent address list. `requestHeader` copies it into each fresh entity so a header
     * refresh does not lose addresses loaded earlier.
     */
    private ArrayList<MatchLiveAddressEntity.MatchLiveAddress>   liveAddressList;
    private HeaderListener                                       listener;
    /**
     * Counts timer pulses so that only every second pulse reloads; `stopTimer` resets it.
     */
    private int                                                  toggleCounter;

    public BasketballHeaderHolder(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_basketball_detail_header;
    }

    @Override
    public void initViews(View rootView) {
        backgroundView = rootView.findViewById(R.id.iv_background);
        leagueNameView = rootView.findViewById(R.id.tv_league_name);
        eventTimeView = rootView.findViewById(R.id.tv_event_time);
        homeLogoView = rootView.findViewById(R.id.iv_home_logo);
        awayLogoView = rootView.findViewById(R.id.iv_away_logo);
        homeBorderView = rootView.findViewById(R.id.view_home_border);
        awayBorderView = rootView.findViewById(R.id.view_away_border);
        homeNameView = rootView.findViewById(R.id.tv_home_name);
        awayNameView = rootView.findViewById(R.id.tv_away_name);
        homeRankView = rootView.findViewById(R.id.tv_home_rank);
        awayRankView = rootView.findViewById(R.id.tv_away_rank);
        scoreView = rootView.findViewById(R.id.tv_event_score);
        stateView = rootView.findViewById(R.id.tv_event_state);
        stateFlagView = rootView.findViewById(R.id.tv_event_state_flag);
        layerView = rootView.findViewById(R.id.view_layer);
        // Borders stay hidden until a logo actually loads in the `bindData` callbacks.
        homeBorderView.setVisibility(View.INVISIBLE);
        awayBorderView.setVisibility(View.INVISIBLE);
        liveLayout = rootView.findViewById(R.id.ll_live);
        liveLineView = rootView.findViewById(R.id.live_line);
        videoLiveView = rootView.findViewById(R.id.tv_video_live);
        // When the match has ended, a hint toast is shown. Otherwise, more than one address opens
        // the chooser activity, exactly one address plays directly, and an empty or null list does
        // nothing. The click is tracked whenever data is bound.
        videoLiveView.setOnClickListener(v -> {
            BasketballDetailEntity.BasketballDetailData detail = detailData;
            if (detail == null) {
                return;
            }
            if (ScoreFormatter.isEndedStatus(detail.getMatch_state())) {
                AndroidUtils.showToastResource(R.string.match_live_not_start_hint);
            } else {
                ArrayList<MatchLiveAddressEntity.MatchLiveAddress> liveList = detail.getMatchLiveAddressList();
                if (liveList != null && liveList.size() > 0) {
                    if (liveList.size() > 1) {
                        ChoiceListActivity.startFromActivity(getActivity(), liveList);
                    } else {
                        playLiveAddress(liveList.get(0));
                    }
                }
            }
            ScoreEventTracker.trackMatchClick(getContext(), "篮球", "视频直播", detail.getEvent_id(), "篮球详情");
        });
        animLiveView = rootView.findViewById(R.id.tv_anim_live);
        // Sends the animation URL as type 1. `dispatchLiveAction` forwards it to the listener
        // without the status and empty-URL checks it applies to type 2.
        animLiveView.setOnClickListener(v -> {
            BasketballDetailEntity.BasketballDetailData detail = detailData;
            if (detail == null) {
                return;
            }
            if (ScoreFormatter.isEndedStatus(detail.getMatch_state())) {
                AndroidUtils.showToastResource(R.string.match_live_not_start_hint);
            } else {
                dispatchLiveAction(1, detail.getAnimation(), detail.getMatch_state());
            }
            ScoreEventTracker.trackMatchClick(getContext(), "篮球", "动画直播", detail.getEvent_id(), "篮球详情");
        });

        // When an id is set but no data has arrived, a tap retries through `onReset`. That retry
        // takes the path that uses the activity dialog callback.
        rootView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(matchId)) {
                return;
            }

            if (getData() == null) {
                onReset();
            }
        });

        // With the switch setting on, the home slot takes the away styling and default logo, and
        // the reverse. `bindData` applies the same swap to icons, names, ranks and score.
        if (MatchSettingsHelper.isSwitchOn()) {
            homeBorderView.setBackgroundResource(R.drawable.border_basketball_away);
            awayBorderView.setBackgroundResource(R.drawable.border_basketball_home);
            homeLogoView.setImageResource(R.drawable.basketball_away_default);
            awayLogoView.setImageResource(R.drawable.basketball_home_default);
        } else {
            homeBorderView.setBackgroundResource(R.drawable.border_basketball_home);
            awayBorderView.setBackgroundResource(R.drawable.border_basketball_away);
            homeLogoView.setImageResource(R.drawable.basketball_home_default);
            awayLogoView.setImageResource(R.drawable.basketball_away_default);
        }
    }

    @Override
    public void hide() {
        // Setting the flag first means any tick that is still delivered sees the holder as
        // released and skips its work.
        isReleased = true;
        stopTimer();
        if (listener != null) {
            setListener(null);
        }
        if (detailData != null) {
            detailData = null;
        }
    }

    @Override
    public void onReset() {
        // `fromSocket` true reaches `requestHeader` as `byRefresh`, so this reload uses the
        // activity dialog callback.
        reload(false, true);
    }

    @Override
    public void bindData(Object data) {
        BasketballDetailEntity.BasketballDetailData detailData = (BasketballDetailEntity.BasketballDetailData) data;
        bindData(detailData);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setImageUrl(String imageUrl) {
        // An unchanged URL, including null after null, skips reloading the background.
        if (TextUtils.equals(imageUrl, this.imageUrl)) {
            return;
        }
        this.imageUrl = imageUrl;
        loadBackground(imageUrl);
    }

    /**
     * Video needs both the splash-shown state and a non-empty address list; animation needs the
     * ad-enabled state and a non-empty animation URL. If neither applies, or data is null, the
     * whole bar is hidden. If both apply, the divider is shown; with only one, the divider is
     * hidden.
     */
    private void updateLiveButtons(BasketballDetailEntity.BasketballDetailData data) {
        boolean hasMatchLiveAddresses = false;
        boolean hasAnim = false;

        if (data != null) {
            if (MatchListState.isSplashShown() && data.hasMatchLiveAddressList()) {
                hasMatchLiveAddresses = true;
            }
            if (MatchListState.isAdEnabled()) {
                hasAnim = !TextUtils.isEmpty(data.getAnimation());
            }
        }

        if (!hasMatchLiveAddresses && !hasAnim) {
            liveLayout.setVisibility(View.GONE);
            return;
        }

        liveLayout.setVisibility(View.VISIBLE);
        if (hasMatchLiveAddresses && hasAnim) {
            videoLiveView.setVisibility(View.VISIBLE);
            animLiveView.setVisibility(View.VISIBLE);
            liveLineView.setVisibility(View.VISIBLE);
        } else {
            if (hasMatchLiveAddresses) {
                videoLiveView.setVisibility(View.VISIBLE);
                animLiveView.setVisibility(View.GONE);
            } else {
                videoLiveView.setVisibility(View.GONE);
                animLiveView.setVisibility(View.VISIBLE);
            }
            liveLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载比赛头部
     *
     * @param matchId 比赛id
     */
    public void loadMatch(String matchId, boolean autoScroll, boolean fromSocket, boolean needReset) {
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        // A local copy, so forcing a request for a new match id leaves the field unchanged; only
        // the request callbacks write the field.
        boolean shouldLoadLive = this.shouldLoadLive;
        if (!TextUtils.equals(this.matchId, matchId)) {
            shouldLoadLive = true;
            clearLiveAddressList();
        }
        this.matchId = matchId;
        if (shouldLoadLive & MatchListState.isSplashShown()) {
            requestLiveAddresses(matchId);
            // The header request is posted 100 ms after the address request. If addresses arrive
            // after the header, `onLiveAddressesLoaded` still stores them into the bound entity.
            AndroidUtils.getHandler().postDelayed(() -> requestHeader(matchId, UserSession.getUserId(), autoScroll, fromSocket, needReset), 100);
        } else {
            requestHeader(matchId, UserSession.getUserId(), autoScroll, fromSocket, needReset);
        }
    }

    /**
     * 绑定数据
     *
     * @param detailData 比赛详情数据
     */
    public void bindData(BasketballDetailEntity.BasketballDetailData detailData) {
        // `detailData` must be non-null, because the `getKind` call below would throw.
        this.detailData = detailData;
        // 设置联赛名称
        if (detailData.getKind() == 1) {
            if (TextUtils.isEmpty(detailData.getSeason_kind())) {
                leagueNameView.setText(detailData.getLeague_name_j());
            } else {
                if (TextUtils.isEmpty(detailData.getSeason())) {
                    leagueNameView.setText(detailData.getLeague_name_j() + "  " + detailData.getSeason_kind());
                } else {
                    leagueNameView.setText(detailData.getLeague_name_j() + "  " + detailData.getSeason() + "  " + detailData.getSeason_kind());
                }
            }
        } else if (detailData.getKind() == 2) {
            if (TextUtils.isEmpty(detailData.getGrouping())) {
                leagueNameView.setText(detailData.getLeague_name_j());
            } else {
                if (TextUtils.isEmpty(detailData.getCup_grouping())) {
                    leagueNameView.setText(detailData.getLeague_name_j() + "  " + detailData.getGrouping());
                } else {
                    leagueNameView.setText(detailData.getLeague_name_j() + "  " + detailData.getGrouping() + "  " + detailData.getCup_grouping());
                }
            }
        } else {
            leagueNameView.setText(detailData.getLeague_name_j());
        }
        // 设置开赛时间
        eventTimeView.setText(DateUtil.reformatDate(detailData.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // Inset applied to a logo that loads successfully, which leaves the visible border around
        // it.
        final int padding = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_2px);
        boolean isSwitched = MatchSettingsHelper.isSwitchOn();
        String homeIcon;
        String awayIcon;
        int defaultHomeImage;
        int defaultAwayImage;
        if (isSwitched) {
            homeIcon = detailData.getAway_icon();
            awayIcon = detailData.getHome_icon();
            defaultHomeImage = R.drawable.basketball_away_default;
            defaultAwayImage = R.drawable.basketball_home_default;
        } else {
            homeIcon = detailData.getHome_icon();
            awayIcon = detailData.getAway_icon();
            defaultHomeImage = R.drawable.basketball_home_default;
            defaultAwayImage = R.drawable.basketball_away_default;
        }
        // 设置主队图标
        ImageLoader.loadWithCrossFade(homeLogoView, homeIcon, defaultHomeImage, ImageView.ScaleType.FIT_CENTER, new ImageLoader.ImageCallback<Object>() {
            @Override
            public void onLoadFailed(Object model, boolean isFirstResource) {
                homeLogoView.setPadding(0, 0, 0, 0);
                homeBorderView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResourceReady(Object resource, Object model, boolean isFromMemoryCache) {
                homeLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
                homeLogoView.setPadding(padding, padding, padding, padding);
                homeBorderView.setVisibility(View.VISIBLE);
            }
        }, false);
        // 设置客队图标
        ImageLoader.loadWithCrossFade(awayLogoView, awayIcon, defaultAwayImage, ImageView.ScaleType.FIT_CENTER, new ImageLoader.ImageCallback<Object>() {
            @Override
            public void onLoadFailed(Object model, boolean isFirstResource) {
                awayLogoView.setPadding(0, 0, 0, 0);
                awayBorderView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResourceReady(Object resource, Object model, boolean isFromMemoryCache) {
                awayLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
                awayLogoView.setPadding(padding, padding, padding, padding);
                awayBorderView.setVisibility(View.VISIBLE);
            }
        }, false);
        // 加载背景图
        if (!TextUtils.isEmpty(imageUrl)) {
            loadBackground(imageUrl);
        }
        // 主队排名
        String homeOrder = detailData.getHome_order();
        // The rank label is added only when a rank exists, so a missing rank shows as empty text
        // rather than a bare label.
        if (!TextUtils.isEmpty(homeOrder)) {
            homeOrder = "排名：" + homeOrder;
        }
        // 客队排名
        String awayOrder = detailData.getAway_order();
        if (!TextUtils.isEmpty(awayOrder)) {
            awayOrder = "排名：" + awayOrder;
        }
        // 设置主客队名、排名
        if (isSwitched) {
            homeNameView.setText(detailData.getAwayTeamName());
            awayNameView.setText(detailData.getHomeTeamName());
            homeRankView.setText(awayOrder);
            awayRankView.setText(homeOrder);
        } else {
            homeNameView.setText(detailData.getHomeTeamName());
            awayNameView.setText(detailData.getAwayTeamName());
            homeRankView.setText(homeOrder);
            awayRankView.setText(awayOrder);
        }
        // 设置比赛状态文字
        int matchState = detailData.getMatch_state();
        String stateText = ScoreFormatter.getStatusText(matchState, detailData.getOt_times(), detailData.getEvent_type());
        int homeScore = detailData.getHome_score();
        int awayScore = detailData.getAway_score();
        // In a valid period, the score is always shown and the timer started. A special status
        // hides the flag and adds no clock text; other statuses append the time text. Outside a
        // period, the score is shown only when either side is above zero: 0-0 shows the "vs"
        // string, while 0-3 shows "0-3". The flag is removed and the timer stopped.
        if (ScoreFormatter.isValidPeriod(matchState)) {
            String score = formatScore(homeScore, awayScore, isSwitched);
            scoreView.setText(score);
            if (ScoreFormatter.isSpecialStatus(matchState)) {
                stateFlagView.setVisibility(View.INVISIBLE);
            } else {
                stateText += " " + ScoreFormatter.getTimeText(detailData.getMatchTimeData(), detailData.getLast_time());
            }
            startTimer();
        } else {
            if (homeScore > 0 || awayScore > 0) {
                String score = formatScore(homeScore, awayScore, isSwitched);
                scoreView.setText(score);
            } else {
                scoreView.setText(R.string.match_status_vs);
            }
            stateFlagView.setVisibility(View.GONE);
            stopTimer();
        }
        stateView.setText(stateText);
        updateLiveButtons(detailData);
    }

    /**
     * The score is formatted with the swap applied: home 88 and away 92 give "92-88" when
     * switched, and "88-92" otherwise.
     */
    private String formatScore(int homeScore, int awayScore, boolean makeSwitch) {
        String score;
        if (makeSwitch) {
            score = awayScore + "-" + homeScore;
        } else {
            score = homeScore + "-" + awayScore;
        }
        return score;
    }

    /**
     * 重新加载
     */
    public void reload(boolean autoScroll, boolean fromSocket) {
        // Reloads the current match id with `needReset` false; an empty id makes `loadMatch`
        // return without a request.
        loadMatch(matchId, autoScroll, fromSocket, false);
    }

    /**
     * 重新加载
     */
    public void reloadIfNotLive() {
        BasketballDetailEntity.BasketballDetailData data = detailData;
        boolean isLive = false;
        if (data != null) {
            // Reloads only when no entity is bound or `isKnownStatus` is false for its state.
            isLive = ScoreFormatter.isKnownStatus(data.getMatch_state());
        }
        if (!isLive) {
            reload(false, false);
        }
    }

    /**
     * Only stores the URL, unlike `setImageUrl`; the next `bindData` loads it.
     */
    public void setCachedImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    /**
     * 播放视频直播
     */
    public void playLiveAddress(MatchLiveAddressEntity.MatchLiveAddress liveAddr) {
        // Jump type 1 dispatches a type 2 action, which gets the status checks. Type 2 opens an
        // external view. Type 3 opens the video web page with page type 2 and the event id. Type 4
        // has `MatchUtils` resolve a play URL, which is dispatched as type 3. Any other type does
        // nothing.
        if (liveAddr == null) {
            return;
        }
        BasketballDetailEntity.BasketballDetailData detail = detailData;
        if (detail == null) {
            return;
        }
        String matchId = detail.getEvent_id();
        int matchStatus = detailData.getMatch_state();
        String url = liveAddr.getUrl();
        switch (liveAddr.getJumptype()) {
            case 1:
                dispatchLiveAction(2, url, matchStatus);
                break;
            case 2:
                JumpRouter.openExternalView(getActivity(), url);
                break;
            case 3:
                MatchVideoWebActivity.startPageOfType(getActivity(), url, 2, matchId);
                break;
            case 4:
                MatchUtils.playMatchVideo(getActivity(), matchStatus, url, (matchStatus1, playUrl) -> dispatchLiveAction(3, playUrl, matchStatus1));
                break;
        }
    }

    private void requestLiveAddresses(String matchId) {
        // Success stores the list and clears `shouldLoadLive`, so later reloads of the same match
        // skip this request. Failure sets it back to true, so the next `loadMatch` retries.
        MatchApi.getInstance().requestMatchLiveAddressList(getTag(), matchId, DEFAULT_MODE, new ListCallback<MatchLiveAddressEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull MatchLiveAddressEntity entity, int totalPage) {
                // The cast assumes the entity's data is an `ArrayList`; any other list type would
                // throw here.
                onLiveAddressesLoaded((ArrayList<MatchLiveAddressEntity.MatchLiveAddress>) entity.getData());
                shouldLoadLive = false;
            }

            @Override
            public void onFailed(int errorType, String message, int me) {
                super.onFailed(errorType, message, me);
                shouldLoadLive = true;
            }
        });
    }

    private void onLiveAddressesLoaded(ArrayList<MatchLiveAddressEntity.MatchLiveAddress> liveAddressList) {
        // The list is kept even when no entity is bound yet, so the next header response picks it
        // up through `requestHeader`.
        this.liveAddressList = liveAddressList;
        BasketballDetailEntity.BasketballDetailData detail = detailData;
        if (detail == null) {
            return;
        }
        storeLiveAddresses(detail, liveAddressList);
        updateLiveButtons(detail);
    }

    private void clearLiveAddressList() {
        if (liveAddressList != null) {
            // Empties the list object in place. Entities hold their own copies (see
            // `storeLiveAddresses`), so lists already bound are unaffected.
            liveAddressList.clear();
            liveAddressList = null;
        }
    }

    private void storeLiveAddresses(BasketballDetailEntity.BasketballDetailData detail, ArrayList<MatchLiveAddressEntity.MatchLiveAddress> liveAddressList) {
        if (detail == null) {
            return;
        }
        // Gives the entity its own copy, so emptying the holder's list in `clearLiveAddressList`
        // cannot empty the entity's list.
        detail.setMatchLiveAddressList((liveAddressList != null) ? new ArrayList<>(liveAddressList) : null);
    }

    /**
     * For type 2, an ended status swaps the URL for one image path and a cancelled status for
     * another, both under the H5 backup base URL. An empty result then stops. Types 1 and 3 pass
     * through even when the URL is empty. The listener receives `getData()`, not the `detailData`
     * field.
     */
    public void dispatchLiveAction(int type, String url, int matchState) {
        String liveUrl = url;
        if (type == 2) {
            if (ScoreFormatter.isEndedStatus(matchState)) {
                liveUrl = ApiConfig.joinStrings(new String[]{ApiConfig.H5_BACKUP_BASE_URL, "/h5/images/not_start.jpg"});
            } else if (ScoreFormatter.isCancelledStatus(matchState)) {
                liveUrl = ApiConfig.joinStrings(new String[]{ApiConfig.H5_BACKUP_BASE_URL, "/h5/images/live_end.jpg"});
            }
            if (TextUtils.isEmpty(liveUrl)) {
                return;
            }
        }
        if (listener != null) {
            listener.onLiveAction(type, liveUrl, (BasketballDetailEntity.BasketballDetailData) getData());
        }
    }

    /**
     * 加载篮球头部
     */
    private void requestHeader(final String matchId, final String userId, final boolean autoScroll, final boolean byRefresh, final boolean needReset) {
        // A refresh uses the activity's dialog callback; other loads pass none.
        LoadingDialogHelper.DialogCallback dialogCallback = (byRefresh) ? getActivityCallback() : null;
        BasketballDetailApi.getInstance().requestBasketballHeader(getTag(), matchId, userId, new ListCallback<BasketballDetailEntity>(dialogCallback) {
            // Stays null when the success callback does not run, so the listener can receive null
            // data.
            private BasketballDetailEntity.BasketballDetailData data;

            @Override
            public void onDataLoadSuccess(@NonNull BasketballDetailEntity response, int totalPage) {
                data = response.getData();
                // Addresses are copied before `setData`, so the new entity already carries them
                // when it is bound.
                storeLiveAddresses(data, liveAddressList);
                setData(data);
            }

            @Override
            public void onFinish(int errorType) {
                super.onFinish(errorType);
                if (listener != null) {
                    // The `needReset` value arrives in the listener's third parameter.
                    listener.onDataReady(data, autoScroll, needReset);
                }
            }
        });
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        // Does nothing until views exist, after `hide`, without data, or when the match is outside
        // a valid period.
        if (stateFlagView == null) {
            return;
        }
        if (isReleased) {
            return;
        }
        if (detailData == null) {
            return;
        }
        if (!ScoreFormatter.isValidPeriod(detailData.getMatch_state())) {
            return;
        }
        if (countDownTimer == null) {
            // The 24-hour span (86,400,000 ms, which fits in an int) with a one-second interval
            // gives a tick every second; `onFinish` clears the reference when the span runs out.
            countDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (detailData != null && !isReleased) {
                        // When the app is in the background the timer stops. It restarts only when
                        // `startTimer` is called again, for example by the next `bindData` in a
                        // valid period.
                        if (!AndroidUtils.isAppForeground()) {
                            stopTimer();
                            return;
                        }
                        int matchState = detailData.getMatch_state();
                        if (ScoreFormatter.isValidPeriod(matchState)) {
                            if (ScoreFormatter.isSpecialStatus(matchState)) {
                                stateFlagView.setVisibility(View.INVISIBLE);
                            } else {
                                // Toggling on each tick makes the flag blink with a two-second
                                // cycle.
                                if (stateFlagView.getVisibility() == View.VISIBLE) {
                                    stateFlagView.setVisibility(View.INVISIBLE);
                                } else {
                                    stateFlagView.setVisibility(View.VISIBLE);
                                }
                            }
                            onTimerPulse();
                        } else {
                            // Once the period ends, the flag is hidden, the timer stopped, and one
                            // reload fetches the new state.
                            stateFlagView.setVisibility(View.INVISIBLE);
                            stopTimer();
                            reload(false, false);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    countDownTimer = null;
                }
            };
        }
        // Cancelling before starting restarts a running timer rather than stacking ticks; the
        // first tick comes after 1000 ms.
        countDownTimer.cancel();
        countDownTimer.startAfter(1000);
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Resetting the counter means that after a restart two fresh pulses are needed before a
        // reload.
        toggleCounter = 0;
    }

    private void onTimerPulse() {
        toggleCounter++;
        // With ticks one second apart, the header reloads roughly every two seconds during play.
        if (toggleCounter % 2 == 0) {
            reload(false, false);
            toggleCounter = 0;
        }
    }

    public int getDefaultBackgroundResId() {
        return R.drawable.basketball_header_bg;
    }

    /**
     * An empty URL shows the default drawable. Otherwise the bitmap is loaded with the application
     * context, and on success the overlay layer is shown above it; a failed load leaves the
     * previous image in place.
     */
    private void loadBackground(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            if (backgroundView != null) {
                backgroundView.setImageResource(getDefaultBackgroundResId());
            }
            return;
        }
        ImageLoader.loadBitmap(AndroidUtils.getContext(), imageUrl, new ImageLoader.NoOpCallback<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Object model, boolean isFromMemoryCache) {
                if (backgroundView != null) {
                    backgroundView.setImageBitmap(resource);
                }
                if (layerView != null) {
                    layerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Implemented by the host screen, which receives header results and live-play actions.
     */
    public interface HeaderListener {
        /**
         * Called when each header request finishes, with null data when the request did not
         * succeed.
         */
        void onDataReady(BasketballDetailEntity.BasketballDetailData data, boolean autoScroll, boolean fromSocket);

        /**
         * 处理直播事件
         */
        void onLiveAction(int liveType, String liveUrl, BasketballDetailEntity.BasketballDetailData detailData);
    }
}
