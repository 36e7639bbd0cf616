/*
 * Turns a string into a QR code Bitmap. zxing's QRCodeWriter encodes the text into a bit matrix
 * under optional charset, error-correction and margin hints, and each cell becomes one ARGB pixel
 * in the dark or light color given. createQrBitmap fixes those settings to UTF-8, "H", "2", black
 * on white.
 */
package com.talnevel.tgb.util;

import android.graphics.Bitmap;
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

public class QrCodeUtils {

    /**
     * 根据String生成二维码Bitmap
     * */
    @Nullable
    public static Bitmap createQrBitmap(String contents, int widthPix, int heightPix) {
        return encodeQrBitmap(contents, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码 Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @param character_set 编码方式（一般使用UTF-8）
     * @param error_correction 容错率
     * @param margin 空白边距（二维码与边框的空白区域）
     * @param color_black 黑色色块
     * @param color_white 白色色块
     * @return BitMap
     */
    @Nullable
    public static Bitmap encodeQrBitmap(String content, int widthPix, int heightPix, @Nullable String character_set,@Nullable String
            error_correction,@Nullable String margin,@ColorInt int color_black,@ColorInt int color_white) {

        // Null or empty content and negative sizes return null before encoding; a size of zero is
        // not stopped here.
        if (TextUtils.isEmpty(content)){return null;}
        if (widthPix < 0 || heightPix < 0) { return null;}

        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();

            // Each hint is added only when given, so a null or blank value leaves that setting to
            // the writer's default.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }

            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            /** 2.将BitMatrix对象的数据转换成Bitmap对象 */
            int[] pixels = new int[widthPix * heightPix];
            // Row-major, matching the setPixels stride of widthPix: with widthPix 200, cell x 3, y
            // 2 fills index 2*200+3 = 403. Only the requested width and height are read. The array
            // size is an int product, so sizes past Integer.MAX_VALUE overflow.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get( x,y)) {
                        pixels[y * widthPix + x] = color_black;//黑色色块像素设置
                    } else {
                        pixels[y * widthPix + x] = color_white;//白色色块像素设置
                    }
                }
            }

            /** 3.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;

        } catch (WriterException e) {
            // Only WriterException is caught; after the trace the method returns null, while other
            // exceptions propagate.
            e.printStackTrace();
        }
        return null;
    }


}
