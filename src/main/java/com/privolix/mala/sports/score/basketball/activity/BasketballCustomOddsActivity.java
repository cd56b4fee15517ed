/*
 * Lets the user choose odds companies for one odds type across two tabs: a filter fragment (page
 * 0) and a company list fragment (page 1). On each tab switch, the ids are copied from the
 * fragment being left into the fragment being shown. On back or close, returnResult reads the ids
 * from the current tab, saves them per odds type in NewsSettings and sets a RESULT_OK intent.
 * Company data arrives later through setCompanies, which also rewrites the tab titles with counts.
 */
package com.privolix.mala.sports.score.basketball.activity;

import android.app.Activity;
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

import app.ui.adapter.TabPagerAdapter2;
import app.base.fragment.BaseFragment;
import app.news.prefs.NewsSettings;
import app.basketball.list.CustomOddsFragment;
import app.basketball.list.OddsCompanyListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasketballCustomOddsActivity extends BaseFragmentActivity {
    /**
     * Result key for the chosen company ids; EXTRA_ODDS_COMPANYS is the input key.
     */
    public static final String EXTRA_CUSTOM_COMPANYS = "custom_companys";
    public static final String EXTRA_ODDS_TYPE = "odds_type";
    public static final String EXTRA_ODDS_COMPANYS = "odds_companys";
    /**
     * 1 European odds, 2 Asian handicap, 3 over/under, going by the titles set in initView.
     */
    public int oddsType;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager pager;
    public TabPagerAdapter2 pagerAdapter;
    /**
     * The array reference is final, but the update*TabTitle methods rewrite its elements.
     */
    public final String[] tabTitles = {"我的筛选", "公司列表"};
    public OddsCompanyListFragment companyListFragment;
    public CustomOddsFragment myFilterFragment;
    /**
     * Selected page; returnResult uses it to decide which fragment supplies the ids.
     */
    public int currentTab = 0;
    public ArrayList<String> initialCompanies;
    /**
     * Starts from the ids saved in NewsSettings and is replaced on each tab switch.
     */
    public ArrayList<String> selectedCompanies;
    public ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies;
    public HashMap<String, Integer> companyIndexMap = new HashMap<>();

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent.
        oddsType = intent.getIntExtra(EXTRA_ODDS_TYPE, 1);
        initialCompanies = intent.getStringArrayListExtra(EXTRA_ODDS_COMPANYS);
    }

    @Override
    public void initView(Bundle savedState) {
        setContentView(R.layout.match_detail_odds_set);
        findViewById(R.id.close).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        // Any other value leaves the layout's own title text.
        switch (oddsType) {
            case 1:
                tvTitle.setText("欧指筛选");
                break;
            case 2:
                tvTitle.setText("亚指筛选");
                break;
            case 3:
                tvTitle.setText("大小球筛选");
                break;
        }
        // This must run before createPagerAdapter, which hands selectedCompanies to both
        // fragments. A non-empty saved list opens the filter tab; otherwise the company list
        // opens.
        selectedCompanies = loadCompanies(oddsType);
        if (selectedCompanies != null && selectedCompanies.size() > 0) {
            currentTab = 0;
        } else {
            currentTab = 1;
        }

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                BaseFragment fragment = getFragment(position);
                // Entering the filter tab pulls the list tab's ids and then the company data.
                // Entering the list tab first ends any edit on the filter tab so only its
                // collected ids are copied.
                if (fragment instanceof CustomOddsFragment) {
                    CustomOddsFragment myFilter = (CustomOddsFragment) fragment;
                    if (companyListFragment != null) {
                        selectedCompanies = companyListFragment.getCustomIds();
                        myFilter.setCustomIds(selectedCompanies);

                    }
                    myFilter.setCompanyData(companies, companyIndexMap);
                } else {
                    // With only two pages, anything that is not the filter fragment is the company
                    // list fragment.
                    OddsCompanyListFragment company = (OddsCompanyListFragment) fragment;
                    if (myFilterFragment != null) {
                        if (myFilterFragment.isEditing()) {
                            myFilterFragment.cancelEdit();
                        }
                        selectedCompanies = myFilterFragment.getCollectedIds();
                        company.setCustomIds(selectedCompanies);
                    }
                    company.refreshAdapter();
                }
            }
        });
        pager = (ViewPager) findViewById(R.id.tab_pager);
        pager.setAdapter(createPagerAdapter());
        // With two pages, a limit of 2 keeps both fragments alive, so both references stay usable.
        pager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(pager);

        pager.setCurrentItem(currentTab);
    }

    @Override
    public void loadData() {

    }

    /**
     * Page order 0 filter, 1 company list must match tabTitles and the currentTab checks. Both
     * fragments get the same odds type, saved ids and intent ids.
     */
    private TabPagerAdapter2 createPagerAdapter() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        {
            myFilterFragment = new CustomOddsFragment();
            myFilterFragment.setParams(oddsType, selectedCompanies, initialCompanies);
            fragments.add(myFilterFragment);
        }
        {
            companyListFragment = new OddsCompanyListFragment();
            companyListFragment.setParams(oddsType, selectedCompanies, initialCompanies);
            fragments.add(companyListFragment);
        }
        pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), fragments, tabTitles);
        return pagerAdapter;
    }

    @Override
    public void onBackPressed() {
        if (pager != null) {
            BaseFragment fragment = getFragment(pager.getCurrentItem());
            // The current fragment may consume back itself; only otherwise is the result saved and
            // the activity closed.
            if (fragment != null && fragment.onBackPressed()) {
                return;
            }
        }
        returnResult();
        super.onBackPressed();
    }

    /**
     * On tab 0 the filter fragment's committed ids are used. Otherwise the company list fragment's
     * current ids are used. The result is persisted per odds type and returned
     * to the caller.
     */
    private void returnResult() {
        // Falls back to selectedCompanies if the fragment for the current tab is null.
        ArrayList<String> selected = selectedCompanies;
        if (currentTab == 0) {
            if (myFilterFragment != null) {
                myFilterFragment.cancelEdit();
                selected = myFilterFragment.getCollectedIds();
            }
        } else if (companyListFragment != null) {
            selected = companyListFragment.getCustomIds();
        }
        // This save happens on both the back path and the close path.
        NewsSettings.saveOddsCompanies(selected, oddsType);
        Intent result = new Intent();
        result.putExtra(EXTRA_CUSTOM_COMPANYS, selected);
        result.putExtra(EXTRA_ODDS_TYPE, oddsType);
        setResult(Activity.RESULT_OK, result);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                returnResult();
                finish();
                break;
        }
    }

    private ArrayList<String> loadCompanies(int oddsType) {
        return NewsSettings.getBasketballOddsCompanies(oddsType);
    }

    /**
     * A null fragment is ignored. The caller's onActivityResult sees request code 132 with
     * EXTRA_CUSTOM_COMPANYS and EXTRA_ODDS_TYPE.
     */
    public static void start(Fragment fragment, int currentOddsTyp, ArrayList<String> selectedForEuropeOdds) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), BasketballCustomOddsActivity.class);
        intent.putExtra(EXTRA_ODDS_TYPE, currentOddsTyp);
        intent.putExtra(EXTRA_ODDS_COMPANYS, selectedForEuropeOdds);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, 132);
    }

    /**
     * Requires pagerAdapter, so this is usable only after initView.
     */
    public BaseFragment getFragment(int position) {
        if (pagerAdapter.getItem(position) == null) {
            return null;
        }
        return (BaseFragment) pagerAdapter.getItem(position);
    }



    /**
     * Example: count 12 gives "公司列表(共12家)"; 0 or less restores the plain title. Needs pagerAdapter
     * and tabStrip from initView.
     */
    public void updateCompanyTabTitle(int count) {
        if (tabTitles.length > 1) {
            if (count > 0) {
                tabTitles[1] = "公司列表(共" + count + "家)";
            } else {
                tabTitles[1] = "公司列表";
            }
        }
        pagerAdapter.setTitles(tabTitles);
        tabStrip.notifyDataSetChanged();
    }

    /**
     * Same as updateCompanyTabTitle but for page 0. Example: count 3 gives "我的筛选(共3家)".
     */
    public void updateFilterTabTitle(int count) {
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

    public void setCompanies(ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies, HashMap<String, Integer> indexMap) {
        this.companies = companies;
        // A null list is shown as a count of 0.
        if (companies == null) {
            updateCompanyTabTitle(0);
        } else {
            updateCompanyTabTitle(this.companies.size());
        }
        this.companyIndexMap = indexMap;
        // The data goes to the fragment of the tab that is not current. The filter fragment also
        // receives it in onPageSelected whenever its tab is entered.
        if (currentTab == 0) {
            companyListFragment.setCompanyData(companies, indexMap);
        } else {
            myFilterFragment.setCompanyData(companies, indexMap);
        }
    }
}
