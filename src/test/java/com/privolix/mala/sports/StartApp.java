package com.privolix.mala.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the backend stand-in, points ApiConfig at it and runs the app under
 * Robolectric from its launcher activity (or the activity named by -Dstart.activity, with -Dstart.extras
 * "key=value,..."), following the activities it starts. -Dstart.clicks "name,..." clicks, in turn, the view with
 * that id name or text on the screen in front. Prints the texts on screen and writes start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    static final long STEP_MILLIS = 6000;
    static int toastsShown;

    @Test
    public void start() throws Exception {
        backend.Backend.pointApiConfig(backend.Backend.start(0));
        // the user grants what the app asks for
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        String name = System.getProperty("start.activity", "");
        Class<?> cls = Class.forName(name.isEmpty() ? "com.privolix.mala.sports.app.activity.SplashActivity"
                : name.contains(".") ? name : "com.privolix.mala.sports." + name);
        // the app's task is in front (AndroidUtils shows toasts only then)
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(app, cls);
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (name.isEmpty()) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Activity front = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
        front = settle(front);
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            View root = frontWindow(front);
            int eq = click.indexOf('=');
            if (eq > 0) {
                // "idName=text" types text into that view (an EditText) instead of clicking;
                // text "@sms:PHONE" is the SMS code the backend stand-in issued to PHONE
                View field = find(root, click.substring(0, eq).trim());
                String text = click.substring(eq + 1);
                if (text.startsWith("@sms:")) {
                    text = String.valueOf(backend.Backend.smsCode(text.substring(5)));
                }
                System.out.println(">> type " + click + (field == null ? " (not on screen)" : ""));
                if (field instanceof TextView) {
                    ((TextView) field).setText(text);
                    front = settle(front);
                }
                continue;
            }
            View target = find(root, click.trim());
            System.out.println(">> click " + click + (target == null ? " (not on screen)" : ""));
            if (target != null) {
                target.performClick();
                front = settle(front);
            }
        }
        View root = frontWindow(front);
        System.out.println("== " + front.getClass().getName()
                + (root == front.getWindow().getDecorView() ? "" : " (a dialog in front)"));
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println(text);
        }
        writePng(front.getWindow().getDecorView(), System.getProperty("start.png", "start.png"));
    }

    /** Runs the main looper while the backend answers, following each activity that gets started. */
    static Activity settle(Activity front) throws InterruptedException {
        long end = System.currentTimeMillis() + STEP_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<Activity> nextClass = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                    ActivityController<Activity> controller = Robolectric.buildActivity(nextClass, next);
                    front = controller.setup().get();
                    System.out.println(">> started " + nextClass.getName());
                    end = System.currentTimeMillis() + STEP_MILLIS;
                } catch (ClassNotFoundException e) {
                    System.out.println(">> not in the build: " + next.getComponent().getClassName());
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(50);
        }
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (toasts > toastsShown) {
            System.out.println(">> toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        toastsShown = toasts;
        return front;
    }

    static View frontWindow(Activity front) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return front.getWindow().getDecorView();
    }

    static View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(key)) {
                    return view;
                }
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    static void writePng(View decor, String path) throws Exception {
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + path);
    }
}
