/*
 * Shows a basketball head-to-head history table built from arguments, not from a network request.
 * initData reads a home team id and a parcelable record list from the arguments. createContentView
 * sets up the views and column titles, then posts the row building to listView so it runs after
 * the current pass. buildRecordItems gives each record its colours and result text from the point
 * of view of homeId: winner and loser names, handicap outcome and total-points outcome.
 */
package app.basketball.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.adapter.BasketballAnalyzeBasicListAdapter;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.base.fragment.BaseListFragment;
import app.basketball.adapter.BasketballVsHistoryAdapter;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BasketballVsRecordFragment extends BaseListFragment<BasketballVsHistoryAdapter, BasketballAnalyzeBasicListAdapter.VsHistoryRow> {
    /**
     * Both fields stay null if the fragment has no arguments, and then buildRecordItems returns
     * null.
     */
    public String homeId;
    public ArrayList<BasketballAnalyzeEntity.VsHistoryRecordItem> vsRecords;

    /**
     * Resolved once, when the class is initialised, and shared by every instance.
     */
    public static final int COLOR_RED = AndroidUtils.getColor(R.color.match_red_color);
    public static final int COLOR_GREEN = AndroidUtils.getColor(R.color.match_green_color);
    public static final int COLOR_BLUE = AndroidUtils.getColor(R.color.match_blue_color);
    public static final int COLOR_BLACK = AndroidUtils.getColor(R.color.text_black_color);

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            homeId = args.getString("key_home_id");
            vsRecords = args.getParcelableArrayList("key_data");
        }
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = createView(R.layout.fragment_basketball_vs_record, inflater, container);
        // refreshLayout and listView are assigned before initViews, which runs next.
        refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.listview);
        initViews(view);
        setLoadingVisible(false);
        setEmptyVisible(false);

        TextView title1 = (TextView) view.findViewById(R.id.tv_title_home);
        TextView title2 = (TextView) view.findViewById(R.id.tv_title_away);
        // With the switch on, the two column titles trade places. Row contents are not reordered
        // here.
        if (MatchSettingsHelper.isSwitchOn()) {
            title1.setText(R.string.match_item_title_away);
            title2.setText(R.string.match_item_title_home);
        } else {
            title1.setText(R.string.match_item_title_home);
            title2.setText(R.string.match_item_title_away);
        }
        adapter = new BasketballVsHistoryAdapter();
        listView.setAdapter(adapter);
        // The empty_load placeholder shows until the posted task replaces the rows and switches
        // the text to empty.
        notifyItemAt(R.string.empty_load);
        listView.post(() -> {
            // Rows are built inside the posted task. A null result is passed to setData as it is.
            List<BasketballAnalyzeBasicListAdapter.VsHistoryRow> vsHistoryItems = buildRecordItems(homeId, vsRecords);
            adapter.setData(vsHistoryItems);
            notifyItemAt(R.string.empty);
        });
        return view;
    }

    @Override
    public BasketballVsHistoryAdapter createAdapter() {
        return new BasketballVsHistoryAdapter();
    }

    // Result colours are from the point of view of the team whose id is homeTeam
    private List<BasketballAnalyzeBasicListAdapter.VsHistoryRow> buildRecordItems(String homeTeam, List<BasketballAnalyzeEntity.VsHistoryRecordItem> data) {
        // Returns null when there is no reference team or no records.
        if (TextUtils.isEmpty(homeTeam) || data == null || data.isEmpty()) {
            return null;
        }
        List<BasketballAnalyzeBasicListAdapter.VsHistoryRow> ret = new ArrayList<>();
        for (BasketballAnalyzeEntity.VsHistoryRecordItem item : data) {
            BasketballAnalyzeBasicListAdapter.VsHistoryRow model = new BasketballAnalyzeBasicListAdapter.VsHistoryRow(0, item);
            // In this branch the reference team played at home. Its name is red only for a strict
            // win, so a draw is green, and the opponent stays black.
            if (TextUtils.equals(item.getHomeId(), homeTeam)) {
                if (item.getHomeScore() > item.getAwayScore()) {
                    model.homeNameColor = COLOR_RED;
                } else {
                    model.homeNameColor = COLOR_GREEN;
                }
                model.awayNameColor = COLOR_BLACK;
                // The handicap compares the home margin with the parsed odds, and unparseable odds
                // count as 0. For example, 100-95 against 3.5 gives 5 > 3.5, so red and the win
                // text. Against 5 it gives blue and the go text.
                float score = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.0F);
                if (item.getHomeScore() - item.getAwayScore() > score) {
                    model.scoreOddsColor = COLOR_RED;
                    model.resultText = AndroidUtils.getString(R.string.match_item_result_win);
                } else if (item.getHomeScore() - item.getAwayScore() < score) {
                    model.scoreOddsColor = COLOR_GREEN;
                    model.resultText = AndroidUtils.getString(R.string.match_item_result_lose);
                } else {
                    model.scoreOddsColor = COLOR_BLUE;
                    model.resultText = AndroidUtils.getString(R.string.match_item_result_go);
                }
            } else {
                // Any record whose home id differs from homeTeam is read with the reference team
                // as the away side. Its name is red unless the home side scored more.
                model.homeNameColor = COLOR_BLACK;
                if (item.getHomeScore() > item.getAwayScore()) {
                    model.awayNameColor = COLOR_GREEN;
                } else {
                    model.awayNameColor = COLOR_RED;
                }
                float score = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.0F);
                // The margin is still home minus away, but the outcomes are mirrored. Exceeding
                // the odds means the reference team lost, so the text is lose and the colour
                // green.
                if (item.getHomeScore() - item.getAwayScore() > score) {
                    model.scoreOddsColor = COLOR_GREEN;
                    model.resultText = AndroidUtils.getString(R.string.match_item_result_lose);
                } else if (item.getHomeScore() - item.getAwayScore() < score) {
                    model.scoreOddsColor = COLOR_RED;
                    model.resultText = AndroidUtils.getString(R.string.match_item_result_win);
                } else {
                    model.scoreOddsColor = COLOR_BLUE;
                    model.resultText = AndroidUtils.getString(R.string.match_item_result_go);
                }
            }
            // The two empty-value colours are always black, whichever side the reference team
            // played.
            model.emptyBigSmallColor = model.emptyScoreOddsColor = COLOR_BLACK;
            int homeScore = item.getHomeScore();
            int awayScore = item.getAwayScore();
            // The total-points colour ignores perspective. For example, 100 + 95 = 195 against
            // 190.5 is red, against 200 is green, and an exact match is blue. Unparseable values
            // count as 0.
            float bigOrSmall = TextUtil.parseFloatOrDefault(item.getBigSmallScore(), 0.0F);
            if (homeScore + awayScore > bigOrSmall) {
                model.bigSmallColor = COLOR_RED;
            } else if (homeScore + awayScore < bigOrSmall) {
                model.bigSmallColor = COLOR_GREEN;
            } else {
                model.bigSmallColor = COLOR_BLUE;
            }
            ret.add(model);
        }
        return ret;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_basketball;
    }
}
