/*
 * Shows one fragment, named by class in the launch intent, inside a shared container layout with a
 * title bar. loadIntentExtras reads the fragment class name, title and argument bundle, and
 * initView instantiates and attaches the fragment on a fresh start. Back presses go to that
 * fragment first and reach normal handling only if it declines them.
 */
package com.privolix.mala.sports.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import app.base.fragment.BaseFragment;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;

public class FragmentContainerActivity extends BaseFragmentActivity {

    public String fragmentName;
    public String title;
    public Bundle fragmentArgs;
    public Fragment currentFragment;

    @Override
    public void loadIntentExtras() {
        Intent i = getIntent();
        fragmentName = i.getStringExtra("key_name");
        title = i.getStringExtra("key_title");
        fragmentArgs = i.getBundleExtra("key_params");
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public Bundle getFragmentArgs() {
        return fragmentArgs;
    }

    /**
     * Re-creates the fragment from the stored name and arguments; an empty name does nothing.
     */
    public void restoreFragment() {
        String name = fragmentName;
        if (TextUtils.isEmpty(name)) return;
        showFragment(name, fragmentArgs);
    }

    @Override
    public void initViews() {
        // empty
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(getLayoutResId(), title, null);
        // Only on a fresh start; after recreation the fragment manager restores the previous
        // fragment itself.
        if (savedInstanceState == null) {
            showFragment(fragmentName, fragmentArgs);
        }
    }

    @Override
    public void onBackPressed() {
        boolean result = false;
        Fragment fg = currentFragment;
        // A BaseFragment returning true consumes the back press; otherwise default back handling
        // runs.
        if (fg instanceof BaseFragment) {
            result = ((BaseFragment) fg).onBackPressed();
        }
        if (!result) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.lly_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public int getLayoutResId() {
        return R.layout.app_fragment_container_layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        dispatchPermissionResult(permissions, grantResults);
    }

    private void showFragment(String name, Bundle args) {
        try {
            // An unknown class name or instantiation error leaves currentFragment unchanged, and
            // if it is still null the activity finishes.
            currentFragment = Fragment.instantiate(this, name, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            // commitAllowingStateLoss avoids an exception if state was already saved, and
            // executePendingTransactions attaches the fragment immediately.
            manager.beginTransaction().replace(R.id.fragment_content, currentFragment).commitAllowingStateLoss();
            manager.executePendingTransactions();
        } else {
            finish();
        }
    }
}
