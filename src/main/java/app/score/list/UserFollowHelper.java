/*
 * Follows and unfollows another user on behalf of a given user id. follow, followWithToast and
 * requestUnfollow all go through handleFollowAction: following sends its request at once, while
 * unfollowing first shows a reused CommonDialog whose confirm button sends the request. After a
 * successful response, the helper may show a one-time explanation dialog or a toast, fetches the
 * target's details for a tracking event, and reports the change to the FollowListener with the
 * caller's list position. Requests aimed at the signed-in user's own id are dropped before any
 * network call.
 */
package app.score.list;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserDetailEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserFollowEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.analytics.NewsEventTracker;
import app.callback.ListCallback;
import app.news.prefs.AppPreferences;
import app.news.prefs.NewsSettings;
import app.news.prefs.UserNewsMessageStore;
import app.ui.dialog.CommonDialog;
import app.util.AndroidUtils;
import app.util.NotificationUtil;

public class UserFollowHelper {
    public Context context;
    /**
     * Created on the first unfollow and then kept, so later unfollows reuse one dialog with fresh
     * button handlers.
     */
    public CommonDialog dialog;
    public FollowListener listener;
    public String sourceTag;
    public String userId;

    public interface FollowListener {
        void onFollowChanged(String targetUserId, boolean followed, int position);
    }

    public UserFollowHelper(Context context, String userId, FollowListener followListener, String sourceTag) {
        this.context = context;
        this.userId = userId;
        this.listener = followListener;
        this.sourceTag = sourceTag;
    }

    /**
     * Static bridge to the private loadUserDetail for callers that hold a helper instance.
     */
    public static void loadUserDetail(UserFollowHelper userFollowHelper, String targetUserId, boolean followed) {
        userFollowHelper.loadUserDetail(targetUserId, followed);
    }

    /**
     * Passes the host activity as the request's dialog callback when it is a BaseFragmentActivity,
     * which the cast requires to implement LoadingDialogHelper.DialogCallback; any other context
     * yields null.
     */
    private LoadingDialogHelper.DialogCallback getHostCallback() {
        Context context = this.context;
        if (context instanceof BaseFragmentActivity) {
            return (LoadingDialogHelper.DialogCallback) context;
        }
        return null;
    }

    /**
     * Does not unfollow directly: it only opens the confirmation dialog, and position is handed
     * back through the listener after the request succeeds.
     */
    public void requestUnfollow(final String targetUserId, final int position) {
        handleFollowAction(targetUserId, false, position, true);
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    /**
     * Requests already in flight check this field before calling it, so after it is cleared they
     * finish without notifying anyone.
     */
    public void clearListener() {
        if (this.listener != null) {
            this.listener = null;
        }
    }

    public static FollowListener getListener(UserFollowHelper userFollowHelper) {
        return userFollowHelper.listener;
    }

    private void unfollowUser(final String targetUserId, final int position) {
        // Compares with the signed-in user from UserSession, not with this.userId; a match returns
        // silently and the listener is not called.
        if (TextUtils.equals(targetUserId, UserSession.getUserId())) {
            return;
        }
        UserApi.getInstance().requestUnFollowUser(getUserId(), targetUserId, new ListCallback<UserFollowEntity>(getHostCallback(), true) {
            @Override // app.callback.ListCallback
            public void onDataLoadSuccess(@NonNull UserFollowEntity entity, int requestType) {
                UserFollowEntity.UserFollowData data = entity.getData();
                if (data != null) {
                    // When getMp() is 1, the explanation dialog appears only the first time,
                    // guarded by the HintCancelFollowNoPush preference, and a toast is shown after
                    // that. Only this branch loads the target's details for tracking; other values
                    // just show the toast.
                    if (data.getMp() == 1) {
                        if (AppPreferences.isHintCancelFollowNoPush()) {
                            AndroidUtils.showToastResource(R.string.cancel_follow_success);
                        } else {
                            CommonDialog.showDialog(UserFollowHelper.this.getContext(), AndroidUtils.getString(R.string.has_cancel_follow_success), AndroidUtils.getString(R.string.user_cancel_follow_success_tips), AndroidUtils.getString(R.string.has_known_hint), new DialogInterface.OnClickListener() {
                                @Override // android.content.DialogInterface.OnClickListener
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            });
                            AppPreferences.setHintCancelFollowNoPush(true);
                        }
                        UserFollowHelper.this.loadUserDetail(targetUserId, false);
                    } else {
                        AndroidUtils.showToastResource(R.string.cancel_follow_success);
                    }
                }
                // These local cleanups and the listener call run even when the response carries no
                // data.
                NewsSettings.clearMatchRecord(targetUserId);
                UserNewsMessageStore.removeKey(targetUserId);
                if (UserFollowHelper.this.listener != null) {
                    UserFollowHelper.this.listener.onFollowChanged(targetUserId, false, position);
                }
            }
        });
    }

    public String getUserId() {
        return this.userId;
    }

    private void followUser(final String targetUserId, final int position, final boolean showToast) {
        if (TextUtils.equals(targetUserId, UserSession.getUserId())) {
            return;
        }
        UserApi.getInstance().requestFollowUser(getUserId(), targetUserId, new ListCallback<UserFollowEntity>(getHostCallback(), true) {
            @Override // app.callback.ListCallback
            public void onDataLoadSuccess(@NonNull UserFollowEntity entity, int requestType) {
                UserFollowEntity.UserFollowData data = entity.getData();
                if (data != null) {
                    // When getMp() is 1 and the hint has not been shown yet, the one-time dialog
                    // appears only if NotificationUtil.shouldPromptNotification() is false. When
                    // that check is true, nothing is shown and the hint stays pending for the next
                    // follow.
                    if (data.getMp() == 1) {
                        if (AppPreferences.isHintFollowCanPush()) {
                            // Setting showToast to false suppresses only the toast; the dialog and
                            // the tracking request still happen.
                            if (showToast) {
                                AndroidUtils.showToastResource(R.string.follow_success);
                            }
                        } else if (!NotificationUtil.shouldPromptNotification()) {
                            CommonDialog.showDialog(UserFollowHelper.this.getContext(), AndroidUtils.getString(R.string.has_follow_success), AndroidUtils.getString(R.string.user_follow_success_tips), AndroidUtils.getString(R.string.has_known_hint), new DialogInterface.OnClickListener() {
                                @Override // android.content.DialogInterface.OnClickListener
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            });
                            AppPreferences.setHintFollowCanPush(true);
                        }
                        UserFollowHelper.this.loadUserDetail(targetUserId, true);
                    } else if (showToast) {
                        AndroidUtils.showToastResource(R.string.follow_success);
                    }
                }
                // Unlike unfollowing, no local records are touched here; the listener receives
                // followed = true.
                if (UserFollowHelper.this.listener != null) {
                    UserFollowHelper.this.listener.onFollowChanged(targetUserId, true, position);
                }
            }
        });
    }

    private void showUnfollowDialog(final String targetUserId, final int position) {
        if (this.dialog == null) {
            this.dialog = CommonDialog.create(getContext());
        }
        this.dialog.setTitle(R.string.cancel_follow);
        this.dialog.setMessage(R.string.un_follow_hint);
        // The handlers capture this call's target and position, so they are set again on every
        // call even though the dialog is reused.
        this.dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                // dismiss runs only after unfollowUser returns without throwing; an exception is
                // printed and the dialog stays open.
                try {
                    unfollowUser(targetUserId, position);
                    dialogInterface.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        this.dialog.show();
    }

    public void follow(final String targetUserId, final int position) {
        handleFollowAction(targetUserId, true, position, true);
    }

    /**
     * showToast is not used for unfollowing, which always goes through the confirmation dialog.
     */
    private void handleFollowAction(final String targetUserId, boolean follow, final int position, final boolean showToast) {
        if (follow) {
            followUser(targetUserId, position, showToast);
        } else {
            showUnfollowDialog(targetUserId, position);
        }
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Same as follow, except that the caller decides whether success toasts appear.
     */
    public void followWithToast(final String targetUserId, final int position, final boolean showToast) {
        handleFollowAction(targetUserId, true, position, showToast);
    }

    /**
     * The response is used only to send a follow or unfollow tracking event with the target's data
     * and this helper's source tag; no host dialog callback is passed.
     */
    private void loadUserDetail(final String targetUserId, final boolean followed) {
        UserApi.getInstance().requestUserDetail(getUserId(), targetUserId, new ListCallback<UserDetailEntity>(null) {
            @Override // app.callback.ListCallback
            public void onDataLoadSuccess(@NonNull UserDetailEntity entity, int requestType) {
                NewsEventTracker.trackFollowAuthor(UserFollowHelper.this.getContext(), followed, targetUserId, entity.getData(), UserFollowHelper.this.getSourceTag());
            }
        });
    }
}
