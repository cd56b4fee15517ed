/*
 * Feeds a sticky-header expandable list of football matches whose children are match rows or date
 * separator rows. Only the group named by expandedGroup is indexed in matchPositions, by match ID.
 * Live-score and immediate-handicap batches look matches up there, update their entities in place,
 * re-sort that group with MatchComparator, rebuild the index and notify. Each override that
 * replaces or adds data rebuilds the index after the base call. Highlighting of hinted matches and
 * the live countdown are handed to MatchItemBinder, and the dataChanged flag decides when a later
 * notify clears those highlights.
 */
package app.football.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.MatchPosition;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;
import com.privolix.mala.sports.score.football.model.entity.FootballImmediateHandicapEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveEntity;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;
import com.privolix.mala.sports.score.match.model.custom.MatchResultSplitItem;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandableAdapter;
import app.score.list.MatchItemBinder;
import app.score.list.FootballPressAdapter;
import app.match.helper.MatchTextHelper;
import app.ui.listener.PositionedClickListener;
import app.ui.binding.ViewBinder;
import app.util.DateUtil;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 足球数据适配器
 */
public class FootballScoreAdapter extends BaseExpandableAdapter implements StickyTopExpandableListView.StickyHeaderAdapter {
    /**
     * Child view types 0 and 1 fall inside the count of 2 that getChildTypeCount reports, which
     * the list needs to recycle views by type.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_DATE = TYPE_ITEM + 1;
    public static final int TYPE_HEADER = TYPE_DATE + 1;
    public final MatchItemBinder presenter;
    public final FootballPressAdapter itemRenderer;

    /**
     * Kept in step with sortComparator.sortType by setSortType; 5 is neither 6 nor 7, so the
     * comparator orders by match time.
     */
    public int sortType = 5;
    /**
     * -1 means no group is expanded: rebuildPositions then leaves matchPositions empty, so live
     * pushes update nothing.
     */
    public int expandedGroup = -1;

    public FootballScoreAdapter(int liveType) {
        super(null, null);
        // Runs while expandedGroup is still -1, so it only creates the empty map; this makes
        // matchPositions non-null before any update method calls containsKey on it.
        rebuildPositions();
        this.presenter = new MatchItemBinder(this);
        this.itemRenderer = new FootballPressAdapter(AndroidUtils.getLayoutInflater(), liveType);
    }

    /**
     * 比赛ID到列表位置的索引
     */
    public HashMap<String, MatchPosition> matchPositions;

    /**
     * 重新生成比赛的索引
     */
    private void rebuildPositions() {
        if (matchPositions == null) {
            matchPositions = new HashMap<>();
        }
        // matchPositions holds entries only for the expanded group's children, and when two
        // children share a match ID the later child's position wins. Clearing before refilling
        // drops positions left from an earlier group or order, so a push never lands on a row that
        // has since moved.
        matchPositions.clear();
        if (expandedGroup == -1) {
            return;
        }
        final int count = getChildrenCount(expandedGroup);
        for (int i = 0; i < count; ++i) {
            // Example: with expandedGroup 2 and three children, their IDs map to (2,0), (2,1) and
            // (2,2); a null child or an item without an entity gets no entry.
            FootballEntityItem item = (FootballEntityItem) getChild(expandedGroup, i);
            if (item == null) {
                continue;
            }
            FootballEntity entity = item.entity;
            if (entity != null) {
                matchPositions.put(entity.getMatchId(), new MatchPosition(expandedGroup, i));
            }

        }
    }

    /**
     * 刷新即时盘口数据
     */
    public void updateImmediateHandicap(List<FootballImmediateHandicapEntity.FootballImmediateHandicapItem> list) {
        // The list must not be null; an empty list changes nothing and skips the re-sort and
        // notify.
        final int length = list.size();
        for (int i = 0; i < length; i++) {
            FootballImmediateHandicapEntity.FootballImmediateHandicapItem item = list.get(i);
            String matchId = item.getMatchId();
            // Items with an empty ID, or an ID outside the expanded group, are skipped.
            if (!TextUtils.isEmpty(matchId) && matchPositions.containsKey(matchId)) {
                final MatchPosition index = matchPositions.get(matchId);
                if (index == null) {
                    continue;
                }
                FootballEntityItem footballEntityItem = (FootballEntityItem) getChild(index.groupPosition, index.childPosition);
                if (footballEntityItem == null) {
                    continue;
                }
                FootballEntity entity = footballEntityItem.entity;
                if (entity != null) {
                    entity.updateImmediateHandicapData(item);
                }
            }
        }
        // The updated entities can now compare differently, so the group is re-sorted. The index
        // must be rebuilt after that sort, or the next batch would update whichever rows now sit
        // at the old positions.
        if (length > 0) {
            sortGroup(expandedGroup);
            rebuildPositions();
            // notifyIfNotEmpty calls the base notifyDataSetChanged directly, so these refreshes
            // bypass this class's override and leave the highlight state alone.
            notifyIfNotEmpty();
        }
    }

    /**
     * Same flow as updateImmediateHandicap, but copies live properties into each matched entity;
     * the list must not be null.
     */
    public void updateLiveMatches(List<FootballLiveEntity> matchList) {
        int length = matchList.size();
        for (int i = 0; i < length; i++) {
            FootballLiveEntity income = matchList.get(i);
            String matchId = income.getMatchId();
            if (!TextUtils.isEmpty(matchId) && matchPositions.containsKey(matchId)) {
                final MatchPosition index = matchPositions.get(matchId);
                if (index == null) {
                    continue;
                }
                final FootballEntityItem item = (FootballEntityItem) getChild(index.groupPosition, index.childPosition);
                if (item != null) {
                    final FootballEntity entity = item.entity;
                    if (entity != null) {
                        entity.updateLiveProperty(income);
                    }
                }
            }
        }
        if (length > 0) {
            sortGroup(expandedGroup);
            rebuildPositions();
            notifyIfNotEmpty();
        }
    }

    /**
     * The comparator reads its own sortType field, so both copies are set. Nothing is re-sorted
     * here; the new order shows on the next sortGroup call.
     */
    public void setSortType(int type) {
        if (sortComparator != null) {
            sortComparator.sortType = type;
        }
        this.sortType = type;
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {
        View view = convertView;
        // TYPE_ITEM rows are filled by itemRenderer, but when the child or its entity is null the
        // inflated or recycled view is returned unfilled; any other type returns convertView as
        // given.
        switch (getChildType(groupPosition, childPosition)) {
            case TYPE_ITEM:
                view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.bifen_football_list_item, parent, false);
                }
                BaseTypeItem typeItem = getChild(groupPosition, childPosition);
                if (typeItem == null) {
                    break;
                }
                FootballEntity entity = ((FootballEntityItem) typeItem).entity;
                if (entity == null) {
                    break;
                }
                view = itemRenderer.getView(groupPosition, childPosition, view, parent, entity);
                break;
            case TYPE_DATE:
                view = createDateView(groupPosition, childPosition, isLastChild, convertView, parent);
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The expand icon and its text size follow the group's own isExpand flag, not the
        // isExpanded argument.
        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        View view;
        view = convertView == null ? inflater.inflate(R.layout.match_result_list_group, null) : convertView;
        if (group != null) {
            ViewBinder.setTextString(view, R.id.title, group.title);
            ViewBinder.setTextOrHide(view, R.id.subtitle, group.subTitle);
            IconTextView expand = (IconTextView) ViewBinder.findCachedView(view, R.id.expand);
            if (expand != null) {
                if (group.isExpand) {
                    expand.setIconText(R.string.ic_group_expand);
                    expand.setTextSize(expandIconTextSize);
                } else {
                    expand.setIconText(R.string.ic_group_close);
                    expand.setTextSize(closeIconTextSize);
                }
            }
        }
        return view;
    }

    /**
     * Only stores the index and tells the presenter; matchPositions keeps describing the previous
     * group until a data-setting override or a push batch rebuilds it.
     */
    public void setExpandedGroup(int index) {
        this.expandedGroup = index;
        if (presenter != null) {
            presenter.setFirstGroup(index);
        }
    }

    public void notifyIfNotEmpty() {
        // When the adapter reports empty, no notification is sent.
        if (!isEmpty()) {
            super.notifyDataSetChanged();
        }
    }

    private boolean hasLiveMatch() {
        // Returns true at the first child whose match state is first half or second half; a group
        // with no children gives false.
        List<BaseTypeItem> items = getChildren(expandedGroup);
        if (items != null && items.size() > 0) {
            for (int i = 0, count = items.size(); i < count; i++) {
                FootballEntityItem item = (FootballEntityItem) items.get(i);
                if (item != null) {
                    int matchStatus = item.entity.getMatchState();
                    if (matchStatus == MatchTextHelper.STATUS_FIRST_HALF ||
                            matchStatus == MatchTextHelper.STATUS_SECOND_HALF) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 刷新比赛的状态
     */
    public void refreshLiveState() {
        // The countdown is started only when a group is expanded and holds at least one match in a
        // half; otherwise the presenter is not called.
        if (expandedGroup < 0) {
            return;
        }
        if (!hasLiveMatch()) {
            return;
        }
        if (presenter != null) {
            presenter.startCountDown();
        }
    }

    /**
     * Reused list of hinted match IDs: setMatchHints clears and refills this same object each time
     * and hands it to the presenter.
     */
    public List<String> mLastMatchIds;

    /**
     * When true, the next notifyDataSetChanged through this class clears highlights first.
     * setMatchHints leaves it false, so the first notify after new hints keeps them and only sets
     * the flag, and the second clears them.
     */
    public boolean dataChanged = false;

    @Override
    public void notifyDataSetChanged() {
        if (dataChanged) {
            if (presenter != null) {
                presenter.clearHighlight();
            }
        } else {
            dataChanged = true;
        }
        super.notifyDataSetChanged();
    }

    /**
     * 设置需要提示的比赛ID
     */
    public void setMatchHints(List<MatchHint> hints) {
        // A null or empty hint list does nothing, so earlier highlights stay.
        if (hints != null && hints.size() > 0) {
            if (mLastMatchIds == null) {
                mLastMatchIds = new ArrayList<>();
            }
            mLastMatchIds.clear();
            // Notifying before the new IDs reach the presenter clears the old highlights if
            // dataChanged is already true, so the new set starts clean.
            notifyDataSetChanged();
            int length = hints.size();
            for (int i = 0; i < length; i++) {
                mLastMatchIds.add(hints.get(i).matchId);
            }
            if (presenter != null) {
                presenter.setHighlightIds(mLastMatchIds);
            }
            // Resetting the flag last lets the highlights just set survive the next
            // notifyDataSetChanged.
            dataChanged = false;
        }
    }

    @Override
    public void addChild(int position, BaseTypeItem item) {
        super.addChild(position, item);
        // Children added to another group do not shift the expanded group's positions, so only
        // that group triggers a rebuild.
        if (position == expandedGroup) {
            rebuildPositions();
        }
    }

    @Override
    public void addGroup(BaseExpandGroup group, List<BaseTypeItem> data) {
        super.addGroup(group, data);
        // Rebuilt after the base call, as in setData and updateData, so the index matches the new
        // data.
        rebuildPositions();
    }

    @Override
    public void setData(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> container) {
        super.setData(groups, container);
        rebuildPositions();
    }

    @Override
    public void addChildren(int position, List<BaseTypeItem> data) {
        super.addChildren(position, data);
        if (position == expandedGroup) {
            rebuildPositions();
        }
    }

    @Override
    public void setItemClickCallback(PositionedClickListener.ItemClickCallback clickCallback) {
        super.setItemClickCallback(clickCallback);
        // The same callback is also handed to itemRenderer as its collect listener, so it receives
        // clicks from both sources.
        itemRenderer.setCollectListener(clickCallback);
    }

    @Override
    public void updateHeader(StickyTopExpandableListView listView,
                             View header,
                             int firstVisibleGroup,
                             int groupPosition,
                             int flag,
                             boolean expanded) {
        if (header == null) {
            return;
        }
        // Title and subtitle come from the first visible group, while the icon follows the
        // expanded argument rather than the group's isExpand flag used in getGroupView.
        final NormalExpandGroup group = (NormalExpandGroup) getGroup(firstVisibleGroup);
        if (group != null) {
            ViewBinder.setCharSequenceOrHide(header, R.id.title, group.title);
            ViewBinder.setTextOrHide(header, R.id.subtitle, group.subTitle);
        }
        IconTextView expand = (IconTextView) ViewBinder.findCachedView(header, R.id.expand);
        if (null != expand) {
            if (expanded) {
                expand.setIconText(R.string.ic_group_expand);
                expand.setTextSize(expandIconTextSize);
            } else {
                expand.setIconText(R.string.ic_group_close);
                expand.setTextSize(closeIconTextSize);
            }
        }
    }

    public void resetPresenter() {
        if (presenter != null) {
            // Stops the presenter's countdown; refreshLiveState starts it again.
            presenter.cancelCountDown();
        }
    }

    public int getSortType() {
        return sortType;
    }

    private View createDateView(int groupPosition,
                                int childPosition,
                                boolean isLastChild,
                                View convertView,
                                ViewGroup parent) {
        View view;
        view = convertView != null ? convertView : inflater.inflate(R.layout.match_result_list_date_item, parent, false);

        Object item = getChild(groupPosition, childPosition);
        // Only MatchResultSplitItem children get their date written; any other child leaves a
        // recycled view's old text in place.
        if (item instanceof MatchResultSplitItem) {
            MatchResultSplitItem splitItem = (MatchResultSplitItem) item;
            if (splitItem != null) {
                ViewBinder.setTextString(view, R.id.date, splitItem.date);
            }
        }
        return view;
    }

    public void attachListView(ExpandableListView listView) {
        if (presenter != null) {
            presenter.setListView(listView);
        }
    }

    @Override
    public void updateData(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childrenSrc) {
        super.updateData(groups, childrenSrc);
        rebuildPositions();
    }

    @Override
    public Comparator<BaseTypeItem> getComparator() {
        // Always the same final sortComparator instance, so the change made by setSortType reaches
        // every later sort.
        return sortComparator;
    }

    public final MatchComparator sortComparator = new MatchComparator();

    /**
     * Orders matches first by compareFinishState, lower result first. Ties are then broken by the
     * sortType rule: 6 uses lottery week then lottery number, 7 uses the DanChang session, and any
     * other value uses match time. Calling compare can change entities, since compareFinishState
     * resets expired finish times.
     */
    public static class MatchComparator implements Comparator<BaseTypeItem> {
        public int sortType = 5;

        @Override
        public int compare(BaseTypeItem lhs, BaseTypeItem rhs) {
            final FootballEntity lhsEntity = ((FootballEntityItem) lhs).entity;
            final FootballEntity rhsEntity = ((FootballEntityItem) rhs).entity;
            int compareResult = compareFinishState(lhsEntity, rhsEntity);
            switch (sortType) {
                case 6:
                    if (compareResult == 0) {
                        if (lhsEntity.getSortByMatchLotteryWeek() != rhsEntity.getSortByMatchLotteryWeek()) {
                            // Example: weeks 7 and 1 go to compareLotteryWeek, where 1 counts as
                            // 8, giving -1, so the lhs match comes first.
                            compareResult = compareLotteryWeek(lhsEntity.getSortByMatchLotteryWeek(), rhsEntity.getSortByMatchLotteryWeek());
                        } else {
                            // Same week: the lower lottery number comes first, e.g. 3 and 5 give
                            // -2.
                            compareResult = lhsEntity.getSortByMatchLotteryNumber() - rhsEntity.getSortByMatchLotteryNumber();
                        }
                    }
                    break;
                case 7:
                    if (compareResult == 0) {
                        compareResult = lhsEntity.getSortByDanChangSession() - rhsEntity.getSortByDanChangSession();
                    }
                    break;
                default:
                    if (compareResult == 0) {
                        // Ties fall back to the natural order of getMatchTime.
                        compareResult = lhsEntity.getMatchTime().compareTo(rhsEntity.getMatchTime());
                    }
                    break;
            }
            // The int difference is widened to long before AndroidUtils.sign is applied.
            return AndroidUtils.sign((long) compareResult);
        }

        /**
         * 比较球赛的状态，已经完场的比赛自动往下放
         *
         * @param lhsEntity 要比较的一个实体类
         * @param rhsEntity 要比较的一个实体类
         */
        private int compareFinishState(FootballEntity lhsEntity, FootballEntity rhsEntity) {
            // A finish time other than -100 within 30 s (30000 ms) of DateUtil.currentServerMillis()
            // counts as flag 0. Example: finished at 1000, now 21000, so flag 0. Once past 30000, it
            // is reset to -100 and the entity uses its sort flag from then on.
            int lhs = lhsEntity.getSortFlag();
            if (lhsEntity.getFinishTime() != -100) {
                if ((DateUtil.currentServerMillis() - lhsEntity.getFinishTime()) <= 30000) {
                    lhs = 0;
                } else {
                    // Once -100 is set, later comparisons skip the time check for this entity;
                    // sorting therefore changes the entities it compares.
                    lhsEntity.setFinishTime(-100);
                }
            }
            int rhs =rhsEntity.getSortFlag();
            if (rhsEntity.getFinishTime() != -100) {
                if ((DateUtil.currentServerMillis() - rhsEntity.getFinishTime()) <= 30000) {
                    rhs = 0;
                } else {
                    rhsEntity.setFinishTime(-100);
                }
            }
            // A lower value sorts first: flags 2 and 0 give 2, so rhs goes ahead. Each side reads
            // currentServerMillis separately.
            return lhs - rhs;
        }

        /**
         * A week of 1 or 2 is remapped to 8 or 9 when the other week is 6 or more. Examples: week1 6,
         * week2 1 gives 6 - 8 = -2. week1 1, week2 6 gives 8 - 6 = 2. week1 1, week2 2 gives -1.
         * week1 4, week2 1 gives 3.
         */
        private int compareLotteryWeek(int week1, int week2) {
            // 另一方 >= 6 时，1、2 分别按 8、9 参与比较
            if (week1 >= 6) {
                // week2 values 3 to 5 skip the remap, so weeks 6 and 4 give 2.
                if (week2 <= 2) {
                    switch (week2) {
                        case 1:
                            week2 = 8;
                            break;
                        case 2:
                            week2 = 9;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Example: week1 2 and week2 7 turn week1 into 9 and give 2. A week of 0 or less
                // passes the <= 2 test but hits the default case and stays as it is.
                if (week2 >= 6 && week1 <= 2) {
                    switch (week1) {
                        case 1:
                            week1 = 8;
                            break;
                        case 2:
                            week1 = 9;
                            break;
                        default:
                            break;
                    }
                }
            }
            return week1 - week2;
        }
    }
}
