/*
 * Shows the camera preview with a darkened mask around a clear, white-bordered frame. The surface
 * callbacks tie the camera to the surface: surfaceCreated passes the holder to CameraManager's
 * open, and surfaceDestroyed closes it. setMaskSize stores the frame and redraws. Until it is
 * called, the frame is empty and onDraw paints nothing over the preview.
 */
package com.talnevel.tgb.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera preview with a capture frame: CameraManager previews on this surface while it
 * exists, and everything outside the centred frame (setMaskSize) is darkened.
 */
public class MaskSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(0x99, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4f);
        // SurfaceView skips onDraw by default, so without this line the mask and border would
        // never appear.
        setWillNotDraw(false);
        getHolder().addCallback(this);
    }

    /** A frame of maskWidth x maskHeight centred in a screenWidth x screenHeight view. */
    public void setMaskSize(int maskWidth, int maskHeight, int screenWidth, int screenHeight) {
        // Example: a 600x400 mask on a 1080x1920 screen gives left 240 and top 760, so the frame
        // is (240, 760, 840, 1160).
        int left = (screenWidth - maskWidth) / 2;
        int top = (screenHeight - maskHeight) / 2;
        frame.set(left, top, left + maskWidth, top + maskHeight);
        invalidate();
    }

    /** Stops previewing on this surface. */
    public void release() {
        // The callback is removed first, so a later surfaceDestroyed no longer reaches
        // CameraManager.
        getHolder().removeCallback(this);
        CameraManager.getInstance().close();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraManager.getInstance().open(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.getInstance().close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, shade);
        canvas.drawRect(0, frame.bottom, w, h, shade);
        // The side bands cover only frame.top to frame.bottom, so no area is shaded twice and the
        // corners match the rest of the mask.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shade);
        // Drawn last so the stroke sits on top of the shading.
        canvas.drawRect(frame, border);
    }
}
