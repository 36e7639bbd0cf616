/*
 * Renders text as a QR code bitmap: ZXing encodes the text, addQuietZone crops the result to its
 * dark area plus a fixed white margin, and the matrix is then painted pixel by pixel into a
 * black-and-white bitmap.
 */
package com.talnevel.tgb.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * Shared by every call; when encoding throws WriterException, the stack trace is printed and
     * the bitmap from an earlier call, or null if there was none, is returned.
     */
    static Bitmap qrBitmap;

    public static Bitmap encodeQrCode(String content, int width, int height){
        try{
            MultiFormatWriter util = new MultiFormatWriter();

            //设置二维码参数
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // The returned size follows the crop, not the arguments: an enclosing rectangle of 400
            // by 400 gives a 424 by 424 bitmap.
            BitMatrix bitMatrix = addQuietZone(util.encode(
                    content, BarcodeFormat.QR_CODE,
                    width, height, hints), 12);

            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] data = new int[w * h];
            for(int y=0;y<h;y++){
                for (int x=0;x<w;x++){
                    if(bitMatrix.get(x,y)){
                        data[y*w+x] = Color.BLACK;
                    } else{
                        data[y*w+x] = Color.WHITE;
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(data,0,w,0,0,w,h);
        }catch(WriterException e){
            e.printStackTrace();
        }
        return qrBitmap;
    }

    private static BitMatrix addQuietZone(BitMatrix baseMatrix, int quietZone){
        // The rectangle holds left, top, width and height; each copied cell is shifted by
        // quietZone and offset by left and top, which leaves a white border quietZone cells wide
        // on every side.
        int[] rectangle = baseMatrix.getEnclosingRectangle();
        int left = rectangle[0];
        int top  = rectangle[1];
        int width  = rectangle[2] + quietZone*2;
        int height = rectangle[3] + quietZone*2;
        BitMatrix newMatrix = new BitMatrix(width, height);
        newMatrix.clear();
        for (int x = quietZone; x < width - quietZone; x++) {
            for (int y = quietZone; y < height - quietZone; y++) {
                if (baseMatrix.get(x-quietZone + left, y-quietZone + top)) {
                    newMatrix.set(x, y);
                }
            }
        }

        return newMatrix;
    }


}
