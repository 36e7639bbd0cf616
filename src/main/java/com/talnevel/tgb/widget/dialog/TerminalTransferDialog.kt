/*
 * Confirmation dialog for a terminal transfer. newInstance puts the count and partner name into
 * the fragment arguments. onCreateView reads them into the prompt layout's texts and wires the
 * close and confirm buttons, and onStart sizes the window. The confirm callback lives in a field
 * set by setConfirmCallback, not in the arguments.
 */
package com.talnevel.tgb.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talnevel.tgb.R

/**
 * Asks to confirm transferring N terminals to a partner. Confirm goes to the ConfirmCallback (which
 * dismisses it); the close icon only dismisses.
 */
class TerminalTransferDialog : DialogFragment() {

    private var confirmCallback: ConfirmCallback? = null

    fun setConfirmCallback(callback: ConfirmCallback?) {
        confirmCallback = callback
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then. The transparent background
        // lets the layout's own background show.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = window.attributes
            // Example: the width is 80% of the screen width, so 864 px on a 1080 px wide display.
            lp.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_prompt, container, false)
        // Missing arguments fall back to 0 and an empty name rather than failing.
        val count = arguments?.getInt(KEY_COUNT) ?: 0
        val partner = arguments?.getString(KEY_PARTNER) ?: ""
        view.findViewById<TextView>(R.id.tvTitle)?.text = "机具调拨"
        view.findViewById<TextView>(R.id.tvContent)?.text = "确定将${count}台机具调拨给${partner}吗？"
        view.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismissAllowingStateLoss() }
        // Confirm does not dismiss by itself, and with no callback set the tap has no effect.
        view.findViewById<View>(R.id.btnConfirm)?.setOnClickListener { confirmCallback?.onClick() }
        return view
    }

    interface ConfirmCallback {
        fun onClick()
    }

    companion object {
        private const val KEY_COUNT = "count"
        private const val KEY_PARTNER = "partnerName"

        @JvmStatic
        fun newInstance(count: Int, partnerName: String): TerminalTransferDialog {
            val dialog = TerminalTransferDialog()
            dialog.arguments = Bundle().apply {
                putInt(KEY_COUNT, count)
                putString(KEY_PARTNER, partnerName)
            }
            return dialog
        }
    }
}
