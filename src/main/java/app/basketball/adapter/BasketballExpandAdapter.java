/*
 * Drives an expandable list of basketball match groups whose children are match rows, bound by
 * BasketballRowBinder, and date split rows. matchPositions maps each match id in selectedGroup to
 * its group and child index. It is rebuilt after setData, updateData, addGroup and additions to
 * the selected group, so applyLiveUpdates can find an entity by id, update it in place, re-sort
 * the group with MatchTimeComparator and redraw. MatchItemBinder highlights hinted matches and
 * runs a countdown that requestLiveUpdate starts and refreshLive cancels. The sticky header
 * mirrors each group's title, subtitle and expand icon.
 */
package app.basketball.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.MatchPosition;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballLiveEntity;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;
import com.privolix.mala.sports.score.match.model.custom.MatchResultSplitItem;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandableAdapter;
import app.match.helper.ScoreFormatter;
import app.score.list.BasketballRowBinder;
import app.score.list.MatchItemBinder;
import app.ui.binding.ViewBinder;
import app.ui.listener.PositionedClickListener;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 篮球赛程结果适配器
 */
public class BasketballExpandAdapter extends BaseExpandableAdapter implements
		StickyTopExpandableListView.StickyHeaderAdapter {
	/**
	 * getChildTypeCount reports 2, which covers TYPE_ITEM and TYPE_DATE; getChildView returns
	 * convertView untouched for any other type.
	 */
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_DATE = 1;
	public static final int TYPE_UNUSED = 2;

	/**
	 * 比赛id与其位置的映射
	 */
	public HashMap<String, MatchPosition> matchPositions;
	/**
	 * 篮球主视图帮助类
	 */
	public final BasketballRowBinder itemHelper;

	/**
	 * 当前分组位置
	 */
	public int selectedGroup = -1;

	/**
	 * Exposed through getComparator; setSortType changes its mode in place.
	 */
	public final MatchTimeComparator comparator = new MatchTimeComparator();

	/**
	 * 项目视图显示逻辑辅助类
	 */
	public final MatchItemBinder presenter;

	/**
	 * While false, the next notifyDataSetChanged keeps the presenter's highlight; setMatchHints
	 * resets it to false after handing over new ids.
	 */
	public boolean notified = false;

	/**
	 * 比赛id
	 */
	public List<String> matchIds;

	/**
	 * The argument becomes the row binder's mode. rebuildPositions runs here with selectedGroup
	 * still -1, so it only creates the empty map that applyLiveUpdates reads.
	 */
	public BasketballExpandAdapter(int bifenFragmentDanChang) {
		super(null, null);
		int mode = bifenFragmentDanChang;
		itemHelper = new BasketballRowBinder(inflater, mode);

		// 初始化刷新调度帮助类
		presenter = new MatchItemBinder(this);
		// 构造比赛位置表
		rebuildPositions();
	}

	/**
	 * Returns true as soon as any non-null child's match state passes
	 * ScoreFormatter.isPeriodState; a missing or empty group gives false.
	 */
	private boolean hasLiveMatch() {
		List<BaseTypeItem> children = getChildren(selectedGroup);
		if (children == null || children.size() <= 0) {
			return false;
		}

		int count = children.size();

		for (int i = 0; i < count; i++) {
			MatchItemBinder.BasketballItem data = (MatchItemBinder.BasketballItem) children
					.get(i);
			if (data == null) {
				continue;
			}

			if (ScoreFormatter.isPeriodState(data.entity.getMatchState())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The table covers only the selected group and is cleared first, so ids from other groups are
	 * never found. If two children share an id, the later index wins.
	 */
	private void rebuildPositions() {
		if (matchPositions == null) {
			matchPositions = new HashMap<String, MatchPosition>();
		}
		matchPositions.clear();

		// 构造比赛位置表
		if (selectedGroup == -1) {
			return;
		}
		final int count = getChildrenCount(this.selectedGroup);
		for (int index = 0; index < count; ++index) {
			MatchItemBinder.BasketballItem item = (MatchItemBinder.BasketballItem) getChild(
					this.selectedGroup, index);
			if (item == null || item.entity == null) {
				continue;
			}
			BasketballEntity f = item.entity;
			matchPositions.put(f.getMatchId(), new MatchPosition(
					this.selectedGroup, index));
		}
	}

	@Override
	public void toggleChild(int newIndex, int oldIndex) {
		super.toggleChild(newIndex, oldIndex);
		// Keeps the row binder's selection in step with the base class.
		itemHelper.setSelection(newIndex, oldIndex);
	}

	@Override
	public void setData(List<BaseExpandGroup> newGroups,
			List<List<BaseTypeItem>> newChildren) {
		super.setData(newGroups, newChildren);
		rebuildPositions();
	}

	/**
	 * mode becomes both the comparator's sort mode (6, 7, or anything else for time) and the row
	 * binder's mode.
	 */
	public void setSortType(int mode) {
		if (comparator != null) {
			comparator.sortFlagValue = mode;
		}
		if (itemHelper != null) {
			itemHelper.setMode(mode);
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View rowView = convertView;
		int typeid = getChildType(groupPosition, childPosition);
		switch (typeid) {
		case TYPE_DATE:
			rowView = getDateView(groupPosition, childPosition, isLastChild,
					convertView, parent);
			break;

		case TYPE_ITEM:
			// Only a null convertView inflates the match row layout. When the child or its entity
			// is null, that view is returned unbound.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.bifen_basketball_list_item, parent, false);
			}
			rowView = convertView;
			BaseTypeItem data = getChild(groupPosition, childPosition);
			if (data == null) {
				break;
			}
			BasketballEntity season = ((MatchItemBinder.BasketballItem) data).entity;
			if (season == null) {
				break;
			}
			rowView = itemHelper.getRowView(groupPosition, childPosition,
					rowView, parent, season);
			break;
		}
		return rowView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.match_result_list_group,
					null);
		}
		if (group != null) {
			ViewBinder.setTextString(convertView, R.id.title, group.title);
			ViewBinder.setTextOrHide(convertView, R.id.subtitle, group.subTitle);
			final IconTextView icon = (IconTextView) ViewBinder
					.findCachedView(convertView, R.id.expand);
			if (null != icon) {
				if (group.isExpand) {
					icon.setIconText(R.string.ic_group_expand);
					icon.setTextSize(expandIconTextSize);
				} else {
					icon.setIconText(R.string.ic_group_close);
					icon.setTextSize(closeIconTextSize);
				}
			}
		}
		return convertView;
	}

	/**
	 * Does not rebuild matchPositions, so the table keeps the earlier group until the next data
	 * change or live update.
	 */
	public void setPresenterGroup(int groupPosition) {
		this.selectedGroup = groupPosition;
		if (presenter != null) {
			presenter.setFirstGroup(groupPosition);
		}
	}

	public void requestLiveUpdate() {
		// The countdown starts only when a group is selected and holds at least one match in a
		// period state.
		if (selectedGroup < 0) {
			return;
		}

		if (!hasLiveMatch()) {
			return;
		}
		if (presenter == null) {
			return;
		}

		presenter.startCountDown();
	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing is skipped for exactly one call after notified becomes false. After
		// setMatchHints, the first notify keeps the new highlight and the next one clears it.
		if (this.notified) {
			if (presenter != null) {
				presenter.clearHighlight();
			}
		} else {
			this.notified = true;
		}
		super.notifyDataSetChanged();
	}

	@Override
	public void updateHeader(StickyTopExpandableListView listView,
			View headerView, int groupPosition, int childPosition,
			int firstVisibleItem, boolean previewsHidden) {
		if (headerView == null) {
			return;
		}
		final NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
		if (group != null) {
			ViewBinder.setCharSequenceOrHide(headerView, R.id.title, group.title);
			ViewBinder.setTextOrHide(headerView, R.id.subtitle, group.subTitle);
		}
		final IconTextView icon = (IconTextView) ViewBinder
				.findCachedView(headerView, R.id.expand);
		if (null != icon) {
			// The header icon follows previewsHidden, not the group's isExpand flag.
			if (previewsHidden) {
				icon.setIconText(R.string.ic_group_expand);
				icon.setTextSize(expandIconTextSize);
			} else {
				icon.setIconText(R.string.ic_group_close);
				icon.setTextSize(closeIconTextSize);
			}
		}
	}

	/**
	 * 更新直播数据
	 *
	 * @param live_data
	 *            直播集合
	 */
	public void applyLiveUpdates(List<BasketballLiveEntity> live_data) {
		final int size = live_data.size();
		for (int i = 0; i < size; i++) {
			final BasketballLiveEntity entity = live_data.get(i);
			String matchId = entity.getMatchId();
			// An empty id ends the loop, so entries after it are not applied.
			if (TextUtils.isEmpty(matchId)) {
				break;
			}

			// Ids missing from the table, such as matches outside the selected group, are ignored.
			if (matchPositions.containsKey(matchId)) {
				MatchPosition position = matchPositions.get(matchId);
				if (position == null) {
					continue;
				}
				MatchItemBinder.BasketballItem item = (MatchItemBinder.BasketballItem) getChild(
						position.groupPosition, position.childPosition);
				if (item == null) {
					continue;
				}

				if (item.entity == null) {
					continue;
				}

				item.entity.updateLiveProperty(entity);
			}
		}
		// Positions are rebuilt after sortGroup so the table follows the group's order after
		// the refresh. This runs whenever the list is non-empty, even if no id matched.
		if (size > 0) {
			sortGroup(selectedGroup);
			rebuildPositions();
			refreshAll();
		}
	}

	@Override
	public Comparator<BaseTypeItem> getComparator() {
		return comparator;
	}

	public void refreshAll() {
		// Calls the base notify directly, so unlike notifyDataSetChanged it never clears
		// highlights. It does nothing on an empty adapter.
		if (!isEmpty()) {
			super.notifyDataSetChanged();
		}
	}

	public void refreshLive() {
		if (presenter != null) {
			presenter.cancelCountDown();
		}
	}

	private View getDateView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.match_result_list_date_item, parent, false);
		}
		Object child = getChild(groupPosition, childPosition);
		// Children that are not split items leave the recycled date text as it was.
		if (child instanceof MatchResultSplitItem) {
			MatchResultSplitItem item = (MatchResultSplitItem) child;
			if (item != null) {
				ViewBinder.setTextString(convertView, R.id.date, item.date);
			}
		}
		return convertView;
	}

	public void attachListView(ExpandableListView listView) {
		bindListView(listView);
		if (presenter != null) {
			presenter.setListView(listView);
		}
	}

	@Override
	public void setItemClickCallback(PositionedClickListener.ItemClickCallback itemClickCallback) {
		super.setItemClickCallback(itemClickCallback);
		// Match rows are bound by itemHelper, so the callback must reach it as well as the base
		// class.
		itemHelper.setClickListener(itemClickCallback);
	}

	/**
	 * Opens or closes each group of the list as its isExpand flag says, then redraws.
	 */
	public void refreshGroups() {
		if (listView != null) {
			for (int i = 0; i < getGroupCount(); i++) {
				BaseExpandGroup group = getGroup(i);
				// A null group takes the expand branch.
				if (group != null && !group.isExpand) {
					listView.collapseGroup(i);
				} else {
					listView.expandGroup(i);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setMatchHints(List<MatchHint> matchHints) {
		// A null or empty hint list leaves the current ids and highlight unchanged.
		if (matchHints == null) {
			return;
		}

		if (matchHints.size() <= 0) {
			return;
		}

		if (this.matchIds == null) {
			this.matchIds = new ArrayList<String>();
		}
		this.matchIds.clear();
		// Redraws before the new ids reach the presenter, without clearing highlights.
		this.refreshAll();

		final int size = matchHints.size();
		for (int i = 0; i < size; i++) {
			final MatchHint hint = matchHints.get(i);
			this.matchIds.add(hint.matchId);
		}

		if (this.presenter != null) {
			this.presenter.setHighlightIds(this.matchIds);
		}

		this.notified = false;
	}

	@Override
	public void addChild(int groupPosition, BaseTypeItem data) {
		super.addChild(groupPosition, data);
		// Only additions to the selected group shift the indices stored in matchPositions.
		if (groupPosition == selectedGroup) {
			rebuildPositions();
		}
	}

	@Override
	public void addGroup(BaseExpandGroup group,
			List<BaseTypeItem> children) {
		super.addGroup(group, children);
		rebuildPositions();
	}

	@Override
	public void updateData(List<BaseExpandGroup> newGroups,
			List<List<BaseTypeItem>> newChildren) {
		super.updateData(newGroups, newChildren);
		rebuildPositions();
	}

	@Override
	public void addChildren(int groupPosition,
			List<BaseTypeItem> newChildren) {
		super.addChildren(groupPosition, newChildren);
		if (groupPosition == selectedGroup) {
			rebuildPositions();
		}
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	public static class MatchTimeComparator implements Comparator<BaseTypeItem> {
		/**
		 * 排序方式
		 */
		public int sortFlagValue = 5;

		@Override
		public int compare(BaseTypeItem lt, BaseTypeItem rt) {
			BasketballEntity l = ((MatchItemBinder.BasketballItem) lt).entity;
			BasketballEntity r = ((MatchItemBinder.BasketballItem) rt).entity;

			// sortFlag is the primary key in every mode. The secondary key depends on
			// sortFlagValue, whose default of 5 falls through to match time.
			final int sortDatabaseId = compareSortFlag(l, r);
			int value = sortDatabaseId;

			switch (sortFlagValue) {
			case 6:// 按编号排序
				// Different weeks go through compareWeekOrder; within the same week, lottery
				// numbers 3 and 7 give -4, so 3 comes first.
				if (sortDatabaseId == 0) {
					if (l.getSortByMatchLotteryWeek() != r
							.getSortByMatchLotteryWeek()) {
						value = compareWeekOrder(l.getSortByMatchLotteryWeek(),
								r.getSortByMatchLotteryWeek());
					} else {
						value = l.getSortByMatchLotteryNumber()
								- r.getSortByMatchLotteryNumber();
					}

				}
				break;
			case 7:// 按场次排序
				if (sortDatabaseId == 0) {
					// Sessions 5 and 2 give 3, so session 2 sorts first.
					value = l.getSortByDanChangSession()
							- r.getSortByDanChangSession();
				}
				break;
			default:
				if (sortDatabaseId == 0) {
					value = Long.compare(l.getMatchTime(), r.getMatchTime());
				}
				break;
			}
			// The raw difference goes through AndroidUtils.sign before it is returned.
			return AndroidUtils.sign(value);
		}

		/**
		 * Primary key for every sort mode. A finish time other than the -100 sentinel counts as
		 * just finished while it is within 30 s (30000 ms) of DateUtil.currentServerMillis(), and
		 * such an entity sorts as if its flag were 0. Example: flags 3 and 1, with the left one
		 * finished 10 s earlier, give 0 - 1 = -1, so the left entity comes first.
		 */
		public int compareSortFlag(BasketballEntity l, BasketballEntity r) {
			int a = l.getSortFlag();

			if (l.getFinishTime() != -100L) {
				if ((DateUtil.currentServerMillis() - l.getFinishTime()) <= 30000L) {
					a = 0;
				} else {
					// After the window, the entity's finish time is reset to -100, so later
					// comparisons skip the time check and use its plain sort flag.
					l.setFinishTime(-100L);
				}
			}
			int b = r.getSortFlag();
			if (r.getFinishTime() != -100L) {
				if ((DateUtil.currentServerMillis() - r.getFinishTime()) <= 30000L) {
					b = 0;
				} else {
					r.setFinishTime(-100L);
				}
			}
			return a - b;
		}

		/**
		 * A week of 1 or 2 is remapped (1 becomes 8 and 2 becomes 9) when the other value is at
		 * least 6. Otherwise the raw values are subtracted. Example: l = 6 and r = 1 give
		 * 6 - 8 = -2, so week 6 sorts before week 1.
		 */
		public int compareWeekOrder(int l, int r) {
			// The starting 9s are overwritten in every branch. With l = 1 and r = 7, a becomes 8
			// and the result is 1, so week 7 sorts before week 1. With l = 3 and r = 1, both stay
			// raw and the result is 2.
			int a = 9;
			int b = 9;
			if (l >= 6) {
				a = l;
				if (r > 2) {
					b = r;
				} else {
					switch (r) {
					case 1:
						b = 8;
						break;
					case 2:
						b = 9;
						break;
					default:
						b = r;
						break;
					}
				}
			} else {
				b = r;
				if (r < 6 || l > 2) {
					a = l;
				} else {
					switch (l) {
					case 1:
						a = 8;
						break;
					case 2:
						a = 9;
						break;
					default:
						a = l;
						break;
					}
				}
			}
			return a - b;
		}
	}

}
