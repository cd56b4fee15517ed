/*
 * Lets the user pick and order the odds companies shown for a match. It fetches the full company
 * list for sportType, marks each entry against the custom and saved name lists, and shows only the
 * custom ones, in customNames order, in a drag-sort grid. companies and nameIndexMap hold the full
 * list and a name-to-position index. refreshSelectedCompanies turns customNames into
 * selectedCompanies through that index and hands them to the adapter. The grid's edit callback
 * shows the cancel/save bar: save reads the grid order back into customNames, and cancel rebuilds
 * the grid from it. The host MatchOddsSetActivity receives the selection count and the full list.
 */
package app.match.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity;
import com.privolix.mala.sports.score.match.activity.MatchOddsSetActivity;
import com.privolix.mala.sports.view.DragSortGridView;

import app.config.ApiConfig;
import app.base.fragment.BaseFragment;
import app.callback.EntityCallback;
import app.football.live.adapter.OddsCompanySortAdapter;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;

import okhttp3.Request;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchOddsSetFragment extends BaseFragment {
    public int sportType;
    /**
     * Full server list for sportType. It is null until a successful response, and onDataReady
     * checks that to decide whether to load.
     */
    public ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies;
    /**
     * Names the user chose, in display order. It starts as the list given to setInitialData and is
     * replaced by a new list each time collectCompanyNames reads the grid.
     */
    public ArrayList<String> customNames;
    /**
     * Used only to set isHaveData on each fetched company.
     */
    public ArrayList<String> savedNames;
    public boolean editing;
    public DragSortGridView gridView;
    public OddsCompanySortAdapter adapter;
    public View bottomLayout;
    public View bottomLine;
    /**
     * Companies shown in the grid, rebuilt by refreshSelectedCompanies; its size is the count sent
     * to the activity.
     */
    public ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> selectedCompanies = new ArrayList<>();
    /**
     * Maps a company name to its index in companies. put overwrites, so a duplicate name keeps the
     * last index, and empty names are left out.
     */
    public HashMap<String, Integer> nameIndexMap = new HashMap<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                this.cancelEdit();
                break;
            // Save keeps the current grid order: collectCompanyNames copies the adapter's names
            // into customNames, then editing ends. Unlike cancel, the grid itself is not rebuilt.
            case R.id.save:
                this.setButtonsVisibility(View.GONE);
                this.collectCompanyNames();
                this.gridView.setDeletable(false);
                this.editing = false;
            default:
        }
    }

    /**
     * Discards reordering by rebuilding the grid from customNames, which the edit callback
     * captured when editing began. Companies deleted through the item click were already removed
     * from customNames, so they stay out.
     */
    public void cancelEdit() {
        this.setButtonsVisibility(View.GONE);
        this.refreshSelectedCompanies();
        this.gridView.setDeletable(false);
        this.editing = false;
    }

    /**
     * Reads the grid's current order into customNames before returning it, so callers get what the
     * user sees rather than the initial list.
     */
    public ArrayList<String> getCustomNameList() {
        this.collectCompanyNames();
        return this.customNames;
    }

    public boolean isEditing() {
        return this.editing;
    }

    /**
     * Stores the inputs for the next loadCompanies; nothing is fetched or redrawn here.
     */
    public void setInitialData(int sportType, ArrayList<String> customNames, ArrayList<String> savedNames) {
        this.sportType = sportType;
        this.customNames = customNames;
        this.savedNames = savedNames;
    }

    /**
     * Replaces the list only; the grid changes at the next refreshSelectedCompanies, for example
     * from setData or cancelEdit.
     */
    public void setCustomNames(ArrayList<String> customNames) {
        this.customNames = customNames;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = this.createView(R.layout.match_detail_custom_odds, inflater, container, null, null, null);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.save).setOnClickListener(this);
        this.bottomLine = contentView.findViewById(R.id.bottom_line);
        this.bottomLayout = contentView.findViewById(R.id.bottom_layout);
        this.gridView = (DragSortGridView) contentView.findViewById(R.id.grid);
        this.adapter = new OddsCompanySortAdapter(null);
        // Tapping an item drops it from the selection: the flag is cleared and the name leaves
        // customNames. The count is pushed to the activity after selectedCompanies shrinks, so the
        // title already reflects the removal before the adapter drops the row.
        this.adapter.setItemClickCallback((itemView, company, position) -> {
            if(company != null) {
                company.isCustom = 0;
                String name = company.getName();
                if(this.customNames != null) {
                    this.customNames.remove(name);
                }

                this.selectedCompanies.remove(position);
                this.notifyCountChanged();
                this.adapter.removeItem(position);
            }

        });
        this.gridView.setDragModel(1);
        this.gridView.setColumnNum(1);
        this.gridView.setAdapter(this.adapter);
        // Entering edit mode shows the buttons and snapshots the grid order into customNames,
        // which cancelEdit later restores.
        this.gridView.setOnEditLisener(() -> {
            this.editing = true;
            this.setButtonsVisibility(View.VISIBLE);
            this.getCustomNameList();
        });
        return contentView;
    }

    @Override
    public void onDataReady() {
        // Loads only while companies is null: a null or error response leaves it null, so the next
        // onDataReady tries again.
        if(this.companies == null) {
            this.loadCompanies();
        }

    }

    @Override
    public void initData() {
    }

    public void loadCompanies() {
        MatchDetailOddsCompanyEntity entity = new MatchDetailOddsCompanyEntity();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/odds/getOddsCompanyList"});
        (new HttpRequest(url, this.tag, MatchDetailOddsCompanyEntity.getParams(this.sportType), entity, 0)).build().enqueue(new EntityCallback() {
            @Override
            public void onFailed(Call call, Exception e, int id) {
                MatchOddsSetFragment.this.dismissLoading();
            }

            @Override
            public void onFinish(int id) {
                MatchOddsSetFragment.this.dismissLoading();
            }

            @Override
            public void onStart(Request request, int id) {
                MatchOddsSetFragment.this.showLoading();
            }

            @Override
            public void onResponse(IEntity response, int id) {
                if(response != null) {
                    MatchDetailOddsCompanyEntity result = (MatchDetailOddsCompanyEntity)response;
                    // A non-zero errno is shown as a toast and leaves every field as it was.
                    if(result.getErrno() != 0) {
                        AndroidUtils.showToastById(result.getErrmsg(), R.string.request_error);
                    } else {
                        // The index is rebuilt for each response so its positions match this data
                        // list.
                        MatchOddsSetFragment.this.nameIndexMap.clear();
                        ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> data = result.getData();
                        if(data != null && data.size() > 0) {
                            boolean hasSavedNames = MatchOddsSetFragment.this.savedNames != null && MatchOddsSetFragment.this.savedNames.size() > 0;
                            boolean hasCustomNames = MatchOddsSetFragment.this.customNames != null && MatchOddsSetFragment.this.customNames.size() > 0;
                            int size = data.size();

                            for(int index = 0; index < size; ++index) {
                                MatchDetailOddsCompanyEntity.MatchDetailOddsCompany company = data.get(index);
                                if(company != null) {
                                    String name = company.getName();
                                    // Flags are only written when the matching list is non-empty;
                                    // otherwise each company keeps the value it arrived with. For
                                    // example, customNames [A] with data [A, B] gives isCustom 1
                                    // for A and 0 for B.
                                    if(hasCustomNames) {
                                        if(MatchOddsSetFragment.this.customNames.contains(name)) {
                                            company.isCustom = 1;
                                        } else {
                                            company.isCustom = 0;
                                        }
                                    }

                                    if(hasSavedNames) {
                                        if(MatchOddsSetFragment.this.savedNames.contains(name)) {
                                            company.isHaveData = 1;
                                        } else {
                                            company.isHaveData = 0;
                                        }
                                    }

                                    if(!TextUtils.isEmpty(name)) {
                                        MatchOddsSetFragment.this.nameIndexMap.put(name, index);
                                    }
                                }
                            }
                        }

                        // This also runs when data is null or empty, storing it with an empty
                        // index, so the grid is cleared and the activity is still told.
                        MatchOddsSetFragment.this.companies = data;
                        MatchOddsSetFragment.this.setData(MatchOddsSetFragment.this.companies, MatchOddsSetFragment.this.nameIndexMap);
                        MatchOddsSetFragment.this.sendSelectionToActivity();
                    }
                }

            }
        });
    }

    /**
     * Pushes the size of selectedCompanies to the host's title. It does nothing when the fragment
     * is not attached to MatchOddsSetActivity.
     */
    private void notifyCountChanged() {
        MatchOddsSetActivity activity = this.getOddsSetActivity();
        if(activity != null) {
            int count = 0;
            if(this.selectedCompanies != null) {
                count = this.selectedCompanies.size();
            }

            activity.updateCustomTitle(count);
        }

    }

    /**
     * Returns null when detached or hosted by any other activity, so callers skip the update
     * instead of failing on a cast.
     */
    private MatchOddsSetActivity getOddsSetActivity() {
        FragmentActivity activity = this.getActivity();
        return activity != null && activity instanceof MatchOddsSetActivity?(MatchOddsSetActivity)activity:null;
    }

    /**
     * Sends the full company list and index, not just the selection.
     */
    private void sendSelectionToActivity() {
        MatchOddsSetActivity activity = this.getOddsSetActivity();
        if(activity != null) {
            activity.updateCompanies(this.companies, this.nameIndexMap);
        }

    }

    private void setButtonsVisibility(int visibility) {
        if(this.bottomLayout != null) {
            this.bottomLayout.setVisibility(visibility);
        }

        if(this.bottomLine != null) {
            this.bottomLine.setVisibility(visibility);
        }

    }

    /**
     * Collects names in adapter order, null names included, into a fresh list, so the previous
     * customNames object is no longer changed afterwards. With an empty or absent adapter the
     * result is an empty list.
     */
    private void collectCompanyNames() {
        ArrayList<String> names = new ArrayList<>();
        if(this.adapter != null && this.adapter.getCount() > 0) {
            int count = this.adapter.getCount();

            for(int position = 0; position < count; ++position) {
                MatchDetailOddsCompanyEntity.MatchDetailOddsCompany company = this.adapter.getItem(position);
                if(company != null) {
                    String name = company.getName();
                    names.add(name);
                }
            }
        }

        this.customNames = names;
    }

    /**
     * The map must index this same list, because refreshSelectedCompanies uses its values as
     * positions into it.
     */
    public void setData(ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies, HashMap<String, Integer> nameIndexMap) {
        this.companies = companies;
        this.nameIndexMap = nameIndexMap;
        this.selectedCompanies.clear();
        this.refreshSelectedCompanies();
    }

    /**
     * Builds the selection in customNames order, not server order. Example: customNames [B, A],
     * index {A:0, B:1} and companies [A, B] give [B, A]. Names missing from the index or pointing
     * out of range are skipped, and a name listed twice adds its company twice. When any input is
     * missing or empty the selection is empty, but the count and adapter are still updated.
     */
    private void refreshSelectedCompanies() {
        this.selectedCompanies.clear();
        if(this.customNames != null && this.customNames.size() > 0 && this.nameIndexMap != null && this.nameIndexMap.size() > 0 && this.companies != null) {
            int nameCount = this.customNames.size();
            int companyCount = this.companies.size();

            for(int i = 0; i < nameCount; ++i) {
                String name = this.customNames.get(i);
                if(this.nameIndexMap.containsKey(name)) {
                    int index = this.nameIndexMap.get(name).intValue();
                    if(index >= 0 && index < companyCount) {
                        this.selectedCompanies.add(this.companies.get(index));
                    }
                }
            }
        }

        this.notifyCountChanged();
        if(this.adapter != null) {
            this.adapter.setData(this.selectedCompanies);
        }

    }
}
