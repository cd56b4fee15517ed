/*
 * Shows European odds detail for one match and company through EuropeOddsAdapter2, using
 * OddsParams that newInstance places in the fragment arguments. Each time the page is selected and
 * params are present, it requests the detail. A successful result goes to the adapter, and the
 * empty view is shown or hidden according to whether the adapter reported an update.
 * onExpandChanged and onTimeChanged switch the adapter's display options. The start-time option is
 * first read from saved preferences when the adapter is created.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchOddsEuropeDetailEntity;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.base.fragment.OddsDetailFragment;
import app.callback.ResultCallback;
import app.football.live.adapter.EuropeOddsAdapter2;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import okhttp3.Request;

/**
 * 欧赔指数分析
 */
public class EuropeOddsDetailFragment2 extends OddsDetailFragment<EuropeOddsAdapter2, EuropeOddsAdapter2.EuropeOddsItem> {
	@Override
	public EuropeOddsAdapter2 createAdapter() {
		EuropeOddsAdapter2 adapter = new EuropeOddsAdapter2(null);
		// The time column starts from the saved preference; onTimeChanged changes it afterwards.
		adapter.setShowHappenTime(AppPreferences.isMatchOddsShowStartTime());
		return adapter;
	}

	@Override
	public int getEmptyImageRes() {
		return R.drawable.empty_football;
	}

	public static EuropeOddsDetailFragment2 newInstance(OddsParams params) {
		EuropeOddsDetailFragment2 f = new EuropeOddsDetailFragment2();
		// Use this factory instead of the constructor so the params go into the arguments bundle.
		f.setArguments(newArguments(params));
		return f;
	}

	@Override
	public void initContentView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.initContentView(rootView, inflater, container, savedInstanceState);
		if (params == null) {
		}
	}

	private void getOddsTypeName() {
		if (params == null) {
			return;
		}
		// The request is keyed by the match id, the selected company id and the half flag, all
		// taken from params.
		FootballDetailApi.getInstance().requestEuropeOddsDetail(tag, params.getMatchId(), params.getSelectedCompanyId(), params.isHalf(), new ResultCallback<MatchOddsEuropeDetailEntity>() {
			@Override
			public void onStart(Request call, int method) {
				// The loading indicator is shown only under this check, before the loading
				// text.
				if (isLoading()) {
					showLoadingIndicator();
				}
				notifyItemAt(R.string.empty_load);
			}
			
			@Override
			public void onFinish(int method) {
				dismissLoading();
			}
			
			@Override
			public void onSuccess(@NonNull MatchOddsEuropeDetailEntity result, int method) {
				// updated stays false on a server error or when no adapter exists, and also when
				// the adapter reports nothing changed. hideOrShowEmpty receives false in all three
				// cases.
				boolean updated = false;
				if (result.getErrno() == 0) {
					if (adapter != null) {
						updated = adapter.updateData(result);
					}
				} else {
					AndroidUtils.showToastWithFallbackResId(result.getErrmsg(), R.string.request_error);
				}
				hideOrShowEmpty(updated);
			}
			
			@Override
			public void onFailed(int method, String desc, int errno) {
				showError();
			}
		});
	}

	@Override
	public int getTopViewLayout() {
		return R.layout.item_football_europe_odds_detail_title;
	}

	@Override
	public void onPageSelected(int position) {
		// Without params nothing is requested; getOddsTypeName repeats the same check.
		if (params != null) {
			getOddsTypeName();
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
		if (adapter != null) {
			adapter.setShowHappenTime(showHappenTime);
			// Reapplies the current expand state after the time option changes, then redraws the
			// list.
			adapter.setShowAll(isExpanded());
			adapter.notifyDataSetChanged();
		}
	}
}
