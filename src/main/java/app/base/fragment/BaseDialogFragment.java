/*
 * Base dialog fragment that ties the fragment lifecycle to request cancelling, page-timing
 * analytics, a loading indicator and an empty/loading/error view. onCreate applies the theme,
 * reads the source page and position arguments and then calls initData. onCreateView inflates
 * getLayoutId and hands the view to bindViews. onActivityCreated sizes the dialog window and then
 * calls initViews, so subclasses see data, then bound views, then view setup. The loading
 * indicator lives in the host when the host is a BaseFragmentActivity, and in this fragment's own
 * dialogHelper otherwise. Requests tagged with logTag are cancelled in both onStop and onDestroy.
 */
package app.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import android.support.annotation.Nullable;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.view.recycler.MyRecyclerView;

import app.analytics.StatisticsUtil;
import app.net.http.HttpClient;
import app.score.list.EmptyView;
import app.score.list.LoadingDialogHelper;
import app.util.Logger;
import app.util.ScreenUtils;

public abstract class BaseDialogFragment extends DialogFragment
        implements View.OnClickListener, EmptyView.EmptyViewListener,
        LoadingDialogHelper.DialogCallback {
    public String sourcePage;
    public String sourcePosition;

    /**
     * Built once per concrete class. The same value is the tag passed to cancelByTag and the page
     * key for StatisticsUtil.pageStart and pageEnd, so both features depend on it staying fixed
     * for the instance.
     */
    public final String logTag = HttpClient.getInstance().buildTag(getClass());
    /**
     * Holds the empty, loading and error display. bindEmptyView attaches it to a view, and the
     * onLoadingStart, onError and onHost* methods switch its state.
     */
    public final EmptyView lifecycleHelper = new EmptyView();
    public final LoadingDialogHelper dialogHelper = new LoadingDialogHelper();
    /**
     * Passed as the last argument to dialogHelper.show in onResult. It changes only through
     * setDialogShown.
     */
    public boolean dialogShown = false;

    private void logLifecycle(String msg) {
        Logger.debug("Lifecycle_DialogFragment", getClass().getName() + ":" + msg);
    }

    /**
     * dismissAllowingStateLoss avoids the state-loss exception after onSaveInstanceState. Any
     * other exception is printed and swallowed, so callers never see it.
     */
    public void dismissSafely() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @android.support.annotation.NonNull
    public EmptyView getEmptyViewHandler() {
        return this.lifecycleHelper;
    }

    public String getLogTag() {
        return this.logTag;
    }

    public final String getSourcePage() {
        return this.sourcePage;
    }

    public final String getSourcePosition() {
        return this.sourcePosition;
    }

    public boolean isDialogShown() {
        return this.dialogShown;
    }

    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // bindViews runs before the view is returned, so subclasses can find child views there.
        View contentView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        bindViews(contentView, layoutInflater, viewGroup, bundle);
        return contentView;
    }

    /**
     * The callback with no arguments goes to dismissLoading, which hides the indicator from
     * wherever onResult showed it.
     */
    @Override
    public void onDismiss() {
        dismissLoading();
    }

    /**
     * Mirrors onResult. A BaseFragmentActivity host hides its own indicator, and any other host
     * uses dialogHelper. When the fragment is detached, nothing happens.
     */
    public void dismissLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).onDismiss();
        } else {
            this.dialogHelper.dismiss();
        }
    }

    public void setDialogShown(boolean shown) {
        this.dialogShown = shown;
    }

    public boolean isLoadingShowing() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // Reads the state from the same place onResult shows the indicator, so the answer matches
        // what is on screen.
        return (activity instanceof BaseFragmentActivity)
                ? ((BaseFragmentActivity) activity).loadingHelper.isShowing() : this.dialogHelper.isShowing();
    }

    @Override
    public void onLoadingStart() {
        this.lifecycleHelper.showLoading();
    }

    @Override
    public void onError() {
        this.lifecycleHelper.showError();
    }

    /**
     * The host hooks map to lifecycleHelper text states: pause shows the empty text, resume the
     * loading text and destroy the error text.
     */
    public void onHostPause() {
        this.lifecycleHelper.showEmptyText();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        logLifecycle("onActivityCreated");
        // getDialog is null when the fragment is not shown as a dialog. Window sizing is then
        // skipped, but initViews still runs.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                applyWindowSize(window);
            }
        }
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach()");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        logLifecycle("onAttachFragment()");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        logLifecycle("onCreate");
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        // Style 0 is DialogFragment.STYLE_NORMAL, and subclasses choose the theme through
        // getThemeResId.
        setStyle(0, getThemeResId());
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.sourcePage = arguments.getString("key_umeng_source_page");
            this.sourcePosition = arguments.getString("key_umeng_source_position");
        }
        // Runs after the source fields are read, so initData can use sourcePage and
        // sourcePosition.
        initData();
    }

    @Override
    public View onCreateView(@android.support.annotation.NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        logLifecycle("onCreateView");
        return createContentView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop also cancels requests and hides loading. Both run here again, so a request
        // started after onStop is still cancelled on destroy.
        HttpClient.getInstance().cancelByTag(this.logTag);
        dismissLoading();
        logLifecycle("onDestroy");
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
    public void onPause() {
        super.onPause();
        // Closes the timing that onResume opens under the same logTag key.
        StatisticsUtil.pageEnd(this.logTag);
        logLifecycle("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.pageStart(this.logTag);
        logLifecycle("onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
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
        HttpClient.getInstance().cancelByTag(this.logTag);
        dismissLoading();
        logLifecycle("onStop");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);
        logLifecycle("onViewStateRestored()");
    }

    public void onHostResume() {
        this.lifecycleHelper.showLoadingText();
    }

    public void onHostDestroy() {
        this.lifecycleHelper.showErrorText();
    }

    @Override
    public void showLoadingIndicator() {
        // Showing the loading state is reported as onResult(true, true).
        onResult(true, true);
    }

    public void applyWindowSize(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For a 1080 x 1920 screen the window is 864 wide (1080 x 0.8) and 960 high (1920 x 0.5).
        // The int casts drop any fraction.
        attributes.width = (int) (ScreenUtils.getScreenShortSide() * 0.8f);
        attributes.height = (int) (ScreenUtils.getScreenLongSide() * 0.5f);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onResult(boolean cancelable, boolean cancelOnTouchOutside) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Under a BaseFragmentActivity, the host's showLoadingIndicator is called and both flags
        // are ignored.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoadingIndicator();
            return;
        }
        // Without a BaseFragmentActivity host, the flags reach dialogHelper. For example,
        // showLoadingIndicator ends here as show(activity, true, true, dialogShown).
        this.dialogHelper.show(activity, cancelable, cancelOnTouchOutside, this.dialogShown);
    }

    public void bindEmptyView(View view) {
        // Passes this as the listener, so the EmptyView callbacks below come back to this
        // fragment.
        this.lifecycleHelper.bind(view, this);
    }

    public void bindEmptyView(View view, ListView listView) {
        bindEmptyView(view);
        if (listView != null) {
            // The list shows the helper's empty view whenever it has no items. A null list still
            // gets the binding from the one-argument overload.
            listView.setEmptyView(this.lifecycleHelper.getEmptyView());
        }
    }

    public void bindEmptyView(View view, MyRecyclerView myRecyclerView) {
        bindEmptyView(view);
        if (myRecyclerView != null) {
            myRecyclerView.setEmptyView(this.lifecycleHelper.getEmptyView());
        }
    }

    @Override
    public void onEmptyShown(boolean shown) {
        this.lifecycleHelper.setEmptyShown(shown);
    }

    /**
     * These abstract hooks are called in the order initData (onCreate), bindViews (onCreateView),
     * then initViews (onActivityCreated).
     */
    public abstract int getLayoutId();

    public int getThemeResId() {
        return R.style.JiHiDialog;
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract void bindViews(View view, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override
    public int getFooterViewId() {
        return -1;
    }

    /**
     * The empty bodies from here on are default hooks that subclasses override as needed.
     */
    public void onHostReady() {
    }

    @Override
    public void onDataLoaded() {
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

    public boolean onBackPressed() {
        // False leaves the back press to the host by default.
        return false;
    }

    @Override
    public void onClick(View view) {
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
}
