/*
 * Builds a QR image for a known text and saves it as a PNG temp file, then opens
 * ScanCaptureActivity. The test triggers the activity's album picker and answers the recorded pick
 * with the file's Uri. Finally it checks that the activity set RESULT_OK and put the decoded text
 * in the "content" extra.
 */
package com.talnevel.tgb.ui.qrCode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The scanner decodes a QR picture picked from the album and returns its text under "content". */
@RunWith(RobolectricTestRunner.class)
public class ScanCaptureActivityTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void returnsTheTextOfAPickedQrPicture() throws Exception {
        // The encoder returns a 300x300 BitMatrix in which a set bit marks a dark module.
        BitMatrix matrix = new QRCodeWriter().encode("TGB-TERM-0001", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix pixel by pixel. Set bits become opaque black and the rest opaque
        // white, so the decoder sees dark modules on a light ground.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // A real file is written so the pick result can carry a file Uri that the activity can
        // open.
        File picture = File.createTempFile("scan-qr", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the decoder reads exactly the pixels written above.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // silent ringer: the scanner leaves its beep off (a beep would need the raw file's descriptor)
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ScanCaptureActivity activity = TabsTestSupport.open(ScanCaptureActivity.class, null);

        // Robolectric records the started activity-for-result instead of launching it.
        activity.openImagePicker();
        ShadowActivity shadow = shadowOf(activity);
        // The recorded intent must be a GET_CONTENT pick, and it is reused below to address the
        // result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult delivers RESULT_OK and the file Uri to the activity's result handling,
        // matched by the recorded request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // These are the code and intent the activity passed to setResult after decoding.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("TGB-TERM-0001", shadow.getResultIntent().getStringExtra("content"));
    }
}
