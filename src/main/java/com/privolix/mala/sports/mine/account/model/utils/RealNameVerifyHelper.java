/*
 * Decides whether the logged-in user may go on with an action that needs real-name verification,
 * and reacts when they may not. checkRealName first answers locally from UserSession: a logged-out
 * user fails at once, and a user already marked as passed succeeds without a network call.
 * Otherwise it asks UserApi for the speaking-authority record and then runs the success callback,
 * runs the fail callback, or falls back to showRealNameDialog. The dialog is kept in mDialog and
 * reused across calls, so one helper shows at most one such dialog at a time.
 */
package com.privolix.mala.sports.mine.account.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.SpeakingAuthorityEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.score.list.LoadingDialogHelper;
import app.extras.IntentNavigator;
import app.util.AndroidUtils;
import mine.verify.RealNameVerifyFragment;
import app.ui.dialog.CommonDialog;
import app.callback.ListCallback;
import app.user.badge.BadgeUtils;

public class RealNameVerifyHelper {
    /**
     * Created lazily with the first context passed to showRealNameDialog and kept for later calls.
     */
    public CommonDialog mDialog;

    public interface OnRealNameCheckSuccessCallback {
        void onCheckSuccess();
    }

    public interface OnRealNameCheckFailCallback {
        void onCheckFail();
    }

    public void checkRealName(Activity activity, String tag, LoadingDialogHelper.DialogCallback dialogCallback, boolean checkBadge, final OnRealNameCheckSuccessCallback callback) {
        // Passes no fail callback, so a required verification shows the dialog instead of
        // reporting a failure.
        checkRealName(activity, tag, dialogCallback, checkBadge, callback, null);
    }

    public void checkRealName(final Activity activity, String tag, LoadingDialogHelper.DialogCallback dialogCallback, boolean checkBadge, final OnRealNameCheckSuccessCallback callback, final OnRealNameCheckFailCallback failCallback) {

        final Context context = activity;
        // Not being logged in counts as a failure; with no failCallback, nothing happens at all.
        if (!UserSession.isLoginIn()) {
            if (failCallback != null) {
                failCallback.onCheckFail();
            }
            return;
        }

        if (UserSession.getInstance().isRealNameCheckPass()) {
            if (callback != null) {
                callback.onCheckSuccess();
            }
            return;
        }

        UserApi.getInstance().requestCheckSpeakingAuthority(tag, new ListCallback<SpeakingAuthorityEntity>(dialogCallback, checkBadge) {
            @Override
            public void onDataLoadSuccess(@NonNull SpeakingAuthorityEntity data, int cursor) {
                SpeakingAuthorityEntity.SpeakingAuthority userInfo = data.getData();
                // A missing record ends the check with neither callback run.
                if (userInfo == null) {
                    return;
                }
                int realNameStatus = userInfo.getNeed_real();
                // need_real 0 counts as a pass. Any other value, such as 1, is a failure, and the
                // dialog appears only when the caller gave no failCallback.
                if (realNameStatus == 0) {
                    if (callback != null) {
                        callback.onCheckSuccess();
                    }
                } else {
                    if (failCallback != null) {
                        failCallback.onCheckFail();
                    } else {
                        showRealNameDialog(context, userInfo);
                    }
                }
            }

            @Override
            public void onFailed(int actionId, String message, int viewId) {
                // With a failCallback, the error goes to it and the default ListCallback handling
                // still runs. Without one, the default handling is skipped and a hint dialog
                // appears only for codes that BadgeUtils marks as special.
                if (failCallback != null) {
                    failCallback.onCheckFail();
                    super.onFailed(actionId, message, viewId);
                    return;
                }
                if (BadgeUtils.isSpecialCode(actionId)) {
                    BadgeUtils.showHintDialog(activity, message);
                }
            }
        });

    }

    public void showRealNameDialog(final Context context, final SpeakingAuthorityEntity.SpeakingAuthority userInfo) {
        if (null == mDialog) {
            mDialog = CommonDialog.create(context);
        }
        // A dialog that is already visible is left alone, so repeated checks neither stack dialogs
        // nor reset its text.
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.setTitle(R.string.real_name_verify_dialog);
        mDialog.setMessage(userInfo.getText());
        mDialog.setPositiveButton(R.string.to_real_name_verify, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // real_person_status 0 shows a toast instead of opening the form. Otherwise the
                // count of past attempts decides: with 2 the verification fragment opens, and with
                // 3 or more only a toast is shown. The dialog is dismissed in every branch.
                if (userInfo.getReal_person_status() == 0) {
                    AndroidUtils.showToastResource(R.string.real_name_verify_check);
                } else {

                    //真人认证提交失败次数过高
                    if (userInfo.getReal_person_times() >= 3) {
                        AndroidUtils.showToastResource(R.string.real_name_verify_times);
                    } else {
                        IntentNavigator.startFragment(context, RealNameVerifyFragment.class, AndroidUtils.getString(R.string.real_name_verify));
                    }
                }
                dialog.dismiss();
            }
        });
        mDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        mDialog.show();
    }

}
