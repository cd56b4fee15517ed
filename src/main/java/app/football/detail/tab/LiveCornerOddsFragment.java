/*
 * Shows live corner odds for one match, with a radio group switching between two kinds of odds.
 * newInstance stores the match id and a type in the arguments, and initData turns that type into
 * oddsType. initContentView checks the matching tab and reloads when the user switches tabs. Each
 * page selection requests data for the current matchId and oddsType, and the callback replaces the
 * adapter's rows with the response.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveOddsCornerDetailEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.analytics.StatisticsUtil;
import app.callback.ListCallback;
import app.football.live.adapter.CornerOddsAdapter;
import app.util.AndroidUtils;

/**
 * 角球盘
 */
public class LiveCornerOddsFragment extends FootballOddsDetailBaseFragment<CornerOddsAdapter, CornerOddsAdapter.CornerOddsEntry> {
    /**
     * These values are sent as the type of the corner odds request.
     */
    public static final int TYPE_HANDICAP = 1;
    public static final int TYPE_TOTAL = 2;
    public static final int ID_RB_ALL = R.id.rb_all;

    public String matchId;
    public int oddsType;

    public static final int ID_RB_HALF = R.id.rb_half;

    /**
     * @param matchId 比赛id
     */
    public static LiveCornerOddsFragment newInstance(String matchId, int type) {
        LiveCornerOddsFragment fragment = new LiveCornerOddsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_match_id", matchId);
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.football_live_odds_detail;
    }

    @Override
    public CornerOddsAdapter createAdapter() {
        return new CornerOddsAdapter(null);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getString("key_match_id");
            // A missing type defaults to TYPE_TOTAL.
            int type = bundle.getInt("key_type", TYPE_TOTAL);
            // Only type 4 maps to TYPE_HANDICAP; any other value maps to TYPE_TOTAL.
            if (type == 4) {  // 角球类型
                oddsType = TYPE_HANDICAP;
            } else {
                oddsType = TYPE_TOTAL;
            }
        }
    }

    @Override
    public void initContentView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(root, inflater, container, savedInstanceState);
        TextView tabAll = (TextView) root.findViewById(ID_RB_ALL);
        TextView tabHalf = (TextView) root.findViewById(ID_RB_HALF);
        RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.radio_group_all_half);

        // rb_all carries the big/small label and maps to TYPE_TOTAL, and rb_half carries the let
        // label and maps to TYPE_HANDICAP; the logic goes by view id, not by label text.
        tabAll.setText(AndroidUtils.getString(R.string.match_details_big_small));
        tabHalf.setText(AndroidUtils.getString(R.string.match_details_let));

        // The first check happens before the listener is attached, so it neither reloads nor
        // tracks an event.
        if (oddsType == TYPE_HANDICAP) {
            radioGroup.check(ID_RB_HALF);
        } else {
            radioGroup.check(ID_RB_ALL);
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == ID_RB_ALL) {
                oddsType = TYPE_TOTAL;
                StatisticsUtil.trackEvent(getActivity(), "match_detail_live_odds_corner_daxiao");
            } else {
                oddsType = TYPE_HANDICAP;
                StatisticsUtil.trackEvent(getActivity(), "match_detail_live_odds_corner_let_score");
            }
            // The reload goes through the same path as a tap on the empty view, using the updated
            // oddsType.
            onEmptyClick();
        });
        // The empty view starts hidden.
        setEmptyVisible(false);
    }

    @Override
    public void onPageSelected(int position) {
        // Each selection requests again with the current oddsType, so a tab switch carries over to
        // later page selections.
        loadOdds(matchId, oddsType);
    }

    private void loadOdds(String matchId, int type) {
        FootballDetailApi.getInstance().requestLiveCornerOddsDetail(getRequestTag(), matchId, type,
                new ListCallback<FootballLiveOddsCornerDetailEntity>(this, this, this, false, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull FootballLiveOddsCornerDetailEntity entity, int requestCode) {
                        FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDataEntity data = entity.getData();
                        // A response without data leaves the existing rows as they are.
                        if (data == null) return;
                        if (adapter != null) {
                            // The adapter is cleared first, so the new data replaces the old rows
                            // rather than being added to them.
                            adapter.clear();
                            adapter.updateCornerOdds(data);
                        }
                    }
                });
    }
}
