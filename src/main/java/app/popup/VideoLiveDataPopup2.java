/*
 * Covers the whole screen with a transparent, focusable overlay that offers two actions, data and
 * bet. A tap on the overlay's root view dismisses it. The two action ids are wired through
 * bindClick with the stored listener. showAtTop shows the overlay or, if it is already visible,
 * dismisses it.
 */
package app.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class VideoLiveDataPopup2 extends BasePopup {

    public VideoLiveDataPopup2(final BasePopup.OnMenuItemClickListener listener) {
        View view = AndroidUtils.inflate(R.layout.video_live_data, (ViewGroup) null);
        setContentView(view);
        // The root view fills the screen, so a tap that lands outside the two action views closes
        // the overlay.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.listener = listener;

        bindClick(view, R.id.data);
        bindClick(view, R.id.bet);

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showAtTop(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.TOP, 0, 0);
        } else {
            dismiss();
        }
    }
}
