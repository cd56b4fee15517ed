/*
 * Crop screen for one image. A caller starts it through start or startWithSize, which put the
 * source path, output path, output size and crop ratio into extras. initData reads them, initView
 * decodes and rotates the source into the ClipImageView, and commit saves the crop in the
 * background. On success the output path comes back with RESULT_OK; a failed save, or the cancel
 * button's plain finish, leaves RESULT_CANCELED.
 */
package com.privolix.mala.sports.view.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.view.ClipImageView;

import app.util.AndroidUtils;
import app.util.BitmapUtils;

/**
 * 图片裁剪
 */

@SuppressWarnings("all")
public class ImageClipActivity extends BaseFragmentActivity {

    public static final String EXTRA_OLD_PATH = "old_path";
    /**
     * Also the key for the output path in the returned result.
     */
    public static final String EXTRA_CLIP_PATH = "clip_path";
    public static final String EXTRA_CLIP_WIDTH = "clip_width";
    public static final String EXTRA_CLIP_HEIGHT = "clip_height";
    public static final String EXTRA_CLIP_RADIO = "clip_radio";
    /**
     * Fallback output side when the caller sends no size, giving 180 by 180.
     */
    public static final int DEFAULT_CLIP_SIZE = 180;
    /**
     * Width and height bounds handed to BitmapUtils.decodeBitmap for the source image.
     */
    public static final int DECODE_WIDTH = 640;
    public static final int DECODE_HEIGHT = 640;

    public String oldPath;
    public String clipPath;
    public int clipWidth;
    public int clipHeight;
    public float clipRadio;
    public ClipImageView clipView;

    @Override
    public void initListener() {

    }

    /**
     * initView decodes oldPath, so these fields must be read before it runs; a missing ratio
     * defaults to 1, a square crop.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        oldPath = intent.getStringExtra(EXTRA_OLD_PATH);
        clipPath = intent.getStringExtra(EXTRA_CLIP_PATH);
        clipWidth = intent.getIntExtra(EXTRA_CLIP_WIDTH, DEFAULT_CLIP_SIZE);
        clipHeight = intent.getIntExtra(EXTRA_CLIP_HEIGHT, DEFAULT_CLIP_SIZE);
        clipRadio = intent.getFloatExtra(EXTRA_CLIP_RADIO, 1f);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.image_album_clip_layout);
        clipView = findViewById(R.id.clip_view);
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        findViewById(R.id.commit).setOnClickListener(v -> commitClip());
        // The bitmap is rotated by the angle readDegree gives for the file; an angle of zero skips
        // rotation and keeps the decoded bitmap.
        Bitmap bm = BitmapUtils.decodeBitmap(oldPath, DECODE_WIDTH, DECODE_HEIGHT);
        int rotateAngle = BitmapUtils.readDegree(oldPath);
        if (rotateAngle != 0) {
            bm = BitmapUtils.rotateBitmap(rotateAngle, bm);
        }
        clipView.setImageBitmap(bm);
        clipView.setClipWidthHeightRadio(clipRadio);
    }

    /**
     * The loading indicator stays up until one of the save callbacks hides it. Success returns the
     * same clipPath the caller passed in.
     */
    private void commitClip() {
        showLoading();

        clipView.saveClipAsync(clipPath, clipWidth, clipHeight, new ClipImageView.SaveCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CLIP_PATH, clipPath);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure() {
                hideLoading();
                setResult(RESULT_CANCELED);
                AndroidUtils.showToast("剪切失败");
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * @param fragment
     * @param requestCode
     * @param oldPath     被裁剪的图片path
     * @param clipPath    裁剪的图片path
     * @param clipSize    裁剪的大小
     */
    public static void start(Fragment fragment, int requestCode, String oldPath, String clipPath, int clipSize) {
        // A square crop: width and height are both clipSize, and the ratio is 1.
        startWithSize(fragment, requestCode, oldPath, clipPath, clipSize, clipSize, 1f);
    }

    /**
     * Nothing is launched if either path is null or empty. The result reaches the fragment's
     * onActivityResult under requestCode, and SINGLE_TOP reuses an instance already at the top of
     * the task.
     */
    public static void startWithSize(Fragment fragment, int requestCode, String oldPath, String clipPath,
                                     int clipWidth, int clipHeight, float clipRadio) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(clipPath))
            return;

        Intent i = new Intent(fragment.getContext(), ImageClipActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra(EXTRA_OLD_PATH, oldPath);
        i.putExtra(EXTRA_CLIP_PATH, clipPath);
        i.putExtra(EXTRA_CLIP_WIDTH, clipWidth);
        i.putExtra(EXTRA_CLIP_HEIGHT, clipHeight);
        i.putExtra(EXTRA_CLIP_RADIO, clipRadio);
        fragment.startActivityForResult(i, requestCode);
    }
}
