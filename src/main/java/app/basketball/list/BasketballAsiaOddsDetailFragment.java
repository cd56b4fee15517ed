/*
 * Shows the per-company detail rows for one basketball match's handicap odds. Each time the page
 * is selected, getOddsTypeName sends a request with the match id, the selected company id and the
 * fixed type value "rq". The response entity is handed to the adapter, and the result of setEntity
 * decides whether the empty view is shown. onExpandChanged and onTimeChanged only change adapter
 * flags. The expanded flag starts from the saved start-time preference in createAdapter.
 */
package app.basketball.list;

import android.os.Bundle;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAsiaOddsDetailEntity;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;

import app.base.fragment.OddsDetailFragment;
import app.basketball.adapter.BasketballAsiaOddsAdapter2;
import app.callback.EntityCallback;
import app.config.ApiConfig;
import app.net.http.request.HttpRequest;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

import okhttp3.Request;

import java.util.HashMap;

public class BasketballAsiaOddsDetailFragment extends OddsDetailFragment<BasketballAsiaOddsAdapter2, BasketballAsiaOddsAdapter2.OddsRow> {
    @Override
    public void onExpandChanged(boolean expand) {
        // Calls that come while the adapter is still null are dropped, and no redraw is requested
        // here.
        if (adapter != null) {
            adapter.setShowOnlyChanged(expand);
        }
    }

    @Override
    public void onTimeChanged(boolean time) {
        if (adapter != null) {
            // The time flag goes to setExpanded and the page's own isExpanded() goes to
            // setShowOnlyChanged. The redraw is requested explicitly here, unlike in
            // onExpandChanged.
            adapter.setExpanded(time);
            adapter.setShowOnlyChanged(isExpanded());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The fragment is set up only through its arguments bundle, which the base class helper builds
     * from the given params.
     */
    public static BasketballAsiaOddsDetailFragment newInstance(OddsParams mOddsParams) {
        BasketballAsiaOddsDetailFragment fragment = new BasketballAsiaOddsDetailFragment();
        Bundle args = OddsDetailFragment.newArguments(mOddsParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasketballAsiaOddsAdapter2 createAdapter() {
        BasketballAsiaOddsAdapter2 ret = new BasketballAsiaOddsAdapter2();
        // The initial expanded flag comes from the stored start-time preference, so it matches the
        // way onTimeChanged maps its time flag onto setExpanded.
        ret.setExpanded(AppPreferences.isMatchOddsShowStartTime());
        return ret;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is ignored, so a new request is sent every time this page is selected while
        // params is set.
        if (params != null) {
            getOddsTypeName();
        }
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_basketball;
    }

    @Override
    public int getTopViewLayout() {
        return R.layout.item_basketball_asia_odds_detail_title;
    }

    private void getOddsTypeName() {
        // The guard repeats the caller's check, so the method can also be called on its own
        // without a null params failing at getMatchId.
        if (params == null) return;
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/V330/match/getBasketballOdds"});
        HashMap<String, String> keymap = BaseEntity.createPublicParams();
        keymap.put("event_id", params.getMatchId());
        keymap.put("id", params.getSelectedCompanyId());
        keymap.put("t", "rq");
        BasketballAsiaOddsDetailEntity entity = new BasketballAsiaOddsDetailEntity();
        HttpRequest request = new HttpRequest(url, tag, keymap, entity, 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request request, int seq) {
                // The loading indicator is shown, under this check, before the loading message.
                if (isLoading()) {
                    showLoadingIndicator();
                }
                // The empty_load text acts as a placeholder until a response or failure replaces
                // it.
                notifyItemAt(R.string.empty_load);
            }

            @Override
            public void onFinish(int seq) {
                // Loading is dismissed only from onFinish. onResponse and onFailed do not call
                // dismissLoading themselves.
                dismissLoading();
            }

            @Override
            public void onResponse(IEntity ientity, int seq) {
                BasketballAsiaOddsDetailEntity entity = (BasketballAsiaOddsDetailEntity) ientity;
                boolean visible = false;
                if (entity != null) {
                    // An errno of 0 counts as success. Any other value shows errmsg as a toast,
                    // with request_error passed as the fallback resource, and leaves visible
                    // false.
                    if (entity.getErrno() == 0) {
                        // With a null adapter, a null entity or an error code, visible stays
                        // false. Otherwise it is whatever setEntity reports.
                        visible = adapter != null ? adapter.setEntity(entity) : false;
                    } else {
                        AndroidUtils.showToastWithFallbackResId(entity.getErrmsg(), R.string.request_error);
                    }
                }
                // Every response path ends here, so the empty view always follows the latest
                // result.
                hideOrShowEmpty(visible);
            }

            @Override
            public void onFailed(okhttp3.Call call, Exception e, int seq) {
                // A failed call shows the error state instead of the empty view.
                showError();
            }
        });
    }
}
