/*
 * Renders text as a square QR-code Bitmap with ZXing, optionally colouring the dark modules from a
 * background image and overlaying a centred logo. Each public overload fills in defaults (UTF-8,
 * error level H, margin "4", black on white) and delegates to the ten-argument createQRCodeBitmap.
 * That method encodes a BitMatrix, paints it into a pixel array and passes the result to addLogo
 * when a logo is given. Empty content, a non-positive size or an encoding failure yields null.
 */
package com.obrerix.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Description: 二维码生成工具类<br>
 */
public class QRCodeUtil {

    /**
     * 在二维码上添加Logo图
     *
     * @param srcBitmap  原BitMap
     * @param logoBitmap Logo图
     * @param ratio      Logo图所占的比率（取值范围0-1）
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap srcBitmap, @Nullable Bitmap logoBitmap, float ratio) {
        // A null source gives null and a null logo gives the source unchanged; no new bitmap is
        // made in either case.
        if (srcBitmap == null) return null;
        if (logoBitmap == null) return srcBitmap;
        // A ratio outside 0 to 1 falls back to 0.2, while exactly 0 passes and shrinks the logo to
        // nothing.
        if (ratio < 0) {
            ratio = 0.2f;
        } else if (ratio > 1) {
            ratio = 0.2f;
        }

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        // Separate factors make the drawn logo ratio times the source in each dimension, so a
        // non-square logo takes the source's aspect. Example: a 400-wide source, a 100-wide logo
        // and ratio 0.2 give 0.8, an 80-pixel-wide logo.
        float scaleFactorWidth = srcWidth * ratio / logoWidth;
        float scaleFactorHeight = srcHeight * ratio / logoHeight;

        // Drawing onto a fresh ARGB_8888 bitmap leaves srcBitmap itself unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // Scaling about the centre keeps the logo centred. In the example above the logo is drawn
        // at 150 to 250, and at factor 0.8 it lands at 160 to 240 around 200.
        canvas.scale(scaleFactorWidth, scaleFactorHeight, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logoBitmap, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);

        return bitmap;
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight) {
        // Defaults: UTF-8, error level H, margin "4", black on white, with no background or logo.
        return createQRCodeBitmap(content, widthAndHeight, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, null, 0f);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight, @ColorInt int fgColor, @ColorInt int bgColor) {
        return createQRCodeBitmap(content, widthAndHeight, "UTF-8", "H", "4",
                fgColor, bgColor, null, null, 0f);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthAndHeight, Bitmap backgroundBitmap) {
        return createQRCodeBitmap(content, widthAndHeight, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, backgroundBitmap, null, 0f);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthAndHeight, @Nullable Bitmap logoBitmap, float logoPercent) {
        // logoPercent reaches addLogo as the logo's share of the code's width and height.
        return createQRCodeBitmap(content, widthAndHeight, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, logoBitmap, logoPercent);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight,
                                            @Nullable String margin) {
        // A null margin falls back to the same "4" the other overloads use.
        if (margin == null)
            margin = "4";
        return createQRCodeBitmap(content, widthAndHeight, "UTF-8", "H", margin,
                Color.BLACK, Color.WHITE, null, null, 0f);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthAndHeight, @Nullable String margin,
                                            @Nullable Bitmap logoBitmap, float logoPercent) {
        if (margin == null)
            margin = "4";
        return createQRCodeBitmap(content, widthAndHeight, "UTF-8", "H", margin,
                Color.BLACK, Color.WHITE, null, logoBitmap, logoPercent);
    }

    /**
     * 1.生成二维码logo的具体思路。
     * 2.计算二维码的点阵。
     * 3.生成全是二维码点的图。
     * 4.往全是点的图里面画logo图形。
     *
     * @param content          扫描二维码后显示的内容
     * @param widthAndHeight   二维码的宽高
     * @param characterSet     字符编码
     * @param errorCorrection  纠错等级（L：7%，M：15%，Q:25%，H:30%）
     * @param margin           边框大小
     * @param colorBlack       前景色
     * @param colorWhite       背景色
     * @param backgroundBitmap 二维码背景图
     * @param logoBitmap       二维码Logo图
     * @param logoPercent      Logo图的比例
     * @return 带二维码Logo图的Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight,
                                            @Nullable String characterSet, @Nullable String errorCorrection,
                                            @Nullable String margin, @ColorInt int colorBlack, @ColorInt int colorWhite,
                                            @Nullable Bitmap backgroundBitmap, @Nullable Bitmap logoBitmap, float logoPercent) {
        // Null or empty content and a non-positive size return null before any encoding.
        if (TextUtils.isEmpty(content))
            return null;
        if (widthAndHeight <= 0)
            return null;

        try {
            // A hint is added only when its string is non-empty; otherwise ZXing uses its own
            // default.
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet))
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);
            if (!TextUtils.isEmpty(errorCorrection))
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix =
                    new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            // 如果有背景图，进行缩放操作
            Bitmap scaledBackgroundBitmap = backgroundBitmap;
            if (backgroundBitmap != null) {
                // Scaled to exactly the code's size without filtering, so getPixel(x, y) below
                // stays in range.
                scaledBackgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, widthAndHeight, widthAndHeight, false);
            }
            // Row-major buffer: pixel (x, y) is at index y * widthAndHeight + x, so (5, 2) in a
            // 300-pixel code is index 605.
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // 在二维码点阵的位置才处理像素颜色
                    if (matrix.get(x, y)) {
                        // 如果有背景图，使用背景图的颜色
                        if (scaledBackgroundBitmap != null) {
                            // Dark modules take the background's colour at that spot, and light
                            // modules are always colorWhite, so the image shows only through the
                            // code's dots.
                            pixels[y * widthAndHeight + x] = scaledBackgroundBitmap.getPixel(x, y);
                        } else {
                            pixels[y * widthAndHeight + x] = colorBlack;
                        }
                    } else {
                        pixels[y * widthAndHeight + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            if (logoBitmap == null)
                return bitmap;
            return addLogo(bitmap, logoBitmap, logoPercent);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
