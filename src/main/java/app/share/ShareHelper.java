/*
 * Prepares share data and opens the share screen. startShareActivity stops when the entity has
 * status -99; otherwise it runs prepareShareEntity and starts the target activity with the entity
 * as the key_data extra. prepareShareEntity sets the app icon when no drawable is set and, for
 * invite-friends shares, calls buildInviteFriendsImage. That method turns the share URL into a QR
 * code, draws it onto a background image and points the entity at the saved JPEG. buildShareUrl
 * supplies the URL fallback chain used here and by ShareQrLoader.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.privolix.mala.sports.R;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.match.helper.WebViewHelper;
import com.privolix.mala.sports.app.model.entity.ShareEntity;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.FileManager;
import app.util.QrCodeUtil;
import app.util.ScreenUtils;
import com.privolix.mala.sports.third.share.UmengShareActivity;

public class ShareHelper {


    /**
     * Changes the given entity in place and returns the same object; an id of 0 counts as no
     * drawable set.
     */
    public static ShareEntity prepareShareEntity(ShareEntity entity) {
        if (entity == null) {
            return null;
        }

        if (entity.getImageDrawableId() == 0) {
            int resId = R.drawable.app_icon;
            entity.setImageDrawableId(resId);
        }
        if (entity.isShareInviteFriends()) {
            buildInviteFriendsImage(AndroidUtils.getContext(), entity);
        }

        return entity;
    }


    public static void startUmengShare(Context context, ShareEntity entity) {
        startShareActivity(context, entity, UmengShareActivity.class);
    }

    public static String buildShareUrl(String url) {
        // An empty url falls back to the stored share URL, then to the H5 share page. Every
        // result, including a caller's own url, gets the common parameters appended.
        if (TextUtils.isEmpty(url)) {
            url = MatchListState.getShareUrl();
            if (TextUtils.isEmpty(url)) {
                url = ApiConfig.joinStrings(new String[]{ApiConfig.H5_BASE_URL, "/page/share?down=1"});
            }
        }
        return WebViewHelper.appendCommonParams(url);
    }

    public static void buildInviteFriendsImage(Context context, ShareEntity entity) {
        Bitmap inviteBmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.invite_friends_share_bg);

        String sharedUrl = ShareHelper.buildShareUrl(entity.getUrl());

        int qrSize = ScreenUtils.spToPxRounded(128);

        Bitmap qrLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);

        // The file name is fixed, so each invite image build overwrites the same QR file.
        String filename = "ms_pic_" + AndroidUtils.md5Hex("share_image_invite_friends_qrcode") + ".jpg";

        String qrPath = FileManager.ensurePicturesDir(AndroidUtils.getContext(), filename);

        Bitmap qrBitmap = QrCodeUtil.saveQrCodeAndLoad(sharedUrl, qrSize, qrSize, qrLogo, qrPath);
        // If the QR or the composite can't be made, the method returns early and the entity keeps
        // its image URL and other fields unchanged.
        if (qrBitmap == null) {
            return;
        }
        // Centres the QR horizontally and puts its top at 57% of the background height. For
        // example, a 1080x1920 background with a 384 px code gives x 348 and y about 1094.4.
        float x = (inviteBmp.getWidth() - qrBitmap.getWidth()) * 0.5f;
        float y = inviteBmp.getHeight() * 0.57f;
        Bitmap shareBitmap = BitmapUtils.overlayBitmap(inviteBmp, qrBitmap, x, y);
        if (shareBitmap == null) {
            return;
        }
        String picName = "ms_pic_" + AndroidUtils.md5Hex("share_image_invite_friends") + ".jpg";
        String picPath = FileManager.ensurePicturesDir(AndroidUtils.getContext(), picName);

        BitmapUtils.saveBitmap(shareBitmap, picPath, Bitmap.CompressFormat.JPEG);

        // The image URL is cleared and the local path set, so the saved file is the only image
        // reference the entity holds.
        entity.setImageUrl("");
        entity.setImageFilePath(picPath);
        entity.setShareBigImage(true);
    }

    public static ShareEntity createShareEntity() {
        return new ShareEntity();
    }

    public static ShareEntity createShareEntity(String title,
                                                String content,
                                                String url,
                                                String imgUrl) {
        return new ShareEntity(title, content, url, imgUrl);
    }

    public static void startShareActivity(Context context, ShareEntity shareItem, Class<?> clz) {
        if (context == null || shareItem == null) {
            return;
        }

        // An entity with status -99 only shows a hint toast and never opens the share screen.
        if (shareItem.getStatus() == -99) {
            AndroidUtils.showToastResource(R.string.personal_account_write_off_share_hint);
            return;
        }

        Intent shareIntent = new Intent(context, clz);
        shareIntent.putExtra("key_data", ShareHelper.prepareShareEntity(shareItem));
        // Starting from a non-Activity context needs a new task
        if (!(context instanceof Activity)) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // SINGLE_TOP reuses the share activity when it is already on top of the stack, instead of
        // stacking a second copy.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(shareIntent);
    }

}
