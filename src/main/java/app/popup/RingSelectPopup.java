/*
 * Shows a popup list of ring names with a check mark on one row and reports the row the user
 * picks. The constructor finds the starting row and builds a flag array that it shares with the
 * adapter, so the adapter redraws from the same array the click handler changes. A click reports
 * the group index, the text and the position to the listener and then closes the popup. showTopEnd
 * toggles the popup next to its anchor.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.ListViewAdaptWidth;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class RingSelectPopup extends PopupWindow {

    public static final int NONE = 0;
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;

    public int groupIndex;
    public RingSelectListener listener;
    /**
     * This array is the same one the adapter reads. When items is not empty, only the entry at
     * selectedIndex is true.
     */
    public boolean[] selected;
    public int selectedIndex;
    public int screenWidth;

    public RingSelectPopup(Context context, int index, String[] items, String selected, RingSelectListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_ring_popupwindow, null);

        this.groupIndex = index;
        this.listener = listener;

        final int n = items.length;
        this.selected = new boolean[n];

        // The check mark falls back to row 0 when selected is null, empty or not among the items.
        // When a name appears more than once, the first match wins.
        int selectedIndex = 0;
        if (!TextUtils.isEmpty(selected)) {
            for (int i = 0; i < n; i++) {
                if (selected.equals(items[i])) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        this.selectedIndex = selectedIndex;

        for (int i = 0; i < n; i++) {
            this.selected[i] = (i == selectedIndex);
        }

        setContentView(view);

        // The list is cast to ListViewAdaptWidth, so the layout must declare that view type under
        // this id.
        ListView listView = (ListViewAdaptWidth) view.findViewById(R.id.set_ring_list);
        RingAdapter adapter = new RingAdapter(Arrays.asList(items), this.selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Clearing the old flag before setting the new one keeps a single check mark. Tapping
            // the row that is already checked changes no flags, but the listener is still called.
            if (this.selectedIndex != position) {
                this.selected[this.selectedIndex] = false;
                this.selectedIndex = position;
                this.selected[this.selectedIndex] = true;
            }
            adapter.notifyDataSetChanged();
            if (this.listener != null) {
                this.listener.onItemSelected(this.groupIndex, items[position], position);
            }
            dismiss();
        });

        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public void showTopEnd(View anchor) {
        if (!isShowing()) {
            // The screen width is read once, on the first show, and is reused after that.
            if (screenWidth <= 0) {
                screenWidth = ScreenUtils.getScreenWidth();
            }
            final int w = anchor.getWidth();
            final int h = anchor.getHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // With Gravity.RIGHT the x offset is counted from the screen's right edge, so this
            // lines up the popup's right edge with the anchor's right edge. Example: screen 1080
            // and an anchor at x 900 that is 120 wide give an offset of 60. The top of the popup
            // sits at the anchor's vertical middle.
            showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, screenWidth - (location[0] + w), location[1] + h / 2);
        } else {
            dismiss();
        }
    }

    public static class RingAdapter extends SingleLayoutListAdapter<String> {

        public boolean[] selected;

        public RingAdapter(List<String> list, boolean[] selected) {
            super(list);
            this.selected = selected;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ring_text;
        }

        @Override
        public void bindItem(int position, View view, String item) {
            ViewBinder.setTextString(view, R.id.tv_ring, item);
            ViewBinder.setVisibility(view, R.id.ic_is_select, selected[position] ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public interface RingSelectListener {
        void onItemSelected(int index, String value, int offset);
    }
}
