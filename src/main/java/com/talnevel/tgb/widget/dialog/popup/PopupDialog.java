/*
 * Popup window around an inflated layout, placed relative to an anchor, with optional screen
 * dimming. The Builder collects the settings, and the private constructor inflates the layout,
 * sets up the window and calls the binder once. showAsDropDown measures the content to turn the
 * two gravities into offsets, adds the dim overlay and shows the window. The window's dismiss
 * listener removes the dim, however the popup closes.
 */
package com.talnevel.tgb.widget.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.PopupWindow;

/**
 * A small popup menu shown next to an anchor view, optionally dimming the screen behind it. Built
 * with {@link #builder()}; the layout is bound through OnBindViewListener before it shows.
 */
public class PopupDialog {
    /** Vertical gravities of showAsDropDown: centred on, above, below, top-aligned, bottom-aligned. */
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** Horizontal gravities: centred, left of, right of, left-aligned, right-aligned. */
    public static final int LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private final PopupWindow window;
    private final View content;
    private final float dimAmount;
    private Drawable dim;
    private ViewOverlay dimmedOverlay;

    private PopupDialog(Builder builder) {
        // Inflated with no parent, so the root element's layout size attributes are not applied
        // and the window wraps the content.
        content = LayoutInflater.from(builder.context).inflate(builder.layout, null);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
        dimAmount = builder.dimAmount;
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                undim();
            }
        });
        if (builder.bindListener != null) {
            // Called last, once the window is set up, so the binder can wire buttons that call
            // dismiss.
            builder.bindListener.onBindView(content, this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Shows next to {@code anchor} by the gravities above, moved by (x, y) px. */
    public void showAsDropDown(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        // The content has not been laid out yet, so it is measured unconstrained to learn its
        // size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int yOff;
        // showAsDropDown puts the popup's top at the anchor's bottom. Example with anchor height
        // 100 and popup height 60: ABOVE gives -160, ALIGN_TOP -100, ALIGN_BOTTOM -60, and CENTER
        // -80, which puts the popup's top 20 px below the anchor's top.
        switch (verticalGravity) {
            case ABOVE: yOff = -anchor.getHeight() - h; break;
            case ALIGN_TOP: yOff = -anchor.getHeight(); break;
            case ALIGN_BOTTOM: yOff = -h; break;
            case CENTER: yOff = -(anchor.getHeight() + h) / 2; break;
            default: yOff = 0; // BELOW
        }
        int xOff;
        // Offsets count from the anchor's left edge. With anchor width 200 and popup width 80:
        // LEFT gives -80, RIGHT 200, ALIGN_RIGHT 120 and CENTER 60. Any other value gives 0.
        switch (horizontalGravity) {
            case LEFT: xOff = -w; break;
            case RIGHT: xOff = anchor.getWidth(); break;
            case ALIGN_RIGHT: xOff = anchor.getWidth() - w; break;
            case CENTER: xOff = (anchor.getWidth() - w) / 2; break;
            default: xOff = 0; // ALIGN_LEFT
        }
        dimBehind(anchor);
        window.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    public void dismiss() {
        window.dismiss();
    }

    private void dimBehind(View anchor) {
        // Dimming needs an Activity to reach its decor view, so an anchor whose context is not an
        // Activity shows no dim.
        if (dimAmount <= 0 || !(anchor.getContext() instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) anchor.getContext()).getWindow().getDecorView().getRootView();
        dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        // Example: dimAmount 0.5 gives alpha 127. The overlay covers the activity's content, while
        // the popup is a separate window and stays above it.
        dim.setAlpha((int) (255 * dimAmount));
        dimmedOverlay = root.getOverlay();
        dimmedOverlay.add(dim);
    }

    private void undim() {
        // The null check makes a second dismiss a no-op.
        if (dim != null) {
            dimmedOverlay.remove(dim);
            dim = null;
        }
    }

    public interface OnBindViewListener {
        void onBindView(View contentView, PopupDialog dialog);
    }

    public static class Builder {
        private Context context;
        private int layout;
        private OnBindViewListener bindListener;
        private boolean focusable;
        private boolean outsideTouchable;
        private float dimAmount;

        public Builder setLayout(Context context, int layout) {
            this.context = context;
            this.layout = layout;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            this.bindListener = listener;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /** 0 (no dimming) to 1 (black) behind the popup. */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * setLayout must come before create, because the constructor inflates from the builder's
         * context and layout.
         */
        public PopupDialog create() {
            return new PopupDialog(this);
        }
    }
}
