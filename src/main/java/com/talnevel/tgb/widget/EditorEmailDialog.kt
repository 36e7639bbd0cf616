/*
 * Shows a centred dialog, 80% of the screen width, where the user types an email that is checked
 * and handed to a registered listener. onCreateView inflates the layout, binds the close icon,
 * confirm button and input, then wires their clicks. On confirm the text is trimmed, rejected with
 * a toast if blank or if ValidatorUtils.isEmail fails, and otherwise passed to
 * EmailConfirmListener before the dialog closes. setListener has to be called before confirm for
 * the email to be delivered. onResume toggles the soft keyboard 200 ms after the dialog resumes.
 */
package com.talnevel.tgb.widget

import android.annotation.SuppressLint
import com.common.log.Logger
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.talnevel.tgb.R
import com.talnevel.tgb.util.ValidatorUtils

class EditorEmailDialog : DialogFragment() {
    private var closeIcon: ImageView?=null
    private var confirmButton: Button?=null
    private var emailInput: EditText?=null
    private var listener: EmailConfirmListener?=null

    companion object Factory{
        fun newInstance():EditorEmailDialog{
            // Passes no arguments and sets no listener, so the caller has to call setListener
            // itself.
            return EditorEmailDialog()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so the frame is kept and only the
        // dialog_personal_email theme is applied.
        setStyle(0,R.style.dialog_personal_email)
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window!!
            // 去掉背景
            window?.setBackgroundDrawable(ColorDrawable(0x00000000))
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val params = window.attributes
            // Width is 80% of the screen width, cast down to an Int: a 1080 px wide screen gives
            // an 864 px dialog.
            params.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = params
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.error("EditorEmailDialog","onCreateView")
        val rootView = inflater.inflate(R.layout.widget_dialog_personal_email,null)
        bindViews(rootView)
        initListeners()
        return rootView
    }

    private fun initListeners(){
        // 关闭
        closeIcon?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        // 确认
        confirmButton?.apply {
            setOnClickListener {
                val email = emailInput?.text?.trim()?.toString()!!
                // The blank check runs first so that empty input gets its own message instead of
                // the format error.
                if (email.isBlank()) {
                    Toast.makeText(activity,"邮箱输入不能为空",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!ValidatorUtils.isEmail(email)){
                    Toast.makeText(activity,"邮箱输入格式有误",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // With no listener set, a valid email is discarded and the dialog still closes.
                listener?.onEmailEntered(email)
                dismiss()
            }
        }
    }

    //动态创建
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val fragmentTransaction = manager?.beginTransaction()
            fragmentTransaction?.add(this,tag)
            // Committing with state loss lets show succeed after the host has saved its state, and
            // an IllegalStateException is logged rather than thrown.
            fragmentTransaction?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error("EditorEmailDialog",e.toString())
        }
    }

    fun setListener(listener: EmailConfirmListener) {
        this.listener = listener
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("EditorEmailDialog","onResume")
        // The keyboard toggle runs 200 ms later through a Handler on the calling thread. If the
        // fragment is detached by then, the safe cast yields null and nothing happens.
        Handler().postDelayed({
            val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            //自动弹出键盘
            inputManager?.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS)
        },200)
    }

    private fun bindViews(rootView : View) {
        // These casts throw if an id is missing from the layout or belongs to a view of another
        // type.
        confirmButton = rootView.findViewById<View>(R.id.btnConfirm) as Button
        closeIcon = rootView.findViewById<View>(R.id.ivCloseEmail) as ImageView
        emailInput = rootView.findViewById<View>(R.id.etEditorEmail) as EditText
    }

    /**
     * 确认邮箱
     */
    interface EmailConfirmListener {
        /**
         * Called only with a trimmed, non-blank email that has passed ValidatorUtils.isEmail.
         */
        fun onEmailEntered(email :String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
