/*
 * Shows a list of live addresses passed in by the caller, sliding in from the bottom, and returns
 * the one tapped. A caller opens it with startFromFragment or startFromActivity using request code
 * 131. initData reads the list back from the same extra, and initView builds the adapter from that
 * field, so initView expects initData to have run first. Tapping a row sets result code 517 with
 * the chosen address under ADDRESS_EXTRA and closes the screen. The cancel button closes it
 * without setting a result.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;

import match.live.address.LiveAddressAdapter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListActivity extends BaseFragmentActivity {
    public static final String ADDRESS_LIST_EXTRA = "live_address_list";
    public static final String ADDRESS_EXTRA = "live_address";
    public List<MatchLiveAddressEntity.MatchLiveAddress> liveAddresses;
    public LiveAddressAdapter adapter;

    @Override
    public void initData() {
        liveAddresses = this.getIntent().getParcelableArrayListExtra(ADDRESS_LIST_EXTRA);
        // An absent or empty list leaves nothing to choose, so the screen closes at once.
        if (null == liveAddresses || liveAddresses.size() <= 0) {
            finish();
            return;
        }
        this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ScreenUtils.setStatusBarColor(this, 0, false);
        setContentView(R.layout.choice_list);
        ListView listView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        adapter = new LiveAddressAdapter(liveAddresses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MatchLiveAddressEntity.MatchLiveAddress item = adapter.getItem(position);
            if (null != item) {
                Intent intent = new Intent();
                intent.putExtra(ADDRESS_EXTRA, item);
                // A null item sets no result, so the caller gets Android's default cancelled
                // result with no data.
                setResult(517, intent);
            }
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Running after super.finish gives every exit the same slide-bottom transition: a row tap,
        // the cancel button, and the empty-list close in initData.
        this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        }
    }

    public static void startFromFragment(Fragment fragment, ArrayList<MatchLiveAddressEntity.MatchLiveAddress> addresses) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), ChoiceListActivity.class);
        // SINGLE_TOP reuses this screen if it is already on top instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putParcelableArrayListExtra(ADDRESS_LIST_EXTRA, addresses);
        fragment.startActivityForResult(intent, 131);
    }

    public static void startFromActivity(Activity act, ArrayList<MatchLiveAddressEntity.MatchLiveAddress> addresses) {
        if (act == null) {
            return;
        }
        Intent intent = new Intent(act, ChoiceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putParcelableArrayListExtra(ADDRESS_LIST_EXTRA, addresses);
        act.startActivityForResult(intent, 131);
    }

    @Override
    public void loadData() {}
}
