/*
 * Shows a per-team good/low rating panel for a match. It loads the current counts from MatchApi,
 * draws them as two weighted bars with compact count labels, and sends a vote when either
 * background is tapped. Requests need a logged-in session; without one the login screen opens. A
 * "get" result is passed to setData. A "set" request builds a message for TeastingCallback and
 * hides the panel once the request finishes.
 */
package app.live.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.match.model.entity.MatchFeelEntity;
import com.privolix.mala.sports.score.match.model.network.MatchApi;

import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.banner.ViewHolder;

public class TeamTeastingPanel extends ViewHolder<MatchFeelEntity.MatchFeel> implements View.OnClickListener {

    public interface TeastingCallback {
        void onMessage(String message);
    }

    /**
     * Identify the team and match sent with each request; teamName also gates bindData and the
     * vote message.
     */
    public String matchId;
    public int teamId;
    public String teamName;
    public TextView titleText;
    public TextView goodText;
    public TextView lowText;
    public View goodView;
    public View lowView;
    /**
     * Last counts received in bindData; refreshFeel derives the ratios from them.
     */
    public int goodNum;
    public int lowNum;
    public float goodRatio = 0F;
    public float lowRatio = 0F;
    public TeastingCallback callback;

    public TeamTeastingPanel(Activity activity, ViewGroup parent, int currentTeamId, String currentMatchId, String currentTeamName) {
        super(activity, parent);
        this.teamId = currentTeamId;
        this.matchId = currentMatchId;
        this.teamName = currentTeamName;
    }

    /**
     * Updates the bars only when there is at least one vote, so an all-zero result keeps the
     * previous weights. For example, 3 good and 1 low give 0.75 and 0.25. Count labels are always
     * rewritten, and zero shows as empty text.
     */
    private void refreshFeel() {
        float goodRatio;
        if (goodNum + lowNum > 0) {
            goodRatio = (0F + goodNum) / (goodNum + lowNum);
            this.goodRatio = goodRatio;
            this.lowRatio = 1 - goodRatio;
            setWeight(goodView, goodRatio);
            setWeight(lowView, this.lowRatio);
        }
        goodText.setText(formatCount(goodNum));
        lowText.setText(formatCount(lowNum));
    }

    /**
     * Empty for 0 and digits up to 9999. Above that, count / 10000 is formatted through TextUtil
     * with a trailing "w".
     */
    private String formatCount(int count) {
        String text;
        if (count == 0) {
            return "";
        } else if (count > 9999) {
            text = TextUtil.formatDoubleWithOptions((double) (count / 10000F), 1, false) + "w";
            return text;
        } else {
            text = count + "";
            return text;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_team_teasting_layout;
    }

    @Override
    public void initViews(View view) {
        goodView = view.findViewById(R.id.good);
        lowView = view.findViewById(R.id.low);
        goodText = view.findViewById(R.id.tv_good);
        lowText = view.findViewById(R.id.tv_low);
        titleText = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.ic_close).setOnClickListener(this);
        view.findViewById(R.id.iv_good_bg).setOnClickListener(this);
        view.findViewById(R.id.iv_low_bg).setOnClickListener(this);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_good_bg:
                requestFeel("set", "good");
                break;
            case R.id.iv_low_bg:
                requestFeel("set", "low");
                break;
            case R.id.ic_close:
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void bindData(MatchFeelEntity.MatchFeel data) {
        if (data == null || TextUtils.isEmpty(teamName)) {
            return;
        }
        titleText.setText(AndroidUtils.formatString(R.string.team_teasting_title, teamName));
        goodNum = data.getGood_num();
        lowNum = data.getLow_num();
        refreshFeel();
        setVisibility(View.VISIBLE);
    }

    /**
     * Does not clamp negative weights, unlike the support panel's version; views outside a
     * LinearLayout are ignored.
     */
    private void setWeight(View view, float weight) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                linearParams.weight = weight;
                view.setLayoutParams(linearParams);
            }
        }
    }

    /**
     * set-操作，get-查询
     */
    private void requestFeel(final String action, final String type) {
        // Without a session the login screen opens with request code 102 and no request is sent.
        // type is "good" or "low" for votes and empty for queries.
        if (!UserSession.isLoginIn()) {
            LoginMainActivity.startLoginMainForResult(getActivity(), 102);
            return;
        }
        MatchApi.getInstance().requestTeamTeasting(tag, action, teamId + "", matchId, type, new ListCallback<MatchFeelEntity>(null, true) {
            @Override
            public void onDataLoadSuccess(@NonNull MatchFeelEntity data, int startIndex) {
                // A query result is handed to setData. A vote result reports the new count for the
                // voted type through the callback. This happens only when a callback and a team
                // name are present and the count is positive.
                if ("get".equals(action)) {
                    TeamTeastingPanel.this.setData(data.getData());
                } else {
                    MatchFeelEntity.MatchFeel feel = data.getData();
                    if (feel != null && getCallback() != null) {
                        String typeName;
                        int count;
                        if ("good".equals(type)) {
                            count = feel.getGood_num();
                            typeName = "赞";
                        } else {
                            count = feel.getLow_num();
                            typeName = "low";
                        }
                        if (!TextUtils.isEmpty(teamName) && count > 0) {
                            String message = AndroidUtils.formatString(R.string.team_teasting_msg, count, teamName, typeName);
                            getCallback().onMessage(message);
                        }
                    }
                }
            }

            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                // Only vote requests carry a type, so only they hide the panel when the request
                // finishes. loadFeel passes an empty type and leaves the panel shown.
                if (!TextUtils.isEmpty(type)) {
                    TeamTeastingPanel.this.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the current counts; the result is passed on through setData.
     */
    public void loadFeel() {
        requestFeel("get", "");
    }

    public TeastingCallback getCallback() {
        return callback;
    }

    public void setCallback(TeastingCallback callback) {
        this.callback = callback;
    }

}
