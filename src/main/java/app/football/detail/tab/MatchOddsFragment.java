/*
 * Lists one odds market for a match (over/under, Asian handicap or corners, chosen by oddsType) as
 * full-time and half-time company rows. setOddsData picks that market's arrays from the match's
 * odds data. updateOddsLists then filters and orders them by the user's company order and gives
 * both the raw arrays and the filtered lists to OddsListAdapter. The company order is read from
 * settings when the view is created, and replaced when the settings screen returns RESULT_OK for
 * request code 132 with a new list. Tapping odds opens the detail screen; the adapter's item
 * callback opens the settings screen with the current company names.
 */
package app.football.detail.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity.MatchDetailOdds;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity.MatchDetailOddsData;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;
import com.privolix.mala.sports.score.match.activity.MatchOddsDetailActivity;
import com.privolix.mala.sports.score.match.activity.MatchOddsSetActivity;
import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;

import app.analytics.StatisticsUtil;
import app.match.helper.MatchTextHelper;
import app.news.prefs.NewsSettings;
import app.util.AndroidUtils;
import app.football.live.adapter.OddsListAdapter;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通的指数列表
 */
public class MatchOddsFragment extends BaseListTabFragment {
	public OddsListAdapter adapter;

	/**
	 * Full-time rows of the chosen market as received. updateOddsLists never reorders this array,
	 * but it does write sortFlag on its elements.
	 */
	public AsiaOdds[] allOdds;
	public AsiaOdds[] halfOdds;

	/** 盘口类型：2 大小，3 亚指，其他为角球 */
	public int oddsType = 3;

	/**
	 * Maps each company name to its position in the custom order. When this is null or empty there
	 * is no custom set, and every company with a name is shown in server order.
	 */
	public Map<String, Integer> companyOrder;

	@Override
	public void initData() {

	}

	@Override
	public void onDataReady() {
		// Odds already held are just filtered again; otherwise they are taken from refreshListener
		// if there is one. With neither, the refresh runs on null arrays and the adapter receives
		// empty lists.
		if (allOdds != null) {
			refreshOdds();
		} else if (refreshListener != null) {
			setOddsData(refreshListener.getOddsData());
		} else {
			refreshOdds();
		}
		setEmptyTextFromRes(R.string.empty);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.createContentView(inflater, container, savedInstanceState);
		adapter = new OddsListAdapter(null);
		adapter.setMatchDetail(matchData);
		adapter.setClickListener(new OddsListAdapter.OddsClickListener() {
			@Override
			public void onOddsClick(int position, String name, String oddsId, boolean intoHalf) {
				if (matchData != null) {
					final OddsParams params = new OddsParams(true, oddsType, matchData.getMatchId(), name, oddsId,
							intoHalf, matchData.getMatchState());
					// The full-time and half-time company lists for the tapped name both come from
					// the adapter and travel inside the params.
					params.setAllCompanyList(adapter.getCompanies(false, name));
					params.setHalfCompanyList(adapter.getCompanies(true, name));
					MatchOddsDetailActivity.start(getActivity(), params);
				}
			}
		});
		adapter.setItemClickCallback((view, item, companyCount) -> openOddsSettings());
		if (listView != null) {
			listView.setAdapter(adapter);
		}

		// Runs after the adapter is created, so the saved order for this market is in place before
		// the first refresh. setOddsType must be called before the view is created for the right
		// market's order to load.
		List<String> companyOrder = NewsSettings.getFootballOddsCompanies(oddsType);
		setCompanyOrder(companyOrder);
		return rootView;
	}

	@Override
	public void onVisibleDuration(String duration) {
		if (oddsType == 2) {
			MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "指数", "大小");
		} else if (oddsType == 3) {
			MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "指数", "亚指");
		} else {
			MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "指数", "角球");
		}
	}

	public void setOddsType(int oddsType) {
		this.oddsType = oddsType;
	}

	public final Comparator<AsiaOdds> companyComparator = new Comparator<MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds>() {
		@Override
		public int compare(MatchDetailOdds.AsiaOdds o1, MatchDetailOdds.AsiaOdds o2) {
			// Sorts in ascending order of sortFlag, which updateOddsLists copies from
			// companyOrder.
			return AndroidUtils.sign(o1.sortFlag - o2.sortFlag);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 自定义公司页面返回
		if (requestCode == 132) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					List<String> newCompanyOrder = data
							.getStringArrayListExtra("custom_companys");
					setCompanyOrder(newCompanyOrder);
					updateOddsLists();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据自定义排序更新盘口
	 */
	private void updateOddsLists() {
		if (adapter != null) {
			// A non-empty companyOrder switches both the full-time and half-time lists into
			// filter-and-sort mode.
			boolean hasCustomCompanySet = !AndroidUtils.isMapEmpty(companyOrder);
			final List<AsiaOdds> allOddsList = new ArrayList<AsiaOdds>();
			if (allOdds != null && allOdds.length > 0) {
				for (MatchDetailOdds.AsiaOdds odds : allOdds) {
					if (odds != null) {
						final String company = odds.getName_cn();
						if (!TextUtils.isEmpty(company)) {
							// Example: with order [B, A], companyOrder holds B→0 and A→1.
							// Full-time odds [A, B, C] are filtered to [A, B], dropping C, and
							// then sorted to [B, A].
							if (hasCustomCompanySet) {
								if (companyOrder.containsKey(company)) {
									allOddsList.add(odds);
									Integer sortFlag = companyOrder.get(company);
									if (sortFlag != null) {
										odds.sortFlag = sortFlag.intValue();
									}
								}
							} else {
								allOddsList.add(odds);
							}
						}
					}
				}
				// Without a custom set the list is not sorted, so it keeps the server order minus
				// null or nameless rows.
				if (hasCustomCompanySet) {
					Collections.sort(allOddsList, companyComparator);
				}
			}

			final List<AsiaOdds> halfOddsList = new ArrayList<AsiaOdds>();
			if (halfOdds != null && halfOdds.length > 0) {
				for (MatchDetailOdds.AsiaOdds odds : halfOdds) {
					if (odds != null) {
						final String company = odds.getName_cn();
						if (!TextUtils.isEmpty(company)) {
							// Half-time rows are limited to the chosen companies in the same way.
							if (hasCustomCompanySet) {
								if (companyOrder.containsKey(company)) {
									halfOddsList.add(odds);
									Integer sortFlag = companyOrder.get(company);
									if (sortFlag != null) {
										odds.sortFlag = sortFlag.intValue();
									}
								}
							} else {
								halfOddsList.add(odds);
							}
						}
					}
				}
				if (hasCustomCompanySet) {
					Collections.sort(halfOddsList, companyComparator);
				}
			}
			// The adapter receives the raw arrays, the filtered lists, the odds type and whether a
			// custom set is active.
			adapter.setOddsData(allOdds, allOddsList, halfOdds, halfOddsList, oddsType, hasCustomCompanySet);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The lists are filtered again every time the fragment resumes.
		refreshOdds();
	}
	@Override
	public void setMatchData(FootballDetailActivity.MatchDisplayData data) {
		super.setMatchData(data);
		if (adapter != null) {
			adapter.setMatchDetail(data);
		}
	}

	private void refreshOdds() {
		updateOddsLists();
	}

	/**
	 * 根据盘口类型设置半场指数
	 */
	private void setHalfOdds(MatchDetailOddsData oddsData) {
		MatchDetailOdds halfSection = oddsData.getHalf();
		if (halfSection != null) {
			// 亚指-让球
			// 大小-大小球
			// 角球-大小球
			if (oddsType == 2) {
				// Type 2 selects total score and type 3 selects let goal; any other value selects
				// total corner. A missing half section leaves halfOdds at its previous value.
				halfOdds = halfSection.getTotal_score();
			} else if (oddsType == 3) {
				halfOdds = halfSection.getLet_goal();
			} else {
				halfOdds = halfSection.getTotal_corner();
			}
		}
	}

	private void setAllOdds(MatchDetailOddsData oddsData) {
		MatchDetailOdds allSection = oddsData.getAll();
		if (allSection != null) {
			// 亚指-让球
			// 大小-大小球
			// 角球-大小球
			if (oddsType == 2) {
				allOdds = allSection.getTotal_score();
			} else if (oddsType == 3) {
				allOdds = allSection.getLet_goal();
			} else {
				allOdds = allSection.getTotal_corner();
			}
		}
	}

	public void setOddsData(MatchDetailOddsData oddsData) {
		if (oddsData != null) {
			setAllOdds(oddsData);
			setHalfOdds(oddsData);
			// Before dataLoaded is true the arrays are only stored; the refresh happens later in
			// onDataReady.
			if (dataLoaded) {
				refreshOdds();
			}
		} else {
			// A null input clears both arrays, which leaves the adapter with empty lists at the
			// next refresh.
			allOdds = null;
			halfOdds = null;
		}
	}

	/**
	 * 打开盘口设置页面
	 */
	private void openOddsSettings() {
		// The settings screen receives only the full-time company names, or null when there are
		// none.
		MatchOddsSetActivity.start(this, oddsType, getCompanyNames());

		final HashMap<String, String> params = new HashMap<String, String>();
		// The analytics event records which market was being edited, using the same three-way
		// split on oddsType as the rest of this class.
		if (oddsType == 2) {
			params.put("type", "大小");
		} else if (oddsType == 3) {
			params.put("type", "亚赔");
		} else {
			params.put("type", "角球");
		}
		StatisticsUtil.trackEventParams(getActivity(), "match_detail_odds_edit", params);
	}

	private ArrayList<String> getCompanyNames() {
		// Collects full-time names only and skips empty ones; with no full-time odds the result is
		// null rather than an empty list.
		if (allOdds != null && allOdds.length > 0) {
			ArrayList<String> companyNames = new ArrayList<String>();
			for (MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds odds : allOdds) {
				if (odds != null) {
					String company = odds.getName_cn();
					if (!TextUtils.isEmpty(company)) {
						companyNames.add(company);
					}
				}
			}
			return companyNames;
		}
		return null;
	}

	/**
	 * Builds selectable company entries only from CompanyItem rows that carry odds. The entry
	 * whose name equals defaultItem is marked selected, so defaultItem must not be null.
	 */
	public ArrayList<MatchOddsCompany> buildCompanyList(List<BaseTypeItem> items, String defaultItem) {
		ArrayList<MatchOddsCompany> list = new ArrayList<MatchOddsCompany>();
		if (items != null && items.size() != 0) {
			MatchOddsCompany item;
			String company;
			Object objItem;
			for (BaseTypeItem data : items) {
				objItem = data;
				if (objItem instanceof OddsListAdapter.CompanyItem) {
					MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds oddsData = ((OddsListAdapter.CompanyItem) objItem).odds;
					if (oddsData != null) {
						item = new MatchOddsCompany();
						company = oddsData.getName_cn();
						item.setName(company);
						item.setOddsId(oddsData.getOdds_id());
						item.setZd(oddsData.getZd());
						if (defaultItem.equals(company)) {
							item.setSelected(true);
						} else {
							item.setSelected(false);
						}
						list.add(item);
					}
				}
			}
		}
		return list;
	}

	private void setCompanyOrder(List<String> companies) {
		// A null or empty list clears the map, which turns filtering off.
		if (AndroidUtils.isListEmpty(companies)) {
			if (companyOrder != null) {
				companyOrder.clear();
			}
		} else {
			if (companyOrder == null) {
				companyOrder = new HashMap<String, Integer>();
			} else {
				companyOrder.clear();
			}
			final int size = companies.size();
			// Each name's list position becomes its order value; for a duplicate name the later
			// position wins.
			for (int i = 0; i < size; i++) {
				companyOrder.put(companies.get(i), i);
			}
		}
	}
}
