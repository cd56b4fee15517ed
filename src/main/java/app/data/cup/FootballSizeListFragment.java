/*
 * Shows a per-team list for one league and season: each request sends sclass_id and season, and
 * each successful response replaces the rows of a SizeAdapter. loadData is the single entry point,
 * used by both pull-to-refresh and the empty-view tap. Tapping a row opens that team's page.
 */
package app.data.cup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.databank.model.entity.DataSizeEntity;
import com.privolix.mala.sports.view.RefreshListView;

import app.config.ApiConfig;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.adapter.SizeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are the response's DataSizeItem entries shown directly, with no header or explanation rows
 * added.
 */
public class FootballSizeListFragment extends DataListFragment<DataSizeEntity.DataSizeItem> {
    /**
     * Only the league id goes into the arguments; no season is passed here.
     */
    public static FootballSizeListFragment newInstance(String id) {
        FootballSizeListFragment fragment = new FootballSizeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_data_size_list, inflater, null, null, null);
        listView = (RefreshListView) view.findViewById(R.id.refresh_list);

        // Load-more is off, so the list is filled only by full reloads.
        listView.setLoadMoreEnabled(false);
        listView.setOnPullRefreshListener(new RefreshListView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                loadData();
            }
        });
        listView.setOnEmptyViewClickListener(new RefreshListView.OnEmptyViewClickListener() {
            @Override
            public void onEmptyViewClick(View v) {
                // Unlike the standings page, this retry does not show the loading text first.
                loadData();
            }
        });

        listView.showLoadingEmptyText();

        // Created only once, so loaded rows survive the view being recreated.
        if (adapter == null) {
            adapter = new SizeAdapter(null);
        }

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Header views are counted in position, so their count is subtracted; taps outside the
            // adapter's range are ignored.
            int realPosition = position - listView.getHeaderViewsCount();

            if (adapter != null && realPosition >= 0 && realPosition < adapter.getCount()) {
                DataSizeEntity.DataSizeItem item = adapter.getItem(realPosition);
                if (item != null) {
                    // Along with the team, passes a fixed label string and the row index as the
                    // last two arguments.
                    FootballTeamActivity.start(getActivity(),
                            item.getTeam_id(),
                            item.getTeam_name(),
                            "足球资料库赛事大小列表",
                            "" + realPosition);
                }
            }
        });
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void loadData() {
        // No request is sent while sclassId is empty.
        if (TextUtils.isEmpty(sclassId)) {
            return;
        }
        requestSizeList(sclassId, season);
    }

    @Override
    public void onClick(View view) {

    }

    private void requestSizeList(String id, final String season) {

        // The shared public parameters are extended with sclass_id and season.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, ""});

        params.put("sclass_id", id);
        params.put("season", season);

        new HttpRequest(url, tag, params, new DataSizeEntity(), 0)
                .build().enqueue(new EntityCallback() {
            @Override
            public void onFailed(okhttp3.Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onFinish(int id) {
                stopRefresh();
            }

            @Override
            public void onStart(okhttp3.Request request, int id) {
                startLoading();
            }

            @Override
            public void onResponse(IEntity response, int id) {
                DataSizeEntity result = (DataSizeEntity) response;
                if (result != null) {
                    // Success is judged here by errno 0, not by isSuccess, and the data list
                    // replaces all current rows.
                    if (result.getErrno() == 0) {
                        ArrayList<DataSizeEntity.DataSizeItem> item = result.getData();
                        if (adapter != null) {
                            adapter.clear();
                            adapter.addData(item);
                        }
                    } else {
                        AndroidUtils.showToastOrDefault(result.getErrmsg(),getString(R.string.request_error));

                    }
                }
                // Runs for every response, including error and null ones.
                onLoadComplete();
            }
        });
    }
}
