package com.talnevel.tgb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS-style on/off switch. A tap does not change it by itself: it asks the listener
 * (toggleToOn when off, toggleToOff when on), which answers with toggleSwitch or setOpened. Without
 * a listener a tap just flips it.
 */
public class IosSwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int offColor = Color.rgb(0xE5, 0xE5, 0xE5);
    private int onColor = Color.rgb(0x4C, 0xD9, 0x64);
    private boolean opened;
    private OnStateChangedListener listener;

    public IosSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    toggleSwitch(!opened);
                } else if (opened) {
                    listener.toggleToOff(IosSwitchView.this);
                } else {
                    listener.toggleToOn(IosSwitchView.this);
                }
            }
        });
    }

    /** Track colours: {@code normal} when off, {@code pressed} when on (colour ints). */
    public void setColors(int normal, int pressed) {
        offColor = normal;
        onColor = pressed;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** Moves the switch to {@code open}; the listener is not called. */
    public void toggleSwitch(boolean open) {
        setOpened(open);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? onColor : offColor);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float r = h / 2 - 2;
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, r, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(IosSwitchView view);

        void toggleToOff(IosSwitchView view);
    }
}
