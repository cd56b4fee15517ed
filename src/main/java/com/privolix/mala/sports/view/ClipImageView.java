/*
 * Combines a ClipZoomView with a ClipBorderView stacked over it, both filling this layout and
 * given the same horizontal padding so the overlay's crop box lines up with the zoom view.
 * Cropping is delegated to the zoom view's clip methods. The results can be returned, written
 * synchronously as JPEG through saveBitmap, or written on a background thread with the outcome
 * posted back to a callback.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 对外部暴露的控件组
 */
public class ClipImageView extends RelativeLayout {

	/**
	 * Horizontal padding in pixels, replaced by index 0 of the styleable array when that is
	 * present.
	 */
	private int padding = 20;

	private ClipZoomView zoomView;

	private ClipBorderView borderView;

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);

		try {
			// recycle runs in finally so the typed array is released even if reading fails.
			padding = array.getLayoutDimension(0, padding);
		} finally {
			array.recycle();
		}

		zoomView = new ClipZoomView(context);
		borderView = new ClipBorderView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(zoomView, params);
		// Added second, so the border is drawn above the zoom view.
		addView(borderView, params);

		zoomView.setHorizontalPadding(padding);
		borderView.setHorizontalPadding(padding);
	}

	/**
	 * 获得剪切好的bitmap
	 */
	public Bitmap getClippedBitmap() {
		return zoomView.clip();
	}

	public void setClipWidthHeightRadio(float widthHeightRadio) {
		// Both children get the same ratio so the drawn border and the clipped area agree.
		if (zoomView != null) {
			zoomView.setClipWidthHeightRadio(widthHeightRadio);
		}
		if (borderView != null) {
			borderView.setClipWidthHeightRadio(widthHeightRadio);
		}
	}

	/**
	 * 设置显示的图片
	 * 
	 * @param bitmap
	 *            图片
	 */
	public void setImageBitmap(Bitmap bitmap) {
		zoomView.setImageBitmap(bitmap);
	}

	/**
	 * 设置显示的图片
	 * 
	 * @param drawable
	 *            图片
	 */
	public void setImageDrawable(Drawable drawable) {
		zoomView.setImageDrawable(drawable);
	}

	/**
	 * 设置显示的图片
	 * 
	 * @param resId
	 *            图片资源id
	 */
	public void setImageResource(int resId) {
		zoomView.setImageResource(resId);
	}

	/**
	 * 获得剪切好的图
	 * 
	 * @param width
	 *            期望的width，单位px
	 * @return Bitmap 剪切好的bitmap
	 */
	public Bitmap getClippedBitmap(int width, int height) {
		return zoomView.clip(width, height);
	}

	/**
	 * 保存剪切好的图片
	 * 
	 * @param path
	 *            保存图片的文件路径
	 * @param width
	 *            期望的width，单位px，将显示比例裁剪到指定大小保存
	 * @return boolean 是否保存成功
	 */
	public boolean saveClipToFile(String path, int width) {
		// Saves a square of width by width pixels; a null clip result returns false without
		// touching the file.
		Bitmap bitmap = getClippedBitmap(width, width);
		if (bitmap != null) {
			return saveBitmap(bitmap, path);
		} else {
			return false;
		}
	}

	/**
	 * 保存创建的图片到文件
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		// An empty path, or any exception while creating or writing the file, yields false; the
		// bitmap is written as JPEG at quality 100.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				fos.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public interface SaveCallback {
		void onSuccess();

		void onFailure();
	}

	/**
	 * 异步保存，结果通过 post 回到主线程回调
	 * 
	 * @param path
	 *            保存图片的文件路径
	 * @param width
	 *            期望的width，单位px，将显示比例裁剪到指定大小保存
	 */
	public void saveClipAsync(String path, int width, SaveCallback saveCallback) {
		saveClipAsync(path, width, width, saveCallback);
	}

	public void saveClipAsync(final String path, final int width, final int height,
	        SaveCallback saveCallback) {
		// 外面调用的还是主线程，在异步线程中裁剪并保存
		AndroidUtils.startNamedThread(() -> {
			// Clipping and compression both run on the thread named image_clip_save, off the UI
			// thread.
			Bitmap bitmap = getClippedBitmap(width, height);
			boolean ret = false;
			if (bitmap != null) {
				ret = saveBitmap(bitmap, path);
			}
			// Copied into an effectively final local so the posted lambda can read it.
			boolean finalRet = ret;
			post(() -> {
				// A null callback drops the result; a null clip or a failed save reports
				// onFailure.
				if (saveCallback != null) {
					if (finalRet) {
						saveCallback.onSuccess();
					} else {
						saveCallback.onFailure();
					}
				}
			});
		}, "image_clip_save");
	}
}
