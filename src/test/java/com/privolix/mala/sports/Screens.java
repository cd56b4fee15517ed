/*
 * Drives the app under Robolectric as a user would, and is shared by the start command and the
 * tests. startBackend resets static state and the local backend and must run before anything else.
 * open builds an activity, then settle runs the main looper in real time and follows each activity
 * the app starts: the covered one is paused onto BACK, and back returns to it when the front
 * finishes. CONTROLLERS and BACK are static and carry over between calls. front, find, texts and
 * click read from and act on whichever window is in front, and drain lets pending HTTP calls
 * finish after a test.
 */
package com.privolix.mala.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the start command and the tests share: the backend stand-in, the permissions a user grants, and a screen
 * in front that is run, read and clicked as a person would.
 */
public final class Screens {

    /**
     * Holds the toast count seen at the end of the last settle, so each settle prints a toast only
     * when one appeared during it.
     */
    private static int toastsShown;
    /**
     * Maps every activity built here to its controller, so its lifecycle can be driven later. An
     * activity built elsewhere is never in here, so it is never paused or brought back.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<Activity>> CONTROLLERS = new java.util.HashMap<>();
    /**
     * Holds the activities covered by a newer one, with the most recent on top. back pops from
     * here when the front finishes.
     */
    private static final java.util.Deque<Activity> BACK = new java.util.ArrayDeque<>();
    /** How far the app's clock runs in each 50 ms turn of settle (StartApp: 50, with the real clock). */
    static long tickMillis = 500;

    private Screens() {
    }

    /**
     * Starts the backend stand-in (once) with its data as shipped, points ApiConfig at it, grants what the app asks
     * for, and drops what the last test's app left in static fields (preferences, session, open activities).
     */
    public static void startBackend() throws Exception {
        // Static state is cleared before the backend starts: preferences, the session singleton
        // and its user. Otherwise an instance left from the last test's Application would be
        // reused.
        backend.Store.reset();
        app.news.prefs.AppPreferences.prefsInstance = null;
        com.privolix.mala.sports.mine.user.model.custom.UserSession.mInstance = null;
        com.privolix.mala.sports.mine.user.model.custom.UserSession.curLoginUser = null;
        // The open-activity list is private and static, hence the reflection. Clearing it keeps
        // the new application from seeing the last test's activities.
        java.lang.reflect.Field open = MainApplication.class.getDeclaredField("activities");
        open.setAccessible(true);
        ((List<?>) open.get(null)).clear();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // the last test's screens are gone: none of them hears this test's events
        // The backend's address is written into ApiConfig, so every request the app builds goes to
        // it.
        backend.Backend.pointApiConfig(backend.Backend.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted, so no screen stops at a permission
        // prompt. asked is null when the manifest requests none.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        // The splash is marked as the top activity before anything opens, so toasts shown during
        // start-up are not dropped.
        onTop(new android.content.ComponentName(app, com.privolix.mala.sports.app.activity.SplashActivity.class));
    }

    /** The app's task is in front with that activity on top (AndroidUtils shows toasts only then). */
    private static void onTop(android.content.ComponentName top) {
        // Replaces the whole task list with one task each time, so only the latest top activity
        // counts.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    /** Opens an activity as the system would from the intent, and runs it for the given time. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent, long millis) throws Exception {
        // The class comes from the intent's component, so an intent without an explicit component
        // fails here with a NullPointerException.
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        onTop(intent.getComponent());
        // setup runs create, start, post-create, resume and visible, so the screen is laid out
        // before settle runs it.
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return settle(controller.get(), millis);
    }

    public static Activity open(Class<? extends Activity> cls, long millis) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls), millis);
    }

    /**
     * Runs the main looper for the given time while the backend answers, following each activity that gets
     * started; returns the activity in front.
     */
    @SuppressWarnings("unchecked")
    public static Activity settle(Activity front, long millis) throws InterruptedException {
        // The deadline is on the real clock. The loop turns until millis real milliseconds have
        // passed, and each newly started activity pushes the deadline out so it gets its own full
        // time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs what is already due without moving the app's clock, so answers posted from
            // HTTP threads are delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity pops the newest start on each call. Collecting with addFirst
            // restores start order: if A then B were started, they come out as B, A and are
            // followed as A, B.
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            for (Intent one; (one = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.addFirst(one); // the latest comes out first: follow them in the order they were started
            }
            for (Intent next : started) {
                // Implicit intents have no component and are not followed.
                if (next.getComponent() != null) {
                    try {
                        Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(cls, next);
                        // the one it covers waits below it (one that finishes is gone)
                        if (CONTROLLERS.containsKey(front) && !front.isFinishing()) {
                            CONTROLLERS.get(front).pause().stop();
                            BACK.push(front);
                        }
                        onTop(next.getComponent());
                        // front moves to each new activity in turn. When two are started in one
                        // turn, the second covers the first, which is paused onto BACK.
                        front = controller.setup().get();
                        CONTROLLERS.put(front, controller);
                        System.out.println(">> started " + cls.getName());
                        // max keeps the later deadline, so a new start never shortens the run.
                        end = Math.max(end, System.currentTimeMillis() + millis);
                    } catch (ClassNotFoundException e) {
                        // An activity class the build lacks is reported and skipped, and front
                        // stays where it was.
                        System.out.println(">> not in the build: " + next.getComponent().getClassName());
                    }
                }
            }
            // Only one level is unwound per turn: if the uncovered activity is also finishing, the
            // next turn pops again. With BACK empty, a finishing front is returned as it is.
            if (front.isFinishing() && !BACK.isEmpty()) {
                front = back(front);
            }
            // idleFor advances the app's clock by tickMillis and runs what falls due, so timers
            // and delayed posts fire. The 50 ms sleep below gives the backend's and the HTTP
            // client's threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tickMillis));
            // view animations advance only when drawn, which never happens here: run a showing popup's
            // animations to their time, so one that closes it at its end (an exit animation) does
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing() && popup.getContentView() != null) {
                runAnimations(popup.getContentView());
            }
            Thread.sleep(50);
        }
        // Only the latest toast is printed, even if several appeared during this settle.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (toasts > toastsShown) {
            System.out.println(">> toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        toastsShown = toasts;
        return front;
    }

    /** The activity below a finished one comes back in front and gets its result, as on a device. */
    private static Activity back(Activity finished) {
        // BACK is non-empty here because settle checks that before calling.
        Activity below = BACK.pop();
        onTop(below.getComponentName());
        org.robolectric.shadows.ShadowActivity done = shadowOf(finished);
        try {
            // The result goes to the activity below, addressed by the finished activity's own
            // intent. When that intent was not started for a result, the shadow throws and the
            // throw is ignored.
            shadowOf(below).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        } catch (RuntimeException notForResult) {
            // it was not started for a result
        }
        // The finished controller is removed from CONTROLLERS as it is destroyed, so nothing
        // drives it again.
        CONTROLLERS.get(below).restart().resume();
        CONTROLLERS.remove(finished).pause().stop().destroy();
        System.out.println(">> back to " + below.getClass().getName());
        return below;
    }

    /**
     * Waits (at most 5 s) for the requests still under way and delivers their answers, so that none reaches the
     * next test's fresh application. Tests call it in @After.
     */
    public static void drain() throws InterruptedException {
        // Reads the dispatcher of the app's shared HTTP client. A call counts while it is queued
        // or running.
        okhttp3.Dispatcher calls = app.net.http.HttpClient.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        // Gives up after 5 s of real time even if calls remain. The final idle then delivers
        // whatever the last finished call posted.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the screen (at most millis) until the window in front shows the text; returns what it shows. */
    public static List<String> waitForText(Activity activity, String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The front window is read once before running, so text already shown returns at once.
        // Each retry settles 300 ms and reads again. Only the given activity's windows are
        // searched, even if settle moved to another activity.
        List<String> shown = texts(front(activity));
        while (shown.stream().noneMatch(t -> t.contains(text)) && System.currentTimeMillis() < end) {
            settle(activity, 300);
            shown = texts(front(activity));
        }
        return shown;
    }

    /** The window in front: a showing popup window or dialog, else the activity. */
    public static View front(Activity activity) {
        // A popup counts only while it shows and its context leads to this activity, or to no
        // activity at all. Dialogs are checked next without any owner test, so a showing dialog
        // wins over the activity's own window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && ownedBy(popup.getContentView().getContext(), activity)) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    /**
     * Steps each view's own animation, depth first, at the current animation time. Ended
     * animations are left alone.
     */
    private static void runAnimations(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(),
                    new android.view.animation.Transformation());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                runAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A popup left showing by an activity below (its exit animation never ran) is not in front. */
    private static boolean ownedBy(android.content.Context context, Activity activity) {
        // Unwraps ContextWrapper layers, such as a themed wrapper, down to the first Activity or a
        // plain context. A context with no activity beneath counts as owned, so a popup on the
        // application context is treated as in front.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == activity;
    }

    /** The visible view with that id name or text, or null. */
    public static View find(View view, String key) {
        // An invisible or gone view hides its whole subtree. Parents need no check because the
        // search descends from the root.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view is tested by id name, then by text, before its children, so the first match in
        // depth-first order wins. For example, a row whose id name equals the key is returned even
        // if a child's text also equals it.
        if (view.getId() != View.NO_ID) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(key)) {
                    return view;
                }
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        // contentEquals compares the whole text, so part of a text never matches.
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

    /**
     * Clicks the view with that id name or text in the window in front, or with "name=text" types the text into
     * that view, "page:PAGER=N" turns that pager to page N, "scroll:LIST=N" brings row N of that list on screen,
     * "back" presses the back key; false when it is not on screen.
     */
    public static boolean click(Activity activity, String key) {
        if (key.startsWith("open:")) {
            // "open:CLASS?k=v&k2=v2" starts that activity (with string extras) from the one in front
            String[] parts = key.substring(5).split("[?&]");
            Intent intent = new Intent().setClassName(activity, parts[0].contains(".") ? parts[0]
                    : "com.privolix.mala.sports." + parts[0]);
            for (int i = 1; i < parts.length; i++) {
                int at = parts[i].indexOf('=');
                if (at > 0) {
                    intent.putExtra(parts[i].substring(0, at), parts[i].substring(at + 1));
                }
            }
            activity.startActivity(intent);
            return true;
        }
        if (key.equals("back")) { // the back key, to the window in front
            View window = front(activity).getRootView();
            // The non-short-circuit | sends the up event even when the down event is not handled.
            // The result is true if either event was handled.
            return window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
                    | window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        // eq is the first =, so in name=text the text may itself contain =. For page: and scroll:
        // keys, the part after it is the number.
        int eq = key.indexOf('=');
        boolean page = key.startsWith("page:"); // "page:PAGER=N" turns that pager to page N
        boolean scroll = key.startsWith("scroll:"); // "scroll:LIST=N" brings row N (a flat position) of that list on screen
        // The list id is looked up by name in the app's package. An unknown name gives 0, which no
        // resource id equals.
        int listId = scroll ? activity.getResources().getIdentifier(key.substring(7, eq), "id", activity.getPackageName()) : 0;
        View target = scroll // the list on screen, not one of that id on a pager's page beside it; a pager's turn
                ? front(activity).findViewByPredicate(v -> { // is a scroll that only a draw runs: run it first
                    v.computeScroll();
                    return v.getId() == listId && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
                })
                : find(front(activity), eq > 0 ? key.substring(page ? 5 : 0, eq) : key);
        if (target == null) {
            return false;
        }
        // A target that is not a pager fails the cast with ClassCastException, and a number that
        // is not an int fails the parse.
        if (page) {
            ((android.support.v4.view.ViewPager) target).setCurrentItem(Integer.parseInt(key.substring(eq + 1)));
            return true;
        }
        if (scroll) {
            // An AdapterView such as a ListView or GridView selects the flat position. Any other
            // target is cast to a RecyclerView.
            if (target instanceof AdapterView) {
                ((AdapterView<?>) target).setSelection(Integer.parseInt(key.substring(eq + 1)));
            } else {
                ((android.support.v7.widget.RecyclerView) target).scrollToPosition(Integer.parseInt(key.substring(eq + 1)));
            }
            return true;
        }
        if (eq > 0) {
            // "@sms:PHONE" types the SMS code the backend stand-in issued to PHONE, "@captcha" the photo code
            String text = key.substring(eq + 1);
            ((TextView) target).setText(text.startsWith("@sms:") ? backend.Backend.smsCode(text.substring(5))
                    : text.equals("@captcha") ? backend.Backend.captchaCode() : text);
            return true;
        }
        // a row of a list is clicked through its list, as a touch would
        for (View row = target; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView && !target.hasOnClickListeners()
                    && !(target instanceof android.widget.CompoundButton)) { // a radio or check box in a row takes the tap itself
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                return list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        // else a tap on a view that takes no clicks goes to the parent that does (a RecyclerView item)
        View taker = target;
        // Climbs to the nearest ancestor with a click listener, ending at the root if none has
        // one. The target itself is clicked when it has a listener, is a compound button, or no
        // ancestor listens; otherwise the listening ancestor is clicked. The result is true
        // whenever a target was found.
        while (!taker.hasOnClickListeners() && taker.getParent() instanceof View) {
            taker = (View) taker.getParent();
        }
        (target.hasOnClickListeners() || target instanceof android.widget.CompoundButton || !taker.hasOnClickListeners()
                ? target : taker).performClick();
        return true;
    }

    /** The texts on screen, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden subtrees and empty texts are skipped. The order is depth first in child order,
        // which follows the layout tree rather than the position on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * A user past the first run: consent given, guide seen, this version known, and the data set's home pop-up ad
     * (a8) seen as often as it shows (twice), unless adUnseen.
     */
    public static void pastFirstRun(boolean adUnseen) {
        // Writes the preferences the launch checks, so the splash goes past consent and the guide.
        // Storing the running version code also keeps the newer-version guide away.
        app.news.prefs.AppPreferences.setAppPrivacyPolicyAgree(true);
        app.news.prefs.AppPreferences.setFirstRun(false);
        app.news.prefs.AppPreferences.setAppVer(app.util.AppInfoUtils.getVersionCode());
        // A count of 2 marks ad a8 as shown its full number of times; 0 leaves it due.
        app.news.prefs.AppPreferences.setHomeAdsPopup("a8", adUnseen ? 0 : 2);
    }

    public static void pastFirstRun() {
        pastFirstRun(false);
    }

    /** Signs in the data set's user with that phone, as a finished SMS login leaves the app. */
    public static backend.Store.User logIn(String mobile) {
        // byMobile must find a user in the data set, or u.uid throws a NullPointerException. The
        // value Store.login returns is set as the user's JH before UserSession.loginIn stores the
        // user.
        backend.Store.User u = backend.Store.get().byMobile(mobile);
        com.privolix.mala.sports.mine.user.model.entity.User user = new com.privolix.mala.sports.mine.user.model.entity.User();
        user.setUid(u.uid);
        user.setNickname(u.nickname);
        user.setMobile(u.mobile);
        user.setJH(backend.Store.get().login(u));
        com.privolix.mala.sports.mine.user.model.custom.UserSession.loginIn(user);
        return u;
    }

    /** The texts of the window in front, as one string for messages. */
    public static String textsInFront(Activity activity) {
        return texts(front(activity)).toString();
    }

    /** Clicks (it must be on screen) and runs the screen a short while; returns the one in front. */
    public static Activity tap(Activity activity, String key) throws InterruptedException {
        // The failure message lists what the front window shows, so a missing key shows what was
        // there instead. The settle that follows runs 1500 ms of real time.
        org.junit.Assert.assertTrue(key + " in " + textsInFront(activity), click(activity, key));
        return settle(activity, 1500);
    }

    /** Opens a fragment in the app's fragment host, as the app's own links do. */
    public static Activity openFragment(Class<?> fragment, String title) throws Exception {
        // The host gets the fragment's class name under key_name and the title under key_title.
        return open(new Intent(RuntimeEnvironment.getApplication(),
                com.privolix.mala.sports.app.activity.FragmentContainerActivity.class)
                .putExtra("key_name", fragment.getName()).putExtra("key_title", title), 1500);
    }

    /** The class of the next activity the app started, or null. */
    public static String nextStarted() {
        // Pops the next recorded start, so each call consumes one. Intents that settle has already
        // followed are no longer queued, and an intent without a component throws here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
