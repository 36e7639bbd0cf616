/*
 * Shows one shipment's tracking: status label, terminal name, deposit status, courier, waybill
 * number, and a list of trajectory entries under a shipping-address header. newInstance packs the
 * LogisticsTrajectoryResponse as a Parcelable, and onCreate reads it back. onCreateViewLazy
 * inflates the layout, then runs initView, bindData and initListeners in that order, because
 * binding writes to the views looked up first. The details button opens a web page built from the
 * same order id and waybill number.
 */
package com.talnevel.tgb.ui.main.money

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.LogisticsAdapter
import com.talnevel.tgb.core.base.LazyFragment
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse
import com.talnevel.tgb.entity.response.Trajectory
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.show

import org.jetbrains.anko.support.v4.startActivity

/**
 * 物流详情Fragment
 */
class LogisticsFragment : LazyFragment() {
    companion object {
        /**
         * Values go under fixed string keys; the response must be Parcelable to fit in the
         * arguments Bundle.
         */
        fun newInstance(index: Int, data: LogisticsTrajectoryResponse, lazyLoad: Boolean): LogisticsFragment {
            val args = Bundle()
            args.putInt("index", index)
            args.putParcelable("data", data)
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = LogisticsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var trajectoryResponse: LogisticsTrajectoryResponse? = null//物流详情信息
    private var stateView: TextView? = null//快递单状态
    private var terminalNameView: TextView? = null//终端名
    private var depositView: TextView? = null//充值保证金状态
    private var courierNameView: TextView? = null//快递公司
    private var courierNumberView: TextView? = null//运单号码
    private var logisticsRecycler: RecyclerView? = null//物流轨迹RecyclerView
    private var checkDetailsButton: Button? = null//查看详情
    private var adapter: LogisticsAdapter? = null
    private var receivesAddressView: TextView? = null
    private var downView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when no "data" argument was given; in that case bindData and the button click do
        // nothing.
        trajectoryResponse = arguments?.getParcelable("data")
        Logger.debug("LogisticsFragment", "logisticsTrajectoryResponse = $trajectoryResponse")
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // contentView belongs to the superclass; with no activity it stays null, and every lookup
        // in initView then yields null.
        contentView = activity?.inflateView(R.layout.fragment_logistics)
        initView()
        bindData()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        stateView = contentView?.findViewById(R.id.tvLogisticsState)
        terminalNameView = contentView?.findViewById(R.id.tvTerminalName)
        depositView = contentView?.findViewById(R.id.tvDeposit)
        courierNameView = contentView?.findViewById(R.id.tvCourierName)
        courierNumberView = contentView?.findViewById(R.id.tvCourierNumber)
        logisticsRecycler = contentView?.findViewById(R.id.rlLogistics)
        logisticsRecycler?.layoutManager = LinearLayoutManager(activity)
        checkDetailsButton = contentView?.findViewById(R.id.btnCheckDetails)
    }

    private fun bindData() {
        trajectoryResponse?.run {
            // Maps the state code string to its label; any code other than "0" to "7" shows an
            // empty label.
            stateView?.text = when (lastResult.state) {
                "0" -> "在途中"
                "1" -> "已揽收"
                "2" -> "疑难"
                "3" -> "已签收"
                "4" -> "退签"
                "5" -> "同城派送中"
                "6" -> "退回"
                "7" -> "转单"
                else -> ""
            }
            terminalNameView?.text = deviceTypeName
            depositView?.text = depositStatus
            courierNameView?.text = courierCompany
            courierNumberView?.text = lastResult.nu

            //头部地址
            val addressHeader = activity?.inflateView(R.layout.view_logistics_receives_address)
            receivesAddressView = addressHeader?.findViewById(R.id.tvReceivesAddress)
            downView = addressHeader?.findViewById(R.id.viewDown)
            receivesAddressView?.text = shippingAddress

            // The down marker is visible only when there is at least one trajectory entry.
            if (lastResult.data.isNotEmpty()) {
                downView?.show()
            } else {
                downView?.hide()
            }

            // The adapter gets the same list object, cast to ArrayList.
            adapter = LogisticsAdapter(lastResult.data as ArrayList<Trajectory>)
            adapter?.setHeaderView(addressHeader)
            logisticsRecycler?.adapter = adapter
        }

    }

    private fun initListeners() {
        checkDetailsButton?.setOnClickListener {
            trajectoryResponse?.run {
                // Values are appended as they are; e.g. agentOrderId A1 and waybill 123 give the
                // LOGISTICS_CHECK_DETAILS URL plus "?agentOrderId=A1&logisticsNo=123".
                this@LogisticsFragment.startActivity<CommonWebActivity>("url" to
                        H5UrlProvider.getUrl(WebViewFunction.LOGISTICS_CHECK_DETAILS) + "?agentOrderId=" + agentOrderId + "&logisticsNo=" + lastResult.nu
                )
            }
        }
    }
}
