/*
 * Drives a list's empty, loading and error placeholder together with the list footer. bind finds
 * the placeholder views under a content view; with a listener it also sets the loading text, the
 * image, click handling and the footer. Every other method null-checks these views, so calls made
 * before bind do nothing. The placeholder and footer move in opposite directions: showing the
 * empty state hides the footer and hiding it shows the footer, and showLoading also hides the
 * footer.
 */
package app.score.list;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.NetworkUtil;
import ui.span.SpanMovementMethod;

public class EmptyView {

    public View emptyView;
    public View footerView;
    public View emptyContent;
    public ImageView emptyImage;
    public TextView emptyText;

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Leaves the footer as it is, unlike showLoading.
     */
    public void showError() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            showErrorText();
        }
    }

    public void showLoading() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            showLoadingText();
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void showEmptyText() {
        setEmptyTextRes(R.string.empty);
    }

    /**
     * When the network is connected, the failed-reload prompt is shown; with no connection, the
     * request-error text is shown.
     */
    public void showErrorText() {
        if (NetworkUtil.isNetworkConnected()) {
            setEmptyTextRes(R.string.empty_failed_reload);
        } else {
            setEmptyTextRes(R.string.request_error);
        }
    }

    public void showLoadingText() {
        setEmptyTextRes(R.string.empty_load);
    }

    /**
     * The text is reset to the plain empty message even when the placeholder is being hidden.
     */
    public void setEmptyShown(boolean emptyShown) {
        if (emptyView != null) {
            emptyView.setVisibility(emptyShown ? View.VISIBLE : View.GONE);
            showEmptyText();
        }
        if (footerView != null) {
            footerView.setVisibility(emptyShown ? View.GONE : View.VISIBLE);
        }
    }

    public void setViewLayoutParams(ViewGroup.LayoutParams params) {
        if (emptyView != null) {
            emptyView.setLayoutParams(params);
        }
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        if (emptyView != null) {
            return emptyView.getLayoutParams();
        }
        return null;
    }

    /**
     * The argument goes straight to setBackgroundColor, so it is used as a color value.
     */
    public void setViewBackground(int resid) {
        if (emptyView != null) {
            emptyView.setBackgroundColor(resid);
        }
    }

    /**
     * -1 clears the text instead of loading a resource.
     */
    public void setEmptyTextRes(int textRes) {
        if (emptyText != null) {
            if (textRes != -1) {
                emptyText.setText(textRes);
            } else {
                emptyText.setText("");
            }
        }
    }

    /**
     * Spannable text gets SpanMovementMethod so its spans can take clicks. Any other text removes
     * an earlier movement method.
     */
    public void setEmptyText(CharSequence emptyResText) {
        if (emptyText == null) {
            return;
        }
        emptyText.setText(emptyResText);
        if (emptyResText instanceof Spannable) {
            emptyText.setMovementMethod(SpanMovementMethod.getInstance());
        } else {
            emptyText.setMovementMethod(null);
        }
    }

    /**
     * -1 is ignored and the current image is kept.
     */
    public void setEmptyImage(int resId) {
        if (emptyImage != null && resId != -1) {
            emptyImage.setImageResource(resId);
        }
    }

    public void setEmptyImageVisible(boolean visible) {
        if (emptyImage != null) {
            emptyImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyTextColor(int color) {
        if (emptyText != null) {
            emptyText.setTextColor(color);
        }
    }

    public View getEmptyContent() {
        return emptyContent;
    }

    public void setEmptyVisibility(int visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible);
        }
    }

    /**
     * With no listener, only the view references are stored; text, image, click handling and
     * footer are left alone.
     */
    public void bind(View content, final EmptyViewListener listener) {
        if (content == null) return;
        emptyView = content.findViewById(R.id.empty_view);
        emptyContent = content.findViewById(R.id.empty_content);
        emptyImage = (ImageView) content.findViewById(R.id.iv_empty_view);
        emptyText = (TextView) content.findViewById(R.id.tv_empty);

        if(listener == null) return;
        showLoadingText();

        int emptyImageRes = listener.getEmptyImageRes();
        if(emptyImage != null && emptyImageRes != -1) {
            emptyImage.setImageResource(emptyImageRes);
        }
        if (emptyView != null) {
            listener.onCreateEmptyView(emptyView);
            emptyView.setOnClickListener(view -> {
                // Nothing happens while the listener disables clicks. The check below then passes
                // error, empty or custom prompts on to onEmptyClick.
                if(!listener.isClickEnabled()) return;
                String text = "";
                if (emptyText != null) {
                    text = emptyText.getText().toString();
                }
                String loadingText = AndroidUtils.getString(R.string.empty_load);
                // 正在加载或无文字时不响应点击
                boolean clickable = !TextUtils.isEmpty(text) && !TextUtils.equals(text, loadingText);
                if (clickable) {
                    listener.onEmptyClick();
                }
            });
        }
        // -1 means there is no footer. Otherwise the footer is looked up under the same content
        // view.
        int footerViewId = listener.getFooterViewId();
        if (footerViewId != -1) {
            footerView = content.findViewById(footerViewId);
        }

    }

    /**
     * Within this class only onEmptyClick, onCreateEmptyView, getEmptyImageRes, isClickEnabled and
     * getFooterViewId are called.
     */
    public interface EmptyViewListener {
        void onRefresh();

        void onRetry();

        void onEmptyClick();

        void onCreateEmptyView(View emptyView);

        int getEmptyImageRes();

        boolean isClickEnabled();

        int getFooterViewId();

        void onLoadingStart();

        void onError();

        void onEmptyShown(boolean shown);

        void onDataLoaded();
    }
}
