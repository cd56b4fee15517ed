/*
 * Shows basketball odds entries as rows with alternating backgrounds. Each home or away odd is
 * colored red or green when it differs from the entry after it, and Kelly indexes of 1 or more are
 * marked. setOddsList wraps each raw entry in an OddsItem that holds four text colors, then
 * buildItems splits the items into a full list and a filtered list. refreshList passes one of the
 * two lists to setData based on showAll, so setShowAll switches views without recomputing colors.
 * bindItem only reads the precomputed colors, and showHappenTime picks which date a row shows.
 */
package app.basketball.adapter;

import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEuropeOddsDetailEntity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class BasketballOddsDetailAdapter extends SingleLayoutListAdapter<BasketballOddsDetailAdapter.OddsItem> {

	@Override
	public int getLayoutId() {
		return R.layout.item_basketball_europe_odds_detail;
	}

	/**
	 * Backgrounds alternate by position in the displayed list, so after filtering, rows 0, 2, 4
	 * are white whatever their place in the full list.
	 */
	public final int evenRowColor = AndroidUtils.getColor(R.color.white);
	public final int oddRowColor = AndroidUtils.getColor(R.color.tem_gray_bg);

	/**
	 * Read only in bindItem, and setShowHappenTime does not call refreshList, so rows already
	 * bound keep their old date until rebound.
	 */
	public boolean showHappenTime;
	public boolean showAll = false;

	/**
	 * Both lists are refilled together by buildItems and share the same OddsItem instances, so
	 * their colors always agree.
	 */
	public List<OddsItem> filterList = new ArrayList<>();
	public List<OddsItem> allList = new ArrayList<>();

	public void setShowHappenTime(boolean showHappenTime) {
		this.showHappenTime = showHappenTime;
	}

	public BasketballOddsDetailAdapter() {
		// Starts with no data; rows appear only once setOddsList succeeds.
		super(null);
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
		// Swaps the displayed list at once, without rebuilding either list.
		refreshList();
	}

	@Override
	public void bindItem(int posInList, View view, OddsItem datum) {
		if (posInList % 2 == 0) {
			ViewBinder.setBackgroundColor(view, R.id.layout_item, evenRowColor);
		} else {
			ViewBinder.setBackgroundColor(view, R.id.layout_item, oddRowColor);
		}
		BasketballEuropeOddsDetailEntity.BasketballEuropeOddsDetailItemData data = OddsItem.getData(datum);
		if (data == null) {
			return;
		}
		if (TextUtils.isEmpty(data.getOdds_type())) {
			ViewBinder.setTextRes(view, R.id.tv_score, R.string.default_text);
		} else {
			ViewBinder.setTextString(view, R.id.tv_score, data.getOdds_type());
		}
		ViewBinder.setDecimalAndColor(view, R.id.tv_item_data_home, data.getHome(), OddsItem.getHomeColor(datum));
		ViewBinder.setDecimalAndColor(view, R.id.tv_item_data_away, data.getAway(), OddsItem.getAwayColor(datum));
		// Two zero Kelly values count as missing and show the placeholder. Their colors stay
		// textColor, because 0 is below the threshold of 1.
		if (data.getHome_k() == 0 && data.getAway_k() == 0) {
			ViewBinder.setTextResAndColor(view, R.id.tv_item_kelly_index_home, R.string.default_text, OddsItem.getHomeKellyColor(datum));
			ViewBinder.setTextResAndColor(view, R.id.tv_item_kelly_index_away, R.string.default_text, OddsItem.getAwayKellyColor(datum));
		} else {
			ViewBinder.setDecimalAndColor(view, R.id.tv_item_kelly_index_home, data.getHome_k(), OddsItem.getHomeKellyColor(datum));
			ViewBinder.setDecimalAndColor(view, R.id.tv_item_kelly_index_away, data.getAway_k(), OddsItem.getAwayKellyColor(datum));
		}
		ViewBinder.setTextFormatted(view, R.id.tv_item_return_rates, data.getRefund());
		// Happen time is shown unchanged, while update time goes through DateUtil first.
		if (showHappenTime) {
			bindDate(view, data.getHappen_time());
		} else {
			bindDate(view, DateUtil.formatShortDateString(data.getUpdate_time()));
		}
	}

	public final int riseColor = AndroidUtils.getColor(R.color.match_red_color);
	public final int fallColor = AndroidUtils.getColor(R.color.match_green_color);
	public final int textColor = AndroidUtils.getColor(R.color.text_black_color);

	/**
	 * Walks the list from its end; each entry's odds are colored against the entry after it,
	 * and a Kelly index of 1 or more is marked.
	 */
	public boolean setOddsList(ArrayList<BasketballEuropeOddsDetailEntity.BasketballEuropeOddsDetailItemData> oddsList) {
		// Returns early without clearing the lists, so any previously shown data stays visible.
		if (oddsList == null || oddsList.size() == 0)
			return false;
		OddsItem item = null;
		List<OddsItem> list = new ArrayList<>();
		// Going backwards means item holds the entry at index i+1. For example, with homes [2.0,
		// 1.8], index 1 is handled first and stays textColor, then index 0 has 2.0 > 1.8 and gets
		// riseColor. The last entry never gets a rise or fall color.
		for (int i = oddsList.size() - 1; i >= 0; i--) {
			BasketballEuropeOddsDetailEntity.BasketballEuropeOddsDetailItemData datum = oddsList.get(i);
			OddsItem current = new OddsItem(datum);
			OddsItem.setHomeColor(current, textColor);
			OddsItem.setAwayColor(current, textColor);
			OddsItem.setHomeKellyColor(current, textColor);
			OddsItem.setAwayKellyColor(current, textColor);
			// Equal values keep the textColor set above.
			if (item != null) {
				float home = datum.getHome();
				float home2 = item.data.getHome();
				float away = datum.getAway();
				float away2 = item.data.getAway();
				if (home > home2) {
					OddsItem.setHomeColor(current, riseColor);
				} else if (home < home2) {
					OddsItem.setHomeColor(current, fallColor);
				}
				if (away > away2) {
					OddsItem.setAwayColor(current, riseColor);
				} else if (away < away2) {
					OddsItem.setAwayColor(current, fallColor);
				}
			}
			// Unlike the odds, the Kelly marking looks only at the current entry.
			if (datum.getHome_k() >= 1) {
				OddsItem.setHomeKellyColor(current, riseColor);
			}
			if (datum.getAway_k() >= 1) {
				OddsItem.setAwayKellyColor(current, riseColor);
			}
			list.add(current);
			item = current;
		}
		// list is in reverse order here; buildItems reverses it back.
		return buildItems(list);
	}

	public final int halfTimeColor = AndroidUtils.getColor(R.color.match_blue_color);

	private void bindDate(View view, String date) {
		if (!TextUtils.isEmpty(date)) {
			ViewBinder.setVisibility(view, R.id.tv_item_date, View.VISIBLE);
			// Dates containing this marker text get halfTimeColor.
			if (date.contains("中场")) {
				ViewBinder.setTextAndColor(view, R.id.tv_item_date, date, halfTimeColor);
			} else {
				ViewBinder.setTextAndColor(view, R.id.tv_item_date, date, textColor);
			}
		} else {
			// INVISIBLE keeps the date's space, so the other row columns do not shift.
			ViewBinder.setVisibility(view, R.id.tv_item_date, View.INVISIBLE);
		}
	}

	/**
	 * Restores the original order; entries with zd == 1 go only into the full list.
	 */
	private boolean buildItems(List<OddsItem> oddsList) {
		filterList.clear();
		allList.clear();
		if (!AndroidUtils.isListEmpty(oddsList)) {
			int size = oddsList.size();
			for (int i = size - 1; i >= 0; i--) {
				OddsItem oddsItem = oddsList.get(i);
				BasketballEuropeOddsDetailEntity.BasketballEuropeOddsDetailItemData data = OddsItem.getData(oddsItem);
				// Items without data are left out of both lists.
				if (data == null) {
					continue;
				}
				if (data.getZd() != 1) {
					filterList.add(oddsItem);
				}
				allList.add(oddsItem);
			}
		}
		refreshList();
		// True whenever any item had data, even when every entry was filtered out and the default
		// view is empty.
		return !AndroidUtils.isListEmpty(allList);
	}

	private void refreshList() {
		if (showAll) {
			setData(allList);
		} else {
			setData(filterList);
		}
	}

	/**
	 * Pairs one raw entry with the colors computed for it in setOddsList. Static accessors reach
	 * the fields, which are also public.
	 */
	public static class OddsItem {

		public OddsItem(BasketballEuropeOddsDetailEntity.BasketballEuropeOddsDetailItemData data) {
			this.data = data;
		}

		public BasketballEuropeOddsDetailEntity.BasketballEuropeOddsDetailItemData data;
		/**
		 * Text colors of the home and away odds and Kelly index values
		 */
		public int homeColor, awayColor, homeKellyColor, awayKellyColor;

		public static BasketballEuropeOddsDetailEntity.BasketballEuropeOddsDetailItemData getData(OddsItem item) {
			return item.data;
		}

		public static int getHomeColor(OddsItem item) {
			return item.homeColor;
		}

		public static int getAwayColor(OddsItem item) {
			return item.awayColor;
		}

		public static int getHomeKellyColor(OddsItem item) {
			return item.homeKellyColor;
		}

		public static int getAwayKellyColor(OddsItem item) {
			return item.awayKellyColor;
		}

		/**
		 * The returned color is ignored by every caller shown.
		 */
		public static int setHomeColor(OddsItem item, int color) {
			item.homeColor = color;
			return color;
		}

		public static int setAwayColor(OddsItem item, int color) {
			item.awayColor = color;
			return color;
		}

		public static int setHomeKellyColor(OddsItem item, int color) {
			item.homeKellyColor = color;
			return color;
		}

		public static int setAwayKellyColor(OddsItem item, int color) {
			item.awayKellyColor = color;
			return color;
		}
	}

}
