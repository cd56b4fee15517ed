/*
 * Hosts four odds-detail tabs for one match in a ViewPager and tracks the visible tab so that back
 * presses can go to it. launch passes the match id, the odds id and a type, which initData reads
 * back. initView maps the type to a starting tab through normalizeTabIndex. The pager adapter is
 * built from the four fragments and is also kept in a field so that findFragment can look tabs up.
 * When a page is selected, its fragment becomes currentFragment and is refreshed.
 */
package com.privolix.mala.sports.score.football.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;

import app.ui.adapter.TabPagerAdapter;
import app.ui.adapter.TabPagerAdapter2;
import app.base.fragment.BaseListFragment;
import app.util.AndroidUtils;
import app.football.detail.tab.EuropeOddsDetailFragment;
import app.football.detail.tab.AsiaOddsDetailFragment;
import app.football.detail.tab.LiveCornerOddsFragment;

import java.util.ArrayList;
import java.util.List;

public class FootballLiveOddsDetailActivity extends BaseFragmentActivity {
    /**
     * TAB_FIFTH has no page of its own; normalizeTabIndex sends it to TAB_FOURTH.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;
    public static final int TAB_FIFTH = 4;

    public static final String LET_GOAL_TYPE = "let_goal";
    public static final String TOTAL_SCORE_TYPE = "total_score";

    private String matchId;
    private String oddsId;
    private int oddsType;

    private TabPagerAdapter pagerAdapter;
    private final String[] tabTitles = {"", "", "", ""};
    private BaseListFragment<?, ?> currentFragment;

    public static void launch(Context context, String matchId, String oddsId, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FootballLiveOddsDetailActivity.class);
        intent.putExtra("key_match_id", matchId);
        intent.putExtra("key_odds_id", oddsId);
        intent.putExtra("key_type", type);
        // setFlags replaces any existing flags with CLEAR_TOP; adding SINGLE_TOP then reuses an
        // instance already on top of the stack instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra("key_match_id");
        oddsId = intent.getStringExtra("key_odds_id");
        // The type defaults to 0 when it is absent, which opens the first tab.
        oddsType = intent.getIntExtra("key_type", 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_match_live_odds_detail,
                AndroidUtils.getString(R.string.match_odds_detail), null);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        ViewPager pager = (ViewPager) findViewById(R.id.tab_pager);
        int normalType = normalizeTabIndex(oddsType);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentFragment = findFragment(position);
                if (currentFragment != null) {
                    currentFragment.onPageRefresh();
                }
            }
        });
        // This local variable hides the field of the same name; createPagerAdapter fills that
        // field, and findFragment depends on it.
        TabPagerAdapter2 pagerAdapter = createPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.setCurrentItem(normalType);
        tabStrip.setViewPager(pager);
        // The starting page is chosen before setViewPager links the strip, so currentFragment is
        // assigned here directly rather than waiting for onPageSelected.
        currentFragment = findFragment(normalType);
    }

    @Override
    public void initViews() {

    }

    /**
     * Maps a launch type to a tab index. Types 0 to 2 map to themselves, 3 and 4 both map to 3,
     * and anything else maps to 0; for example 4 becomes 3 and 7 becomes 0.
     */
    private int normalizeTabIndex(int type) {
        int normalType;
        if (type == TAB_FIRST || type == TAB_SECOND || type == TAB_THIRD) {
            normalType = type;
        } else if (type == TAB_FOURTH || type == TAB_FIFTH) {
            normalType = TAB_FOURTH;
        } else {
            normalType = TAB_FIRST;
        }
        return normalType;
    }

    @Override
    public void onBackPressed() {
        // The visible fragment gets the first chance to handle back, and returning true keeps the
        // activity open.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private TabPagerAdapter2 createPagerAdapter() {
        // The order fixes the tab indices: 0 European odds, 1 handicap, 2 total score, 3 corners.
        // The corner fragment alone receives the raw oddsType rather than the odds id.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(EuropeOddsDetailFragment.newInstance(matchId, oddsId));
        fragments.add(AsiaOddsDetailFragment.newInstance(matchId, LET_GOAL_TYPE, oddsId));
        fragments.add(AsiaOddsDetailFragment.newInstance(matchId, TOTAL_SCORE_TYPE, oddsId));
        fragments.add(LiveCornerOddsFragment.newInstance(matchId, oddsType));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        return pagerAdapter;
    }

    private BaseListFragment<?, ?> findFragment(int index) {
        // This returns null until createPagerAdapter has run, and also for pages that are not
        // BaseListFragment.
        if (pagerAdapter == null) {
            return null;
        }
        Fragment fragment = pagerAdapter.getItem(index);
        if (fragment instanceof BaseListFragment) {
            return (BaseListFragment<?, ?>) fragment;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.lly_left) {
            finish();
        }
    }
}
