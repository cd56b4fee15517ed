/*
 * Basketball push settings screen. Three checkable rows (start, section, over) mirror
 * AppPreferences flags. Each tap flips a row, stores the new value, marks the settings as modified
 * and uploads them when a user is logged in. The activity joins the event bus in initData and
 * leaves it in onDestroy, refreshing the login prompt on the right when a login event arrives. The
 * right button opens login with request code 102, and the left button returns result 508.
 */
package com.privolix.mala.sports.score.basketball.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckedTextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.match.helper.PushSettingSync;
import app.news.prefs.AppPreferences;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.util.AndroidUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 篮球推送设置界面
 */
public class BasketballPushSetActivity extends BaseFragmentActivity {

    @Override
    public void initData() {
        // Pairs with unregisterIfRegistered in onDestroy; without it login events would not reach
        // onEventMainThread to hide the login prompt.
        EventBusHelper.registerOnce(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.match_set_basketball_push, AndroidUtils.getString(R.string.match_settings_basketball_push), null);
        refreshLoginHint();

        bindSwitch(R.id.basketball_push_start);
        bindSwitch(R.id.basketball_push_section);
        bindSwitch(R.id.basketball_push_over);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                // Closing from the left button reports result 508 to the caller.
                setResult(508);
                finish();
                break;
            case R.id.fly_right:
                // Login is opened for result 102; the prompt is refreshed through the login event,
                // not through an activity result.
                LoginMainActivity.startLoginMainForResult(this, 102);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregisterIfRegistered(this);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // Only login is handled; it refreshes the login hint. Other codes are ignored.
        if (envelope.getCode() == ResultCodes.CODE_User_Login) {
            refreshLoginHint();
        }
    }

    public static void startFromFragment(final Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BasketballPushSetActivity.class);
        // The flags reuse an open instance of this screen instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }

    public static void startFromActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BasketballPushSetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    private void syncPushSettings() {
        // The modified flag is set on every change, even when logged out. uploadPushSet only runs
        // for a logged-in user.
        AppPreferences.setBasketballPushSetModified(true);
        if (UserSession.isLoginIn()) {
            PushSettingSync.uploadPushSet(getStatsHelper());
        }
    }

    /**
     * When logged in, the right text is cleared by passing null. Otherwise it shows the login
     * prompt, whose click opens login.
     */
    private void refreshLoginHint() {
        if (UserSession.isLoginIn()) {
            setRightText((String) null);
        } else {
            setRightText(AndroidUtils.getString(R.string.login_or_register));
        }
    }

    /**
     * Each row starts from its matching preference. An id outside the three starts checked, and
     * its taps store nothing but still sync.
     */
    private void bindSwitch(final int viewId) {
        boolean checked;
        switch (viewId) {
            case R.id.basketball_push_start:
                checked = AppPreferences.isPushBsktStart();
                break;
            case R.id.basketball_push_section:
                checked = AppPreferences.isPushBsktSection();
                break;
            case R.id.basketball_push_over:
                checked = AppPreferences.isPushBsktOver();
                break;
            default:
                checked = true;
                break;
        }
        CheckedTextView view = (CheckedTextView) findViewById(viewId);
        view.setChecked(checked);
        view.setOnClickListener(v -> {
            // The new value comes from the view's current state, not the preference, e.g. a
            // checked row becomes false and false is stored.
            boolean value = !view.isChecked();
            view.setChecked(value);
            switch (viewId) {
                case R.id.basketball_push_start:
                    AppPreferences.setPushBsktStart(value);
                    break;
                case R.id.basketball_push_section:
                    AppPreferences.setPushBsktSection(value);
                    break;
                case R.id.basketball_push_over:
                    AppPreferences.setPushBsktOver(value);
                    break;
                default:
                    break;
            }
            // Sync runs after the preference write, so the modified flag and the upload follow
            // every single toggle.
            syncPushSettings();
        });
    }

    @Override
    public void loadData() {}
}
