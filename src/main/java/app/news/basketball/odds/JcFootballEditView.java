/*
 * Drives an editing panel for two football bet types, JCSPF and JCRQSF, each offering home, draw
 * and away options with their odds. bindData clears everything and reloads odds when the match id
 * changes. bindOdds stores the six odds strings and the handicap, and refreshOdds enables each
 * group only when all three of its odds parse above zero. Clicks go through onSelectionChanged,
 * which limits how many options stay checked, clears the other group, and shows a two-choice
 * primary row when two options are picked. The get*Code and get*Text methods then read the checked
 * state, in home, draw, away order, to build strings for the caller.
 */
package app.news.basketball.odds;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.custom.ArticleMatchData;
import com.privolix.mala.sports.news.model.entity.ArticleJcOddsEntity;
import com.privolix.mala.sports.view.IconTextView;

import app.match.helper.MatchTextHelper;
import app.util.AndroidUtils;
import app.util.TextUtil;

/**
 * Implements the base panel's hooks (layout, binding, codes, texts) and handles every click
 * itself. The current play method and recommend index are kept in the base class through
 * setPlayMethod and getPlayMethod, and every getter branches on that value.
 */
public class JcFootballEditView extends BaseBetPanel implements View.OnClickListener {

    /**
     * Checkable home, draw and away options of the JCSPF group, plus the marker icons shown beside
     * whichever one is chosen as primary.
     */
    public CheckedTextView spfHome;
    public CheckedTextView spfFlat;
    public CheckedTextView spfAway;
    public ImageView spfHomeIcon;
    public ImageView spfFlatIcon;
    public ImageView spfAwayIcon;

    /**
     * Handicap label for the JCRQSF group, followed by that group's three options and their marker
     * icons.
     */
    public TextView oddsText;
    public CheckedTextView rqspfHome;
    public CheckedTextView rqspfFlat;
    public CheckedTextView rqspfAway;
    public ImageView rqspfHomeIcon;
    public ImageView rqspfFlatIcon;
    public ImageView rqspfAwayIcon;

    /**
     * Row shown only when exactly two options of one group are checked; its two checkable entries
     * pick which of the pair is primary, and their icons show the pick.
     */
    public View primaryLayout;
    public CheckedTextView primaryFirst;
    public CheckedTextView primarySecond;
    public IconTextView primaryFirstIcon;
    public IconTextView primarySecondIcon;

    /**
     * Raw odds strings from the bound data, reset to empty strings by clearSelection; empty or
     * non-positive values keep the matching group disabled.
     */
    public String spfHomeOdds;
    public String spfFlatOdds;
    public String spfAwayOdds;
    public String rqspfHomeOdds;
    public String rqspfFlatOdds;
    public String rqspfAwayOdds;
    /**
     * Handicap of the JCRQSF group; setLotLoseText colours it by sign and getSelectedLine sends it
     * as an int.
     */
    public float lotLose;

    public JcFootballEditView(Activity activity, ViewGroup rootView) {
        super(activity, rootView);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_article_edit_jc_football;
    }

    /**
     * Puts the handicap label back to black with the default text, the state used whenever JCRQSF
     * odds are missing or invalid.
     */
    private void loadBasketballTips() {
        oddsText.setTextColor(AndroidUtils.getColor(R.color.text_black_color));
        oddsText.setText(R.string.default_text);
    }

    /**
     * Restores the default text on the three JCRQSF options so no stale odds stay on screen.
     */
    private void loadFootballTips() {
        rqspfHome.setText(R.string.default_text);
        rqspfFlat.setText(R.string.default_text);
        rqspfAway.setText(R.string.default_text);
    }

    /**
     * Builds a one-line summary of the first checked option, in home, draw, away order, for the
     * current play method; returns an empty string when nothing in that group is checked.
     */
    @Override
    public String getDisplayText() {
        String playMethod = getPlayMethod();
        // Computed before branching but used only by JCRQSF: the handicap label text plus a space,
        // so the summary starts with the handicap, or "0" when the label was never bound.
        String prefix = oddsText == null ? "0" : oddsText.getText().toString().trim() + " ";
        if ("JCSPF".equals(playMethod)) {
            if (spfHome.isChecked()) {
                // JCSPF has no handicap, so the summary always starts with "0 "; e.g. home checked
                // with odds "1.85" gives "0 " followed by the home-win hint filled with "1.85".
                return "0" + " " +
                        AndroidUtils.formatString(R.string.format_str_home_win_hint, spfHomeOdds);
            } else if (spfFlat.isChecked()) {
                return "0" + " " +
                        AndroidUtils.formatString(R.string.format_str_flat_hint, spfFlatOdds);
            } else if (spfAway.isChecked()) {
                return "0" + " " +
                        AndroidUtils.formatString(R.string.format_str_away_win_hint, spfAwayOdds);
            }
        } else if ("JCRQSF".equals(playMethod)) {
            if (rqspfHome.isChecked()) {
                return prefix +
                        AndroidUtils.formatString(R.string.format_str_home_win_hint, rqspfHomeOdds);
            } else if (rqspfFlat.isChecked()) {
                return prefix +
                        AndroidUtils.formatString(R.string.format_str_flat_hint, rqspfFlatOdds);
            } else if (rqspfAway.isChecked()) {
                return prefix +
                        AndroidUtils.formatString(R.string.format_str_away_win_hint, rqspfAwayOdds);
            }
        }

        return "";
    }

    /**
     * Returns the handicap only for JCRQSF, cast to int, which truncates toward zero: lotLose -1.0
     * gives "-1" and 1.5 gives "1". Any other play method gives "0".
     */
    @Override
    public String getSelectedLine() {
        String playMethod = getPlayMethod();
        return "JCRQSF".equals(playMethod) ?
                "" + (int) lotLose : "0";
    }

    /**
     * Encodes which option was marked primary as three flags in home, draw, away order.
     * primaryFirst always stands for the earlier of the two checked options and primarySecond for
     * the later, matching the labels from setPrimaryOptions. E.g. home and away checked with the
     * second entry picked gives "0,0,1". With the primary row hidden the result is "0,0,0"; with
     * it visible but neither entry picked it stays an empty string.
     */
    @Override
    public String getDefaultCode() {
        String playMethod = getPlayMethod();
        String result = "";
        // 只有在设了选项之后默认才有效
        if (primaryLayout.getVisibility() == View.VISIBLE) {
            // 如果勾选了第一个选项
            if (primaryFirst.isChecked()) {
                if ("JCSPF".equals(playMethod)) {
                    if (spfHome.isChecked()) {
                        result = "1,0,0";
                    } else if (spfFlat.isChecked()) {
                        result = "0,1,0";
                    }
                } else if ("JCRQSF".equals(playMethod)) {
                    if (rqspfHome.isChecked()) {
                        result = "1,0,0";
                    } else if (rqspfFlat.isChecked()) {
                        result = "0,1,0";
                    }
                }
            } else if (primarySecond.isChecked()) {
                // 如果没有勾选第一个选项，且第二个选项已经勾选时
                if ("JCSPF".equals(playMethod)) {
                    if (spfHome.isChecked()) {
                        if (spfFlat.isChecked()) {
                            result = "0,1,0";
                        } else if (spfAway.isChecked()) {
                            result = "0,0,1";
                        }
                    } else if (spfFlat.isChecked()) {
                        result = "0,0,1";
                    }
                } else if ("JCRQSF".equals(playMethod)) {
                    if (rqspfHome.isChecked()) {
                        if (rqspfFlat.isChecked()) {
                            result = "0,1,0";
                        } else if (rqspfAway.isChecked()) {
                            result = "0,0,1";
                        }
                    } else if (rqspfFlat.isChecked()) {
                        result = "0,0,1";
                    }
                }
            }
        } else {
            // No pair is selected, so no primary can exist and every flag is zero.
            result = "0,0,0";
        }

        return result;
    }

    /**
     * Option keys in the same order as every three-part code here: 3 for home, 1 for draw, 0 for
     * away, the same values passed as the index to onSelectionChanged.
     */
    @Override
    public String getSelectionCode() {
        return "3,1,0";
    }

    /**
     * Joins the visible texts of the checked options of the current group with a space, home
     * first, then draw, then away. Only one partner is appended after home, which covers every
     * case because onSelectionChanged never leaves all three checked.
     */
    @Override
    public String getSelectedText() {
        String text;
        String playMethod = getPlayMethod();
        if ("JCSPF".equals(playMethod)) {
            if (spfHome.isChecked()) {
                text = spfHome.getText().toString();
                if (spfFlat.isChecked()) {
                    text += " " + spfFlat.getText().toString();
                } else if (spfAway.isChecked()) {
                    text += " " + spfAway.getText().toString();
                }
                // Returning here matters: without it the draw branch below would run again and
                // append its text a second time.
                return text;
            }

            // 主胜选项没勾选时，才需要判断另外两个选项
            if (spfFlat.isChecked()) {
                text = spfFlat.getText().toString();
                if (spfAway.isChecked()) {
                    text += " " + spfAway.getText().toString();
                }
                return text;
            }

            if (spfAway.isChecked()) {
                return spfAway.getText().toString();
            }
        } else if ("JCRQSF".equals(playMethod)) {
            if (rqspfHome.isChecked()) {
                text = rqspfHome.getText().toString();
                if (rqspfFlat.isChecked()) {
                    text += " " + rqspfFlat.getText().toString();
                } else if (rqspfAway.isChecked()) {
                    text += " " + rqspfAway.getText().toString();
                }
                return text;
            }

            // 主胜选项没勾选时，才需要判断另外两个选项
            if (rqspfFlat.isChecked()) {
                text = rqspfFlat.getText().toString();
                if (rqspfAway.isChecked()) {
                    text += " " + rqspfAway.getText().toString();
                }
                return text;
            }

            if (rqspfAway.isChecked()) {
                return rqspfAway.getText().toString();
            }
        }

        return "";
    }

    /**
     * Sends all three odds of the current group, checked or not, as "home,draw,away"; after
     * clearSelection this yields ",," because the fields hold empty strings.
     */
    @Override
    public String getOddsValue() {
        String playMethod = getPlayMethod();
        if ("JCSPF".equals(playMethod)) {
            return spfHomeOdds + "," + spfFlatOdds + "," + spfAwayOdds;
        } else if ("JCRQSF".equals(playMethod)) {
            return rqspfHomeOdds + "," + rqspfFlatOdds + "," + rqspfAwayOdds;
        }

        return "";
    }

    /**
     * Encodes the checked options as flags in home, draw, away order; e.g. home and away checked
     * gives "1,0,1". An empty string means nothing in the current group is checked.
     */
    @Override
    public String getSubmitCode() {
        String playMethod = getPlayMethod();
        // 选项的顺序
        if ("JCSPF".equals(playMethod)) {
            if (spfHome.isChecked()) {
                if (spfFlat.isChecked()) {
                    return "1,1,0";
                } else if (spfAway.isChecked()) {
                    return "1,0,1";
                }

                return "1,0,0";
            } else if (spfFlat.isChecked()) {
                if (spfAway.isChecked()) {
                    return "0,1,1";
                }
                return "0,1,0";
            }

            // Reached only when neither home nor draw is checked, so away alone is the last
            // possible selection.
            return spfAway.isChecked() ? "0,0,1" : "";
        } else if ("JCRQSF".equals(playMethod)) {
            if (rqspfHome.isChecked()) {
                if (rqspfFlat.isChecked()) {
                    return "1,1,0";
                } else if (rqspfAway.isChecked()) {
                    return "1,0,1";
                }

                return "1,0,0";
            } else if (rqspfFlat.isChecked()) {
                if (rqspfAway.isChecked()) {
                    return "0,1,1";
                }
                return "0,1,0";
            }

            return rqspfAway.isChecked() ? "0,0,1" : "";
        }

        return "";
    }

    /**
     * Returns the panel to its initial state: JCSPF, no odds, handicap 0, both groups disabled
     * with default texts, nothing checked and the primary row hidden. It reads every view field,
     * so it can run only after initViews has bound them.
     */
    @Override
    public void clearSelection() {
        setPlayMethod("JCSPF");

        spfHomeOdds = "";
        spfFlatOdds = "";
        spfAwayOdds = "";
        lotLose = 0;
        rqspfHomeOdds = "";
        rqspfFlatOdds = "";
        rqspfAwayOdds = "";

        // Disabling comes before the text resets so options cannot be clicked while still showing
        // odds of the previous match.
        setSpfEnabled(false);
        setRqspfEnabled(false);

        resetSpfText();
        loadFootballTips();
        loadBasketballTips();

        uncheckSpf();
        uncheckRqspf();

        // hidePrimary also unchecks both primary entries, so getDefaultCode returns "0,0,0" until
        // a new pair is chosen.
        hideIcons();
        hidePrimary();
    }

    /**
     * Binds all views from the inflated layout and routes option, retry and primary-row clicks to
     * onClick. It must run before any other method because every other method reads these fields.
     */
    @Override
    public void initViews(View rootView) {
        spfHome = (CheckedTextView) rootView.findViewById(R.id.checked_text_spf_home);
        spfFlat = (CheckedTextView) rootView.findViewById(R.id.checked_text_spf_flat);
        spfAway = (CheckedTextView) rootView.findViewById(R.id.checked_text_spf_away);
        spfHomeIcon = (ImageView) rootView.findViewById(R.id.iv_spf_home);
        spfFlatIcon = (ImageView) rootView.findViewById(R.id.iv_spf_flat);
        spfAwayIcon = (ImageView) rootView.findViewById(R.id.iv_spf_away);

        oddsText = (TextView) rootView.findViewById(R.id.tv_rqspf_odds);
        rqspfHome = (CheckedTextView) rootView.findViewById(R.id.checked_text_rqspf_home);
        rqspfFlat = (CheckedTextView) rootView.findViewById(R.id.checked_text_rqspf_flat);
        rqspfAway = (CheckedTextView) rootView.findViewById(R.id.checked_text_rqspf_away);
        rqspfHomeIcon = (ImageView) rootView.findViewById(R.id.iv_rqspf_home);
        rqspfFlatIcon = (ImageView) rootView.findViewById(R.id.iv_rqspf_flat);
        rqspfAwayIcon = (ImageView) rootView.findViewById(R.id.iv_rqspf_away);

        primaryLayout = rootView.findViewById(R.id.linear_primary);
        primaryFirst = (CheckedTextView) rootView.findViewById(R.id.checked_text_primary_first);
        primarySecond = (CheckedTextView) rootView.findViewById(R.id.checked_text_primary_second);
        primaryFirstIcon = (IconTextView) rootView.findViewById(R.id.icon_text_primary_first);
        primarySecondIcon = (IconTextView) rootView.findViewById(R.id.icon_text_primary_second);

        spfHome.setOnClickListener(this);
        spfFlat.setOnClickListener(this);
        spfAway.setOnClickListener(this);
        rqspfHome.setOnClickListener(this);
        rqspfFlat.setOnClickListener(this);
        rqspfAway.setOnClickListener(this);

        // The help entry goes to onHelpClick through a lambda instead of the shared switch in
        // onClick.
        rootView.findViewById(R.id.icon_text_help).setOnClickListener(view -> onHelpClick());
        rootView.findViewById(R.id.linear_jc_odds).setOnClickListener(this);
        rootView.findViewById(R.id.linear_primary_first).setOnClickListener(this);
        rootView.findViewById(R.id.linear_primary_second).setOnClickListener(this);

        // Runs last so that the fields it touches are already bound.
        clearSelection();
    }

    /**
     * Shows the default text on the three JCSPF options in place of formatted odds.
     */
    private void resetSpfText() {
        spfHome.setText(R.string.default_text);
        spfFlat.setText(R.string.default_text);
        spfAway.setText(R.string.default_text);
    }

    private void uncheckSpf() {
        spfHome.setChecked(false);
        spfFlat.setChecked(false);
        spfAway.setChecked(false);
    }

    private void uncheckRqspf() {
        rqspfHome.setChecked(false);
        rqspfFlat.setChecked(false);
        rqspfAway.setChecked(false);
    }

    /**
     * Enabled state follows the odds: options of a group are clickable only while refreshOdds
     * finds all three of its odds valid.
     */
    private void setSpfEnabled(boolean value) {
        spfHome.setEnabled(value);
        spfFlat.setEnabled(value);
        spfAway.setEnabled(value);
    }

    private void setRqspfEnabled(boolean value) {
        rqspfHome.setEnabled(value);
        rqspfFlat.setEnabled(value);
        rqspfAway.setEnabled(value);
    }

    /**
     * Brings each group's views in line with its odds strings. A group is enabled with formatted
     * odds only when all three strings are non-empty and parse above zero; 0.0 is passed as the
     * parse fallback, so a value that does not parse counts like zero. Otherwise the group is
     * disabled, reset to default text and unchecked.
     */
    private void refreshOdds() {
        if (TextUtils.isEmpty(spfHomeOdds)
                || TextUtils.isEmpty(spfFlatOdds)
                || TextUtils.isEmpty(spfAwayOdds)) {

            setSpfEnabled(false);
            resetSpfText();
            uncheckSpf();
        } else {
            double homeOddsDouble = TextUtil.parseDoubleOrDefault(spfHomeOdds, 0.0D);
            double flatOddsDouble = TextUtil.parseDoubleOrDefault(spfFlatOdds, 0.0D);
            double awayOddsDouble = TextUtil.parseDoubleOrDefault(spfAwayOdds, 0.0D);

            // A single zero or negative odd disables the whole group, e.g. "1.90", "3.20", "0"
            // leaves JCSPF unclickable.
            if (homeOddsDouble > 0.0 && flatOddsDouble > 0.0 && awayOddsDouble > 0.0) {
                setSpfEnabled(true);
                spfHome.setText(
                        AndroidUtils.formatString(R.string.format_str_home_win, spfHomeOdds));
                spfFlat.setText(
                        AndroidUtils.formatString(R.string.format_str_flat, spfFlatOdds));
                spfAway.setText(
                        AndroidUtils.formatString(R.string.format_str_away_win, spfAwayOdds));
            } else {
                setSpfEnabled(false);
                resetSpfText();
                uncheckSpf();
            }
        }

        // Same check for JCRQSF; on failure the handicap label and option texts also go back to
        // their defaults.
        if (TextUtils.isEmpty(rqspfHomeOdds)
                || TextUtils.isEmpty(rqspfFlatOdds)
                || TextUtils.isEmpty(rqspfAwayOdds)) {

            setRqspfEnabled(false);
            loadBasketballTips();
            loadFootballTips();
            uncheckRqspf();
        } else {
            double homeOddsDouble = TextUtil.parseDoubleOrDefault(rqspfHomeOdds, 0.0D);
            double flatOddsDouble = TextUtil.parseDoubleOrDefault(rqspfFlatOdds, 0.0D);
            double awayOddsDouble = TextUtil.parseDoubleOrDefault(rqspfAwayOdds, 0.0D);

            if (homeOddsDouble > 0.0 && flatOddsDouble > 0.0 && awayOddsDouble > 0.0) {
                setRqspfEnabled(true);
                // The handicap is shown only when the JCRQSF odds are valid, so its label never
                // shows a value next to disabled options.
                setLotLoseText(lotLose);
                rqspfHome.setText(AndroidUtils.formatString(R.string.format_str_home_win,
                        rqspfHomeOdds));
                rqspfFlat.setText(AndroidUtils.formatString(R.string.format_str_flat,
                        rqspfFlatOdds));
                rqspfAway.setText(AndroidUtils.formatString(R.string.format_str_away_win,
                        rqspfAwayOdds));
            } else {
                setRqspfEnabled(false);
                loadBasketballTips();
                loadFootballTips();
                uncheckRqspf();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the marker icons still hold their space and the options do
     * not shift when one appears.
     */
    private void hideIcons() {
        spfHomeIcon.setVisibility(View.INVISIBLE);
        spfFlatIcon.setVisibility(View.INVISIBLE);
        spfAwayIcon.setVisibility(View.INVISIBLE);
        rqspfHomeIcon.setVisibility(View.INVISIBLE);
        rqspfFlatIcon.setVisibility(View.INVISIBLE);
        rqspfAwayIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Collapses the primary row and unchecks both of its entries, which also resets the flags read
     * by getDefaultCode.
     */
    private void hidePrimary() {
        primaryLayout.setVisibility(View.GONE);
        setIconState(primaryFirstIcon, false);
        setIconState(primarySecondIcon, false);
        primaryFirst.setChecked(false);
        primarySecond.setChecked(false);
    }

    // 选项点击后更新两种玩法的选中状态
    private void onSelectionChanged(String playMethod, int index) {
        // Called after the clicked option has already been toggled, so its checked state is the
        // new one. Records the play method and recommend index in the base class, then trims the
        // selection in both groups.
        setPlayMethod(playMethod);
        setRecommendIndex(index);
        // For each option the rule only runs when the click checked it. If isSelectionRequired()
        // is true, up to two options may stay checked: checking a third clears the other two, so
        // e.g. home and draw checked plus a click on away leaves only away. Otherwise checking an
        // option clears the other two, so exactly one stays checked.
        if ("JCSPF".equals(playMethod)) {
            if (index == 3) {
                boolean isHomeChecked = spfHome.isChecked();
                if (isHomeChecked) {
                    if (isSelectionRequired()) {
                        if (spfFlat.isChecked() && spfAway.isChecked()) {
                            spfFlat.setChecked(false);
                            spfAway.setChecked(false);
                        }
                    } else if (spfFlat.isChecked() || spfAway.isChecked()) {
                        spfFlat.setChecked(false);
                        spfAway.setChecked(false);
                    }

                    // A checked JCSPF option clears the whole JCRQSF group, so at most one group
                    // holds a selection; unchecking an option leaves the other group untouched.
                    uncheckRqspf();
                }
            } else if (index == 1) {
                boolean isFlatChecked = spfFlat.isChecked();
                if (isFlatChecked) {
                    if (isSelectionRequired()) {
                        if (spfHome.isChecked() && spfAway.isChecked()) {
                            spfHome.setChecked(false);
                            spfAway.setChecked(false);
                        }
                    } else if (spfHome.isChecked() || spfAway.isChecked()) {
                        spfHome.setChecked(false);
                        spfAway.setChecked(false);
                    }

                    uncheckRqspf();
                }
            } else if (index == 0) {
                boolean isAwayChecked = spfAway.isChecked();
                if (isAwayChecked) {
                    if (isSelectionRequired()) {
                        if (spfHome.isChecked() && spfFlat.isChecked()) {
                            spfHome.setChecked(false);
                            spfFlat.setChecked(false);
                        }
                    } else if (spfHome.isChecked() || spfFlat.isChecked()) {
                        spfHome.setChecked(false);
                        spfFlat.setChecked(false);
                    }

                    uncheckRqspf();
                }
            }
        } else if ("JCRQSF".equals(playMethod)) {
            if (index == 3) {
                boolean isHomeChecked = rqspfHome.isChecked();
                if (isHomeChecked) {
                    // Mirror of the JCSPF rule: a checked JCRQSF option clears JCSPF first, then
                    // the same two-or-one limit applies inside JCRQSF.
                    uncheckSpf();
                    if (isSelectionRequired()) {
                        if (rqspfFlat.isChecked() && rqspfAway.isChecked()) {
                            rqspfFlat.setChecked(false);
                            rqspfAway.setChecked(false);
                        }
                    } else if (rqspfFlat.isChecked() || rqspfAway.isChecked()) {
                        rqspfFlat.setChecked(false);
                        rqspfAway.setChecked(false);
                    }
                }
            } else if (index == 1) {
                boolean isFlatChecked = rqspfFlat.isChecked();
                if (isFlatChecked) {
                    uncheckSpf();
                    if (isSelectionRequired()) {
                        if (rqspfHome.isChecked() && rqspfAway.isChecked()) {
                            rqspfHome.setChecked(false);
                            rqspfAway.setChecked(false);
                        }
                    } else if (rqspfHome.isChecked() || rqspfAway.isChecked()) {
                        rqspfHome.setChecked(false);
                        rqspfAway.setChecked(false);
                    }
                }
            } else if (index == 0) {
                boolean isAwayChecked = rqspfAway.isChecked();
                if (isAwayChecked) {
                    uncheckSpf();
                    if (isSelectionRequired()) {
                        if (rqspfHome.isChecked() && rqspfFlat.isChecked()) {
                            rqspfHome.setChecked(false);
                            rqspfFlat.setChecked(false);
                        }
                    } else if (rqspfHome.isChecked() || rqspfFlat.isChecked()) {
                        rqspfHome.setChecked(false);
                        rqspfFlat.setChecked(false);
                    }
                }
            }
        }

        // Rebuilds the primary row for the group just clicked; with fewer than two options checked
        // it hides the row and all marker icons.
        setPrimaryOptions(playMethod);
    }

    /**
     * Each option click toggles its view first, then passes the play method and the option key (3
     * home, 1 draw, 0 away) so onSelectionChanged sees the new checked state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checked_text_spf_home: // 胜平负
                spfHome.toggle();
                onSelectionChanged("JCSPF", 3);
                break;
            case R.id.checked_text_spf_flat: // 胜平负
                spfFlat.toggle();
                onSelectionChanged("JCSPF", 1);
                break;
            case R.id.checked_text_spf_away: // 胜平负
                spfAway.toggle();
                onSelectionChanged("JCSPF", 0);
                break;
            case R.id.checked_text_rqspf_home: // 让球胜平负
                rqspfHome.toggle();
                onSelectionChanged("JCRQSF", 3);
                break;
            case R.id.checked_text_rqspf_flat: // 让球胜平负
                rqspfFlat.toggle();
                onSelectionChanged("JCRQSF", 1);
                break;
            case R.id.checked_text_rqspf_away: // 让球胜平负
                rqspfAway.toggle();
                onSelectionChanged("JCRQSF", 0);
                break;
            case R.id.linear_jc_odds: // 赔率为空且加载失败时，点击重新加载
                // Reloads only when no odds at all are held and the last load failed, so tapping
                // the odds area does nothing once any odds are present.
                if (isOddsEmpty() && isLoadFailed()) {
                    loadOdds(matchId, getOddsType());
                }
                break;
            case R.id.linear_primary_first: // 切换第一个首选项
                primaryFirst.toggle();
                // The toggle comes first so updatePrimarySelection reads the entry's new state;
                // the flag tells it which of the two entries was tapped.
                updatePrimarySelection(getPlayMethod(), true);
                break;
            case R.id.linear_primary_second: // 切换第二个首选项
                primarySecond.toggle();
                updatePrimarySelection(getPlayMethod(), false);
                break;
        }
    }

    /**
     * True only when all six odds strings are empty, as after clearSelection or when the bound
     * data carried none.
     */
    private boolean isOddsEmpty() {
        return TextUtils.isEmpty(spfHomeOdds)
                && TextUtils.isEmpty(spfFlatOdds)
                && TextUtils.isEmpty(spfAwayOdds)
                && TextUtils.isEmpty(rqspfHomeOdds)
                && TextUtils.isEmpty(rqspfFlatOdds)
                && TextUtils.isEmpty(rqspfAwayOdds);
    }

    @Override
    public void bindData(ArticleMatchData data) {
        // 如果比赛ID发生变化，在需要清除所有设置
        if (TextUtils.isEmpty(matchId) || !matchId.equals(data.getMatchId())) {
            // Clearing runs before matchId is replaced and odds are requested, so views from the
            // old match cannot linger while the new odds load. Binding the same match id again
            // keeps the current selection and does not reload.
            clearSelection();
            matchId = data.getMatchId();
            loadOdds(matchId, getOddsType());
        }
    }

    /**
     * Accepts only ArticleJcOddsData; any other odds type is ignored and leaves the panel
     * unchanged.
     */
    @Override
    public <Odds> void bindOdds(Odds odds) {
        if (odds instanceof ArticleJcOddsEntity.ArticleJcOddsData) {
            bindOdds((ArticleJcOddsEntity.ArticleJcOddsData) odds);
        }
    }

    // 大于0时为红色，小于0时为绿色，等于0时显示为黑色
    private void setLotLoseText(float lotLose) {
        // Negative handicaps are shown green, positive ones red and zero black, each with the text
        // from MatchTextHelper.formatPositiveHandicap.
        if (lotLose < 0.0) {
            oddsText.setTextColor(AndroidUtils.getColor(R.color.text_green_color));
        } else if (lotLose > 0.0) {
            oddsText.setTextColor(AndroidUtils.getColor(R.color.text_red_color));
        } else {
            oddsText.setTextColor(AndroidUtils.getColor(R.color.text_black_color));
        }
        oddsText.setText(MatchTextHelper.formatPositiveHandicap(lotLose));
    }

    // 设置首选项图标的选中或未选中状态
    private void setIconState(IconTextView iconView, boolean isFirst) {
        if (isFirst) {
            iconView.setTextColor(AndroidUtils.getColor(R.color.ml_main_red_color));
            iconView.setIconText(R.string.ic_praise_pressed);
        } else {
            iconView.setTextColor(AndroidUtils.getColor(R.color.text_hint_color));
            iconView.setIconText(R.string.ic_praise_jh);
        }
    }

    /**
     * Shows the primary row only when exactly two options of the given group are checked,
     * labelling the first entry with the earlier option and the second with the later one in home,
     * draw, away order, each with its odds; e.g. draw and away checked gives a draw first entry
     * and an away second entry. Any other state hides the row and the marker icons.
     */
    private void setPrimaryOptions(String playMethod) {
        if ("JCSPF".equals(playMethod)) {
            if (spfHome.isChecked()) {
                if (spfFlat.isChecked()) {
                    // Only the labels change here; the entries' checked state is left as it is,
                    // and hidePrimary is what clears it.
                    primaryLayout.setVisibility(View.VISIBLE);
                    primaryFirst.setText(AndroidUtils.formatString(R.string.format_str_primary_home_win,
                            spfHomeOdds));
                    primarySecond.setText(AndroidUtils.formatString(R.string.format_str_primary_flat,
                            spfFlatOdds));
                } else if (spfAway.isChecked()) {
                    primaryLayout.setVisibility(View.VISIBLE);
                    primaryFirst.setText(AndroidUtils.formatString(R.string.format_str_primary_home_win,
                            spfHomeOdds));
                    primarySecond.setText(AndroidUtils.formatString(R.string.format_str_primary_away_win,
                            spfAwayOdds));
                } else {
                    hideIcons();
                    hidePrimary();
                }
            } else if (spfFlat.isChecked()) {
                if (spfAway.isChecked()) {
                    primaryLayout.setVisibility(View.VISIBLE);
                    primaryFirst.setText(AndroidUtils.formatString(R.string.format_str_primary_flat,
                            spfFlatOdds));
                    primarySecond.setText(AndroidUtils.formatString(R.string.format_str_primary_away_win,
                            spfAwayOdds));
                } else {
                    hideIcons();
                    hidePrimary();
                }
            } else {
                hideIcons();
                hidePrimary();
            }
        } else if ("JCRQSF".equals(playMethod)) {
            if (rqspfHome.isChecked()) {
                if (rqspfFlat.isChecked()) {
                    primaryLayout.setVisibility(View.VISIBLE);
                    primaryFirst.setText(AndroidUtils.formatString(R.string.format_str_primary_home_win,
                            rqspfHomeOdds));
                    primarySecond.setText(AndroidUtils.formatString(R.string.format_str_primary_flat,
                            rqspfFlatOdds));
                } else if (rqspfAway.isChecked()) {
                    primaryLayout.setVisibility(View.VISIBLE);
                    primaryFirst.setText(AndroidUtils.formatString(R.string.format_str_primary_home_win,
                            rqspfHomeOdds));
                    primarySecond.setText(AndroidUtils.formatString(R.string.format_str_primary_away_win,
                            rqspfAwayOdds));
                } else {
                    hideIcons();
                    hidePrimary();
                }
            } else if (rqspfFlat.isChecked()) {
                if (rqspfAway.isChecked()) {
                    primaryLayout.setVisibility(View.VISIBLE);
                    primaryFirst.setText(AndroidUtils.formatString(R.string.format_str_primary_flat,
                            rqspfFlatOdds));
                    primarySecond.setText(AndroidUtils.formatString(R.string.format_str_primary_away_win,
                            rqspfAwayOdds));
                } else {
                    hideIcons();
                    hidePrimary();
                }
            } else {
                hideIcons();
                hidePrimary();
            }
        } else {
            hideIcons();
            hidePrimary();
        }
    }

    /**
     * Keeps the two primary entries mutually exclusive and shows the marker icon beside the option
     * the chosen entry stands for. All icons are hidden first, so at most one marker is visible
     * afterwards.
     */
    private void updatePrimarySelection(String playMethod, boolean isFirst) {
        hideIcons();
        if (isFirst) {
            // The first entry always maps to the earlier checked option: home when home is
            // checked, otherwise draw.
            if (primaryFirst.isChecked()) {
                setIconState(primaryFirstIcon, true);
                setIconState(primarySecondIcon, false);
                primarySecond.setChecked(false);

                if ("JCSPF".equals(playMethod)) {
                    if (spfHome.isChecked()) {
                        spfHomeIcon.setVisibility(View.VISIBLE);
                    } else if (spfFlat.isChecked()) {
                        spfFlatIcon.setVisibility(View.VISIBLE);
                    }
                } else if ("JCRQSF".equals(playMethod)) {
                    if (rqspfHome.isChecked()) {
                        rqspfHomeIcon.setVisibility(View.VISIBLE);
                    } else if (rqspfFlat.isChecked()) {
                        rqspfFlatIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Unchecking the tapped entry only resets its icon; no marker stays visible
                // because hideIcons ran above.
                setIconState(primaryFirstIcon, false);
            }
        } else {
            if (primarySecond.isChecked()) {
                setIconState(primaryFirstIcon, false);
                setIconState(primarySecondIcon, true);
                primaryFirst.setChecked(false);

                // The second entry maps to the later checked option: with home checked it is draw
                // or away, and with draw as the earlier option it is away; e.g. home and away
                // checked shows the away marker.
                if ("JCSPF".equals(playMethod)) {
                    if (spfHome.isChecked()) {
                        if (spfFlat.isChecked()) {
                            spfFlatIcon.setVisibility(View.VISIBLE);
                        } else if (spfAway.isChecked()) {
                            spfAwayIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (spfFlat.isChecked()) {
                        spfAwayIcon.setVisibility(View.VISIBLE);
                    }
                } else if ("JCRQSF".equals(playMethod)) {
                    if (rqspfHome.isChecked()) {
                        if (rqspfFlat.isChecked()) {
                            rqspfFlatIcon.setVisibility(View.VISIBLE);
                        } else if (rqspfAway.isChecked()) {
                            rqspfAwayIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (rqspfFlat.isChecked()) {
                        rqspfAwayIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                setIconState(primarySecondIcon, false);
            }
        }
    }

    /**
     * Copies the six odds and the handicap from the data, keyed 3, 1 and 0 as in getSelectionCode,
     * then refreshes the views. Null data is ignored and keeps the previous odds.
     */
    private void bindOdds(ArticleJcOddsEntity.ArticleJcOddsData rawData) {
        if (rawData == null) {
            return;
        }

        spfHomeOdds = rawData.getSpSpf3(); // 3代表主胜
        spfFlatOdds = rawData.getSpSpf1(); // 1代表平局
        spfAwayOdds = rawData.getSpSpf0(); // 0代表客胜
        rqspfHomeOdds = rawData.getSpRsp3(); // 3代表主胜
        rqspfFlatOdds = rawData.getSpRsp1(); // 1代表平局
        rqspfAwayOdds = rawData.getSpRsp0(); // 0代表客胜
        lotLose = rawData.getLotLose();

        // Empty odds still fall through to refreshOdds, which then disables both groups; the toast
        // only tells the user why.
        if (isOddsEmpty()) {
            AndroidUtils.showToastResource(R.string.match_odds_empty_hint);
        }

        // refreshOdds may uncheck options whose odds became invalid, so the primary row is rebuilt
        // afterwards to match the remaining selection.
        refreshOdds();
        // 刷新首选项
        setPrimaryOptions(getPlayMethod());
    }
}
