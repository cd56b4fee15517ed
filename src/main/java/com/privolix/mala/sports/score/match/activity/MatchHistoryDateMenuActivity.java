/*
 * Shows a popup-style grid of followed-match history dates and returns the one tapped. start
 * passes the current date, the item list and the top strip height, using request code 130.
 * initData reads these values back. initView marks the matching item as selected before building
 * the adapter, so the grid opens with that item flagged. Tapping an item returns code 512 with
 * that item's date under DATE_EXTRA. Tapping the top or bottom area returns 512 with no data.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.football.adapter.MatchFollowHistoryDateAdapter;

import app.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 在Activity里面实现弹窗效果
 */
public class MatchHistoryDateMenuActivity extends BaseFragmentActivity {
    public static final String TOP_HEIGHT_EXTRA = "top_height";
    public static final String HISTORY_LIST_EXTRA = "history_list";
    public static final String DATE_EXTRA = "date";
    public int topHeight;
    public GridView gridView;
    public MatchFollowHistoryDateAdapter adapter;
    public List<MatchFollowHistoryDateAdapter.MatchFollowHistoryItem> historyList;
    public String date;

    /**
     * Rewrites the selected flag of each non-null item: 1 where the item's date equals date, 0
     * otherwise. For example, with date D and items dated C, D and E, the flags become 0, 1 and 0.
     * An empty list or empty date leaves the flags as they arrived in the intent.
     */
    private void markSelectedItem() {
        if (historyList == null || historyList.size() <= 0 || TextUtils.isEmpty(date)) {
            return;
        }
        int count = historyList.size();
        for (int i = 0; i < count; i++) {
            MatchFollowHistoryDateAdapter.MatchFollowHistoryItem item = historyList.get(i);
            if (null == item) {
                continue;
            }
            if (date.equals(item.date)) {
                item.selected = 1;
            } else {
                item.selected = 0;
            }
        }
    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        // Defaults to 0, so without the extra the top area gets no height.
        this.topHeight = intent.getIntExtra(TOP_HEIGHT_EXTRA, 0);

        this.historyList = intent.getParcelableArrayListExtra(HISTORY_LIST_EXTRA);
        this.date = intent.getStringExtra(DATE_EXTRA);
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen, so the caller receives the default cancelled result instead
        // of 512.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom || id == R.id.top) {
            setResult(512, null);
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.match_date_popupwindow);
        View top = findViewById(R.id.top);
        top.getLayoutParams().height = topHeight;
        top.setOnClickListener(this);
        findViewById(R.id.bottom).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid);
        // This works on the same list object the adapter receives, so the flags set here are the
        // ones the adapter sees.
        markSelectedItem();
        adapter = new MatchFollowHistoryDateAdapter(historyList);
        adapter.setItemClickCallback(new ItemClickListener.ItemClickCallback<MatchFollowHistoryDateAdapter.MatchFollowHistoryItem>() {
            @Override
            public void onItemClick(View view, MatchFollowHistoryDateAdapter.MatchFollowHistoryItem item, int position) {
                adapter.selectPosition(position);
                Intent intent = new Intent();
                intent.putExtra(DATE_EXTRA, item.date);
                setResult(512, intent);
                finish();
            }
        });
        gridView.setAdapter(adapter);
    }

    public static void start(Activity activity, String date, ArrayList<MatchFollowHistoryDateAdapter.MatchFollowHistoryItem> items, int topHeight) {
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, MatchHistoryDateMenuActivity.class);
        intent.putExtra(DATE_EXTRA, date);
        intent.putParcelableArrayListExtra(HISTORY_LIST_EXTRA, items);
        intent.putExtra(TOP_HEIGHT_EXTRA, topHeight);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 130);
    }

    @Override
    public void loadData() {

    }
}
