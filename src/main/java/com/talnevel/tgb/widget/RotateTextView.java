/*
 * A text view that sizes itself as a square from its measured width and draws its text rotated 90
 * degrees around the square's center.
 */
package com.talnevel.tgb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RotateTextView extends android.support.v7.widget.AppCompatTextView {

    private int degrees;;

    public RotateTextView(Context context) {
        super(context,null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the theme's text view styling when the
        // view is inflated from XML.
        super(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredWidth has a value. The height is then
        // replaced, so 120x40 becomes 120x120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度取与宽度相同的值
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the translation and rotation from affecting anything drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // 文字旋转90度绘制
        canvas.rotate(90.0f, getHeight()/2.0f, getWidth()/2.0f);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setDegrees(int degrees){
        this.degrees = degrees;
    }
}
