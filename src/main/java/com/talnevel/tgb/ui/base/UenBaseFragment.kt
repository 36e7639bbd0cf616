/*
 * Shares one loading dialog per fragment and counts nested requests for it. Each show call adds
 * one to the count but opens the dialog only if it is hidden, and each dismiss call subtracts one
 * and closes it only when the count reaches zero. Both calls do nothing if the host activity is
 * null or finishing.
 */
package com.talnevel.tgb.ui.base

import android.os.Build
import com.talnevel.tgb.R
import com.talnevel.tgb.core.base.LazyFragment
import com.talnevel.tgb.widget.dialog.LoadingDialog

abstract class UenBaseFragment : LazyFragment() {

    /**
     * Number of show calls not yet matched by a dismiss. For example, two shows and then one
     * dismiss leave it at 1, so the dialog stays open.
     */
    @Volatile
    private var loadingCount: Int = 0
    @Volatile
    private var mLoadingDialog: LoadingDialog? = null


    @Synchronized
    fun getLoadingDialogInstance(): LoadingDialog? {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(activity, "", R.drawable.anim_loading_dialog, false)
        }
        return mLoadingDialog
    }


    /**
     * 显示进度条
     */
    fun showLoadingDialog(text: String = "") {
        if (!(activity?.isFinishing ?: return)) {
            val loadingDialogInstance = getLoadingDialogInstance()
            if (loadingDialogInstance != null) {
                loadingCount++
                if (!loadingDialogInstance.isShowing) {
                    // The message is set only when the dialog opens, so the text passed to a
                    // nested call is not shown.
                    loadingDialogInstance.setMessage(text)
                    loadingDialogInstance.show()
                }
            }
        }
    }

    fun dismissLoadingDialog() {
        if (!(activity?.isFinishing ?: return)) {
            // Activity.isDestroyed exists only from API 17, so older devices skip this check.
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity?.isDestroyed == true) {
                    return
                }
            }
            val loadingDialogInstance = getLoadingDialogInstance()
            if (loadingDialogInstance != null) {
                loadingCount--
                if (loadingCount == 0) {
                    loadingDialogInstance.dismiss()
                }
            }
        }
    }
}
