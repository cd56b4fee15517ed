/*
 * Shows a snapshot image from the share entity's file in a share screen whose first item saves it
 * to the gallery. loadData decodes the file once the image view has a width and scales the image
 * to fit it. createShareItems puts the save item at index 0. onItemClick routes index 0 to a
 * storage-permission check, and a grant for request code 1 resumes the save. Every other index
 * goes to the parent's handler.
 */
package com.privolix.mala.sports.app.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.UmengShareItem;
import com.privolix.mala.sports.third.share.UmengShareActivity;
import com.privolix.mala.sports.view.album.PhotoImageView;

import app.permission.PermissionHelper;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.DateUtil;
import app.util.FileManager;

import java.util.List;

public class WebSnapShotShareActivity extends UmengShareActivity
{
    /**
     * Blocks a second save from starting while one is running; it is cleared after the save call
     * returns.
     */
    public boolean isSaving;

    private void onAdsClicked()
    {
        if (shareEntity == null)
            return;
        if (isSaving)
        {
            return;
        }
        isSaving = true;

        String imagePath = shareEntity.getImageFilePath();
        // The file name carries the current server time in milliseconds, so repeated saves get
        // different names.
        String displayName = "ms_pic_" + DateUtil.currentServerMillis() + ".jpg";
        String newFilePath = FileManager.saveImageToGallery(AndroidUtils.getContext(),imagePath,
                displayName,"", true);
        // The success toast appears only when a non-empty path comes back; a failed save is
        // silent.
        if(!TextUtils.isEmpty(newFilePath))
        {
            AndroidUtils.showToastResource(R.string.file_save_success);
        }
        isSaving = false;
    }

    @Override
    public void loadData()
    {
        super.loadData();
        PhotoImageView imageView = findViewById(R.id.iv_share_image);
        if (shareEntity == null)
        {
            finish();
            return;
        }
        // Posting waits until the view has been laid out, so getWidth returns the real width used
        // for scaling. Decode or scale errors are caught and the view is left empty.
        imageView.post(() ->
        {
            try
            {
                Bitmap bitmap = BitmapFactory.decodeFile(shareEntity.getImageFilePath());
                bitmap = BitmapUtils.scaleBitmap(bitmap, imageView.getWidth(), false);
                if (bitmap != null)
                {
                    imageView.setImageBitmap(bitmap);
                }
            } catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull String[] perms)
    {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1)
        {
            onAdsClicked();
        }
    }

    @Override
    public boolean isAdsEnabled()
    {
        return false;
    }

    @Override
    public List<UmengShareItem> createShareItems(boolean isDocument)
    {
        // The parent list is always built with false, whatever the caller passes.
        List<UmengShareItem> items = super.createShareItems(false);
        UmengShareItem item = new UmengShareItem(R.drawable.share_discussion_save,
                AndroidUtils.getString(R.string.share_save_poster));
        items.add(0, item);
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id)
    {
        // Index 0 is the save item inserted by createShareItems. Without storage permission it
        // requests it with code 1, and onPermissionsGranted then performs the save.
        if (position == 0)
        {
            if (PermissionHelper.hasPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }))
            {
                onAdsClicked();
            } else
            {
                requestPermissions(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else
        {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.share_web_snapshot_layout;
    }
}
