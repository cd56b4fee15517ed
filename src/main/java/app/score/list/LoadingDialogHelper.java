/*
 * Keeps one loading dialog per helper. It shows the dialog only while the activity is alive and
 * never shows one that is already visible. dismiss and isShowing also work when no dialog was ever
 * created.
 */
package app.score.list;

import android.app.Activity;

import app.ui.dialog.LoadingDialog;
import app.util.AndroidUtils;

public class LoadingDialogHelper {

    public LoadingDialog dialog;

    public void show(final Activity activity, boolean canCancel, boolean touchOutside, boolean dim) {
        // 页面已销毁时不显示
        if(AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }

        // The dialog is built once, with the dim flag of the first call; later dim values are
        // ignored, while the cancel flags are applied again on every call.
        if (dialog == null) {
            dialog = new LoadingDialog(activity, dim);
        }
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(touchOutside);
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss () {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing () {
        return dialog != null ? dialog.isShowing() : false;
    }

    public interface DialogCallback {
        boolean isCancelable ();
        void onDismiss ();
        void showLoadingIndicator ();
        void onResult(boolean cancelable, boolean cancelOnTouchOutside);
    }
}
