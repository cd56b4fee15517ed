/*
 * A full-screen, transparent overlay with data and bet items. Tapping either item sends the view
 * to the listener and closes the overlay, and tapping elsewhere on the root also closes it. toggle
 * shows the overlay from the top of the parent's window, or closes it if it is open.
 */
package app.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class VideoLiveDataPopup extends BasePopup {

    public VideoLiveDataPopup(OnMenuItemClickListener listener) {
        View view = AndroidUtils.inflate(R.layout.video_live_data, (ViewGroup) null);
        setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.listener = listener;
        bindClick(view, R.id.data);
        bindClick(view, R.id.bet);

        // Unlike applyDefaults, these settings make the window fill the parent instead of wrapping
        // its content.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void toggle(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.TOP, 0, 0);
        } else {
            dismiss();
        }
    }
}
