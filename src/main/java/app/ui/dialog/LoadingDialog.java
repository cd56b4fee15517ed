/*
 * Builds its whole view in code: a padded FrameLayout with a rounded translucent black background
 * holding an indeterminate ProgressBar, set as the dialog's content.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small spinner in a dark rounded box in the middle of the screen, shown while a page loads.
 * With dim the screen behind it is darkened; without it the page stays as it is.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity, boolean dim) {
        super(activity);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The sizes below are dp values turned into pixels. At density 2 the corners are 16 px,
        // the padding 36 px and the spinner 72 px square.
        float density = activity.getResources().getDisplayMetrics().density;

        FrameLayout box = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xB3 gives black at about 70% opacity.
        background.setColor(0xB3000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        int padding = (int) (18 * density);
        box.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new FrameLayout.LayoutParams((int) (36 * density), (int) (36 * density), Gravity.CENTER));
        setContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if (window != null) {
            // A transparent window background hides the default dialog frame, so only the rounded
            // box shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            if (dim) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.4f);
            } else {
                // Clearing the flag and setting the amount to 0 undoes any dimming the dialog
                // theme applies by default.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0f);
            }
        }
    }
}
