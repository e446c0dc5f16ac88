/*
 * Renders text as a square QR-code Bitmap, optionally with a logo in its centre. createQrCode has
 * ZXing's QRCodeWriter build a size-by-size BitMatrix with UTF-8 text and error correction level
 * H, copies it into an ARGB_8888 pixel array with black for set modules and white for the rest,
 * and hands the bitmap to overlayLogo when a logo is given. A WriterException is printed and leads
 * to a null result.
 */
package com.torviren.timespace.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/** Qr二维码工具类 */
public class QrCodeUtils {

    /**
     * 生成二维码
     *
     * @param content 二维码内容
     * @param size    尺寸
     * @param logo    logo
     */
    public static Bitmap createQrCode(String content, int size, Bitmap logo) {
        Bitmap bitmap = null;
        try {
            Map<EncodeHintType, Object> map = new HashMap<EncodeHintType, Object>();

            map.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is ZXing's highest correction level, leaving the most redundancy for the modules
            // the logo hides.
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, map);

            int[] pixels = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: with size 200, the module at x 5, y 2 lands at 2 * 200
                        // + 5 = 405.
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }
        } catch (WriterException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bitmap;

    }

    /** 将logo 加到二维码图片里面 */
    private static Bitmap overlayLogo(Bitmap qrcodeBitmap, Bitmap logoBitmap) {
        Bitmap bitmap = null;
        if (qrcodeBitmap == null) {
            return null;
        } else if (logoBitmap == null) {
            return qrcodeBitmap;
        }
        int qrcodeSize_width = qrcodeBitmap.getWidth();
        int qrcodeSize_height = qrcodeBitmap.getHeight();
        int logoSize_width = logoBitmap.getWidth();
        int logoSize_height = logoBitmap.getHeight();

        // A zero-sized QR image gives null, and a zero-sized logo returns the QR image unchanged.
        if (qrcodeSize_width == 0 || qrcodeSize_height == 0) {
            return null;
        } else if (logoSize_width == 0 || logoSize_height == 0) {
            return qrcodeBitmap;
        }
        // Scales the logo to one fifth of the QR width: a 500-pixel code with a 200-pixel logo
        // gives 500 / 5 / 200 = 0.5, so the logo is drawn 100 pixels wide.
        float scaleFactor = qrcodeSize_width * 1.0f / 5 / logoSize_width;
        Bitmap tmpBitmap = Bitmap.createBitmap(qrcodeSize_width, qrcodeSize_height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(tmpBitmap);
            canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, qrcodeSize_width / 2, qrcodeSize_height / 2);
            // The logo is positioned centred in unscaled coordinates, and because the scale pivots
            // on the centre it stays centred after scaling.
            canvas.drawBitmap(logoBitmap, (qrcodeSize_width - logoSize_width) / 2, (qrcodeSize_height - logoSize_height) / 2, null);
            canvas.save();
            canvas.restore();
            bitmap = tmpBitmap;
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
