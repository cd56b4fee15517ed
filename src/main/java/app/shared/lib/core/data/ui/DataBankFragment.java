package app.shared.lib.core.data.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.databank.activity.FootballLeagueSearchActivity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.AreaItem;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.CountryItem;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.LeagueMatch;
import com.privolix.mala.sports.databank.model.network.FootballDataBankApi;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CountrySelectAdapter;
import app.adapter.LeagueListAdapter;
import app.base.fragment.BaseFragment;
import app.callback.ResultCallback;
import app.data.cup.FollowFragment;
import okhttp3.Request;

/**
 * The data tab (资料库): a search bar (league and team search), the user's leagues (FollowFragment)
 * and every league of the catalog ("/match/infoIndex") by continent tab, country and league. A
 * league opens its league page.
 */
public class DataBankFragment extends BaseFragment {

    public DataBankMatchInfoEntity catalog;
    public RadioGroup areaGroup;
    public ListView countryList;
    public ListView leagueList;
    public TextView emptyText;
    public CountrySelectAdapter countryAdapter;
    public LeagueListAdapter leagueAdapter;
    public FollowFragment followFragment;

    public static DataBankFragment newInstance() {
        return new DataBankFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_data_bank, container, false);
        root.findViewById(R.id.layout_search).setOnClickListener(this);
        areaGroup = root.findViewById(R.id.rg_area);
        countryList = root.findViewById(R.id.lv_country);
        leagueList = root.findViewById(R.id.lv_league);
        emptyText = root.findViewById(R.id.tv_empty);
        emptyText.setOnClickListener(this);

        countryAdapter = new CountrySelectAdapter(null);
        countryList.setAdapter(countryAdapter);
        countryList.setOnItemClickListener((parent, view, position, id) -> selectCountry(position));

        leagueAdapter = new LeagueListAdapter(null);
        leagueList.setAdapter(leagueAdapter);
        leagueList.setOnItemClickListener((parent, view, position, id) -> {
            LeagueMatch league = leagueAdapter.getItem(position);
            if (league != null) {
                FootballLeagueActivity.launch(getActivity(), String.valueOf(league.getLeagueId()), league.getNameShort());
            }
        });
        areaGroup.setOnCheckedChangeListener((group, checkedId) -> selectArea(checkedId));

        followFragment = (FollowFragment) getChildFragmentManager().findFragmentById(R.id.fragment_follow);
        if (followFragment == null) {
            followFragment = FollowFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_follow, followFragment)
                    .commitAllowingStateLoss();
        }
        return root;
    }

    @Override
    public void onDataReady() {
        loadCatalog();
    }

    private void loadCatalog() {
        FootballDataBankApi.requestLeagueMatchList(tag, new ResultCallback<DataBankMatchInfoEntity>() {
            @Override
            public void onStart(Request request, int type) {
                if (catalog == null) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.empty_load);
                }
            }

            @Override
            public void onSuccess(@NonNull DataBankMatchInfoEntity entity, int type) {
                showCatalog(entity);
            }

            @Override
            public void onFailed(int code, String message, int type) {
                if (catalog == null) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.request_error);
                }
            }
        });
    }

    private void showCatalog(DataBankMatchInfoEntity entity) {
        catalog = entity;
        if (followFragment != null) {
            followFragment.setCatalog(entity);
        }
        List<AreaItem> areas = entity.getAreaList();
        if (areas == null || areas.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.empty);
            return;
        }
        emptyText.setVisibility(View.GONE);
        areaGroup.setOnCheckedChangeListener(null);
        areaGroup.removeAllViews();
        for (AreaItem area : areas) {
            RadioButton button = (RadioButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_data_bank_area_tab, areaGroup, false);
            // The area id is the button id, so a check tells the area.
            button.setId(area.getAreaId());
            button.setText(area.getAreaName());
            areaGroup.addView(button);
        }
        areaGroup.setOnCheckedChangeListener((group, checkedId) -> selectArea(checkedId));
        areaGroup.check(areas.get(0).getAreaId());
    }

    private void selectArea(int areaId) {
        if (catalog == null || catalog.getCountryArrays() == null) {
            return;
        }
        List<CountryItem> countries = catalog.getCountryArrays().get(areaId);
        List<CountrySelectAdapter.SelectableCountry> items = new ArrayList<>();
        if (countries != null) {
            for (CountryItem country : countries) {
                items.add(new CountrySelectAdapter.SelectableCountry(country));
            }
        }
        countryAdapter.setData(items);
        if (items.isEmpty()) {
            leagueAdapter.setData(null);
        } else {
            selectCountry(0);
        }
    }

    private void selectCountry(int position) {
        CountrySelectAdapter.SelectableCountry item = countryAdapter.getItem(position);
        if (item == null || item.getCountry() == null || catalog == null) {
            return;
        }
        countryAdapter.selectPosition(position);
        SparseArray<List<LeagueMatch>> leagues = catalog.getLeagueMatchArrays();
        leagueAdapter.setData(leagues != null ? leagues.get(item.getCountry().getCountryId()) : null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_search) {
            startActivityForResult(new Intent(getActivity(), FootballLeagueSearchActivity.class), 518);
        } else if (id == R.id.tv_empty) {
            loadCatalog();
        }
    }

    /**
     * A country picked in the search (result 518, its id in "key_result") shows that country's
     * leagues: its area tab is checked and the country selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 518 || data == null || catalog == null || catalog.getCountryArrays() == null) {
            return;
        }
        SparseArray<List<CountryItem>> areas = catalog.getCountryArrays();
        for (int i = 0; i < areas.size(); i++) {
            List<CountryItem> countries = areas.valueAt(i);
            for (int position = 0; position < countries.size(); position++) {
                if (String.valueOf(countries.get(position).getCountryId()).equals(data.getStringExtra("key_result"))) {
                    areaGroup.check(areas.keyAt(i));
                    selectCountry(position);
                    countryList.setSelection(position);
                    return;
                }
            }
        }
    }
}
