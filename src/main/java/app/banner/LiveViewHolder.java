/*
 * Binds values pushed through a MutableLiveData onto a view. The constructor runs initViews on a
 * non-null view, creates the LiveData and registers handleValue as its observer. Each non-null
 * value that reaches the observer, while a view exists, goes to the subclass's bindValue.
 */
package app.banner;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.view.View;

import android.support.annotation.NonNull;

public abstract class LiveViewHolder<T> {

    public View view;

    public MutableLiveData<T> liveData;

    public LiveViewHolder(LifecycleOwner owner, View view) {
        this.view = view;
        if (this.view != null) {
            initViews(view);
        }
        liveData = new MutableLiveData<>();
        if (owner != null) {
            // Tied to the owner's lifecycle when one is given; otherwise observeForever is used,
            // and nothing in this class removes that observer.
            liveData.observe(owner, this::handleValue);
        } else {
            liveData.observeForever(this::handleValue);
        }
    }

    private void handleValue(T value) {
        if (view != null) {
            if (value != null) {
                bindValue(view, value);
            }
        }
    }

    public void postData(T value) {
        if (liveData != null) {
            // postValue may be called from any thread; delivery happens on the main thread, and
            // several posts before delivery leave only the last value.
            liveData.postValue(value);
        }
    }

    public T getValue() {
        if (liveData != null) {
            return liveData.getValue();
        }
        return null;
    }

    public View getView() {
        return view;
    }

    public int getVisibility() {
        return view != null ? view.getVisibility() : View.GONE;
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public Context getContext() {
        return view != null ? view.getContext() : null;
    }

    public Activity getActivity() {
        Context context = getContext();
        return (context instanceof Activity) ? (Activity) context : null;
    }

    /**
     * 绑定控件后，完成界面初始化
     */
    public abstract void initViews(@NonNull View view);

    public abstract void bindValue(@NonNull View view, @NonNull T value);
}
