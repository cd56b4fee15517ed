/*
 * Abstract two-tab message screen, with tabs for likes and replies, that puts a badge-capable
 * title over each ViewPager page. onViewCreated builds the pager, the navigator and the indicator
 * from adapter and listener hooks that the subclass supplies. onDataReady fetches unread counts
 * and passes them to the subclass's showCounts, which can call setBadge for each tab.
 * refreshCounts stores new counts and hands them, with the logged-in user id, to the subclass's
 * requestLikes and requestReplies. setBadge does nothing until onViewCreated has created the
 * navigator.
 */
package app.mine.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageCountEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;
import com.privolix.mala.sports.view.indicator.CommonNavigator;
import com.privolix.mala.sports.view.indicator.TabPagerIndicator;
import com.privolix.mala.sports.view.indicator.title.BadgePagerTitleView;
import com.privolix.mala.sports.view.indicator.title.IndicatorTitleView;

import app.ui.adapter.TabPagerAdapter;
import app.base.fragment.BaseSwipeRefreshFragment;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.util.TextUtil;
import com.privolix.mala.sports.view.indicator.TabNavigatorAdapter;
import com.privolix.mala.sports.view.indicator.title.BadgeRule;
import com.privolix.mala.sports.view.indicator.title.IPagerTitleView;
import com.privolix.mala.sports.view.indicator.title.RuleAnchor;

/**
 * 消息页，显示2个tab：赞我的，回复我的
 */
public abstract class MessageTabFragment extends BaseSwipeRefreshFragment {
    /**
     * Built in onViewCreated from getTabTitles. Its page count also sets the offscreen page limit,
     * so every page is kept alive at once.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Holds the tab title views. It is null before onViewCreated, and setBadge checks for that.
     */
    public CommonNavigator navigator;
    /**
     * Last counts passed to refreshCounts; replyCount below is set the same way.
     */
    public int likeCount;
    public int replyCount;

    private void requestMessageCount() {
        // A success with a null data body returns before showCounts, so the subclass is only
        // called with a non-null count object.
        UserApi.getInstance().requestUserMessageCount(getRequestTag(), new ListCallback<UserMessageCountEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull UserMessageCountEntity obj, int requestId) {
                UserMessageCountEntity.UserMessageCount messageCount = obj.getData();
                if (messageCount == null) {
                    return;
                }

                MessageTabFragment.this.showCounts(messageCount);
            }
        });
    }

    @Override
    public void onDataReady() {
        requestMessageCount();
    }

    /**
     * The order of this array is the page order of the pager and the index order of the title
     * views that setBadge addresses.
     */
    public String[] getTabTitles() {
        return new String[]{
                "赞我的",
                "回复我的",
        };
    }

    @Override
    public void onViewCreated(View contentView, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        TabPagerIndicator indicator = contentView.findViewById(R.id.tab_indicator);
        ViewPager viewPager = contentView.findViewById(R.id.view_pager);
        String[] titles = getTabTitles();
        pagerAdapter = createPagerAdapter(titles);
        viewPager.setAdapter(pagerAdapter);

        // 预加载
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);

        // 支持赞我的，回复我的上显示消息的提醒点
        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(
                viewPager,
                pagerAdapter
        ) {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each default title view is wrapped in a BadgePagerTitleView, so setBadge finds
                // that type at every index. Auto-cancel is passed false, so a badge goes away only
                // when setBadge is called with a count of zero or less.
                IPagerTitleView titleView = super.getTitleView(context, index);
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                badgeTitleView.setInnerPagerTitleView(titleView);
                badgeTitleView.setAutoCancelBadge(false);
                return badgeTitleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        indicator.setOnIndicatorChangeListener(createIndicatorListener());
        indicator.setViewPager(viewPager);
    }

    /**
     * Declared final so the order cannot change: both counts are stored first, then both subclass
     * requests run with the current user id from UserSession.
     */
    public final void refreshCounts(int likeCount, int replyCount) {
        this.likeCount = likeCount;
        this.replyCount = replyCount;

        String userId = UserSession.getUserId();
        requestLikes(userId, likeCount);
        requestReplies(userId, replyCount);
    }

    public void setBadge(int index, int count) {
        if (navigator == null) {
            return;
        }

        // If the view at that index is anything other than a BadgePagerTitleView, or there is
        // none, the tab is left unchanged.
        IPagerTitleView titleView = navigator.getPagerTitleView(index);
        if (!(titleView instanceof BadgePagerTitleView)) {
            return;
        }

        BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) titleView;
        if (count > 0) {
            // A fresh red-point layout is inflated on every call with a positive count and
            // replaces any earlier badge view. If the inner title is not an IndicatorTitleView,
            // nothing changes and any existing badge stays.
            if (badgePagerTitleView.getInnerPagerTitleView() instanceof IndicatorTitleView) {
                View redPointView = AndroidUtils.inflateView(R.layout.message_red_point_layout);
                TextView pointTextView = redPointView.findViewById(R.id.tv_new_message);
                setBadgeCount(pointTextView, count);

                // 设置角标展示样式
                badgePagerTitleView.setBadgeView(redPointView);
                // Places the badge right of the title content, offset by 2 sp converted to pixels
                // and rounded, and aligned to the top edge.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(
                        RuleAnchor.CONTENT_RIGHT,
                        ScreenUtils.spToPxRounded(2.0F)
                ));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(RuleAnchor.TOP, 0));
            }
        } else {
            // A count of zero or less removes the badge by setting a null badge view.
            badgePagerTitleView.setBadgeView(null);
        }
    }

    private void setBadgeCount(TextView countView, int count) {
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);

            // 设置红点的样式，大于2个字，使用椭圆形，小于2个字，用圆形
            int badgeType = count > 99 ?
                    R.drawable.corner12_red_solid_40x28 :
                    R.drawable.circle_red2_30x30;
            // Counts up to 99 get the round background and 100 or more the wider rounded-corner
            // one. For example, 42 uses the circle and 150 the rounded rectangle. The text comes
            // from TextUtil.formatCappedCount with a cap of 999.
            countView.setBackgroundResource(badgeType);
            countView.setText(TextUtil.formatCappedCount(count, 999));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the array from getTabTitles. The adapter's count drives both the offscreen limit
     * and the number of badge-wrapped titles.
     */
    public abstract TabPagerAdapter createPagerAdapter(String[] titles);

    public abstract TabPagerIndicator.OnIndicatorChangeListener createIndicatorListener();

    /**
     * Called after each successful count request, with a non-null count object.
     */
    public abstract void showCounts(UserMessageCountEntity.UserMessageCount messageCount);

    public abstract void requestLikes(String userId, int likeCount);

    /**
     * Receives the user id from UserSession and the reply count that was passed to refreshCounts.
     */
    public abstract void requestReplies(String userId, int replies);

    @Override
    public int getLayoutId() {
        return R.layout.message_layout;
    }
}
