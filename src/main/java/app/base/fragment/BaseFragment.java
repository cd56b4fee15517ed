/*
 * Base fragment that ties lifecycle callbacks to request cancellation, visible-time statistics,
 * loading dialogs, empty and error states, a title bar and runtime permissions. onCreate copies
 * the source page and position from the arguments and calls initData, onCreateView keeps the view
 * built by createContentView, and onActivityCreated posts onDataReady onto that view. onResume,
 * onPause, setUserVisibleHint and onHiddenChanged open and close a visible span through the shared
 * statsActive flag, whose every update is reported to registered listeners; onHiddenChanged also
 * forwards to child BaseFragments. onStop and onDestroy both cancel requests under the class tag
 * and dismiss the loading dialog, which goes to a BaseFragmentActivity host when there is one.
 * Most lifecycle callbacks log their name under the Lifecycle_Fragment tag.
 */
package app.base.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.view.recycler.MyRecyclerView;

import app.analytics.StatisticsUtil;
import app.net.http.HttpClient;
import app.permission.PermissionHelper;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.score.list.EmptyView;
import app.score.list.LoadingDialogHelper;
import app.ui.listener.BooleanCallback;
import app.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        EmptyView.EmptyViewListener, LoadingDialogHelper.DialogCallback {
    /**
     * Request tag built from getClass(), so each subclass gets its own; it cancels this fragment's
     * requests on onStop and onDestroy and is passed to StatisticsUtil pageStart and pageEnd.
     */
    public final String tag;
    /**
     * Title bar that the six-argument createView fills with data and binds to the inflated view.
     */
    public final TitleBar pageStatsHelper;
    public final EmptyView pageStateHelper;
    public View rootView;
    public String sourcePage;
    public String sourcePosition;

    /**
     * Last value pushed through onVisibilityChanged; onResume only starts a span while it is
     * false.
     */
    public boolean visibleToUser;
    /**
     * Start of the current span in DateUtil seconds; 0 means no span is open, which
     * endVisibleStats treats as nothing to report.
     */
    public long visibleStartTime;
    /**
     * True between beginVisibleStats and endVisibleStats; it blocks a second start, and every
     * update is sent to visibilityListeners.
     */
    public boolean statsActive;
    /**
     * Cached hint, stored only after setUserVisibleHint has acted on the new value; it starts true
     * so a fragment whose hint is never set is tracked from onResume.
     */
    public boolean userVisibleHint;
    /**
     * Cached hidden flag, stored after onHiddenChanged has started or ended the span.
     */
    public boolean hiddenState;
    /**
     * Created lazily by addVisibilityListener and dropped in onDestroy; null and empty both mean
     * no listeners.
     */
    public List<BooleanCallback> visibilityListeners;
    public final LoadingDialogHelper fragmentHostHelper;
    public boolean loadingShown;
    /**
     * Request code of the last requestPermissions call; onRequestPermissionsResult dispatches only
     * on a match and then sets it to -1.
     */
    public int pendingPermissionRequestCode;

    {
        // Instance initializer runs before any subclass constructor body, so the tag and helpers
        // exist before onAttach.
        tag = HttpClient.getInstance().buildTag(getClass());
        pageStatsHelper = new TitleBar();
        pageStateHelper = new EmptyView();
        fragmentHostHelper = new LoadingDialogHelper();
        loadingShown = false;
        visibleToUser = false;
        statsActive = false;
        userVisibleHint = true;
        hiddenState = false;
    }

    /**
     * Builds the bundle that onCreate reads back into sourcePage and sourcePosition; a null value
     * is stored and read back as null.
     */
    public static Bundle createArguments(String sourcePage, String sourcePosition) {
        Bundle arguments = new Bundle();
        arguments.putString("key_umeng_source_page", sourcePage);
        arguments.putString("key_umeng_source_position", sourcePosition);
        return arguments;
    }

    /**
     * Opens a span once: while statsActive is set it returns early, so overlapping triggers from
     * onResume, setUserVisibleHint and onHiddenChanged give a single pageStart.
     */
    private void beginVisibleStats() {
        if (statsActive) {
            return;
        }
        setStatsActive(true);
        visibleStartTime = DateUtil.currentSeconds();
        onVisibleStart();
        StatisticsUtil.pageStart(tag);
    }

    /**
     * Reports only an open span, e.g. start 1000 and now 1042 pass "42" to onVisibleDuration; the
     * reset below runs on every call, so listeners hear false even when nothing was open.
     */
    private void endVisibleStats() {
        if (statsActive && visibleStartTime > 0L) {
            long visibleDuration = DateUtil.currentSeconds() - visibleStartTime;
            final String temp;
            temp = "" + visibleDuration;
            onVisibleDuration(temp);
            StatisticsUtil.pageEnd(tag);
        }
        visibleStartTime = 0L;
        setStatsActive(false);
    }

    /**
     * Each BaseFragment child runs onVisibilityChanged, which calls this again on itself, so the
     * value reaches every descendant linked through BaseFragment parents. The try wraps the whole
     * loop, so an exception from the child manager or one child stops delivery to the remaining
     * siblings and is only printed.
     */
    private void dispatchVisibilityToChildren(Fragment fragment, boolean visible) {
        try {
            final List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            if (AndroidUtils.isListEmpty(fragments)) {
                return;
            }
            for (final Fragment child : fragments) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).onVisibilityChanged(visible);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates tracking, stores the flag and runs the subclass hook before forwarding, so children
     * are reached only after the parent has changed.
     */
    private void onVisibilityChanged(boolean visible) {
        if (userVisibleHint && !hiddenState && !visible) {
            beginVisibleStats();
        } else {
            endVisibleStats();
        }
        visibleToUser = visible;
        onUserVisibleChanged(visible);
        dispatchVisibilityToChildren(this, visible);
    }

    /**
     * Every call notifies all listeners with the value, even when it did not change.
     */
    private void setStatsActive(boolean active) {
        statsActive = active;
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (BooleanCallback listener : visibilityListeners) {
                listener.onResult(active);
            }
        }
    }

    /**
     * Null is ignored; the same listener can be added twice and is then called once per copy.
     */
    public void addVisibilityListener(BooleanCallback listener) {
        if (listener != null) {
            if (visibilityListeners == null) {
                visibilityListeners = new ArrayList<>();
            }
            visibilityListeners.add(listener);
        }
    }

    /**
     * This fragment's own title bar, the one createView(layout, ...) fills and binds.
     */
    public TitleBar getTitleBar() {
        return pageStatsHelper;
    }

    /**
     * Null when the host is not a BaseFragmentActivity or the fragment is detached.
     */
    public TitleBar getActivityTitleBar() {
        if (getActivity() instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) getActivity()).getTitleBar();
        }
        return null;
    }

    @NonNull
    public EmptyView getPageStateHelper() {
        return pageStateHelper;
    }

    public int getPendingPermissionRequestCode() {
        return pendingPermissionRequestCode;
    }

    public String getRequestTag() {
        return tag;
    }

    public View getRootView() {
        return rootView;
    }

    public final String getSourcePage() {
        return sourcePage;
    }

    public final String getSourcePosition() {
        return sourcePosition;
    }

    public boolean isStatsActive() {
        return statsActive;
    }

    /**
     * Reads the framework hint rather than the cached userVisibleHint field; setUserVisibleHint
     * updates both.
     */
    public boolean isUserVisibleHint() {
        return getUserVisibleHint();
    }

    /**
     * Replaces the whole argument bundle; the values reach the fields only in onCreate, so a later
     * call leaves sourcePage and sourcePosition unchanged.
     */
    public void setSourceArguments(String sourcePage, String sourcePosition) {
        Bundle arguments = new Bundle();
        arguments.putString("key_umeng_source_page", sourcePage);
        arguments.putString("key_umeng_source_position", sourcePosition);
        setArguments(arguments);
    }

    public void showLoading() {
        pageStateHelper.showLoading();
    }

    public void showError() {
        pageStateHelper.showError();
    }

    public void showEmptyText() {
        pageStateHelper.showEmptyText();
    }

    /**
     * Empty here; BaseListFragment2 turns it into a reload.
     */
    public void showLoadingText() {

    }

    public void showErrorText() {
        pageStateHelper.showErrorText();
    }

    public void showContent() {
        // Content shows by hiding the empty/error view; there is no separate content switch.
        pageStateHelper.setEmptyShown(false);
    }

    @Override
    public void onLoadingStart() {
        showLoading();
    }

    @Override
    public void onError() {
        showError();
    }

    @Override
    public void onDataLoaded() {
        showContent();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onEmptyClick() {
    }

    /**
     * The host tab activity calls this when the tab is selected again while already shown.
     */
    public void onPageRefresh() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("onActivityCreated()");
        // onDataReady is posted so it runs after this callback returns; if createContentView
        // returned null it is never called.
        if (rootView != null) {
            rootView.post(this::onDataReady);
        }
    }

    public abstract void onDataReady();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach()");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        logLifecycle("onAttachFragment()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logLifecycle("onConfigurationChanged()_" + newConfig.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate()");
        // Without arguments the source fields stay null.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            sourcePage = arguments.getString("key_umeng_source_page");
            sourcePosition = arguments.getString("key_umeng_source_position");
        }
        // initData runs before onCreateView, so rootView is still null here.
        initData();
    }

    public abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView()");
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy()");
        // Same cancel and dismiss as onStop, then listeners are released so none is called after
        // destroy.
        HttpClient.getInstance().cancelByTag(tag);
        dismissLoading();
        if (visibilityListeners != null) {
            visibilityListeners.clear();
            visibilityListeners = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("onDetach()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logLifecycle("onHiddenChanged()_hidden:" + hidden);
        // Showing opens a span and hiding closes it before hiddenState is updated.
        if (!hidden) {
            beginVisibleStats();
        } else {
            endVisibleStats();
        }
        hiddenState = hidden;
        dispatchVisibilityToChildren(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause()");
        // Leaving the foreground always closes the span; onResume reopens it only when the hint,
        // hidden and visibleToUser flags allow.
        endVisibleStats();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored, but the pending code is cleared on every result, so
        // only the first matching result is dispatched.
        if (requestCode == pendingPermissionRequestCode) {
            if (PermissionHelper.isAllGranted(grantResults)) {
                onPermissionGranted(requestCode, permissions);
            } else {
                onPermissionDenied(requestCode, permissions);
            }
        }
        pendingPermissionRequestCode = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume()");
        // Skipped while setUserVisibleHint(false) or onHiddenChanged(true) is in effect.
        if (userVisibleHint && !hiddenState && !visibleToUser) {
            beginVisibleStats();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        logLifecycle("onSaveInstanceState()");
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onStop()");
        // Requests are cancelled on every stop, and nothing here reissues them when the fragment
        // starts again.
        HttpClient.getInstance().cancelByTag(tag);
        dismissLoading();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        logLifecycle("onViewStateRestored()");
    }

    private void logLifecycle(String message) {
        Logger.debug("Lifecycle_Fragment", getClass().getName() + ":" + message);
    }

    @Override
    public void showLoadingIndicator() {
        // The default dialog can be cancelled by back and by a touch outside.
        onResult(true, true);
    }

    /**
     * Skipped once the activity is destroyed. A BaseFragmentActivity host shows its own dialog
     * through showLoadingIndicator without these flags. Any other host uses the local helper.
     */
    @Override
    public void onResult(boolean cancelable, boolean cancelOnTouchOutside) {
        final FragmentActivity activity = getActivity();
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoadingIndicator();
        } else {
            fragmentHostHelper.show(activity, cancelable, cancelOnTouchOutside, loadingShown);
        }
    }

    @Override
    public void onDismiss() {
        dismissLoading();
    }

    /**
     * Skipped when detached; the same host check as onResult picks who dismisses, so both sides
     * match while the host stays the same.
     */
    public void dismissLoading() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).onDismiss();
        } else {
            fragmentHostHelper.dismiss();
        }
    }

    /**
     * Detached fragments report false; otherwise the answer comes from whichever side owns the
     * dialog.
     */
    @Override
    public boolean isCancelable() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).isCancelable();
        } else {
            return fragmentHostHelper.isShowing();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logLifecycle("setUserVisibleHint()_" + isVisibleToUser);
        // The hint can arrive before onResume, so a span starts here only once resumed; otherwise
        // onResume starts it. Turning the hint off closes the span at once.
        if (isVisibleToUser) {
            if (isResumed()) {
                beginVisibleStats();
            }
        } else {
            endVisibleStats();
        }
        userVisibleHint = isVisibleToUser;
    }

    @Override
    public int getFooterViewId() {
        return -1;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Overload with the code first; the code is stored before the check. Held permissions call
     * onPermissionGranted synchronously and leave the pending code set, otherwise the result
     * arrives later in onRequestPermissionsResult.
     */
    public void requestPermissions(int requestCode, String... permissions) {
        pendingPermissionRequestCode = requestCode;
        if (PermissionHelper.hasPermissions(getActivity(), permissions)) {
            onPermissionGranted(requestCode, permissions);
        } else {
            PermissionHelper.requestPermissions(this, requestCode, permissions);
        }
    }

    public void onPermissionGranted(int requestCode, @NonNull String[] permissions) {
    }

    public void onPermissionDenied(int requestCode, @NonNull String[] permissions) {
        PermissionHelper.showPermissionDeniedTip(getActivity(), permissions);
    }

    @Override
    public void onCreateEmptyView(View view) {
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
    public void onEmptyShown(boolean shown) {
        pageStateHelper.setEmptyShown(shown);
    }

    public void bindEmptyView(View parentView) {
        pageStateHelper.bind(parentView, this);
    }

    /**
     * Also registers the empty view with the list, so the list shows it by itself while its
     * adapter is empty; a null list only binds.
     */
    public void bindEmptyView(View parentView, ListView listView) {
        bindEmptyView(parentView);
        if (listView != null) {
            listView.setEmptyView(pageStateHelper.getEmptyView());
        }
    }

    /**
     * Same as the ListView variant for MyRecyclerView; a null list only binds.
     */
    public void bindEmptyView(View parentView, MyRecyclerView listView) {
        bindEmptyView(parentView);
        if (listView != null) {
            listView.setEmptyView(pageStateHelper.getEmptyView());
        }
    }

    @Override
    public abstract void onClick(View v);

    public void removeVisibilityListener(BooleanCallback listener) {
        if (visibilityListeners != null && listener != null) {
            visibilityListeners.remove(listener);
        }
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * No title data in any slot, but the title bar is still bound to the inflated view.
     */
    public View createView(int layoutId, LayoutInflater inflater, ViewGroup parentView) {
        return createView(layoutId, inflater, parentView, null, null, null);
    }

    /**
     * Puts a back text from resources in the left slot at size 16.32 and shifts the caller's
     * values right: createView(id, inf, parent, "A", "B") gives left = back text, center = "A",
     * right = "B".
     */
    public View createView(int layoutId, LayoutInflater inflater, ViewGroup parentView, Object leftData, Object centerData) {
        final String defaultTitle = AndroidUtils.getString(R.string.ic_top_back);
        pageStatsHelper.setLeftTextSize(16.32f);
        return createView(layoutId, inflater, parentView, defaultTitle, leftData, centerData);
    }

    public final void setCenterData(Object centerData) {
        pageStatsHelper.setCenterData(centerData);
    }

    public View createView(int layoutId, LayoutInflater inflater, ViewGroup parentView, Object leftData, Object centerData, Object rightData) {
        // Inflated without attaching to parentView so the framework can attach the returned view;
        // the bar is then bound with this fragment as click listener, routing title clicks to
        // onClick.
        final View rootView = inflater.inflate(layoutId, parentView, false);
        pageStatsHelper.setData(leftData, centerData, rightData);
        pageStatsHelper.bind(rootView, this);
        return rootView;
    }

    public void onVisibleStart() {

    }

    public void onVisibleEnd() {

    }

    /**
     * Receives the span length in whole seconds as a decimal string.
     */
    public void onVisibleDuration(String duration) {
    }

    /**
     * Called from onVisibilityChanged before the value is forwarded to child fragments.
     */
    public void onUserVisibleChanged(boolean visible) {

    }
}
