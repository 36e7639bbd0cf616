/*
 * Shows a recipient's name, phone and address in a dialog fragment and runs a callback when
 * confirm is tapped. Factory.newInstance packs the three strings into the fragment arguments,
 * onCreate reads them into fields, and onCreateView inflates the layout, fills the text views and
 * wires the confirm button, in that order. onStart makes the window background transparent and
 * sets its width to 80% of the screen. show adds the fragment with a state-loss-tolerant commit so
 * a late call is logged instead of crashing.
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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.talnevel.tgb.R;

import java.util.HashMap;

/**
 * 联系方式详情弹窗
 */
public final class UserAddressDialog extends DialogFragment {

    /**
     * Callers build the dialog through this single instance, for example factory.newInstance(name,
     * phone, address).
     */
    public static final Factory factory = new Factory(null);

    /**
     * Set by the caller before confirm is tapped; when left null, confirm only dismisses the
     * dialog.
     */
    public Function0<Unit> onConfirmClickListener;

    private TextView recipientView;

    private TextView phoneView;

    private TextView addressView;

    private TextView confirmView;

    private String recipient;

    private String phone;

    private String address;

    private HashMap _$_findViewCache;

    public static final class Factory {
        private Factory() {
        }

        /* synthetic */
        public Factory(DefaultConstructorMarker marker) {
            // Accepts a null marker and just delegates to the private constructor.
            this();
        }

        /**
         * 获取联系方式详情弹窗实例
         *
         * @param recipient 联系人
         * @param phone     联系电话
         * @param address   联系地址
         * @return 联系方式详情弹窗实例
         */
        public final UserAddressDialog newInstance(String recipient, String phone, String address) {
            UserAddressDialog dialog = new UserAddressDialog();

            Intrinsics.checkParameterIsNotNull(recipient, "recipient");
            Intrinsics.checkParameterIsNotNull(phone, "phone");
            Intrinsics.checkParameterIsNotNull(address, "address");
            // Values travel in the arguments rather than in fields, so they survive the fragment
            // being recreated and are read back in onCreate.
            Bundle args = new Bundle();
            args.putString("recipient", recipient);
            args.putString("phone", phone);
            args.putString("address", address);
            dialog.setArguments(args);

            return dialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);

        // 获取传入参数
        Bundle args = getArguments();
        // Without arguments the three fields stay null and the text views are given null text.
        if (args != null) {
            recipient = args.getString("recipient");
            phone = args.getString("phone");
            address = args.getString("address");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();

            // 设置宽度
            Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
            Window win = dialog.getWindow();
            if (win != null) {
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            DisplayMetrics dm = new DisplayMetrics();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    if (defaultDisplay != null) {
                        defaultDisplay.getMetrics(dm);
                    }
                }
            }
            // From here the window must exist; a null window fails this check instead of the
            // earlier guard.
            Intrinsics.checkExpressionValueIsNotNull(win, "win");
            WindowManager.LayoutParams params = win.getAttributes();
            Resources res = getResources();
            Intrinsics.checkExpressionValueIsNotNull(res, "resources");
            // Uses 80% of the screen width, for example 1080 pixels gives 864.
            params.width = (int) (res.getDisplayMetrics().widthPixels * 0.8);
            win.setAttributes(params);

        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        // Inflated without a parent, so the layout's own root size is not applied; the width is
        // set in onStart instead.
        View rootView = inflater.inflate(R.layout.dialog_user_address, null);
        bindViews(rootView);
        initListeners();

        return rootView;
    }

    private final void bindViews(View rootView) {
        this.recipientView = rootView != null ? (TextView) rootView.findViewById(R.id.tvRecipient) : null;
        this.phoneView = rootView != null ? (TextView) rootView.findViewById(R.id.tvPhone) : null;
        this.addressView = rootView != null ? (TextView) rootView.findViewById(R.id.tvReceivesAddress) : null;
        this.confirmView = rootView != null ? (TextView) rootView.findViewById(R.id.tvConfirm) : null;

        // The fields were filled in onCreate, which the fragment lifecycle runs before
        // onCreateView.
        TextView textView = this.recipientView;
        if (textView != null) {
            textView.setText(this.recipient);
        }

        textView = this.phoneView;
        if (textView != null) {
            textView.setText(this.phone);
        }

        textView = this.addressView;
        if (textView != null) {
            textView.setText(this.address);
        }
    }

    private final void initListeners() {
        TextView textView = this.confirmView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // 取消弹窗
                    dismiss();
                    // 回调
                    if (onConfirmClickListener != null) {
                        getOnConfirmClickListener().invoke();
                    }

                }
            });
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces the default show so a commit after state has been saved does not throw; a null
        // manager makes this do nothing.
        try {
            FragmentTransaction fts = manager != null ? manager.beginTransaction() : null;
            if (fts != null) {
                fts.add(this, tag);
            }
            if (fts != null) {
                fts.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.error("UserAddressDialog", e.toString());
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when no listener has been set, instead of
     * returning null.
     */
    public final Function0<Unit> getOnConfirmClickListener() {
        Function0<Unit> listener = this.onConfirmClickListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onConfirmClickListener");
        }

        return listener;
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        _$_clearFindViewByIdCache();
    }
}
