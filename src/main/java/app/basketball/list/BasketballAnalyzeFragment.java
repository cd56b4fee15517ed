/*
 * Hosts two child tabs, a basic analysis tab and a model tab, behind a radio group, and swaps the
 * chosen one into fragment_content through the child fragment manager. Each child is built on its
 * first selection, given the event id (the model tab also gets the params), and kept in
 * fragmentCache under its radio-button id, so later switches reuse the same instance.
 * selectedTabId is the shared state: createContentView checks and shows it, the radio listener
 * updates it, and isListAtTop, isEmpty and requestData forward to the cached child it names.
 * onDataReady takes the refresh layout from the detail activity and refreshes the ad holder.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;

import app.util.AndroidUtils;
import app.live.view.MatchAdHolder;

import java.util.HashMap;

/**
 * 综合分析模块
 */

public class BasketballAnalyzeFragment extends BasketballTabBase {
    /**
     * Null until createContentView runs; selectTab uses that to decide between checking a button
     * and only storing the id.
     */
    public RadioGroup tabGroup;
    public static final int TAB_MODEL = R.id.model;
    public static final int TAB_ANALYZE_BASIC = R.id.analyze_basic;
    /**
     * Children keyed by radio-button id, so each tab's fragment is created once and reused across
     * switches.
     */
    public HashMap<Integer, BasketballTabFragment> fragmentCache = new HashMap<>();
    /**
     * May be set by selectTab before the view exists; createContentView then checks and shows this
     * tab.
     */
    public int selectedTabId = TAB_ANALYZE_BASIC;
    public MatchAdHolder adView;

    /**
     * Maps a tab index to a radio-button id: 42 gives TAB_MODEL, and every other value, including
     * 0 or a negative one, gives TAB_ANALYZE_BASIC.
     */
    public static int tabIdFor(int tabIndex) {
        int tabId;
        switch (tabIndex) {
            default:
                tabId = TAB_ANALYZE_BASIC;
                break;
            case 42:
                tabId = TAB_MODEL;
                break;
        }
        return tabId;
    }

    /**
     * A missing, empty or non-matching cache all give null, so callers need only one null check.
     */
    private BasketballTabFragment getCachedFragment(int tabId) {
        if (fragmentCache == null || fragmentCache.size() == 0)
            return null;
        if (!fragmentCache.containsKey(tabId)) {
            return null;
        }
        return fragmentCache.get(tabId);
    }

    @Override
    public void initData() {

    }

    private void showTab(int checkedId) {
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        BasketballTabFragment f = null;
        if (fragmentCache != null && fragmentCache.containsKey(checkedId)) {
            f = fragmentCache.get(checkedId);
        }
        if (f == null) {
            switch (checkedId) {
                case TAB_ANALYZE_BASIC:
                    f = new AnalyzeTabFragment();
                    f.setEventId(getEventId());
                    break;
                case TAB_MODEL:
                    f = new BasketballModelFragment();
                    f.setEventId(getEventId());
                    f.setParams(getParams());
                    break;
            }

            // An id that matches neither tab leaves f null; returning here keeps it out of the
            // cache and the transaction, and selectedTabId keeps its old value.
            if (f == null) {
                return;
            }
            if (fragmentCache != null) {
                fragmentCache.put(checkedId, f);
            }
        }
        selectedTabId = checkedId;

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first show adds into the empty container and later shows replace, so only one child
        // sits in fragment_content at a time.
        if (fm.findFragmentById(R.id.fragment_content) == null) {
            ft.add(R.id.fragment_content, f);
        } else {
            ft.replace(R.id.fragment_content, f);
        }
        // Allows the switch even after the host's state was saved; such a switch may then be lost
        // on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean isListAtTop() {
        // Before the selected child is built or cached, the page reports that it is not at the
        // top.
        if (fragmentCache != null && fragmentCache.size() > 0) {
            BasketballTabFragment f = fragmentCache.get(selectedTabId);
            if (f != null) {
                return f.isListAtTop();
            }
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        BasketballTabFragment f = getCachedFragment(selectedTabId);
        if (f != null) {
            return f.isEmpty();
        }
        // With no child built yet, the page counts as empty.
        return true;
    }

    @Override
    public void requestData() {
        // Only the visible tab reloads; other cached tabs keep their data.
        BasketballTabFragment f = getCachedFragment(selectedTabId);
        if (f != null) {
            f.requestData();
        }
    }

    public void selectTab(int tabId) {
        // Once the view exists, checking the button fires the listener, which performs the switch;
        // before that only the id is stored.
        if (tabId == TAB_ANALYZE_BASIC || tabId == TAB_MODEL) {
            if (tabGroup != null) {
                tabGroup.check(tabId);
            } else {
                selectedTabId = tabId;
            }
        }
    }

    @Override
    public void startRefreshing() {
        // Skips the call when a refresh is already running.
        if ((refreshLayout != null) && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDataReady() {
        // The hosting activity must be BasketballDetailActivity, or this cast throws.
        BasketballDetailActivity detail = (BasketballDetailActivity) getActivity();
        if (detail != null) {
            refreshLayout = detail.getRefreshLayout();
        }
        if (adView != null) {
            adView.refresh();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateContentView(R.layout.fragment_basketball_analyze_tab, inflater, container, null, null, null);

        FrameLayout adFrame = v.findViewById(R.id.frame_ad);
        adView = new MatchAdHolder(getActivity(), adFrame, 80008);

        tabGroup = v.findViewById(R.id.radio_group_odds_tab);
        // Checked before the listener is attached, so this does not call showTab; the direct call
        // below shows the first tab.
        tabGroup.check(selectedTabId);
        tabGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Re-checking the current tab does nothing, so the shown child is not replaced with
            // itself.
            if (selectedTabId == checkedId)
                return;
            int id = selectedTabId = checkedId;
            showTab(id);
        });
        // 使用软件绘制
        tabGroup.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        showTab(selectedTabId);
        return v;
    }
}
