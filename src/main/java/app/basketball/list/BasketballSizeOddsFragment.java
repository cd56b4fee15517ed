/*
 * Shows the over/under odds detail for one match and one company in a list driven by the Asia odds
 * adapter. Selecting the page sends a request with the event id, company id and odds kind; the
 * response is loaded into the adapter, and whether that load succeeded decides between showing the
 * list and the empty state. The expand and time toggles only change the adapter's display flags
 * and redraw it, without a new request.
 */
package app.basketball.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballSizeOddsDetailEntity;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;

import app.config.ApiConfig;
import app.base.fragment.OddsDetailFragment;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.basketball.adapter.BasketballAsiaOddsAdapter;

import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;

public class BasketballSizeOddsFragment extends OddsDetailFragment<BasketballAsiaOddsAdapter, BasketballAsiaOddsAdapter.AsiaOddsItem> {

    public static BasketballSizeOddsFragment newInstance(OddsParams params) {
        BasketballSizeOddsFragment f = new BasketballSizeOddsFragment();
        // Params travel in the fragment arguments, which Android keeps when it re-creates the
        // fragment.
        f.setArguments(newArguments(params));
        return f;
    }

    @Override
    public int getTopViewLayout() {
        return R.layout.item_basketball_asia_odds_detail_title;
    }

    @Override
    public BasketballAsiaOddsAdapter createAdapter() {
        return new BasketballAsiaOddsAdapter();
    }

    @Override
    public void initContentView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(contentView, inflater, container, savedInstanceState);

        // The shared title layout has left and right headers, relabelled here for the over and
        // under columns.
        TextView tvWin = contentView.findViewById(R.id.tv_title_left);
        TextView tvLose = contentView.findViewById(R.id.tv_title_right);
        tvWin.setText(R.string.match_item_big_score);
        tvLose.setText(R.string.match_item_small_score);
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_basketball;
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing is requested until params exist; the request method checks this again itself.
        if (params != null) {
            getOddsTypeName();
        }
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        if (adapter != null) {
            adapter.setShowAll(isExpand);
        }
    }

    @Override
    public void onTimeChanged(boolean isHappenTime) {
        if (adapter != null) {
            adapter.setShowHappenTime(isHappenTime);
            // Switching the time mode also re-applies the current expand state before redrawing.
            adapter.setShowAll(isExpanded());
            adapter.notifyDataSetChanged();
        }
    }

    // 请求篮球大小球赔率详情
    private void getOddsTypeName(){
        if (params == null) {
            return;
        }
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/V330/match/getBasketballOdds");
        HashMap<String, String> paramsMap = BaseEntity.createPublicParams();
        paramsMap.put("event_id", params.getMatchId());
        paramsMap.put("id", params.getSelectedCompanyId());
        // Fixed value for the odds kind this page asks for, sent with the match id and company id.
        paramsMap.put("t", "dx");
        BasketballSizeOddsDetailEntity t = new BasketballSizeOddsDetailEntity();
        new HttpRequest(url, tag, paramsMap, t, 0).build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onResponse(IEntity entity, int tag) {
                        // Stays false for a null response, a non-zero errno or a missing adapter,
                        // so each of these ends in the empty state.
                        boolean success = false;
                        BasketballSizeOddsDetailEntity response = (BasketballSizeOddsDetailEntity) entity;
                        if (response != null) {
                            if (response.getErrno() == 0) {
                                if (adapter != null) {
                                    // Success depends on whether the adapter accepted the
                                    // response, not only on errno being 0.
                                    success = ((BasketballAsiaOddsAdapter) adapter).loadEntity(response);
                                }
                            }  else {
                                // A non-zero errno shows a toast and leaves success false.
                                AndroidUtils.showToastWithFallbackResId(response.getErrmsg(), R.string.request_error);
                            }
                        }

                        hideOrShowEmpty(success);
                    }

                    @Override
                    public void onFailed(Call call, Exception exception, int tag) {
                        // On a network failure the error view is shown instead of the empty state.
                        showError();
                    }

                    @Override
                    public void onFinish(int tag) {
                        // Dismisses the loading view after the request, whether it succeeded or
                        // failed.
                        dismissLoading();
                    }

                    @Override
                    public void onStart(Request request, int tag) {
                        // If a load is already in progress, showLoadingIndicator runs before the
                        // loading text is shown.
                        if (isLoading()) {
                            showLoadingIndicator();
                        }
                        // Once the indicator check is done, the list area shows the empty_load
                        // text while the request runs.
                        notifyItemAt(R.string.empty_load);
                    }
                });
    }
}
