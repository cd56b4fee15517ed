/*
 * Shows a list of data models below two header views, an ad banner and a summary header, and keeps
 * all three filled. Loading runs as a chain: onPageSelected starts the ad request, its onFinish
 * starts the summary request, and that request's onFinish reloads the list, so the three requests
 * run one after another rather than in parallel. The list alone is reloaded quietly after login or
 * logout events, and on resume after an item was opened, which needRefresh tracks. Event-bus
 * registration in initData is paired with unregistration in onDestroy.
 */
package find.bigdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.network.AppService;
import com.privolix.mala.sports.find.model.entity.BigDataEntity;
import com.privolix.mala.sports.find.model.entity.BigDataSummaryEntity;
import com.privolix.mala.sports.find.model.network.FindApi;

import app.banner.BannerHolder;
import app.base.fragment.BaseRecyclerFragment;
import app.extras.JumpRouter;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import ui.adapter.BigDataAdapter;
import find.bigdata.header.BigDataHeaderHolder;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 大数据
 *
 */
public class BigDataFragment extends BaseRecyclerFragment<BigDataAdapter, BigDataEntity.DataModel> {

    /**
     * Header for the ad banner, created in createAdapter and filled by requestData; it is null
     * until the adapter has been built, which is why the callbacks check it.
     */
    public BannerHolder banner;
    /**
     * Second header, placed below the banner. It gets summary data in reloadSummary, buy info in
     * reloadList, and auto-flip switching in onHiddenChanged.
     */
    public BigDataHeaderHolder summaryBanner;
    /**
     * Set when a list item is tapped and cleared in onResume after one quiet reload, so coming
     * back from the opened page refreshes the list exactly once.
     */
    public boolean needRefresh;


    /**
     * Sets an empty argument Bundle so that later getArguments() calls return a Bundle instead of
     * null.
     */
    public static BigDataFragment newInstance() {
        BigDataFragment fragment = new BigDataFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_big_data;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public BigDataAdapter createAdapter() {
        // Headers are added before any data, in this order: ad banner first, then summary header,
        // so both sit above the list rows.
        BigDataAdapter adapter = new BigDataAdapter(null);

        banner = new BannerHolder(getActivity(), null, this);
        banner.bindTouchListener(refreshLayout);
        // The banner starts hidden; its ad entries arrive later through bindData in requestData.
        banner.setBannerVisible(false);
        banner.setDividerHidden(false);
        banner.setEventName("banner_big_data");
        adapter.addHeaderView(banner.getRootView());

        summaryBanner = new BigDataHeaderHolder(getActivity(), null);
        adapter.addHeaderView(summaryBanner.getRootView());

        adapter.setOnItemClickListener((parent, view, position) -> {
            // The result of getItem is null-checked. Only a found model sets needRefresh and then
            // jumps using its type, code, params and url, with an empty string as the fourth route
            // argument.
            BigDataEntity.DataModel model = adapter.getItem(position);
            if (model != null) {
                needRefresh = true;
                JumpRouter.jumpByCodeWithDefaults(getActivity(), model.getJump_type(), model.getJump_code(), model.getParams(), "", model.getUrl());
            }
        });

        return adapter;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Every page selection restarts the whole chain of ad, then summary, then list, not just
        // the list.
        requestData();
    }

    private void requestData() {//Banner顶部广告
        // The summary load starts from onFinish rather than from onDataLoadSuccess, so it does not
        // depend on the ad response carrying data.
        AppService.requestAppAd(getRequestTag(), 23, new ListCallback<JumpListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull JumpListEntity entity, int requestCode) {
                if (banner != null) {
                    banner.bindData(entity.getData());
                }
            }

            @Override
            public void onFinish(int requestCode) {
                reloadSummary();
            }
        });
    }

    /**
     * 加载大数据
     */
    private void reloadSummary() {
        FindApi.getInstance().requestDataSummary(getRequestTag(),
                new ListCallback<BigDataSummaryEntity>(this, this, this) {
                    @Override
                    public void onDataLoadSuccess(@NonNull BigDataSummaryEntity entity, int requestCode) {
                        // A response without data leaves the summary header as it was; the list
                        // reload still follows from onFinish.
                        BigDataSummaryEntity.BigDataSummaryData data = entity.getData();
                        if (data == null) {
                            return;
                        }
                        if (summaryBanner != null) {
                            summaryBanner.bindSummaryData(data);
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // Only this chained call passes true for showLoading; the other reload
                        // paths pass false.
                        reloadList(true);//加载数据列表
                    }
                });
    }

    @Override
    public void initData() {
        EventBusHelper.registerOnce(this);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {

        int code = envelope.getCode();

        switch (code) {

            // A change in login state re-requests only the list, quietly; the banner and summary
            // are not reloaded.
            case ResultCodes.CODE_User_Login:
            case ResultCodes.CODE_User_UnLogin:
                reloadList(false);
                break;

            case ResultCodes.FLAG_Data_Tab_Reselect: {
                // When the view has not been created, recyclerView is null and the reselect is
                // ignored completely, without scrolling or reloading.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    // onDataReady runs 300 ms later instead of being called directly.
                    recyclerView.postDelayed(this::onDataReady, 300L);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 重新加载数据内容列表
     */
    private void reloadList(boolean showLoading) {
        // The first ListCallback argument is the fragment only when showLoading is true, and null
        // otherwise. The chained first load passes true; reloads from events and onResume pass
        // false.
        FindApi.getInstance().requestDataModelList(getRequestTag(),
                new ListCallback<BigDataEntity>(showLoading ? this : null, this, this) {
                    @Override
                    public void onDataLoadSuccess(@NonNull BigDataEntity entity, int requestCode) {
                        BigDataEntity.BigData data = entity.getData();
                        if (data == null) {
                            return;
                        }
                        if (summaryBanner != null) {
                            // Buy info reaches the summary header from the list response,
                            // separately from the summary data bound in reloadSummary.
                            summaryBanner.updateBuyInfo(data);
                        }

                        // 大数据列表
                        BigDataEntity.DataList dataList = data.getData_list();
                        // A missing data_list turns into null, and setData is still called with
                        // that null instead of being skipped.
                        List<BigDataEntity.DataModel> dataModels =
                                dataList != null ? dataList.getList() : null;

                        if (adapter != null) {
                            adapter.setData(dataModels);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (summaryBanner != null) {
            // Auto-flip runs only while the fragment is visible: hidden true turns it off, false
            // turns it on.
            summaryBanner.setAutoFlip(!hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            // Quiet reload after returning from a tapped item; clearing the flag afterwards means
            // later resumes do nothing.
            reloadList(false);
            needRefresh = false;
        }
    }

}
