/*
 * Base for view holders that inflate their own layout. The constructor stores the context and
 * listeners, inflates getLayoutId() without attaching, adds the root view to the parent if one is
 * given, then calls initViews. setData stores data and calls bindData only for non-null data.
 * Visibility goes through setVisibility so subclasses hear of real changes in onVisibilityChanged,
 * and helpers reach the host activity when the context is a BaseFragmentActivity.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.privolix.mala.sports.app.activity.BaseFragmentActivity;

import app.net.http.HttpClient;
import app.score.list.LoadingDialogHelper;
import app.util.AndroidUtils;

public abstract class ViewHolder<T> {

    public Context context;
    public View.OnClickListener clickListener;
    public T data;
    public ViewGroup parent;
    public View rootView;

    public RadioGroup.OnCheckedChangeListener checkedListener;
    public final String tag = HttpClient.getInstance().buildTag(this.getClass());

    public abstract void initViews(View rootView);

    public abstract void bindData(T data);

    public abstract int getLayoutId();

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public ViewHolder(Context context, ViewGroup parent) {
        this(context, parent, null, null);
    }

    public ViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        this(context, parent, clickListener, null);
    }

    public ViewHolder(Context context, ViewGroup parent, RadioGroup.OnCheckedChangeListener checkedListener) {
        this(context, parent, null, checkedListener);
    }

    public ViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener,
                      RadioGroup.OnCheckedChangeListener checkedListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
        // attach calls the subclass's getLayoutId and initViews while this constructor is still
        // running. Subclass field initializers have not run yet, so state set in initViews must
        // not also be initialized in the subclass's field declarations.
        attach(parent);
    }

    private void attach(ViewGroup parent) {
        int layoutId = getLayoutId();
        // A layout id of zero or below throws IllegalStateException, so every subclass must return
        // a real layout resource.
        if (layoutId > 0) {
            // Inflated with attachToRoot false so the parent's layout params are generated without
            // adding the view. It is then added explicitly, with getLayoutParams when that returns
            // non-null, or stays detached when parent is null.
            rootView = AndroidUtils.getLayoutInflater().inflate(layoutId, parent, false);
            if (parent != null) {
                if (getLayoutParams() != null) {
                    parent.addView(rootView, getLayoutParams());
                } else {
                    parent.addView(rootView);
                }
            }

            this.parent = parent;
            initViews(rootView);
        } else {
            throw new IllegalStateException("layout id is illegal");
        }
    }

    public void onReset() {

    }

    public void onVisibilityChanged(int visibility) {

    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void callActivityLoad() {
        if (getContext() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getContext()).showLoading();
        }
    }

    public void callActivityRefresh() {
        if (getContext() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getContext()).hideLoading();
        }
    }

    public void setVisibility(int visibility) {
        // Skips calls that would not change the visibility, so onVisibilityChanged fires only on a
        // real change; with no root view nothing happens.
        if (rootView != null && rootView.getVisibility() != visibility) {
            rootView.setVisibility(visibility);
            onVisibilityChanged(visibility);
        }
    }

    public void setData(T data) {
        this.data = data;
        // A null value is stored but not bound, so the views keep showing the previous data.
        if (this.data != null) {
            bindData(data);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckedListener(RadioGroup.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public Activity getActivity() {
        if (context != null && context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public T getData() {
        return data;
    }

    public LoadingDialogHelper.DialogCallback getActivityCallback() {
        if (getContext() instanceof BaseFragmentActivity) {
            return (LoadingDialogHelper.DialogCallback) getContext();
        }
        return null;
    }

    public String getTag() {
        return tag;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public View getRootView() {
        return rootView;
    }

    public int getHeight() {
        return rootView != null ? rootView.getHeight() : 0;
    }

    public int getVisibility() {
        // -1 matches no View visibility constant, so isVisible returns false when there is no root
        // view.
        return rootView != null ? rootView.getVisibility() : -1;
    }
}
