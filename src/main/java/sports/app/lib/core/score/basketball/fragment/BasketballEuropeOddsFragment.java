/*
 * Supplies one page of the odds pager that OddsDetailFragment runs. The adapter starts in the
 * saved start-time display mode. Each time the page is selected, requestOdds posts the match id,
 * the selected company id and t=op to the basketball odds path, then hands the returned list to
 * the adapter. The pager's expand and time toggles reach the adapter through onExpandChanged and
 * onTimeChanged, so both do nothing until createAdapter has run.
 */
package sports.app.lib.core.score.basketball.fragment;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEuropeOddsDetailEntity;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;

import app.base.fragment.OddsDetailFragment;
import app.basketball.adapter.BasketballOddsDetailAdapter;
import app.callback.EntityCallback;
import app.config.ApiConfig;
import app.net.http.request.HttpRequest;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

import okhttp3.Call;
import okhttp3.Request;

import java.util.HashMap;

/**
 * Europe odds (home win / away win, Kelly index, return rate) of one company for a basketball
 * match, the Europe sibling of BasketballAsiaOddsDetailFragment and BasketballSizeOddsFragment.
 * It is fetched for the match and company held in params, with t set to "op".
 */
public class BasketballEuropeOddsFragment extends OddsDetailFragment<BasketballOddsDetailAdapter, BasketballOddsDetailAdapter.OddsItem> {

    /**
     * Params travel in the arguments bundle, so the system can re-create the fragment with its
     * no-argument constructor and params is still there afterwards.
     */
    public static BasketballEuropeOddsFragment newInstance(OddsParams params) {
        BasketballEuropeOddsFragment f = new BasketballEuropeOddsFragment();
        f.setArguments(newArguments(params));
        return f;
    }

    @Override
    public BasketballOddsDetailAdapter createAdapter() {
        BasketballOddsDetailAdapter adapter = new BasketballOddsDetailAdapter();
        // The first time mode comes from the saved setting; later changes arrive in onTimeChanged.
        adapter.setShowHappenTime(AppPreferences.isMatchOddsShowStartTime());
        return adapter;
    }

    @Override
    public int getTopViewLayout() {
        return R.layout.item_basketball_europe_odds_detail_title;
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_basketball;
    }

    /**
     * The page fetches again on every selection, so coming back to it refreshes the odds. Without
     * params nothing is requested.
     */
    @Override
    public void onPageSelected(int position) {
        if (params != null) {
            requestOdds();
        }
    }

    @Override
    public void onExpandChanged(boolean expand) {
        if (adapter != null) {
            adapter.setShowAll(expand);
        }
    }

    @Override
    public void onTimeChanged(boolean showHappenTime) {
        // Rows already bound are rebound by notifyDataSetChanged, so they switch to the new time
        // mode at once.
        if (adapter != null) {
            adapter.setShowHappenTime(showHappenTime);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestOdds() {
        if (params == null) {
            return;
        }
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, ApiConfig.GET_BASKETBALL_ODDS_PATH);
        // The request starts from the shared public parameters. It adds the match, the company
        // chosen in params and the t value this Europe page sends on the shared basketball odds
        // path.
        HashMap<String, String> paramsMap = BaseEntity.createPublicParams();
        paramsMap.put("event_id", params.getMatchId());
        paramsMap.put("id", params.getSelectedCompanyId());
        paramsMap.put("t", "op");
        new HttpRequest(url, tag, paramsMap, new BasketballEuropeOddsDetailEntity(), 0).build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onStart(Request request, int tag) {
                        // The loading indicator shows only while isLoading holds. The placeholder
                        // row switches to the loading text in either case, so an empty list reads
                        // as loading until the answer comes.
                        if (isLoading()) {
                            showLoadingIndicator();
                        }
                        notifyItemAt(R.string.empty_load);
                    }

                    @Override
                    public void onResponse(IEntity entity, int tag) {
                        // success stays false unless the adapter accepts the list. A null
                        // response, a non-zero errno, a missing adapter or a list that setOddsList
                        // rejects therefore all end with the empty text.
                        boolean success = false;
                        BasketballEuropeOddsDetailEntity response = (BasketballEuropeOddsDetailEntity) entity;
                        if (response != null) {
                            if (response.getErrno() == 0) {
                                if (adapter != null) {
                                    success = adapter.setOddsList(response.getData());
                                }
                            } else {
                                // The server's message is toasted, falling back to the generic
                                // request error string when it has none.
                                AndroidUtils.showToastWithFallbackResId(response.getErrmsg(), R.string.request_error);
                            }
                        }
                        if (!success) {
                            notifyItemAt(R.string.empty);
                        }
                    }

                    @Override
                    public void onFailed(Call call, Exception exception, int tag) {
                        // A transport failure shows the error state instead of the empty text.
                        showError();
                    }

                    @Override
                    public void onFinish(int tag) {
                        // Clears the loading indicator that onStart may have shown.
                        dismissLoading();
                    }
                });
    }
}
