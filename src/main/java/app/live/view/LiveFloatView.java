/*
 * Floating-window live player built on AbstractVideoPlayer: it inflates the small window layout,
 * binds the surface to the player and wires a close control plus a tap handler that reopens the
 * match detail screen. A tap builds a basketball detail intent when playMode is 2 and a football
 * one otherwise, passing playId and playUrl, then finishes the host service. dispatchState copies
 * each player state into the shared MatchListState fields. callActivityRefresh hides the cover
 * view, after a one-second delay when the cover still has a background.
 */
package app.live.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.FloatLayout;

import app.config.MatchListState;

/**
 * 悬浮窗直播播放控件
 */
public class LiveFloatView extends AbstractVideoPlayer {

    public LiveFloatView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_window_layout;
    }

    @Override
    public void onStatusText(String status) {
        // 悬浮窗无需显示状态文字 | floating window doesn't need status text
    }

    @Override
    public void initViews(View view) {
        SurfaceView previewView = (SurfaceView) view.findViewById(R.id.preview_view);
        coverView = view.findViewById(R.id.jihai_progress);
        // 初始化播放器
        initPlayer(previewView);
        //关闭视频窗口
        View closeView = view.findViewById(R.id.close);
        if (closeView != null) {
            // The close control is optional in the layout; without it, tapping the window is the
            // only action that calls finishHostService.
            closeView.setOnClickListener(v -> finishHostService());
        }
        // Tap handling needs FloatLayout because it reports whether a drag is in progress; with
        // any other root view the window has no tap action.
        if (view instanceof FloatLayout) {
            final FloatLayout floatLayout = (FloatLayout) view;
            floatLayout.setOnClickListener(v -> {
                //拖拽时点击事件不回调
                if (floatLayout.isDragging()) return;
                // With an empty playId no screen is opened, but finishHostService still runs
                // below, so every tap that is not a drag closes the window.
                if (!TextUtils.isEmpty(playId)) {
                    Intent intent;
                    if(playMode == 2){
                        intent = new Intent(getContext(), BasketballDetailActivity.class);
                        intent.putExtra("is_play", true);
                        intent.putExtra("play_url", playUrl);
                        intent.putExtra("match_id", playId);

                        // 通过 BasketballParams 传递赛事状态和强制显示关注
                        BasketballParams basketballParams = new BasketballParams();
                        // The basketball screen gets part of its extras inside a BasketballParams
                        // object, with lastPosition sent as its eventStatus.
                        basketballParams.eventStatus = lastPosition;
                        basketballParams.isForcedShowFollow = true;
                        intent.putExtra("basketball_params", basketballParams);
                    }else{
                        intent = new Intent(getContext(), FootballDetailActivity.class);
                        intent.putExtra("match_id", playId);
                        // 显示关注按钮 show follow button
                        intent.putExtra("show_follow", true);

                        intent.putExtra("", true);
                        intent.putExtra("is_play", true);
                        intent.putExtra("play_url", playUrl);
                    }
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an activity; CLEAR_TOP with SINGLE_TOP reuses a detail screen already in
                    // the task instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getContext() != null) getContext().startActivity(intent);
                }
                finishHostService();
            });
        }
    }

    @Override
    public void dispatchState(int state) {
        super.dispatchState(state);
        // State -1 clears currentSeason and currentRound; any other state stores playId and
        // playUrl in them. selectedTabIndex always gets the raw state, -1 included.
        if (state == -1) {
            MatchListState.currentSeason = null;
            MatchListState.currentRound = null;
        } else {
            MatchListState.currentSeason = playId;
            MatchListState.currentRound = playUrl;
        }
        MatchListState.selectedTabIndex = state;
    }

    @Override
    public void callActivityRefresh() {
        // When the cover still has a background drawable, hiding waits 1000 ms and then drops the
        // drawable as well; without one the cover is hidden at once.
        if (coverView != null) {
            if (coverView.getBackground() != null) {
                coverView.postDelayed(() -> {
                    coverView.setVisibility(View.GONE);
                    coverView.setBackground(null);
                }, 1000L);
            } else coverView.setVisibility(View.GONE);
        }
    }

}
