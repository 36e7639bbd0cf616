/*
 * Turns a view about its vertical axis while pushing it along the Z axis, for flip-style
 * transitions. The angle moves linearly with progress from fromDegrees to toDegrees, and reverse
 * picks whether the Z offset grows from zero to depth or shrinks from depth to zero. initialize
 * must run before applyTransformation because it creates the Camera.
 */
package com.talnevel.tgb.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;//起始位置的角度
    private final float toDegrees;//顺时针旋转到多少度

    private final boolean reverse;// 旋转过程中是否应用翻转效果
    private final float centerX;   //旋转中心x坐标
    private final float centerY;   //旋转中心y坐标

    private final float depth;//在z轴移动的深度
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {//初始化
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // For example, 0 to 90 degrees at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);//旋转的角度（times 为进度（0~1））
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        Log.i("interpolatedTime", interpolatedTime + "");
        // save and restore keep each frame's translate and rotate from piling up on the Camera
        // across frames.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);//深度改变的位置（Z轴方向上的平移）
        } else {
            // With depth 300 and interpolatedTime 0.5 both branches give 150; at the start this
            // branch gives 300 and reverse gives 0.
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);//绕y轴旋转角度
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back afterwards makes the view
        // turn about (centerX, centerY) instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
