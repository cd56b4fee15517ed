/*
 * Presents the basketball match-list settings screen: odds company, handicap display, hint voice,
 * shake and window, ring tone, followed-match hints, language and the push entry. initData
 * registers on the event bus, builds the sound map and loads the cached odds companies. initView
 * then calls loadSounds, which binds each control to its stored AppPreferences value and attaches
 * listeners. Every change writes the preference back and goes through onSettingsChanged. Handicap,
 * language and odds-company changes also post FLAG_4198 so the score list can refresh. onDestroy
 * unregisters from the bus.
 */
package com.privolix.mala.sports.score.basketball.activity;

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
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.news.prefs.AppPreferences;
import app.score.list.MatchSettingsHelper;
import app.config.MatchListState;
import app.popup.RingSelectPopup;
import app.match.helper.ScoreFormatter;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.analytics.StatisticsUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 篮球主页
 * - 设置界面
 */
public class BasketballSetActivity extends BaseMatchSetActivity {
    public TextView tvOddsCompany;//赔率公司
    public RadioGroup rgHandicapType;//盘口显示
    public TextView tvPushLeft;
    public TextView tvPushTotal;
    public RadioGroup languageGroup;
    public TextView tvRingTitle;
    public IconTextView tvRingDown;
    /**
     * Maps sound names to resource ids. onItemSelected looks the picked name up here.
     */
    public HashMap<String, Integer> soundMap;
    public OptionsPickerView<OddsCompanyListEntity.OddsCompanyItem> options;
    /**
     * Companies offered by the picker. It is assigned only in releaseSoundPool, so it stays null
     * if the cache was empty when initData ran.
     */
    public ArrayList<OddsCompanyListEntity.OddsCompanyItem> foollowList;
    /**
     * Index of the selected company in foollowList. findOddsCompanyName sets it and the picker
     * updates it; it is the picker's start position and lets a re-pick of the same entry be
     * ignored.
     */
    public int oddCmomanyPosition = 0;

    /**
     * Binds every settings control to its stored value and attaches the listeners. It runs from
     * initView and again on events CODE_RE/FLAG_4192, so each run re-reads preferences and
     * replaces the listeners.
     */
    private void loadSounds() {
        updateLoginHint();
        findViewById(R.id.linear_odds_company).setOnClickListener(this);
        tvOddsCompany = findViewById(R.id.tv_odds_company);//赔率公司
        // The resolved name is written back so the stored name matches the list; with no list the
        // name is "" and "" is stored.
        String name = findOddsCompanyName(AppPreferences.getBasketballOddsCompanyId());
        tvOddsCompany.setText(name);
        AppPreferences.setBasketballOddsCompanyName(name);
        rgHandicapType = findViewById(R.id.rg_handicap_type);//盘口显示
        // A stored type of 1 selects the immediate handicap; 0 or any other value selects the
        // first handicap.
        if (AppPreferences.getBasketballHandicapShowType() == 1) {
            rgHandicapType.check(R.id.icon_radio_btn_immediate_handicap);
        } else {
            rgHandicapType.check(R.id.icon_radio_btn_first_handicap);
        }
        // The listener is attached after check(), so the first binding does not save the value it
        // just read.
        rgHandicapType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.icon_radio_btn_first_handicap:
                    AppPreferences.setBasketballHandicapShowType(0);
                    MatchSettingsHelper.setBasketballEnabled(false);
                    break;
                case R.id.icon_radio_btn_immediate_handicap:
                    AppPreferences.setBasketballHandicapShowType(1);
                    MatchSettingsHelper.setBasketballEnabled(true);
                    break;
            }
            postUpdateEvent();
            onSettingsChanged();
        });
        findViewById(R.id.tv_first_handicap).setOnClickListener(this);
        findViewById(R.id.tv_immediate_handicap).setOnClickListener(this);
        CheckedTextView voice = findViewById(R.id.set_voice);
        voice.setChecked(AppPreferences.isBsktHintVoice());
        voice.setOnClickListener(v -> {
            // CheckedTextView does not toggle itself on click, so each listener flips the state,
            // stores it and reports the change.
            boolean newChecked = !voice.isChecked();
            voice.setChecked(newChecked);
            AppPreferences.setBsktHintVoice(newChecked);
            onSettingsChanged();
        });
        CheckedTextView shake = findViewById(R.id.set_shake);
        shake.setChecked(AppPreferences.isBsktHintByShake());
        shake.setOnClickListener(v -> {
            boolean newChecked = !shake.isChecked();
            shake.setChecked(newChecked);
            AppPreferences.setBsktHintByShake(newChecked);
            onSettingsChanged();
        });
        CheckedTextView window = findViewById(R.id.set_window);
        window.setChecked(AppPreferences.isBsktHintByWindow());
        window.setOnClickListener(v -> {
            boolean newChecked = !window.isChecked();
            window.setChecked(newChecked);
            AppPreferences.setBsktHintByWindow(newChecked);
            onSettingsChanged();
        });
        // The ring title and the arrow icon both reach the ring popup case in onClick.
        findViewById(R.id.ring_title).setOnClickListener(this);
        findViewById(R.id.set_ring).setOnClickListener(this);
        tvRingDown = findViewById(R.id.set_ring);
        tvRingDown.setOnClickListener(this);
        tvRingTitle = findViewById(R.id.ring_title);
        tvRingTitle.setText(AppPreferences.getBsktRingName());
        CheckedTextView follow = findViewById(R.id.hint_my_follow);
        follow.setChecked(AppPreferences.isHintBsktFollowed());
        follow.setOnClickListener(v -> {
            boolean newChecked = !follow.isChecked();
            follow.setChecked(newChecked);
            AppPreferences.setHintBsktFollowed(newChecked);
            onSettingsChanged();
        });
        languageGroup = findViewById(R.id.language_group);
        int languageId;
        // The initial language follows MatchListState.pageIndex: 1 checks R.id.complex, 2 checks
        // R.id.english, and 0 or any other value checks R.id.simple.
        switch (MatchListState.pageIndex) {
            case 1:
                languageId = R.id.complex;
                break;
            case 2:
                languageId = R.id.english;
                break;
            case 0:
            default:
                languageId = R.id.simple;
                break;
        }
        languageGroup.check(languageId);
        findViewById(R.id.simple_text).setOnClickListener(this);
        findViewById(R.id.complex_text).setOnClickListener(this);
        findViewById(R.id.english_text).setOnClickListener(this);
        tvPushLeft = findViewById(R.id.tv_basketball_push_left);
        tvPushTotal = findViewById(R.id.tv_basketball_push);
        findViewById(R.id.layout_basketball_push).setOnClickListener(this);
        // Stores 0, 1 or 2 through setBsktbLanguage, using the same mapping as the selection
        // above. Any unknown id falls back to 0.
        languageGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.complex:
                    AppPreferences.setBsktbLanguage(1);
                    break;
                case R.id.english:
                    AppPreferences.setBsktbLanguage(2);
                    break;
                case R.id.simple:
                default:
                    AppPreferences.setBsktbLanguage(0);
                    break;
            }
            postUpdateEvent();
            onSettingsChanged();
        });
    }

    /**
     * Copies the cached company list into foollowList. When the cache is null or empty it requests
     * the companies instead and leaves foollowList unchanged.
     */
    private void releaseSoundPool() {
        List<OddsCompanyListEntity.OddsCompanyItem> items = AppPreferences.getBasketballOddsCompanyItems();
        if (items != null && !items.isEmpty()) {
            foollowList = new ArrayList<>(items);
        } else {
            MatchSettingsHelper.requestBasketballOddsCompanies();
        }
    }

    // 通知比分列表设置已更新
    private void postUpdateEvent() {
        EventBusHelper.post(new Envelope(ResultCodes.FLAG_4198));
    }

    /**
     * Every setting change ends here. The modified flag is always set, and the settings are saved
     * with tag and 2 only for a logged-in user.
     */
    private void onSettingsChanged() {
        AppPreferences.setBasketballSettingsModified(true);
        if (UserSession.isLoginIn()) {
            MatchSettingsHelper.saveMatchSettings(tag, 2);
        }
    }

    /**
     * A logged-in user sees no right-hand text; otherwise the login-or-register string is shown.
     */
    private void updateLoginHint() {
        boolean isLoginIn = UserSession.isLoginIn();
        if (isLoginIn) {
            setRightText((String) null);
        } else {
            setRightText(AndroidUtils.getString(R.string.login_or_register));
        }
    }

    @Override
    public void initData() {
        // Runs before initView, whose company-name lookup reads the list filled here.
        // Only the first four sound names and ids are mapped, so both arrays need at least four
        // entries. Ring selection looks names up in this map.
        EventBusHelper.registerOnce(this);
        soundMap = new HashMap<>();
        soundMap.put(MatchSettingsHelper.soundNames[0], MatchSettingsHelper.soundResIds[0]);
        soundMap.put(MatchSettingsHelper.soundNames[1], MatchSettingsHelper.soundResIds[1]);
        soundMap.put(MatchSettingsHelper.soundNames[2], MatchSettingsHelper.soundResIds[2]);
        soundMap.put(MatchSettingsHelper.soundNames[3], MatchSettingsHelper.soundResIds[3]);
        releaseSoundPool();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String title = AndroidUtils.getString(R.string.match_settings_basketball);
        setContentLayout(R.layout.match_set_basketball, title, null);
        loadSounds();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_right:
                LoginMainActivity.startLoginMainForResult(this, 102);
                break;
            case R.id.lly_left:
                setResult(508);
                finish();
                break;
            case R.id.layout_basketball_push:
                if (UserSession.isLoginIn()) {
                    BasketballPushSetActivity.startFromActivity(this);
                } else {
                    LoginMainActivity.startLoginMain(this);
                }
                break;
            case R.id.linear_odds_company:
                showOddsCompanyPicker(oddCmomanyPosition);
                break;
            case R.id.simple_text:
                // A label checks its radio button only when pageIndex differs from that button's
                // index. The check then fires the languageGroup listener, which saves the
                // language.
                if (MatchListState.pageIndex != 0) {
                    languageGroup.check(R.id.simple);
                }
                break;
            case R.id.complex_text:
                if (MatchListState.pageIndex != 1) {
                    languageGroup.check(R.id.complex);
                }
                break;
            case R.id.english_text:
                if (MatchListState.pageIndex != 2) {
                    languageGroup.check(R.id.english);
                }
                break;
            case R.id.ring_title:
            case R.id.set_ring: {
                // The current ring name, trimmed, is passed to the popup. The popup type 4 is the
                // same value onItemSelected filters on.
                String currentSound = tvRingTitle.getText().toString().trim();
                RingSelectPopup popup = new RingSelectPopup(this, 4, MatchSettingsHelper.soundNames, currentSound, this);
                popup.showTopEnd(tvRingDown);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
            // Login refreshes the login hint. CODE_RE and FLAG_4192 rebind the whole screen from
            // preferences.
            case ResultCodes.CODE_User_Login:
                updateLoginHint();
                break;
            case ResultCodes.CODE_RE:
            case ResultCodes.FLAG_4192:
                loadSounds();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoginIn()) {
            // When logged in, the follow count is shown over "/3". When logged out only the total
            // is cleared, and tvPushLeft keeps its text.
            tvPushLeft.setText(ScoreFormatter.getFollowCount());
            tvPushTotal.setText("/3");
        } else {
            tvPushTotal.setText("");
        }
    }

    /**
     * Resets the position to 0, then returns the name for companyId. Example with list [A id "1",
     * B id "7"]: "7" gives position 1 and B's name; "9" gives position 0 and A's name; an empty id
     * gives A's name. A null first entry, or a null or empty list, gives "".
     */
    private String findOddsCompanyName(String companyId) {
        oddCmomanyPosition = 0;
        if (foollowList != null && !foollowList.isEmpty()) {
            OddsCompanyListEntity.OddsCompanyItem item = foollowList.get(0);
            if (item == null) {
                return "";
            }
            if (TextUtils.isEmpty(companyId)) {
                return item.getName();
            }
            int count = foollowList.size();
            for (int i = 0; i < count; i++) {
                OddsCompanyListEntity.OddsCompanyItem item1 = foollowList.get(i);
                if (TextUtils.equals(item1.getId(), companyId)) {
                    oddCmomanyPosition = i;
                    return item1.getName();
                }
            }
            return item.getName();
        }
        return "";
    }

    @Override
    public void onItemSelected(int type, String selected, int which) {
        if (type == 4) {
            // The selected name is turned into a resource id through soundMap. The id and name are
            // stored, the sound plays, and the title updates.
            int selectedResId = TextUtil.getMapIntOrZero(soundMap, selected);
            AppPreferences.setBsktRing(selectedResId);
            AppPreferences.setBsktRingName(selected);
            playSound(selectedResId);
            tvRingTitle.setText(selected);
            onSettingsChanged();
        }
    }

    private void showOddsCompanyPicker(int defaultPosition) {
        if (foollowList != null && !foollowList.isEmpty()) {
            if (options == null) {
                options = new OptionsPickerView<>(this);
            }
            // The listener is replaced each time the picker opens. Picking the entry already at
            // oddCmomanyPosition returns early, so nothing is saved or posted.
            options.setOnOptionsSelectListener((options1, option2, options3) -> {
                if (options1 == oddCmomanyPosition) {
                    return;
                }
                oddCmomanyPosition = options1;
                OddsCompanyListEntity.OddsCompanyItem item = foollowList.get(options1);
                if (tvOddsCompany != null) {
                    tvOddsCompany.setText(item.getName());
                }
                AppPreferences.setBasketballOddsCompanyId(item.getId());
                AppPreferences.setBasketballOddsCompanyName(item.getName());
                onSettingsChanged();
                // This posts the same FLAG_4198 code as postUpdateEvent, so the score list
                // refreshes.
                EventBusHelper.post(new Envelope(ResultCodes.FLAG_4198));
            });
            options.setPicker(foollowList);
            // The picker opens on defaultPosition, which is oddCmomanyPosition from onClick. It
            // does nothing when no companies are loaded.
            options.setSelectOptions(defaultPosition);
            options.setCyclic(false);
            options.show();
        }
    }

    /**
     * Returns without starting when the fragment is null or has no context. CLEAR_TOP with
     * SINGLE_TOP reuses an instance already on top. Starting through the fragment routes the
     * result to the fragment, and the analytics event is tracked after launch.
     */
    public static void start(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent i = new Intent(fragment.getContext(), BasketballSetActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(i, 126);

        StatisticsUtil.trackEvent(fragment.getContext(), "basketball_setting");
    }
}
