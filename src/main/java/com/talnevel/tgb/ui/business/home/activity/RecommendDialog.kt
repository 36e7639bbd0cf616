/*
 * Shows a centred, fixed-size dialog reporting whether a recommendation succeeded, with a result
 * icon, a message and a confirm button. The caller sets the outcome with setResult, then calls
 * show, which adds the fragment in a transaction that may lose state and, in the default mode,
 * schedules its own dismissal. The platform then calls onCreate, onCreateView (which binds views
 * and fills in the outcome) and onStart (which sizes and positions the window). setResult must
 * come before the view is created, because the outcome is read only once, while the views are
 * bound.
 */
package com.talnevel.tgb.ui.business.home.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.util.view.loadImageRes
import org.jetbrains.anko.dimen

class RecommendDialog : DialogFragment() {
    private var resultLayout: RelativeLayout? = null
    private var resultImage: ImageView? = null
    private var resultText: TextView? = null
    private var confirmLayout: RelativeLayout? = null
    private var agentDiscText: TextView? = null
    private var confirmButton: Button? = null

    /**
     * With the default value 0, show dismisses the dialog after 2000 ms. Any other value leaves it
     * open until it is closed by other means.
     */
    private var autoDismissMode = 0
    /**
     * This field and resultMessage are read only in bindViews, so calling setResult after the view
     * exists does not change what is on screen.
     */
    private var success = false
    private var resultMessage = ""

    private var listener: ConfirmListener? = null
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not being shown as a dialog, so all window setup is
        // skipped in that case.
        if (dialog != null) {
            val win = dialog.window
            // The window size comes from dimension resources, converted to pixels through the
            // activity. The activity!! calls throw if the fragment is not attached.
            win?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //Setting size by calculation based on @dimen
            win?.setLayout(activity!!.dimen(R.dimen.dp_263),
                    activity!!.dimen(R.dimen.dp_145))
            win?.setWindowAnimations(R.style.ActionSheetDialogAnimation)
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // The gravity change only takes effect once the modified attributes are assigned back
            // to the window.
            val params = win?.attributes
            params?.gravity = Gravity.CENTER
            win?.attributes = params
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because the layout is inflated with no parent, its root layout parameters are dropped,
        // so the window size set in onStart is what controls the dialog's dimensions.
        val view = inflater.inflate(R.layout.widget_dialog_fragment_recommend_result,null)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View?) {
        resultLayout = view?.run { findViewById<View>(R.id.rlRecommendResult) as RelativeLayout }
        resultImage = view?.run { findViewById<View>(R.id.ivResultImage) as ImageView }
        resultText = view?.run { findViewById<View>(R.id.tvResultText) as TextView }
        confirmLayout = view?.run { findViewById<View>(R.id.rlRecommendConfirm) as RelativeLayout }
        agentDiscText = view?.run { findViewById<View>(R.id.tvRecommendAgentDisc) as TextView }
        confirmButton = view?.run { findViewById<View>(R.id.btnRecommendConfirm) as Button }
        confirmButton?.setOnClickListener {
            listener?.onConfirm()
        }
        // On success, a fixed congratulation text is shown and resultMessage is ignored. On
        // failure, resultMessage is shown as given, even if it is empty.
        if (success) {
            resultImage?.loadImageRes(R.drawable.ic_agent_recommend_success)
            resultText?.text = "恭喜您，推荐成功！"
        } else {
            resultImage?.loadImageRes(R.drawable.ic_agent_recommend_fail)
            resultText?.text = resultMessage
        }
    }

    /**
     *set result state for this dialog
     * @param success to determine whether recommend operation succeeds
     * @param resultText to show success result message or failed reason
     */
    fun setResult(success: Boolean, resultText: String) {
        this.success = success
        resultMessage = resultText
    }

    //commits allowing state loss; dismisses itself after 2 seconds when autoDismissMode is 0
    override fun show(manager: FragmentManager?, tag: String?) {
        // If the manager is null, the safe calls skip the transaction, but the dismissal timer is
        // still posted.
        try {
            val transaction = manager?.beginTransaction()
            transaction?.add(this, tag)
            transaction?.commitAllowingStateLoss()
            if (autoDismissMode == 0) {
                // The Handler posts to the calling thread's looper. dismissAllowingStateLoss
                // avoids an exception if state has been saved before the 2000 ms delay ends.
                Handler().postDelayed({ dismissAllowingStateLoss() }, 2000)
            }
        } catch (e: IllegalStateException) {
            Logger.error("RecommendResultDialog", e.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Its onConfirm is called each time the confirm button is tapped, but only if a listener is
     * present.
     */
    interface ConfirmListener {
        fun onConfirm()
    }

}
