/*
 * Shows a basketball match's text live feed with the newest entries at the top. Each request sends
 * event_id and the last record_id to /basketball/getTextLive. handleLiveItems reverses the
 * returned items, prepends them and advances recordId. updateStatus then refreshes the title and
 * matchStatus. A timer ticking every five seconds re-requests silently while the match is in a
 * valid period and the app is in the foreground; onResume and the first data start it, and onPause
 * and onDestroy stop it.
 */
package com.privolix.mala.sports.score.basketball.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BasePagingFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballTextLiveDetailEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballTextLiveItem;

import app.ui.listener.OnListScrollListener;
import app.match.helper.ScoreFormatter;
import app.config.ApiConfig;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.basketball.adapter.BasketballTextLiveAdapter;
import app.ui.widget.TitleBar;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 篮球文字直播页面
 */
public class BasketballTextLiveDetailActivity extends BasePagingFragmentActivity<BasketballTextLiveAdapter, BasketballTextLiveItem> {
    public static final String EXTRA_EVENT_ID = "event_id";
    public static final String EXTRA_MATCH_STATUS = "match_status";
    public static final String EXTRA_HOME_NAME_SHORT = "home_name_short";
    public static final String EXTRA_AWAY_NAME_SHORT = "away_name_short";
    public ImageView returnTopButton;
    /**
     * The timer lasts one day with five-second ticks, so at most 86,400,000 / 5,000 = 17,280
     * refreshes before onFinish.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final long TICK_INTERVAL_MILLIS = 5 * 1000L;
    public CountDownTimer refreshTimer;
    public String eventId;
    /**
     * Sent as record_id. It starts at "0" and becomes the id of the first item after each reversed
     * batch.
     */
    public String recordId = "0";
    public int matchStatus;
    public BasketballParams params;


    /**
     * With showLoading the callback gets this activity as its loading host; timer refreshes pass
     * false so no loading is shown.
     */
    private void loadData(boolean showLoading) {
        requestLiveData(eventId, recordId, showLoading);
    }

    /**
     * The first page loads when the screen opens; later pages come from the list's load-more.
     */
    @Override
    public void loadData() {
        reloadFromFirstPage();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        eventId = intent.getStringExtra(EXTRA_EVENT_ID);
        matchStatus = intent.getIntExtra(EXTRA_MATCH_STATUS, 0);
        // Reads the "key_params" extra put by start; initView builds the first title from it.
        params = intent.getParcelableExtra("key_params");
    }


    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_basketball;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.iv_return_top:
                // Once the list reaches the top, the scroll listener is re-initialized and the
                // button hidden.
                AndroidUtils.scrollToTopAndCallback(loadMoreListView, () -> {
                    initScrollListener();
                    returnTopButton.setVisibility(View.GONE);
                });
                break;
        }
    }

    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Does nothing outside a valid period or while the adapter is empty. An existing timer is
     * reused, and cancel before startNow restarts its countdown.
     */
    private void startTimer() {
        if (!ScoreFormatter.isValidPeriod(matchStatus)) {
            return;
        }
        if (adapter == null || adapter.isEmpty()) {
            return;
        }
        if (refreshTimer == null) {
            refreshTimer = new CountDownTimer(ONE_DAY_MILLIS, TICK_INTERVAL_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // When the period is no longer valid, the timer stops and one more silent
                    // request is made.
                    if (!ScoreFormatter.isValidPeriod(matchStatus)) {
                        stopTimer();
                        loadData(false);
                    } else {
                        if (AndroidUtils.isAppForeground()) {
                            loadData(false);
                        } else {
                            // In the background the timer stops; onResume starts it again.
                            stopTimer();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Only a finished countdown clears the field. stopTimer keeps it, so after a
                    // stop handleLiveItems does not restart it, but onResume does.
                    refreshTimer = null;
                }
            };
        }
        refreshTimer.cancel();
        refreshTimer.startNow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        refreshTimer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    private void handleLiveItems(List<BasketballTextLiveItem> items) {
        if (adapter == null) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            // Reverses the response list in place, so its last element becomes index 0 and
            // supplies the new recordId before the batch is prepended.
            Collections.reverse(items);
            recordId = items.get(0).getRecord_id();
            // 新数据插入顶部
            adapter.getData().addAll(0, items);
            adapter.notifyDataSetChanged();
        }
        // Starts the timer only if none exists, even after an empty batch; startTimer still
        // refuses while the adapter is empty.
        if (refreshTimer == null) {
            startTimer();
        }
    }

    private void updateStatus(BasketballDetailEntity.BasketballDetailData info) {
        if (info == null) {
            return;
        }
        // This local shadows the field. The field is assigned last, so a startTimer call from
        // handleLiveItems still sees the previous status.
        int matchStatus = info.getMatch_state();
        CharSequence spannable = ScoreFormatter.buildSpannableTitle(matchStatus,
                info.getHomeTeamName(),
                info.getAwayTeamName(),
                info.getHome_score(),
                info.getAway_score(),
                8
        );
        // The title is replaced only when the built text is not empty, so the title from params
        // stays otherwise.
        if (!TextUtils.isEmpty(spannable)) {
            TitleBar titleBar = getTitleBar();
            titleBar.setCenterText(spannable);
        }
        this.matchStatus = matchStatus;
    }

    private void requestLiveData(String eventId, String recordId, boolean showLoading) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("event_id", eventId);
        // A null or empty recordId is sent as "0".
        params.put("record_id", TextUtils.isEmpty(recordId) ? "0" : recordId);
        String path = "/basketball/getTextLive";
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, path});
        BasketballTextLiveDetailEntity entity = new BasketballTextLiveDetailEntity();
        HttpRequest request = new HttpRequest(url, tag, params, entity, 0);
        request.build()
                .enqueue(new ListCallback<BasketballTextLiveDetailEntity>(showLoading ? this : null, this, this) {

                    @Override
                    public void onDataLoadSuccess(@NonNull BasketballTextLiveDetailEntity entity, int requestCode) {
                        BasketballTextLiveDetailEntity.BasketballTextLiveDetailData data = entity.getData();
                        if (data != null) {
                            // Items are handled before info, so the timer check inside
                            // handleLiveItems uses the status from before this response.
                            BasketballTextLiveDetailActivity.this.handleLiveItems(data.getList());
                            BasketballTextLiveDetailActivity.this.updateStatus(data.getInfo());
                        }
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_basketball_text_live_detail, "文字直播");
        TitleBar titleBar = getTitleBar();
        titleBar.setCenterMaxEms(30);
        titleBar.setCenterTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, AndroidUtils.getDimension(R.dimen.ui_text_26px));
        if (params != null) {
            CharSequence title = ScoreFormatter.buildTitle(params, 7);
            titleBar.setCenterText(title);
        }
        swipeRefreshLayout = findViewById(R.id.refresh);
        loadMoreListView = findViewById(R.id.listview);
        returnTopButton = findViewById(R.id.iv_return_top);
        attachListToDecor();
        setLoadingVisible(false);
        // The return-to-top button starts hidden and is shown by the scroll listener below.
        returnTopButton.setVisibility(View.GONE);
        setScrollListener(new OnListScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View child = view.getChildAt(firstVisibleItem);
                // The button hides only when the first row is at the top and its top edge is at 0,
                // or no such child exists; any other scroll position shows it.
                if (firstVisibleItem == 0 && (child == null || child.getTop() == 0)) {
                    returnTopButton.setVisibility(View.GONE);
                } else {
                    returnTopButton.setVisibility(View.VISIBLE);
                }
            }
        });
        returnTopButton.setOnClickListener(this);
        adapter = new BasketballTextLiveAdapter();
        loadMoreListView.setAdapter(adapter);
    }

    @Override
    public void onPageSelected(int nextPage) {
        // A paging request loads with the loading indicator shown.
        loadData(true);
    }

    /**
     * Returns on a null context. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity. SINGLE_TOP reuses an instance already on top.
     */
    public static void start(Context context, String eventId, int matchStatus, String homeNameShort, String awayNameShort, BasketballParams params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BasketballTextLiveDetailActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        intent.putExtra(EXTRA_MATCH_STATUS, matchStatus);
        intent.putExtra(EXTRA_HOME_NAME_SHORT, homeNameShort);
        intent.putExtra(EXTRA_AWAY_NAME_SHORT, awayNameShort);
        intent.putExtra("key_params", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
