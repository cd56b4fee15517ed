/*
 * Lets a subclass obtain a new avatar image and upload it. showAvatarPopup shows a bottom popup
 * with three choices. Album and take-photo first request storage permissions, and
 * onPermissionGranted then routes the granted request code to pickImage. The default-avatar choice
 * opens AvatarPickerFragment for a result. pickImage launches the album picker with clipping on,
 * and the first returned image is uploaded as image/jpeg through FileUploadHelper; a successful
 * upload hands the returned url to onAvatarUploaded, the hook subclasses override.
 */
package app.mine.ui;

import android.view.View;
import android.widget.PopupWindow;

import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.util.UserAvatarSelectPopup;
import com.privolix.mala.sports.view.album.ImageFile;

import app.base.fragment.BaseSwipeRefreshFragment;
import app.extras.IntentNavigator;
import app.upload.FileUploadHelper;
import app.upload.FileUploadOptions;
import app.util.AndroidUtils;
import app.album.AlbumManager;

/**
 * 填写头像
 */
public abstract class AvatarFragment extends BaseSwipeRefreshFragment {

    /**
     * Created lazily on the first showAvatarPopup call and reused afterwards, while its listener
     * is replaced on every call.
     */
    public UserAvatarSelectPopup avatarPopup;

    private void requestStoragePermission(boolean requestPhoto) {
        if (requestPhoto) {
            // Request code 1 is the take-photo path and 2 is the album path.
            // onPermissionGranted maps them back, so both places must change together.
            requestPermissions(1, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestPermissions(2, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Only the first image of the result list is used. A null or empty list, or a null first
     * entry, ends the flow with no upload and no message. localPic is true on the take-photo path
     * and false on the album path.
     */
    private void pickImage(boolean localPic) {
        AlbumManager.getInstance().configure(1, localPic,
                false).setClip(true, true, 480).launch(getActivity(), (requestCode, data) -> {
            if (data != null && !data.isEmpty()) {
                ImageFile image = data.get(0);
                if (image != null) {
                    FileUploadOptions uploadOptions = FileUploadOptions.createFileOptions("image/jpeg")
                            .setFilePath(image.path);
                    uploadAvatar(uploadOptions);
                }
            }
        });
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull String[] permissions) {
        super.onPermissionGranted(requestCode, permissions);
        // Codes other than 1 and 2 fall through with nothing done here beyond the base class
        // handling.
        switch (requestCode) {
            case 1:
                pickImage(true);
                break;
            case 2:
                pickImage(false);
                break;
        }
    }


    public void showAvatarPopup(View popupView) {
        // Returns before touching the popup, so it is never built or shown for a destroyed
        // activity.
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (avatarPopup == null) {
            avatarPopup = new UserAvatarSelectPopup(getActivity());
        }
        avatarPopup.setListener(new UserAvatarSelectPopup.AvatarSelectListener() {
            @Override
            public void onPhotoAlbumSelected(PopupWindow mPopWindow) {
                requestStoragePermission(false);
            }

            @Override
            public void onDefaultAvatarSelected(PopupWindow mPopWindow) {
                // The chosen avatar comes back as a fragment result under request code 113, and
                // nothing in this class reads that result.
                IntentNavigator.startFragmentForResult(AvatarFragment.this, AvatarPickerFragment.class, AndroidUtils.getString(R.string.title_set_avatar)
                        , null, 113);
            }

            @Override
            public void onTakePhotoSelected(PopupWindow mPopWindow) {
                requestStoragePermission(true);
            }
        });
        avatarPopup.showAtBottom(popupView);
    }

    private void uploadAvatar(FileUploadOptions uploadOptions) {
        // Failure only shows a toast, and onAvatarUploaded runs only on success, so subclasses
        // never see a failed upload.
        FileUploadHelper.getInstance().upload(uploadOptions, new FileUploadHelper.UploadCallbackAdapter() {

            @Override
            public void onStart(String taskId) {
                // The callback started here is closed by dismissLoading on both success and failure.
                AvatarFragment.this.showLoadingIndicator();
            }

            @Override
            public void onSuccess(PutObjectRequest request, String url) {
                AvatarFragment.this.dismissLoading();
                onAvatarUploaded(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, String message) {
                AvatarFragment.this.dismissLoading();
                AndroidUtils.showToastResource(R.string.file_upload_failed_hint);
            }

        });
    }

    /**
     * Receives the url string given to onSuccess. It is empty here, so what happens with the new
     * avatar is up to the subclass.
     */
    public void onAvatarUploaded(String fid) {

    }

}
