package com.talnevel.tgb.widget.dialog.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A filter panel that drops down below an anchor (a title bar) over a dimmed rest of the screen.
 * Touching outside closes it. It is not focusable until the caller makes its popup window so.
 */
public class DropdownDialog {
    private final PopupWindow popupWindow;

    public DropdownDialog(Context context, View content) {
        this(context, content, 0);
    }

    /**
     * @param yOffset height taken above the panel (title and tab bars): the panel fills the screen
     *                below it; 0 lets the panel wrap its content
     */
    public DropdownDialog(Context context, View content, int yOffset) {
        int height = yOffset > 0
                ? context.getResources().getDisplayMetrics().heightPixels - yOffset
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x66, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }
}
