/*
 * An arrow menu with two items, linear_item_all_match and linear_item_current_match. Either item
 * sends the tapped view to the listener and closes the menu; show the menu with showAnchored.
 */
package app.popup;

import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class SameOddsPopup extends ArrowPopup {

    public SameOddsPopup(OnMenuItemClickListener listener) {
        View view = AndroidUtils.inflateView(R.layout.match_detail_same_odds_popup);
        setContentView(view);

        this.listener = listener;
        triangle = (ImageView) view.findViewById(R.id.iv_triangle);

        view.findViewById(R.id.linear_item_all_match).setOnClickListener(this);
        view.findViewById(R.id.linear_item_current_match).setOnClickListener(this);

        applyDefaults();
    }
}
