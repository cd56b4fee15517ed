/*
 * Binds rows of matches with similar odds, showing names, score, the chupan and jishi value
 * triples and the result. oddsType is set through isFooterPosition. It decides how the goal values
 * are formatted and how each jishi value is compared with its chupan value to pick red, green or
 * black. The result text picks its own colour from the fixed labels.
 */
package app.football.live.adapter;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.SameOdds;

import app.match.helper.MatchTextHelper;
import app.ui.recycler.ItemHolder;
import app.ui.recycler.SingleTypeAdapter;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.List;

/**
 * 赔率概率的适配器
 */

public class ProbabilityOddsAdapter extends SingleTypeAdapter<SameOdds.ProbabilityOdds> {

    /**
     * Read on every bind, so a change takes effect only on rows bound afterwards.
     */
    public int oddsType;
    public final int redColor = AndroidUtils.getColor(R.color.odds_red_color);
    public final int blueColor = AndroidUtils.getColor(R.color.odds_blue_color);
    public final int greenColor = AndroidUtils.getColor(R.color.odds_green_color);
    public final int blackColor = AndroidUtils.getColor(R.color.text_black_color);

    /**
     * These must stay compile-time constants, because bindItem uses them as switch case labels.
     */
    public final static String overLabel = "大";
    public final static String underLabel = "小";
    public final static String pushLabel = "走";
    public final static String winLabel = "胜";
    public final static String drawLabel = "平";
    public final static String loseLabel = "负";

    public final static String winAltLabel = "赢";
    public final static String loseAltLabel = "输";

    public ProbabilityOddsAdapter(List<SameOdds.ProbabilityOdds> data) {
        super(data);
    }

    public void isFooterPosition(int type) {
        this.oddsType = type;
    }

    @Override
    public void bindItem(ItemHolder holder, SameOdds.ProbabilityOdds item, int position) {
        holder.setText(R.id.match, item.matchName);
        holder.setText(R.id.home_name, item.homeName);
        holder.setText(R.id.away_name, item.awayName);
        holder.setText(R.id.home_score, item.homeScore+"");
        holder.setText(R.id.away_score, item.awayScore+"");
        holder.setText(R.id.chupan_up, TextUtil.formatFloatTwoDecimals(item.chupanUp));
        holder.setText(R.id.chupan_goal, formatOdds(item.chupanGoal));
        holder.setText(R.id.chupan_down, TextUtil.formatFloatTwoDecimals(item.chupanDown));
        holder.setText(R.id.jishi_up, TextUtil.formatFloatTwoDecimals(item.jishiUp));
        holder.setText(R.id.jishi_goal, formatOdds(item.jishiGoal));
        holder.setText(R.id.jishi_down, TextUtil.formatFloatTwoDecimals(item.jishiDown));
        holder.setText(R.id.result, item.result);

        // Only the jishi values are coloured, each against the chupan value in the same column.
        holder.setTextColor(R.id.jishi_up, pickTrendColor(item.chupanUp, item.jishiUp));
        holder.setTextColor(R.id.jishi_goal, pickTrendColor(item.chupanGoal, item.jishiGoal));
        holder.setTextColor(R.id.jishi_down, pickTrendColor(item.chupanDown, item.jishiDown));

        // result must not be null, because a switch on a null String throws NullPointerException.
        // overLabel, winLabel and winAltLabel go red; underLabel, loseLabel and loseAltLabel go
        // green; pushLabel and drawLabel go blue.
        switch (item.result) {
            case overLabel:
            case winLabel:
            case winAltLabel:
                holder.setTextColor(R.id.result, redColor);
                break;
            case underLabel:
            case loseLabel:
            case loseAltLabel:
                holder.setTextColor(R.id.result, greenColor);
                break;
            case pushLabel:
            case drawLabel:
                holder.setTextColor(R.id.result, blueColor);
                break;
        }

    }

    /**
     * Types 2 and 3 show the goal value through MatchTextHelper.formatHandicapValue, and any other
     * type uses TextUtil's two-decimal format.
     */
    private String formatOdds(float odds) {
        return (oddsType == 2 || oddsType == 3)
                ? MatchTextHelper.formatHandicapValue(odds) : TextUtil.formatFloatTwoDecimals(odds);
    }

    /**
     * Type 2 asks AndroidUtils.trendOf for RISE or LOWER, while every other type compares the
     * floats directly. So chupan 1.85 with jishi 1.95 gives red, the reverse gives green, and
     * equal values give black.
     */
    private int pickTrendColor(float oddsFront, float oddsBehind) {
        int trendColor;
        if (oddsType == 2) {
            FootballDetailActivity.OddsTrend trend = AndroidUtils.trendOf(oddsFront, oddsBehind);
            if (trend == FootballDetailActivity.OddsTrend.RISE) {
                trendColor = this.redColor;
            } else if (trend == FootballDetailActivity.OddsTrend.LOWER) {
                trendColor = this.greenColor;
            } else {
                trendColor = this.blackColor;
            }
        } else {
            if (oddsBehind > oddsFront) {
                trendColor = this.redColor;
            } else if (oddsBehind < oddsFront) {
                trendColor = this.greenColor;
            } else {
                trendColor = this.blackColor;
            }
        }
        return trendColor;
    }



    @Override
    public int getLayoutId() {
        return R.layout.match_detail_analyze_prob_odds;
    }
}
