/*
 * Watches layout passes of a content view to tell listeners when the soft keyboard opens, changes
 * height or closes. Each pass measures how much of the root view lies outside the visible window
 * frame and compares that with 500. keyboardOpen makes sure the shown and hidden events fire only
 * on a change of state.
 */
package com.talnevel.tgb.service.account;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private List<SoftKeyboardStateListener> listeners;

    private View contentView;
    private int keyboardHeight;
    /**
     * Stays true from a shown event until a hidden one, which keeps onKeyboardShown from firing
     * again on later layout passes.
     */
    private boolean keyboardOpen;

    /**
     *  键盘状态监听器
     */
    public interface SoftKeyboardStateListener{
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHeightChanged(int keyboardHeight);

        void onKeyboardHidden();
    }


    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // For example, a root height of 2000 and a visible frame of 1200 give 800, which is
        // reported as the keyboard height.
        int heightDiff = contentView.getRootView().getHeight() - ( r.bottom - r.top);   //获取布局高度差，也可以计算键盘的高度

        Log.d("SoftKeyboardStateHelper", "heightDiff:" + heightDiff);
        // Both comparisons with 500 are strict, so a difference of exactly 500 leaves the state
        // unchanged and notifies nobody.
        if (!keyboardOpen && heightDiff > 500 ){
            keyboardOpen = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardOpen && heightDiff < 500) {
            keyboardOpen = false;
            notifyKeyboardHidden();
        } else if (keyboardOpen && heightDiff > 500){
            keyboardOpen = true;
            notifyKeyboardHeightChanged(heightDiff);
        }
    }
    
    public void removeListener(SoftKeyboardStateListener listener){
        listeners.remove(listener);
    }

    // 软键盘打开
    private void notifyKeyboardShown(int height) {
        // The height is stored before notifying, so keyboardHeight matches the value listeners
        // receive.
        keyboardHeight = height;
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null) {
                    listener.onKeyboardShown(keyboardHeight);
                }
            }
    }
    // 软键盘高度变化
    private void notifyKeyboardHeightChanged(int height) {
        keyboardHeight = height;
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null){
                    listener.onKeyboardHeightChanged(keyboardHeight);
                }
            }
    }

    //软键盘隐藏
    private void notifyKeyboardHidden() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null){
                listener.onKeyboardHidden();
            }
        }
    }

}
