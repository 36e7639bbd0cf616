/*
 * A bottom-anchored, full-width dialog fragment that shows a custom layout with five option views
 * and a close view, and every one of them only dismisses the dialog. onCreate sets a frameless
 * style. onCreateView inflates the layout, looks up the views and attaches click listeners.
 * onStart runs once the dialog window exists, then makes it transparent, sets its width and
 * animation, and pins it to the bottom. The overridden show commits with state loss and logs an
 * IllegalStateException instead of letting it escape.
 */
package com.talnevel.tgb.widget;

import android.annotation.SuppressLint;
import com.common.log.Logger;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnevel.tgb.R;

import java.util.HashMap;

public final class PowerAttorneyDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Each view is null when the inflated layout has no matching id, so every later use checks for
     * null first.
     */
    private TextView tvPhotoAlbum;
    private TextView tvWeChatMoments;
    private TextView tvWeChat;
    private TextView tvQq;
    private TextView tvQqZone;
    private TextView tvClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to be called here, before the fragment builds its dialog, for the frameless
        // style and theme to apply. STYLE_NO_FRAME drops the default dialog frame, so the custom
        // theme decides how the window looks.
        super.onCreate(savedInstanceState);
        /*
         * 设置dialog的背景样式
         */
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.CustomDialog);
    }

    @Override
    public void onStart() {
        // Window changes are made here and not in onCreate, because the dialog and its window do
        // not exist until after the fragment is created.
        super.onStart();
        /*
         * 此处这样处理是为了使dialog的界面处于底部
         */
        if (null != getDialog()) {
            Dialog dialog = getDialog();
            /*
             * 设置透明背景
             */
            Window win = dialog.getWindow();
            if (win != null) {
                // Without the transparent background, the default window background would show
                // around the custom layout's own shape.
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            /*
             * 自定义dialog的宽度，充满屏幕
             */
            if (win != null) {
                // MATCH_PARENT makes the window span the screen width, and WRAP_CONTENT keeps its
                // height at what the layout needs.
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            /*
             * 设置dialog的显示动画
             */
            if (win != null) {
                win.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            }
            DisplayMetrics dm = new DisplayMetrics();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                WindowManager m = activity.getWindowManager();
                if (m != null) {
                    Display defaultDisplay = m.getDefaultDisplay();
                    if (defaultDisplay != null) {
                        defaultDisplay.getMetrics(dm);
                    }
                }
            }
            // getAttributes returns the window's current params. The gravity change reaches the
            // shown window only after setAttributes hands the params back.
            WindowManager.LayoutParams wl = win.getAttributes();
            if (wl != null) {
                wl.gravity = Gravity.BOTTOM;
            }
            win.setAttributes(wl);
        }
    }

    /**
     * Inflating with a null parent drops the root layout params from the XML, so the window size
     * comes from setLayout in onStart.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取自定义布局文件的视图
        View customView = inflater.inflate(R.layout.dialog_power_attorney, null);
        // 绑定控件
        bindViews(customView);
        // 初始化点击事件的监听
        initListeners();
        return customView;
    }

    private void bindViews(View view) {
        // If the view is null, all six fields become null and initListeners attaches nothing.
        tvPhotoAlbum = view == null ? null : view.findViewById(R.id.tvPhotoAlbum);
        tvWeChatMoments = view == null ? null : view.findViewById(R.id.tvWeChatMoments);
        tvWeChat = view == null ? null : view.findViewById(R.id.tvWeChat);
        tvQq = view == null ? null : view.findViewById(R.id.tvQq);
        tvQqZone = view == null ? null : view.findViewById(R.id.tvQqZone);
        tvClose = view == null ? null : view.findViewById(R.id.tvClose);
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        // The five option views share this fragment's onClick, while the close view gets its own
        // lambda. Both paths only call dismiss.
        if (null != tvPhotoAlbum) tvPhotoAlbum.setOnClickListener(this);
        if (null != tvWeChatMoments) tvWeChatMoments.setOnClickListener(this);
        if (null != tvWeChat) tvWeChat.setOnClickListener(this);
        if (null != tvQq) tvQq.setOnClickListener(this);
        if (null != tvQqZone) tvQqZone.setOnClickListener(this);

        if (null != tvClose) {
            tvClose.setOnClickListener(view -> dismiss());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // add plus commitAllowingStateLoss lets the dialog be shown even after the activity has
        // saved its state, where a plain commit would throw. A null manager means nothing is
        // shown.
        try {
            FragmentTransaction tx = manager == null ? null : manager.beginTransaction();
            if (tx != null) {
                tx.add(this, tag);
            }
            if (tx != null) {
                tx.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // Any IllegalStateException raised while adding or committing is logged under this
            // class's tag rather than crashing the caller.
            Logger.error("PowerAttorneyDialog", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is emptied together with the destroyed view hierarchy, so it keeps no
        // references to old views.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public void _$_clearFindViewByIdCache() {
        // A null map is left as it is, so this call does nothing until a map has been created.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    private HashMap _$_findViewCache;


    /**
     * A single shared Companion instance, reachable as PowerAttorneyDialog.Companion.
     */
    public static final Companion Companion = new Companion();
}
