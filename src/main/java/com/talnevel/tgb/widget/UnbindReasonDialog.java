/*
 * A bottom-sheet dialog fragment that shows a title and two radio options taken from its
 * arguments, and passes the trimmed text of the chosen option to a callback on confirm.
 * Companion.newInstance stores the title and array in the arguments, and onCreate reads them back.
 * onCreateView inflates the layout, binds and fills the views, then wires the listeners, and
 * onStart places the window at the bottom at full width. Checking a radio stores its text in
 * content and enables the confirm button. Confirm dismisses the dialog, then invokes the callback
 * with content.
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
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnevel.tgb.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class UnbindReasonDialog extends DialogFragment {
    private TextView tvTitle;
    private RadioGroup radioGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private Button confirmButton;

    private String title;
    private String[] options;
    /**
     * Starts empty and is replaced on each check change. If nothing was ever selected, the
     * callback receives this empty string.
     */
    private String content = "";

    /**
     * The callback may be null. This public field and setOnConfirmClickListener both set it, and
     * confirm skips the call while it is null.
     */
    public Function1<? super String, Unit> onConfirmClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.CustomDialog);
        // Fragment arguments are kept when the fragment is recreated, so title and options are
        // read again here after a restore.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            options = args.getStringArray("array");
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
            if (win != null) {
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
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
            WindowManager.LayoutParams wl = win.getAttributes();
            if (wl != null) {
                wl.gravity = Gravity.BOTTOM;
            }
            win.setAttributes(wl);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.dialog_unbind_reason, null);
        bindViews(customView);
        populateViews();
        initListeners();
        return customView;
    }

    private void bindViews(View view) {
        tvTitle = view == null ? null : view.findViewById(R.id.tvTitle);
        radioGroup = view == null ? null : view.findViewById(R.id.rg);
        firstRadio = view == null ? null : view.findViewById(R.id.rb0);
        secondRadio = view == null ? null : view.findViewById(R.id.rb1);
        confirmButton = view == null ? null : view.findViewById(R.id.btnConfirm);
    }

    private void populateViews() {
        // The title is applied only when it is neither null nor blank. Otherwise the text from the
        // layout stays.
        if (title != null && title != null && !StringsKt.isBlank(title)) {
            if (tvTitle != null) tvTitle.setText(title);
        }
        // At least two entries are needed, and only the first two are used: {"A","B","C"} labels
        // the radios A and B. With a single entry, neither radio is changed.
        if (options != null && options != null && options.length > 1) {
            if (firstRadio != null) firstRadio.setText(options[0]);
            if (secondRadio != null) secondRadio.setText(options[1]);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        if (null != confirmButton) {
            confirmButton.setOnClickListener(view -> {
                // The dialog is dismissed before the callback runs, and the callback gets content
                // as last set by updateContent.
                dismiss();
                if (onConfirmClickListener != null) {
                    getOnConfirmClickListener().invoke(content);
                }
            });
        }
        if (null != radioGroup) {
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // The checked id is matched against the two radio ids. Any other id, such as the
                // one reported when the selection is cleared, leaves content and the button
                // unchanged.
                if (firstRadio != null && checkedId == firstRadio.getId()) {
                    updateContent(firstRadio);
                } else if (secondRadio != null && checkedId == secondRadio.getId()) {
                    updateContent(secondRadio);
                }
            });
        }
    }

    private void updateContent(RadioButton radioButton) {
        // Once an option is chosen, confirm is enabled.
        if (null != confirmButton) confirmButton.setEnabled(true);
        CharSequence s = null;
        if (radioButton != null) {
            s = radioButton.getText();
        }
        if (s == null) {
            s = "";
        }
        // Null text becomes empty, and surrounding whitespace is trimmed, so "  Lost device "
        // becomes "Lost device".
        content = StringsKt.trim(s).toString();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction tx = manager == null ? null : manager.beginTransaction();
            if (tx != null) {
                tx.add(this, tag);
            }
            if (tx != null) {
                tx.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.error("UnbindReasonDialog", e.toString());
        }
    }

    public final void setOnConfirmClickListener(Function1<? super String, Unit> function1) {
        onConfirmClickListener = function1;
    }

    @SuppressWarnings("unchecked")
    public final Function1<String, Unit> getOnConfirmClickListener() {
        Function1<? super String, Unit> function1 = this.onConfirmClickListener;
        // The unchecked cast narrows the wildcard type so the result can be invoked with a String.
        // A function that accepts a supertype of String accepts a String as well.
        return (Function1<String, Unit>) function1;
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
         * The title is stored under "title" and the options under "array", the same keys onCreate
         * reads. Either value may be null, and populateViews then leaves the matching views as
         * they are.
         */
        public final UnbindReasonDialog newInstance(String title, String[] array) {
            UnbindReasonDialog fm = new UnbindReasonDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putStringArray("array", array);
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
