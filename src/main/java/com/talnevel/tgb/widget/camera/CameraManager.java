package com.talnevel.tgb.widget.camera;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The photo camera behind MaskSurfaceView (one at a time): opened on the surface in portrait,
 * previewing, focusing, switching front/back, flash and taking a JPEG. When the camera cannot be
 * opened a CommonEvent CODE_AUTH_CAMERA_ERROR is posted.
 */
public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public enum FlashMode { OFF, ON, AUTO, TORCH }

    private Camera camera;
    private SurfaceHolder holder;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private FlashMode flashMode = FlashMode.OFF;

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to prepare: the camera is opened when its preview surface is ready. */
    public void init(Application application) {
    }

    /** Opens the camera on {@code holder} and starts the preview (MaskSurfaceView calls this). */
    void open(SurfaceHolder holder) {
        this.holder = holder;
        try {
            camera = Camera.open(cameraId());
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            applyFlashMode();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            close();
            EventBus.getDefault().post(new CommonEvent(EventCode.CODE_AUTH_CAMERA_ERROR, e.toString(), null));
        }
    }

    /** Stops the preview and releases the camera. */
    void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /** Focuses once; {@code focusView} (the focus frame) is shown while it focuses. */
    public void autoFocus(final View focusView) {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (focusView != null) {
                        focusView.setPressed(false);
                    }
                }
            });
            if (focusView != null) {
                focusView.setPressed(true);
            }
        } catch (RuntimeException ignored) {
            // focusing while the preview is stopped fails; there is nothing to focus then
        }
    }

    public void setFlashMode(FlashMode mode) {
        this.flashMode = mode;
        applyFlashMode();
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        String value;
        switch (flashMode) {
            case ON: value = Camera.Parameters.FLASH_MODE_ON; break;
            case AUTO: value = Camera.Parameters.FLASH_MODE_AUTO; break;
            case TORCH: value = Camera.Parameters.FLASH_MODE_TORCH; break;
            default: value = Camera.Parameters.FLASH_MODE_OFF;
        }
        if (supported != null && supported.contains(value)) {
            parameters.setFlashMode(value);
            camera.setParameters(parameters);
        }
    }

    public void takePicture(final CameraCallback callback) {
        if (camera == null) {
            callback.onCapture(false, null);
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    callback.onCapture(data != null, data);
                }
            });
        } catch (RuntimeException e) {
            callback.onCapture(false, null);
        }
    }

    /** Front to back or back to front, on the same surface. */
    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (holder != null) {
            close();
            open(holder);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** Releases the camera and forgets the surface (the screen is going away). */
    public void destory() {
        close();
        holder = null;
        facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
