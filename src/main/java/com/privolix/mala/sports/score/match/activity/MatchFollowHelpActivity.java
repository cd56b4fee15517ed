/*
 * Shows a help screen over the followed-matches page and closes on a tap. launch() goes through
 * BaseMatchListHelpActivity.startWithItem with 0 and 0. initView routes the button and
 * view_helper_1 to onClick, which finishes for any view.
 */
package com.privolix.mala.sports.score.match.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.privolix.mala.sports.R;

/**
 * The one-time help over the followed-matches page: where followed matches and teams show, how
 * the star unfollows and where the follow history opens. The button closes it.
 */
public class MatchFollowHelpActivity extends BaseMatchListHelpActivity {

    public static void launch(Fragment fragment) {
        startWithItem(fragment, MatchFollowHelpActivity.class, 0, 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_follow_help);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.view_helper_1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
