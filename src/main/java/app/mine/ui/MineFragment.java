/*
 * Builds the "mine" tab: avatar, nickname, a partner entry shown only for flagged users, an unread
 * notification badge, and rows that open account, partner, notification, purchase record and
 * settings pages. createContentView binds the session's cached user right away. onVisibleStart and
 * onResume refresh from the server when logged in, and saveUser stores the reply in UserSession
 * before binding again. observeMessageCount gets counts through UserMessageManager.
 * updateMessageBadge compares the inform count with a baseline stored per user in AppPreferences
 * to decide what the badge shows. Most entries open H5_BASE_URL pages in BrowserActivity.
 */
package app.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.mine.settings.activity.SetActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageCountEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.base.fragment.BaseFragment;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.extras.BundleFactory;
import app.extras.IntentNavigator;
import app.match.helper.ImageLoadHelper;
import app.news.prefs.AppPreferences;
import app.score.list.UserMessageManager;
import app.settings.ui.DebugInfoFragment;
import app.util.AndroidUtils;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    /**
     * 头像
     */
    public ImageView avatarView;

    /**
     * 用户名
     */
    public TextView nameView;

    /**
     * 通知数量
     */
    public TextView notifyCountView;

    /**
     * 合伙人
     */
    public View partnerLayout, partnerDivider;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        // The arguments bundle is empty, and nothing in this class reads from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onVisibleStart() {
        super.onVisibleStart();
        // Both refreshes need a session; when logged out, nothing is requested here.
        if (UserSession.isLoginIn()) {
            loadUserInfo();
            observeMessageCount();
        }
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // 不是当前页面，就不处理
        final int menuId = MatchListState.currentTabId;
        // Compared with tab_mine, so a resume while another tab is current does no network work
        // and no redirect.
        if (menuId != R.id.tab_mine) {
            return;
        }
        if (UserSession.isLoginIn()) {
            loadUserInfo();
            observeMessageCount();
        } else {
            // A logged-out user on this tab is sent to MainTabActivity with the mine tab id.
            MainTabActivity.start(getActivity(), R.id.tab_mine);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mine_tab_layout, container, false);
        // 找到相关的视图
        avatarView = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        notifyCountView = view.findViewById(R.id.tv_notify_count);
        partnerLayout = view.findViewById(R.id.layout_partner);
        partnerDivider = view.findViewById(R.id.divider_partner);
        // 账号管理页面
        view.findViewById(R.id.layout_account).setOnClickListener(view2 -> openAccountPage());
        partnerLayout.setOnClickListener(view2 -> openPartnerPage());
        // 我的通知
        view.findViewById(R.id.layout_notify).setOnClickListener(view2 -> openNotifications());
        // 购买记录
        view.findViewById(R.id.layout_buy_record).setOnClickListener(view2 -> openBuyRecordPage());
        // 设置页面
        view.findViewById(R.id.layout_settings).setOnClickListener(view2 -> openSettings());
        // 显示用户信息
        bindUserInfo();
        // 隐藏测试入口
        hideTestView(view);
        // The returned view already shows the cached user, before any request has finished.
        return view;
    }

    /**
     * 账号管理
     */
    private void openAccountPage() {
        // Account management opens the new_my page with the URL fragment step10 in the in-app
        // browser.
        BrowserActivity.startBrowser(getActivity(), ApiConfig.joinStrings(ApiConfig.H5_BASE_URL, "/page/new_my#step10"));
    }

    /**
     * 合伙人页面
     */
    private void openPartnerPage() {
        BrowserActivity.startBrowser(getActivity(), ApiConfig.joinStrings(ApiConfig.H5_BASE_URL, "/page/partner"));
    }

    /**
     * 消息管理
     */
    private void openNotifications() {
        // Caches the inform count for the current user id, then hides the badge at once without
        // waiting for a new count.
        UserMessageManager.getInstance().cacheInformCount(UserSession.getUserId());
        if (notifyCountView != null) {
            // 隐藏红点
            notifyCountView.setVisibility(View.GONE);
        }
        // Opens MessageListFragment with the notification title and a type bundle built from
        // "inform".
        IntentNavigator.startFragmentWithArgs(getActivity(), MessageListFragment.class, AndroidUtils.getString(R.string.mine_my_notification), BundleFactory.newTypeBundle("inform"));
    }

    /**
     * 购买记录
     */
    private void openBuyRecordPage() {
        // Purchase records open the same new_my page as account management, but with the fragment
        // step23.
        BrowserActivity.startBrowser(getActivity(), ApiConfig.joinStrings(ApiConfig.H5_BASE_URL, "/page/new_my#step23"));
    }

    /**
     * 设置页面
     */
    private void openSettings() {
        SetActivity.start(getActivity());
    }

    /**
     * 监听消息的数量
     */
    private void observeMessageCount() {
        final UserMessageManager instance = UserMessageManager.getInstance();
        // The callback ignores its argument and reads the count that the manager instance keeps.
        instance.requestCount(getRequestTag(), s -> {
            updateMessageBadge(instance.getCount());
        });
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Unlike the list pages, this callback is built with null rather than with this fragment.
        UserApi.getInstance().requestUserInfo(getRequestTag(), new ListCallback<GetUserInfoEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull GetUserInfoEntity entity, int page) {
                // getData may be null; saveUser then keeps the stored user and does not rebind.
                applyUser(MineFragment.this, entity.getData());
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindUserInfo() {
        // Reads the session copy, so it works before any request returns; with no stored user the
        // views keep their layout defaults.
        final User user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        // 头像
        if (avatarView != null) {
            ImageLoadHelper.loadCenterCrop(avatarView, user.getAvatar(), R.drawable.default_avatar, false);
        }
        // 用户名
        if (nameView != null) {
            nameView.setText(user.getNickname());
        }
        if (partnerLayout != null && partnerDivider != null) {
            // Only a show_partner of exactly 1 shows the entry and its divider; any other value
            // hides both.
            if (user.getShow_partner() == 1) {
                partnerLayout.setVisibility(View.VISIBLE);
                partnerDivider.setVisibility(View.VISIBLE);
            } else {
                partnerLayout.setVisibility(View.GONE);
                partnerDivider.setVisibility(View.GONE);
            }
        }
    }

    private void hideTestView(View view) {
        // view_test must exist in mine_tab_layout; it is hidden every time the view is created.
        view.findViewById(R.id.view_test).setVisibility(View.GONE);
    }

    /**
     * 检测页面
     */
    private void openTestPage(View v) {
        IntentNavigator.startFragment(getActivity(),
                DebugInfoFragment.class,
                AndroidUtils.getString(R.string.test));
    }

    /**
     * 合并用户信息
     */
    public static void applyUser(MineFragment fragment, User user) {
        // Static bridge from the request callback to the private saveUser.
        fragment.saveUser(user);
    }

    /**
     * 保存用户数据，而且重新绑定
     */
    private void saveUser(User user) {
        if (user == null) {
            return;
        }
        // Stored in the session first, because bindUserInfo reads the user from there and not from
        // the argument.
        UserSession.getInstance().setUser(user);
        bindUserInfo();
    }

    /**
     * 显示消息数量
     *
     * @param count 消息数量
     */
    private void updateMessageBadge(UserMessageCountEntity.UserMessageCount count) {
        if (count == null) {
            return;
        }
        final String userId = UserSession.getUserId();
        final int inform_num = count.getInform_num();
        int old_count = AppPreferences.getHintMyNotificationCount(userId);
        // A stored count of zero or less counts as no baseline: the server count becomes the
        // baseline, and the badge is left as it is.
        if (old_count <= 0) {
            AppPreferences.setHintMyNotificationCount(userId, inform_num);
        } else if (notifyCountView != null) {
            if (inform_num > 0) {
                // Example: baseline 5 and server count 12 give 7, shown as "7". Count 120 gives
                // 115, shown as "99+". Count 3 gives -2, which hides the badge and lowers the
                // baseline to 3.
                int show = inform_num - old_count;
                if (show <= 0) {
                    notifyCountView.setVisibility(View.GONE);
                    if (show < 0) {
                        AppPreferences.setHintMyNotificationCount(userId, inform_num);
                    }
                } else {
                    // 显示红点和数量
                    notifyCountView.setText(show > 99 ? "99+" : ("" + show));
                    notifyCountView.setVisibility(View.VISIBLE);
                }
            } else {
                // With no inform messages the badge is hidden and the baseline is kept.
                notifyCountView.setVisibility(View.GONE);
            }
        }
    }
}
