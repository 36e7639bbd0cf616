/*
 * A dialog fragment that shows a terminal line and a user line built from its arguments, with
 * cancel and confirm actions. Companion.newInstance stores both strings in the arguments, onCreate
 * reads them, and onCreateView inflates the layout and fills the text in bindViews. onStart makes
 * the window transparent and sets its width to 80 percent of the screen width. Cancel only
 * dismisses. Confirm dismisses, then calls the no-argument callback if one is set.
 */
package com.talnevel.tgb.widget;

import android.annotation.SuppressLint;
import com.common.log.Logger;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnevel.tgb.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class UnbindUserDialog extends DialogFragment {
    private TextView tvTerminal;
    private TextView tvUser;
    private TextView tvCancel;
    private TextView tvConfirm;

    private String terminal;
    private String user;

    /**
     * The callback may be null. This public field and the setter both set it, and confirm skips
     * the call while it is null.
     */
    public Function0<Unit> onConfirmClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.CustomDialog);
        Bundle args = getArguments();
        // terminal and user have to be read here, before onCreateView, because bindViews uses them
        // to set the text.
        if (args != null) {
            terminal = args.getString("terminal");
            user = args.getString("user");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getDialog()) {
            Dialog dialog = getDialog();
            Window win = dialog.getWindow();
            if (win != null) {
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
            WindowManager.LayoutParams wl = win.getAttributes();
            Resources res = getResources();
            // The width is 80 percent of the display width, truncated to an int, so 1080 pixels
            // gives 864. Height and gravity are left as they were.
            wl.width = (int) (res.getDisplayMetrics().widthPixels * 0.8);
            win.setAttributes(wl);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.dialog_unbind_user, null);
        bindViews(customView);
        initListeners();
        return customView;
    }

    private void bindViews(View view) {
        // Besides looking up the views, this also writes the two labels, so it has to run after
        // onCreate has read the arguments.
        tvTerminal = view == null ? null : view.findViewById(R.id.tvTerminal);
        tvUser = view == null ? null : view.findViewById(R.id.tvUser);
        tvCancel = view == null ? null : view.findViewById(R.id.tvCancel);
        tvConfirm = view == null ? null : view.findViewById(R.id.tvConfirm);
        // A null or blank terminal shows the label followed by the literal text "null". Otherwise
        // the value is appended, so "T01" shows the label then T01.
        if (terminal == null || terminal != null && StringsKt.isBlank(terminal)) {
            if (tvTerminal != null) tvTerminal.setText("终 端：null");
        } else {
            if (tvTerminal != null) tvTerminal.setText("终 端：" + terminal);
        }
        // The user line follows the same rule: null or blank shows the literal "null", and any
        // other value is appended after the label.
        if (user == null || user != null && StringsKt.isBlank(user)) {
            if (tvUser != null) tvUser.setText("商 户：null");
        } else {
            if (tvUser != null) tvUser.setText("商 户：" + user);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        if (null != tvCancel) {
            // Cancel closes the dialog without calling the confirm callback.
            tvCancel.setOnClickListener(v -> dismiss());
        }
        if (null != tvConfirm) {
            tvConfirm.setOnClickListener(v -> {
                // The dialog is dismissed before the callback runs. With no callback set, confirm
                // behaves like cancel.
                dismiss();
                if (onConfirmClickListener != null) {
                    getOnConfirmClickListener().invoke();
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // add plus commitAllowingStateLoss allows showing after the activity has saved its
            // state. A null manager shows nothing, and an IllegalStateException is logged instead
            // of escaping.
            FragmentTransaction tx = manager == null ? null : manager.beginTransaction();
            if (tx != null) {
                tx.add(this, tag);
            }
            if (tx != null) {
                tx.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.error("UnbindUserDialog", e.toString());
        }
    }

    public final void setOnConfirmClickListener(Function0<Unit> function1) {
        onConfirmClickListener = function1;
    }

    public final Function0<Unit> getOnConfirmClickListener() {
        Function0<Unit> function1 = this.onConfirmClickListener;
        return function1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is emptied together with the destroyed view hierarchy.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Both values go under the keys that onCreate reads back. A null or blank value later
         * appears as the literal "null" in its line.
         */
        public final UnbindUserDialog newInstance(String terminal, String user) {
            UnbindUserDialog fm = new UnbindUserDialog();
            Bundle args = new Bundle();
            args.putString("terminal", terminal);
            args.putString("user", user);
            fm.setArguments(args);
            return fm;
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    private HashMap _$_findViewCache;


    public static final Companion Companion = new Companion();}
