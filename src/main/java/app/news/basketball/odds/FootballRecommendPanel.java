/*
 * Lets the user pick a football bet recommendation from odds data and reports that choice back
 * through the base panel's getters. bindOdds stores the odds data and calls loadItems, which
 * enables the play-method buttons, fills the parallel company name and id lists and the picker,
 * and then calls selectItem. selectItem resolves the main item and any multi-line items for the
 * chosen company id and rebuilds the main button pair plus one inflated row per multi item. Later
 * getters read which button is checked to produce a code, odds, line, handicap and display text.
 * The play method lives in the base class, and initViews must run first because every other method
 * uses the view fields it fills.
 */
package app.news.basketball.odds;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.custom.ArticleMatchData;
import com.privolix.mala.sports.news.model.entity.ArticleRecommendOddsEntity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.match.helper.MatchTextHelper;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The play method string, together with isMainLine, picks which list of oddsData is in use: "RQSF"
 * and "DXQ" use the main lists, their "_BC" forms use the BC lists, "DXQ_CORNER" uses one list,
 * and "" is handled like "RQSF".
 */
public class FootballRecommendPanel extends BaseBetPanel {

    /**
     * Index into itemNames and the picker for the current odds company. It is reset to 0 whenever
     * the play method or scene changes.
     */
    public int selectedPosition = 0;
    /**
     * True selects the main lists (getRQSF/getDXQ) and false selects the BC lists. selectItem
     * overwrites it on each call, so it matches the last resolved selection.
     */
    public boolean isMainLine = true;

    public void setMainLine(boolean mainLine) {
        isMainLine = mainLine;
    }
    public RadioGroup playMethodGroup;
    public RadioGroup sceneGroup;

    public RadioGroup recommendGroup;
    public RadioButton recommendLeft;
    public RadioButton recommendRight;

    public RadioButton methodLeft;
    public RadioButton methodCenter;
    public RadioButton methodRight;
    /**
     * Id of the last checked play-method button. It is -1 after clearSelection so that loadTips
     * does not skip the next real click.
     */
    public int methodId;

    public TextView oddsCompanyText;
    public IconTextView oddsCompanyIcon;
    public TextView mainOddsHint;
    public LinearLayout additionOddsLayout;
    /**
     * Listener on the main button pair. Left sets recommend index 2 and right sets index 1,
     * matching the "2"/"1" codes in getSelectionCode. It then unchecks every addition row so only
     * one choice stays checked across the panel.
     */
    public RadioGroup.OnCheckedChangeListener recommendListener = (RadioGroup group, int checkedId) -> {
        switch (checkedId) {
            case R.id.radio_btn_recommend_left:
                loadBasketballRecommendOdds(getPlayMethod());
                clearOtherGroups(group);
                break;
            case R.id.radio_btn_recommend_right:
                loadFootballRecommendOdds(getPlayMethod());
                clearOtherGroups(group);
                break;
            default:
                break;
        }
    };

    /**
     * Same as recommendListener, but attached to each inflated addition row. A check here clears
     * the main pair and the other rows.
     */
    public RadioGroup.OnCheckedChangeListener recommendItemListener = (RadioGroup group, int checkedId) -> {
        switch (checkedId) {
            case R.id.radio_btn_recommend_item_left:
                loadBasketballRecommendOdds(getPlayMethod());
                clearOtherGroups(group);
                break;
            case R.id.radio_btn_recommend_item_right:
                loadFootballRecommendOdds(getPlayMethod());
                clearOtherGroups(group);
                break;
            default:
                break;
        }
    };

    public OptionsPickerView<String> oddsPicker;
    /**
     * Last odds data accepted by bindOdds. It stays null until a response has at least one
     * non-empty RQSF, DXQ or DXQ_CORNER list.
     */
    public ArticleRecommendOddsEntity.ArticleRecommendOddsData oddsData;

    /**
     * Main-row item for the selected company id, found by resolveOdds. It is null when the company
     * has no entry in the current list.
     */
    public ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem rqsfItem;
    /**
     * Every multi-line item whose id equals the selected company id, kept in list order so that a
     * row index in additionOddsLayout maps to the same index here. It is null when multi lines are
     * disabled or none match.
     */
    public List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem> rqsfMultiItems;

    public ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem dxqItem;
    public List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxqMultiItems;
    public ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem dxqCornerItem;

    /**
     * itemNames and itemIds are parallel lists built by loadItems from one odds list; position i
     * in each refers to the same company.
     */
    public ArrayList<String> itemNames;
    public ArrayList<String> itemIds;
    /**
     * Set from onBetStateChanged. When false, resolveOdds drops the multi-line lists, so no
     * addition rows are built.
     */
    public boolean multiAllowed = true;
    /**
     * Id of the currently selected odds company. getDefaultValue reports "0" while it is empty.
     */
    public String selectedId;

    public FootballRecommendPanel(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    /**
     * Hides the multi-line hint and removes every addition row. Despite its name, it only resets
     * that area.
     */
    private void loadFootballTips() {
        mainOddsHint.setVisibility(View.GONE);
        additionOddsLayout.removeAllViews();
    }

    /**
     * Drops the picker reference so that setupPicker creates a new one, and shows the default
     * company text.
     */
    private void resetPicker() {
        if (oddsPicker != null) {
            oddsPicker = null;
        }
        loadBasketballJcOdds(null);
    }

    /**
     * 是否不显示多盘口赔率
     */
    private boolean isMultiDisabled() {
        return !multiAllowed;
    }

    /**
     * Returns the child index of the first addition row with either button checked, or -1 if none
     * is. Because rows are added in the same order as the multi-item list, callers use this index
     * directly into rqsfMultiItems or dxqMultiItems.
     */
    private int getCheckedItemIndex() {
        int index = -1;
        // Children that lack either item button are skipped, so only full recommendation rows can
        // match.
        int cnt = additionOddsLayout.getChildCount();
        View view = null;
        RadioButton left = null;
        RadioButton right = null;

        for (int i = 0; i < cnt; i++) {
            view = additionOddsLayout.getChildAt(i);
            left = (RadioButton) view.findViewById(R.id.radio_btn_recommend_item_left);
            right = (RadioButton) view.findViewById(R.id.radio_btn_recommend_item_right);
            if (left != null && right != null) {
                if (left.isChecked() || right.isChecked()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns the checked button of the first addition row that has one, preferring left within a
     * row, or null if nothing is checked.
     */
    private RadioButton getCheckedButton() {
        int cnt = additionOddsLayout.getChildCount();
        View view = null;
        RadioButton left = null;
        RadioButton right = null;
        RadioButton button = null;

        for (int i = 0; i < cnt; i++) {
            view = additionOddsLayout.getChildAt(i);
            left = (RadioButton) view.findViewById(R.id.radio_btn_recommend_item_left);
            right = (RadioButton) view.findViewById(R.id.radio_btn_recommend_item_right);
            if (left != null && right != null) {
                if (left.isChecked()) {
                    button = left;
                    break;
                } else if(right.isChecked()) {
                    button = right;
                    break;
                }
            }
        }
        return button;
    }

    /**
     * Reuses the existing lists when present. Both lists are created together, so checking one for
     * null covers the other.
     */
    private void clearItemLists() {
        if (itemNames != null) {
            itemNames.clear();
            itemIds.clear();
        } else {
            itemNames = new ArrayList<>();
            itemIds = new ArrayList<>();
        }
    }

    /**
     * True only when some addition row has its left button checked. Since clearOtherGroups keeps
     * at most one row checked, this tells callers which side of getCheckedItemIndex's row is
     * chosen.
     */
    private boolean isLeftChecked() {
        int cnt = additionOddsLayout.getChildCount();
        View view = null;
        RadioButton left = null;
        RadioButton right = null;
        boolean result = false;

        for (int i = 0; i < cnt; i++) {
            view = additionOddsLayout.getChildAt(i);
            left = (RadioButton) view.findViewById(R.id.radio_btn_recommend_item_left);
            right = (RadioButton) view.findViewById(R.id.radio_btn_recommend_item_right);
            if (left != null && right != null && left.isChecked()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Opens the picker if one exists, and retries loading when no data has arrived and the last
     * load failed.
     */
    private void onOddsCompanyClick() {
        refresh();
        showPicker(selectedPosition);
        if (oddsData == null && isLoadFailed()) {
            // 重新加载数据
            loadOdds(matchId, getOddsType());
        }
    }

    /**
     * Shows the multi-line hint and empties the row container before new rows are inflated.
     */
    private void showAdditionOdds() {
        mainOddsHint.setVisibility(View.VISIBLE);
        additionOddsLayout.removeAllViews();
    }

    /**
     * Sets recommend index 1 for any known play method. An empty or unknown play method leaves the
     * index unchanged.
     */
    private void loadFootballRecommendOdds(final String playMethod) {
        if ("RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            setRecommendIndex(1);
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            setRecommendIndex(1);
        } else if ("DXQ_CORNER".equals(playMethod)) {
            setRecommendIndex(1);
        }

    }

    /**
     * Binds all view fields, wires the listeners, and then calls clearSelection to start from the
     * empty state with method buttons and odds disabled.
     */
    @Override
    public void initViews(final View view) {
        playMethodGroup = view.findViewById(R.id.radio_group_play_method);
        sceneGroup = view.findViewById(R.id.radio_group_scene);
        recommendGroup = view.findViewById(R.id.radio_group_recommend);

        methodLeft = view.findViewById(R.id.radio_btn_method_left);
        methodCenter = view.findViewById(R.id.radio_btn_method_center);
        methodRight = view.findViewById(R.id.radio_btn_method_right);
        oddsCompanyText = view.findViewById(R.id.tv_odds_company);
        oddsCompanyIcon = view.findViewById(R.id.icon_text_odds_company_select);
        recommendLeft = view.findViewById(R.id.radio_btn_recommend_left);
        recommendRight = view.findViewById(R.id.radio_btn_recommend_right);
        mainOddsHint = view.findViewById(R.id.tv_main_odds_hint);
        additionOddsLayout = view.findViewById(R.id.layout_addition_odds);

        // A play-method change goes through loadTips, which ignores repeats of the same id.
        playMethodGroup.setOnCheckedChangeListener(
                (RadioGroup group, int checkedId) -> loadTips(checkedId));

        sceneGroup.setOnCheckedChangeListener(
                (RadioGroup group, int checkedId) -> onSceneChecked(checkedId));

        recommendGroup.setOnCheckedChangeListener(recommendListener);

        view.findViewById(R.id.relative_odds_company).setOnClickListener(
                view1 -> onOddsCompanyClick());

        view.findViewById(R.id.icon_text_help).setOnClickListener(
                view1 -> onHelpClick());

        clearSelection();
    }

    @Override
    public String getDefaultValue() {
        return TextUtils.isEmpty(selectedId) ? "0" : selectedId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_article_edit_recommend_football;
    }

    /**
     * Returns the handicap number of the checked addition row for RQSF or DXQ variants. It returns
     * null when the main pair is chosen, when nothing is checked, or for DXQ_CORNER.
     */
    @Override
    public String getExtraInfo() {
        String playMethod = getPlayMethod();
        String handicap = null;
        if ("RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            if (!AndroidUtils.isListEmpty(rqsfMultiItems)) {
                int index = getCheckedItemIndex();
                // Bounds check guards against rows and list falling out of step, for example after
                // a rebuild.
                if (index >= 0 && index < rqsfMultiItems.size()) {
                    ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem rqsfItem = rqsfMultiItems.get(index);
                    if (rqsfItem != null) {
                        handicap = rqsfItem.getHd_number();
                    }
                }
            }
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            if (!AndroidUtils.isListEmpty(dxqMultiItems)) {
                int index = getCheckedItemIndex();
                if (index >= 0 && index < dxqMultiItems.size()) {
                    ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem dxqItem = dxqMultiItems.get(index);
                    if (dxqItem != null) {
                        handicap = dxqItem.getHd_number();
                    }
                }
            }
        }

        return handicap;
    }

    @Override
    public String getDisplayText() {
        return getSelectedText();
    }

    @Override
    public String getSubmitCode() {
        return getSelectionCode();
    }

    /**
     * Odds price for the current choice. A main-pair check reads the resolved main item, and
     * otherwise the checked addition row is read. Left maps to home or big, right to away or
     * small. It returns "" when nothing matches.
     */
    @Override
    public String getOddsValue() {
        String playMethod = getPlayMethod();
        boolean isLeft = recommendLeft.isChecked();
        boolean isRight = recommendRight.isChecked();
        String odds = "";
        if ("RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            if (isLeft || isRight) {
                if (rqsfItem != null) {
                    odds = isLeft ? rqsfItem.getHome() : rqsfItem.getAway();
                }
            } else {
                if (!AndroidUtils.isListEmpty(rqsfMultiItems)) {
                    int index = getCheckedItemIndex();
                    if (index >= 0 && index < rqsfMultiItems.size()) {
                        ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem rqsfItem = rqsfMultiItems.get(index);
                        if (rqsfItem != null) {
                            odds = isLeftChecked() ? rqsfItem.getHome() : rqsfItem.getAway();
                        }
                    }
                }
            }
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            if (isLeft || isRight) {
                if (dxqItem != null) {
                    odds = isLeft ? dxqItem.getBig() : dxqItem.getSmall();
                }
            } else {
                if (!AndroidUtils.isListEmpty(dxqMultiItems)) {
                    int index = getCheckedItemIndex();
                    if (index >= 0 && index < dxqMultiItems.size()) {
                        ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem rqsfItem = dxqMultiItems.get(index);
                        if (rqsfItem != null) {
                            odds = isLeftChecked() ? rqsfItem.getBig() : rqsfItem.getSmall();
                        }
                    }
                }
            }
        } else if ("DXQ_CORNER".equals(playMethod)) {
            // Corner markets have no addition rows, so only the main pair is consulted.
            if (dxqCornerItem != null) {
                if (isLeft) {
                    odds = dxqCornerItem.getBig();
                } else if (isRight) {
                    odds = dxqCornerItem.getSmall();
                }
            }
        }

        return odds;
    }

    /**
     * Resets the panel to its empty state. methodId is set to -1 before
     * playMethodGroup.clearCheck(), so the -1 callback that clearCheck sends to loadTips matches
     * methodId and returns at once instead of loading items.
     */
    @Override
    public void clearSelection() {
        methodId = -1;
        setPlayMethod("");
        setRecommendIndex(-1);
        selectedPosition = 0;
        selectedId = null;
        loadBasketballJcOdds(null);
        resetPicker();

        rqsfItem = null;
        rqsfMultiItems = null;
        dxqItem = null;
        dxqMultiItems = null;
        dxqCornerItem = null;
        // Method buttons stay disabled until a later loadItems enables them from fresh odds data.
        setMethodEnabled(false, false, false);
        setOddsEnabled(false);

        playMethodGroup.clearCheck();
        recommendGroup.clearCheck();

        loadFootballTips();
    }

    /**
     * Consumes the back press only to close an open picker, and returns false otherwise so the
     * caller can handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (oddsPicker != null && oddsPicker.isShowing()) {
            oddsPicker.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Line value of the current choice: the item's getOdds for RQSF variants, or getGoal for DXQ
     * variants and corners. An empty or null line is reported as "0".
     */
    @Override
    public String getSelectedLine() {
        String line = null;
        String playMethod = getPlayMethod();
        boolean isLeft = recommendLeft.isChecked();
        boolean isRight = recommendRight.isChecked();
        if ("RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            if (isLeft || isRight) {
                if (rqsfItem != null) {
                    line = "" + rqsfItem.getOdds();
                }
            } else {
                if (!AndroidUtils.isListEmpty(rqsfMultiItems)) {
                    int index = getCheckedItemIndex();
                    if (index >= 0 && index < rqsfMultiItems.size()) {
                        ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem rqsfItem = rqsfMultiItems.get(index);
                        if (rqsfItem != null) {
                            line = "" + rqsfItem.getOdds();
                        }
                    }
                }
            }
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            if (isLeft || isRight) {
                if (dxqItem != null) {
                    line = dxqItem.getGoal();
                }
            } else {
                if (!AndroidUtils.isListEmpty(dxqMultiItems)) {
                    int index = getCheckedItemIndex();
                    if (index >= 0 && index < dxqMultiItems.size()) {
                        ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem dxqItem = dxqMultiItems.get(index);
                        if (dxqItem != null) {
                            line = "" + dxqItem.getGoal();
                        }
                    }
                }
            }
        } else if ("DXQ_CORNER".equals(playMethod)) {
            if (dxqCornerItem != null) {
                line = dxqCornerItem.getGoal();
            }
        }
        return TextUtils.isEmpty(line) ? "0" : line;
    }

    /**
     * Enables each play-method button from whether its main list is non-empty, then fills the
     * company lists for the requested play method and selects the company at position. When that
     * list is empty, it resets the picker and disables the odds buttons instead.
     */
    private void loadItems(final String playMethod, final int position, final boolean isMainLine) {
        ArticleRecommendOddsEntity.ArticleRecommendOddsData data = oddsData;
        List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem> rqsfList = null;
        List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxqList = null;
        List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxqCornerList = null;
        if (data != null) {
            rqsfList = oddsData.getRQSF();
            dxqList = oddsData.getDXQ();
            dxqCornerList = oddsData.getDXQ_CORNER();
        }
        boolean isRqsf = !AndroidUtils.isListEmpty(rqsfList);
        boolean isDxq = !AndroidUtils.isListEmpty(dxqList);
        boolean isDxqCorner = !AndroidUtils.isListEmpty(dxqCornerList);
        // Enabling is always based on the main lists, even when isMainLine requests the BC ones.
        setMethodEnabled(isRqsf, isDxq, isDxqCorner);
        // An empty play method falls through to the RQSF branch, so data shows before any method
        // is picked.
        if ("RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod) || "".equals(playMethod)) {
            if (data != null) {
                rqsfList = isMainLine ? oddsData.getRQSF() : oddsData.getRQSF_BC();
            }

            if (!AndroidUtils.isListEmpty(rqsfList)) {
                clearItemLists();
                for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem item : rqsfList) {
                    itemNames.add(item.getName());
                    itemIds.add(item.getId());
                }

                setupPicker(itemNames, position);
                selectItem(playMethod, position, isMainLine);
            } else {
                resetPicker();
                setOddsEnabled(false);
            }
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            if (data != null) {
                dxqList = isMainLine ? oddsData.getDXQ() : oddsData.getDXQ_BC();
            }
            if (!AndroidUtils.isListEmpty(dxqList)) {
                clearItemLists();
                for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem item : dxqList) {
                    itemNames.add(item.getName());
                    itemIds.add(item.getId());
                }

                setupPicker(itemNames, position);
                selectItem(playMethod, position, isMainLine);
            } else {
                resetPicker();
                setOddsEnabled(false);
            }
        } else if ("DXQ_CORNER".equals(playMethod)) {
            // The corner branch ignores isMainLine because there is only one corner list.
            if (!AndroidUtils.isListEmpty(dxqCornerList)) {
                clearItemLists();
                for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem item : dxqCornerList) {
                    itemNames.add(item.getName());
                    itemIds.add(item.getId());
                }
                setupPicker(itemNames, position);
                selectItem(playMethod, position, isMainLine);
            } else {
                resetPicker();
                setOddsEnabled(false);
            }
        }
    }

    /**
     * Handles a play-method button change. The scene group is shown for RQSF and DXQ and reset to
     * the left (main) scene. For corners it is hidden and isMainLine is set to false.
     */
    private void loadTips(final int checkedId) {
        if (methodId == checkedId) {
            return;
        }
        methodId = checkedId;
        boolean needReset = true;
        switch (checkedId) {
            case R.id.radio_btn_method_left:
                // When no play method was set yet, the reload is left to onSceneChecked, which
                // sceneGroup.check fires if the left scene was not already checked and which maps
                // "" to "RQSF".
                needReset = !"".equals(getPlayMethod());
                // setPlayMethod runs before sceneGroup.check so that onSceneChecked reads the new
                // method: with "DXQ", the left scene keeps "DXQ" and loads the main DXQ list.
                setPlayMethod("RQSF");
                sceneGroup.setVisibility(View.VISIBLE);
                sceneGroup.check(R.id.radio_btn_scene_left);
                setMainLine(true);
                break;
            case R.id.radio_btn_method_center:
                setPlayMethod("DXQ");
                sceneGroup.setVisibility(View.VISIBLE);
                sceneGroup.check(R.id.radio_btn_scene_left);
                setMainLine(true);
                break;
            case R.id.radio_btn_method_right:
                setPlayMethod("DXQ_CORNER");
                sceneGroup.setVisibility(View.INVISIBLE);
                setMainLine(false);
                break;
            default:
                break;
        }
        if (needReset) {
            selectedPosition = 0;
            loadItems(getPlayMethod(), selectedPosition, true);
        }
    }

    /**
     * Display text for the chosen button. BC methods wrap the label in news_scene_half_str and
     * corners in news_kind_corner_str. For corners only the main pair is read, and it returns ""
     * when nothing is checked.
     */
    @Override
    public String getSelectedText() {
        String text = "";
        String playMethod = getPlayMethod();
        boolean isLeft = recommendLeft.isChecked();
        boolean isRight = recommendRight.isChecked();
        if ("RQSF".equals(playMethod) || "DXQ".equals(playMethod)) {
            if (isLeft) {
                text = recommendLeft.getText().toString();
            } else if (isRight) {
                text = recommendRight.getText().toString();
            } else if (additionOddsLayout.getChildCount() > 0) {
                RadioButton radioButton = getCheckedButton();
                if (radioButton != null) {
                    text = radioButton.getText().toString();
                }
            }
        } else if ("RQSF_BC".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            if (isLeft) {
                text = AndroidUtils.formatString(R.string.news_scene_half_str, recommendLeft.getText().toString());
            } else if (isRight) {
                text = AndroidUtils.formatString(R.string.news_scene_half_str, recommendRight.getText().toString());
            } else {
                RadioButton radioButton = getCheckedButton();
                if (radioButton != null) {
                    text = AndroidUtils.formatString(R.string.news_scene_half_str, radioButton.getText().toString());
                }
            }
        } else if ("DXQ_CORNER".equals(playMethod)) {
            if (isLeft) {
                text = AndroidUtils.formatString(R.string.news_kind_corner_str, recommendLeft.getText().toString());
            } else if (isRight) {
                text = AndroidUtils.formatString(R.string.news_kind_corner_str, recommendRight.getText().toString());
            }
        }
        return text;
    }

    /**
     * Does nothing when no picker exists, for example before any company list has loaded.
     */
    private void showPicker(int position) {
        if (oddsPicker != null) {
            oddsPicker.setSelectOptions(position, 0, 0);
            oddsPicker.show();
            AndroidUtils.rotateForward(oddsCompanyIcon);
        }
    }

    /**
     * Switches between the main and BC form of the current method and reloads from company 0. For
     * example, "DXQ" with the right scene becomes "DXQ_BC" and loads getDXQ_BC(). "DXQ_CORNER" is
     * left as is.
     */
    private void onSceneChecked(final int checkedId) {
        String playMethod = getPlayMethod();
        selectedPosition = 0;
        switch (checkedId) {
            case R.id.radio_btn_scene_left:
                if ("".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
                    setPlayMethod("RQSF");
                } else if ("DXQ_BC".equals(playMethod)) {
                    setPlayMethod("DXQ");
                }
                loadItems(getPlayMethod(), selectedPosition, true);
                break;
            case R.id.radio_btn_scene_right:
                if ("".equals(playMethod) || "RQSF".equals(playMethod)) {
                    setPlayMethod("RQSF_BC");
                } else if ("DXQ".equals(playMethod)) {
                    setPlayMethod("DXQ_BC");
                }
                loadItems(getPlayMethod(), selectedPosition, false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets recommend index 2 for any known play method, the counterpart of
     * loadFootballRecommendOdds for the left button.
     */
    private void loadBasketballRecommendOdds(final String playMethod) {
        if ("RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            setRecommendIndex(2);
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            setRecommendIndex(2);
        } else if ("DXQ_CORNER".equals(playMethod)) {
            setRecommendIndex(2);
        }
    }

    /**
     * Reloads only when no match is bound yet or the match id changed. The selection is cleared
     * before the new id is stored and odds are requested.
     */
    @Override
    public void bindData(final ArticleMatchData matchData) {
        if (TextUtils.isEmpty(matchId) || !matchId.equals(matchData.getMatchId())) {
            clearSelection();
            matchId = matchData.getMatchId();
            loadOdds(matchId, getOddsType());
        }
    }

    /**
     * Maps the choice to a code: "2" for the left (home or big) side and "1" for the right (away
     * or small). It returns "" when nothing is checked.
     */
    @Override
    public String getSelectionCode() {
        String playMethod = getPlayMethod();
        boolean isLeft = recommendLeft.isChecked();
        boolean isRight = recommendRight.isChecked();
        String result = "";
        if ("RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            if (isLeft) {
                result = "2";
            } else if (isRight) {
                result = "1";
            } else {
                int index = getCheckedItemIndex();
                if (index < 0) {
                    result = "";
                } else {
                    result = isLeftChecked() ? "2" : "1";
                }
            }
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            if (isLeft) {
                result = "2";
            } else if (isRight) {
                result = "1";
            } else {
                int index = getCheckedItemIndex();
                if (index < 0) {
                    result = "";
                } else {
                    result = isLeftChecked() ? "2" : "1";
                }
            }
        } else if ("DXQ_CORNER".equals(playMethod)) {
            if (isLeft) {
                result = "2";
            } else if (isRight) {
                result = "1";
            }
        }
        return result;
    }

    /**
     * Disabling also clears the main pair's check, removes the addition rows, and resets both
     * labels to the default text. Enabling only turns the buttons on and keeps any existing check.
     */
    private void setOddsEnabled(final boolean enabled) {
        if (!enabled) {
            if (recommendGroup != null) {
                recommendGroup.clearCheck();
            }
            loadFootballTips();
        }
        if (recommendLeft != null) {
            recommendLeft.setEnabled(enabled);
            if (!enabled) {
                recommendLeft.setText(R.string.default_text);
            }
        }
        if (recommendRight != null) {
            recommendRight.setEnabled(enabled);
            if (!enabled) {
                recommendRight.setText(R.string.default_text);
            }
        }
    }

    /**
     * Rebuilds the buttons from the items resolveOdds found. The main pair is enabled and labelled
     * when a main item exists. Addition rows are inflated only when multi items exist too, so a
     * company with multi items but no main item shows nothing.
     */
    private void loadFootballJcOdds(final String playMethod) {
        if ("".equals(playMethod) || "RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            if (rqsfItem != null) {
                setOddsEnabled(true);
                bindRqsfLabels(recommendLeft, recommendRight,
                        rqsfItem);
                List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem> rqsfListItems = rqsfMultiItems;
                // 初始化赔率
                if (!AndroidUtils.isListEmpty(rqsfListItems)) {
                    // showAdditionOdds empties the container first, so any earlier rows and their
                    // checks are discarded on each rebuild.
                    showAdditionOdds();
                    for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem item : rqsfListItems) {
                        View view = AndroidUtils.inflateView(R.layout.news_article_edit_recommend_item_layout);
                        RadioGroup radioGroup = view.findViewById(R.id.radio_group_recommend_item);
                        RadioButton left = view.findViewById(R.id.radio_btn_recommend_item_left);
                        RadioButton right = view.findViewById(R.id.radio_btn_recommend_item_right);

                        // Each new row shares recommendItemListener, so checking it clears every
                        // other group.
                        radioGroup.setOnCheckedChangeListener(recommendItemListener);

                        bindRqsfLabels(left, right,
                                item);
                        additionOddsLayout.addView(view);
                    }
                } else {
                    // 重置赔率
                    loadFootballTips();
                }
            } else {
                setOddsEnabled(false);
                // 重置赔率
                loadFootballTips();
            }
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            if (dxqItem != null) {
                setOddsEnabled(true);
                bindDxqLabels(recommendLeft, recommendRight,
                        dxqItem);
                List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxqListItems = dxqMultiItems;
                // 初始化赔率
                if (!AndroidUtils.isListEmpty(dxqListItems)) {
                    showAdditionOdds();
                    for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem item : dxqListItems) {
                        View view = AndroidUtils.inflateView(R.layout.news_article_edit_recommend_item_layout);
                        RadioGroup radioGroup = view.findViewById(R.id.radio_group_recommend_item);
                        RadioButton left = view.findViewById(R.id.radio_btn_recommend_item_left);
                        RadioButton right = view.findViewById(R.id.radio_btn_recommend_item_right);

                        radioGroup.setOnCheckedChangeListener(recommendItemListener);

                        bindDxqLabels(left, right, item);
                        additionOddsLayout.addView(view);
                    }
                } else {
                    loadFootballTips();
                }
            } else {
                setOddsEnabled(false);

                // 重置赔率
                loadFootballTips();
            }
        } else if ("DXQ_CORNER".equals(playMethod)) {
            // Corners get only the main pair, and the tips reset below removes any leftover rows.
            if (dxqCornerItem != null) {
                setOddsEnabled(true);
                bindDxqLabels(recommendLeft, recommendRight,
                        dxqCornerItem);
            } else {
                setOddsEnabled(false);
            }
            // 重置赔率
            loadFootballTips();
        }
    }

    /**
     * Re-runs selectItem for the current company so resolveOdds includes or drops multi-line items
     * under the new permission.
     */
    @Override
    public void onBetStateChanged(final boolean isAllow, int methodId) {
        super.onBetStateChanged(isAllow, methodId);
        multiAllowed = isAllow;
        selectItem(getPlayMethod(), selectedPosition, isMainLine);
    }

    /**
     * Shows the given company name, or the default text when it is null or empty.
     */
    private void loadBasketballJcOdds(final String oddsCompanyName) {
        if (!TextUtils.isEmpty(oddsCompanyName)) {
            oddsCompanyText.setText(oddsCompanyName);
        } else {
            oddsCompanyText.setText(R.string.default_text);
        }
    }

    /**
     * Ignores values that are not odds data. When all three main lists are empty, it shows a toast
     * and clears the selection without storing the data. Otherwise it keeps the current play
     * method and reloads from company 0 on the main line.
     */
    @Override
    public <Odds> void bindOdds(final Odds odds) {
        if (odds instanceof ArticleRecommendOddsEntity.ArticleRecommendOddsData) {
            final ArticleRecommendOddsEntity.ArticleRecommendOddsData oddsData = (ArticleRecommendOddsEntity.ArticleRecommendOddsData) odds;

            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem> rqsf = oddsData.getRQSF();
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxq = oddsData.getDXQ();
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxqCorner = oddsData.getDXQ_CORNER();
            if (AndroidUtils.isListEmpty(rqsf) && AndroidUtils.isListEmpty(dxq) && AndroidUtils.isListEmpty(dxqCorner)) {
                AndroidUtils.showToastResource(R.string.match_odds_empty_hint);
                // 清除赔率
                clearSelection();
                return;
            }
            this.oddsData = oddsData;
            loadItems(getPlayMethod(), 0, true);
        }
    }

    /**
     * Creates the picker once and re-installs its listeners and items on every call. A pick of a
     * different option updates selectedPosition and resolves that company. Picking the same option
     * again does nothing.
     */
    private void setupPicker(final ArrayList<String> items, final int position) {
        if (oddsPicker == null) {
            oddsPicker = new OptionsPickerView<>(getActivity());
            oddsPicker.setTitle("");
        }

        oddsPicker.setOnOptionsSelectListener((int option1, int option2, int option3) -> {
            if (selectedPosition != option1) {
                selectedPosition = option1;
                selectItem(getPlayMethod(), option1, isMainLine);
            }
        });
        // Rotates the selector icon back on dismiss, undoing the rotateForward in showPicker.
        oddsPicker.setOnDismissListener(() -> AndroidUtils.rotateBackward(oddsCompanyIcon));
        oddsPicker.setPicker(items);
        oddsPicker.setSelectOptions(position, 0, 0);
        oddsPicker.setCyclic(false);
        selectedPosition = position;
    }

    private void setMethodEnabled(final boolean rqsfEnable, final boolean dxqEnable,
                                  final boolean dxqCornerEnable) {
        if (methodLeft != null) {
            methodLeft.setEnabled(rqsfEnable);
        }
        if (methodCenter != null) {
            methodCenter.setEnabled(dxqEnable);
        }
        if (methodRight != null) {
            methodRight.setEnabled(dxqCornerEnable);
        }
    }

    /**
     * Returns early for an empty list or an out-of-range position, leaving the current selection
     * unchanged. Otherwise it shows the company name, resolves items for its id, and rebuilds the
     * buttons, in that order because loadFootballJcOdds reads what resolveOdds stored.
     */
    private void selectItem(final String playMethod, final int position, final boolean isMain) {
        isMainLine = isMain;
        List<String> list = itemNames;
        if (AndroidUtils.isListEmpty(list)) {
            return;
        }
        if (position < 0 || position >= list.size()) {
            return;
        }

        String oddsCompany = list.get(position);
        // selectedId is kept from before when the id list is empty.
        if (itemIds != null && !itemIds.isEmpty()) {
            selectedId = itemIds.get(position);
        }
        loadBasketballJcOdds(oddsCompany);

        resolveOdds(playMethod, selectedId, isMain);

        loadFootballJcOdds(playMethod);

    }

    /**
     * 按赔率公司 id 查找当前玩法的主盘与多盘口赔率
     */
    private void resolveOdds(final String playMethod, final String id, final boolean isMain) {
        // For the matched method, resolveOdds writes its fields each time, to null when nothing
        // matches, so a stale item from an earlier company never survives.
        ArticleRecommendOddsEntity.ArticleRecommendOddsData data = oddsData;
        if ("".equals(playMethod) || "RQSF".equals(playMethod) || "RQSF_BC".equals(playMethod)) {
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem> rqsf = null;
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem> rqsfMuitl = null;
            if (data != null) {
                rqsf = isMain ? data.getRQSF() : data.getRQSF_BC();
                rqsfMuitl = isMain ? data.getRQSF_MULTI() : data.getRQSF_MULTI_BC();
            }
            if (isMultiDisabled()) {
                rqsfMuitl = null;
            }

            ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem rqsfItem = null;
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem> multis = null;
            // Multi items are collected only when the main list is non-empty. Every match is kept,
            // not just the first, because one company can offer several lines.
            if (!AndroidUtils.isListEmpty(rqsf)) {
                for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem item : rqsf) {
                    if (TextUtils.equals(item.getId(), id)) {
                        rqsfItem = item;
                        break;
                    }
                }

                if (!AndroidUtils.isListEmpty(rqsfMuitl)) {
                    multis = new ArrayList<>();
                    for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem item : rqsfMuitl) {
                        if (TextUtils.equals(item.getId(), id)) {
                            multis.add(item);
                        }
                    }
                }
            }
            this.rqsfItem = rqsfItem;
            this.rqsfMultiItems = multis;
        } else if ("DXQ".equals(playMethod) || "DXQ_BC".equals(playMethod)) {
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxq = null;
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxqMultis = null;

            if (data != null) {
                dxq = isMain ? data.getDXQ() : data.getDXQ_BC();
                dxqMultis = isMain ? data.getDXQ_MULTI() : data.getDXQ_MULTI_BC();
            }
            if (isMultiDisabled()) {
                dxqMultis = null;
            }
            ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem dxqItem = null;
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> multis = null;
            if (!AndroidUtils.isListEmpty(dxq)) {
                for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem item : dxq) {
                    if (TextUtils.equals(item.getId(), id)) {
                        dxqItem = item;
                        break;
                    }
                }

                if (!AndroidUtils.isListEmpty(dxqMultis)) {
                    multis = new ArrayList<>();
                    for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem item : dxqMultis) {
                        if (TextUtils.equals(item.getId(), id)) {
                            multis.add(item);
                        }
                    }
                }
            }
            this.dxqItem = dxqItem;
            this.dxqMultiItems = multis;

        } else if ("DXQ_CORNER".equals(playMethod)) {
            List<ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem> dxqCorner = null;
            if (data != null) {
                dxqCorner = data.getDXQ_CORNER();
            }

            ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem dxqCornerItem = null;
            if (!AndroidUtils.isListEmpty(dxqCorner)) {
                for (ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem item : dxqCorner) {
                    if (TextUtils.equals(item.getId(), id)) {
                        dxqCornerItem = item;
                        break;
                    }
                }
            }
            this.dxqCornerItem = dxqCornerItem;
        }
    }

    /**
     * Unchecks the main group and every addition row except the group just checked. Each listener
     * is detached during clearCheck and then restored, so clearing fires no callback that would
     * change the recommend index.
     */
    private void clearOtherGroups(final RadioGroup checkedGroup) {
        RadioGroup itemGroup = null;
        if (checkedGroup != recommendGroup) {
            recommendGroup.setOnCheckedChangeListener(null);
            recommendGroup.clearCheck();
            recommendGroup.setOnCheckedChangeListener(recommendListener);
        }

        int cnt = additionOddsLayout.getChildCount();
        View view = null;
        for (int i = 0; i < cnt; i++) {
            view = additionOddsLayout.getChildAt(i);
            itemGroup = view.findViewById(R.id.radio_group_recommend_item);
            if (itemGroup != null && itemGroup != checkedGroup) {
                itemGroup.setOnCheckedChangeListener(null);
                itemGroup.clearCheck();
                itemGroup.setOnCheckedChangeListener(recommendItemListener);
            }
        }
    }


    /**
     * Builds labels as prefix, signed handicap, and price in brackets. The home side uses
     * formatPositiveHandicap and the away side uses formatReverseHandicap of the same getOdds
     * value.
     */
    private void bindRqsfLabels(RadioButton homeWin, RadioButton awayWin, ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyRqsfItem rqsfItem) {
        String homeText = "主胜 " + MatchTextHelper.formatPositiveHandicap(rqsfItem.getOdds())
                + " (" + rqsfItem.getHome() + ")";

        String awayText = "客胜 " + MatchTextHelper.formatReverseHandicap(rqsfItem.getOdds())
                + " (" + rqsfItem.getAway() + ")";

        homeWin.setText(homeText);
        awayWin.setText(awayText);
    }

    /**
     * Both labels share the item's goal line. The left (big) label shows getBig and the right
     * (small) label shows getSmall.
     */
    private void bindDxqLabels(RadioButton homeWin, RadioButton awayWin, ArticleRecommendOddsEntity.ArticleRecommendOddsCompanyDxqItem dxqItem) {
        String big = "大于 "
                + dxqItem.getGoal() + "个球"
                + " (" + dxqItem.getBig() + ")";

        String small = "小于 "
                + dxqItem.getGoal() + "个球"
                + " (" + dxqItem.getSmall() + ")";
        homeWin.setText(big);
        awayWin.setText(small);
    }

}
