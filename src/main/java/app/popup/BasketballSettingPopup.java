/*
 * Builds the basketball settings menu shown under the arrow, with a match item, a bet filter, a
 * disclose filter and an information filter. Each item click goes through BasePopup.onClick, so
 * the menu closes after the listener gets the view. MatchListState alone decides whether the
 * disclose row is visible, while the caller's flags choose the icons.
 */
package app.popup;

import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.IconTextView;

import app.config.MatchListState;
import app.util.AndroidUtils;

/**
 * 篮球设置弹窗
 */
public class BasketballSettingPopup extends ArrowPopup {

    /**
     * Basketball settings menu. The three filter flags (竞彩, 爆料, 情报) only set the initial check
     * icons; every item click reaches the listener with the clicked view.
     */
    public BasketballSettingPopup(BasePopup.OnMenuItemClickListener listener,
                                  boolean isLiked,
                                  boolean showDiscloseFilter,
                                  boolean showInformationFilter) {
        View view = AndroidUtils.inflateView(R.layout.popu_basketball_setting);
        setContentView(view);

        // The listener must be set before any item can be tapped, and showAnchored needs triangle.
        this.listener = listener;
        triangle = (ImageView) view.findViewById(R.id.iv_triangle);

        view.findViewById(R.id.item_match).setOnClickListener(this);

        IconTextView betFilterIcon = (IconTextView) view.findViewById(R.id.bet_filter_icon);
        betFilterIcon.setIconText(isLiked ? R.string.ic_cirlce_check_on : R.string.ic_cirlce_check_off);
        view.findViewById(R.id.item_bet_filter).setOnClickListener(this);

        // The row's visibility comes only from MatchListState. Its icon and click listener are set
        // up whether or not the row is shown.
        View discloseFilterLayout = view.findViewById(R.id.ly_disclose_filter);
        if (MatchListState.isBasketballDiscloseFilterShown()) {
            discloseFilterLayout.setVisibility(View.VISIBLE);
        } else {
            discloseFilterLayout.setVisibility(View.GONE);
        }
        View discloseFilterItemView = view.findViewById(R.id.item_disclose_filter);
        IconTextView discloseFilterIcon = (IconTextView) view.findViewById(R.id.disclose_filter_icon);
        if (showDiscloseFilter) {
            discloseFilterIcon.setIconText(AndroidUtils.getString(R.string.ic_cirlce_check_on));
        } else {
            discloseFilterIcon.setIconText(AndroidUtils.getString(R.string.ic_cirlce_check_off));
        }
        discloseFilterItemView.setOnClickListener(this);

        View infoFilterLayout = view.findViewById(R.id.ly_information_filter);
        // Unlike the disclose row, this row is always made visible, whatever the caller passes.
        infoFilterLayout.setVisibility(View.VISIBLE);
        View infoFilterItemView = view.findViewById(R.id.item_information_filter);
        IconTextView infoFilterIcon = (IconTextView) view.findViewById(R.id.information_filter_icon);
        if (showInformationFilter) {
            infoFilterIcon.setIconText(R.string.ic_cirlce_check_on);
        } else {
            infoFilterIcon.setIconText(R.string.ic_cirlce_check_off);
        }
        infoFilterItemView.setOnClickListener(this);

        // Defaults come last: wrap-content size, focus and outside-touch dismissal.
        applyDefaults();

    }
}
