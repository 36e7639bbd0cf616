/*
 * A single shared instance, created by init and fetched by get, wraps the camera. The order of
 * calls is init, then openDriver with the surface, then startPreview; requestPreviewFrame and
 * requestAutoFocus follow, and stopPreview and closeDriver end it. Both request methods do nothing
 * unless the camera is open and previewing. stopPreview clears any pending frame callback before
 * it stops.
 */
package com.talnevel.tgb.widget.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera (back camera, portrait preview): opened on the preview surface, it hands
 * single preview frames and focus results to the decoding handler.
 */
public final class CameraManager {
    /**
     * Null until init, so get returns null before it.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // The camera is opened only once; later calls just rebind the surface.
        if (camera == null) {
            // Camera.open opens the first back-facing camera and returns null if there is none,
            // which is turned into an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            // Rotates only the preview on screen for portrait. The frame data still comes in
            // sensor orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Autofocus is set only where it is supported. Otherwise the default mode stays and
            // the autoFocus call below may throw.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview must stop before the camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears the pending one-shot callback, so no frame arrives after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to {@code handler} as message {@code what} (obj: the YUV bytes, arg1/arg2: width/height). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback fires for the next frame only. Each further frame needs a new
            // request.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // arg1 and arg2 carry the preview size read when the frame arrives, and obj
                    // carries the frame's bytes.
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** Focuses once, then sends {@code what} to {@code handler}. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera cam) {
                        // Waits 1.5 s whether or not focusing succeeded, so a caller that
                        // re-requests focuses about every 1.5 s plus the focus time.
                        handler.sendEmptyMessageDelayed(what, 1500L);
                    }
                });
            } catch (RuntimeException ignored) {
                // no autofocus on this camera
            }
        }
    }

    /** The luminance of a preview frame (its Y plane). */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Uses the whole frame, uncropped and not mirrored. Only the Y plane, the first width ×
        // height bytes, is read.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
