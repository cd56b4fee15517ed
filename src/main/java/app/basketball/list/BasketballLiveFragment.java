/*
 * The live (today) page of the basketball score tab, built on BasketballListFragmentBase, which
 * groups and filters the matches. This class supplies the adapter, the immediate-list request, the
 * follow toggle and the filter settings stored in AppPreferences. onDataReady and setActive call
 * the base's reloadFromFirstPage, and page selection calls refreshLiveData. Results go first to
 * the base and then to the host BasketballFragment. Following flips the star at once and puts it
 * back when the server refuses or the call fails.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballSetActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballListEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballApi;
import com.privolix.mala.sports.score.match.model.entity.MatchFollowEntity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.analytics.ScoreEventTracker;
import app.basketball.adapter.BasketballMatchAdapter;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.config.ApiConfig;
import app.net.http.request.HttpRequest;
import app.news.prefs.AppPreferences;
import app.popup.BasketballSettingPopup;
import app.score.list.MatchPromptHeader;
import app.util.AndroidUtils;
import app.util.NotificationUtil;

import okhttp3.Call;
import okhttp3.Request;

import java.util.HashMap;
import java.util.List;

/**
 * The live page of the basketball score tab: today's matches from the immediate list of the chosen
 * odds company. The list is handed to the score tab (BasketballFragment), which marks the followed
 * matches and keeps their live scores current; a star on each row follows or unfollows a match.
 */
public class BasketballLiveFragment extends BasketballListFragmentBase<BasketballMatchAdapter, BasketballEntity> {

    @Override
    public BasketballMatchAdapter createAdapter() {
        // Null data starts the adapter empty; the 1 from getCurrentTab marks it as the live tab's
        // adapter.
        return new BasketballMatchAdapter(null, getCurrentTab());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_load_more_list, container, false);
        refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        listView = (LoadMoreListView) rootView.findViewById(R.id.listview);
        // Pull-to-refresh may start only when isListAtTop says the list is scrolled to the top.
        refreshLayout.setCanRefreshCallback(this::isListAtTop);

        initViews(rootView);
        setEmptyVisible(false);
        // Adds the filter prompt header above the rows.
        getScrollOffset(listView);
        listView.setBackgroundColor(AndroidUtils.getColor(R.color.app_bg));

        adapter = createAdapter();
        listView.setAdapter(adapter);
        adapter.bindListView(listView);
        BasketballFragment host = getHostFragment();
        // The host gets this same adapter, so the rows it marks and updates are the ones shown
        // here.
        if (host != null) {
            host.setEntityAdapter(adapter);
        }
        // loadData only installs the star callback and sends no request.
        loadData();

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Header views shift positions, so the header count is subtracted first. Example: with
            // one header, tapped position 3 reads item 2.
            int index = position - listView.getHeaderViewsCount();
            BasketballEntity item = adapter.getItem(index);
            // Only rows of type 0 open the detail screen.
            if (item != null && item.type == 0) {
                currentEntity = item;
                BasketballParams params = new BasketballParams();
                params.eventStatus = item.getMatchState();
                // The raw list position, headers included, is passed as a string.
                BasketballDetailActivity.launchFromFragment(this, item.getMatchId(), params, "", position + "");
            }
        });
        return rootView;
    }

    /**
     * The follow star of a row: login first, then follow (1) or unfollow (2); the star flips at
     * once.
     */
    @Override
    public void loadData() {
        if (adapter == null) {
            return;
        }
        adapter.setItemClickCallback((view, entity, position) -> {
            // Without a login the login screen opens with request code 102 and the star is not
            // flipped.
            if (!UserSession.isLoginIn()) {
                LoginMainActivity.startLoginMainFromFragment(this, 102);
                return;
            }
            // what is read from the flag before it flips: a followed match sends 2 (unfollow), an
            // unfollowed one sends 1.
            followMatch(entity, entity.isFollow ? 2 : 1);
            // The flag flips before the response so the star changes at once; the tracking call
            // below reports the new state.
            entity.isFollow = !entity.isFollow;
            adapter.notifyDataSetChanged();
            ScoreEventTracker.trackMatchClick(getContext(), "篮球", entity.isFollow ? "关注" : "取消关注",
                    entity.getMatchId(), "篮球即时tab");
        });
    }

    private void followMatch(final BasketballEntity entity, final int what) {
        final String matchId = entity.getMatchId();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, ApiConfig.BASKETBALL_FOLLOW_EVENT_PATH);
        HashMap<String, String> params = MatchFollowEntity.getParamMap(matchId, String.valueOf(what));
        new HttpRequest(url, tag, params, new MatchFollowEntity(), 0).build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request request, int requestCode) {
            }

            @Override
            public void onResponse(IEntity response, int requestCode) {
                MatchFollowEntity result = (MatchFollowEntity) response;
                // A null response leaves the optimistic star as it is.
                if (result == null) {
                    return;
                }
                if (result.getErrno() == 0) {
                    BasketballFragment host = getHostFragment();
                    if (host != null) {
                        // what == 1 tells the host that the match is now followed.
                        host.onFollowChanged(matchId, what == 1);
                    }
                    // The notification prompt appears only after a successful follow, and only
                    // inside MainTabActivity.
                    if (what == 1 && NotificationUtil.shouldPromptNotification()) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainTabActivity) {
                            ((MainTabActivity) activity).showNotificationPrompt();
                        }
                    }
                } else {
                    // On a refusal the server's message is shown, or request_error when it has
                    // none, and then the star is put back.
                    AndroidUtils.showToastWithFallbackResId(result.getErrmsg(), R.string.request_error);
                    restoreFollowState(entity, what);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int requestCode) {
                restoreFollowState(entity, what);
            }

            @Override
            public void onFinish(int requestCode) {
            }
        });
    }

    /** Puts back the follow flag the entity had before the request: 2 means it was followed. */
    private void restoreFollowState(BasketballEntity entity, int what) {
        // Example: a failed unfollow (what 2) sets isFollow back to true.
        entity.isFollow = what == 2;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first load, once the view is ready.
     */
    @Override
    public void onDataReady() {
        reloadFromFirstPage();
    }

    /**
     * Each selection or refresh of the page loads today's list again.
     */
    @Override
    public void onPageSelected(int position) {
        // Each selection refreshes through refreshLiveData, not through reloadFromFirstPage.
        refreshLiveData();
    }

    public void refreshLiveData() {
        // The odds company id chosen in the preferences selects which company's immediate list is
        // requested.
        BasketballApi.requestImmediateList(tag, AppPreferences.getBasketballOddsCompanyId(),
                new ResultCallback<BasketballListEntity>() {
                    @Override
                    public void onStart(Request request, int requestCode) {
                        showLoadingIndicator();
                        notifyItemAt(R.string.empty_load);
                    }

                    @Override
                    public void onSuccess(@NonNull BasketballListEntity entity, int requestCode) {
                        // getMatchList may return null: the base still receives it, but the host
                        // is skipped.
                        List<BasketballEntity> matches = entity.getMatchList();
                        // The base groups and filters the matches (and takes the live scores the
                        // host already holds); the host then marks the followed ones.
                        setEntities(matches);
                        BasketballFragment host = getHostFragment();
                        if (host != null && matches != null) {
                            host.setEntities(matches);
                            host.loadDisclose();
                        }
                        // Refreshes after both the base and the host have worked on the entities,
                        // so the follow marks show.
                        refreshAdapter();
                        notifyItemAt(R.string.empty);
                    }

                    @Override
                    public void onFailed(int code, String message, int requestCode) {
                        showError();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissLoading();
                        // onFinish runs after success and failure alike, so the loading indicator
                        // is always dismissed.
                        onPageRangeChanged(1, 1);
                    }
                });
    }

    @Override
    public void showList(List<BasketballEntity> entities) {
        if (adapter != null) {
            adapter.setData(entities);
        }
    }

    @Override
    public void setTabState(int selectedTab) {
        if (adapter != null) {
            // The sort type is the selected tab value as given.
            adapter.setSortType(selectedTab);
        }
    }

    @Override
    public void setActive(boolean active) {
        if (listView == null) {
            return;
        }
        // The reload waits until the list has been laid out; deactivation does nothing.
        AndroidUtils.runWhenLaidOut(listView, () -> {
            if (active) {
                reloadFromFirstPage();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.match_filter:
                // The popup opens with the three current filter flags.
                new BasketballSettingPopup(this, isBetOnly(), isDiscloseOnly(), isInformationOnly()).showAnchored(view);
                break;
            case R.id.match_setting:
                BasketballSetActivity.start(this);
                ScoreEventTracker.trackScoreClick(getContext(), "篮球", "篮球设置按钮");
                break;
            default:
                break;
        }
    }

    @Override
    public int getCurrentTab() {
        // 1 identifies the live tab; createAdapter passes the same value to the adapter.
        return 1;
    }

    @Override
    public String getSportTag() {
        // This getter and the setters below store the filter state in AppPreferences, so it
        // outlasts this fragment.
        return AppPreferences.getBsktbFilterList();
    }

    @Override
    public void setFilterTitle(String title) {
        AppPreferences.setBsktbFilterList(title);
    }

    @Override
    public int getMatchType() {
        return AppPreferences.getBsktbFilterMode();
    }

    @Override
    public void setMatchTypeState(int matchType) {
        AppPreferences.setBsktbFilterMode(matchType);
    }

    @Override
    public int getSelectedTab() {
        return AppPreferences.getBsktbShowType();
    }

    @Override
    public void setListState(int mode) {
        AppPreferences.setBsktbShowType(mode);
    }

    @Override
    public boolean isBetOnly() {
        return AppPreferences.isBsktbFilterByBet();
    }

    @Override
    public void setBetOnly(boolean betOnly) {
        AppPreferences.setBsktbFilterByBet(betOnly);
    }

    @Override
    public boolean isDiscloseOnly() {
        return AppPreferences.isBsktbFilterByDisclose();
    }

    @Override
    public void setDiscloseOnly(boolean discloseOnly) {
        AppPreferences.setBsktbFilterByDisclose(discloseOnly);
    }

    @Override
    public boolean isInformationOnly() {
        return AppPreferences.isBasketballImmediateFilterByInformation();
    }

    @Override
    public void setInformationOnly(boolean informationOnly) {
        AppPreferences.setBasketballImmediateFilterByInformation(informationOnly);
    }

    /**
     * Whether the first filter prompt of this page was shown in this run.
     */
    @Override
    public boolean isLoadingState() {
        // Backed by a static flag in MatchPromptHeader, shared with any other code that reads it.
        return MatchPromptHeader.getNbaFilterEnabled();
    }

    @Override
    public void setLoading(boolean shown) {
        MatchPromptHeader.setNbaFilterEnabled(shown);
    }
}
