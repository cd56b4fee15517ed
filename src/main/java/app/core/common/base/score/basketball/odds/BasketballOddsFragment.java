/*
 * Loads and lists one match's in-play odds history for one period and one kind, both fixed by the
 * arguments that newInstance stores. initData reads them back, and createAdapter and
 * initContentView shape the columns by kind. Every onPageSelected sends a fresh request through
 * requestOdds. That request's EntityCallback drives the list state by itself: loading text and
 * indicator on start, rows or an error toast on response, the error view on failure, and
 * dismissing the loading on finish.
 */
package app.core.common.base.score.basketball.odds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballLiveOddsDetailEntity;

import app.base.fragment.BaseListFragment;
import app.basketball.adapter.BasketballLiveOddsAdapter;
import app.callback.EntityCallback;
import app.config.ApiConfig;
import app.net.http.request.HttpRequest;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;

import okhttp3.Call;
import okhttp3.Request;

import java.util.HashMap;

/**
 * One page of BasketballLiveOddsDetailActivity: the in-play odds history of a match for the full
 * game or the first half (period 1 or 2) and for the handicap or the total (kind 1 or 2).
 */
public class BasketballOddsFragment extends BaseListFragment<BasketballLiveOddsAdapter, BasketballLiveOddsAdapter.OddsItemWrapper> {

    public static final String KEY_MATCH_ID = "key_match_id";
    public static final String KEY_PERIOD = "key_period";
    public static final String KEY_KIND = "key_kind";

    /** 1 全场, 2 半场 */
    public static final int PERIOD_FULL = 1;
    /** 1 让分, 2 总分 */
    public static final int KIND_HANDICAP = 1;

    public String matchId;
    /**
     * A fragment without arguments keeps these defaults: full game and handicap.
     */
    public int period = PERIOD_FULL;
    public int kind = KIND_HANDICAP;

    public static BasketballOddsFragment newInstance(String matchId, int period, int kind) {
        BasketballOddsFragment fragment = new BasketballOddsFragment();
        // The values travel in the arguments Bundle, which the framework keeps when it recreates
        // the fragment, rather than only in fields.
        Bundle args = new Bundle();
        args.putString(KEY_MATCH_ID, matchId);
        args.putInt(KEY_PERIOD, period);
        args.putInt(KEY_KIND, kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            matchId = args.getString(KEY_MATCH_ID);
            period = args.getInt(KEY_PERIOD, PERIOD_FULL);
            kind = args.getInt(KEY_KIND, KIND_HANDICAP);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_basketball_live_odds;
    }

    @Override
    public BasketballLiveOddsAdapter createAdapter() {
        // Uses kind as initData read it; any kind other than KIND_HANDICAP gets the unswapped
        // total layout.
        BasketballLiveOddsAdapter adapter = new BasketballLiveOddsAdapter();
        // Home and away odds change places with the teams only for the handicap; big and small
        // of the total stay in place.
        adapter.setSwapTeams(kind == KIND_HANDICAP);
        return adapter;
    }

    @Override
    public void initContentView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(view, inflater, container, savedInstanceState);
        // The list hides its empty view; the request reports its loading and empty states through
        // notifyItemAt and showError instead.
        setEmptyVisible(false);
        TextView titleHome = view.findViewById(R.id.tv_title_home);
        TextView titleOdds = view.findViewById(R.id.tv_title_odds);
        TextView titleAway = view.findViewById(R.id.tv_title_away);
        if (kind == KIND_HANDICAP) {
            titleOdds.setText("让分");
            // The team columns follow the home/away switch, as the rows do.
            boolean swap = MatchSettingsHelper.isSwitchOn();
            titleHome.setText(swap ? R.string.match_item_title_away : R.string.match_item_title_home);
            titleAway.setText(swap ? R.string.match_item_title_home : R.string.match_item_title_away);
        } else {
            // For any kind but handicap the columns read big and small, whatever the home/away
            // switch says.
            titleOdds.setText("总分");
            titleHome.setText(R.string.match_item_big_score);
            titleAway.setText(R.string.match_item_small_score);
        }
    }

    /**
     * Every selection of the page asks again, so the in-play rows are current.
     */
    @Override
    public void onPageSelected(int position) {
        // position is ignored: this fragment always requests its own period and kind.
        requestOdds();
    }

    private void requestOdds() {
        // Without a match id nothing is requested and the list stays as it is.
        if (matchId == null) {
            return;
        }
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, ApiConfig.BASKETBALL_RT_ODDS_DETAIL_PATH);
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("event_id", matchId);
        // E.g. the first half of the total (period 2, kind 2) sends half=2 and type=2; the request
        // id is always 0.
        params.put("half", String.valueOf(period));
        params.put("type", String.valueOf(kind));
        new HttpRequest(url, tag, params, new BasketballLiveOddsDetailEntity(), 0).build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onStart(Request request, int requestId) {
                        // The indicator shows only while isLoading() holds, but the loading text
                        // is set on every request.
                        if (isLoading()) {
                            showLoadingIndicator();
                        }
                        notifyItemAt(R.string.empty_load);
                    }

                    @Override
                    public void onResponse(IEntity response, int requestId) {
                        BasketballLiveOddsDetailEntity entity = (BasketballLiveOddsDetailEntity) response;
                        if (entity != null) {
                            // Only errno 0 replaces the rows; an error keeps the previous rows and
                            // shows a toast.
                            if (entity.getErrno() == 0) {
                                if (adapter != null) {
                                    adapter.setOddsItems(entity.getData());
                                }
                            } else {
                                AndroidUtils.showToastWithFallbackResId(entity.getErrmsg(), R.string.request_error);
                            }
                        }
                        // Whatever the outcome, including a null entity, the row text becomes the
                        // empty text once the response is handled.
                        notifyItemAt(R.string.empty);
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int requestId) {
                        showError();
                    }

                    @Override
                    public void onFinish(int requestId) {
                        // Runs after success and failure alike, so the indicator from onStart
                        // never stays up.
                        dismissLoading();
                    }
                });
    }
}
