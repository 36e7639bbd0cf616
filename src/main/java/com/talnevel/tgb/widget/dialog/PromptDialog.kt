/*
 * Shows a prompt with a title, content text, a close icon and a confirm button. onCreate reads
 * "title" and "content" from the arguments, initViews places them in the text views, and
 * initListeners makes both controls dismiss the dialog, with confirm calling PromptConfirmListener
 * first. onStart gives the window a transparent background and 80% of the screen width.
 */
package com.talnevel.tgb.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.common.log.Logger
import com.talnevel.tgb.R

class PromptDialog : DialogFragment() {

    private var closeImageView: ImageView? = null
    private var confirmButton: Button? = null
    private var contentTextView: TextView? = null

    private var title: String? = ""
    private var tvTitle: TextView? = null
    private var content: String? = ""
    /**
     * Code outside this class can read the listener but cannot assign it, because the setter is
     * private.
     */
    var listener: PromptConfirmListener? = null
        private set

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or missing arguments gives null here, which replaces the initial empty
        // string.
        title = arguments?.getString("title")
        content = arguments?.getString("content")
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
        Logger.error("TerminalTransferDialog", "onCreateView")
        val view = inflater.inflate(R.layout.dialog_prompt, null)
        initViews(view)
        initListeners(view)

        return view
    }

    private fun initListeners(view: View) {

        closeImageView?.setOnClickListener {
            // The dismiss goes through the fragment's Dialog; when that is null, the call is
            // skipped.
            dialog?.dismiss()
        }
        confirmButton?.setOnClickListener {
            // onConfirm runs before the dismiss, so the listener still sees the dialog open.
            listener?.onConfirm()
            dialog?.dismiss()
        }
    }


    private fun initViews(view: View?) {
        closeImageView = view?.let { it.findViewById<View>(R.id.ivClose) as ImageView }
        confirmButton = view?.let { it.findViewById<View>(R.id.btnConfirm) as Button }
        tvTitle = view?.let { it.findViewById<View>(R.id.tvTitle) as TextView }
        contentTextView = view?.let { it.findViewById<View>(R.id.tvContent) as TextView }

        // A null title or content gives an empty text view.
        tvTitle?.text = title
        contentTextView?.text = content
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Implemented by code that needs to react to the confirm button.
     */
    interface PromptConfirmListener {
        fun onConfirm()
    }
}
