/*
 * Generates the QR code for a share URL and shows it in an ImageView. It uses the same URL
 * fallback and QR size as the invite-friends image, but its own fixed file name.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.FileManager;
import app.util.QrCodeUtil;
import app.util.ScreenUtils;

public class ShareQrLoader {

	public QrLoadCallback listener;

	public QrLoadCallback getListener() {
		return listener;
	}

	public void setListener(QrLoadCallback listener) {
		this.listener = listener;
	}

	public void showShareQrCode(ImageView view, String sharedUrl) {
		String url = ShareHelper.buildShareUrl(sharedUrl);

		int qrSize = ScreenUtils.spToPxRounded(128);

		Bitmap qrLogo = BitmapFactory.decodeResource(AndroidUtils.getResources(),
				R.drawable.app_icon);

		String filename = "ms_pic_" + AndroidUtils.md5Hex("share_snapshot_qrcode") + ".jpg";

		String qrPath = FileManager.ensurePicturesDir(AndroidUtils.getContext(), filename);

		Bitmap bitmap = QrCodeUtil.saveQrCodeAndLoad(url,
				qrSize, qrSize, qrLogo, qrPath);

		// Nothing is displayed when either the view or the generated bitmap is null.
		if (view != null && bitmap != null) {
			view.setImageBitmap(bitmap);
		}

	}

	public interface QrLoadCallback {
		void onBitmapReady(Bitmap bitmap);
	}

}
