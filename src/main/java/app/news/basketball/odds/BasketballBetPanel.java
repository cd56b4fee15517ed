/*
 * Builds the jc basketball bet panel, where the user picks one of three play methods (JCLQSF,
 * JCLQRFSF, JCLQDXF) and then a left or right option. bindData requests odds only when the match
 * id changes. bindOdds stores each method's odds and line as strings, blanking anything that
 * parses to zero or below, and enables only the method buttons whose data is complete. Changing
 * the method rewrites the option labels and recomputes recommendIndex. The getters then turn the
 * current method and checked option into the submit code, selected text, line and odds string.
 * When the home/away switch setting is on, the two win-lose methods show their labels on opposite
 * sides, and getSubmitCode mirrors that swap.
 */
package app.news.basketball.odds;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.custom.ArticleMatchData;
import com.privolix.mala.sports.news.model.entity.ArticleJcBasketballOddsEntity;

import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;
import app.util.TextUtil;

/**
 * desc   : 竞彩篮球的投注面板
 */
public class BasketballBetPanel extends BaseBetPanel {

    /**
     * Radio id of the last play method handled, starting at 0; it lets onPlayMethodChanged ignore
     * repeated events for the same id.
     */
    public int selectedPlayMethod;  //选中的玩法
    /**
     * Radio id of the last option handled; onPlayMethodChanged resets it to 0 so the option is
     * handled again for the new method.
     */
    public int selectedRecommend;  //选中的指定玩法的2个内容 主或者客

    //胜负
    public String spHomeOdds;
    /**
     * Each odds field holds the server string, EMPTY_TEXT when the value parsed to zero or below,
     * or null after clearSelection. The isXxOddsEmpty checks count both of the last two as
     * missing.
     */
    public String spAwayOdds;
    //让分胜负
    public String rfHomeOdds;
    public String rfAwayOdds;
    /**
     * The handicap is kept as the raw string and parsed to a float only when the labels are built.
     */
    public String rfLine;
    //大小分
    public String dxLine;
    public String dxOverOdds;
    public String dxUnderOdds;

    public RadioGroup playMethodGroup;      //选项组
    public RadioButton spButton;        //胜负玩法选项
    public RadioButton rfButton;        //让分胜负玩法选项
    public RadioButton dxButton;        //大小分玩法选项

    /**
     * The left button (homeButton) and right button (awayButton) get their text and enabled state
     * from updateRecommendText and setRecommendEnabled.
     */
    public RadioGroup recommendGroup;
    public RadioButton homeButton;
    public RadioButton awayButton;

    public BasketballBetPanel(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }


    @Override
    public void initViews(View view) {
        playMethodGroup = view.findViewById(R.id.radio_group_play_method);
        recommendGroup = view.findViewById(R.id.radio_group_recommend);
        spButton = view.findViewById(R.id.radio_btn_method_left);
        rfButton = view.findViewById(R.id.radio_btn_method_center);
        dxButton = view.findViewById(R.id.radio_btn_method_right);
        homeButton = view.findViewById(R.id.radio_btn_recommend_left);
        awayButton = view.findViewById(R.id.radio_btn_recommend_right);
        //在整个线性组件上设置点击事件
        view.findViewById(R.id.linear_content).setOnClickListener(v -> {
            //无赔率且加载失败时重新加载
            if (isSpOddsEmpty() && isRfOddsEmpty() && isDxOddsEmpty()) {
                // Tapping the panel retries only when no method has complete data and the last
                // request failed. A response that succeeded but held no odds is not requested
                // again.
                if (isLoadFailed()) {
                    loadOdds(getMatchId(), getOddsType());
                }
            }
        });
        // Method and option changes go through the handlers below, which ignore a repeated id.
        playMethodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onPlayMethodChanged(checkedId);
        });
        recommendGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onRecommendChanged(checkedId);
        });
        view.findViewById(R.id.icon_text_help).setOnClickListener(v -> {
            //获取对应的tips信息
            onHelpClick();
        });
    }

    @Override
    public void bindData(ArticleMatchData data) {
        // A request goes out only when no match is stored yet or the id differs, so binding the
        // same match again keeps the current odds and selection.
        String matchId = getMatchId();
        String getMatchID = data.getMatchId();
        if (TextUtils.isEmpty(matchId) || !TextUtils.equals(matchId, getMatchID)) {
            setMatchId(getMatchID);
            //先清空之前选中的赔率选择等状态
            clearSelection();
            //重新拉取投注数据
            loadOdds(getMatchID, getOddsType());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_article_edit_jc_basketball;
    }

    @Override
    public <Odds> void bindOdds(Odds o) {
        if (!(o instanceof ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData)) {
            return;
        }
        ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData data =
                (ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData) o;
        // Each odds string is parsed as a double with a default of 0.00. For example, "1.75" is
        // kept, while "0", "-1" or text that does not parse becomes EMPTY_TEXT, so that method
        // counts as having no odds.
        spHomeOdds = TextUtil.parseDoubleOrDefault(data.getSpSfc1(), 0.00) <= 0.00 ?
                BetPanelContract.EMPTY_TEXT : data.getSpSfc1();
        spAwayOdds = TextUtil.parseDoubleOrDefault(data.getSpSfc2(), 0.00) <= 0.00 ?
                BetPanelContract.EMPTY_TEXT : data.getSpSfc2();
        // Lines are copied as they come; only a null or empty line marks the method as missing.
        rfLine = data.getLotLose();
        rfHomeOdds = TextUtil.parseDoubleOrDefault(data.getSpRsf1(), 0.00) <= 0.00 ?
                BetPanelContract.EMPTY_TEXT : data.getSpRsf1();
        rfAwayOdds = TextUtil.parseDoubleOrDefault(data.getSpRsf2(), 0.00) <= 0.00 ?
                BetPanelContract.EMPTY_TEXT : data.getSpRsf2();
        dxLine = data.getMid();
        dxOverOdds = TextUtil.parseDoubleOrDefault(data.getSpDxf1(), 0.00) <= 0.00 ?
                BetPanelContract.EMPTY_TEXT : data.getSpDxf1();
        dxUnderOdds = TextUtil.parseDoubleOrDefault(data.getSpDxf2(), 0.00) <= 0.00 ?
                BetPanelContract.EMPTY_TEXT : data.getSpDxf2();
        //所有玩法均无赔率
        if (isSpOddsEmpty() && isRfOddsEmpty() && isDxOddsEmpty()) {
            AndroidUtils.showToastResource(R.string.match_odds_empty_hint);
            clearSelection();
            return;
        }
        //按当前玩法刷新选项
        updateOptions(getPlayMethod());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A two-part default, matching the two-part codes returned by getSelectionCode and
     * getSubmitCode.
     */
    @Override
    public String getDefaultCode() {
        return "0,0";
    }

    /**
     * A fixed code per method: "3,0" for both win-lose methods, "2,1" for JCLQDXF, and "" when no
     * method is chosen. It does not depend on which option is checked.
     */
    @Override
    public String getSelectionCode() {
        String playMethod = getPlayMethod();
        if ("JCLQSF".equals(playMethod) || "JCLQRFSF".equals(playMethod)) {
            return "3,0";
        }
        return "JCLQDXF".equals(playMethod) ? "2,1" : "";
    }

    @Override
    public String getDisplayText() {
        return getSelectedText();
    }

    /**
     * Returns the label as shown, so with the switch on and the left option checked, a win-lose
     * method returns the away label.
     */
    @Override
    public String getSelectedText() {
        String methodText = "";
        String playMethod = getPlayMethod();
        if ("JCLQSF".equals(playMethod)
                || "JCLQRFSF".equals(playMethod)
                || "JCLQDXF".equals(playMethod)) {
            if (homeButton.isChecked()) {
                methodText = homeButton.getText().toString();
            } else if (awayButton.isChecked()) {
                methodText = awayButton.getText().toString();
            }
        }
        return methodText;
    }

    @Override
    public String getSelectedLine() {
        String pl = "";
        String playMethod = getPlayMethod();
        if ("JCLQRFSF".equals(playMethod)) {
            pl = "" + rfLine;
        } else if ("JCLQDXF".equals(playMethod)) {
            pl = "" + dxLine;
        } else {
            pl = "0";
        }
        return pl;
    }

    /**
     * The order is "1,0" for the left option and "0,1" for the right, reversed when swapping
     * applies. With the switch on and JCLQSF selected, for example, a checked left button gives
     * "0,1". The result is "" when no method is set or no option is checked.
     */
    @Override
    public String getSubmitCode() {
        String submitData = "";
        String playMethod = getPlayMethod();
        if ("JCLQSF".equals(playMethod)
                || "JCLQRFSF".equals(playMethod)
                || "JCLQDXF".equals(playMethod)) {
            String left = "1";
            String right = "0";
            //主客队位置互换
            boolean swap = MatchSettingsHelper.isSwitchOn();
            if ("JCLQSF".equals(playMethod) || "JCLQRFSF".equals(playMethod)) {
                swap = swap && true;
            } else {
                swap = swap && false;
            }
            //大小无需变
            if (homeButton.isChecked()) {
                submitData = swap ? right + "," + left : left + "," + right;
            } else if (awayButton.isChecked()) {
                submitData = !swap ? right + "," + left : left + "," + right;
            }
        }
        return submitData;
    }

    /**
     * Odds are always given home first, or over first for JCLQDXF, whatever the switch. The result
     * is EMPTY_TEXT when no method is set or that method's data is incomplete.
     */
    @Override
    public String getOddsValue() {
        String odds = BetPanelContract.EMPTY_TEXT;
        String playMethod = getPlayMethod();

        if ("JCLQSF".equals(playMethod)) {
            if (!isSpOddsEmpty()) {
                odds = spHomeOdds + "," + spAwayOdds;
            }
        } else if ("JCLQRFSF".equals(playMethod)) {
            if (!isRfOddsEmpty()) {
                odds = rfHomeOdds + "," + rfAwayOdds;
            }
        } else if ("JCLQDXF".equals(playMethod)) {
            if (!isDxOddsEmpty()) {
                //大比小
                odds = dxOverOdds + "," + dxUnderOdds;
            }
        }
        return odds;
    }

    /**
     * Also resets the play method to "". The recommend buttons are disabled and their labels reset
     * through setRecommendEnabled(false). clearCheck on the groups can reach the change handlers,
     * which then see the cleared fields.
     */
    @Override
    public void clearSelection() {
        setPlayMethod("");
        this.spHomeOdds = null;
        this.spAwayOdds = null;
        this.rfLine = null;
        this.rfHomeOdds = null;
        this.rfAwayOdds = null;
        this.dxLine = null;
        this.dxOverOdds = null;
        this.dxUnderOdds = null;
        playMethodGroup.clearCheck();
        recommendGroup.clearCheck();
        setMethodButtonsEnabled(false, false, false);
        setRecommendEnabled(false);
    }

    /**
     * 设置玩法选项是否可用
     */
    private void setMethodButtonsEnabled(boolean sp, boolean rf, boolean dx) {
        if (spButton != null) {
            spButton.setEnabled(sp);
        }
        if (rfButton != null) {
            rfButton.setEnabled(rf);
        }
        if (dxButton != null) {
            dxButton.setEnabled(dx);
        }
    }

    /**
     * Disabling also resets both labels to the default text, so odds from an earlier match don't
     * stay visible. Enabling leaves the text for the caller to set.
     */
    private void setRecommendEnabled(boolean enabled) {
        if (homeButton != null) {
            homeButton.setEnabled(enabled);
            if (!enabled) {
                homeButton.setText(R.string.default_text);
            }
        }
        if (awayButton != null) {
            awayButton.setEnabled(enabled);
            if (!enabled) {
                awayButton.setText(R.string.default_text);
            }
        }
    }

    /**
     * @return true 数据有所缺失，false 无需提示
     */
    private boolean isDxOddsEmpty() {
        return TextUtils.isEmpty(dxLine)
                || TextUtils.isEmpty(dxOverOdds)
                || TextUtils.isEmpty(dxUnderOdds);
    }

    /**
     * @return true 数据有所缺失，false 无需提示
     */
    private boolean isRfOddsEmpty() {
        return TextUtils.isEmpty(rfLine)
                || TextUtils.isEmpty(rfHomeOdds)
                || TextUtils.isEmpty(rfAwayOdds);
    }

    /**
     * Win-lose has no line, so only the two odds are checked.
     */
    private boolean isSpOddsEmpty() {
        return TextUtils.isEmpty(spHomeOdds)
                || TextUtils.isEmpty(spAwayOdds);
    }


    /**
     * The guard stops a repeated id from recomputing the method.
     */
    private void onPlayMethodChanged(int checkedId) {
        if (selectedPlayMethod == checkedId) {
            return;
        }
        selectedPlayMethod = checkedId;
        // An id outside the three buttons, such as the one sent when the group is cleared, leaves
        // the play method unchanged but still refreshes the options.
        switch (checkedId) {
            case R.id.radio_btn_method_left:
                setPlayMethod("JCLQSF");
                break;
            case R.id.radio_btn_method_center:
                setPlayMethod("JCLQRFSF");
                break;
            case R.id.radio_btn_method_right:
                setPlayMethod("JCLQDXF");
                break;
            default:
        }
        updateOptions(getPlayMethod());
        // Resetting the remembered option makes the next call pass its equality guard.
        // recommendIndex is then recomputed for the new method even though the same button stays
        // checked.
        selectedRecommend = 0;
        onRecommendChanged(recommendGroup.getCheckedRadioButtonId());
    }

    /**
     * Left gives 3 for JCLQSF and JCLQRFSF and 2 for JCLQDXF; right gives 0 or 1 in the same
     * order. Any other id, or no play method, leaves recommendIndex unchanged.
     */
    private void onRecommendChanged(int checkId) {
        if (selectedRecommend == checkId) {
            return;
        }
        selectedRecommend = checkId;
        //获取外面的投注玩法
        String playMethod = getPlayMethod();
        switch (checkId) {
            case R.id.radio_btn_recommend_left:
                if ("JCLQSF".equals(playMethod)) {
                    setRecommendIndex(3);
                } else if ("JCLQRFSF".equals(playMethod)) {
                    setRecommendIndex(3);
                } else if ("JCLQDXF".equals(playMethod)) {
                    setRecommendIndex(2);
                }
                break;
            case R.id.radio_btn_recommend_right:
                if ("JCLQSF".equals(playMethod)) {
                    setRecommendIndex(0);
                } else if ("JCLQRFSF".equals(playMethod)) {
                    setRecommendIndex(0);
                } else if ("JCLQDXF".equals(playMethod)) {
                    setRecommendIndex(1);
                }
                break;
            default:
        }
    }

    /**
     * First each method button is enabled only when that method has complete data. The option row
     * is then filled for the current method, or disabled if its data is missing. Any other method
     * string leaves the option row as it was.
     */
    private void updateOptions(String playMethod) {
        setMethodButtonsEnabled(!isSpOddsEmpty(), !isRfOddsEmpty(), !isDxOddsEmpty());
        if ("JCLQSF".equals(playMethod) || "".equals(playMethod)) {
            if (!isSpOddsEmpty()) {
                updateRecommendText(playMethod);
            } else {
                setRecommendEnabled(false);
            }
        } else if ("JCLQRFSF".equals(playMethod)) {
            if (!isRfOddsEmpty()) {
                updateRecommendText(playMethod);
            } else {
                setRecommendEnabled(false);
            }
        } else if ("JCLQDXF".equals(playMethod)) {
            if (!isDxOddsEmpty()) {
                updateRecommendText(playMethod);
            } else {
                setRecommendEnabled(false);
            }
        }
    }

    /**
     * 根据玩法设置推荐选项的文字
     */
    private void updateRecommendText(String playMethod) {
        if ("JCLQSF".equals(playMethod) || "".equals(playMethod)) {
            if (!isSpOddsEmpty()) {
                setRecommendEnabled(true);
                String hodds = spHomeOdds;
                String aodds = spAwayOdds;
                String home = "主胜 (" + hodds + ")";
                String away = "客胜 (" + aodds + ")";
                //主客互换时交换左右
                if (MatchSettingsHelper.isSwitchOn()) {
                    homeButton.setText(away);
                    awayButton.setText(home);
                } else {
                    homeButton.setText(home);
                    awayButton.setText(away);
                }
            } else {
                setRecommendEnabled(false);
            }
        } else if ("JCLQRFSF".equals(playMethod)) {
            if (!isRfOddsEmpty()) {
                setRecommendEnabled(true);
                // A line that does not parse shows as 0.0. For example, a line of "-3.5" gives "主胜
                // -3.5 (...)" on the home label and "客胜 +3.5 (...)" on the away label, because
                // formatSpread flips the sign only for the away label.
                float rfValue = TextUtil.parseFloatOrDefault(rfLine, 0.0f);
                String hodds = rfHomeOdds;
                String aodds = rfAwayOdds;
                String home = "主胜 " + formatSpread(rfValue, true, true) + " (" + hodds + ")";
                String away = "客胜 " + formatSpread(rfValue, true, false) + " (" + aodds + ")";
                if (MatchSettingsHelper.isSwitchOn()) {
                    homeButton.setText(away);
                    awayButton.setText(home);
                } else {
                    homeButton.setText(home);
                    awayButton.setText(away);
                }
            } else {
                setRecommendEnabled(false);
            }
        } else if ("JCLQDXF".equals(playMethod)) {
            if (!isDxOddsEmpty()) {
                setRecommendEnabled(true);
                String line = dxLine;
                String hodds = dxOverOdds;
                String aodds = dxUnderOdds;
                // For example, a line of "210.5" with over odds "1.80" gives "大于 210.5分 (1.80)".
                String home = "大于 " + line + "分 " + "(" + hodds + ")";
                String away = "小于 " + line + "分 " + "(" + aodds + ")";
                //大小分不交换
                homeButton.setText(home);
                awayButton.setText(away);
            } else {
                setRecommendEnabled(false);
            }
        }
    }

}
