/*
 * Shows one basketball match's odds in four tabs: full or half handicap, and full or half total.
 * Each tab is a BasketballOddsFragment for the same match id. start passes the match id, the tab
 * kind and params. initView relies on initData having already set these to build the title, the
 * pager and the starting tab. currentFragment tracks the selected tab, so a page change refreshes
 * it and back presses go to it before the activity.
 */
package com.privolix.mala.sports.score.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;

import app.ui.adapter.TabPagerAdapter2;
import app.ui.adapter.TabPagerAdapter;
import app.ui.adapter.TabPagerAdapter2;
import app.base.fragment.BaseListFragment;
import app.match.helper.ScoreFormatter;
import app.core.common.base.score.basketball.odds.BasketballOddsFragment;
import app.util.AndroidUtils;
import app.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 篮球赔率详情页
 */
public class BasketballLiveOddsDetailActivity extends BaseFragmentActivity {

    public static final String MATCH_ID_KEY = "match_id";
    public static final String KIND_KEY = "kind";

    /**
     * Tab indices; they must match the order of fragments in createPagerAdapter and of tabTitles,
     * and the kind extra is compared against them.
     */
    public static final int TAB_FULL_HANDICAP = 0;
    public static final int TAB_HALF_HANDICAP = 1;
    public static final int TAB_FULL_TOTAL = 2;
    public static final int TAB_HALF_TOTAL = 3;

    public final String[] tabTitles = {"全场主让分", "半场主让分", "全场总分", "半场总分"};
    /**
     * Stays null until createPagerAdapter runs, and getFragmentAt returns null until then.
     */
    public TabPagerAdapter pagerAdapter;
    public BaseListFragment<?, ?> currentFragment;

    public String matchId;
    public int kind;
    public BasketballParams params;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_basketball_live_odds_detail, AndroidUtils.getString(R.string.match_odds_detail), null);

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_pager);
        TitleBar titleBar = getTitleBar();

        if (titleBar != null) {
            titleBar.setCenterMaxEms(30);
            titleBar.setCenterTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX,
                    AndroidUtils.getDimension(R.dimen.ui_text_26px));
            if (params != null) {
                // The title is only replaced when the params extra was present; otherwise the
                // title from setContentLayout stays.
                titleBar.setCenterText(ScoreFormatter.buildTitle(params, 7));
            }
        }

        // A kind outside 0–3 falls back to the full handicap tab, e.g. kind 5 opens tab 0.
        int defaultIndex = TAB_FULL_HANDICAP;
        if ((kind == TAB_FULL_HANDICAP) || (kind == TAB_HALF_HANDICAP) || (kind == TAB_FULL_TOTAL)
                || (kind == TAB_HALF_TOTAL)) {
            defaultIndex = kind;
        }

        // On each page selection the listener stores the selected fragment and asks it to refresh,
        // so a tab is reloaded when it is shown again.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentFragment = getFragmentAt(position);
                if (currentFragment != null) {
                    currentFragment.onPageRefresh();
                }
            }
        });

        TabPagerAdapter2 adapter = createPagerAdapter();
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (4), so the pager keeps every tab alive
        // instead of destroying distant ones.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(defaultIndex);
        tabStrip.setViewPager(viewPager);

        // The starting tab is set without going through the page listener here, so currentFragment
        // is assigned directly so that back handling works from the start.
        currentFragment = getFragmentAt(defaultIndex);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra(MATCH_ID_KEY);
        // kind defaults to 0, the full handicap tab.
        kind = intent.getIntExtra(KIND_KEY, 0);
        params = intent.getParcelableExtra("key_params");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        boolean isConsume = false;
        if (currentFragment != null) {
            // The current fragment gets the back press first, and the activity only closes when
            // the fragment did not consume it.
            isConsume = currentFragment.onBackPressed();
        }
        if (!isConsume) {
            super.onBackPressed();
        }
    }

    private TabPagerAdapter2 createPagerAdapter() {
        List<Fragment> fragmentList = new ArrayList<>();
        // 参数依次为：全场(1)/半场(2)，让分(1)/总分(2)
        fragmentList.add(BasketballOddsFragment.newInstance(matchId, 1, 1));
        // Fragment order here sets the tab order and must stay in line with the TAB_ constants and
        // tabTitles.
        fragmentList.add(BasketballOddsFragment.newInstance(matchId, 2, 1));
        fragmentList.add(BasketballOddsFragment.newInstance(matchId, 1, 2));
        fragmentList.add(BasketballOddsFragment.newInstance(matchId, 2, 2));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        return pagerAdapter;
    }

    /**
     * Returns null when the adapter is not built yet or the page is not a BaseListFragment, and
     * callers check for null.
     */
    private BaseListFragment<?, ?> getFragmentAt(int index) {
        if (pagerAdapter == null) {
            return null;
        }
        Fragment fragment = pagerAdapter.getItem(index);
        if (fragment instanceof BaseListFragment) {
            return (BaseListFragment<?, ?>) fragment;
        }
        return null;
    }

    /**
     * A null context is ignored; CLEAR_TOP with SINGLE_TOP reuses an instance already on the
     * task's back stack instead of stacking a new one.
     */
    public static void start(Context context, String matchId, int kind, BasketballParams params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BasketballLiveOddsDetailActivity.class);
        intent.putExtra(MATCH_ID_KEY, matchId);
        intent.putExtra(KIND_KEY, kind);
        intent.putExtra("key_params", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {}
}
