/*
 * Shows a loading dialog with an animated image and a message that cannot be closed by back press
 * or outside touch. onCreate inflates the layout, then starts the frame animation and shows the
 * stored message. setMessage can change the text before or after that.
 */
package com.talnevel.tgb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.tgb.R;

public class LoadingDialog extends Dialog {

    private Context mContext;
    private String message;
    private int animationRes;
    private AnimationDrawable animation;
    TextView messageView = null;

    ImageView loadingView = null;

    /**
     * loading对话框
     *
     * @param context          上下文
     * @param message          loading文字
     * @param animationRes     loading动画资源文件
     * @param canceledOnTouch  未使用
     */
    public LoadingDialog(Context context, String message, int animationRes, boolean canceledOnTouch) {
        super(context);
        this.mContext = context;
        this.message = message;
        this.animationRes = animationRes;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        startAnimation();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // The theme is set on the context before setContentView, so the layout inflates with that
        // style.
        getContext().setTheme(R.style.LoadingDialogStyle);
        setContentView(R.layout.widget_dialog_loading);
        messageView = (TextView) findViewById(R.id.loadingTv);
        loadingView = (ImageView) findViewById(R.id.loadingIv);
    }

    /**
     * 加载动画
     */
    private void startAnimation() {
        loadingView.setBackgroundResource(animationRes);
        // The cast requires animationRes to be an animation-list drawable.
        animation = (AnimationDrawable) loadingView.getBackground();
        // Posting delays start until the view's message queue runs the task, after the view is
        // attached, since starting an AnimationDrawable during onCreate may not animate.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
        messageView.setText(message);
    }

    /**
     * 修改等待文字信息
     */
    public void setMessage(String message) {
        // Stored for onCreate, and shown at once when the (reused) dialog's view already exists.
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the context reference held since construction.
        mContext = null;
    }
}
