/*
 * Adapts a list of football entities for a ListView. Each row is drawn by a FootballAdapter
 * renderer, while a FootballEntityBinder holds highlight ids and a countdown. Ordering comes from
 * the nested SortComparator: it ranks by sort flag first, then by one of three orders that
 * setSortType selects. setMatchHints and notifyDataSetChanged share the notifyPending flag, which
 * decides when highlights are cleared. notifyLiveMatches starts the countdown only when some item
 * is in the first or second half, and onDataLoaded cancels it.
 */
package app.football.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;

import app.ui.adapter.BaseListAdapter;
import app.score.list.FootballAdapter;
import app.score.list.FootballEntityBinder;
import app.match.helper.MatchTextHelper;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FootballMatchAdapter extends BaseListAdapter<FootballEntity> {

    /**
     * Shared by getComparator and setSortType, so changing sortType changes the next sort without
     * replacing the comparator.
     */
    public final SortComparator sorter = new SortComparator();
    /**
     * Stays null until setMatchHints first gets a non-empty list. After that, the same list is
     * cleared and refilled on each such call and handed to the listener.
     */
    public List<String> matchIds;
    /**
     * Set to false right after setMatchHints records hints. The next notifyDataSetChanged only
     * sets it to true and keeps the highlights, and the one after that clears them.
     */
    public boolean notifyPending = false;
    public final FootballEntityBinder listener;
    public final FootballAdapter renderer;

    public FootballMatchAdapter(List<FootballEntity> list, int displayMode) {
        super(list);
        listener = new FootballEntityBinder(this);
        renderer = new FootballAdapter(AndroidUtils.getLayoutInflater(), displayMode);
    }

    public void setListView(ListView listView) {
        if (listener != null) {
            listener.setListView(listView);
        }
    }

    @Override
    public Comparator<FootballEntity> getComparator() {
        return sorter;
    }

    /**
     * 记录有提示的比赛ID
     */
    public void setMatchHints(List<MatchHint> matchHints) {
        // A null or empty list only refreshes the rows, leaving matchIds and the listener's
        // highlight ids as they were.
        if (matchHints != null && matchHints.size() > 0) {
            if (matchIds == null) {
                matchIds = new ArrayList<>();
            }
            matchIds.clear();
            // The refresh runs before the new ids are added, so if notifyPending was true the old
            // highlights are cleared here.
            this.notifyDataSetChanged();
            int size = matchHints.size();
            for (int index = 0; index < size; index++) {
                MatchHint matchHint = matchHints.get(index);
                matchIds.add(matchHint.matchId);
            }
            if (listener != null) {
                listener.setHighlightIds(matchIds);
            }
            // Reset only after the listener has the ids, so the following refresh keeps them.
            notifyPending = false;
        } else {
            this.notifyDataSetChanged();
        }
    }

    public void setRenderSort(int renderSort) {
        if (renderer != null) {
            renderer.setGameType(renderSort);
        }
    }

    public void onDataLoaded() {
        if (listener != null) {
            listener.cancelCountDown();
        }
    }

    /**
     * The selected row is the one last opened; the renderer shows it pressed.
     */
    @Override
    public void onPositionChanged(int position) {
        renderer.scoreColor(position);
    }

    public int getRenderedCount() {
        return renderer.getGameType();
    }

    /**
     * Returns true at the first item in the first or second half; a null or empty list gives
     * false.
     */
    private boolean hasLiveMatch() {
        if (items != null && items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                FootballEntity footballEntity = items.get(index);
                int matchState = footballEntity.getMatchState();
                if (matchState == MatchTextHelper.STATUS_FIRST_HALF || matchState == MatchTextHelper.STATUS_SECOND_HALF) {
                    return true;
                }
            }
        }
        return false;
    }

    public void notifyLiveMatches() {
        if (!hasLiveMatch()) {
            return;
        }
        if (listener != null) {
            listener.startCountDown();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FootballEntity footballEntity = this.items.get(position);
        return renderer.getView(position, convertView, parent, footballEntity);
    }

    /**
     * 刷新数据
     */
    @Override
    public void notifyDataSetChanged() {
        // Example: after hints are set the flag is false, so the first refresh sets it to true and
        // the second clears the highlights. Every later refresh clears them again until
        // setMatchHints resets the flag.
        if (notifyPending) {
            if (listener != null) {
                listener.clearHighlight();
            }
        } else {
            notifyPending = true;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void setItemClickCallback(ItemClickListener.ItemClickCallback<FootballEntity> callback) {
        // The same callback serves the base adapter's clicks and the renderer's collect action.
        super.setItemClickCallback(callback);
        if (renderer != null) {
            renderer.setCollectListener(callback);
        }
    }

    public void setSortType(int sortType) {
        if (sorter != null) {
            // Takes effect on the next sort.
            sorter.sortType = sortType;
        }
        renderer.setLotteryType(sortType);
    }

    public static class SortComparator implements Comparator<FootballEntity> {

        /**
         * Values other than 6 and 7 use the time-only order of case 5.
         */
        public int sortType = 5;

        /**
         * When one week is 6 or more and the other is 1 or 2, the 1 or 2 becomes 8 or 9. For
         * example, A=7 and B=1 gives 7-8=-1, so A comes first.
         */
        private int compareLotteryWeek(int lotteryWeekA, int lotteryWeekB) {
            // 比较礼拜，需要转换
            if (lotteryWeekA >= 6) {
                if (lotteryWeekB > 2) {
                    lotteryWeekB = lotteryWeekB;
                } else {
                    switch (lotteryWeekB) {
                        case 1:
                            lotteryWeekB = 8;
                            break;
                        case 2:
                            lotteryWeekB = 9;
                            break;
                    }
                }
            } else {
                // Example: A=1, B=6 takes this branch, so A becomes 8 and 8-6=2, putting B first.
                // A week from 3 to 5 is never shifted in either branch.
                if (lotteryWeekB < 6) {
                    lotteryWeekB = lotteryWeekB;
                } else {
                    switch (lotteryWeekA) {
                        case 1:
                            lotteryWeekA = 8;
                            break;
                        case 2:
                            lotteryWeekA = 9;
                            break;
                        default:
                    }
                }
            }
            return lotteryWeekA - lotteryWeekB;
        }

        /**
         * 结束不超过30秒的比赛排在最前，超过的则清除结束时间
         */
        private int compareSortFlags(FootballEntity lhs, FootballEntity rhs) {
            int lhsSortFlag = lhs.getSortFlag();
            // -100 marks an entity with no finish time. An entity that finished at most 30,000 ms
            // ago by server time gets flag 0; for example, one that finished 10,000 ms ago counts
            // as 0.
            if (lhs.getFinishTime() != -100L) {
                if (DateUtil.currentServerMillis() - lhs.getFinishTime() <= 30000L) {
                    lhsSortFlag = 0;
                } else {
                    // Older finish times are reset to -100 during the comparison itself, so
                    // sorting changes the entities and later ranks them by their own flag.
                    lhs.setFinishTime(-100L);
                }
            }

            int rhsSortFlag = rhs.getSortFlag();
            if (rhs.getFinishTime() != -100L) {
                if (DateUtil.currentServerMillis() - rhs.getFinishTime() <= 30000L) {
                    rhsSortFlag = 0;
                } else {
                    rhs.setFinishTime(-100L);
                }
            }

            // A lower flag sorts earlier, and any nonzero difference settles the order before
            // times are read.
            return lhsSortFlag - rhsSortFlag;
        }

        @Override
        public int compare(FootballEntity fe1, FootballEntity fe2) {

            // A null on either side counts as a tie.
            if (fe1 == null || fe2 == null) {
                return 0;
            }

            // Each case below only refines a tie in sort flags.
            int weight = compareSortFlags(fe1, fe2);

            String time1 = fe1.getMatchTime();
            String time2 = fe2.getMatchTime();

            switch (sortType) {

                case 7:
                    // 比赛时间相同时按单场场次排序
                    if (weight == 0) {
                        if (!TextUtils.equals(fe1.getMatchTime(), fe2.getMatchTime())) {
                            // Times are compared as strings, so they order by time only when they
                            // share one fixed-width format. If either time is empty, the pair
                            // stays tied.
                            if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                                weight = time1.compareTo(time2);
                            }
                        } else {
                            // Equal times, including two null times, fall to the difference in
                            // single-session values.
                            weight = fe1.getSortByDanChangSession() - fe2.getSortByDanChangSession();
                        }
                    }
                    break;

                case 6:
                    // 比赛时间相同时按竞彩周次、编号排序
                    if (weight == 0) {
                        if (!TextUtils.equals(fe1.getMatchTime(), fe2.getMatchTime())) {
                            if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                                weight = time1.compareTo(time2);
                            }
                        } else {
                            // Differing weeks go through compareLotteryWeek, while equal weeks
                            // fall to the difference in lottery numbers.
                            if (fe1.getSortByMatchLotteryWeek() != fe2.getSortByMatchLotteryWeek()) {
                                weight = compareLotteryWeek(fe1.getSortByMatchLotteryWeek(), fe2.getSortByMatchLotteryWeek());
                            } else {
                                weight = fe1.getSortByMatchLotteryNumber() - fe2.getSortByMatchLotteryNumber();
                            }
                        }
                    }
                    break;

                case 5:
                default:
                    // 按比赛时间排序
                    if (weight == 0) {
                        // Only times are used here, and an empty time on either side leaves the
                        // pair tied at 0.
                        if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                            weight = time1.compareTo(time2);
                        }
                    }
                    break;
            }
            return AndroidUtils.sign(weight);
        }
    }
}
