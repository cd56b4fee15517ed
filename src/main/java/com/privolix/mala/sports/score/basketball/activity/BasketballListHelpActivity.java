/*
 * Basketball list help screen: it shows the help layout and closes on its OK button, and startHelp
 * launches it from a fragment through the base helper with both item arguments 0.
 */
package com.privolix.mala.sports.score.basketball.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.activity.BaseMatchListHelpActivity;

public class BasketballListHelpActivity extends BaseMatchListHelpActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basketball_list_help);
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }

    public static void startHelp(Fragment fragment) {
        startWithItem(fragment, BasketballListHelpActivity.class, 0, 0);
    }

    /**
     * Left empty because the OK button has its own listener.
     */
    @Override
    public void onClick(View view) {}
}
