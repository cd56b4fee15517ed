/*
 * Lets the user choose which odds companies to show for one odds type, on two tabs: a custom list
 * and the full company list. initView loads the saved custom list for the type and opens on the
 * custom tab if that list has entries, otherwise on the company tab. It then builds both fragments
 * from that list. On each tab switch, the names held by the tab being left are copied into
 * customCompanys and given to the fragment now shown, which keeps the two tabs in step. Closing by
 * back or by the close button saves the current tab's list and returns it with RESULT_OK for
 * request code 132.
 */
package com.privolix.mala.sports.score.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;

import app.base.fragment.BaseFragment;
import app.ui.adapter.TabPagerAdapter2;
import app.news.prefs.NewsSettings;
import app.football.detail.tab.CompanyOddsFragment;
import app.match.fragment.MatchOddsSetFragment;
import app.analytics.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 足球赔率、指数、大小球筛选页
 */
public class MatchOddsSetActivity extends BaseFragmentActivity {

    public static final String ODDS_COMPANYS_EXTRA = "odds_companys";
    public static final String CUSTOM_COMPANYS_EXTRA = "custom_companys";
    public static final String ODDS_TYPE_EXTRA = "odds_type";

    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public TabPagerAdapter2 pagerAdapter;

    public MatchOddsSetFragment customFragment;
    public CompanyOddsFragment companyListFragment;

    public int oddsType;//赔率类型
    /**
     * Company data supplied through updateCompanies; it stays null until then and is handed to the
     * custom tab whenever that tab is selected.
     */
    public ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies;
    public ArrayList<String> customCompanys;//从列表页面里通知过来的,进来的筛选项要保留到关闭后保存才能使用
    /**
     * Company names from the caller's ODDS_COMPANYS_EXTRA, passed to both fragments when they are
     * created.
     */
    public ArrayList<String> oddsCompanys;

    /**
     * Entries are overwritten in place by updateCompanyTitle and updateCustomTitle, which then
     * push the array back to the adapter.
     */
    public final String[] tabTitles = new String[]{"我的筛选", "公司列表"};

    /**
     * Index of the tab last selected; saveResult reads it to choose which fragment holds the
     * current list.
     */
    public int currentTab = 0;
    public HashMap<String, Integer> companyMap = new HashMap<>();

    /**
     * Both fragments receive oddsType and the same customCompanys list, so customCompanys must
     * already be loaded when this runs; initView loads it before setting the adapter.
     */
    private TabPagerAdapter2 createAdapter() {
        final List<Fragment> fragments = new ArrayList<>();
        customFragment = new MatchOddsSetFragment();
        customFragment.setInitialData(oddsType, customCompanys, oddsCompanys);

        fragments.add(customFragment);
        companyListFragment = new CompanyOddsFragment();
        companyListFragment.setParams(oddsType, customCompanys, oddsCompanys);
        fragments.add(companyListFragment);
        pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), fragments, tabTitles);
        return pagerAdapter;
    }

    /**
     * 保存筛选结果并设置返回数据
     */
    private void saveResult() {
        // On the company tab, the list is read from the company list fragment. On the custom tab,
        // editing is cancelled before its list is read.
        ArrayList<String> data = customCompanys;
        // If the fragment for the current tab is null, data stays as customCompanys.
        if (currentTab == 0 && customFragment != null) {
            customFragment.cancelEdit();
            data = customFragment.getCustomNameList();
        } else if (currentTab == 1 && companyListFragment != null) {
            data = companyListFragment.getCustomCompanyNames();
        }
        // The list is stored under oddsType and is also returned in the result intent.
        NewsSettings.setOddsCompanies(data, oddsType);
        Intent intent = new Intent();
        intent.putExtra(ODDS_TYPE_EXTRA, oddsType);
        intent.putExtra(CUSTOM_COMPANYS_EXTRA, data);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        // Defaults to 1, which initView titles as the Europe filter.
        this.oddsType = intent.getIntExtra(ODDS_TYPE_EXTRA, 1);
        this.oddsCompanys = intent.getStringArrayListExtra(ODDS_COMPANYS_EXTRA);
    }

    @Override
    public void onBackPressed() {
        // The visible page's fragment may consume back; only otherwise is the result saved and the
        // screen closed.
        BaseFragment fragment = getFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        saveResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            saveResult();
            finish();
        }
    }

    public BaseFragment getFragment(int index) {
        if (pagerAdapter.getItem(index) == null) {
            return null;
        }
        return (BaseFragment) pagerAdapter.getItem(index);
    }

    public void updateCompanyTitle(int count) {
        if (tabTitles.length > 1) {
            if (count > 0) {
                // For example, a count of 12 gives 公司列表(共12家); zero or a negative count restores
                // the plain title.
                tabTitles[1] = "公司列表(共" + count + "家)";
            } else {
                tabTitles[1] = "公司列表";
            }
        }
        pagerAdapter.setTitles(tabTitles);
        tabStrip.notifyDataSetChanged();
    }

    public void updateCustomTitle(int count) {
        if (tabTitles.length > 0) {
            if (count > 0) {
                tabTitles[0] = "我的筛选(共" + count + "家)";
            } else {
                tabTitles[0] = "我的筛选";
            }
        }
        pagerAdapter.setTitles(tabTitles);
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.match_detail_odds_set);
        findViewById(R.id.close).setOnClickListener(this);
        final TextView title = (TextView) findViewById(R.id.title);

        // A missing or empty saved list opens the company tab, since the custom tab has nothing to
        // show yet.
        customCompanys = NewsSettings.getFootballOddsCompanies(oddsType);
        if (customCompanys != null && customCompanys.size() > 0) {
            currentTab = 0;
        } else {
            currentTab = 1;
        }

        // Types 3, 2 and 4 get their own titles; any other value, including the default 1, shows
        // the Europe title.
        switch (oddsType) {
            case 3:
                title.setText("亚指筛选");
                break;
            case 2:
                title.setText("大小球筛选");
                break;
            case 4:
                title.setText("角球筛选");
                break;
            default:
                title.setText("欧指筛选");
                break;
        }
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated first, so that saveResult reads from the tab now shown.
                currentTab = position;
                final BaseFragment fragment = getFragment(position);
                if (fragment instanceof MatchOddsSetFragment) {
                    final MatchOddsSetFragment newFragment = (MatchOddsSetFragment) fragment;
                    // On entering the custom tab, the company tab's selections replace
                    // customCompanys, and the custom fragment then gets those names plus the
                    // current company data.
                    if (companyListFragment != null) {
                        customCompanys = companyListFragment.getCustomCompanyNames();
                        newFragment.setCustomNames(customCompanys);
                    }
                    newFragment.setData(companies, companyMap);
                    StatisticsUtil.trackEvent(MatchOddsSetActivity.this,"match_detail_odds_tab_my_custom");
                } else {
                    CompanyOddsFragment compFragment = (CompanyOddsFragment) fragment;
                    if (customFragment != null) {
                        // On entering the company tab, an edit in progress on the custom tab is
                        // cancelled before its names are read and passed on.
                        if (customFragment.isEditing()) {
                            customFragment.cancelEdit();
                        }
                        customCompanys = customFragment.getCustomNameList();
                        compFragment.setCustomCompanyNames(customCompanys);
                    }
                    compFragment.notifyAdapterChanged();
                    StatisticsUtil.trackEvent(MatchOddsSetActivity.this,"match_detail_odds_tab_company_list");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        viewPager.setAdapter(createAdapter());
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void loadData() {

    }

    /**
     * Stores the company list and map and sets the company tab title from the list size, using 0
     * for null. It then pushes the data to one fragment: the company list fragment while tab 0 is
     * current, otherwise the custom fragment.
     */
    public void updateCompanies(ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> items,HashMap<String, Integer> companyMap) {
        this.companies = items;
        if (this.companies == null) {
            updateCompanyTitle(0);
        } else {
            updateCompanyTitle(this.companies.size());
        }
        this.companyMap = companyMap;
        if (currentTab == 0) {
            companyListFragment.setCompanyData(items, companyMap);
        } else {
            customFragment.setData(items, companyMap);
        }
    }

    public static void start(Fragment fragment, int oddsType, ArrayList<String> odds) {
        if (fragment == null) {
            return;
        }
        // The intent is built from the fragment's activity, and the result is delivered to the
        // fragment with request code 132.
        final Intent intent = new Intent(fragment.getActivity(), MatchOddsSetActivity.class);
        intent.putExtra(MatchOddsSetActivity.ODDS_TYPE_EXTRA, oddsType);
        intent.putExtra(MatchOddsSetActivity.ODDS_COMPANYS_EXTRA, odds);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, 132);
    }
}
