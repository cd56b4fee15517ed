/*
 * Builds the football settings menu. metaInfo chooses which stored preferences fill the disclose,
 * bet and information check icons: 2, 3 and 5 read the result, schedule and follow-history keys,
 * and any other value reads the default or immediate-list keys. metaInfo also decides whether the
 * statistics item shows. The state is read from AppPreferences once, here, and clicks reach the
 * listener through BasePopup.onClick, which then closes the menu.
 */
package app.popup;

import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.IconTextView;

import app.config.MatchListState;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

/**
 * 足球设置弹窗
 */
public class FootballSettingPopup extends ArrowPopup {

    public FootballSettingPopup(BasePopup.OnMenuItemClickListener listener, int metaInfo) {
        final View view = AndroidUtils.inflateView(R.layout.football_setting_popu);
        setContentView(view);

        this.listener = listener;
        triangle = (ImageView) view.findViewById(R.id.iv_triangle);

        view.findViewById(R.id.item_match).setOnClickListener(this);

        // Plate, size and statistics all report through the shared listener. The statistics item
        // is bound even when it is hidden further down.
        View view_item_plate = view.findViewById(R.id.item_plate);
        View view_item_size = view.findViewById(R.id.item_size);
        View view_item_statistics = view.findViewById(R.id.item_statistics);

        view_item_plate.setOnClickListener(this);
        view_item_size.setOnClickListener(this);
        view_item_statistics.setOnClickListener(this);

        // The disclose row's icon and click listener are only set up when MatchListState shows the
        // row; otherwise its item stays unbound.
        View discloseFilterLayout = view.findViewById(R.id.ly_disclose_filter);
        if (MatchListState.isFootballDiscloseFilterShown()) {
            discloseFilterLayout.setVisibility(View.VISIBLE);

            View discloseFilterItemView = view.findViewById(R.id.item_disclose_filter);
            IconTextView discloseFilterIcon = (IconTextView) view.findViewById(R.id.disclose_filter_icon);

            boolean discloseFilterOn;
            // For example, metaInfo 3 reads isScheduleFilterByDisclose, while metaInfo 1 or 4
            // falls through to isFilterByDisclose.
            if (metaInfo == 2) {
                discloseFilterOn = AppPreferences.isResultFilterByDisclose();
            } else if (metaInfo == 3) {
                discloseFilterOn = AppPreferences.isScheduleFilterByDisclose();
            } else if (metaInfo == 5) {
                discloseFilterOn = AppPreferences.isFollowHistoryFilterByDisclose();
            } else {
                discloseFilterOn = AppPreferences.isFilterByDisclose();
            }

            if (discloseFilterOn) {
                discloseFilterIcon.setIconText(AndroidUtils.getString(R.string.ic_cirlce_check_on));
            } else {
                discloseFilterIcon.setIconText(AndroidUtils.getString(R.string.ic_cirlce_check_off));
            }
            discloseFilterItemView.setOnClickListener(this);
        } else {
            discloseFilterLayout.setVisibility(View.GONE);
        }

        // The 竞彩 row reads its stored state by the same metaInfo mapping.
        boolean betFilterOn = metaInfo == 2 ? AppPreferences.isResultFilterByBet()
                : metaInfo == 3 ? AppPreferences.isScheduleFilterByBet()
                : metaInfo == 5 ? AppPreferences.isFollowHistoryFilterByBet() : AppPreferences.isFilterByBet();
        ((IconTextView) view.findViewById(R.id.bet_filter_icon)).setIconText(betFilterOn
                ? R.string.ic_cirlce_check_on : R.string.ic_cirlce_check_off);
        // If the item is missing from the layout, bindClick skips the binding without raising an
        // error.
        bindClick(view, R.id.item_bet_filter);

        View infoFilterLayout = view.findViewById(R.id.ly_information_filter);
        // The information row is always shown, whatever metaInfo is.
        infoFilterLayout.setVisibility(View.VISIBLE);
        View infoFilterItemView = view.findViewById(R.id.item_information_filter);
        IconTextView infoFilterIcon = (IconTextView) view.findViewById(R.id.information_filter_icon);

        boolean showInformationFilter;// 判断显示图标
        // This uses the same metaInfo mapping as the other rows, and the fallback reads the
        // immediate-list key.
        if (metaInfo == 2) {
            showInformationFilter = AppPreferences.isFootballResultFilterByInformation();
        } else if (metaInfo == 3) {
            showInformationFilter = AppPreferences.isFootballScheduleFilterByInformation();
        } else if (metaInfo == 5) {
            showInformationFilter = AppPreferences.isFootballFollowHistoryFilterByInformation();
        } else {
            showInformationFilter = AppPreferences.isFootballImmediateFilterByInformation();
        }

        if (showInformationFilter) {
            infoFilterIcon.setIconText(R.string.ic_cirlce_check_on);
        } else {
            infoFilterIcon.setIconText(R.string.ic_cirlce_check_off);
        }
        infoFilterItemView.setOnClickListener(this);

        // The statistics item appears only for metaInfo 1; every other value, including 2, 3 and
        // 5, hides it.
        if (metaInfo == 1) {
            view_item_statistics.setVisibility(View.VISIBLE);
        } else {
            view_item_statistics.setVisibility(View.GONE);
        }

        applyDefaults();

    }

}
