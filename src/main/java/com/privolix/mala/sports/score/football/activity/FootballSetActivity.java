/*
 * Builds the football settings screen from the preferences and writes every change back through
 * one path. initView loads the cached odds companies, or asks for them, before bindSettings fills
 * the views; bindSettings runs again whenever the event bus posts CODE_RE. Every listener stores
 * its value and then calls onSettingsChanged, which decides whether the lists must redraw. The
 * ring popups report back to onItemSelected, and companyPosition keeps the odds picker's current
 * row between showings.
 */
package com.privolix.mala.sports.score.football.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.match.activity.BaseMatchSetActivity;
import com.privolix.mala.sports.score.match.model.entity.OddsCompanyListEntity;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.analytics.StatisticsUtil;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.news.prefs.AppPreferences;
import app.popup.RingSelectPopup;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;

/**
 * 足球主页 - 设置界面: the football list settings (odds company and handicap shown, goal, red card
 * and corner alerts with their sounds, corner and ranking columns, language) and the entry to the
 * football push options. Every change is stored, marked modified, sent to the server for a
 * logged-in user, and the lists are told to redraw (event FLAG_4199).
 */
public class FootballSetActivity extends BaseMatchSetActivity {

    /**
     * Ring types: passed to RingSelectPopup and returned in onItemSelected, where each one picks
     * the preference pair and view to update.
     */
    public static final int RING_GOAL_HOME = 1;
    public static final int RING_GOAL_AWAY = 2;
    public static final int RING_RED_HOME = 3;
    public static final int RING_RED_AWAY = 4;

    public TextView tvOddsCompany;
    public RadioGroup rgHandicapType;
    public RadioGroup languageGroup;
    public TextView goalHomeRing;
    public TextView goalAwayRing;
    public TextView redHomeRing;
    public TextView redAwayRing;
    public OptionsPickerView<OddsCompanyListEntity.OddsCompanyItem> options;
    /**
     * Null until a cached company list exists.
     */
    public ArrayList<OddsCompanyListEntity.OddsCompanyItem> companies;
    /**
     * Row of the stored company in companies. findOddsCompanyName and a pick set it; it preselects
     * the picker's row and lets a re-pick of the same row be ignored.
     */
    public int companyPosition = 0;

    public static void start(Fragment fragment) {
        // Without a context there is nothing to start from, so the call is dropped silently.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), FootballSetActivity.class);
        // If a settings screen is already in the task, the activities above it are cleared and
        // that instance receives the intent instead of a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The list hears result 508 when the screen closes.
        fragment.startActivityForResult(intent, 125);
        StatisticsUtil.trackEvent(fragment.getContext(), "football_setting");
    }

    public static void launch(Fragment fragment) {
        start(fragment);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered first so that CODE_RE and login events reach this screen for its whole life;
        // onDestroy unregisters it.
        EventBusHelper.registerOnce(this);
        List<OddsCompanyListEntity.OddsCompanyItem> items = AppPreferences.getFootballOddsCompanyItems();
        if (items != null && !items.isEmpty()) {
            // A copy, so the picker's list changes only when this screen replaces it.
            companies = new ArrayList<>(items);
        } else {
            // Until the cache holds a list, companies stays null and the company name stays empty;
            // the picker and the CODE_RE handler read the cache again.
            MatchSettingsHelper.requestFootballOddsCompanies();
        }
        setContentLayout(R.layout.match_set_football, AndroidUtils.getString(R.string.match_settings_football), null);
        bindSettings();
    }

    /**
     * Shows every setting from the preferences and attaches the listeners; runs again when the
     * settings were loaded from the server (CODE_RE).
     */
    private void bindSettings() {
        updateLoginHint();
        findViewById(R.id.linear_odds_company).setOnClickListener(this);
        tvOddsCompany = findViewById(R.id.tv_odds_company);
        // This call also sets companyPosition, which the picker later uses as its starting row.
        String name = findOddsCompanyName(AppPreferences.getFootballOddsCompanyId());
        tvOddsCompany.setText(name);
        // An empty name (no companies known) is not stored, so a name saved earlier is kept.
        if (!TextUtils.isEmpty(name)) {
            AppPreferences.setFootballOddsCompanyName(name);
        }

        rgHandicapType = findViewById(R.id.rg_handicap_type);
        // The listener is removed before check() because bindSettings runs again on CODE_RE.
        // Otherwise check() would fire the listener, marking the settings modified and syncing
        // them even though the user changed nothing.
        rgHandicapType.setOnCheckedChangeListener(null);
        // Type 1 shows the immediate handicap; any other stored value shows the first one.
        rgHandicapType.check(AppPreferences.getFootballHandicapShowType() == 1
                ? R.id.icon_radio_btn_immediate_handicap : R.id.icon_radio_btn_first_handicap);
        rgHandicapType.setOnCheckedChangeListener((group, checkedId) -> {
            boolean immediate = checkedId == R.id.icon_radio_btn_immediate_handicap;
            AppPreferences.setFootballHandicapShowType(immediate ? 1 : 0);
            MatchSettingsHelper.setFootballEnabled(immediate);
            onSettingsChanged(true);
        });

        // The switches need no listener removal when rebound, because setChecked on a
        // CheckedTextView fires no click.
        bindToggle(R.id.set_voice, AppPreferences.isHintVoice(), AppPreferences::setHintVoice);
        bindToggle(R.id.set_shake, AppPreferences.isHintByShake(), AppPreferences::setHintByShake);
        bindToggle(R.id.set_window, AppPreferences.isHintByWindow(), AppPreferences::setHintByWindow);
        bindToggle(R.id.rcard_voice, AppPreferences.isHintRcardVoice(), AppPreferences::setHintRcardVoice);
        bindToggle(R.id.rcard_shake, AppPreferences.isHintRcardByShake(), AppPreferences::setHintRcardByShake);
        bindToggle(R.id.rcard_window, AppPreferences.isHintRcardByWindow(), AppPreferences::setHintRcardByWindow);
        bindToggle(R.id.corner_voice, AppPreferences.isHintCornerByVoice(), AppPreferences::setHintCornerByVoice);
        bindToggle(R.id.corner_shake, AppPreferences.isHintCornerByShake(), AppPreferences::setHintCornerByShake);
        bindToggle(R.id.corner_window, AppPreferences.isHintCornerByWindow(), AppPreferences::setHintCornerByWindow);
        bindToggle(R.id.hint_my_follow, AppPreferences.isHintMyFollowed(), AppPreferences::setHintMyFollowed);
        bindListToggle(R.id.show_corner, AppPreferences.isShowJiaoQiu(), AppPreferences::setShowJiaoQiu);
        bindListToggle(R.id.show_ranking, AppPreferences.isShowPaiMing(), AppPreferences::setShowPaiMing);

        goalHomeRing = bindRing(R.id.goal_home_ring, AppPreferences.getFootballGoalHomeRingName());
        goalAwayRing = bindRing(R.id.goal_away_ring, AppPreferences.getFootballGoalAwayRingName());
        redHomeRing = bindRing(R.id.red_home_ring, AppPreferences.getRedHomeRingName());
        redAwayRing = bindRing(R.id.red_away_ring, AppPreferences.getRedAwayRingName());

        languageGroup = findViewById(R.id.language_group);
        languageGroup.setOnCheckedChangeListener(null);
        int language = AppPreferences.getFtbLanguage();
        // A stored 1 checks complex, 2 checks english and anything else checks simple. The
        // listener writes back 1, 2 or 0, so an unknown stored value becomes 0 on the next change.
        languageGroup.check(language == 1 ? R.id.complex : language == 2 ? R.id.english : R.id.simple);
        languageGroup.setOnCheckedChangeListener((group, checkedId) -> {
            AppPreferences.setFtbLanguage(checkedId == R.id.complex ? 1 : checkedId == R.id.english ? 2 : 0);
            onSettingsChanged(true);
        });
        findViewById(R.id.layout_football_push).setOnClickListener(this);
    }

    /**
     * Lets each switch take its preference setter as a method reference.
     */
    private interface BooleanSetter {
        void set(boolean value);
    }

    /**
     * An alert switch: stored and synced.
     */
    private void bindToggle(int id, boolean checked, final BooleanSetter setter) {
        final CheckedTextView view = findViewById(id);
        view.setChecked(checked);
        view.setOnClickListener(v -> {
            // A CheckedTextView does not toggle itself on click, so the new state is computed here
            // from the old one.
            boolean newChecked = !view.isChecked();
            view.setChecked(newChecked);
            setter.set(newChecked);
            onSettingsChanged(false);
        });
    }

    /**
     * A column switch: stored, synced, and the lists redraw.
     */
    private void bindListToggle(int id, boolean checked, final BooleanSetter setter) {
        final CheckedTextView view = findViewById(id);
        view.setChecked(checked);
        view.setOnClickListener(v -> {
            boolean newChecked = !view.isChecked();
            view.setChecked(newChecked);
            setter.set(newChecked);
            onSettingsChanged(true);
        });
    }

    /**
     * Shows the stored ring name; a click reaches onClick, which picks the ring popup by view id.
     */
    private TextView bindRing(int id, String ringName) {
        TextView view = findViewById(id);
        view.setText(ringName);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Every change marks the settings modified, and for a logged-in user also saves them to the
     * server under the user id; a logged-out user's change stays local. Only callers that pass
     * true post FLAG_4199.
     */
    private void onSettingsChanged(boolean redrawLists) {
        AppPreferences.setFootballSettingsModified(true);
        if (UserSession.isLoginIn()) {
            MatchSettingsHelper.saveMatchSettings(UserSession.getUserId(), 1);
        }
        if (redrawLists) {
            EventBusHelper.post(new Envelope(ResultCodes.FLAG_4199));
        }
    }

    private void updateLoginHint() {
        // Null clears the right text once the user is logged in. When logged out it offers login,
        // and its tap reaches onClick through the title bar.
        setRightText(UserSession.isLoginIn() ? null : AndroidUtils.getString(R.string.login_or_register));
    }

    /**
     * The name of the stored company (the first one when none is stored or it is unknown), and its
     * position for the picker.
     */
    private String findOddsCompanyName(String companyId) {
        // Reset first, so an unknown id leaves position 0, which matches the fallback name.
        companyPosition = 0;
        // A null first item is checked here because the fallback below reads it.
        if (companies == null || companies.isEmpty() || companies.get(0) == null) {
            return "";
        }
        for (int i = 0; i < companies.size(); i++) {
            OddsCompanyListEntity.OddsCompanyItem item = companies.get(i);
            // TextUtils.equals treats two nulls as equal, so a null stored id matches an item
            // whose id is null.
            if (item != null && TextUtils.equals(item.getId(), companyId)) {
                companyPosition = i;
                return item.getName();
            }
        }
        // Example: with ids [3, 7], a stored 7 gives position 1 and the second name, while a
        // stored 9 falls back to position 0 and the first name.
        return companies.get(0).getName();
    }

    private void showOddsCompanyPicker() {
        if (companies == null || companies.isEmpty()) {
            // The list may have arrived since the screen opened.
            List<OddsCompanyListEntity.OddsCompanyItem> items = AppPreferences.getFootballOddsCompanyItems();
            if (items == null || items.isEmpty()) {
                return;
            }
            companies = new ArrayList<>(items);
        }
        // One picker is kept and reused; its listener and data are set again on every showing, so
        // they always see the current companies.
        if (options == null) {
            options = new OptionsPickerView<>(this);
        }
        options.setOnOptionsSelectListener((option1, option2, option3) -> {
            // Picking the row already selected changes nothing and posts nothing; an index outside
            // the list is ignored.
            if (option1 == companyPosition || option1 < 0 || option1 >= companies.size()) {
                return;
            }
            companyPosition = option1;
            OddsCompanyListEntity.OddsCompanyItem item = companies.get(option1);
            tvOddsCompany.setText(item.getName());
            AppPreferences.setFootballOddsCompanyId(item.getId());
            AppPreferences.setFootballOddsCompanyName(item.getName());
            onSettingsChanged(true);
        });
        options.setPicker(companies);
        // The picker opens on the stored company's row.
        options.setSelectOptions(companyPosition);
        options.setCyclic(false);
        options.show();
    }

    private void showRingPicker(int type, TextView anchor) {
        // The shown name, trimmed, tells the popup which sound is current. This screen is the
        // popup's listener, so the choice comes back to onItemSelected with the same type.
        String current = anchor.getText().toString().trim();
        RingSelectPopup popup = new RingSelectPopup(this, type, MatchSettingsHelper.goalRingNames, current, this);
        popup.showTopEnd(anchor);
    }

    @Override
    public void onItemSelected(int type, String selected, int which) {
        // which indexes goalRingResIds, the same array for all four types; a pick outside its
        // range changes nothing.
        if (which < 0 || which >= MatchSettingsHelper.goalRingResIds.length) {
            return;
        }
        int resId = MatchSettingsHelper.goalRingResIds[which];
        switch (type) {
            case RING_GOAL_HOME:
                AppPreferences.setFootballGoalHomeRing(resId);
                AppPreferences.setFootballGoalHomeRingName(selected);
                goalHomeRing.setText(selected);
                break;
            case RING_GOAL_AWAY:
                AppPreferences.setFootballGoalAwayRing(resId);
                AppPreferences.setFootballGoalAwayRingName(selected);
                goalAwayRing.setText(selected);
                break;
            case RING_RED_HOME:
                AppPreferences.setRedHomeRing(resId);
                AppPreferences.setRedHomeRingName(selected);
                redHomeRing.setText(selected);
                break;
            case RING_RED_AWAY:
                AppPreferences.setRedAwayRing(resId);
                AppPreferences.setRedAwayRingName(selected);
                redAwayRing.setText(selected);
                break;
            // An unknown type returns before the preview and the sync.
            default:
                return;
        }
        // The chosen sound plays as a preview.
        playSound(resId);
        // Synced without the list redraw event.
        onSettingsChanged(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_right:
                // The login result comes back under request code 102; the hint itself updates from
                // the CODE_User_Login event.
                LoginMainActivity.startLoginMainForResult(this, 102);
                break;
            case R.id.lly_left:
                // Result 508 is set before finishing so that it is the result the starting
                // fragment receives.
                setResult(508);
                finish();
                break;
            case R.id.linear_odds_company:
                showOddsCompanyPicker();
                break;
            case R.id.goal_home_ring:
                showRingPicker(RING_GOAL_HOME, goalHomeRing);
                break;
            case R.id.goal_away_ring:
                showRingPicker(RING_GOAL_AWAY, goalAwayRing);
                break;
            case R.id.red_home_ring:
                showRingPicker(RING_RED_HOME, redHomeRing);
                break;
            case R.id.red_away_ring:
                showRingPicker(RING_RED_AWAY, redAwayRing);
                break;
            case R.id.layout_football_push:
                // The push options need a logged-in user; otherwise the login screen opens, and
                // the user must tap again after logging in.
                if (UserSession.isLoginIn()) {
                    FootballPushSetActivity.launchFromActivity(this);
                } else {
                    LoginMainActivity.startLoginMain(this);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
            case ResultCodes.CODE_User_Login:
                updateLoginHint();
                break;
            case ResultCodes.CODE_RE:
                // CODE_RE is also the code the time-change receiver posts, so a clock change
                // rebinds this screen too. An empty cache keeps the current list instead of
                // clearing it.
                List<OddsCompanyListEntity.OddsCompanyItem> items = AppPreferences.getFootballOddsCompanyItems();
                if (items != null && !items.isEmpty()) {
                    companies = new ArrayList<>(items);
                }
                // Rebinding reads every preference again; the listener removal inside bindSettings
                // keeps it from counting as a change.
                bindSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, which has already cancelled requests and cleared the
        // visibility callbacks.
        EventBusHelper.unregister(this);
    }
}
