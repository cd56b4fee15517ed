/*
 * Static helpers shared across the app for toasts, resource lookup, view and list-scroll
 * animation, keyboard and clipboard handling, launcher shortcuts, foreground detection and MD5
 * keys. Most helpers get the application-wide Context through getContext, so they work with
 * application resources and system services rather than an Activity's. Every toast goes through
 * showToastInternal. It drops empty text, calls made off the main thread and calls made while
 * isAppOnTop is false, then reuses one of two lazily built Toast instances held in static fields.
 * Click throttling keeps its state in the static lastClickTime, which every caller shares.
 * createShortcutOnce checks AppPreferences, so once one pass completes without throwing, later
 * calls do nothing.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.privolix.mala.sports.MainApplication;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;

import app.news.prefs.AppPreferences;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AndroidUtils {
    /**
     * Handler bound to the main looper, so runnables posted to it run on the UI thread no matter
     * which thread posts them; getHandler hands out this single instance.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Time in ms of the last call accepted by isWithinInterval; it starts at 0, so the first call
     * sees a huge elapsed time and is accepted.
     */
    public static long lastClickTime;
    public static final long CLICK_INTERVAL = 500L;
    /**
     * Built lazily by showToastWithDuration and then reused, so a new message replaces the text of
     * the existing toast instead of creating another instance.
     */
    public static Toast toast = null;
    /**
     * Same lazy single instance for showRedToast.
     */
    public static Toast redToast = null;

    /**
     * Returns the MainApplication singleton, so views inflated through it get the application
     * theme rather than an Activity's.
     */
    public static Context getContext() {
        return MainApplication.getInstance();
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Short toast in the normal style; nothing is shown for empty text, off the main thread, or
     * when isAppOnTop is false.
     */
    public static void showToast(CharSequence msg) {
        showToastInternal(msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * Same as showToastOrDefault; if both texts are empty nothing is shown.
     */
    public static void showToastOrDefaultSimple(CharSequence msg, CharSequence defaultMsg) {
        showToastOrDefault(msg, defaultMsg);
    }

    /**
     * Layout, gravity and duration are applied only when the shared redToast is first built; later
     * calls change just the text, so a different duration passed later has no effect. The toast
     * sits at the top, offset by 200 sp converted to pixels.
     */
    public static void showRedToast(CharSequence msg, int duration) {
        if (redToast == null) {
            redToast = new Toast(getContext());
            redToast.setView(inflateView(R.layout.app_toast_red));
            redToast.setGravity(Gravity.TOP, 0, ScreenUtils.spToPxRounded(200));
            redToast.setDuration(duration);
            redToast.setText(msg);
        }

        redToast.setText(msg);
        redToast.show();
    }

    /**
     * Same pattern as showRedToast with the app_toast layout and a 36 sp top offset; the duration
     * is likewise fixed when the toast is first created.
     */
    public static void showToastWithDuration(CharSequence msg, int duration) {
        if (toast == null) {
            toast = new Toast(getContext());
            toast.setView(inflateView(R.layout.app_toast));
            toast.setGravity(Gravity.TOP, 0, ScreenUtils.spToPxRounded(36));
            toast.setDuration(duration);
            toast.setText(msg);
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * Resolves the fallback string resource up front, even when msg is non-empty and the fallback
     * goes unused.
     */
    public static void showToastWithFallbackResId(CharSequence msg, int defaultMsgId) {
        showToastOrDefault(msg, getString(defaultMsgId));
    }


    /**
     * Falls back to defaultMsg for null or empty msg; the fallback is not checked again here, so
     * an empty default ends in showToast showing nothing.
     */
    public static void showToastOrDefault(CharSequence msg, CharSequence defaultMsg) {
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }

        showToast(msg);
    }

    /**
     * Shows a toast only when the app is visible and the call comes from the main thread.
     * The normal style uses the default toast layout, otherwise the red one is used.
     */
    public static void showToastInternal(CharSequence msg, int duration, boolean normalStyle) {
        // The checks run cheapest first: empty text returns before the system-service queries in
        // isAppOnTop, and the thread check keeps Toast creation and show on the main looper.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (!AndroidUtils.isAppOnTop()) {
            return;
        }

        if (!isMainThread()) {
            return;
        }

        if (normalStyle) {
            showToastWithDuration(msg, duration);
        } else {
            showRedToast(msg, duration);
        }
    }

    /**
     * msgId must name a string resource; getString throws Resources.NotFoundException for an
     * unknown id.
     */
    public static void showToastResource(int msgId) {
        String msg = getString(msgId);
        showToast(msg);
    }

    /**
     * Plain alias of showToastWithFallbackResId.
     */
    public static void showToastById(CharSequence msg, int defaultMsgId) {
        showToastWithFallbackResId(msg, defaultMsgId);
    }

    /**
     * Red style, short duration, with the same filters as showToast.
     */
    public static void showErrorToast(CharSequence msg) {
        showToastInternal(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * Error-style counterpart of showToastOrDefault; an empty fallback shows nothing.
     */
    public static void showErrorToastOrDefault(CharSequence msg, CharSequence defaultMsg) {
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }

        showErrorToast(msg);
    }

    /**
     * Error-style counterpart of showToastWithFallbackResId; the fallback string is resolved up
     * front.
     */
    public static void showErrorToast(CharSequence msg, int defaultMsgId) {
        showErrorToastOrDefault(msg, getString(defaultMsgId));
    }

    public static void showErrorToastResource(int defaultMsgId) {
        String msg = getString(defaultMsgId);
        showErrorToast(msg);
    }

    /**
     * Inflates with no parent, so layout params declared on the XML root are not applied and the
     * view comes back unattached.
     */
    public static View inflateView(int layoutResId) {
        return inflate(layoutResId, (ViewGroup)null);
    }

    public static View inflate(int layoutResId, ViewGroup viewGroup) {
        // Resource id 0 yields null. With a non-null parent the inflated view is attached to it,
        // and the parent, not the new view, is returned.
        return layoutResId == 0 ? null : getLayoutInflater().inflate(layoutResId, viewGroup);
    }

    public static LayoutInflater getLayoutInflater() {
        return (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static float getDimension(int id) {
        return getContext().getResources().getDimension(id);
    }

    public static int getDimensionPixelOffset(int id) {
        return getContext().getResources().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public static String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return getContext().getResources().getColorStateList(id);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    /**
     * Arguments fill the resource's format specifiers as in String.format; for example, a resource
     * "%1$d items" with args 3 gives "3 items".
     */
    public static String formatString(int resId, Object... args) {
        return getContext().getResources().getString(resId, args);
    }

    public static <V extends View> V findView(View parent, @IdRes int id) {
        // The cast is unchecked, so a wrong V shows up as a ClassCastException at the caller's
        // assignment; a null parent gives null.
        return parent != null ? (V)parent.findViewById(id) : null;
    }

    /**
     * Starts only an AnimationDrawable that is not already running; other drawables and a null
     * view are ignored.
     */
    public static void startFrameAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }

        }
    }

    /**
     * Posted to the view's message queue, so the drawable is read and started later on the UI
     * thread instead of during the caller's current pass; unlike startFrameAnimation it does not
     * check isRunning.
     */
    public static void startFrameAnimationDeferred(final ImageView imageView) {
        if (imageView != null) {
            imageView.post(new Runnable() {
                public void run() {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable)drawable).start();
                    }

                }
            });
        }
    }

    /**
     * Creates and starts a new thread on each call; the name shows up in thread dumps.
     */
    public static void startNamedThread(Runnable runnable, String name) {
        (new Thread(runnable, name)).start();
    }

    // Runs the action from the view's queue, after the pending layout pass has measured it.
    public static void runWhenLaidOut(View view, Runnable runnable) {
        if (view != null && runnable != null) {
            view.post(runnable);
        }
    }

    /**
     * Scrolls to row 0 through scrollToPositionAndCallback.
     */
    public static void scrollToTopAndCallback(final AbsListView listView, final ScrollCallback callback) {
        scrollToPositionAndCallback(listView, 0, callback);
    }


    /**
     * Passes 3 as the position, so smoothScrollToTop first jumps to row 2 when the list is far
     * enough down, then animates the last rows.
     */
    public static void scrollToTop(AbsListView absListView, ScrollCallback callback) {
        smoothScrollToTop(absListView, 3, callback);
    }

    /**
     * A null list or negative position does nothing, and the callback never fires; when row 0 is
     * already the first visible row the callback runs at once and no scroll happens.
     */
    public static void scrollToPositionAndCallback(final AbsListView listView, final int position, final ScrollCallback callback) {
        if (listView != null && position >= 0) {
            if (listView.getFirstVisiblePosition() == 0) {
                if (callback != null) {
                    callback.onComplete();
                }

            } else {
                // Once the smooth scroll settles, jump to the exact position and notify
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Scroll state 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING. The
                        // listener removes itself first so that later state changes cannot fire
                        // the callback a second time.
                        if (scrollState == 0 || scrollState == 2) {
                            // Setting this listener replaced any scroll listener the list had
                            // before, and it is left as null afterwards.
                            listView.setOnScrollListener(null);
                            // The final setSelection is posted so it runs after the current
                            // scroll-state dispatch finishes.
                            listView.post(() -> {
                                listView.setSelection(position);
                                if (callback != null) {
                                    callback.onComplete();
                                }

                            });
                        }

                    }

                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
                // Posted so the smooth scroll starts after the listener above is installed and any
                // pending layout has run.
                listView.post(() -> {
                    listView.smoothScrollToPositionFromTop(position, 0);
                });
            }
        }
    }

    /**
     * position must be above 0, otherwise nothing happens and the callback is not called; an
     * already-top list calls back at once.
     */
    public static void smoothScrollToTop(final AbsListView listView, final int position, final ScrollCallback callback) {
        if (listView != null && position > 0) {
            if (listView.getFirstVisiblePosition() == 0) {
                if (callback != null) {
                    callback.onComplete();
                }

            } else {

                // Jump close to the top first so the smooth scroll stays short
                ListAdapter listAdapter = listView.getAdapter();
                // Example: position 3, 100 rows, first visible row 40 jumps to row 2, leaving two
                // rows to animate. With first visible 1 or 2, or fewer than 3 rows in the adapter,
                // it jumps straight to row 0.
                if (listAdapter != null && listAdapter.getCount() >= position && listView.getFirstVisiblePosition() >= position) {
                    listView.setSelection(position - 1);
                } else {
                    listView.setSelection(0);
                }

                // Polls every 1 ms: each run restarts smoothScrollToPosition(0) and reposts itself
                // until row 0 is the first visible row, then fires the callback once.
                listView.postDelayed(new Runnable() {
                    public void run() {
                        listView.smoothScrollToPosition(0);
                        if (listView.getFirstVisiblePosition() == 0) {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        } else {
                            listView.postDelayed(this, 1L);
                        }

                    }
                }, 1L);
            }
        }
    }

    /**
     * The pivot is given in absolute pixels from the view's current size, so a view not yet
     * measured (width 0) rotates about its top-left corner. shouldHold keeps the end angle after
     * the animation; the view's own rotation property is not changed.
     */
    public static void rotateView(View view, float fromDegrees, float toDegrees, int duration, boolean shouldHold) {
        if (view == null) {
            return;
        }

        float centerX = view.getWidth() / 2f;
        float centerY = view.getHeight() / 2f;

        RotateAnimation rotateAnim = new RotateAnimation(fromDegrees, toDegrees, centerX, centerY);
        rotateAnim.setDuration(duration);
        rotateAnim.setFillAfter(shouldHold);
        view.startAnimation(rotateAnim);
    }

    /**
     * Half turn over 300 ms, held at 180 degrees; rotateBackward turns it from 180 back to 0.
     */
    public static void rotateForward(final View view) {
        rotateView(view, 0f, 180f, 300, true);
    }

    public static void rotateBackward(View view) {
        rotateView(view, 180f, 0f, 300, true);
    }

    /**
     * True only on the UI thread; worker threads with their own Looper compare false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Null-tolerant: a null list is left alone instead of throwing.
     */
    public static void clearList(List<?> list) {
        if (list != null) {
            list.clear();
        }

    }

    public static void clearMap(Map<?, ?> map) {
        if (map != null) {
            map.clear();
        }

    }

    /**
     * Null counts as empty, as in isMapEmpty and isArrayEmpty.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Looks up the name of the current pid's process. A secondary process whose name adds a colon
     * suffix to the package name compares unequal, as does the "" that getProcessName returns when
     * nothing matches.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(context, android.os.Process.myPid()), context.getPackageName());
    }

    /**
     * Returns null when there is no clipboard service or no primary clip. Otherwise each slot of
     * the two-element array may still be null, for example when the clip has no items or its first
     * item holds only a URI.
     */
    public static CharSequence[] getClipboardContent(Context context) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        } else {
            CharSequence[] content = null;
            if (clipboard.hasPrimaryClip()) {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null) {
                    // [0] is the clip label, [1] the text of the first item
                    content = new CharSequence[2];
                    ClipDescription clipDescription = clipData.getDescription();
                    if (clipDescription != null) {
                        content[0] = clipDescription.getLabel();
                    }

                    if (clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        content[1] = item.getText();
                    }
                }
            }

            return content;
        }
    }

    /**
     * Returns false only when the clipboard service is missing; the new plain-text clip replaces
     * whatever was on the clipboard.
     */
    public static boolean copyText(Context context, CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        } else {
            ClipData clipData = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clipData);
            return true;
        }
    }

    /**
     * Skips null, already-finishing or destroyed activities through isActivityDestroyed.
     */
    public static void finishActivity(Activity activity) {
        if (!isActivityDestroyed(activity)) {
            activity.finish();
        }

    }

    /**
     * Uses the view's window token, so the view has to be attached to the window whose keyboard
     * should close.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Focus is requested first because the input method shows for the view that holds focus; flags
     * 0 is a plain show request.
     */
    public static void focusAndShowKeyboard(View view) {
        if (view == null) {
            return;
        }

        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }

    }

    /**
     * A null activity or window does nothing; the flag lives on the window, so it lasts until
     * cleared or until the window goes away.
     */
    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * mode takes WindowManager.LayoutParams SOFT_INPUT_ values and is ignored for activities that
     * are finishing or destroyed.
     */
    public static void setSoftInputMode(Activity activity, int mode) {
        if (isActivityDestroyed(activity)) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        window.setSoftInputMode(mode);
    }

    /**
     * Uses the deprecated ClipboardManager.setText with no label, then confirms with a toast that
     * showToast's filters may still suppress; empty text does nothing.
     */
    public static void copyToClipboard(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboardManager = (ClipboardManager)MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
            showToastResource(R.string.copy_to_clip_board);
        }
    }

    /**
     * The inner intent launches cls; the outer broadcast asks the launcher to install a shortcut
     * with the app name and icon, and duplicate false asks it not to add a second copy. Whether a
     * shortcut appears depends on the launcher that receives it.
     */
    public static void addShortcut(Context context, Class<?> cls) {
        Intent shortCutIntent = new Intent(context, cls);
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        String shortCutName = context.getResources().getString(R.string.app_name);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", shortCutName);
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", shortCutIntent);
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", android.content.Intent.ShortcutIconResource.fromContext(context, R.drawable.app_icon));
        shortcutIntent.putExtra("duplicate", false);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * Looks up the app's shortcut in the launcher favorites, first in the launcher provider,
     * then in the launcher2 provider.
     */
    public static boolean hasShortcut(Context context) {
        boolean hasShortCut1 = false;
        String AUTHORITY = "com.android.launcher.settings";
        Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        String TITLE = "title";
        ContentResolver cr = context.getContentResolver();
        String appName = getString(R.string.app_name);

        // Matches rows whose title equals the app name; try-with-resources closes the cursor, and
        // a null cursor counts as no shortcut.
        try (Cursor c = cr.query(CONTENT_URI, new String[]{TITLE, "iconResource"}, TITLE + "=?", new String[]{appName}, null)) {

            if (c != null && c.getCount() > 0) {
                hasShortCut1 = true;
            }
        }

        if (hasShortCut1) {
            return hasShortCut1;
        } else {
            boolean hasShortcut = false;
            // Same query against the launcher2 authority, reached only when the first provider
            // found nothing.
            AUTHORITY = "com.android.launcher2.settings";
            Uri CONTENT_URI2 = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");

            try (Cursor c2 = cr.query(CONTENT_URI2, new String[]{TITLE, "iconResource"}, TITLE + "=?", new String[]{appName}, null)) {

                if (c2 != null && c2.getCount() > 0) {
                    hasShortcut = true;
                }
            }

            return hasShortcut;
        }
    }

    /**
     * The preference is set after the first pass even when hasShortcut already found one, so the
     * check and broadcast run only once. A Throwable from the query or broadcast is printed and
     * skips setShortCut, so the next call tries again.
     */
    public static void createShortcutOnce(Context context, Class<?> cls) {
        try {
            if (!AppPreferences.isShortCut()) {
                if (!hasShortcut(context)) {
                    addShortcut(context, cls);
                }

                AppPreferences.setShortCut(true);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults: a 500 ms animation that starts after a 2500 ms delay, with no listener.
     */
    public static void animateLayoutHeight(LinearLayout ll, final int newHeight) {
        animateLayoutHeightWithDelay(ll, newHeight, 500L, 2500L, (Animator.AnimatorListener)null);
    }

    /**
     * Works only for a layout whose params are FrameLayout.LayoutParams; any other layout is left
     * untouched, and the listener is never attached or called.
     */
    public static void animateLayoutHeightWithDelay(LinearLayout ll, final int newHeight, long duration, long startDelay, Animator.AnimatorListener listener) {
        if (ll == null) {
            return;
        }

        ViewGroup.LayoutParams params = ll.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return;
        }

        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)params;
        lp.height = newHeight;
        ll.setLayoutParams(lp);
        ll.setVisibility(View.VISIBLE);
        // The translation target uses the height the layout had before this call, since the new
        // lp.height takes effect only on the next layout pass.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll, "translationY", new float[]{0.0F, (float)(-ll.getHeight())});
        // Shrink the layout height together with the slide-up
        animator.addUpdateListener((animation) -> {
            // Height shrinks linearly with the animated fraction while the layout slides up:
            // newHeight 200 at fraction 0.25 gives 200 - 50 = 150, and 0 at the end.
            float fraction = animation.getAnimatedFraction();
            if (fraction <= 1.0F) {
                lp.height = (int)((float)newHeight - fraction * (float)newHeight);
                ll.setLayoutParams(lp);
            }

        });
        if (listener != null) {
            animator.addListener(listener);
        }

        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.start();
    }

    /**
     * Null or finishing counts as destroyed. isDestroyed exists only from API 17, so below that an
     * unfinished activity reads as alive.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : false;
        } else {
            return true;
        }
    }

    /**
     * Equal values give SAME. With a negative current, a negative previous gives RISE when
     * previous is smaller (previous -0.8, current -0.5 gives RISE; swapped gives LOWER), and a
     * previous of zero or above gives RISE. With current zero or above, a positive previous gives
     * RISE when it is larger (previous 1.9, current 1.7), otherwise LOWER, and a previous of zero
     * or below gives LOWER.
     */
    public static FootballDetailActivity.OddsTrend trendOf(float current, float previous) {
        if (current == previous) {
            return FootballDetailActivity.OddsTrend.SAME;
        } else if (current < 0.0F) {
            if (previous < 0.0F) {
                return previous < current ? FootballDetailActivity.OddsTrend.RISE : FootballDetailActivity.OddsTrend.LOWER;
            } else {
                return FootballDetailActivity.OddsTrend.RISE;
            }
        } else {
            return previous > 0.0F ? (previous > current ? FootballDetailActivity.OddsTrend.RISE : FootballDetailActivity.OddsTrend.LOWER) : FootballDetailActivity.OddsTrend.LOWER;
        }
    }

    /**
     * Signum of a long as -1, 0 or 1, so -42 gives -1 and 7 gives 1.
     */
    public static int sign(long value) {
        return value > 0L ? 1 : (value < 0L ? -1 : 0);
    }

    /**
     * Reads the field inside try, so any Throwable is printed and the method returns null instead
     * of propagating it.
     */
    public static ComponentName getTopActivity(ActivityManager.RunningTaskInfo taskInfo) {
        try {
            return taskInfo != null ? taskInfo.topActivity : null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the app process is in the foreground, the screen is on and unlocked,
     * and the top task belongs to this package.
     */
    public static boolean isAppForeground() {
        Context context = getContext();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        } else {
            KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            String myPackageName = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
            if (appProcessInfoList != null && appProcessInfoList.size() > 0) {
                ActivityManager.RunningAppProcessInfo appProcess = null;

                for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfoList) {
                    // Only the process named exactly as the package is matched, so the app's
                    // secondary processes are never the one examined.
                    if (TextUtils.equals(processInfo.processName, myPackageName)) {
                        appProcess = processInfo;
                        break;
                    }
                }

                if (appProcess == null) {
                    return false;
                } else {
                    // Importance 100 is IMPORTANCE_FOREGROUND and 200 is IMPORTANCE_VISIBLE; any
                    // other importance counts as background.
                    boolean processIsInBackground = appProcess.importance != 100 && appProcess.importance != 200;
                    // inKeyguardRestrictedInputMode is true while the lock screen restricts input.
                    boolean backgroundOrLocked = keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
                    boolean screenOff = powerManager != null && !powerManager.isScreenOn();
                    if (!processIsInBackground && !backgroundOrLocked && !screenOff) {
                        // getRunningTasks(1) returns at most the top task, and its top activity
                        // must belong to this package.
                        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
                            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
                            ComponentName componentName = getTopActivity(runningTaskInfo);
                            return componentName != null && componentName.getPackageName().equals(myPackageName);
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Like {@link #isAppForeground()} but without checking the process importance.
     */
    public static boolean isAppOnTop() {
        Context context = getContext();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        } else {
            KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            String myPackageName = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
            if (appProcessInfoList != null && appProcessInfoList.size() > 0) {
                ActivityManager.RunningAppProcessInfo appProcess = null;

                for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfoList) {
                    if (TextUtils.equals(processInfo.processName, myPackageName)) {
                        appProcess = processInfo;
                        break;
                    }
                }

                // The process must still be found even though its importance is not checked here.
                if (appProcess == null) {
                    return false;
                } else {
                    boolean backgroundOrLocked = keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
                    boolean screenOff = powerManager != null && !powerManager.isScreenOn();
                    if (!backgroundOrLocked && !screenOff) {
                        // Same top-task package test as isAppForeground.
                        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
                            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
                            ComponentName componentName = getTopActivity(runningTaskInfo);
                            return componentName != null && componentName.getPackageName().equals(myPackageName);
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * True only when isAppForeground holds and the top activity's fully qualified class name
     * equals activityClass's. A subclass or a different activity gives false, and an empty task
     * list throws inside the try and also ends in false.
     */
    public static boolean isActivityOnTop(Context context, Class<? extends Activity> activityClass) {
        if (!isAppForeground()) {
            return false;
        } else {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            } else {

                try {
                    List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
                    ComponentName componentName = getTopActivity(runningTaskInfo);
                    if (componentName == null) {
                        return false;
                    }

                    String className = componentName.getClassName();
                    if (!TextUtils.isEmpty(className) && className.equals(activityClass.getName())) {
                        return true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return false;
            }
        }
    }

    /**
     * Returns "" when the activity service is missing or no listed process has the given pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return "";
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (i.next());
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    /**
     * Uses a 500 ms window on the shared lastClickTime, so a click accepted on one screen also
     * throttles calls made from another.
     */
    public static boolean isRapidClick() {
        return isWithinInterval(500L);
    }

    /**
     * Returns true if the previous accepted call was less than {@code interval} ms ago;
     * otherwise records the current time and returns false.
     */
    public static boolean isWithinInterval(long interval) {
        // Shared rate limiter for every caller of isRapidClick and isWithinInterval. A rejected
        // call does not move lastClickTime, so the window counts from the last accepted call. With
        // the last accepted call at 1000 ms and a 500 ms interval, a call at 1300 gives
        // elapsed = 300 and returns true, and a call at 1600 gives elapsed = 600 and is accepted.
        // An elapsed of zero or less (same millisecond, or the clock set back) is accepted and
        // resets the time.
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        if (0L < elapsed && elapsed < interval) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }


    /**
     * The listener is registered on the decor view and never removed here, so it stays active as
     * long as that view tree; it is created fresh on each call.
     */
    public static void addKeyboardListener(final Activity activity, KeyboardListener keyboardListener) {
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1, so the first layout pass always reports.
            public int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // Example: decor height 1920 px and visible frame 1100 px give keyboardHeight 820
                // and ratio 0.57, so the keyboard counts as shown. Without a keyboard the visible
                // frame usually excludes the status bar, so keyboardHeight stays above 0 (1850
                // visible gives 70) while isShow is false.
                int visibleHeight = r.bottom - r.top;
                int totalHeight = decorView.getHeight();
                int keyboardHeight = totalHeight - visibleHeight;

                if (previousKeyboardHeight != keyboardHeight) {
                    // The keyboard counts as shown when at most 80% of the window stays visible
                    double percent = (double) visibleHeight / (double) totalHeight;
                    boolean isShow = percent <= 0.8D;
                    keyboardListener.onKeyboardChanged(keyboardHeight, isShow);
                }

                previousKeyboardHeight = keyboardHeight;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Runs only on API 24 and later, with both arguments present. It sets the popup height from
     * the anchor's bottom edge to the screen bottom: a 1920 px screen with the anchor top at 300
     * and height 120 gives 1500. ScreenUtils.getNavigationBarHeight() is added when
     * ScreenUtils.hasNoHardwareKeys() is true.
     */
    public static void adjustPopupHeight(PopupWindow popupWindow, View anchorView) {
        if (popupWindow != null && anchorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int rawPopupHeight = ScreenUtils.getScreenHeight() - location[1] - anchorView.getHeight();
            if (ScreenUtils.hasNoHardwareKeys()) {
                popupWindow.setHeight(rawPopupHeight + ScreenUtils.getNavigationBarHeight());
            } else {
                popupWindow.setHeight(rawPopupHeight);
            }


        }
    }

    /**
     * Builds an ACTION_VIEW intent for the parsed URL; url must be non-null for Uri.parse.
     */
    public static boolean canOpenUrl(Context context, String url) {
        return canResolveIntent(context, new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    public static boolean canResolveAction(Context context, String action) {
        return canResolveIntent(context, new Intent(action));
    }

    /**
     * MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT, which are
     * the ones an implicit startActivity can reach; returns true when at least one matches.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfos.size() > 0;
    }

    /**
     * Reads the requested orientation, not the current one, so only exactly
     * SCREEN_ORIENTATION_LANDSCAPE gives true; a sensor-landscape or unspecified request with the
     * device turned gives false.
     */
    public static boolean isLandscape(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            return activity.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }


    public static Animation loadAnimation(int animRes) {
        return AnimationUtils.loadAnimation(getContext(), animRes);
    }

    /**
     * A null list or out-of-range index gives null, and so does a null element, so a null result
     * does not say which case occurred.
     */
    public static <T> T safeGet(List<T> t, int index) {
        return t != null && index >= 0 && index < t.size() ? t.get(index) : null;
    }

    /**
     * Returns the elements of {@code first} that are also in {@code second},
     * or null if either list is empty.
     */
    public static List<String> intersect(List<String> first, List<String> second) {
        // Keeps the order and duplicates of first: [a, b, a, c] against [c, a] gives [a, a, c].
        // With no common element the result is an empty list, not null; neither input is modified.
        if (!isListEmpty(first) && !isListEmpty(second)) {
            List<String> result = new ArrayList<>(first);
            result.retainAll(new ArrayList<>(second));
            return result;
        }
        return null;
    }

    public static String toNonNullString(String text) {
        // Null and empty both come back as "", so callers never get null.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Decodes at the density-scaled size for the resource and returns null when the data cannot be
     * decoded.
     */
    public static Bitmap decodeBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Only BitmapDrawable content is recycled, and only when not already recycled; the drawable
     * stays set on the view.
     */
    public static void recycleBitmap(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
    }

    // A key unique to this call: the name hashed with the current time (used for file names).
    public static String getUniqueKey(String name) {
        return md5Hex(name + System.nanoTime());
    }

    /**
     * Null and "" are returned unchanged; other text is encoded with the platform default charset
     * before hashing.
     */
    public static String md5Hex(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        } else {
            byte[] bytes = string.getBytes();
            return toMd5Hex(bytes);
        }
    }

    /**
     * Each digest byte is masked to 0..255 and written as two hex digits: -1 becomes 255, which
     * becomes "ff", and 10 becomes "a", padded to "0a". A 16-byte MD5 digest therefore gives 32
     * lowercase characters. If MessageDigest fails, the empty or partial buffer is returned.
     */
    public static String toMd5Hex(byte[] bytes) {
        StringBuffer md5StrBuff = new StringBuffer();

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] byteDigest = md5.digest();

            for (int offset = 0; offset < byteDigest.length; ++offset) {
                int unsignedByte = byteDigest[offset] & 255;
                String hexStr = Integer.toHexString(unsignedByte);
                if (hexStr.length() < 2) {
                    hexStr = "0" + hexStr;
                }

                md5StrBuff.append(hexStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5StrBuff.toString();
    }

    /**
     * Called from addKeyboardListener's layout listener with the height difference and the result
     * of its 80% test.
     */
    public interface KeyboardListener {
        void onKeyboardChanged(int keyboardHeight, boolean showAsSoftKeyboard);
    }

    /**
     * Called by the scroll helpers once the list reaches its target row.
     */
    public interface ScrollCallback {
        void onComplete();
    }
}
