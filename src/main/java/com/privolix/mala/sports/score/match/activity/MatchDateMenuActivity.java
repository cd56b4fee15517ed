/*
 * Shows a grid of match dates as a popup-style screen below a top strip whose height the caller
 * chooses, and returns the chosen day. start packs the date list, the current date and the strip
 * height into the intent and opens the screen with request code 130. initData unpacks them, and
 * initView sizes the top view and builds the grid adapter. Every exit that sets a result uses code
 * 511, so the caller can tell a pick from a dismissal only by whether the result carries a
 * CUR_DATE_EXTRA value.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchDateEntity;

import app.ui.listener.ItemClickListener;
import app.football.live.adapter.MatchDateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在Activity里面实现弹窗效果
 */
public class MatchDateMenuActivity extends BaseFragmentActivity {
    public static final String TOP_HEIGHT_EXTRA = "top_height";
    public static final String DATE_LIST_EXTRA = "date_list";
    public static final String CUR_DATE_EXTRA = "cur_date";
    public int topHeight;
    public String curDate;
    public GridView gridView;
    public MatchDateAdapter adapter;
    public List<MatchDateEntity.MatchDate> dates;

    @Override
    public void initData() {
        final Intent intent = getIntent();
        // A height of 300 is used when the caller passed none.
        this.topHeight = intent.getIntExtra(TOP_HEIGHT_EXTRA, 300);
        this.curDate = intent.getStringExtra(CUR_DATE_EXTRA);
        this.dates = intent.getParcelableArrayListExtra(DATE_LIST_EXTRA);
        // With no dates there is nothing to show, so the screen closes immediately.
        if (dates == null || dates.size() <= 0) {
            finish();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back, like a tap on the top or bottom area, sets code 511 with no data before closing.
        setResult(511, null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom || id == R.id.top) {
            setResult(511, null);
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.match_date_popupwindow);
        View top = findViewById(R.id.top);
        // Setting the top view to topHeight places the grid below a strip of the height the caller
        // gave, and a tap on that strip dismisses the screen.
        top.getLayoutParams().height = topHeight;
        top.setOnClickListener(this);
        findViewById(R.id.bottom).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid);
        adapter = new MatchDateAdapter(dates);
        adapter.setItemClickCallback(new ItemClickListener.ItemClickCallback<MatchDateEntity.MatchDate>() {
            @Override
            public void onItemClick(View view, MatchDateEntity.MatchDate item, int position) {
                adapter.selectItem(position);
                final MatchDateEntity.MatchDate date = adapter.getItem(position);
                Intent intent = new Intent();
                // Only the day of the selected date is returned, under the same key that carried
                // the incoming current date.
                intent.putExtra(CUR_DATE_EXTRA, date.getDay());
                setResult(511, intent);
                finish();
            }
        });
        gridView.setAdapter(adapter);
    }

    public static void start(Activity activity, ArrayList<MatchDateEntity.MatchDate> items, String curDate, int topHeight) {
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, MatchDateMenuActivity.class);
        intent.putExtra(TOP_HEIGHT_EXTRA, topHeight);
        intent.putExtra(DATE_LIST_EXTRA, items);
        intent.putExtra(CUR_DATE_EXTRA, curDate);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 130);
    }

    @Override
    public void loadData() {}
}
