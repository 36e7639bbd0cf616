/*
 * Shows a dialog with an optional icon, title and detail text, and optionally a confirm button.
 * newInstance packs the icon resource, title, detail, title top margin and button flag into the
 * arguments; onCreate copies them into fields; initViews applies them to the inflated views.
 * Pressing confirm calls the ConfirmListener and then dismisses the dialog. The listener is stored
 * only in a field and is not saved in the arguments, so the caller sets it with setListener, and a
 * fragment the system recreates has no listener until setListener is called again. onStart gives
 * the window a transparent background and 80% of the screen width.
 */
package com.talnevel.tgb.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.util.view.show

class ChuYingStyleDialog : DialogFragment() {

    companion object {
        /**
         * topMargin is later written straight into LayoutParams.topMargin, so it is in pixels: the
         * default 16 means 16 px, not 16 dp.
         */
        fun newInstance(iconRes: Int, title: String?, detail: String?, topMargin: Int = 16, showButton: Boolean = true): ChuYingStyleDialog {
            val dialog = ChuYingStyleDialog()
            val arguments = Bundle()
            arguments.putInt("icon_res", iconRes)
            arguments.putInt("margin_top", topMargin)
            arguments.putString("title", title)
            arguments.putString("detail", detail)
            arguments.putBoolean("show_button", showButton)
            dialog.arguments = arguments
            return dialog
        }
    }

    private var iconImageView: ImageView? = null
    private var detailTextView: TextView? = null
    private var confirmButton: Button? = null
    private var tvTitle: TextView? = null

    private var title: String? = null
    /**
     * 0 stands for no icon, so initViews only sets an image for a positive resource id.
     */
    private var iconRes: Int = 0
    private var detail: String? = null
    private var showButton: Boolean = true
    private var marginTop = 0

    private var listener: ConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
        val arguments = arguments
        if (arguments != null) {
            title = arguments.getString("title")
            iconRes = arguments.getInt("icon_res", 0)
            detail = arguments.getString("detail")
            // With arguments present but no "show_button" key, this reads false; with no arguments
            // at all, the field keeps its initial true.
            showButton = arguments.getBoolean("show_button")
            // The fallback 16 matches the default value of newInstance's topMargin.
            marginTop = arguments.getInt("margin_top", 16)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window!!
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            val dm = DisplayMetrics()
            val display = activity?.windowManager?.defaultDisplay
            if (display != null) {
                display.getMetrics(dm)
            }
            val lp = window.attributes

            // Dialog takes 80% of the screen width
            lp.width = (this.resources.displayMetrics.widthPixels * 0.8).toInt()

            window.attributes = lp
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_chuying_style, null)
        initViews(view)
        initListeners()
        return view
    }

    private fun initViews(view: View?) {
        iconImageView = view?.let { it.findViewById<View>(R.id.ivIcon) as ImageView }
        tvTitle = view?.let { it.findViewById<View>(R.id.tvTitle) as TextView }
        detailTextView = view?.let { it.findViewById<View>(R.id.tvDetail) as TextView }
        confirmButton = view?.let { it.findViewById<View>(R.id.btnConfirm) as Button }
        // When there is no icon id, the ImageView keeps whatever image the layout gives it.
        if (iconRes > 0) {
            iconImageView?.setImageResource(iconRes)
        }

        // show() is called on the title only when the title is non-null and non-empty.
        title?.let {
            if (it.isNotEmpty()) {
                tvTitle?.text = it
                tvTitle?.show()
            }
        }

        // A null or empty detail leaves the text view with the text from the layout.
        detail?.let {
            if (it.isNotEmpty()) {
                detailTextView?.text = it
            }
        }
        // When showButton is false, nothing is called here and the button stays as the layout
        // defines it.
        if (showButton) {
            confirmButton?.show()
        }

        // The cast assumes the title's parent is a LinearLayout, since topMargin is set through
        // LinearLayout.LayoutParams.
        val layoutParams: LinearLayout.LayoutParams = tvTitle?.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = marginTop

        // The params are assigned back so that the view lays itself out again with the new margin.
        tvTitle?.layoutParams = layoutParams
    }

    private fun initListeners() {
        // The listener runs before the dialog is dismissed; with no listener set, the button only
        // dismisses.
        confirmButton?.setOnClickListener {
            listener?.confirm()
            dismiss()
        }
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    // Commits allowing state loss; an IllegalStateException is only logged
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val transactiont = manager?.beginTransaction()
            transactiont?.add(this, tag)
            transactiont?.commitAllowingStateLoss()
        } catch (exception: IllegalStateException) {

            Logger.error("HomeAdvertisingDialog", exception.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by callers that need to react to the confirm button.
     */
    interface ConfirmListener {
        fun confirm()
    }
}
