/*
 * Shows European odds detail for one match in a list, with a full-match or half-time switch.
 * newInstance stores the match id and odds id as arguments, and initData reads them back into
 * fields. onPageSelected sends those fields with the half flag to FootballDetailApi, and the
 * returned data is passed to the adapter's updateOdds. Switching the radio selection sets halfMode
 * and asks the base list to reload from its first page.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchOddsEuropeDetailEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.callback.ListCallback;
import app.football.live.adapter.EuropeOddsAdapter;

/**
 * 比赛详情--欧赔详情
 */

public class EuropeOddsDetailFragment extends FootballOddsDetailBaseFragment<EuropeOddsAdapter, EuropeOddsAdapter.EuropeOddsEntry> {

    public static final int ALL_TAB_ID = R.id.rb_all;

    /**
     * Filled by initData; null if the fragment was built without arguments.
     */
    public String matchId;
    public String oddsId;
    //全场或半场过滤器
    public int halfMode;

    /**
     * No odds type is stored, unlike the Asian-handicap tab; the keys must match those read in
     * initData.
     */
    public static EuropeOddsDetailFragment newInstance(String matchId, String oddsId) {
        EuropeOddsDetailFragment fragment = new EuropeOddsDetailFragment();
        Bundle args = new Bundle();
        args.putString("key_match_id", matchId);
        args.putString("key_odds_id", oddsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            matchId = args.getString("key_match_id");
            oddsId = args.getString("key_odds_id");
        }
    }

    @Override
    public EuropeOddsAdapter createAdapter() {
        return new EuropeOddsAdapter(null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.football_live_odds_detail;
    }

    @Override
    public void initContentView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(rootView, inflater, container, savedInstanceState);
        RadioGroup radioGroup = rootView.findViewById(R.id.radio_group_all_half);
        // Checking rb_all before the listener is set avoids a reload at setup, and agrees with
        // halfMode starting at 0 (FILTER_ALL).
        radioGroup.check(ALL_TAB_ID);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == ALL_TAB_ID) {
                // halfMode is stored before reloadFromFirstPage. loadOdds only reads it when onPageSelected
                // runs again.
                halfMode = FILTER_ALL;
            } else {
                halfMode = FILTER_HALF;
            }
            reloadFromFirstPage();
        });
        // 空提示图默认隐藏
        setEmptyVisible(false);
    }

    @Override
    public void onPageSelected(int position) {
        // For example, after the half-time button is picked halfMode is 1, so half is true.
        loadOdds(matchId, oddsId, halfMode == FILTER_HALF);
    }

    /**
     * 获取欧赔详情
     */
    private void loadOdds(String matchId, String oddsId, boolean half) {
        FootballDetailApi.getInstance().requestEuropeOddsDetail(getRequestTag(), matchId, oddsId, half,
                new ListCallback<MatchOddsEuropeDetailEntity>(this, this, this, false, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull MatchOddsEuropeDetailEntity result, int requestCode) {
                        // Skipped when there is no adapter yet, so the response is lost in that
                        // case.
                        if (adapter != null) {
                            adapter.updateOdds(result.getData());
                        }
                    }
                });
    }
}
