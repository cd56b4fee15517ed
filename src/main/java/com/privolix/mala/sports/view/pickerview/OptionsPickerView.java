/*
 * Builds a bottom-sheet picker entirely in code: a header bar with two buttons and a title, above
 * a row of NumberPicker wheels. setPicker and setSelectOptions only store lists and indices in
 * fields, and bindWheels pushes those fields into the wheels, clamping the selections and writing
 * the clamped indices back. The wheels' change listeners keep option1 and option2 in step with
 * scrolling, and with linkage a change on the first wheel resets and rebinds the second. show
 * rebinds everything before attaching to the activity's decor view, so the setters may be called
 * in any order before it.
 */
package com.privolix.mala.sports.view.pickerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A bottom popup with up to two option wheels, a title and cancel/confirm buttons. Confirming
 * reports the selected indices to the OnOptionsSelectListener and closes the popup; cancelling or
 * touching outside only closes it. The dismiss listener (PopupWindow's) runs either way.
 * <p>
 * An item is shown by its getPickerViewText() when it has one, otherwise by toString().
 */
public class OptionsPickerView<T> extends PopupWindow {

    /**
     * Receives the confirmed indices; the third is whatever setSelectOptions last stored, since no
     * wheel changes it.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final TextView titleView;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;

    /**
     * Items for the first wheel; null or empty hides that wheel and suppresses the confirm
     * callback.
     */
    private List<T> options1Items;
    /**
     * One list per first-wheel item when linkage is on; without linkage only the list at index 0
     * is ever read.
     */
    private List<? extends List<T>> options2Items;
    private boolean linkage;
    private boolean cyclic;
    /**
     * Current selections: option1 and option2 are clamped to their lists on every bind, while
     * option3 is only stored and reported.
     */
    private int option1;
    private int option2;
    private int option3;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        // 44 dp converted to pixels, for example 132 px at density 3.0.
        int barHeight = (int) (44 * density);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        TextView cancel = createButton("取消", density);
        // Cancel only dismisses, so the select listener is never called from this button.
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView confirm = createButton("确定", density);
        confirm.setOnClickListener(v -> onConfirm());
        bar.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * density)));

        // Both wheels start hidden and become visible only when setValues gives them a non-empty
        // list, so a single-list picker shows one wheel.
        wheel1 = createWheel(wheels);
        wheel2 = createWheel(wheels);
        // With linkage the second wheel's list is swapped, so its selection is reset to 0 first;
        // otherwise an index of 4 from a five-item list would be clamped to 1 on a two-item list,
        // landing on an arbitrary item.
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            option1 = newVal;
            if (linkage) {
                option2 = 0;
                bindWheel2();
            }
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> option2 = newVal);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with outside touch enabled closes on the back key or on a touch
        // outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Uses the platform input-method animation, so the sheet slides in like a soft keyboard.
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    private TextView createButton(String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF1E88E5);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private NumberPicker createWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        // Keeps the wheel's inner text field from taking focus, so tapping a value cannot open the
        // keyboard for typing.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row equally between the visible wheels, and a GONE
        // wheel takes no space.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPicker(List<T> optionsItems) {
        // With a single list, options2Items stays null and the second wheel remains hidden.
        setPicker(optionsItems, null, false);
    }

    /**
     * With linkage the second wheel shows options2Items.get(first wheel's index); without it the
     * second wheel always shows options2Items.get(0).
     */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        bindWheels();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        // Rebinding applies the indices immediately and clamps them, so option1 10 on a three-item
        // list becomes 2 and -1 becomes 0.
        bindWheels();
    }

    /**
     * Whether the wheels wrap around from the last item to the first.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // setValues reapplies this flag on every rebind, so a new range keeps the chosen wrapping.
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    /**
     * Shows the picker at the bottom of the activity window the context belongs to.
     */
    public void show() {
        // A second call while the popup is open does nothing, so repeated taps cannot stack
        // popups.
        if (isShowing()) {
            return;
        }
        // The popup needs an activity window, so a context that neither is nor wraps an Activity,
        // or a finishing Activity, makes show a no-op.
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Rebinding here picks up list or selection changes made while the popup was closed.
        bindWheels();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void onConfirm() {
        // Without first-wheel items there is nothing to report, so confirm then only closes the
        // popup.
        if (optionsSelectListener != null && options1Items != null && !options1Items.isEmpty()) {
            optionsSelectListener.onOptionsSelect(option1, option2, option3);
        }
        dismiss();
    }

    private void bindWheels() {
        // The first wheel must be bound first, because bindWheel2 reads the clamped option1 to
        // choose the linked list.
        option1 = setValues(wheel1, options1Items, option1);
        bindWheel2();
    }

    private void bindWheel2() {
        List<T> items = null;
        if (options2Items != null && !options2Items.isEmpty()) {
            // An option1 outside options2Items leaves items null, which hides the second wheel.
            int index = linkage ? option1 : 0;
            if (index >= 0 && index < options2Items.size()) {
                items = options2Items.get(index);
            }
        }
        option2 = setValues(wheel2, items, option2);
    }

    /**
     * Fills a wheel and returns the selection clamped into the list. An empty list hides it.
     */
    private int setValues(NumberPicker wheel, List<T> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            // Returning 0 resets the stored selection while the wheel is hidden.
            return 0;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labelOf(items.get(i));
        }
        // The displayed values must never be shorter than the range, so they are cleared first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // For 3 labels the range becomes 0..2, matching the array indices.
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        // Clamps into 0..size-1; for example 7 with 3 labels gives 2, and -1 gives 0.
        int value = Math.max(0, Math.min(selected, labels.length - 1));
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setVisibility(View.VISIBLE);
        return value;
    }

    private static String labelOf(Object item) {
        if (item == null) {
            return "";
        }
        // CharSequence items are shown as they are. Other items are probed by reflection for a
        // public no-argument getPickerViewText, and any failure (no such method, or an exception
        // inside it) falls back to toString.
        if (!(item instanceof CharSequence)) {
            try {
                Method method = item.getClass().getMethod("getPickerViewText");
                Object text = method.invoke(item);
                return text == null ? "" : text.toString();
            } catch (Exception ignored) {
                // no picker text: fall back to toString
            }
        }
        return item.toString();
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; reaching a context that is not
        // a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
