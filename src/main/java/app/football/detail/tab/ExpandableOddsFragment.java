/*
 * Abstract base for odds tabs that show grouped rows in an expandable list with a sticky header.
 * Subclasses provide the adapter through createAdapter, and requestData is called both from
 * onDataReady and from a tap on the empty view. expandOrRefresh expands every group the first time
 * data is present and afterwards only redraws. The expanded flag records which of those two cases
 * applies, and resetExpanded clears it so the next call expands again. isListAtTop reports whether
 * the list is scrolled to its start, and isEmpty treats a missing adapter or zero groups as empty.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.util.ScreenUtils;
import app.ui.adapter.BaseExpandAdapter;

/**
 * 可展开的指数
 */
public abstract class ExpandableOddsFragment extends BaseFootballTabFragment {
	public StickyTopExpandableListView listView;
	public BaseExpandAdapter adapter;
	/**
	 * True once expandOrRefresh has expanded the groups; false before that and after
	 * resetExpanded.
	 */
	public boolean expanded;
	/**
	 * 空页面提示文字
	 */
	public TextView emptyText;

	/**
	 * 创建列表适配器
	 */
	public abstract BaseExpandAdapter createAdapter(FootballDetailActivity.MatchDisplayData matchData);

	@Override
	public boolean isListAtTop() {
		if (listView == null) {
			return false;
		}
		boolean atTop = false;
		int top = 0;
		// With no child views the offset starts at 0, so an empty list counts as at the top only
		// when its top padding is under 3.
		if (listView.getChildAt(0) != null) {
			top = listView.getChildAt(0).getTop();
		}
		// Distance of the first child from the list's top padding. With padding 10 and child top
		// 12 the distance is 2, which is under the tolerance of 3, so the list counts as at the
		// top.
		top = Math.abs(top - listView.getListPaddingTop());
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		if (firstVisiblePosition == 0 && top < 3) {
			atTop = true;
		}
		return atTop;
	}

	@Override
	public void onDataReady() {
		requestData();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		if (adapter == null || adapter.getGroupCount() <= 0) {
			return true;
		}
		return false;
	}

	public int getHeaderLayoutId() {
		return R.layout.match_list_analyze_basic_group;
	}

	@Override
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 首次展开全部分组，已展开则刷新数据
	 */
	public void expandOrRefresh() {
		// Nothing happens while the adapter is missing or empty. The flag therefore stays false,
		// and the first call after data arrives performs the expansion.
		if (adapter != null && !adapter.isEmpty()) {
			if (!expanded) {
				adapter.expandGroups(listView);
				expanded = true;
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void resetExpanded() {
		this.expanded = false;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View contentView = createView(R.layout.match_detail_expand_list,
				inflater, container, null, null, null);
		listView = (StickyTopExpandableListView) contentView.findViewById(R.id.listview);
		listView.setFocusable(false);
		listView.setGroupIndicator(null);
		View headerView = inflater.inflate(getHeaderLayoutId(), null);
		// The sticky header is set only when the list has no header views yet.
		if (listView.getHeaderViewsCount() <= 0) {
			listView.setStickyHeaderView(headerView);
		}
		listView.enableRightOnlyExpand(false);
		// An adapter kept from an earlier view creation is reused, so its data survives when the
		// view is rebuilt.
		if (adapter == null) {
			adapter = createAdapter(matchData);
		}
		listView.setAdapter(adapter);
		// Users cannot collapse groups once they are expanded.
		listView.setCanCollapse(false);

		View viewEmpty = contentView.findViewById(R.id.empty_view);
		emptyText = (TextView) contentView.findViewById(R.id.tv_empty);
		if (viewEmpty != null) {
			ImageView imageView = (ImageView) viewEmpty.findViewById(R.id.iv_empty_view);
			imageView.setImageResource(R.drawable.empty_football);
			View contentLayout = viewEmpty.findViewById(R.id.empty_content);
			if (contentLayout != null) {
				// Converts 120 sp to pixels and applies it as bottom padding, which raises the
				// empty content on screen.
				contentLayout.setPadding(0, 0, 0, ScreenUtils.spToPxRounded(120.0F));
			}

			viewEmpty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the empty view retries the request.
					requestData();
				}
			});
			listView.setEmptyView(viewEmpty);
		}
		return contentView;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View arg0) {

	}
}
