/*
 * Drives a basketball match list. Rows are drawn by a BasketballCollectBinder, and highlight and
 * countdown state is kept by a BasketballStateBinder that is handed this adapter. Ordering comes
 * from MatchSortComparator through getComparator, and setSortType keeps its mode in step with the
 * renderer's. Highlight ids arrive through setMatchHints, and the hintsApplied flag lets them
 * survive the first refresh afterwards and clears them on the second. Auto-scroll starts a
 * countdown only when some row is in a period ScoreFormatter accepts.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;

import app.score.list.BasketballCollectBinder;
import app.score.list.BasketballStateBinder;
import app.ui.listener.ItemClickListener;
import app.match.helper.ScoreFormatter;
import app.util.AndroidUtils;
import app.util.DateUtil;

import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BasketballMatchAdapter extends BaseListAdapter<BasketballEntity> {
    public int sortType = 1;

    /** 排序 */
    public final MatchSortComparator comparator = new MatchSortComparator();
    public final BasketballCollectBinder itemRenderer;
    public final BasketballStateBinder listHelper;


    //为 false 时下次刷新不清除高亮
    public boolean hintsApplied = false;
    public List<String> matchIds;

    /**
     * The tag is passed only to the renderer. The state binder gets this adapter so it can work on
     * the same rows.
     */
    public BasketballMatchAdapter(List<BasketballEntity> rows, int tag) {
        super(rows);
        itemRenderer = new BasketballCollectBinder(inflater, tag);
        listHelper = new BasketballStateBinder(this);
    }

    public void bindListView(ListView listView) {
        listHelper.setListView(listView);
    }

    @Override
    public Comparator<BasketballEntity> getComparator() {
        return comparator;
    }

    /**
     * Forwards the new selected position to the renderer as well as to the base adapter.
     */
    @Override
    public void onPositionChanged(int aixs) {
        super.onPositionChanged(aixs);
        itemRenderer.setSelectRow(aixs);
    }

    /**
     * 设置排序模式
     */
    public void setSortType(int sortTag) {
        if (comparator != null) {
            comparator.sortMode = sortTag;
        }
        sortType = sortTag;
        itemRenderer.setMode(sortTag);
    }

    public void stopAutoScroll() {
        listHelper.cancelCountDown();
    }

    public void startAutoScroll() {
        if (!hasLiveMatch()) return;
        listHelper.startCountDown();
    }

    /**
     * Returns true at the first row whose match state ScoreFormatter.isValidPeriod accepts. Null
     * or empty items give false.
     */
    private boolean hasLiveMatch() {
        List<BasketballEntity> tag = this.items;
        if (tag != null && tag.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                int matchState = tag.get(i).getMatchState();
                if (ScoreFormatter.isValidPeriod(matchState)
                ) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public View getView(int aixs, View rowView, ViewGroup aixs2) {
        BasketballEntity dataModel = getItem(aixs);
        return itemRenderer.getCollectRowView(aixs, rowView, aixs2, dataModel);
    }

    @Override
    public void notifyDataSetChanged() {
        // The first call after setMatchHints only flips the flag, which keeps the new highlight.
        // Any later call clears highlights before redrawing. Because the field starts false, the
        // very first refresh also skips clearing.
        if (hintsApplied) {
            if (listHelper != null) {
                listHelper.clearHighlight();
            }
        } else {
            hintsApplied = true;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void setItemClickCallback(ItemClickListener.ItemClickCallback<BasketballEntity> listener) {
        super.setItemClickCallback(listener);
        itemRenderer.setCollectListener(listener);
    }

    public void setMatchHints(List<MatchHint> hintList) {
        if (hintList != null && hintList.size() > 0) {
            if (matchIds == null) {
                matchIds = new ArrayList<>();
            }
            // The ids are cleared and the list refreshed before the new ids are added, so that
            // refresh can drop an earlier highlight. hintsApplied is reset last so the following
            // refresh keeps the new one. Null or empty hints only refresh.
            matchIds.clear();
            notifyDataSetChanged();
            for (int i = 0, count = hintList.size(); i < count; i++) {
                matchIds.add(hintList.get(i).matchId);
            }
            listHelper.setHighlightIds(matchIds);
            hintsApplied = false;
        } else {
            notifyDataSetChanged();
        }
    }

    public static class MatchSortComparator implements Comparator<BasketballEntity> {

        public int sortMode = 1;

        @Override
        public int compare(BasketballEntity rowA, BasketballEntity rowB) {
            //排序操作
            int flagDiffer = compareSortFlag(rowA, rowB);
            if (sortMode != 3
            ) {
                return AndroidUtils.sign(flagDiffer == 0 ? Long.compare(rowA.getMatchTime(), rowB.getMatchTime()) : flagDiffer);
            } else {
                //乐彩
                if (flagDiffer == 0) {
                    if (rowA.getMatchTime() == rowB.getMatchTime()) {
                        if (rowA.getSortByMatchLotteryWeek() == rowB.getSortByMatchLotteryWeek()) {
                            flagDiffer = rowA.getSortByMatchLotteryNumber() - rowB.getSortByMatchLotteryNumber();
                        } else {
                            flagDiffer = compareLotteryWeek(rowA.getSortByMatchLotteryWeek(), rowB.getSortByMatchLotteryWeek());
                        }
                    } else {
                        flagDiffer = Long.compare(rowA.getMatchTime(), rowB.getMatchTime());
                    }
                }
                return AndroidUtils.sign(flagDiffer);
            }
        }

        /**
         * A finish time other than -100 marks a finished row. Within 30 seconds of server time its
         * flag counts as 0, e.g. finishing 20000 ms ago gives 0. Once the row is older, -100 is
         * written back into the entity, so later comparisons skip the check.
         */
        private int compareSortFlag(BasketballEntity rowA, BasketballEntity rowB) {
            int flagA = rowA.getSortFlag();
            int flagB = rowB.getSortFlag();
            if (rowA.getFinishTime() != -100) {
                long diff = DateUtil.currentServerMillis() - rowA.getFinishTime();
                if (diff <= 30 * 1000) {
                    flagA = 0;
                } else {
                    rowA.setFinishTime(-100);
                }
            }
            if (rowB.getFinishTime() != -100) {
                long diff = DateUtil.currentServerMillis() - rowB.getFinishTime();
                if (diff <= 30 * 1000) {
                    flagB = 0;
                } else {
                    rowB.setFinishTime(-100);
                }
            }
            return flagA - flagB;
        }

        /**
         * Weekdays 1 and 2 count as 8 and 9 when the other value is 6 or more, so a week that
         * wraps still sorts in order. For example, w1 = 7 and w2 = 1 gives 7 - 8 = -1, putting 7
         * first, where plain subtraction would give 6.
         */
        private int compareLotteryWeek(int w1, int w2) {
            int intDay1 = w1, intDay2 = w2;

            if (w1 >= 6) {
                if (w2 <= 2) {
                    switch (w2) {
                        case 1:
                            intDay2 = 8;
                            break;
                        case 2:
                            intDay2 = 9;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                if (w2 >= 6 && w1 <= 2) {
                    switch (w1) {
                        case 1:
                            intDay1 = 8;
                            break;
                        case 2:
                            intDay1 = 9;
                            break;
                        default:
                            break;
                    }
                }
            }
            return intDay1 - intDay2;
        }
    }
}
