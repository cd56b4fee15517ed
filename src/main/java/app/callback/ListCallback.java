/*
 * Ties a request's lifecycle to the page that shows its result: onStart, onSuccess, onFailed and
 * onFinish each update whichever of the dialog, empty-view and page listeners were passed in, and
 * subclasses only supply onDataLoadSuccess. The page listener decides both whether a request is
 * the first page and whether the list is empty; without one, every request counts as a first page
 * on an empty list. All public constructors funnel into one private constructor, each filling in
 * what it doesn't take.
 */
package app.callback;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;

import app.score.list.EmptyView;
import app.score.list.LoadingDialogHelper;
import app.score.list.PageCounter;
import app.util.AndroidUtils;

import okhttp3.Request;

/**
 * A ResultCallback for a page's data. Whatever its constructor is given, it drives: the loading
 * dialog (shown on start of the first page, hidden on finish), the empty view (loading text on
 * start, the empty hint after a successful load that left the list empty, the error text after a
 * failure) and the paging owner (after a failure the page counter steps back so the same page can
 * be asked again; load-more and pull-to-refresh are switched as the two flags say).
 */
public abstract class ListCallback<T> extends ResultCallback<T> {

    /**
     * For fire-and-forget requests whose answer nobody reads.
     */
    public static final ListCallback EMPTY_CALLBACK = new ListCallback(null) {
        @Override
        public void onDataLoadSuccess(@NonNull Object data, int requestId) {
        }
    };

    public final LoadingDialogHelper.DialogCallback dialogCallback;
    public final EmptyView.EmptyViewListener emptyListener;
    public final PageCounter.PageListener pageListener;
    /**
     * Show the failure message (or the generic request error) as a toast.
     */
    public final boolean showErrorToast;
    /**
     * Handed to the page listener's setEmptyVisible after each success.
     */
    public final boolean loadMoreEnabled;
    /**
     * Handed to the page listener's setLoadingVisible after each success and after each failure.
     */
    public final boolean refreshEnabled;

    public ListCallback(LoadingDialogHelper.DialogCallback dialogCallback) {
        this(dialogCallback, false);
    }

    public ListCallback(LoadingDialogHelper.DialogCallback dialogCallback, boolean showErrorToast) {
        // Dialog and toast only: no empty view, no paging, both flags on.
        this(dialogCallback, null, null, showErrorToast, true, true);
    }

    public ListCallback(LoadingDialogHelper.DialogCallback dialogCallback,
                        EmptyView.EmptyViewListener emptyListener, PageCounter.PageListener pageListener) {
        // Same listeners, but without an error toast and with both flags on.
        this(dialogCallback, emptyListener, pageListener, true, true);
    }

    public ListCallback(LoadingDialogHelper.DialogCallback dialogCallback,
                        EmptyView.EmptyViewListener emptyListener, PageCounter.PageListener pageListener,
                        boolean loadMoreEnabled, boolean refreshEnabled) {
        this(dialogCallback, emptyListener, pageListener, false, loadMoreEnabled, refreshEnabled);
    }

    private ListCallback(LoadingDialogHelper.DialogCallback dialogCallback,
                         EmptyView.EmptyViewListener emptyListener, PageCounter.PageListener pageListener,
                         boolean showErrorToast, boolean loadMoreEnabled, boolean refreshEnabled) {
        this.dialogCallback = dialogCallback;
        this.emptyListener = emptyListener;
        this.pageListener = pageListener;
        this.showErrorToast = showErrorToast;
        this.loadMoreEnabled = loadMoreEnabled;
        this.refreshEnabled = refreshEnabled;
    }

    public abstract void onDataLoadSuccess(@NonNull T data, int requestId);

    /**
     * Whether a successful load updates the empty view (empty hint when the list stayed empty).
     * Requests that fill something other than the list answer false.
     */
    public boolean showEmptyLoadedOnSuccess() {
        return true;
    }

    private boolean isFirstPage() {
        // With no page listener every request is treated as the first page, so the dialog shows
        // every time.
        return pageListener == null || pageListener.isLoading();
    }

    private boolean isListEmpty() {
        return pageListener == null || pageListener.isDataEmpty();
    }

    @Override
    public void onStart(Request request, int requestId) {
        if (dialogCallback != null && isFirstPage()) {
            dialogCallback.showLoadingIndicator();
        }
        if (emptyListener != null && isListEmpty()) {
            emptyListener.onLoadingStart();
        }
    }

    @Override
    public void onSuccess(@NonNull T data, int requestId) {
        // The subclass stores its data first, so the empty check below sees the list after this
        // load.
        onDataLoadSuccess(data, requestId);
        if (pageListener != null) {
            pageListener.setEmptyVisible(loadMoreEnabled);
            pageListener.setLoadingVisible(refreshEnabled);
        }
        if (emptyListener != null && showEmptyLoadedOnSuccess()) {
            emptyListener.onEmptyShown(isListEmpty());
        }
    }

    @Override
    public void onFailed(int code, String message, int requestId) {
        if (pageListener != null) {
            // The page that failed can be asked again: the counter steps back to the one before.
            int page = pageListener.getPageMode();
            // E.g. a failure on page 3 (above FIRST_PAGE) sends (2, 3); a failure on FIRST_PAGE
            // sends FIRST_PAGE for both ends.
            pageListener.onPageRangeChanged(page > PageCounter.FIRST_PAGE ? page - 1 : page, page);
            pageListener.setLoadingVisible(refreshEnabled);
        }
        // The error state replaces the list only when nothing was loaded before; a failed
        // load-more keeps the rows already shown.
        if (emptyListener != null && isListEmpty()) {
            emptyListener.onError();
        }
        // Cancelled calls never toast, even with showErrorToast on.
        if (showErrorToast && code != CODE_CANCELED) {
            AndroidUtils.showToastWithFallbackResId(message, R.string.request_error);
        }
    }

    @Override
    public void onFinish(int requestId) {
        // The dialog is dismissed after any outcome, not only after the first page that showed it.
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
    }
}
