/*
 * A full-screen, dimmed menu with dissolve and cancel items. Each item goes to the listener set
 * through setOnMenuItemClickListener and then closes the menu, and tapping anywhere else on the
 * dimmed root also closes it.
 */
package app.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class LiveRoomMemberMenu extends BasePopup {

    public LiveRoomMemberMenu() {
        View view = AndroidUtils.inflateView(R.layout.view_live_room_member_menu);
        setContentView(view);
        bindClick(view, R.id.tv_dissolve);
        bindClick(view, R.id.tv_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(AndroidUtils.getColor(R.color.half_transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public void showAtBottom(View parent) {
        // With MATCH_PARENT width and height, the menu covers the whole window of the parent it is
        // shown from.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
