/*
 * Hosts a single odds-detail fragment chosen from the OddsParams that start hands over. initData
 * reads the params from the intent. initView picks a fragment by sport and odds type and places it
 * in the content frame. Back presses go to that fragment first. If the params are missing, or name
 * a type with no matching fragment, the screen closes.
 */
package com.privolix.mala.sports.score.match.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;

import app.base.fragment.BaseFragment;
import app.basketball.list.BasketballAsiaOddsDetailFragment;
import sports.app.lib.core.score.basketball.fragment.BasketballEuropeOddsFragment;
import app.basketball.list.BasketballSizeOddsFragment;
import app.football.detail.tab.AsiaOddsDetailFragment2;
import app.football.detail.tab.EuropeOddsDetailFragment2;

/**
 * 查看单场详情的赔率分析页面的外壳，按类型加载对应的赔率页面
 */
public class MatchOddsDetailActivity extends BaseFragmentActivity {
    public OddsParams params;
    public BaseFragment fragment;

    public static void start(Context context, OddsParams params) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, MatchOddsDetailActivity.class);
        // initData reads OddsParams back with getSerializableExtra, so it travels as a
        // Serializable under this key.
        intent.putExtra("key_params", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        params = (OddsParams) getIntent().getSerializableExtra("key_params");
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes back when its onBackPressed returns true; only otherwise does the
        // activity handle it.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lly_left) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentLayout(R.layout.activity_match_odds_detail, "", null);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (params == null) {
            finish();
            return;
        }

        final int type = params.getType();
        String tag = "";
        // For football, type 1 gets the Europe fragment tagged tag_europe_odds. Types 3, 2 and 4
        // all use AsiaOddsDetailFragment2 and differ only in tag: tag_asia_odds, tag_size_odds and
        // tag_size_corner.
        if (params.isFootball()) {
            if (1 == type) {
                fragment = EuropeOddsDetailFragment2.newInstance(params);
                tag = "tag_europe_odds";
            } else if (3 == type) {
                fragment = AsiaOddsDetailFragment2.newInstance(params);
                tag = "tag_asia_odds";
            } else if (2 == type) {
                fragment = AsiaOddsDetailFragment2.newInstance(params);
                tag = "tag_size_odds";
            } else if (4 == type) {
                fragment = AsiaOddsDetailFragment2.newInstance(params);
                tag = "tag_size_corner";
            }
        } else {
            // Basketball numbers its types differently. Type 2 is the Asia fragment and type 3 the
            // size fragment, so basketball type 2 gets BasketballAsiaOddsDetailFragment tagged
            // tag_asia_odds.
            if (type == 1) {
                fragment = BasketballEuropeOddsFragment.newInstance(params);
                tag = "tag_europe_odds";
            } else if (type == 2) {
                fragment = BasketballAsiaOddsDetailFragment.newInstance(params);
                tag = "tag_asia_odds";
            } else if (type == 3) {
                fragment = BasketballSizeOddsFragment.newInstance(params);
                tag = "tag_size_odds";
            }
        }
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_content, fragment, tag)
                    .commit();
        } else {
            // Any other type, such as football 5 or basketball 4, leaves fragment null and closes
            // the screen.
            finish();
        }
    }

    @Override
    public void loadData() {

    }
}
