/*
 * Shows the odds history of one match as a list, driven by the OddsParams held in the base class.
 * The adapter starts from the saved show-start-time preference. initContentView picks the two
 * column titles from the params type. Each page selection sends a detail request whose callback
 * fills the adapter and switches between the loading, empty and error states. The time and expand
 * toggles are passed straight to the adapter; the time toggle also reapplies the expand state and
 * redraws the list. When params is null, both the titles and the request are skipped.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchOddsAsiaDetailEntity;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.base.fragment.OddsDetailFragment;
import app.callback.ResultCallback;
import app.football.live.adapter.AsiaOddsAdapter;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

import okhttp3.Request;

/**
 * 亚盘、大小球赔率详情
 */
public class AsiaOddsDetailFragment2 extends OddsDetailFragment<AsiaOddsAdapter, AsiaOddsAdapter.AsiaOddsItem> {
    /**
     * Params go in through setArguments, via the base class's newArguments, and not through a
     * constructor, so they travel with the fragment's arguments.
     */
    public static AsiaOddsDetailFragment2 newInstance(OddsParams params) {
        AsiaOddsDetailFragment2 fragment = new AsiaOddsDetailFragment2();
        fragment.setArguments(newArguments(params));
        return fragment;
    }

    @Override
    public AsiaOddsAdapter createAdapter() {
        // The adapter starts with no data; rows arrive later through updateData in the request
        // callback.
        AsiaOddsAdapter adapter = new AsiaOddsAdapter(null);
        adapter.setShowHappenTime(AppPreferences.isMatchOddsShowStartTime());
        return adapter;
    }

    @Override
    public void initContentView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(contentView, inflater, container, savedInstanceState);
        TextView leftTitle = (TextView) contentView.findViewById(R.id.tv_title_left);
        TextView rightTitle = (TextView) contentView.findViewById(R.id.tv_title_right);
        // The views are looked up first, but with no params both titles keep the text from the
        // layout.
        if (params == null) {
            return;
        }
        int type = params.getType();
        // Type 3 labels the columns home and away; every other type, including 2 and 4 used by the
        // request, gets the big-ball and small-ball pair.
        if (type == 3) { //let goal
            leftTitle.setText(R.string.match_item_title_home);
            rightTitle.setText(R.string.match_item_title_away);
        } else {
            leftTitle.setText(R.string.match_item_big_ball);
            rightTitle.setText(R.string.match_item_small_ball);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each page selection sends a new request; nothing is cached between selections.
        if (params != null) {
            getOddsTypeName();
        }
    }

    @Override
    public void onTimeChanged(boolean showHappenTime) {
        if (adapter != null) {
            adapter.setShowHappenTime(showHappenTime);
            // The current expand state is reapplied before the redraw, so the refresh reflects
            // both settings.
            adapter.setShowAll(isExpanded());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        if (adapter != null) {
            // Only the flag is stored on the adapter here; no redraw is triggered.
            adapter.setShowAll(expanded);
        }
    }

    /**
     * Maps the params type to the API's odds-type key, then requests the detail with the match id,
     * the selected company id and the half flag; the results reach the adapter through the
     * callback.
     */
    private void getOddsTypeName() {
        if (params == null) {
            return;
        }
        int type = params.getType();
        // Types other than 2, 3 and 4 leave the key empty, and the request is still sent with it.
        String oddsType = "";
        switch (type) {
            case 2:
                oddsType = "total_score";
                break;
            case 3:
                oddsType = "let_goal";
                break;
            case 4:
                oddsType = "total_corner";
                break;
            default:
                break;
        }
        FootballDetailApi.getInstance().requestOddsDetail(tag, params.getMatchId(), oddsType,
                params.getSelectedCompanyId(), params.isHalf(), new ResultCallback<MatchOddsAsiaDetailEntity>() {
                    @Override
                    public void onSuccess(@NonNull MatchOddsAsiaDetailEntity data, int requestCode) {
                        // The empty view is hidden only when errno is 0, an adapter exists and
                        // updateData returns true. For example, errno 0 with updateData returning
                        // false still ends in hideOrShowEmpty(false).
                        boolean success = false;
                        if (data.getErrno() == 0) {
                            if (adapter != null) {
                                if (adapter.updateData(data)) {
                                    success = true;
                                }
                            }
                        } else {
                            // Shows the server's error message, or the request_error string when
                            // there is none.
                            AndroidUtils.showToastWithFallbackResId(data.getErrmsg(), R.string.request_error);
                        }
                        hideOrShowEmpty(success);
                    }

                    @Override
                    public void onFailed(int requestCode, String url, int code) {
                        // A network failure shows the error state, not the empty state.
                        showError();
                    }

                    @Override
                    public void onStart(Request call, int requestCode) {
                        // The loading indicator is shown, under this check, before the loading
                        // text.
                        if (isLoading()) {
                            showLoadingIndicator();
                        }
                        // The loading text is set whether or not the indicator was shown.
                        notifyItemAt(R.string.empty_load);
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // Clears the loading state that onStart set up.
                        dismissLoading();
                    }
                });
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    @Override
    public int getTopViewLayout() {
        // This layout holds tv_title_left and tv_title_right, which initContentView fills in.
        return R.layout.item_football_asia_odds_detail_title;
    }
}
