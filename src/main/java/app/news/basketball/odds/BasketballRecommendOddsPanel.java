/*
 * Drives a basketball odds-recommendation panel. It takes a match's odds data and lets the user
 * pick a play method (LQSF, LQRFSF or LQDXF, with the _BC variants chosen through the scene
 * group), an odds company from a picker, and one of two recommendation buttons, then reports that
 * choice as text, odds and codes. bindData resets the panel and calls loadOdds; bindOdds then
 * stores oddsData and calls loadCompanyOptions, which fills the parallel companyNames/companyIds
 * lists, configures the picker and calls selectCompany. selectCompany finds the company's item
 * through loadSelectedOdds and then labels the recommend buttons in loadFootballJcOdds.
 * MatchSettingsHelper.isSwitchOn() swaps the home and away sides on the LQSF and LQRFSF buttons,
 * and the code and odds getters apply the same swap, so each button maps to matching odds and
 * codes.
 */
package app.news.basketball.odds;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.custom.ArticleMatchData;
import com.privolix.mala.sports.news.model.entity.ArticleRecommendBasketballOddsEntity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球-竞彩推荐面板。
 */
public class BasketballRecommendOddsPanel extends BaseBetPanel {

    /**
     * View references are looked up once in initViews. clearSelection and the getters use them
     * without null checks, so initViews must run before them.
     */
    public RadioGroup playMethodGroup;
    public RadioGroup sceneGroup;
    public RadioGroup recommendGroup;
    public RadioButton methodLeftButton;
    public RadioButton methodCenterButton;
    public RadioButton methodRightButton;
    public TextView oddsCompanyText;
    public IconTextView oddsCompanyIcon;
    public RadioButton recommendLeftButton;
    public RadioButton recommendRightButton;
    /**
     * Created by showOddsPicker and reused; loadFootballTips sets it to null, which turns
     * selectPickerIndex and onBackPressed into no-ops until a company list is loaded again.
     */
    public OptionsPickerView<String> optionsPicker;

    /**
     * Whole odds payload accepted by bindOdds; null until non-empty odds arrive, and null again
     * after clearSelection.
     */
    public ArticleRecommendBasketballOddsEntity.ArticleRecommendBasketballOddsData oddsData;
    /**
     * Item of the selected company for the current play method, found by loadSelectedOdds; null
     * when that company has no entry, which disables the recommend buttons.
     */
    public ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem sfOdds;
    public ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem rfsfOdds;
    public ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem dxfOdds;

    /**
     * Parallel lists filled together by loadCompanyOptions, so index i of companyNames and
     * companyIds describes the same company; selectCompany relies on this to read the id at the
     * picked index.
     */
    public ArrayList<String> companyNames;
    public ArrayList<String> companyIds;
    public String selectedCompanyId;

    /**
     * Index of the company shown in the picker; reset to 0 whenever the play method or scene
     * changes.
     */
    public int selectedCompanyIndex = 0;
    /**
     * Chooses whether the non-BC lists (true) or the _BC lists (false) feed company lookups;
     * selectCompany writes it and the picker callback reuses it, so a later company choice stays
     * in the same scene.
     */
    public boolean useCurrentOdds = true;
    /**
     * Last ids handled by loadTips and onRecommendChanged, used to drop repeated callbacks; -1
     * means nothing has been handled yet.
     */
    public int methodCheckedId;
    public int recommendCheckedId;

    public BasketballRecommendOddsPanel(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public void initViews(View contentView) {
        playMethodGroup = contentView.findViewById(R.id.radio_group_play_method);
        sceneGroup = contentView.findViewById(R.id.radio_group_scene);
        recommendGroup = contentView.findViewById(R.id.radio_group_recommend);

        methodLeftButton = contentView.findViewById(R.id.radio_btn_method_left);
        methodCenterButton = contentView.findViewById(R.id.radio_btn_method_center);
        methodRightButton = contentView.findViewById(R.id.radio_btn_method_right);

        oddsCompanyText = contentView.findViewById(R.id.tv_odds_company);
        oddsCompanyIcon = contentView.findViewById(R.id.icon_text_odds_company_select);

        recommendLeftButton = contentView.findViewById(R.id.radio_btn_recommend_left);
        recommendRightButton = contentView.findViewById(R.id.radio_btn_recommend_right);

        playMethodGroup.setOnCheckedChangeListener((group, checkedId) -> loadTips(checkedId));
        sceneGroup.setOnCheckedChangeListener((group, checkedId) -> onSceneChanged(checkedId));
        recommendGroup.setOnCheckedChangeListener((group, checkedId) -> onRecommendChanged(checkedId));
        contentView.findViewById(R.id.relative_odds_company).setOnClickListener(v -> onCompanyClicked());
        contentView.findViewById(R.id.icon_text_help).setOnClickListener(v -> onHelpClick());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_article_edit_recommend_basketball;
    }

    @Override
    public void bindData(ArticleMatchData data) {
        // An empty current id means no match has been bound yet, so the first call always reloads;
        // binding the same match again keeps the user's selection.
        String currentMatchId = getMatchId();
        String matchId = data.getMatchId();
        // 切换到新的比赛时重置选择并重新加载赔率
        if (TextUtils.isEmpty(currentMatchId) || !TextUtils.equals(currentMatchId, matchId)) {
            setMatchId(matchId);
            clearSelection();
            loadOdds(matchId, getOddsType());
        }
    }

    @Override
    public <Odds> void bindOdds(Odds odds) {
        // A payload of any other type is ignored without changing state.
        if (!(odds instanceof ArticleRecommendBasketballOddsEntity.ArticleRecommendBasketballOddsData)) {
            return;
        }
        ArticleRecommendBasketballOddsEntity.ArticleRecommendBasketballOddsData data =
                (ArticleRecommendBasketballOddsEntity.ArticleRecommendBasketballOddsData) odds;
        // The toast needs all five lists, including the _BC ones, to be empty; if any list has
        // data the payload is kept, even when the SF list used by the default "" play method is
        // empty, in which case loadCompanyOptions disables the recommend buttons.
        if (AndroidUtils.isListEmpty(data.getSF()) && AndroidUtils.isListEmpty(data.getRFSF())
                && AndroidUtils.isListEmpty(data.getDXF())
                && AndroidUtils.isListEmpty(data.getRFSF_BC()) && AndroidUtils.isListEmpty(data.getDXF_BC())) {
            AndroidUtils.showToastResource(R.string.match_odds_empty_hint);
            clearSelection();
            return;
        }
        oddsData = data;
        // After clearSelection the play method is "", which loadCompanyOptions treats like LQSF,
        // so a fresh match starts with the SF company list at index 0 and the current (non-BC)
        // odds.
        loadCompanyOptions(getPlayMethod(), 0, true);
    }

    @Override
    public void clearSelection() {
        // Check ids go to -1 first, so any -1 callback from the clearCheck calls at the end meets
        // the duplicate check in loadTips and onRecommendChanged and does nothing.
        methodCheckedId = -1;
        recommendCheckedId = -1;
        oddsData = null;
        setPlayMethod("");
        selectedCompanyIndex = 0;
        selectedCompanyId = null;
        loadBasketballJcOdds(null);
        // Drops the picker, so a tap on the company row shows nothing until a new company list is
        // loaded.
        loadFootballTips();
        sfOdds = null;
        rfsfOdds = null;
        dxfOdds = null;
        // All play-method buttons stay disabled until loadCompanyOptions enables them again from
        // the loaded lists.
        setMethodEnabled(false, false, false);
        setRecommendEnabled(false);
        playMethodGroup.clearCheck();
        recommendGroup.clearCheck();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to close an open company picker; otherwise it returns false so the
        // caller handles it.
        if (optionsPicker != null && optionsPicker.isShowing()) {
            optionsPicker.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public String getSelectedText() {
        String playMethod = getPlayMethod();
        boolean left = recommendLeftButton.isChecked();
        boolean right = recommendRightButton.isChecked();
        String text = "";
        // Returns "" when the play method is "" or when neither recommend button is checked.
        if ("LQSF".equals(playMethod) || "LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)
                || "LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            String prefix = "";
            // _BC methods get the half-scene string resource in front of the label, so a checked
            // left button under LQDXF_BC yields that prefix followed by the left button's text.
            if ("LQRFSF_BC".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
                prefix += AndroidUtils.getString(R.string.news_scene_half);
            }
            if (left) {
                text = prefix + recommendLeftButton.getText().toString();
            } else if (right) {
                text = prefix + recommendRightButton.getText().toString();
            }
        }
        return text;
    }

    @Override
    public String getSelectedLine() {
        String playMethod = getPlayMethod();
        String odds = null;
        // LQSF has no line here, so it and an unset method fall through to "0"; a missing rfsf or
        // dxf item also gives "0".
        if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            if (rfsfOdds != null) {
                odds = rfsfOdds.getOdds() + "";
            }
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            if (dxfOdds != null) {
                odds = dxfOdds.getOdds();
            }
        }
        if (TextUtils.isEmpty(odds)) {
            odds = "0";
        }
        return odds;
    }

    @Override
    public String getSelectionCode() {
        String bet = "";
        String playMethod = getPlayMethod();
        boolean left = recommendLeftButton.isChecked();
        boolean right = recommendRightButton.isChecked();
        boolean switchOn = MatchSettingsHelper.isSwitchOn();
        // Codes follow the button labels. With the switch off, the left button shows the home side
        // ("3") and the right the away side ("0"). With the switch on, setSfButtonText and
        // setRfsfButtonText swap the labels, so left gives "0" and right gives "3".
        if ("LQSF".equals(playMethod)) {
            if (left) {
                bet = switchOn ? "0" : "3";
            } else if (right) {
                bet = switchOn ? "3" : "0";
            }
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            if (left) {
                bet = switchOn ? "0" : "3";
            } else if (right) {
                bet = switchOn ? "3" : "0";
            }
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            // Over/under is never swapped: left is the big side "2", right the small side "1".
            if (left) {
                bet = "2";
            } else if (right) {
                bet = "1";
            }
        }
        // Returns "" when no button is checked or the method is unset.
        return bet;
    }

    @Override
    public String getSubmitCode() {
        String bet = "";
        String playMethod = getPlayMethod();
        boolean left = recommendLeftButton.isChecked();
        boolean right = recommendRightButton.isChecked();
        boolean switchOn = MatchSettingsHelper.isSwitchOn();

        // Uses the same mapping as getSelectionCode, so both return the same code for the same
        // state.
        if ("LQSF".equals(playMethod)) {
            if (left) {
                bet = switchOn ? "0" : "3";
            } else if (right) {
                bet = switchOn ? "3" : "0";
            }
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            if (left) {
                bet = switchOn ? "0" : "3";
            } else if (right) {
                bet = switchOn ? "3" : "0";
            }
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            if (left) {
                bet = "2";
            } else if (right) {
                bet = "1";
            }
        }
        return bet;
    }

    @Override
    public String getOddsValue() {
        String playMethod = getPlayMethod();
        boolean left = recommendLeftButton.isChecked();
        boolean right = recommendRightButton.isChecked();
        boolean switchOn = MatchSettingsHelper.isSwitchOn();

        String odds = "";
        // Picks the odds shown in the checked button's label. For example, with the switch on and
        // LQSF, left returns getAway_win because setSfButtonText put the away text on the left
        // button.
        if ("LQSF".equals(playMethod)) {
            if (sfOdds != null) {
                if (left) {
                    odds = switchOn ? sfOdds.getAway_win() : sfOdds.getHome_win();
                } else if (right) {
                    odds = switchOn ? sfOdds.getHome_win() : sfOdds.getAway_win();
                }
            }
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            if (rfsfOdds != null) {
                if (left) {
                    odds = switchOn ? rfsfOdds.getAway_odds() : rfsfOdds.getHome_odds();
                } else if (right) {
                    odds = switchOn ? rfsfOdds.getHome_odds() : rfsfOdds.getAway_odds();
                }
            }
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            if (dxfOdds != null) {
                if (left) {
                    odds = dxfOdds.getBig_odds();
                } else if (right) {
                    odds = dxfOdds.getSmall_odds();
                }
            }
        }
        // Returns "" when no item is loaded or nothing is checked.
        return odds;
    }

    @Override
    public String getDisplayText() {
        return getSelectedText();
    }

    @Override
    public String getDefaultValue() {
        // Falls back to "0" while no company is selected, for example after clearSelection.
        String result = selectedCompanyId;
        if (TextUtils.isEmpty(result)) {
            result = "0";
        }
        return result;
    }

    private void loadTips(int id) {
        // A repeated callback with the id already handled is ignored.
        if (methodCheckedId == id) {
            return;
        }
        methodCheckedId = id;

        boolean pickerAdjusted = true;
        String playMethod;
        switch (id) {
            case R.id.radio_btn_method_left:
                playMethod = getPlayMethod();
                // If no play method was set yet, the SF company list is already loaded because ""
                // is handled like LQSF, so switching to LQSF skips the reload.
                pickerAdjusted = !"".equals(playMethod);
                setPlayMethod("LQSF");
                // LQSF has no scene choice, so the scene group is hidden; INVISIBLE keeps its
                // space in the layout.
                sceneGroup.setVisibility(View.INVISIBLE);
                break;
            case R.id.radio_btn_method_center:
                setPlayMethod("LQRFSF");
                sceneGroup.setVisibility(View.VISIBLE);
                // Checking the left scene fires onSceneChanged if it was not already checked, and
                // that reloads companies itself; the reload below then runs again with index 0 and
                // the current odds.
                sceneGroup.check(R.id.radio_btn_scene_left);
                break;
            case R.id.radio_btn_method_right:
                setPlayMethod("LQDXF");
                sceneGroup.setVisibility(View.VISIBLE);
                sceneGroup.check(R.id.radio_btn_scene_left);
                break;
            default:
                break;
        }

        // An id matching no case leaves the play method unchanged but still reloads companies for
        // it.
        if (pickerAdjusted) {
            selectedCompanyIndex = 0;
            loadCompanyOptions(getPlayMethod(), selectedCompanyIndex, true);
        }
    }

    private void showOddsPicker(ArrayList<String> companyNames, int selectedIndex) {
        // The existing picker is reused, but its listeners and options are registered again on
        // each call so it reflects the latest company list.
        OptionsPickerView pickerView = optionsPicker;
        if (pickerView == null) {
            pickerView = new OptionsPickerView(getActivity());
            pickerView.setTitle("");
        }
        // The callback acts only when a different index is chosen; the current useCurrentOdds
        // value keeps the lookup in the same BC or non-BC list that built the names.
        pickerView.setOnOptionsSelectListener((options1, option2, options3) -> {
            if (selectedCompanyIndex != options1) {
                selectedCompanyIndex = options1;
                selectCompany(getPlayMethod(), options1, useCurrentOdds);
            }
        });
        pickerView.setOnDismissListener(() -> {
            // Pairs with rotateForward in selectPickerIndex to turn the arrow icon back when the
            // picker closes.
            AndroidUtils.rotateBackward(oddsCompanyIcon);
        });
        pickerView.setPicker(companyNames);
        // Only configures the picker; selectPickerIndex shows it later.
        pickerView.setSelectOptions(selectedIndex, 0, 0);
        pickerView.setCyclic(false);
        optionsPicker = pickerView;
        selectedCompanyIndex = selectedIndex;
    }

    private void selectCompany(String playMethod, int index, boolean isCurrent) {
        // The flag is stored before the checks, so even a call with an empty list or an
        // out-of-range index changes which lists later picker choices use.
        useCurrentOdds = isCurrent;
        List<String> companys = companyNames;
        if (AndroidUtils.isListEmpty(companys)) {
            return;
        }
        String company;
        // An out-of-range index returns without touching the label, the selected id or the odds
        // items.
        if (index >= 0 && index < companys.size()) {
            company = companys.get(index);
        } else {
            return;
        }
        // Reads companyIds at the same index, relying on it being parallel to companyNames.
        if (companyIds != null && !companyIds.isEmpty()) {
            selectedCompanyId = companyIds.get(index);
        }
        // The order matters: loadSelectedOdds must set sfOdds, rfsfOdds or dxfOdds before
        // loadFootballJcOdds reads them to label and enable the recommend buttons.
        loadBasketballJcOdds(company);
        loadSelectedOdds(playMethod, selectedCompanyId, isCurrent);
        loadFootballJcOdds(playMethod);
    }

    private void loadSelectedOdds(String playMethod, String companyId, boolean isCurrent) {
        ArticleRecommendBasketballOddsEntity.ArticleRecommendBasketballOddsData data = oddsData;
        // "" is handled like LQSF, and SF has no _BC list, so isCurrent is not used in this
        // branch.
        if ("".equals(playMethod) || "LQSF".equals(playMethod)) {
            ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem item = null;
            if (data != null) {
                List<ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem> sf = data.getSF();
                if (!AndroidUtils.isListEmpty(sf)) {
                    for (ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem candidate : sf) {
                        // Takes the first item whose company id equals companyId; if none matches,
                        // item stays null.
                        if (TextUtils.equals(candidate.getCompany_id(), companyId)) {
                            item = candidate;
                            break;
                        }
                    }
                }
            }
            // Assigned even when null, so an item left over from an earlier company is cleared.
            sfOdds = item;
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem item = null;
            if (data != null) {
                // isCurrent picks the list, RFSF when true and RFSF_BC when false, whatever the
                // suffix of the method string.
                List<ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem> rfsf =
                        isCurrent ? data.getRFSF() : data.getRFSF_BC();
                if (!AndroidUtils.isListEmpty(rfsf)) {
                    for (ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem candidate : rfsf) {
                        if (TextUtils.equals(candidate.getCompany_id(), companyId)) {
                            item = candidate;
                            break;
                        }
                    }
                }
            }
            rfsfOdds = item;
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem item = null;
            if (data != null) {
                List<ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem> dxf =
                        isCurrent ? data.getDXF() : data.getDXF_BC();
                if (!AndroidUtils.isListEmpty(dxf)) {
                    for (ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem candidate : dxf) {
                        if (TextUtils.equals(candidate.getCompany_id(), companyId)) {
                            item = candidate;
                            break;
                        }
                    }
                }
            }
            dxfOdds = item;
        }
    }

    private void setSfButtonText(RadioButton home, RadioButton away,
                                 ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem item) {
        // Each label is built as text followed by the odds in parentheses; for example, a home_win
        // of 1.50 gives a home label ending in "(1.50)".
        String homeOdds = item.getHome_win();
        String awayOdds = item.getAway_win();
        String homeText = "主胜" + "  (" + homeOdds + ")";
        String awayText = "客胜" + "  (" + awayOdds + ")";
        // With the switch on, the away label goes on the home (left) button; getSelectionCode and
        // getOddsValue mirror this swap.
        if (MatchSettingsHelper.isSwitchOn()) {
            home.setText(awayText);
            away.setText(homeText);
        } else {
            home.setText(homeText);
            away.setText(awayText);
        }
    }

    private void setRfsfButtonText(RadioButton home, RadioButton away,
                                   ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem item) {
        String homeOdds = item.getHome_odds();
        String awayOdds = item.getAway_odds();
        // formatSpread receives the same line for both sides, and its last flag tells home (true)
        // from away (false).
        String homeText = "主胜" + " "
                + formatSpread(item.getOdds(), false, true) + " (" + homeOdds + ")";
        String awayText = "客胜" + " "
                + formatSpread(item.getOdds(), false, false) + " (" + awayOdds + ")";
        if (MatchSettingsHelper.isSwitchOn()) {
            home.setText(awayText);
            away.setText(homeText);
        } else {
            home.setText(homeText);
            away.setText(awayText);
        }
    }

    private void setDxfButtonText(RadioButton home, RadioButton away,
                                  ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem item) {
        String odds = item.getOdds();
        String homeOdds = item.getBig_odds();
        String awayOdds = item.getSmall_odds();
        // The line from getOdds appears in both labels; big odds always go on the left button and
        // small odds on the right.
        String homeText = "大于 " + odds + "分" + " (" + homeOdds + ")";
        String awayText = "小于 " + odds + "分" + " (" + awayOdds + ")";
        home.setText(homeText);
        away.setText(awayText);
    }

    private void onRecommendChanged(int id) {
        // A repeated id is ignored; a -1 from clearCheck is recorded and matches neither case.
        if (recommendCheckedId == id) {
            return;
        }
        recommendCheckedId = id;
        switch (id) {
            case R.id.radio_btn_recommend_left:
                // Each button sends the index that getSelectionCode returns for it: LQSF with the
                // switch off sends 3 for left and 0 for right, and LQDXF sends 2 and 1.
                loadBasketballRecommendOdds(getPlayMethod());
                break;
            case R.id.radio_btn_recommend_right:
                loadFootballRecommendOdds(getPlayMethod());
                break;
            default:
                break;
        }
    }

    private void loadFootballJcOdds(String playMethod) {
        // Enables and labels the recommend buttons from the item chosen by loadSelectedOdds; a
        // null item disables them, which also clears their check.
        if ("".equals(playMethod) || "LQSF".equals(playMethod)) {
            ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem item = sfOdds;
            if (item == null) {
                setRecommendEnabled(false);
            } else {
                setRecommendEnabled(true);
                setSfButtonText(recommendLeftButton, recommendRightButton, item);
            }
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem item = rfsfOdds;
            if (item == null) {
                setRecommendEnabled(false);
            } else {
                setRecommendEnabled(true);
                setRfsfButtonText(recommendLeftButton, recommendRightButton, item);
            }
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem item = dxfOdds;
            if (item == null) {
                setRecommendEnabled(false);
            } else {
                setRecommendEnabled(true);
                setDxfButtonText(recommendLeftButton, recommendRightButton, item);
            }
        }
        // If a button is still checked after the new labels are set, its index is sent again so it
        // matches the new company's odds.
        if (recommendLeftButton.isChecked()) {
            loadBasketballRecommendOdds(playMethod);
        } else if (recommendRightButton.isChecked()) {
            loadFootballRecommendOdds(playMethod);
        }
    }

    private void loadFootballTips() {
        // 无数据
        if (optionsPicker != null) {
            // Without a picker, onCompanyClicked shows nothing until loadCompanyOptions builds a
            // new one.
            optionsPicker = null;
        }
        loadBasketballJcOdds(null);
    }

    private void loadBasketballJcOdds(String name) {
        // A null or empty name shows the default text resource.
        if (!TextUtils.isEmpty(name)) {
            oddsCompanyText.setText(name);
        } else {
            oddsCompanyText.setText(R.string.default_text);
        }
    }

    private void clearCompanyLists() {
        // Both lists are created and cleared together, so companyIds is non-null whenever
        // companyNames is; clearing in place keeps the same list objects that were handed to the
        // picker.
        if (companyNames != null) {
            companyNames.clear();
            companyIds.clear();
        } else {
            companyNames = new ArrayList<>();
            companyIds = new ArrayList<>();
        }
    }

    private void loadCompanyOptions(String playMethod, int index, boolean isCurrent) {
        ArticleRecommendBasketballOddsEntity.ArticleRecommendBasketballOddsData data = oddsData;
        List<ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem> sf = null;
        List<ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem> rfsf = null;
        List<ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem> dxf = null;
        // Method buttons are enabled from the non-BC lists only; data with a filled DXF_BC list
        // but an empty DXF list leaves the right method button disabled.
        if (data != null) {
            sf = data.getSF();
            rfsf = data.getRFSF();
            dxf = data.getDXF();
        }

        setMethodEnabled(!AndroidUtils.isListEmpty(sf), !AndroidUtils.isListEmpty(rfsf),
                !AndroidUtils.isListEmpty(dxf));

        // "" is treated as LQSF; this is the path bindOdds takes right after clearSelection.
        if ("".equals(playMethod) || "LQSF".equals(playMethod)) {
            List<ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem> olds = sf;
            // With no companies, the picker and company label are reset and the recommend buttons
            // disabled, while the company lists and selected id keep their previous contents.
            if (AndroidUtils.isListEmpty(olds)) {
                loadFootballTips();
                setRecommendEnabled(false);
                return;
            }
            clearCompanyLists();
            int size = olds.size();
            for (int i = 0; i < size; i++) {
                ArticleRecommendBasketballOddsEntity.BasketballSfOddsItem old = olds.get(i);
                companyNames.add(old.getCompany());
                companyIds.add(old.getCompany_id());
            }
            // The picker is configured before selectCompany, so selectedCompanyIndex already
            // equals index when the odds are looked up.
            showOddsPicker(companyNames, index);
            selectCompany(playMethod, index, isCurrent);
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            // isCurrent picks RFSF or RFSF_BC, the same choice loadSelectedOdds makes, so the
            // names shown and the item found come from one list.
            List<ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem> olds =
                    data == null ? null : (isCurrent ? data.getRFSF() : data.getRFSF_BC());
            if (AndroidUtils.isListEmpty(olds)) {
                loadFootballTips();
                setRecommendEnabled(false);
                return;
            }
            clearCompanyLists();
            int size = olds.size();
            for (int i = 0; i < size; i++) {
                ArticleRecommendBasketballOddsEntity.BasketballRfsfOddsItem old = olds.get(i);
                companyNames.add(old.getCompany());
                companyIds.add(old.getCompany_id());
            }
            showOddsPicker(companyNames, index);
            selectCompany(playMethod, index, isCurrent);
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            List<ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem> olds =
                    data == null ? null : (isCurrent ? data.getDXF() : data.getDXF_BC());
            if (AndroidUtils.isListEmpty(olds)) {
                loadFootballTips();
                setRecommendEnabled(false);
                return;
            }
            clearCompanyLists();
            int size = olds.size();
            for (int i = 0; i < size; i++) {
                ArticleRecommendBasketballOddsEntity.BasketballDxfOddsItem old = olds.get(i);
                companyNames.add(old.getCompany());
                companyIds.add(old.getCompany_id());
            }
            showOddsPicker(companyNames, index);
            selectCompany(playMethod, index, isCurrent);
        }
    }

    private void setRecommendEnabled(boolean enabled) {
        // Disabling clears the check before resetting the labels, so a recommendation never stays
        // selected on a button showing the default text.
        if (!enabled && recommendGroup != null) {
            recommendGroup.clearCheck();
        }
        if (recommendLeftButton != null) {
            recommendLeftButton.setEnabled(enabled);
            if (!enabled) {
                recommendLeftButton.setText(R.string.default_text);
            }
        }
        if (recommendRightButton != null) {
            recommendRightButton.setEnabled(enabled);
            if (!enabled) {
                recommendRightButton.setText(R.string.default_text);
            }
        }
    }

    private void setMethodEnabled(boolean sf, boolean rfsf, boolean dxf) {
        // Each flag controls one button: sf the left, rfsf the center and dxf the right.
        if (methodLeftButton != null) {
            methodLeftButton.setEnabled(sf);
        }
        if (methodCenterButton != null) {
            methodCenterButton.setEnabled(rfsf);
        }
        if (methodRightButton != null) {
            methodRightButton.setEnabled(dxf);
        }
    }

    private void onSceneChanged(int id) {
        String playMethod = getPlayMethod();
        // A scene change always returns to the first company.
        selectedCompanyIndex = 0;
        switch (id) {
            case R.id.radio_btn_scene_left:
                // An unset method becomes LQRFSF here; a method already without the _BC suffix is
                // left unchanged.
                if ("".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
                    setPlayMethod("LQRFSF");
                } else if ("LQDXF_BC".equals(playMethod)) {
                    setPlayMethod("LQDXF");
                }
                loadCompanyOptions(getPlayMethod(), selectedCompanyIndex, true);
                break;
            case R.id.radio_btn_scene_right:
                if ("".equals(playMethod) || "LQRFSF".equals(playMethod)) {
                    setPlayMethod("LQRFSF_BC");
                } else if ("LQDXF".equals(playMethod)) {
                    setPlayMethod("LQDXF_BC");
                }
                // The right scene loads with isCurrent false, so the _BC list feeds the picker and
                // later company choices; for example, LQDXF becomes LQDXF_BC and reads DXF_BC.
                loadCompanyOptions(getPlayMethod(), selectedCompanyIndex, false);
                break;
            default:
                break;
        }
    }

    private void loadBasketballRecommendOdds(String playMethod) {
        // Maps the left button to an index using the same switch-dependent swap as
        // getSelectionCode; an unset method sends nothing.
        boolean switchOn = MatchSettingsHelper.isSwitchOn();
        if ("LQSF".equals(playMethod)) {
            setRecommendIndex(switchOn ? 0 : 3);
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            setRecommendIndex(switchOn ? 0 : 3);
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            setRecommendIndex(2);
        }
    }

    private void loadFootballRecommendOdds(String playMethod) {
        boolean switchOn = MatchSettingsHelper.isSwitchOn();
        if ("LQSF".equals(playMethod)) {
            setRecommendIndex(switchOn ? 3 : 0);
        } else if ("LQRFSF".equals(playMethod) || "LQRFSF_BC".equals(playMethod)) {
            setRecommendIndex(switchOn ? 3 : 0);
        } else if ("LQDXF".equals(playMethod) || "LQDXF_BC".equals(playMethod)) {
            setRecommendIndex(1);
        }
    }

    private void onCompanyClicked() {
        // Opens the picker at the current company; if no odds are held and the last load failed,
        // the tap also calls loadOdds again for the bound match.
        refresh();
        selectPickerIndex(selectedCompanyIndex);
        if (oddsData == null && isLoadFailed()) { // 加载失败重新加载
            loadOdds(matchId, getOddsType());
        }
    }

    // 弹窗默认选择指定位置
    private void selectPickerIndex(int index) {
        // Does nothing without a picker, for example after clearSelection or when the company list
        // was empty.
        OptionsPickerView pickerView = optionsPicker;
        if (pickerView != null) {
            pickerView.setSelectOptions(index, 0, 0);
            pickerView.show();
            AndroidUtils.rotateForward(oddsCompanyIcon);
        }
    }
}
