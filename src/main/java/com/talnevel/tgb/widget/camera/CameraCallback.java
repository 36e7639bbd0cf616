package com.talnevel.tgb.widget.camera;

/**
 * Result of CameraManager.takePicture: the JPEG bytes, or success false (data null).
 */
public interface CameraCallback {
    void onCapture(boolean success, byte[] data);
}
