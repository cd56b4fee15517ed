/*
 * Shows a static match-detail help layout whose single button closes it; it loads nothing and
 * returns no result.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;

public class MatchDetailHelpActivity extends BaseFragmentActivity {
    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_match_detail_help);
        findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            finish();
        }
    }

    @Override
    public void loadData() {

    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, MatchDetailHelpActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a help screen already in the task, closing anything
        // above it, instead of opening another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
