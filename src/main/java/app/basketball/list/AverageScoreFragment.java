/*
 * Shows the two teams' average points over the last N games. initData reads the event id, names
 * and logos from the arguments, and createContentView fills the header and sets up the list.
 * onDataReady sends the request, which stores the response in scoreData. Picking a count in the
 * popup sets the adapter's count and binds the stored scoreData again, so switching the count
 * needs no new request.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.popu.BasketballGoalScorePopup;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveMostScoreEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.base.fragment.BaseFragment;
import app.basketball.adapter.BasketballMostScoreAdapter;
import app.callback.ResultCallback;
import app.ui.binding.ViewBinder;

import okhttp3.Request;

/**
 * "平均得失分": the average points scored and conceded by both teams of a match over their last
 * 5, 10 or 20 games ("/basketball/avscore"), opened from the model page. The count is picked in
 * BasketballGoalScorePopup; the arguments carry the event id and both teams' names and logos.
 */
public class AverageScoreFragment extends BaseFragment {

    public String eventId;
    public String homeName;
    public String awayName;
    public String homeLogo;
    public String awayLogo;

    public StickyTopExpandableListView listView;
    public BasketballMostScoreAdapter adapter;
    public TextView emptyText;
    public TextView countText;
    public BasketballGoalScorePopup countPopup;
    public BasketballDetailLiveMostScoreEntity.BasketballMostScoreData scoreData;

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Without arguments all five fields stay null and are passed as they are to the header and
        // the request.
        if (args != null) {
            eventId = args.getString("key_event_id");
            homeName = args.getString("key_home_name");
            awayName = args.getString("key_away_name");
            homeLogo = args.getString("key_home_logo_url");
            awayLogo = args.getString("key_away_logo_url");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_basketball_average_score, container, false);
        ViewBinder.setTextString(root, R.id.tv_home_name, homeName);
        ViewBinder.setTextString(root, R.id.tv_away_name, awayName);
        // Each team falls back to its own default drawable.
        ViewBinder.loadImage(root, R.id.iv_home_logo, homeLogo, R.drawable.basketball_home_default, false);
        ViewBinder.loadImage(root, R.id.iv_away_logo, awayLogo, R.drawable.basketball_away_default, false);
        countText = root.findViewById(R.id.tv_count);
        // The fragment itself is the click listener; onClick tells views apart by id.
        countText.setOnClickListener(this);

        listView = root.findViewById(R.id.listview);
        emptyText = root.findViewById(R.id.tv_empty);
        adapter = new BasketballMostScoreAdapter();
        listView.setAdapter(adapter);
        View emptyView = root.findViewById(R.id.empty_view);
        // Tapping the empty view sends the request again, which retries after a failure has left
        // the reload hint there.
        emptyView.setOnClickListener(v -> requestData());
        // While the adapter has no rows the empty view is shown, so emptyText's message is what
        // the user sees during loading and after a failure.
        listView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onDataReady() {
        requestData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_count) {
            // The popup is built on the first tap and reused afterwards, keeping its listener.
            if (countPopup == null) {
                countPopup = new BasketballGoalScorePopup(getContext());
                // Before the first response scoreData is null and showScores returns early; the
                // count set here is then applied when the response arrives.
                countPopup.setOnScoreSelectListener((score, title) -> {
                    countText.setText(title);
                    adapter.setTopCount(score);
                    showScores();
                });
            }
            countPopup.showAsDropDown(v);
        }
    }

    private void requestData() {
        BasketballDetailApi.getInstance().requestMostScore(tag, eventId, new ResultCallback<BasketballDetailLiveMostScoreEntity>() {
            @Override
            public void onStart(Request request, int requestId) {
                emptyText.setText(R.string.empty_load);
            }

            @Override
            public void onSuccess(@NonNull BasketballDetailLiveMostScoreEntity entity, int requestId) {
                // getData may return null; showScores then returns and the list keeps its rows,
                // while the text switches to the plain empty message.
                scoreData = entity.getData();
                showScores();
                emptyText.setText(R.string.empty);
            }

            @Override
            public void onFailed(int code, String message, int requestId) {
                emptyText.setText(R.string.empty_failed_reload);
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    /**
     * Builds the scored and conceded groups for the chosen count and opens them.
     */
    private void showScores() {
        if (adapter == null || scoreData == null) {
            return;
        }
        adapter.bindChild(scoreData);
        // Uses BasketballTabBase's static helper, because this fragment does not extend that
        // class.
        BasketballTabBase.expandAll(listView, adapter);
    }
}
