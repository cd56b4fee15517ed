/*
 * Runs the app once as a command rather than as a check. It resets and starts the backend, builds
 * the launch intent from system properties, opens it, and applies each click in turn, letting
 * settle follow any activities started. Between steps the screen runs for start.step real
 * milliseconds with the app's clock moving 50 ms per turn, so time passes about as on a device. At
 * the end it prints the front activity, any dialog's texts and the activity's texts, and renders
 * the screen, with the dialog or popup drawn over it, into a PNG.
 */
package com.privolix.mala.sports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): starts the backend stand-in, points ApiConfig at it and runs the app under
 * Robolectric from its launcher activity (or the activity named by -Dstart.activity, with -Dstart.extras
 * "key=value,..."; true/false give a boolean extra, [day/weekday/matches;...] a day list,
 * bundle/key=value a string in a Bundle extra), following the activities it starts. -Dstart.clicks "name,..." clicks, in turn, the view with
 * that id name or text in the window in front ("name=text" types the text into that view, "page:PAGER=N" turns a pager,
 * "back" presses the back key), each then run for -Dstart.step ms on the app's clock (6000); -Dstart.firstRun=false
 * starts a user past the first run. Prints the texts on screen and writes start.png (-Dstart.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    /**
     * Read once when the class loads. A property that is not a number falls back to 6000.
     */
    static final long STEP_MILLIS = Long.getLong("start.step", 6000);

    @Test
    public void start() throws Exception {
        Screens.startBackend();
        // 50 matches the 50 ms sleep in each settle turn, so the app's clock keeps roughly in step
        // with the real one.
        Screens.tickMillis = 50;
        // Only the exact text false skips the first run. The home pop-up ad is then left unseen,
        // so it still shows.
        if ("false".equals(System.getProperty("start.firstRun"))) {
            Screens.pastFirstRun(true);
        }
        String name = System.getProperty("start.activity", "");
        // An empty name gives the splash. A name without a dot is taken under the app's package.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name.isEmpty()
                ? "com.privolix.mala.sports.app.activity.SplashActivity"
                : name.contains(".") ? name : "com.privolix.mala.sports." + name);
        // Only the default launch carries the main action and launcher category.
        if (name.isEmpty()) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // The property is split on commas, so no value may contain one. An empty property yields
        // one empty pair, which matches no branch below and is skipped.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            String value = eq > 0 ? pair.substring(eq + 1) : "";
            // true and false become booleans before any other rule applies, so a string extra with
            // either text cannot be given.
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value)); // a flag (e.g. is_play=true)
            } else if (value.startsWith("[") && value.endsWith("]")) {
                // a list of days, as the day menu (MatchDateMenuActivity) reads date_list: [day/weekday/matches;...]
                java.util.ArrayList<com.privolix.mala.sports.score.match.model.entity.MatchDateEntity.MatchDate> days =
                        new java.util.ArrayList<>();
                // Each item gives day/weekday/matches. Appending // before splitting with limit -1
                // fills missing fields with empty strings: d1 becomes d1//, which splits into d1,
                // empty, empty.
                for (String item : value.substring(1, value.length() - 1).split(";")) {
                    String[] f = (item + "//").split("/", -1);
                    com.privolix.mala.sports.score.match.model.entity.MatchDateEntity.MatchDate day =
                            new com.privolix.mala.sports.score.match.model.entity.MatchDateEntity.MatchDate();
                    day.day = f[0];
                    day.week = f[1];
                    day.num = f[2];
                    days.add(day);
                }
                intent.putParcelableArrayListExtra(pair.substring(0, eq), days);
            } else if (eq > 0 && pair.substring(0, eq).contains("/")) {
                // "bundle/key=value" puts a string into the Bundle extra "bundle" (e.g. the fragment host's key_params)
                String[] names = pair.substring(0, eq).split("/", 2);
                android.os.Bundle bundle = intent.getBundleExtra(names[0]);
                bundle = bundle != null ? bundle : new android.os.Bundle();
                bundle.putString(names[1], value);
                intent.putExtra(names[0], bundle);
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), value);
            }
        }
        Activity front = Screens.open(intent, STEP_MILLIS);
        // Each click is tried on the front window of the current front activity. The settle after
        // it may move front to a newly started or uncovered activity.
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            if (!click.trim().isEmpty()) {
                boolean done = Screens.click(front, click.trim());
                // A click on something not on screen is reported, not fatal, and the run still
                // settles.
                System.out.println(">> " + click + (done ? "" : " (not on screen)"));
                front = Screens.settle(front, STEP_MILLIS);
            }
        }
        System.out.println("== " + front.getClass().getName());
        View window = Screens.front(front);
        // window differs from the decor view only while a popup or dialog shows.
        if (window != front.getWindow().getDecorView()) {
            System.out.println("== dialog: " + String.join(" | ", Screens.texts(window)));
        }
        for (String text : Screens.texts(front.getWindow().getDecorView())) {
            System.out.println(text);
        }
        writePng(front.getWindow().getDecorView(), window.getRootView(), System.getProperty("start.png", "start.png"));
    }

    static void writePng(View decor, View over, String path) throws Exception {
        // The decor view is measured and laid out to the full display size by hand, because
        // nothing here has drawn it.
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (over != decor) { // a dialog or popup in front, dimmed below, placed as its window's gravity says and
            // shifted (not clipped) inside the screen, as a device's window manager does
            android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) over.getLayoutParams();
            // Only centred and bottom gravity are placed; any other gravity uses the window's x
            // and y as given. For example, a 300 px wide centred dialog on the 720 px screen
            // starts at x 210.
            int horizontal = at.gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = at.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            canvas.drawColor(0x66000000);
            float x = horizontal == android.view.Gravity.CENTER_HORIZONTAL ? (width - over.getWidth()) / 2f : at.x;
            float y = vertical == android.view.Gravity.CENTER_VERTICAL ? (height - over.getHeight()) / 2f
                    : vertical == android.view.Gravity.BOTTOM ? height - over.getHeight() : at.y;
            // Clamped to the screen: a window 300 wide placed at x 600 is drawn at x 420, that is
            // 720 minus 300.
            canvas.translate(Math.max(0, Math.min(x, width - over.getWidth())), Math.max(0, Math.min(y, height - over.getHeight())));
            over.draw(canvas);
        }
        // PNG is lossless, so the quality value 100 has no effect.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + path);
    }
}
