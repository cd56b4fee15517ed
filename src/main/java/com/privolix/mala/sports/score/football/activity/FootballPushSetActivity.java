/*
 * Shows nine toggles for football push notification types, each backed by its own flag in
 * AppPreferences. Each tap flips the toggle, stores the new value, marks the settings as modified
 * and uploads them when a user is logged in. The right title button invites logged-out users to
 * log in or register. A login event from the event bus hides that button again. initData registers
 * with the bus and onDestroy unregisters, so login events are received only while the screen
 * exists.
 */
package com.privolix.mala.sports.score.football.activity;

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

import app.news.prefs.AppPreferences;
import app.match.helper.PushSettingSync;
import app.bus.EventBusHelper;
import app.bus.Envelope;
import app.bus.ResultCodes;
import app.util.AndroidUtils;

import org.greenrobot.eventbus.Subscribe;

public class FootballPushSetActivity extends BaseFragmentActivity {

    public static void launchFromFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // A fragment that is not attached has no context, so launching is skipped in that case.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FootballPushSetActivity.class);
        // CLEAR_TOP plus SINGLE_TOP brings an existing instance forward instead of stacking a
        // second settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }

    public static void launchFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FootballPushSetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        EventBusHelper.registerOnce(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.match_set_football_push, AndroidUtils.getString(R.string.match_settings_football_push), null);

        // This sets the right button from the current session before the toggles are bound.
        refreshPushSwitches();

        initPushSwitch(R.id.football_push_start);
        initPushSwitch(R.id.football_push_half);
        initPushSwitch(R.id.football_push_over);
        initPushSwitch(R.id.football_push_15minute);
        initPushSwitch(R.id.football_push_lineup);
        initPushSwitch(R.id.football_push_goal);
        initPushSwitch(R.id.football_push_yellow);
        initPushSwitch(R.id.football_push_red);
        initPushSwitch(R.id.football_push_corner);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
            // Only a login event changes anything here, and it hides the login prompt. Other codes
            // are ignored.
            case ResultCodes.CODE_User_Login:
                refreshPushSwitches();
                break;

            default:
                break;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.fly_right) {
            // Opens the login screen for a result with request code 102.
            LoginMainActivity.startLoginMainForResult(this, 102);
        } else if (vId == R.id.lly_left) {
            // Result code 508 is returned to the caller whenever the screen is closed with the
            // left title button.
            setResult(508);
            finish();
        }
    }

    /**
     * Binds one toggle. It reads the stored flag for this view id, defaulting to checked for an id
     * with no case, and installs a click listener that flips and stores the flag through the same
     * id.
     */
    private void initPushSwitch(final int id) {
        boolean isChecked = true;
        switch (id) {
            case R.id.football_push_start:
                isChecked = AppPreferences.isPushFootballStart();
                break;

            case R.id.football_push_half:
                isChecked = AppPreferences.isPushFootballHalf();
                break;

            case R.id.football_push_over:
                isChecked = AppPreferences.isPushFootballOver();
                break;

            case R.id.football_push_15minute:
                isChecked = AppPreferences.isPushFootball15Minutes();
                break;

            case R.id.football_push_lineup:
                isChecked = AppPreferences.isPushFootballLineup();
                break;

            case R.id.football_push_goal:
                isChecked = AppPreferences.isPushFootballGoal();
                break;

            case R.id.football_push_yellow:
                isChecked = AppPreferences.isPushFootballYellow();
                break;

            case R.id.football_push_red:
                isChecked = AppPreferences.isPushFootballRed();
                break;

            case R.id.football_push_corner:
                isChecked = AppPreferences.isPushFootballCorner();
                break;

            default:
                break;
        }

        final CheckedTextView checkedTextView = (CheckedTextView) findViewById(id);
        checkedTextView.setChecked(isChecked);
        checkedTextView.setOnClickListener(v -> {
            // The new state comes from the view's current state, so every tap toggles it
            // regardless of what was stored.
            boolean isChecked1 = !checkedTextView.isChecked();
            checkedTextView.setChecked(isChecked1);
            switch (id) {
                case R.id.football_push_start:
                    AppPreferences.setPushFootballStart(isChecked1);
                    break;

                case R.id.football_push_half:
                    AppPreferences.setPushFootballHalf(isChecked1);
                    break;

                case R.id.football_push_over:
                    AppPreferences.setPushFootballOver(isChecked1);
                    break;

                case R.id.football_push_15minute:
                    AppPreferences.setPushFootball15Minutes(isChecked1);
                    break;

                case R.id.football_push_lineup:
                    AppPreferences.setPushFootballLineup(isChecked1);
                    break;

                case R.id.football_push_goal:
                    AppPreferences.setPushFootballGoal(isChecked1);
                    break;

                case R.id.football_push_yellow:
                    AppPreferences.setPushFootballYellow(isChecked1);
                    break;

                case R.id.football_push_red:
                    AppPreferences.setPushFootballRed(isChecked1);
                    break;

                case R.id.football_push_corner:
                    AppPreferences.setPushFootballCorner(isChecked1);
                    break;

                default:
                    break;
            }

            // Every toggle change, including one made while logged out, goes through the modified
            // flag and the conditional upload.
            uploadPushSettings();
        });
    }

    private void uploadPushSettings() {
        // The modified flag is set even when no one is logged in; only the upload depends on the
        // session.
        AppPreferences.setFootballPushSetModified(true);
        if (UserSession.isLoginIn()) {
            PushSettingSync.uploadPushSet(getStatsHelper());
        }
    }

    private void refreshPushSwitches() {
        if (UserSession.isLoginIn()) {
            // A null text is used while logged in, when no login prompt is needed.
            setRightText((String) null);
        } else {
            setRightText(AndroidUtils.getString(R.string.login_or_register));
        }
    }
}
