/*
 * Shows the list of information items for a match and leaves all loading to its parent
 * MatchInfoTabFragment. The parent links itself with setParentTab and pushes each result through
 * showInfo, which fills the adapter and ends the loading or error state. When the page is
 * selected, the list asks the parent either to fetch from the network or to redraw the data it
 * already holds. Tapping an item sends a logged-out user to login when the item needs sign-in;
 * otherwise the item's jump data is passed to JumpRouter.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeInfoEntity;

import app.base.fragment.BaseListFragment;
import app.extras.JumpRouter;
import app.util.ScreenUtils;
import app.football.live.adapter.InformDetailAdapter;

public class MatchInfoListFragment extends BaseListFragment<InformDetailAdapter, MatchDetailAnalyzeInfoEntity.InformationItem> {
    /**
     * Set by the parent's attachInfoListFragment. While it is null, onPageSelected does nothing.
     */
    public MatchInfoTabFragment parentTab;


    public static MatchInfoListFragment newInstance() {
        
        Bundle args = new Bundle();
        
        MatchInfoListFragment fragment = new MatchInfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        enabled2 = false;
    }

    @Override
    public void initContentView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(contentView, inflater, container, savedInstanceState);
        // Keeps the empty placeholder hidden at the start, before any result has been shown.
        setEmptyVisible(false);

        // 空内容视图底部增加内边距
        View layout = contentView.findViewById(R.id.empty_content);
        if (layout != null) {
            // Converts 120sp to pixels and uses it as bottom padding, which lifts the empty image
            // and text above the lower part of the page.
            layout.setPadding(0, 0, 0, ScreenUtils.spToPxRounded(120.0F));
        }
    }

    @Override
    public InformDetailAdapter createAdapter() {
        // Starts with no items. Rows arrive later through setData in showInfo.
        InformDetailAdapter adapter = new InformDetailAdapter(null);
        adapter.setItemClickCallback((view, itemHome, position) -> {

            MatchDetailAnalyzeInfoEntity.InformationDataInfo dataInfo = itemHome.getInformDataInfo();
            // A row without data info does nothing when tapped.
            if (dataInfo == null) {
                return;
            }

            // A value of 1 in sign_in means the item needs a logged-in user. After login this code
            // does not open the item; the user has to tap it again.
            if (dataInfo.getSign_in() == 1 && !UserSession.isLoginIn()) {
                LoginMainActivity.startLoginMain(getActivity());
            } else {
                JumpRouter.jumpByCodeWithDefaults(getActivity(), dataInfo.getJump_type(), dataInfo.getJump_code(), dataInfo.getParams(), "", dataInfo.getUrl());
            }


        });
        return adapter;
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_load_more_list_content;
    }

    @Override
    public void onPageSelected(int pagePos) {
        MatchInfoTabFragment fragment = parentTab;
        if (fragment == null) {
            return;
        }
        // Shows the loading state first. The parent's callback then ends it through showInfo.
        onLoadingStart();

        // The parent's isEmpty looks at this list's data. An empty list calls requestData, which
        // also refreshes the ad and hits the network. Otherwise refreshInfoList(true) redraws the
        // cached analyzeInfo with no request.
        if (fragment.isEmpty()) {
            fragment.requestData();
        } else {
            fragment.refreshInfoList(true);
        }
    }

    public void setParentTab(MatchInfoTabFragment fragment) {
        parentTab = fragment;
    }

    /**
     * 显示分析头条信息
     */
    public void showInfo(MatchDetailAnalyzeInfoEntity analyzeInfo, boolean isSuccess) {
        // A null result leaves the current rows as they are but still closes the loading state.
        // For example, the first attach calls showInfo(null, true), which ends loading over an
        // empty list.
        if (analyzeInfo != null) {
            setData(analyzeInfo.getInformationItems());
        }
        if (isSuccess) {
            onDataLoaded();
        } else {
            onError();
        }
    }
}
