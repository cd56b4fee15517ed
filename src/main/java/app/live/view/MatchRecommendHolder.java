/*
 * Holds the filter state of a match's picks list (matchId, sortType and sortKey) and reports every
 * change to it to one SortListener. load requests the split of the picks for the match and passes
 * the result to setData, while bindData only stores it. addRecommendItem inflates a row for each
 * bet kind and gives its views to the subclass's bindItemViews. There, a subclass can turn shares
 * into Segments with buildSegments and draw them with bindRatioBar. release cancels this holder's
 * requests, closes the menu and drops the listener.
 */
package app.live.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.popu.MatchRecommendSortPopup;
import com.privolix.mala.sports.news.model.network.NewsApi;
import com.privolix.mala.sports.score.match.model.entity.MatchRecommendNewsDataEntity;
import com.privolix.mala.sports.view.HorizontalRatioBar;

import java.util.ArrayList;
import java.util.List;

import app.banner.ViewHolder;
import app.callback.ResultCallback;
import app.net.http.HttpClient;
import app.util.AndroidUtils;

/**
 * Header of a match's expert picks list: how the picks split per bet kind (one ratio bar per
 * kind, "/news/matchNewsSupport"), the number of picks, an all/free switch and the sort menu.
 * Subclasses give the layout, find their views and fill each bar. The list owner hears every
 * change of the switch or the sort through the SortListener.
 */
public abstract class MatchRecommendHolder extends ViewHolder<MatchRecommendNewsDataEntity> {

    /**
     * sortType: 0 all picks, 1 free picks only; sortKey: the sort order ("hit_rate", "time" ...).
     */
    public interface SortListener {
        void onSortChanged(int sortType, String sortKey);
    }

    /**
     * One part of a ratio bar.
     */
    public static class Segment {
        /**
         * ratio is a share from 0 to 1, and label is the name followed by that share as a whole
         * percent.
         */
        public final float ratio;
        public final int color;
        public final String label;

        public Segment(float ratio, int color, String label) {
            this.ratio = ratio;
            this.color = color;
            this.label = label;
        }
    }

    /**
     * Passed unchanged to the picks request.
     */
    public final String sport;
    public String matchId;
    /**
     * 0 means all picks and 1 means free picks only; it is set by bindTypeGroup and reported with
     * every change.
     */
    public int sortType;
    /**
     * Starts at hit_rate, so the first report already carries a key.
     */
    public String sortKey = "hit_rate";
    public SortListener sortListener;
    public MatchRecommendSortPopup sortPopup;

    public MatchRecommendHolder(Activity activity, ViewGroup parent, String sport) {
        super(activity, parent);
        this.sport = sport;
    }

    public View getView() {
        return getRootView();
    }

    public void setSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * Asks for the split of the picks of the current match.
     */
    public void load() {
        // Nothing is requested until setMatchId has run.
        if (matchId == null) {
            return;
        }
        // The request is tagged with getTag so that release can cancel it through HttpClient.
        NewsApi.getInstance().requestMatchRecommendNewsData(getTag(), sport, matchId,
                new ResultCallback<MatchRecommendNewsDataEntity>() {
                    @Override
                    public void onSuccess(@NonNull MatchRecommendNewsDataEntity entity, int requestType) {
                        setData(entity);
                    }

                    @Override
                    public void onFailed(int code, String message, int requestType) {
                    }
                });
    }

    @Override
    public void bindData(MatchRecommendNewsDataEntity entity) {
        // This only stores the entity and changes no views.
        this.data = entity;
    }

    /**
     * The number of picks the list found.
     */
    public void setTotalCount(int count) {
        onFilterChanged(count);
    }

    public void onFilterChanged(int count) {
    }

    /**
     * A new sort was chosen; the list reloads with it.
     */
    public void onRecommendUpdated(String sortKey, String sortName) {
        // sortType is left as it is and reported along with the new key.
        this.sortKey = sortKey;
        if (sortListener != null) {
            sortListener.onSortChanged(sortType, sortKey);
        }
    }

    /**
     * The all/free switch: its first button shows all picks, the second the free ones.
     */
    public void bindTypeGroup(RadioGroup group) {
        if (group == null) {
            return;
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // The index is the checked button's position among the group's children. A cleared
            // check finds no view, which gives -1.
            int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
            // Any button after the first means free. For example, index 2 gives 1, while index 0
            // or -1 gives 0.
            sortType = index > 0 ? 1 : 0;
            if (sortListener != null) {
                sortListener.onSortChanged(sortType, sortKey);
            }
        });
    }

    /**
     * Opens the sort menu under anchor; false when it cannot be shown.
     */
    public boolean showSortPopup(View anchor) {
        Activity activity = getActivity();
        if (anchor == null || activity == null || AndroidUtils.isActivityDestroyed(activity)) {
            return false;
        }
        // The menu and its listener are created once and reused on later opens.
        if (sortPopup == null) {
            sortPopup = new MatchRecommendSortPopup(activity);
            sortPopup.setOnSortChangeListener(key -> onRecommendUpdated(key, sortName(key)));
        }
        sortPopup.showAsDropDown(anchor);
        return true;
    }

    private static String sortName(String key) {
        if ("hit_rate".equals(key)) {
            return AndroidUtils.getString(R.string.news_sort_option_hit_rate);
        } else if ("time".equals(key)) {
            return AndroidUtils.getString(R.string.news_sort_option_time);
        } else if ("return_rate".equals(key)) {
            return AndroidUtils.getString(R.string.news_sort_option_return_rate);
        } else if ("popularity".equals(key)) {
            return AndroidUtils.getString(R.string.news_sort_option_popularity);
        }
        // Any key not listed above gets an empty name.
        return "";
    }

    /**
     * Adds one row (title and ratio bar) for a bet kind and lets the subclass fill it.
     */
    public void addRecommendItem(LinearLayout parent, String betKind, String title,
                                 List<MatchRecommendNewsDataEntity.MatchRecommendNewsDataItem> items) {
        View row = AndroidUtils.getLayoutInflater().inflate(R.layout.match_recommend_distributed_item, parent, false);
        TextView titleView = row.findViewById(R.id.tv_title);
        HorizontalRatioBar ratioBar = row.findViewById(R.id.ratio_bar);
        parent.addView(row);
        // A null list is replaced by an empty one, so bindItemViews never receives null.
        bindItemViews(titleView, ratioBar, betKind, title,
                items != null ? items : new ArrayList<MatchRecommendNewsDataEntity.MatchRecommendNewsDataItem>());
    }

    public abstract void bindItemViews(TextView titleTextView, HorizontalRatioBar ratioBar, String betKind, String title,
                                       List<MatchRecommendNewsDataEntity.MatchRecommendNewsDataItem> items);

    /**
     * Left, middle and right shares (0 to 1) with their names; the middle is left out when it has
     * neither share nor name (two-way bets).
     */
    public List<Segment> buildSegments(float left, float middle, float right, String leftName, String middleName,
                                       String rightName) {
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(left, AndroidUtils.getColor(R.color.vs_red_color), label(leftName, left)));
        // For example, shares 0.4, 0 and 0.6 with a null middle name give two segments, while 0.3,
        // 0.2 and 0.5 give three.
        if (middle > 0 || (middleName != null && middleName.length() > 0)) {
            segments.add(new Segment(middle, AndroidUtils.getColor(R.color.vs_blue_color), label(middleName, middle)));
        }
        segments.add(new Segment(right, AndroidUtils.getColor(R.color.vs_green_color), label(rightName, right)));
        return segments;
    }

    private static String label(String name, float ratio) {
        // For example, name "Home" with 0.456 gives "Home 46%", and a null name gives " 46%" with
        // a leading space.
        return (name == null ? "" : name) + " " + Math.round(ratio * 100) + "%";
    }

    public void bindRatioBar(HorizontalRatioBar ratioBar, List<Segment> segments) {
        if (ratioBar == null || segments == null) {
            return;
        }
        // The three arrays are parallel and keep the order of the segments.
        int size = segments.size();
        float[] ratios = new float[size];
        int[] colors = new int[size];
        String[] labels = new String[size];
        for (int i = 0; i < size; i++) {
            Segment segment = segments.get(i);
            ratios[i] = segment.ratio;
            colors[i] = segment.color;
            labels[i] = segment.label;
        }
        ratioBar.setData(ratios, colors, labels);
    }

    public void release() {
        HttpClient.getInstance().cancelByTag(getTag());
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        // The listener is dropped so that later switch or menu events report nowhere.
        sortListener = null;
    }
}
