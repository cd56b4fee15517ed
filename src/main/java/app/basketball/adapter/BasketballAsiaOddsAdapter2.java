/*
 * Turns a list of basketball Asian handicap records into display rows and binds them to one row
 * layout. setEntity walks the records from last to first and colours each row's home odds,
 * handicap and away odds red, green or black against the record after it. It then passes the rows
 * to applyRows, which walks them backwards again and sorts them into allItems (zd not 1) and
 * changedItems (every row with data). refreshRows hands one of the two lists to setData according
 * to showOnlyChanged. bindItem draws the stored colours, the change type, and either the happen
 * time or the update time.
 */
package app.basketball.adapter;

import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAsiaOddsDetailEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAsiaOddsDetailEntity.BasketballAsiaOddsDetailItemData;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球亚盘数据适配器
 */
public class BasketballAsiaOddsAdapter2 extends
		SingleLayoutListAdapter<BasketballAsiaOddsAdapter2.OddsRow> {
	/** 亚盘数据 */
	public static class OddsRow {
		/**
		 * The record this row shows; applyRows drops rows whose data is null, and bindItem draws
		 * only the background for them.
		 */
		public BasketballAsiaOddsDetailItemData data;
		/**
		 * The three trend fields hold resolved colour ints, not directions: setEntity writes
		 * colorText, colorRed or colorGreen into each.
		 */
		public int homeTrend;
		public int oddsTrend;
		public int awayTrend;

		public OddsRow(BasketballAsiaOddsDetailItemData data) {
			this.data = data;
		}

		public static BasketballAsiaOddsDetailItemData getData(OddsRow row) {
			return row.data;
		}

		public static int getHomeTrend(OddsRow row) {
			return row.homeTrend;
		}

		public static int getAwayTrend(OddsRow row) {
			return row.awayTrend;
		}

		public static int getOddsTrend(OddsRow row) {
			return row.oddsTrend;
		}

		public static int setHomeTrend(OddsRow row, int color) {
			row.homeTrend = color;
			return color;
		}

		public static int setAwayTrend(OddsRow row, int color) {
			row.awayTrend = color;
			return color;
		}

		public static int setOddsTrend(OddsRow row, int color) {
			row.oddsTrend = color;
			return color;
		}

	}

	/** 为 true 时显示发生时间，否则显示更新时间 */
	public boolean expanded;

	/** 颜色--白色 */
	public final int colorWhite = AndroidUtils.getColor(R.color.white);
	/** 颜色--灰色 */
	public final int colorGrayBg = AndroidUtils
			.getColor(R.color.tem_gray_bg);

	/** 为 true 时显示全部项目，否则只显示 zd 不为 1 的项目 */
	public boolean showOnlyChanged = false;

	/** zd 不为 1 的项目集合 */
	public List<OddsRow> allItems = new ArrayList<OddsRow>();
	/** 全部有数据的项目集合 */
	public List<OddsRow> changedItems = new ArrayList<OddsRow>();
	/** 颜色--红色 */
	public final int colorRed = AndroidUtils
			.getColor(R.color.match_red_color);
	/** 颜色--绿色 */
	public final int colorGreen = AndroidUtils
			.getColor(R.color.match_green_color);
	/** 颜色--黑色 */
	public final int colorText = AndroidUtils.getColor(R.color.text_black_color);
	/** 颜色--蓝色 */
	public final int colorBlue = AndroidUtils.getColor(R.color.match_blue_color);

	public BasketballAsiaOddsAdapter2() {
		super(null);
	}

	/**
	 * 设置项目集合数据
	 * 
	 * @param items
	 *            项目集合
	 */
	private boolean applyRows(final List<OddsRow> items) {
		// Both lists are cleared first, so each call replaces the rows rather than adding to them.
		// allItems gets only rows whose zd is not 1, while changedItems gets every row with
		// non-null data.
		allItems.clear();
		changedItems.clear();

		if (!AndroidUtils.isListEmpty(items)) {
			// 逆向遍历
			for (int index = items.size() - 1; index >= 0; --index) {
				final OddsRow row = items.get(index);
				final BasketballAsiaOddsDetailItemData data = OddsRow
						.getData(row);
				if (data == null) {
					continue;
				}

				if(data.getZd()!=1){
					allItems.add(row);
				}

				changedItems.add(row);
			}
		}
		refreshRows();
		// True when at least one row had data, whichever list is currently shown.
		return !AndroidUtils.isListEmpty(changedItems);
	}

	/**
	 * 刷新项目数据
	 */
	private void refreshRows() {
		if (showOnlyChanged) {
			setData(changedItems);
		} else {
			setData(allItems);
		}
	}

	/**
	 * 设置时间显示方式
	 * 
	 * @param expanded
	 *            为 true 时显示发生时间
	 */
	public void setExpanded(boolean expanded) {
		// Only stores the flag; the date column changes when rows are next bound.
		this.expanded = expanded;
	}

	/**
	 * 设置是否显示全部项目
	 * 
	 * @param showOnlyChanged
	 *            是否显示全部项目
	 */
	public void setShowOnlyChanged(boolean showOnlyChanged) {
		this.showOnlyChanged = showOnlyChanged;
		// Swaps the shown list at once by handing the other list to setData.
		refreshRows();
	}

	@Override
	public void bindItem(int position, View container, OddsRow row) {
		// 设置每一项的背景颜色
		if (position % 2 == 0) {
			ViewBinder.setBackgroundColor(container, R.id.layout_item, colorWhite);
		} else {
			ViewBinder.setBackgroundColor(container, R.id.layout_item, colorGrayBg);
		}

		final BasketballAsiaOddsDetailItemData v = OddsRow.getData(row);
		// Without data the row keeps only its background colour.
		if (v == null) {
			return;
		}
		// 填充变盘类型数据
		if (TextUtils.isEmpty(v.getOdds_type())) {
			ViewBinder.setTextRes(container, R.id.tv_score, R.string.default_text);
		} else {
			ViewBinder.setTextString(container, R.id.tv_score, v.getOdds_type());
		}

		// 填充主队
		ViewBinder.setDecimalAndColor(container, R.id.tv_item_up, v.getHome_odds(),
				OddsRow.getHomeTrend(row));
		// 填充客队
		ViewBinder.setDecimalAndColor(container, R.id.tv_item_down, v.getAway_odds(),
				OddsRow.getAwayTrend(row));
		// 填充盘口
		ViewBinder.setTextFloatColor(container, R.id.tv_item_odds, v.getOdds(),
				OddsRow.getOddsTrend(row));

		if (expanded) {
			bindDate(container, v.getHappen_time());
		} else {
			bindDate(container, DateUtil.formatShortDateString(v.getUpdate_time()));
		}
	}

	/**
	 * 填充时间视图
	 * 
	 * @param container
	 *            父视图
	 * @param date
	 *            时间
	 */
	private void bindDate(final View container, String date) {
		// A date containing 中场 is drawn in blue and any other date in black. An empty date makes
		// the view INVISIBLE, so it still takes its space in the row.
		if (!TextUtils.isEmpty(date)) {
			ViewBinder.setVisibility(container, R.id.tv_item_date, View.VISIBLE);
			ViewBinder.setTextAndColor(container, R.id.tv_item_date, date,
					date.contains("中场") ? colorBlue : colorText);
		} else {
			ViewBinder.setVisibility(container, R.id.tv_item_date, View.INVISIBLE);
		}
	}

	/**
	 * 设置亚盘实体数据
	 * 
	 * @param entity
	 *            亚盘实体
	 */
	public boolean setEntity(BasketballAsiaOddsDetailEntity entity) {
		ArrayList<BasketballAsiaOddsDetailItemData> data = (ArrayList<BasketballAsiaOddsDetailItemData>) entity.getData();
		// A null or empty list returns false before applyRows, so the rows already shown stay as
		// they were.
		if (null == data || data.size() == 0) {
			return false;
		}
		BasketballAsiaOddsDetailItemData previous = null;

		List<OddsRow> dataList = new ArrayList<OddsRow>();
		// 从数组最后开始遍历，与上一条数据比较
		for (int index = data.size() - 1; index >= 0; --index) {
			BasketballAsiaOddsDetailItemData odds = data.get(index);
			// 数据
			OddsRow odd = new OddsRow(odds);
			// Every row starts black. The last record has no predecessor in this walk, so it
			// always stays black.
			OddsRow.setHomeTrend(odd, colorText);
			OddsRow.setOddsTrend(odd, colorText);
			OddsRow.setAwayTrend(odd, colorText);

			// previous is the record at index + 1, so each row is compared with the one after it.
			// Home odds of 0.90 against 0.85 turn red, 0.80 turns green, and an equal value stays
			// black.
			if (previous != null) {
				float homeOdds = odds.getHome_odds();
				float lastOdds = previous.getHome_odds();
				float odd_rate = odds.getOdds();
				float lastOddRate = previous.getOdds();
				float awayOdds = odds.getAway_odds();
				float lastAwayOdds = previous.getAway_odds();

				if (homeOdds > lastOdds) {
					OddsRow.setHomeTrend(odd, colorRed);
				} else if (homeOdds < lastOdds) {
					OddsRow.setHomeTrend(odd, colorGreen);
				}

				// The handicap trend comes from AndroidUtils.trendOf: RISE maps to red, LOWER to
				// green, and any other result stays black.
				FootballDetailActivity.OddsTrend radeTrend = AndroidUtils.trendOf(lastOddRate,
						odd_rate);
				if (radeTrend == FootballDetailActivity.OddsTrend.RISE) {
					OddsRow.setOddsTrend(odd, colorRed);
				} else if (radeTrend == FootballDetailActivity.OddsTrend.LOWER) {
					OddsRow.setOddsTrend(odd, colorGreen);
				}

				if (awayOdds > lastAwayOdds) {
					OddsRow.setAwayTrend(odd, colorRed);
				} else if (awayOdds < lastAwayOdds) {
					OddsRow.setAwayTrend(odd, colorGreen);
				}
			}
			dataList.add(odd);
			previous = odds;
		}

		return applyRows(dataList);

	}

	@Override
	public int getLayoutId() {
		return R.layout.item_basketball_asia_odds_detail;
	}
}
