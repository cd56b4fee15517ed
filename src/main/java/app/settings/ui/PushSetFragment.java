/*
 * Manages push notification settings. It shows whether system notifications are on and the
 * followed match counts for football and basketball, opens those settings pages, and toggles
 * do-not-disturb mode. onViewCreated caches the status views and registers this fragment as the
 * click listener for the rows. onResume refreshes the status each time the page returns to view,
 * which picks up changes made in system settings or in the sport pages. The sport pages require
 * login and otherwise open the login screen. A toggle change saves the preference and then uploads
 * the push settings.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.activity.BasketballPushSetActivity;
import com.privolix.mala.sports.score.football.activity.FootballPushSetActivity;

import app.base.fragment.BaseSwipeRefreshFragment;
import app.match.helper.MatchTextHelper;
import app.match.helper.PushSettingSync;
import app.match.helper.ScoreFormatter;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.util.NotificationUtil;

/**
 * 消息推送设置页面
 */
public class PushSetFragment extends BaseSwipeRefreshFragment {

    /**
     * These views are cached in onViewCreated and read in onResume, which relies on the view being
     * created first.
     */
    public TextView notifyStatusText;
    public TextView footballPushText;
    public TextView footballCountHint;
    public TextView basketballPushText;
    public TextView basketballCountHint;

    @Override
    public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 系统通知开关
        view.findViewById(R.id.layout_notify_switch).setOnClickListener(this);
        notifyStatusText = (TextView) view.findViewById(R.id.tv_notify_switch_status);

        // 足球推送
        view.findViewById(R.id.layout_football_push).setOnClickListener(this);
        footballPushText = (TextView) view.findViewById(R.id.tv_football_push);
        footballCountHint = (TextView) view.findViewById(R.id.tv_football_push_count_hint);

        // 篮球推送
        view.findViewById(R.id.layout_basketball_push).setOnClickListener(this);
        basketballPushText = (TextView) view.findViewById(R.id.tv_basketball_push);
        basketballCountHint = (TextView) view.findViewById(R.id.tv_basketball_push_count_hint);

        // 免打扰模式开关
        bindToggle(view, R.id.no_bother_mode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_notify_switch) {
            // This leaves the app for system settings. The result is read on return, in onResume.
            NotificationUtil.openNotificationSettings(getActivity());

        } else if (id == R.id.layout_football_push) {
            // 足球推送设置
            if (UserSession.isLoginIn()) {
                FootballPushSetActivity.launchFromFragment(this);
            } else {
                LoginMainActivity.startLoginMain(getActivity());
            }

        } else if (id == R.id.layout_basketball_push) {
            // 篮球推送设置
            if (UserSession.isLoginIn()) {
                BasketballPushSetActivity.startFromFragment(this);
            } else {
                LoginMainActivity.startLoginMain(getActivity());
            }
        }
    }

    @Override
    public void onDataReady() {
        // Do nothing.
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示通知开关状态
        if (NotificationUtil.areNotificationsEnabled()) {
            notifyStatusText.setText(R.string.push_switch_on);
            notifyStatusText.setTextColor(AndroidUtils.getColor(R.color.text_hint_color));
        } else {
            notifyStatusText.setTextColor(AndroidUtils.getColor(R.color.text_red_color));
            notifyStatusText.setText(R.string.push_switch_off);
        }

        // 关注数据
        if (UserSession.isLoginIn()) {
            footballPushText.setText(MatchTextHelper.getSelectedCount());
            footballCountHint.setText("/9");
            basketballPushText.setText(ScoreFormatter.getFollowCount());
            basketballCountHint.setText("/3");
        } else {
            footballPushText.setText("");
            footballCountHint.setText("");
            basketballPushText.setText("");
            basketballCountHint.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_push_set;
    }

    /**
     * 绑定开关按钮
     */
    private void bindToggle(View rootView, final int viewId) {
        // For the do-not-disturb id, the state comes from the stored preference. Any other id
        // starts checked.
        final boolean checked = viewId != R.id.no_bother_mode || AppPreferences.isNoBotherMode();
        final CheckedTextView toggle = (CheckedTextView) rootView.findViewById(viewId);
        toggle.setChecked(checked);
        toggle.setOnClickListener(v -> {
            // The new state comes from the view's own current check, not from the preference, and
            // is applied to the view before saving.
            boolean newChecked = !toggle.isChecked();
            toggle.setChecked(newChecked);

            if (viewId == R.id.no_bother_mode) {
                // 免打扰
                AppPreferences.setNoBotherMode(newChecked);
            }

            // 同步推送设置
            PushSettingSync.uploadPushSet(getRequestTag());
        });
    }
}
