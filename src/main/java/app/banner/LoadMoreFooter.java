/*
 * Drives a list footer that shows one of three load states. The inflated footer starts hidden;
 * setLoadState makes it visible, switches the progress bar, label text and bottom spacer for the
 * given state, and records it so getLoadState and isLoading can report it. bindData does nothing,
 * so the footer is changed only through setLoadState and the text and colour setters.
 */
package app.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.ui.binding.LoadState;
import app.util.AndroidUtils;

public class LoadMoreFooter extends ViewHolder {

    public LinearLayout loadMoreLayout;
    public ProgressBar progressBar;
    public TextView loadMoreText;
    public View bottomSpace;
    public LoadState loadState;

    public LoadMoreFooter(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_load_more_list_footer;
    }

    @Override
    public void initViews(View view) {
        // This runs from the ViewHolder constructor, before any field initializer of this class.
        // These fields must therefore stay without initializers, or the initializers would
        // overwrite the lookups made here.
        loadMoreLayout = (LinearLayout) view.findViewById(R.id.load_more_layout);
        loadMoreText = (TextView) view.findViewById(R.id.load_more);
        progressBar = (ProgressBar) view.findViewById(R.id.load_more_progress);
        bottomSpace = view.findViewById(R.id.bottom_space);
        loadMoreLayout.setBackgroundColor(AndroidUtils.getColor(R.color.app_bg));

        // Hidden until a load state arrives. setVisibility calls onVisibilityChanged only on a
        // real change.
        setVisibility(View.GONE);
    }

    @Override
    public void bindData(Object value) {

    }

    public void setBackground(int color) {
        if (loadMoreLayout != null) {
            loadMoreLayout.setBackgroundColor(color);
        }
    }

    public void setTextRes(int res) {
        if (loadMoreText != null) {
            loadMoreText.setText(res);
        }
    }

    private void showNoMore() {
        loadMoreLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadMoreText.setText(R.string.no_more);
        bottomSpace.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadMoreLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadMoreText.setText(R.string.loading);
        bottomSpace.setVisibility(View.GONE);
    }

    private void showLoadMore() {
        loadMoreLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadMoreText.setText(R.string.load_more);
        bottomSpace.setVisibility(View.GONE);
    }

    /**
     * state must not be null, since switching on a null enum throws NullPointerException. A
     * constant with no case below leaves the child views unchanged but is still stored.
     */
    public void setLoadState(LoadState state) {
        setVisibility(View.VISIBLE);
        switch (state) {
            case START_LOAD:
                showLoadMore();
                break;
            case LOADING:
                showLoading();
                break;
            case NO_MORE:
                showNoMore();
                break;
        }
        loadState = state;
    }

    public void setText(CharSequence text) {
        if (loadMoreText != null) {
            loadMoreText.setText(text);
        }
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public boolean isLoading() {
        return loadState == LoadState.LOADING;
    }
}
