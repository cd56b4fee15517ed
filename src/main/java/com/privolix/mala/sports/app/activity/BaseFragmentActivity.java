/*
 * Gives every screen one lifecycle skeleton and the shared helpers that skeleton drives. The
 * request tag is built from the concrete class and labels both the statistics pages and the HTTP
 * calls, so all of a screen's calls can be cancelled together. Resume and pause keep the
 * foreground flag, the start time for the shown-duration report and the visibility callbacks in
 * step. Destroy cancels the calls, dismisses the dialog and drops the callbacks. Permission
 * answers are matched against the single request code kept pending.
 */
package com.privolix.mala.sports.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.privolix.mala.sports.R;

import app.analytics.StatisticsUtil;
import app.net.http.HttpClient;
import app.permission.PermissionHelper;
import app.score.list.EmptyView;
import app.score.list.LoadingDialogHelper;
import app.ui.listener.BooleanCallback;
import app.ui.widget.TitleBar;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate runs the hooks in this order, stopping as soon as one of
 * them finishes the activity: onActivityCreate (window and content set up before any data),
 * loadIntentExtras, initData, initView, initViews, initListener, loadData, onLoadComplete.
 * It owns the title bar (setContentLayout), the loading dialog that requests show through the
 * DialogCallback methods, the empty view of a list screen, the permission flow and the request tag
 * whose calls are cancelled when the screen is destroyed.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
        LoadingDialogHelper.DialogCallback, EmptyView.EmptyViewListener {

    /**
     * Extra keys written by createIntent and read in onCreate into sourcePage and sourcePosition;
     * a screen opened without them gets null for both.
     */
    public static final String KEY_SOURCE_PAGE = "key_umeng_source_page";
    public static final String KEY_SOURCE_POSITION = "key_umeng_source_position";

    /**
     * Tags this screen's requests; they are cancelled in onDestroy.
     */
    public final String tag = HttpClient.getInstance().buildTag(getClass());
    public final TitleBar titleBar = new TitleBar();
    public final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    public final EmptyView pageStateHelper = new EmptyView();
    /**
     * This class never removes callbacks one by one; it clears the whole list only in onDestroy.
     */
    public final List<BooleanCallback> visibleCallbacks = new ArrayList<>();
    public String sourcePage;
    public String sourcePosition;
    /**
     * -1 means no request is pending; requestPermissions sets it, and dispatching an answer resets
     * it to -1.
     */
    public int pendingPermissionRequestCode = -1;
    /**
     * True between onResume and onPause.
     */
    public boolean isForeground;
    /**
     * When the screen last came to the front (seconds), 0 while it is not shown.
     */
    public long visibleStartTime;

    /**
     * An intent for cls that carries where the user came from (read back by getSourcePage and
     * getSourcePosition).
     */
    public static Intent createIntent(Context context, Class<?> cls, String from, String fromId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_SOURCE_PAGE, from);
        intent.putExtra(KEY_SOURCE_POSITION, fromId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sourcePage = intent.getStringExtra(KEY_SOURCE_PAGE);
            sourcePosition = intent.getStringExtra(KEY_SOURCE_POSITION);
        }
        onActivityCreate(savedInstanceState);
        // Each isFinishing check lets a hook that called finish() skip the rest. For example, a
        // screen that finishes in loadIntentExtras because its extras are missing never builds its
        // views.
        if (isFinishing()) return;
        loadIntentExtras();
        if (isFinishing()) return;
        initData();
        if (isFinishing()) return;
        initView(savedInstanceState);
        if (isFinishing()) return;
        // No check is made from here on, so once initView leaves the screen open, initViews
        // through onLoadComplete always run.
        initViews();
        initListener();
        loadData();
        onLoadComplete();
    }

    /**
     * Window features and a content view that must exist before initData.
     */
    public void onActivityCreate(Bundle savedInstanceState) {
    }

    public void loadIntentExtras() {
    }

    public void initData() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    /**
     * Runs after initView, once the views exist.
     */
    public void initViews() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    public void onLoadComplete() {
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.resumePage(this);
        StatisticsUtil.pageStart(tag);
        isForeground = true;
        // Seconds from the same clock that onPause compares against.
        visibleStartTime = DateUtil.currentSeconds();
        notifyVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.pageEnd(tag);
        StatisticsUtil.pausePage(this);
        isForeground = false;
        // Skipped when no resume has set a start time (value 0). Example: shown at second 1000 and
        // paused at 1045, the screen reports "45".
        if (visibleStartTime > 0L) {
            onVisibleDuration("" + (DateUtil.currentSeconds() - visibleStartTime));
        }
        // Reset so that a second pause without a resume in between reports nothing.
        visibleStartTime = 0L;
        notifyVisible(false);
    }

    /**
     * Told, when the screen leaves the front, how long it was shown (whole seconds as text), for
     * the screen's page-view report.
     */
    public void onVisibleDuration(String duration) {
    }

    @Override
    public void onDestroy() {
        // All calls built with this screen's tag are cancelled together here; a request built
        // without getRequestTag() is not covered.
        HttpClient.getInstance().cancelByTag(tag);
        hideLoading();
        visibleCallbacks.clear();
        super.onDestroy();
    }

    private void notifyVisible(boolean visible) {
        // Iterates over a copy, so a callback may add another callback during dispatch without a
        // ConcurrentModificationException; a callback added then first hears the next change.
        for (BooleanCallback callback : new ArrayList<>(visibleCallbacks)) {
            callback.onResult(visible);
        }
    }

    /**
     * Told true when the screen resumes and false when it pauses.
     */
    public void addVisibleCallback(BooleanCallback callback) {
        // Null is ignored; a callback added twice is told twice.
        if (callback != null) {
            visibleCallbacks.add(callback);
        }
    }

    public String getRequestTag() {
        return tag;
    }

    /**
     * The tag statistics and requests of this screen go under; the same as getRequestTag().
     */
    public String getStatsHelper() {
        return tag;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public String getSourcePosition() {
        return sourcePosition;
    }

    // ---------------------------------------------------------------- title bar

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Sets the layout (which holds the title bar views) and fills the bar: the back glyph on the
     * left, title in the middle, rightText (null for none) on the right. A tap on the left area
     * goes back; taps on the other areas reach onClick.
     */
    public void setContentLayout(@LayoutRes int layout, String title, String rightText) {
        // The layout goes in first so that the title bar views it holds exist when the bar is
        // filled and bound.
        setContentView(layout);
        titleBar.setData(AndroidUtils.getString(R.string.ic_top_back), title, rightText);
        // The left area goes to onBackPressed instead of onClick, so a subclass's onClick never
        // sees it.
        titleBar.bindActivity(this, v -> {
            if (v.getId() == TitleBar.LEFT_LAYOUT_ID) {
                onBackPressed();
            } else {
                onClick(v);
            }
        });
    }

    public void setContentLayout(@LayoutRes int layout, String title) {
        setContentLayout(layout, title, null);
    }

    public void setRightText(String text) {
        titleBar.setRightText(text);
    }

    /**
     * Puts a text or string resource id in the middle of the title bar.
     */
    public void setTitle(Object title) {
        titleBar.setCenterData(title);
    }

    @Override
    public void onClick(View v) {
    }

    // ---------------------------------------------------------------- loading dialog

    public void showLoading() {
        // Cancelable is true and cancel on outside touch is false; onResult lets a caller choose
        // both.
        loadingHelper.show(this, true, false, false);
    }

    public void hideLoading() {
        loadingHelper.dismiss();
    }

    /**
     * True while the loading dialog shows.
     */
    @Override
    public boolean isCancelable() {
        return loadingHelper.isShowing();
    }

    @Override
    public void onDismiss() {
        // onDismiss and hideLoading end in the same dismiss call on the helper.
        hideLoading();
    }

    /**
     * Shows the loading dialog.
     */
    @Override
    public void showLoadingIndicator() {
        showLoading();
    }

    @Override
    public void onResult(boolean cancelable, boolean cancelOnTouchOutside) {
        loadingHelper.show(this, cancelable, cancelOnTouchOutside, false);
    }

    // ---------------------------------------------------------------- empty view

    /**
     * Finds the empty view inside parentView and drives it from this screen.
     */
    public void bindEmptyView(View parentView) {
        // Passes this screen as the listener, so refresh, retry and taps from the empty view all
        // reach loadData.
        pageStateHelper.bind(parentView, this);
    }

    public void bindEmptyView(View parentView, ListView listView) {
        bindEmptyView(parentView);
        if (listView != null) {
            // The list then shows the empty view whenever its adapter has no rows; with a null
            // list only the view is bound.
            listView.setEmptyView(pageStateHelper.getEmptyView());
        }
    }

    @Override
    public void onRefresh() {
        // Refresh and retry both reload through loadData, so override loadData rather than these
        // to change what is fetched.
        loadData();
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public void onEmptyClick() {
        // Goes through onRetry, so a screen that overrides onRetry changes what a tap on the empty
        // view does as well.
        onRetry();
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_default;
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }

    @Override
    public int getFooterViewId() {
        return -1;
    }

    @Override
    public void onLoadingStart() {
        pageStateHelper.showLoading();
    }

    @Override
    public void onError() {
        pageStateHelper.showError();
    }

    @Override
    public void onEmptyShown(boolean shown) {
        pageStateHelper.setEmptyShown(shown);
    }

    @Override
    public void onDataLoaded() {
        // Loaded data hides the empty view; onEmptyShown can show it again if the data turns out
        // to be empty.
        pageStateHelper.setEmptyShown(false);
    }

    // ---------------------------------------------------------------- permissions

    /**
     * Granted permissions call onPermissionsGranted at once; otherwise the system asks and the
     * answer comes to onPermissionsGranted or onPermissionsDenied.
     */
    public void requestPermissions(int requestCode, String... permissions) {
        pendingPermissionRequestCode = requestCode;
        // When the permissions are already held, onPermissionsGranted runs synchronously, inside
        // this call.
        if (PermissionHelper.hasPermissions(this, permissions)) {
            onPermissionsGranted(requestCode, permissions);
        } else {
            // The answer arrives later through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    public int getPendingPermissionRequestCode() {
        return pendingPermissionRequestCode;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for any other code, such as a fragment's own request, go only to super.
        if (requestCode == pendingPermissionRequestCode) {
            dispatchPermissionResult(permissions, grantResults);
        }
    }

    /**
     * Reports the answer to the pending request of this screen.
     */
    public void dispatchPermissionResult(String[] permissions, int[] grantResults) {
        int requestCode = pendingPermissionRequestCode;
        // Cleared before the callbacks run, so a callback can start a new request without its code
        // being wiped afterwards.
        pendingPermissionRequestCode = -1;
        if (PermissionHelper.isAllGranted(grantResults)) {
            onPermissionsGranted(requestCode, permissions);
        } else {
            onPermissionsDenied(requestCode, permissions);
        }
    }

    public void onPermissionsGranted(int requestCode, @NonNull String[] permissions) {
    }

    public void onPermissionsDenied(int requestCode, @NonNull String[] permissions) {
        // The default denial handling shows the denied tip; a subclass that overrides this without
        // calling super drops the tip.
        PermissionHelper.showPermissionDeniedTip(this, permissions);
    }
}
