/*
 * Gives the expandable odds base an AnalyzeBifaAdapter and fills it from a single
 * FootballDetailApi request keyed by the match id. The empty text follows that request: loading
 * text on start, the empty text after success, and the request error text on failure. setMatchData
 * passes fresh match info to the adapter after the base has stored it.
 */
package app.football.detail.tab;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity.MatchDisplayData;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeBifaEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.callback.ResultCallback;
import app.football.live.adapter.AnalyzeBifaAdapter;
import app.ui.adapter.BaseExpandAdapter;
import okhttp3.Request;

/**
 * The Betfair (必发) tab of the football odds page: turnover, odds and profit per outcome with
 * their chart, loaded for the match on its own (the odds page hands it no odds data).
 */
public class BifaOddsFragment extends ExpandableOddsFragment {

    @Override
    public BaseExpandAdapter createAdapter(MatchDisplayData matchData) {
        AnalyzeBifaAdapter bifaAdapter = new AnalyzeBifaAdapter();
        bifaAdapter.setDetailListener(matchData);
        return bifaAdapter;
    }

    @Override
    public void setMatchData(MatchDisplayData matchData) {
        super.setMatchData(matchData);
        // instanceof is false while adapter is still null, so a call made before createAdapter
        // only updates the base.
        if (adapter instanceof AnalyzeBifaAdapter) {
            ((AnalyzeBifaAdapter) adapter).setDetailListener(matchData);
        }
    }

    @Override
    public void requestData() {
        String matchId = getMatchId();
        // Without a match id nothing is sent and the empty text keeps its current value.
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        FootballDetailApi.getInstance().requestBifa(tag, matchId, new ResultCallback<MatchDetailAnalyzeBifaEntity>() {
            @Override
            public void onStart(Request request, int type) {
                setEmptyText(R.string.empty_load);
            }

            @Override
            public void onSuccess(@NonNull MatchDetailAnalyzeBifaEntity entity, int type) {
                // The entity is bound before expandOrRefresh so the refresh reads the new data.
                if (adapter instanceof AnalyzeBifaAdapter) {
                    ((AnalyzeBifaAdapter) adapter).bindEntity(entity);
                    expandOrRefresh();
                }
                setEmptyText(R.string.empty);
            }

            @Override
            public void onFailed(int code, String message, int type) {
                setEmptyText(R.string.request_error);
            }

            @Override
            public void onFinish(int type) {
            }
        });
    }

    /**
     * emptyText may be null when the view is missing, so the text is set only when it exists.
     */
    private void setEmptyText(int resId) {
        if (emptyText != null) {
            emptyText.setText(resId);
        }
    }
}
