/*
 * Binds one row of a selectable odds-company list. The company name and an underline show whether
 * the row is selected, and a ball icon appears for rows whose zd value is 1 when a sport-specific
 * state check passes. The football flag and sportType are set at construction and can be changed
 * through the setters; bindItem reads both on every bind, so a change shows on the next redraw.
 */
package app.football.live.adapter;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;
import com.privolix.mala.sports.view.IconTextView;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.match.helper.MatchTextHelper;
import app.match.helper.ScoreFormatter;
import app.util.AndroidUtils;

/**
 * 赔率公司item
 */
public class MatchOddsCompanyItem extends SingleLayoutListAdapter<MatchOddsCompany> {

    /**
     * Colours are resolved once per adapter instance, when the field initialisers run, not on each
     * bind.
     */
    public final int yellowColor = AndroidUtils.getColor(R.color.text_yellow_color10);
    public final int blueColor = AndroidUtils.getColor(R.color.blue_color8);
    public final int hintColor = AndroidUtils.getColor(R.color.match_detail_hint_color);
    public final int redColor = AndroidUtils.getColor(R.color.ml_main_red_color);
    public boolean football;
    public int sportType;

    /**
     * Passes null as the base class data list; sportType is the value later handed to
     * MatchTextHelper or ScoreFormatter in bindItem.
     */
    public MatchOddsCompanyItem(int sportType, boolean football) {
        super(null);
        this.football = football;
        this.sportType = sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean getFootball() {
        return football;
    }

    public void setFootball(boolean football) {
        this.football = football;
    }

    @Override
    public void bindItem(int position, View convertView, MatchOddsCompany dataItem) {
        // Both branches set the text colour and the underline, so a recycled view never keeps the
        // previous row's selected styling.
        if (dataItem.isSelected()) {
            ViewBinder.setTextAndColor(convertView, R.id.tv_company, dataItem.getName(), redColor);
            ViewBinder.setVisibility(convertView, R.id.select_line, View.VISIBLE);
        } else {
            ViewBinder.setTextAndColor(convertView, R.id.tv_company, dataItem.getName(), hintColor);
            ViewBinder.setVisibility(convertView, R.id.select_line, View.GONE);
        }
        // Every path below sets the icon's visibility, so a view reused from a zd row is hidden
        // again when the new row fails the checks.
        IconTextView ball = (IconTextView) ViewBinder.findCachedView(convertView, R.id.itv_ball);
        if (dataItem.getZd() == 1) {
            // The football flag picks the rule: the football icon in blue when
            // isMatchStarted(sportType), otherwise the basketball icon in yellow when
            // isValidPeriod(sportType).
            if (football) {
                if (MatchTextHelper.isMatchStarted(sportType)) {
                    ball.setVisibility(View.VISIBLE);
                    ball.setTextColor(blueColor);
                    ball.setIconText(R.string.ic_football);
                } else {
                    ball.setVisibility(View.GONE);
                }
            } else {
                if (ScoreFormatter.isValidPeriod(sportType)) {
                    ball.setVisibility(View.VISIBLE);
                    ball.setTextColor(yellowColor);
                    ball.setIconText(R.string.ic_basketball);
                } else {
                    ball.setVisibility(View.GONE);
                }
            }
        } else {
            ball.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_match_odds_detail_company;
    }

}
