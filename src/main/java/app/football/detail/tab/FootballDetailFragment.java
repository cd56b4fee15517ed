/*
 * Fills the header of a football match detail screen with league, teams, rankings, score, live
 * minute text, a weather-based or URL background, and buttons for video and animation live
 * streams. loadMatch sends the header request and, when the match id changed or earlier addresses
 * are stale and the video switch is on, a separate live-address request. Each response is merged
 * into the shared matchDetail and redrawn through renderMatch or updateLiveButtons, so the two
 * requests may finish in either order. While a match is in play, a one-second ticker redraws the
 * minute text, blinks the state flag and reloads the header on every second tick. setMatchId has
 * to run before onDataReady, because loadMatch does nothing for an empty id.
 */
package app.football.detail.tab;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailInfoEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchTimeData;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;
import com.privolix.mala.sports.score.match.activity.ChoiceListActivity;
import com.privolix.mala.sports.score.match.activity.MatchVideoWebActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;
import com.privolix.mala.sports.score.match.model.network.MatchApi;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;

import app.analytics.ScoreEventTracker;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.base.fragment.BaseFragment;
import app.match.helper.MatchTextHelper;
import app.model.item.StatusItem;
import app.extras.JumpRouter;
import app.bus.EventBusHelper;
import image.glide.ImageLoader;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FootballDetailFragment extends BaseFragment {
    /**
     * Matches the video type handled by dispatchLiveAction, so jump type 1 addresses get the
     * placeholder-image handling there.
     */
    public static final int LIVE_MODE_VIDEO = 2;
    public ImageView backgroundImage;
    public View overlayView;
    /**
     * The last detail passed to renderMatch; the click handlers, the ticker and setLiveAddressList
     * all read it, and a null value makes each of them do nothing.
     */
    public MatchDetailInfoEntity.MatchDetailInfo matchDetail;
    /**
     * Set by the host through setListener; when it is null, live actions and load results are
     * dropped without notice.
     */
    public DetailListener listener;
    public ImageView weatherLogo;
    public TextView weatherView;
    public TextView temperatureView;
    public TextView locationView;
    public View locationIcon;
    public View topViewBottom;
    // 直播相关
    public View liveContainer;
    public View liveLine;
    public View videoLiveButton;
    public View animLiveButton;
    public String matchId;
    /**
     * Starts true so the first loadMatch fetches addresses; a successful fetch sets it false, a
     * failed one sets it true again so the next load retries.
     */
    public boolean liveAddressStale = true;
    /**
     * Counts ticker callbacks since the last reload; advanceTick and stopTicker reset it to 0.
     */
    public int tickCount;
    public String backgroundUrl;
    /**
     * The addresses from the last successful fetch, kept so a header that arrives later can get
     * them attached; it is dropped when loadMatch switches to another match id.
     */
    public ArrayList<MatchLiveAddressEntity.MatchLiveAddress> liveAddressList;
    /**
     * Filled lazily by initWeatherCodes; until then weatherBackgroundFor returns the default
     * background for any weather text.
     */
    public HashMap<String, Integer> weatherCodes;
    /**
     * Holds the default until renderMatch maps the match's weather text; loadBackground shows it
     * whenever no background URL is set.
     */
    public int weatherBackgroundRes = R.drawable.match_football_default_bg;
    // 球队信息
    public ImageView homeLogo;
    public ImageView awayLogo;
    // 赛事信息
    public TextView leagueNameView;
    public TextView matchTimeView;
    public TextView scoreView;
    public TextView matchStateView;
    public TextView homeNameView;
    public TextView awayNameView;
    // 球队排名和状态
    public TextView matchStateFlag;
    public TextView homeRanking;
    public TextView awayRanking;
    /**
     * 赛程状态实时刷新
     */
    public CountDownTimer ticker;

    /**
     * 释放直播数据缓存
     */
    private void clearLiveAddressList() {
        // Clearing only touches the fragment's own list, because attachLiveAddressList gives each
        // detail a separate copy.
        if (liveAddressList != null) {
            liveAddressList.clear();
            liveAddressList = null;
        }
    }

    /**
     * 初始化天气编码映射
     */
    private void initWeatherCodes() {
        // Built once; several keys are alternate spellings that share a code, so either spelling
        // picks the same background in weatherBackgroundFor.
        if (weatherCodes == null) {
            weatherCodes = new HashMap<>();
            weatherCodes.put("下雪", 1);
            weatherCodes.put("中雨", 2);
            weatherCodes.put("地区性雷暴", 3);
            weatherCodes.put("地區性雷暴", 3);
            weatherCodes.put("多云", 4);
            weatherCodes.put("多蕓", 4);
            weatherCodes.put("大致天晴", 5);
            weatherCodes.put("大雨", 6);
            weatherCodes.put("天晴", 7);
            weatherCodes.put("微雨", 8);
            weatherCodes.put("有雨", 9);
            weatherCodes.put("有云", 10);
            weatherCodes.put("有蕓", 10);
            weatherCodes.put("有雾", 11);
            weatherCodes.put("有霧", 11);
            weatherCodes.put("间中有云", 12);
            weatherCodes.put("間中有云", 12);
            weatherCodes.put("阴天", 13);
            weatherCodes.put("雪", 14);
            weatherCodes.put("雷暴", 15);
            weatherCodes.put("雷阵雨", 16);
            weatherCodes.put("雷陣雨", 17);
        }
    }

    /**
     * 创建Fragment实例
     *
     * @return FootballDetailFragment
     */
    public static FootballDetailFragment newInstance() {
        // The bundle is empty; the match id and background URL come later through setMatchId and
        // setBackgroundUrl.
        Bundle args = new Bundle();
        FootballDetailFragment fragment = new FootballDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载数据
     */
    @Override
    public void onDataReady() {
        // Codes must exist before any render, or weatherBackgroundFor would return the default
        // background.
        initWeatherCodes();
        // A detail kept from an earlier load is drawn at once only if it belongs to the current
        // matchId, so the header is not blank while the network reload below runs.
        if (matchDetail != null && TextUtils.equals(matchId, matchDetail.getMatch_id())) {
            renderMatch(matchDetail);
        }
        reloadMatch(true);
    }

    /**
     * 创建头部视图
     *
     * @param inflater           用于展开XML视图的对象
     * @param container          将附加该片段的容器布局
     * @param savedInstanceState 先前保存的状态
     * @return 返回该Fragment的视图层次结构的根视图
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here; renderMatch stores data but skips the text fields while
        // leagueNameView, homeNameView or awayNameView is still null.
        View view = inflater.inflate(R.layout.match_detail_head, container, false);
        backgroundImage = view.findViewById(R.id.iv_background);
        overlayView = view.findViewById(R.id.view_layer);
        // 球队信息
        homeLogo = view.findViewById(R.id.home_logo);
        // 赛事信息
        leagueNameView = view.findViewById(R.id.tv_league_name);
        matchTimeView = view.findViewById(R.id.time);
        // 比赛状态
        scoreView = view.findViewById(R.id.score);
        matchStateView = view.findViewById(R.id.match_state);
        matchStateFlag = view.findViewById(R.id.match_state_flag);
        // Hidden until renderMatch or the ticker finds the match in the first or second half.
        matchStateFlag.setVisibility(View.INVISIBLE);
        // 球队信息
        awayLogo = view.findViewById(R.id.away_logo);
        homeNameView = view.findViewById(R.id.home_name);
        homeRanking = view.findViewById(R.id.home_ranking);
        awayNameView = view.findViewById(R.id.away_name);
        awayRanking = view.findViewById(R.id.away_ranking);
        topViewBottom = view.findViewById(R.id.top_view_bottom);
        // 天气预报
        weatherLogo = view.findViewById(R.id.weather_logo);
        weatherView = view.findViewById(R.id.weather);
        temperatureView = view.findViewById(R.id.temperature);
        locationView = view.findViewById(R.id.location);
        locationIcon = view.findViewById(R.id.location_icon);
        // 直播
        liveContainer = view.findViewById(R.id.ll_live);
        liveLine = view.findViewById(R.id.live_line);
        videoLiveButton = view.findViewById(R.id.video_live);
        animLiveButton = view.findViewById(R.id.anim_live);
        // 事件绑定
        leagueNameView.setOnClickListener(this);
        matchTimeView.setOnClickListener(this);
        videoLiveButton.setOnClickListener(this);
        animLiveButton.setOnClickListener(this);
        view.findViewById(R.id.relative_home).setOnClickListener(this);
        view.findViewById(R.id.relative_away).setOnClickListener(this);
        homeNameView.setOnClickListener(this);
        awayNameView.setOnClickListener(this);
        // A tap anywhere on the header retries the whole load while no detail has arrived yet;
        // once matchDetail is set, this listener does nothing.
        view.setOnClickListener(v -> {
            if (matchDetail == null) {
                onDataReady();
            }
        });
        return view;
    }

    @Override
    public void initData() {
    }

    /**
     * 每计时两次重新加载一次比赛数据
     */
    private void advanceTick() {
        // Called once per ticker second, so the header reloads every two seconds: tick 1 sets the
        // count to 1 with no reload, and tick 2 sets it to 2, reloads without forceRefresh and
        // resets it to 0.
        tickCount++;
        if (tickCount % 2 == 0) {
            reloadMatch(false);
            tickCount = 0;
        }
    }

    /**
     * 停止赛程状态定时器
     */
    public void stopTicker() {
        // Cancels without dropping the instance, so startTicker can reuse the same timer later.
        if (ticker != null) {
            ticker.cancel();
        }
        // Resetting the count makes the next run wait two full ticks before its first reload.
        tickCount = 0;
    }

    /**
     * 启动赛程状态定时器
     */
    public void startTicker() {
        // Without a detail or once the match is no longer in a started state, no ticker is created
        // or restarted.
        if (matchDetail == null) {
            return;
        }
        if (!MatchTextHelper.isMatchStarted(matchDetail.getMatch_state())) {
            return;
        }
        if (ticker == null) {
            // A 24-hour total with a one-second interval; onFinish clears the field so the next
            // startTicker builds a new timer.
            ticker = new CountDownTimer(86400000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Reads the shared field on each tick, so a detail replaced by a later load is
                    // picked up right away.
                    MatchDetailInfoEntity.MatchDetailInfo match = matchDetail;
                    if (match == null) {
                        stopTicker();
                        return;
                    }
                    int state = match.getMatch_state();
                    if (MatchTextHelper.isMatchStarted(state)) {
                        renderMatchState(matchDetail.getMatchTimeData(), state, match.getActualStartTimeMillis());
                        if (matchStateFlag != null) {
                            // During either half the flag toggles between visible and invisible
                            // each tick, which makes it blink once every two seconds; in other
                            // started states it is removed from layout.
                            if (state == MatchTextHelper.STATUS_FIRST_HALF || state == MatchTextHelper.STATUS_SECOND_HALF) {
                                if (matchStateFlag.getVisibility() == View.VISIBLE) {
                                    matchStateFlag.setVisibility(View.INVISIBLE);
                                } else {
                                    matchStateFlag.setVisibility(View.VISIBLE);
                                }
                            } else {
                                matchStateFlag.setVisibility(View.GONE);
                            }
                        }
                        // Reloading happens only while the match is still started, so a finished
                        // match stops both the redraw and the polling.
                        advanceTick();
                    } else {
                        if (matchStateFlag != null) {
                            matchStateFlag.setVisibility(View.GONE);
                        }
                        stopTicker();
                    }
                }

                @Override
                public void onFinish() {
                    ticker = null;
                }
            };
        }
        // Cancelling before the restart keeps repeated calls from renderMatch on every load from
        // stacking timers.
        ticker.cancel();
        ticker.startAfter(1000L);
    }

    /**
     * 获取天气背景资源ID
     *
     * @return 资源ID
     */
    public int getWeatherBackground() {
        return weatherBackgroundRes;
    }

    /**
     * 根据天气类型返回对应背景
     *
     * @param weather 天气描述文本
     * @return 背景资源ID
     */
    private int weatherBackgroundFor(String weather) {
        // Empty text, no code map, an unknown text or a null code all fall back to the default
        // background.
        if (TextUtils.isEmpty(weather)) {
            return R.drawable.match_football_default_bg;
        }
        if (weatherCodes == null || !weatherCodes.containsKey(weather)) {
            return R.drawable.match_football_default_bg;
        }
        Integer weatherCode = weatherCodes.get(weather);
        if (weatherCode == null) {
            return R.drawable.match_football_default_bg;
        }
        int resId;
        // Codes are grouped by background: for example, a text that maps to 6 lands in the rainy
        // group, and one that maps to 11 gets the hazy image.
        switch (weatherCode) {
            case 1:  // 下雪
            case 14: // 雪
                resId = R.drawable.weather_snowy_bg;
                break;
            case 2:  // 中雨
            case 3:  // 地区性雷暴
            case 6:  // 大雨
            case 8:  // 微雨
            case 9:  // 有雨
            case 15: // 雷暴
            case 16: // 雷阵雨
            case 17: // 雷陣雨
                resId = R.drawable.weather_rainy_bg;
                break;
            case 4:
            case 10:
            case 12:
            case 13:
                resId = R.drawable.weather_cloudy_bg;
                break;
            case 5:
            case 7:
                resId = R.drawable.weather_sunny_bg;
                break;
            case 11: // 有雾
                resId = R.drawable.weather_hazy_bg;
                break;
            default:
                resId = R.drawable.match_football_default_bg;
                break;
        }
        return resId;
    }

    /**
     * 设置背景图链接
     *
     * @param substance 链接
     */
    public void setBackgroundUrl(String substance) {
        backgroundUrl = substance;
    }

    /**
     * 设置比赛ID
     *
     * @param substance 比赛ID
     */
    public void setMatchId(String substance) {
        matchId = substance;
    }

    /**
     * 加载背景
     *
     * @param url 背景图链接
     */
    private void loadBackground(String url) {
        // Without a URL the weather resource from the last render is shown, and the overlay is
        // left as it is.
        if (TextUtils.isEmpty(url)) {
            if (backgroundImage != null) {
                backgroundImage.setImageResource(getWeatherBackground());
            }
            return;
        }
        // The bitmap arrives asynchronously; the overlay is shown only once a remote image has
        // loaded, and the view null checks allow for a callback that runs after the views are
        // gone.
        ImageLoader.loadBitmap(AndroidUtils.getContext(), url, new ImageLoader.NoOpCallback<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Object model, boolean isFirstResource) {
                if (backgroundImage != null) {
                    backgroundImage.setImageBitmap(resource);
                }
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 更新背景图链接
     *
     * @param url 新的背景图链接
     */
    public void updateBackgroundUrl(String url) {
        // An equal URL, including null against null, skips the reload so the same image is not
        // fetched twice.
        if (TextUtils.equals(url, backgroundUrl)) {
            return;
        }
        backgroundUrl = url;
        loadBackground(url);
    }

    /**
     * 从网络加载某个比赛的详情
     *
     * @param forceRefresh 是否刷新视图
     */
    public void reloadMatch(boolean forceRefresh) {
        // Uses the stored matchId and never sets the loading-tip flag; both onDataReady and the
        // ticker reload through here.
        loadMatch(matchId, forceRefresh, false);
    }

    /**
     * 加载比赛详情的后端请求（header）
     *
     * @param id             比赛ID
     * @param forceRefresh   是否刷新效果
     * @param showLoadingTip 传给回调的标记
     */
    private void loadHeader(String id, boolean forceRefresh, boolean showLoadingTip) {
        // Responses are tagged with getRequestTag() so they belong to this fragment's requests.
        FootballDetailApi.getInstance().requestFootballHeader(getRequestTag(), id, new ListCallback<MatchDetailInfoEntity>(null) {

            // Stays null unless onDataLoadSuccess runs before onFinish, so the listener gets null
            // when no detail arrived.
            public MatchDetailInfoEntity.MatchDetailInfo loadedDetail;

            @Override
            public void onDataLoadSuccess(@NonNull MatchDetailInfoEntity data, int currentPage) {
                loadedDetail = data.getData();
                // A freshly parsed header has no live addresses of its own, so any list already
                // fetched is copied onto it before rendering.
                attachLiveAddressList(loadedDetail, liveAddressList);
                renderMatch(loadedDetail);
            }

            @Override
            public void onFinish(final int currentPage) {
                if (listener != null) {
                    // Reports the result together with the caller's two flags so the host can
                    // decide how to refresh its own views.
                    listener.onMatchLoaded(loadedDetail, forceRefresh, showLoadingTip);
                }
            }
        });
    }

    /**
     * 加载比赛详情
     *
     * @param id             比赛ID
     * @param forceRefresh   是否刷新效果
     * @param showLoadingTip 传给回调的标记
     */
    public void loadMatch(String id, boolean forceRefresh, boolean showLoadingTip) {
        // An empty id makes the call do nothing, so neither request is sent.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        boolean needLoadLives = liveAddressStale;
        // Moving to a different match forces a new address fetch and discards the old match's
        // addresses, so they cannot attach to the new header.
        if (!TextUtils.equals(matchId, id)) {
            needLoadLives = true;
            clearLiveAddressList();
        }
        // Stored before the requests go out, so a later reloadMatch or jump type 3 uses the new
        // id.
        matchId = id;
        // Addresses are fetched only with the football video switch on, the same condition
        // updateLiveButtons needs before it shows the video button.
        if (needLoadLives & MatchListState.zqLive) {
            fetchLiveAddresses(id);
        }
        // The header request is sent on every call, whether or not addresses are fetched.
        loadHeader(id, forceRefresh, showLoadingTip);
    }

    /**
     * 从后端的返回里面加载出完整信息
     *
     * @param data 比赛详情
     */
    private void renderMatch(MatchDetailInfoEntity.MatchDetailInfo data) {
        // Nothing is stored or drawn once the host activity is destroyed, so a late response
        // cannot touch a dead view tree.
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (data == null) {
            return;
        }
        // The detail is kept even if the views below are missing, so clicks and the ticker still
        // have data.
        matchDetail = data;
        int matchState = data.getMatch_state();

        // 设置天气背景
        weatherBackgroundRes = weatherBackgroundFor(data.getWeather());

        // A background URL from the host takes priority over the weather image; the weather
        // resource is still computed so loadBackground can fall back to it.
        String backgroundUrl = this.backgroundUrl;
        if (!TextUtils.isEmpty(backgroundUrl)) {
            loadBackground(backgroundUrl);
        } else {
            if (backgroundImage != null) {
                backgroundImage.setImageResource(weatherBackgroundRes);
            }
        }
        if (matchStateFlag != null) {
            if (matchState == MatchTextHelper.STATUS_FIRST_HALF || matchState == MatchTextHelper.STATUS_SECOND_HALF) {
                matchStateFlag.setVisibility(View.VISIBLE);
            } else {
                matchStateFlag.setVisibility(View.INVISIBLE);
            }
        }
        // 赛事信息
        if (leagueNameView == null || homeNameView == null || awayNameView == null) {
            return;
        }
        String league = data.getLeagueName();
        String extra = data.getLeague_extra();
        // A non-empty extra is joined with two spaces, so league "A" with extra "B" shows "A  B".
        if (!TextUtils.isEmpty(extra)) {
            league += "  " + extra;
        }
        leagueNameView.setText(league);
        homeNameView.setText(data.getHomeName());
        awayNameView.setText(data.getAwayName());
        // 球队排名
        String homeRank = data.getHome_order();
        // The ranking prefix is added only to a non-empty rank, so a missing rank shows an empty
        // label instead of a bare prefix.
        if (!TextUtils.isEmpty(homeRank)) {
            homeRank = "排名：" + homeRank;
        }
        String awayRank = data.getAway_order();
        if (!TextUtils.isEmpty(awayRank)) {
            awayRank = "排名：" + awayRank;
        }
        homeRanking.setText(homeRank);
        awayRanking.setText(awayRank);
        // 赛事状态
        String score = MatchTextHelper.formatScoreText(matchState, data.getHome_whole_goals(), data.getAway_whole_goals());
        scoreView.setText(score);
        // A match in a playing status starts or restarts the one-second ticker; any other status
        // stops it, so no polling continues after the match ends.
        if (MatchTextHelper.isPlayingStatus(matchState)) {
            // 对赛事状态进行实时更新
            startTicker();
        } else {
            stopTicker();
        }
        // The server time is reformatted to drop the seconds for display.
        matchTimeView.setText(DateUtil.reformatDate(data.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        renderMatchState(data.getMatchTimeData(), matchState, data.getActualStartTimeMillis());
        // 球队Logo
        final String homeIcon = data.getHome_icon();
        // An empty icon URL leaves the logo view untouched, so it keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(homeIcon)) {
            ImageLoader.loadWithCorners(homeLogo,
                    homeIcon,
                    R.drawable.team_logo_home,
                    ImageView.ScaleType.FIT_CENTER,
                    AndroidUtils.getColor(R.color.match_home_logo_circle),
                    4.0F,
                    null,
                    false);
        }
        final String awayIcon = data.getAway_icon();
        if (!TextUtils.isEmpty(awayIcon)) {
            ImageLoader.loadWithCorners(awayLogo,
                    awayIcon,
                    R.drawable.team_logo_away,
                    ImageView.ScaleType.FIT_CENTER,
                    AndroidUtils.getColor(R.color.match_away_logo_circle),
                    4.0F,
                    null,
                    false);
        }
        // 是否展示直播或动画
        updateLiveButtons(data);
    }

    /**
     * 设置比赛状态
     *
     * @param time      赛程状态的时间对象
     * @param state     比赛状态
     * @param startTime 实际开赛时间（毫秒）
     */
    private void renderMatchState(MatchTimeData time, int state, long startTime) {
        if (matchStateView != null) {
            matchStateView.setText(MatchTextHelper.getMinuteText(time, state, startTime, 0));
        }
    }

    /**
     * 点击事件处理方法
     *
     * @param view 点击的组件
     */
    @Override
    public void onClick(View view) {
        // Read once so every branch acts on the same detail even if a load replaces the field
        // during the click; with no detail, every branch does nothing.
        MatchDetailInfoEntity.MatchDetailInfo data = matchDetail;
        switch (view.getId()) {
            case R.id.tv_league_name:
            case R.id.time:
                if (data != null) {
                    FootballLeagueActivity.launch(getActivity(), data.getSub_league_id(), data.getLeagueName());
                }
                break;
            case R.id.home_name:
            case R.id.relative_home:
                if (data != null) {
                    // The team id is passed as a string with fixed source and tab arguments; the
                    // away branch below differs only in the team fields.
                    FootballTeamActivity.start(getActivity(), String.valueOf(data.getHome_id()), data.getHomeName(), "足球详情header", "0");
                }
                break;
            case R.id.away_name:
            case R.id.relative_away:
                if (data != null) {
                    FootballTeamActivity.start(getActivity(), String.valueOf(data.getAway_id()), data.getAwayName(), "足球详情header", "0");
                }
                break;
            case R.id.video_live:
                if (data == null) {
                    break;
                }
                // Before kick-off only a hint toast is shown; the address list is not opened.
                if (MatchTextHelper.isNotStarted(data.getMatch_state())) {
                    AndroidUtils.showToastResource(R.string.match_live_not_start_hint);
                } else {
                    ArrayList<MatchLiveAddressEntity.MatchLiveAddress> addressList = data.getMatchLiveAddressList();
                    // Several addresses open a chooser, and a single address plays directly; an
                    // empty list does nothing and logs no tracking event.
                    if (addressList != null && addressList.size() > 0) {
                        // 有多个直播地址时弹框选择
                        if (addressList.size() > 1) {
                            ChoiceListActivity.startFromFragment(this, addressList);
                        } else {
                            playLiveAddress(addressList.get(0));
                        }
                        ScoreEventTracker.trackMatchClick(getContext(), "足球", "视频直播", data.getMatch_id(), "足球详情");
                    }
                }
                break;
            case R.id.anim_live:
                if (data == null) {
                    break;
                }
                if (MatchTextHelper.isNotStarted(data.getMatch_state())) {
                    AndroidUtils.showToastResource(R.string.match_live_not_start_hint);
                } else {
                    // Type 1 passes the animation URL unchanged, since the placeholder-image
                    // handling in dispatchLiveAction applies only to type 2.
                    dispatchLiveAction(1, data.getAnimation(), data.getMatch_state());
                }
                // Unlike the video branch, the tracking event is sent on every tap with data,
                // including the not-started case.
                ScoreEventTracker.trackMatchClick(getContext(), "足球", "动画直播", data.getMatch_id(), "足球详情");
                break;
            default:
                break;
        }
    }

    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    /**
     * 点击直播
     *
     * @param type        直播类型｜1:动画直播，2:视频直播
     * @param url         直播链接
     * @param matchStatus 比赛状态
     */
    public void dispatchLiveAction(int type, String url, int matchStatus) {
        // For video, a match that has not started or has already ended shows a fixed image from
        // the backup H5 base instead of the given URL; only a video action with an empty URL is
        // dropped, and other types pass through as they are.
        if (type == 2) {
            if (MatchTextHelper.isNotStarted(matchStatus)) {
                url = ApiConfig.joinStrings(ApiConfig.H5_BACKUP_BASE_URL, "/h5/images/not_start.jpg");
            } else if (MatchTextHelper.isFinished(matchStatus)) {
                url = ApiConfig.joinStrings(ApiConfig.H5_BACKUP_BASE_URL, "/h5/images/live_end.jpg");
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
        }
        if (listener != null) {
            listener.onLiveAction(type, url, matchDetail);
        }
    }

    /**
     * 播放视频对象
     *
     * @param liveAddress 视频直播信息
     */
    public void playLiveAddress(MatchLiveAddressEntity.MatchLiveAddress liveAddress) {
        // No address, an empty URL or no loaded detail ends the call before any event or
        // navigation.
        if (liveAddress == null) {
            return;
        }
        String url = liveAddress.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (matchDetail == null) {
            return;
        }
        // The status event is posted only when a tab index is selected, that is, when the index is
        // not -1.
        if (MatchListState.selectedTabIndex != -1) {
            EventBusHelper.post(new StatusItem(1, MatchListState.currentSeason, MatchListState.currentRound, -1));
        }
        openByJumpType(liveAddress.getJumptype(), url, matchDetail.getMatch_state());
    }

    /**
     * 按跳转类型打开直播地址
     *
     * @param jumpType    跳转类型
     * @param url         跳转链接
     * @param matchStatus 比赛状态
     */
    private void openByJumpType(int jumpType, String url, int matchStatus) {
        // Jump type 1 goes through the listener as a video action, 2 opens an external view, 3
        // opens the in-app web page with the current matchId, and 4 passes the URL to MatchUtils,
        // whose callback reports back as type 3; other values are ignored.
        switch (jumpType) {
            case 1:
                dispatchLiveAction(LIVE_MODE_VIDEO, url, matchStatus);
                break;
            case 2:
                JumpRouter.openExternalView(getActivity(), url);
                break;
            case 3:
                MatchVideoWebActivity.startPageOfType(getActivity(), url, 1, matchId);
                break;
            case 4:
                MatchUtils.playMatchVideo(getActivity(), matchStatus, url, (newMatchState, newUrl) ->
                        dispatchLiveAction(3, newUrl, newMatchState));
                break;
            default:
                break;
        }
    }

    /**
     * Whichever request finishes second completes the merge: with no detail yet, the list is only
     * stored and loadHeader attaches it later.
     */
    private void setLiveAddressList(ArrayList<MatchLiveAddressEntity.MatchLiveAddress> liveAddressList) {
        this.liveAddressList = liveAddressList;
        if (matchDetail == null) {
            return;
        }
        attachLiveAddressList(matchDetail, liveAddressList);
        updateLiveButtons(matchDetail);
    }

    private void attachLiveAddressList(final MatchDetailInfoEntity.MatchDetailInfo data, final ArrayList<MatchLiveAddressEntity.MatchLiveAddress> addressList) {
        if (data == null) {
            return;
        }
        // A copy is attached so clearing the fragment's list does not empty a detail that was
        // already rendered.
        data.setMatchLiveAddressList(addressList != null ? new ArrayList<>(addressList) : null);
    }

    /**
     * 设置或隐藏直播视频和动画组件
     *
     * @param detail 比赛详情
     */
    private void updateLiveButtons(MatchDetailInfoEntity.MatchDetailInfo detail) {
        // Both flags stay false without a detail, which hides the whole live row.
        boolean hasAddress = false, hasAnimation = false;
        if (detail != null) {
            // The video button needs the video switch and a non-empty address list. The animation
            // button needs ads enabled and a non-empty animation URL.
            hasAddress = MatchListState.zqLive && detail.hasMatchLiveAddressList();
            hasAnimation = MatchListState.isAdEnabled() && !TextUtils.isEmpty(detail.getAnimation());
        }
        // The row shows when either button applies, and the divider line appears only when both
        // buttons are visible.
        if (hasAddress || hasAnimation) {
            liveContainer.setVisibility(View.VISIBLE);
            if (hasAddress && hasAnimation) {
                videoLiveButton.setVisibility(View.VISIBLE);
                animLiveButton.setVisibility(View.VISIBLE);
                liveLine.setVisibility(View.VISIBLE);
            } else {
                if (hasAddress) {
                    videoLiveButton.setVisibility(View.VISIBLE);
                    animLiveButton.setVisibility(View.GONE);
                } else {
                    videoLiveButton.setVisibility(View.GONE);
                    animLiveButton.setVisibility(View.VISIBLE);
                }
                liveLine.setVisibility(View.GONE);
            }
        } else {
            liveContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 从后端加载比赛直播地址列表
     *
     * @param id 比赛ID
     */
    private void fetchLiveAddresses(String id) {
        // Always requests page 1 under this fragment's request tag.
        MatchApi.getInstance().requestMatchLiveAddressList(getRequestTag(), id, 1, new ListCallback<MatchLiveAddressEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull final MatchLiveAddressEntity data, final int pageNo) {
                // The response data is cast to a raw ArrayList so it can be stored as the address
                // list.
                setLiveAddressList((ArrayList) data.getData());
                liveAddressStale = false;
            }

            @Override
            public void onFailed(int status, String msg, int pageNo) {
                super.onFailed(status, msg, pageNo);
                liveAddressStale = true;
            }
        });
    }

    /**
     * Implemented by the host screen, which plays live streams and reacts to finished header
     * loads.
     */
    public static interface DetailListener {

        /**
         * 直播事件响应
         *
         * @param type   直播类型｜1:动画直播，2:视频直播
         * @param url    直播链接
         * @param detail 比赛详情
         */
        void onLiveAction(int type, String url, MatchDetailInfoEntity.MatchDetailInfo detail);

        /**
         * detail is null when the header request produced no data; refresh and loading echo the
         * forceRefresh and showLoadingTip arguments given to loadMatch.
         */
        void onMatchLoaded(MatchDetailInfoEntity.MatchDetailInfo detail, boolean refresh, boolean loading);
    }
}
