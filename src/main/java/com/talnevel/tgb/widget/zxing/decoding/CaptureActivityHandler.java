/*
 * Drives the scan on two threads: this handler on the main looper, and a "decode" HandlerThread.
 * CameraManager sends each requested frame to the decode handler as DECODE. That handler posts
 * DECODE_SUCCEEDED or DECODE_FAILED back here. A failure requests the next frame, and a success
 * ends the loop through activity.handleDecode. AUTO_FOCUS messages keep focusing going in
 * parallel. Once running is false, any message that arrives later is ignored. CameraManager must
 * already be set up, with its driver open, before construction.
 */
package com.talnevel.tgb.widget.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talnevel.tgb.ui.qrCode.ScanCaptureActivity;
import com.talnevel.tgb.widget.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan on the scanner screen: starts the preview, decodes preview frames one at a time
 * on a background thread (QR and the common barcodes unless formats are given) and hands the first
 * result to ScanCaptureActivity.handleDecode; keeps the camera focusing meanwhile.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * DECODE goes to the decode thread; the other three come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int AUTO_FOCUS = 4;

    private final ScanCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running = true;

    public CaptureActivityHandler(ScanCaptureActivity activity, Vector<BarcodeFormat> formats, String charset) {
        // The main looper runs results and focus messages on the UI thread, where the activity can
        // touch its views.
        super(Looper.getMainLooper());
        this.activity = activity;
        final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Uses the caller's formats when there are any, otherwise QR, EAN-13, Code 128 and Code
        // 39.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats != null && !formats.isEmpty() ? formats
                : EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        if (charset != null) {
            // The character-set hint is added only when a charset is given.
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
        // Only the decode thread uses the reader, one frame at a time.
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what != DECODE) {
                    return;
                }
                Result result = null;
                try {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(CameraManager.get()
                            .buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
                    // decodeWithState uses the hints set once above instead of taking them on each
                    // call.
                    result = reader.decodeWithState(bitmap);
                } catch (ReaderException ignored) {
                    // nothing found in this frame
                } finally {
                    // Resets the reader after every frame, whether decoding succeeded or threw.
                    reader.reset();
                }
                // result stays null when nothing was found in the frame. obj carries the result to
                // the main thread.
                Message.obtain(CaptureActivityHandler.this, result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
            }
        };
        // The preview must run first, since both requests do nothing unless the camera is
        // previewing.
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // The gate closes before handleDecode runs, so no further frame is requested and
                // later focus messages are dropped.
                running = false;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                // Requests exactly one new frame per failure, so only one frame is decoded at a
                // time.
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            case AUTO_FOCUS:
                // Re-arms focusing.
                CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                break;
            default:
                break;
        }
    }

    /** Stops the preview and the decoding thread, and drops pending results. */
    public void quitSynchronously() {
        // Set first, so messages already queued are ignored.
        running = false;
        CameraManager.get().stopPreview();
        // The looper quits after its current message, and join waits up to 500 ms for a decode
        // still running.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        // Drops results and focus messages already queued. A decode finishing after the join would
        // still post one, and running = false drops it.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
