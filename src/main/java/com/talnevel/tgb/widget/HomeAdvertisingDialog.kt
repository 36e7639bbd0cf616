/*
 * Shows a popup advertising image and, when the image is tapped, can open a link. newInstance
 * stores an image path and a link in the fragment arguments, and onCreate reads them back, turning
 * missing values into empty strings. onCreateView inflates the layout, binds the two image views
 * and then wires the image load and the clicks, so initViews must run before initListeners.
 * Tapping the image dismisses the popup and, if a link is present, opens CommonWebActivity with
 * the link under the "url" extra. onStart makes the window background transparent and sets the
 * width to 80% of the screen.
 */
package com.talnevel.tgb.widget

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
import android.widget.ImageView
import com.common.log.Logger
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.talnevel.tgb.R
import com.talnevel.tgb.ui.webview.CommonWebActivity
import org.jetbrains.anko.support.v4.startActivity

class HomeAdvertisingDialog : DialogFragment() {

    /**
     * Both views stay null until initViews binds them in onCreateView, which is why every use goes
     * through ?.
     */
    private var adImageView: ImageView? = null
    private var closeImageView: ImageView? = null

    /**
     * An empty string means there is no value; the blank checks in initListeners rely on this.
     */
    private var imagePath = ""
    private var imageLink = ""

    companion object {
        fun newInstance(imagePath: String?, imageLink: String?): HomeAdvertisingDialog {
            val fragment = HomeAdvertisingDialog()
            val args = Bundle()
            args.putString("imagePath", imagePath)
            args.putString("imageLink", imageLink)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here in onCreate, before the fragment's dialog is built, so that the
        // dialog picks it up.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
        val arguments = arguments
        if (arguments != null) {
            // The default is also used when newInstance was given null, because getString with a
            // default replaces a stored null.
            imagePath = arguments.getString("imagePath", "")
            imageLink = arguments.getString("imageLink", "")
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
            // The attributes object is changed and then assigned back below, because only that
            // assignment updates the window; on a 1080 px wide screen, 1080 * 0.8 gives 864 px.
            val lp = window.attributes

            // Dialog takes 80% of the screen width
            lp.width = (this.resources.displayMetrics.widthPixels * 0.8).toInt()

            window.attributes = lp
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the layout params on the layout's root are ignored; the window
        // attributes from onStart control the size.
        val view = inflater.inflate(R.layout.dialog_home_advertising, null)
        initViews(view)
        initListeners()
        return view
    }

    private fun initListeners() {
        // The close icon gets its image only once the load finishes, whether it succeeds or fails,
        // so the close control appears after the ad has settled; with no image path it appears at once.
        if (imagePath.isBlank()) {
            closeImageView?.setImageResource(R.drawable.shut_down)
        }
        // A blank path is turned into null, so Picasso is never given an empty path string to
        // load.
        Picasso.get().load(imagePath.takeIf { it.isNotBlank() }).into(adImageView, object : Callback {

            override fun onSuccess() {
                Logger.debug("HomeAdvertisingDialog", "onSuccess == ")
                closeImageView?.setImageResource(R.drawable.shut_down)
            }

            override fun onError(e: Exception) {
                Logger.debug("HomeAdvertisingDialog", "onError == ")
                closeImageView?.setImageResource(R.drawable.shut_down)
            }
        })

        // The dialog is dismissed first, then the web page is opened, so the popup does not sit
        // behind the new activity.
        adImageView?.setOnClickListener {
            dismiss()

            if (imageLink.isNotBlank()) {
                startActivity<CommonWebActivity>("url" to imageLink)
            }
        }
        closeImageView?.setOnClickListener {
            dismiss()
        }
    }

    // Commits allowing state loss; an IllegalStateException is only logged
    override fun show(manager: FragmentManager?, tag: String?) {
        // If manager is null, the calls chained with ?. do nothing and no dialog is added.
        try {
            val transactiont = manager?.beginTransaction()
            transactiont?.add(this, tag)
            transactiont?.commitAllowingStateLoss()
        } catch (exception: IllegalStateException) {

            Logger.error("HomeAdvertisingDialog", exception.toString())
        }
    }

    private fun initViews(view: View?) {
        // If view is null, both fields stay null and every later call on them is skipped.
        adImageView = view?.let { it.findViewById<View>(R.id.ivHomeAdvertising) as ImageView }
        closeImageView = view?.let { it.findViewById<View>(R.id.ivCancel) as ImageView }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
