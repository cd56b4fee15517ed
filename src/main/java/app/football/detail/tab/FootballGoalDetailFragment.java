/*
 * Shows goal analysis for one match in a recycler list with a title header. The match id and a
 * first-goal flag come from the arguments; the flag chooses both the header layout and how the
 * adapter binds the analysis. Each time the page is selected it requests the analysis model. The
 * callback toggles the loading indicator and the empty-view text around the request.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.base.fragment.BaseRecyclerFragment;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.football.live.adapter.FourQuadrantAdapter;
import app.ui.recycler.DataAdapter;

import okhttp3.Request;

/**
 * 进球详情
 */
public class FootballGoalDetailFragment extends BaseRecyclerFragment<FourQuadrantAdapter, FourQuadrantAdapter.FourQuadrantItem> {

    public TextView emptyView;
    /**
     * Read in initData from "key_id" and "key_boolean"; firstGoal is false when that argument is
     * missing.
     */
    public String matchId;
    public boolean firstGoal;

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            matchId = args.getString("key_id");
            firstGoal = args.getBoolean("key_boolean");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_football_goal_detail;
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    @Override
    public FourQuadrantAdapter createAdapter() {
        FourQuadrantAdapter fourQuadrantAdapter = new FourQuadrantAdapter(null);
        // This reads firstGoal, so the header matches the arguments only when initData has already
        // run; otherwise the regular goal title is used.
        if (firstGoal) {
            fourQuadrantAdapter.addHeaderView(AndroidUtils.inflateView(R.layout.fragment_football_first_goal_detail_title));
        } else {
            fourQuadrantAdapter.addHeaderView(AndroidUtils.inflateView(R.layout.fragment_football_goal_detail_title));
        }
        return fourQuadrantAdapter;
    }

    @Override
    public void initContentView(View rootContentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(rootContentView, inflater, container, savedInstanceState);
        // Kept so the callback can swap its text between loading and empty; the callback checks it
        // for null first.
        emptyView = rootContentView.findViewById(R.id.tv_empty);
    }

    @Override
    public void onPageSelected(int position) {
        // The analysis request runs each time the page is selected, with the refresh spinner
        // shown until it finishes (onEmptyClick would select the page again, without end).
        loadAnalysis(matchId);
        showLoadingIndicator();
    }

    private void loadAnalysis(String matchId) {
        FootballDetailApi.getInstance().requestModel(tag, matchId, new ResultCallback<MatchDetailAnalyzeModelEntity>() {
            @Override
            public void onSuccess(@NonNull MatchDetailAnalyzeModelEntity result, int requestCode) {
                DataAdapter adapter = getAdapter();
                // Results are dropped when the adapter is missing or of another type, since
                // instanceof is false for null.
                if (adapter instanceof FourQuadrantAdapter) {
                    FourQuadrantAdapter matchAdapter = (FourQuadrantAdapter) adapter;
                    matchAdapter.bindAnalysis(result, firstGoal);
                }
            }

            @Override
            public void onFinish(int requestCode) {
                // Clears the spinner and resets the empty text from the loading message back to
                // the plain one.
                dismissLoading();
                if (emptyView != null) {
                    emptyView.setText(R.string.empty);
                }
            }

            @Override
            public void onStart(Request request, int requestCode) {
                // The spinner is shown here as well as in onPageSelected, and the empty text reads
                // as loading while the request is open.
                showLoadingIndicator();
                if (emptyView != null) {
                    emptyView.setText(R.string.empty_load);
                }
            }

            @Override
            public void onFailed(int requestCode, String errorMessage, int statusCode) {
            }
        });
    }

}
