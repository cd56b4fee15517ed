/*
 * Hosts the match information list and an ad slot, and fetches the match's analysis information
 * for the list. createContentView registers for bus events, creates the ad holder and attaches the
 * child list. requestData refreshes the ad and then calls loadData, which puts the child into its
 * loading state and sends the request. The response callbacks store analyzeInfo and push it to the
 * child through refreshInfoList. A login or logout event reloads the data. After the first
 * request, selecting the tab again also reloads it while the match is in playing status.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeInfoEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.match.helper.MatchTextHelper;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.live.view.MatchAdHolder;

import org.greenrobot.eventbus.Subscribe;

public class MatchInfoTabFragment extends BaseFootballTabFragment {
    /**
     * The last successful response. A failed request keeps it, so a later redraw still shows the
     * old items.
     */
    public MatchDetailAnalyzeInfoEntity analyzeInfo;
    public MatchInfoListFragment infoListFragment;
    public MatchAdHolder adHelper;
    /**
     * Becomes true once loadData has sent a request. Until then, setSelected does not reload.
     */
    public boolean requested;

    @Override
    public void initData() {
        FootballDetailActivity activity = (FootballDetailActivity) getActivity();
        if (activity != null) {
            // The cast assumes the host is FootballDetailActivity.
            matchData = activity.matchData;
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);

        // Reloads on reselection only after a first request, and only while the match status
        // counts as playing.
        if (isSelected && requested) {
            if (MatchTextHelper.isPlayingStatus(getMatchStatus()))
                loadData();
        }
    }

    @Override
    public void onVisibleDuration(String duration) {
        MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "", "");
    }

    @Override
    public boolean isListAtTop() {
        return infoListFragment != null && infoListFragment.isListAtTop();
    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    public void onDataReady() {

    }

    public void refreshInfoList(boolean isSuccess) {
        if (infoListFragment != null) {
            infoListFragment.showInfo(analyzeInfo, isSuccess);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with unregisterIfRegistered in onDestroy, so onEventMainThread receives events for
        // the whole life of the fragment.
        EventBusHelper.registerOnce(this);

        View view = createView(R.layout.match_detail_info_tab, inflater, container);
        FrameLayout flAd = view.findViewById(R.id.frame_ad);
        // The ad holder lives inside the frame_ad container. requestData refreshes it before each
        // load.
        adHelper = new MatchAdHolder(getActivity(), flAd, 80001);
        // Attaches the child now, so infoListFragment exists before any request result arrives.
        attachInfoListFragment();
        return view;
    }

    /**
     * 添加头条列表界面
     */
    private void attachInfoListFragment() {
        // With a destroyed activity no child is attached, infoListFragment stays null, and
        // refreshInfoList and loadData skip the child.
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        MatchInfoListFragment fragment = infoListFragment;
        // When the view is built again, the existing child is kept and no second transaction is
        // made.
        if (fragment == null) {
            fragment = MatchInfoListFragment.newInstance();
            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
            // Runs the replace right away, so the child is added before setParentTab and showInfo
            // are called on it below.
            fragmentManager.executePendingTransactions();
        }
        fragment.setParentTab(this);
        // Pushes the cached analyzeInfo. On the first attach it is null, so the list stays as it
        // is and only its loading state ends.
        fragment.showInfo(analyzeInfo, true);
        infoListFragment = fragment;
    }

    @Override
    public boolean isEmpty() {
        // Having no child counts as empty. The child's onPageSelected uses this to choose between
        // requestData and a redraw.
        return infoListFragment == null || infoListFragment.isDataEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        int code = envelope.getCode();

        // Only the login and logout codes reload. Every other bus event is ignored.
        if (code == ResultCodes.CODE_User_Login || code == ResultCodes.CODE_User_UnLogin) {
            loadData();
        }
    }


    private void loadData() {
        String id = getMatchId();

        // With no match id nothing is sent, and requested stays false.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        MatchInfoListFragment fragment = infoListFragment;
        if (fragment != null) {
            fragment.onLoadingStart();
        }
        requestAnalyzeInfo(id);
        // Set as soon as the request is sent, not when the response arrives.
        requested = true;
    }

    @Override
    public void requestData() {
        MatchAdHolder holder = adHelper;
        if (holder != null) {
            holder.refreshAd();
        }
        loadData();
    }

    /**
     * 分析头条接口
     */
    private void requestAnalyzeInfo(String id) {
        FootballDetailApi.getInstance().requestFootballInformation(getRequestTag(), id, new ResultCallback<MatchDetailAnalyzeInfoEntity>() {
            @Override
            public void onSuccess(@NonNull MatchDetailAnalyzeInfoEntity entity, int statusCode) {
                analyzeInfo = entity;
                refreshInfoList(true);
            }

            @Override
            public void onFailed(int statusCode, String extraMsg, int failedCode) {
                //请求错误
                refreshInfoList(false);
            }

            @Override
            public void onFinish(int statusCode) {
                // Runs after either outcome and closes this fragment's loading indicator.
                dismissLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
