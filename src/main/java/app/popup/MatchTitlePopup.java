/*
 * Shows a drop-down menu of three sport choices with an arrow pointing up at the anchor view. The
 * constructor inflates the layout, keeps the arrow image in the inherited triangle field and
 * routes clicks on the three choices to this popup, which hands them to the stored listener.
 * showAnchored toggles the popup: a first call shows it and a later call while it is visible
 * dismisses it.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.ScreenUtils;

@SuppressLint("NewApi")
public class MatchTitlePopup extends ArrowPopup {

    public MatchTitlePopup(BasePopup.OnMenuItemClickListener listener) {
        View view = AndroidUtils.inflate(R.layout.match_title_popupwindow, (ViewGroup) null);

        setContentView(view);
        this.listener = listener;
        triangle = (ImageView) view.findViewById(R.id.iv_triangle);

        (view.findViewById(R.id.football)).setOnClickListener(this);
        (view.findViewById(R.id.basketball)).setOnClickListener(this);
        (view.findViewById(R.id.electronic)).setOnClickListener(this);

        applyDefaults();
    }

    @Override
    public void showAnchored(View anchor) {
        // Each call while the popup is visible closes it, so the same anchor tap opens and closes
        // the menu.
        if (!isShowing()) {
            final int match_parent = anchor.getWidth();
            Rect anchorRect = new Rect();
            anchor.getGlobalVisibleRect(anchorRect);
            // Measuring with no limits gives the content's natural width before it is shown, which
            // the arrow maths needs.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final int contentWidth = getContentView().getMeasuredWidth();
            showAtLocation(anchor, Gravity.TOP, 0, anchor.getBottom() + ScreenUtils.getStatusBarHeight());
            // The arrow's width is zero until it has been laid out, so the margin is set in a
            // posted task that runs after layout.
            triangle.post(new Runnable() {
                @Override
                public void run() {
                    // Place the arrow centered below the anchor once its width is known
                    triangleWidth = triangle.getWidth();
                    // Gravity.TOP centres the content across the screen, so this value is the gap
                    // from the anchor's right edge to the content's right edge. Example: short
                    // side 1080 and content 600 put the content's right edge at 840; an anchor
                    // ending at 640 gives 200.
                    float leftMargin = ScreenUtils.getScreenShortSide() / 2.0f +
                            contentWidth / 2.0f - anchorRect.right ;

                    android.widget.LinearLayout.LayoutParams triangleLP = (android.widget.LinearLayout.LayoutParams) triangle.getLayoutParams();

                    // Adding half of the anchor width minus the arrow width centres the arrow
                    // under the anchor. Example: anchor 200 and arrow 40 give 200 + 80 = 280, so
                    // the arrow spans 520–560 under an anchor spanning 440–640.
                    triangleLP.rightMargin = (int) (leftMargin + (match_parent - triangleWidth) / 2.0f);

                    triangle.setLayoutParams(triangleLP);
                }
            });
        } else {
            dismiss();
        }
    }
}
