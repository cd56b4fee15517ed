/*
 * Renders text as a QR code Bitmap with ZXing, can draw a logo in the middle, and can save the
 * result as a JPEG. createQrBitmap and createQrBitmapWithMargin fill in UTF-8, error correction
 * level M and black on white, then call encodeQrBitmap. saveQrCode adds overlayLogo and writes the
 * file, and saveQrCodeAndLoad reads that file back into memory and deletes it. Empty input or a
 * failed encode gives null or false instead of an exception.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * 默认编码格式UTF-8，容错组ErrorCorrectionLevel.M<br>
     * 下面的函数默认 MARGIN 为0
     *
     * @param data   二维码中的原数据
     * @param width  宽
     * @param height 高
     */
    public static Bitmap createQrBitmap(String data, int width, int height) {
        return createQrBitmapWithMargin(data, width, height, 0);
    }

    public static Bitmap saveQrCodeAndLoad(String data, int width, int height, Bitmap logo, String filePath) {
        if (saveQrCode(data, width, height, logo, filePath)) {
            // The image round-trips through JPEG, so it comes back without alpha.
            // FileManager.deleteFile is called whether or not decoding worked.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            FileManager.deleteFile(filePath);
            return bitmap;
        }
        return null;
    }

    /**
     * 重载方法<br>
     * 给定白边的大小
     *
     * @param marginValue 单位像素
     * @see #createQrBitmap(String, int, int)
     */
    public static Bitmap createQrBitmapWithMargin(String data, int width, int height,
                                                  int marginValue) {
        return encodeQrBitmap(data, width, height, "UTF-8", ErrorCorrectionLevel.M, marginValue,
                Color.BLACK, Color.WHITE);
    }

    /**
     * 编码生成二维码图片
     *
     * @param data      编码数据
     * @param width     宽
     * @param height    高
     * @param character 编码格式
     * @param errCorLv  容错级别
     * @param margin    白边大小
     * @param black     黑条颜色
     * @param white     白底颜色
     * @return Bitmap
     */
    public static Bitmap encodeQrBitmap(String data, int width, int height, String character,
                                        ErrorCorrectionLevel errCorLv, int margin, int black, int white) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Negative sizes return null before any encoding.
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            if (!TextUtils.isEmpty(character)) {
                hints.put(EncodeHintType.CHARACTER_SET, character);
            }
            hints.put(EncodeHintType.ERROR_CORRECTION, errCorLv);
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height,
                    hints);

            int[] pixels = new int[width * height];
            // Row-major order: cell (x, y) goes to index y * width + x, so in a 200-pixel-wide
            // image, cell (3, 2) is index 403.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // black
                        pixels[y * width + x] = black;
                    } else {
                        // white
                        pixels[y * width + x] = white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成二维码并保存到文件
     *
     * @param data    被编码数据(二维码中的原数据)
     * @param width   二维码宽
     * @param height  二维码高
     * @param logo    中间的logo图像
     * @param imgPath 存放文件路径
     */
    public static boolean saveQrCode(String data, int width, int height, Bitmap logo, String imgPath) {
        try {
            Bitmap bitmapCode = createQrBitmap(data, width, height);
            if (logo != null) {
                // The logo is drawn onto a new bitmap, which then replaces the plain code.
                bitmapCode = overlayLogo(bitmapCode, logo);
            }
            // Written as JPEG at quality 100. A null code bitmap gives false, and an unwritable
            // path raises a FileNotFoundException, an IOException, which also gives false.
            return bitmapCode != null && bitmapCode.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(imgPath));//转换完成
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将指定的图片(logo)加到已已有的二维码图片的中间位置
     *
     * @param bitmap 被加图的的源图片
     * @param logo   所加小图片
     */
    public static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo) {
        if (null == bitmap) {
            return null;
        }
        if (null == logo) {
            return bitmap;
        }

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-sized source gives null. A zero-sized logo returns the source unchanged, which
        // also keeps the scale below from dividing by zero.
        if (bmpWidth == 0 || bmpHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }

        // Scale that makes the logo 20% of the code's width; both axes use it, so the logo keeps
        // its aspect ratio. Example: a 500-pixel code and a 200-pixel logo give 0.5, so the logo
        // is drawn 100 pixels wide.
        float logRate = (float) bmpWidth * 0.2f / (float) logoWidth;
        // 原图为背景，重现绘制，先画背景
        Bitmap bitmapOverlayed = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmapOverlayed);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // 绘制图片
            canvas.scale(logRate, logRate, bmpWidth / 2.0f, bmpHeight / 2.0f);
            // The logo is centred in unscaled coordinates while the canvas is scaled about the
            // image centre, so it stays centred. In the example, it spans 150 to 350 before
            // scaling and 200 to 300 after.
            canvas.drawBitmap(logo, (bmpWidth - logoWidth) / 2.0f, (bmpHeight - logoHeight) / 2.0f, null);
            // 同时存储
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure gives null instead of a partly drawn image.
            bitmapOverlayed = null;
            e.getStackTrace();
        }

        return bitmapOverlayed;
    }
}
