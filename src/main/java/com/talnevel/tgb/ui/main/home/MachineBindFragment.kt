/*
 * Shows how many terminals of the user's organisation are bound and unbound, as one tab of a paged
 * screen. newInstance stores the tab position and a lazy-load flag in the arguments. When
 * onCreateViewLazy runs, the layout is inflated and initViews looks up the labels. The position
 * then picks the device type and which labels show, and loadDeviceNumbers requests the counts. The
 * request's callbacks show a loading dialog, fill the labels on success or toast the error text.
 */
package com.talnevel.tgb.ui.main.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.request.MachinesDeviceNumRequest
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.MachinesService
import com.talnevel.tgb.service.api.MachinesRemote
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.view.inflateView

class MachineBindFragment : UenBaseFragment() {

    /**
     * Built on first use only, with this fragment passed to the remote.
     */
    private val iMachinesDeviceNumModel: MachinesService by lazy {
        MachinesRemote(this)
    }

    private var position = 0
    /**
     * Stays "01" when arguments are null, because initViews changes it only inside the arguments
     * let block.
     */
    private var deviceType = "01"

    /**
     * Label views stay null until initViews assigns them, hence the safe calls wherever they are
     * used.
     */
    private var singleBindNumView: TextView? = null
    private var singleNoBindNumView: TextView? = null
    private var doubleDepositBindNumView: TextView? = null
    private var doubleDepositNoBindNumView: TextView? = null
    private var doubleNoDepositNoBindNumView: TextView? = null
    private var doubleNoDepositBindNumView: TextView? = null
    private var singleNoBindNumsView: TextView? = null
    private var singleNoBindNumsTwoView: TextView? = null

    companion object {
        /**
         * Position 0 later selects type "01" with all labels shown; any other position selects
         * "02".
         */
        fun newInstance(boolean: Boolean, position: Int) =
                MachineBindFragment().apply {
                    arguments = Bundle().apply {
                        putInt("position", position)
                        putBoolean("intent_boolean_lazyLoad", boolean)
                    }
                }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Must run before initViews, which finds every label through getContentView(); if activity
        // is null, null is passed here.
        setContentView(activity?.let { inflateView(it, R.layout.fragment_machine_bind) })
        initViews()
    }

    private fun initViews() {
        singleBindNumView = getContentView().findViewById(R.id.tvSingleBindNum)
        doubleDepositBindNumView = getContentView().findViewById(R.id.tvDoubleDepositBindNum)
        doubleNoDepositBindNumView = getContentView().findViewById(R.id.tvDoubleNoDepositBindNum)
        singleNoBindNumView = getContentView().findViewById(R.id.tvSingleNoBindNum)
        doubleDepositNoBindNumView = getContentView().findViewById(R.id.tvDoubleDepositNoBindNum)
        doubleNoDepositNoBindNumView = getContentView().findViewById(R.id.tvDoubleNoDepositNoBindNum)
        singleNoBindNumsView = getContentView().findViewById(R.id.tvSingleNoBindNums)
        singleNoBindNumsTwoView = getContentView().findViewById(R.id.tvSingleNoBindNumsTwo)
        val arguments = arguments
        arguments?.let {
            position = it.getInt("position", 0)
            // Example: position 1 gives deviceType "02" and hides the four no-deposit labels,
            // bound and unbound. onSuccess still writes text into the hidden ones.
            if (position == 0) {
                deviceType = "01"
                singleNoBindNumsView?.visibility = View.VISIBLE
                doubleNoDepositBindNumView?.visibility = View.VISIBLE
                singleNoBindNumsTwoView?.visibility = View.VISIBLE
                doubleNoDepositNoBindNumView?.visibility = View.VISIBLE
            } else {
                deviceType = "02"
                singleNoBindNumsView?.visibility = View.GONE
                doubleNoDepositBindNumView?.visibility = View.GONE
                singleNoBindNumsTwoView?.visibility = View.GONE
                doubleNoDepositNoBindNumView?.visibility = View.GONE
            }
        }
        // Called last so the request carries the deviceType chosen above.
        loadDeviceNumbers()
    }

    fun loadDeviceNumbers() {
        // If the cached info, its result or orgId is null, nothing happens: no request and no
        // dialog. Inside apply, this is the orgId.
        UserInfoCache.getCachedUserInfo()?.result?.orgId?.apply {
            val request = MachinesDeviceNumRequest(this, deviceType)
            iMachinesDeviceNumModel.getMachinesDeviceNum(request) { with(it) {
                onStart {
                    showLoadingDialog()
                }
                onSuccess {
                    // The dialog is dismissed on both success and error.
                    dismissLoadingDialog()
                    //已绑定
                    singleBindNumView?.text = "单阶段有押金终端数：${it.result?.singleDepositBind}"
                    singleNoBindNumsView?.text = "单阶段无押金终端数：${it.result?.singleNoDepositbind}"
                    doubleDepositBindNumView?.text = "多阶段有押金终端数：${it.result?.depositBind}"
                    doubleNoDepositBindNumView?.text = "多阶段无押金终端数：${it.result?.noDepositbind}"
                    //未绑定
                    singleNoBindNumView?.text = "单阶段有押金终端数：${it.result?.singleDepositUnbind}"
                    singleNoBindNumsTwoView?.text = "单阶段无押金终端数：${it.result?.singleNoDepositUnbind}"
                    doubleDepositNoBindNumView?.text = "多阶段有押金终端数：${it.result?.depositUnbind}"
                    doubleNoDepositNoBindNumView?.text = "多阶段无押金终端数：${it.result?.noDepositUnbind}"
                    // These two headers are looked up from the fragment's root view on each
                    // success, not cached like the other labels.
                    view!!.findViewById<TextView>(R.id.tvBindNum).text = "已绑定终端(${it.result?.bindCount})"
                    view!!.findViewById<TextView>(R.id.noBindNum).text = "未绑定终端(${it.result?.unbindCount})"
                }
                onError {
                    dismissLoadingDialog()
                    // A null error shows no toast; the inner it shadows the error with its string
                    // form.
                    it?.toString()?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                    }
                }
            } }
        }
    }
}
