/*
 * Loads the odds companies for one odds type and lets the user toggle each one in or out of a
 * custom selection. setParams supplies the odds type, the list of custom company names and the
 * names that have data. loadCompanyList runs when the page is selected, or from onDataReady when
 * no list exists yet. It fetches the companies, sets their isCustom and isHaveData flags, records
 * each name's position in companyIndexMap, and hands the list and map to the adapter and to the
 * hosting MatchOddsSetActivity. Tapping a company row flips its flag, edits the same
 * customCompanyNames object in place and pushes the new count to the activity title.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity.MatchDetailOddsCompany;
import com.privolix.mala.sports.score.match.activity.MatchOddsSetActivity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.analytics.StatisticsUtil;
import app.base.fragment.BaseListFragment;
import app.callback.EntityCallback;
import app.config.ApiConfig;
import app.football.live.adapter.OddsCompanyAdapter;
import app.util.AndroidUtils;
import app.net.http.request.HttpRequest;
import okhttp3.Request;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 盘口设置公司列表
 */
public class CompanyOddsFragment extends
		BaseListFragment<OddsCompanyAdapter, BaseTypeItem> {
	/**
	 * 公司列表
	 */
	public ArrayList<MatchDetailOddsCompany> companyList;

	/**
	 * 盘口类型：让球、大小、角球
	 */
	public int oddsType;

	/**
	 * Names of companies whose isHaveData flag is set to 1 on load. When this is null or empty,
	 * isHaveData keeps whatever value the server sent.
	 */
	public ArrayList<String> haveDataNames;

	/**
	 * 用来存储公司的索引，用于绑定索引
	 */
	public HashMap<String, Integer> companyIndexMap = new HashMap<String, Integer>();

	/**
	 * 已经自定义的公司数据
	 */
	public ArrayList<String> customCompanyNames;

	/**
	 * 自定义公司列表
	 */
	public ArrayList<String> getCustomCompanyNames() {
		// Returns the same list object the click handler edits, so a caller holding it sees every
		// later toggle.
		return customCompanyNames;
	}

	/**
	 * Returns the host only when it is a MatchOddsSetActivity. When the fragment is detached or
	 * hosted elsewhere it returns null, and both helpers below then do nothing.
	 */
	private MatchOddsSetActivity getOddsSetActivity() {
		final FragmentActivity activity = getActivity();
		if (activity instanceof MatchOddsSetActivity) {
			return (MatchOddsSetActivity) activity;
		}
		return null;
	}

	private void updateCustomCount() {
		final MatchOddsSetActivity activity = getOddsSetActivity();
		if (activity != null) {
			// A null selection is reported to the title as zero custom companies.
			activity.updateCustomTitle(customCompanyNames != null ? customCompanyNames
					.size() : 0);
		}
	}

	private void pushCompanyData() {
		final MatchOddsSetActivity activity = getOddsSetActivity();
		if (activity != null) {
			// Runs after each successful load, so the activity holds the same list and index map
			// that the adapter has just grouped.
			activity.updateCompanies(companyList, companyIndexMap);
		}
	}

	@Override
	public void onDataReady() {
		// Fetches only the first time. Once a list has been loaded or passed in through
		// setCompanyData, becoming ready does not request it again.
		if (companyList == null) {
			reloadFromFirstPage();
		}
	}

	public void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void loadCompanyList() {
		final MatchDetailOddsCompanyEntity baseEntity = new MatchDetailOddsCompanyEntity();
		final String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL,
				"/odds/getOddsCompanyList");
		// The request parameters depend only on oddsType, so setParams must run before this call
		// for the right market to be fetched.
		final HttpRequest request = new HttpRequest(url, tag,
				MatchDetailOddsCompanyEntity.getParams(oddsType), baseEntity, 0);
		request.build().enqueue(new EntityCallback() {
			@Override
			public void onStart(Request call, int method) {
				// While the request runs, the empty area shows the loading text; onResponse
				// replaces it with the plain empty text.
				notifyItemAt(R.string.empty_load);
				showLoadingIndicator();
			}

			@Override
			public void onResponse(IEntity response, int method) {
				notifyItemAt(R.string.empty);
				// A null response changes only the empty text; companyList and the index map keep
				// their old contents.
				if (response != null) {
					final MatchDetailOddsCompanyEntity entity = (MatchDetailOddsCompanyEntity) response;
					if (entity.getErrno() == 0) {
						// The map is cleared only when errno is 0, so an error response leaves the
						// previous indexes in place next to the previous list.
						companyIndexMap.clear();
						ArrayList<MatchDetailOddsCompany> companies = entity.getData();
						if (companies != null && companies.size() > 0) {
							boolean isHaveDataExist = (haveDataNames != null && haveDataNames.size() > 0);
							boolean isCustomExist = (customCompanyNames != null && customCompanyNames.size() > 0);
							final int size = companies.size();
							for (int i = 0; i < size; i++) {
								MatchDetailOddsCompany company = companies.get(i);
								if (company != null) {
									String name = company.getName();
									// Example: with custom names [A, C] and companies A, B, C,
									// companies A and C get isCustom 1 and B gets 0.
									if (isCustomExist) {
										if (customCompanyNames.contains(name)) {
											company.isCustom = 1;
										} else {
											company.isCustom = 0;
										}
									}
									if (isHaveDataExist) {
										if (haveDataNames.contains(name)) {
											company.isHaveData = 1;
										} else {
											company.isHaveData = 0;
										}
									}
									// The index is the position in the server list, and null
									// entries still count. For [A, null, C] the map holds A→0 and
									// C→2. Empty names get no entry, and a duplicate name keeps
									// the later index.
									if (!TextUtils.isEmpty(name)) {
										companyIndexMap.put(name, Integer.valueOf(i));
									}
								}
							}
						}
						// Assigned even when the server list is null or empty, so the adapter is
						// then regrouped with nothing to show.
						companyList = companies;
						if (adapter != null) {
							adapter.groupCompanies(companyList);
						}
						pushCompanyData();
					} else {
						// Shows the server's message, or the generic request error text when there
						// is none.
						AndroidUtils.showToastWithFallbackResId(entity.getErrmsg(), R.string.request_error);
					}
				}
			}
			
			@Override
			public void onFailed(Call call, Exception error, int method) {
				// A network failure switches to the error state and keeps the previously loaded
				// list.
				showError();
			}
			
			@Override
			public void onFinish(int method) {
				dismissLoading();
			}
		});
	}
	

	/**
	 * Only stores the references as given; nothing is requested here, so a load must follow for
	 * the new odds type to take effect.
	 */
	public void setParams(int oddsType, ArrayList<String> customCompanyNames, ArrayList<String> haveDataNames) {
		this.oddsType = oddsType;
		this.customCompanyNames = customCompanyNames;
		this.haveDataNames = haveDataNames;
	}

	public void setCompanyData(ArrayList<MatchDetailOddsCompany> companyList,
			HashMap<String, Integer> companyIndexMap) {
		// Replaces the map object itself, so a later load clears and refills the map the caller
		// passed in.
		this.companyList = companyList;
		this.companyIndexMap = companyIndexMap;
		if (adapter != null) {
			adapter.groupCompanies(this.companyList);
		}
	}

	/**
	 * 设置自定义公司
	 */
	public void setCustomCompanyNames(ArrayList<String> customCompanyNames) {
		this.customCompanyNames = customCompanyNames;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void initData() {

	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = createView(R.layout.app_load_more_list, inflater, container);
		refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(R.id.refresh);
		listView = (LoadMoreListView) rootView.findViewById(R.id.listview);
		// Pull-to-refresh is allowed only while the list is scrolled to its top.
		refreshLayout.setCanRefreshCallback(this::isListAtTop);
		initViews(rootView);

		setEmptyVisible(false);
		listView.setFocusable(false);
		// The adapter starts with no data; rows appear only after groupCompanies is called from a
		// load or from setCompanyData.
		adapter = new OddsCompanyAdapter(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,  final int position, long id) {
				BaseTypeItem item = adapter.getItem(position);
				if (item == null) {
					return;
				}
				// Only type 0 rows are companies; taps on any other item type are ignored.
				if (item.type == 0) {//只响应公司
					if (item instanceof OddsCompanyAdapter.OddsCompanyItem) {
						MatchDetailOddsCompany data = ((OddsCompanyAdapter.OddsCompanyItem)item).company;
						if (data != null) {
							String company = data.getName();
							// A selected company is removed from customCompanyNames and an
							// unselected one is added. The contains check keeps a name from being
							// added twice if the list already held it.
							if (data.isCustom == 1) {
								data.isCustom = 0;
								customCompanyNames.remove(company);
								StatisticsUtil.trackEvent(getActivity(), "match_detail_odds_custom_remove");
							} else {
								data.isCustom = 1;
								if (!customCompanyNames.contains(company)) {
									customCompanyNames.add(company);
								}
								StatisticsUtil.trackEvent(getActivity(), "match_detail_odds_custom_add");
							}
							// The title count is updated before the list is redrawn, and both read
							// the list that was just edited.
							updateCustomCount();
							notifyAdapterChanged();
						}
					}
				}
			}
		});
		return rootView;
	}
	
	@Override
	public OddsCompanyAdapter createAdapter() {
		return new OddsCompanyAdapter(null);
	}
	
	@Override
	public void onPageSelected(int position) {
		// Every time this page is selected, the company list is fetched again.
		loadCompanyList();
	}
}
