/*
 * Hosts three odds pages in a radio-switched container and loads the shared odds once for all of
 * them. requestData stores the response in oddsData and pushes it to every cached page whose view
 * is ready. Pages created later read oddsData themselves in their onDataReady. showTab creates
 * pages lazily, caches them by radio id and swaps the visible one with replace. selectedTabId
 * holds the page being shown, and selectTab writes it directly when there is no view yet.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity;

import app.callback.EntityCallback;
import app.config.ApiConfig;
import app.match.helper.ScoreFormatter;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;

import okhttp3.Call;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * The odds tab ("指数") of the basketball detail: the Europe, handicap and total odds of every
 * company for the match ("/basketball/odds", lists sf, rq and dx). A switch on top shows one of
 * the three pages; each page is made on first display and kept.
 */
public class AnalysisFragment extends BasketballTabBase {

    /**
     * The tab ids are the radio button ids, so the group's checked id doubles as the cache key and
     * the value passed to showTab.
     */
    public static final int TAB_EUROPE = R.id.rb_odds_europe;
    public static final int TAB_ASIA = R.id.rb_odds_asia;
    public static final int TAB_SIZE = R.id.rb_odds_size;

    public RadioGroup tabGroup;
    /**
     * Pages stay here after being replaced out of the container, so each keeps its params and data
     * across switches.
     */
    public HashMap<Integer, BaseOddsFragment> fragmentCache = new HashMap<>();
    public int selectedTabId = TAB_EUROPE;
    public BasketballDetailOddsEntity.BasketballDetailOddsData oddsData;

    /**
     * Maps the sub-tab of a launch (BasketballParams.subTabId, 71 to 73) to its page; any other
     * value gives the Europe page.
     */
    public static int tabIdFor(int subTabId) {
        // Example: 72 gives the handicap page, 73 the total page, and 71 or any unknown value the
        // Europe page.
        switch (subTabId) {
            case 72:
                return TAB_ASIA;
            case 73:
                return TAB_SIZE;
            default:
                return TAB_EUROPE;
        }
    }

    public void selectTab(int tabId) {
        // Other ids are ignored. When the view exists, checking the radio fires the change
        // listener, which calls showTab; before that, the id is only remembered for
        // createContentView.
        if (tabId == TAB_EUROPE || tabId == TAB_ASIA || tabId == TAB_SIZE) {
            if (tabGroup != null) {
                tabGroup.check(tabId);
            } else {
                selectedTabId = tabId;
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateContentView(R.layout.fragment_basketball_odds_tab, inflater, container, null, null, null);
        tabGroup = v.findViewById(R.id.radio_group_odds_tab);
        // check() runs before the listener is attached, so the initial page is shown once, by the
        // showTab call below, not twice.
        tabGroup.check(selectedTabId);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // showTab has already set selectedTabId, so checking the current tab again does
            // nothing.
            if (selectedTabId != checkedId) {
                showTab(checkedId);
            }
        });
        showTab(selectedTabId);
        return v;
    }

    private void showTab(int tabId) {
        // On a destroyed activity no page is created, cached or committed, and selectedTabId stays
        // unchanged.
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        BaseOddsFragment f = fragmentCache.get(tabId);
        if (f == null) {
            if (tabId == TAB_EUROPE) {
                f = new EuropeOddsFragment();
            } else if (tabId == TAB_ASIA) {
                f = new BasketballAsiaOddsFragment();
            } else if (tabId == TAB_SIZE) {
                f = new BasketballSizeOddsFragment2();
            } else {
                return;
            }
            // A new page gets the event id and params before it is cached; later params reach it
            // through setParams below.
            f.setEventId(getEventId());
            f.setParams(getParams());
            fragmentCache.put(tabId, f);
        }
        selectedTabId = tabId;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_content, f);
        // commitAllowingStateLoss lets a switch made after the state was saved go through instead
        // of throwing; the change is then missing from the saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setParams(BasketballParams params) {
        super.setParams(params);
        for (BaseOddsFragment f : fragmentCache.values()) {
            f.setParams(params);
        }
    }

    @Override
    public void requestData() {
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/odds");
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("event_id", getEventId());
        new HttpRequest(url, tag, params, new BasketballDetailOddsEntity(), 0).build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request request, int requestId) {
                startRefreshing();
            }

            @Override
            public void onResponse(IEntity response, int requestId) {
                BasketballDetailOddsEntity entity = (BasketballDetailOddsEntity) response;
                // A failed or empty response keeps the previous oddsData, so the pages are
                // refreshed with the last good data, or with null on the first load.
                if (entity != null && entity.getErrno() == 0 && entity.getData() != null) {
                    oddsData = entity.getData();
                }
                for (BaseOddsFragment f : fragmentCache.values()) {
                    // Pages whose view is not ready are skipped; they pick up oddsData later in
                    // their own onDataReady.
                    if (f.viewReady) {
                        f.onDataLoaded(oddsData);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int requestId) {
            }

            @Override
            public void onFinish(int requestId) {
                stopRefreshing();
            }
        });
    }

    @Override
    public boolean isEmpty() {
        return oddsData == null;
    }

    @Override
    public boolean isListAtTop() {
        // Only the page on show decides whether pull-to-refresh may start; with no page yet the
        // answer is false.
        BaseOddsFragment f = fragmentCache.get(selectedTabId);
        return f != null && f.isListAtTop();
    }

    @Override
    public boolean isNeedRefresh() {
        // Refreshing is asked for only while ScoreFormatter treats the match status as a valid
        // period.
        BasketballParams params = getParams();
        return params != null && ScoreFormatter.isValidPeriod(params.eventStatus);
    }
}
