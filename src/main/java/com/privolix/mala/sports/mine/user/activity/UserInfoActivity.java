/*
 * Hosts the personal-info fragment for the signed-in user and closes itself at once when no user
 * is in the session. start launches it with CLEAR_TOP and SINGLE_TOP, so an existing instance is
 * brought forward and any activities above it are cleared.
 */
package com.privolix.mala.sports.mine.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.mine.ui.PersonalInfoFragment;

public class UserInfoActivity extends BaseFragmentActivity {

    public static void start(Activity activity) {
        // A null caller is ignored, not treated as an error.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_user_info_activity, null);
        getTitleBar().setLeftClickListener(view -> finish());
        // Without a session user there is nothing to show, so the activity finishes before any
        // fragment is added.
        if (UserSession.getInstance().getUser() == null) {
            finish();
            return;
        }
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, and a new replace would discard that state.
        if (savedInstanceState == null) {
            PersonalInfoFragment fragment = PersonalInfoFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.layout_fragment, fragment).commitAllowingStateLoss();
            // Runs the commit at once, so the fragment exists as soon as initView returns.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
