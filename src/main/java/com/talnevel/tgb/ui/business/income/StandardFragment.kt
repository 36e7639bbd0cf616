/*
 * Shows five counts of an organization's reach results for one of three tabs, chosen by the
 * position argument, and opens a detail screen when any of the five rows is tapped. createInstance
 * stores the position and a lazy-load flag in the arguments. onCreateViewLazy then inflates the
 * layout, binds the views, sets the labels and targetStatus from the position, attaches click
 * handlers and requests the counts. initViews must run before request, because request reads
 * targetStatus and writes to view fields that stay null until they are bound.
 */
package com.talnevel.tgb.ui.business.income

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.request.SelectReachNumRequest
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.ReachService
import com.talnevel.tgb.service.api.ReachServiceImpl
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.view.inflateView
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class StandardFragment : UenBaseFragment(), View.OnClickListener {

    /**
     * Lazy, so the service is built once, on first use in request, with this fragment passed to
     * it.
     */
    private val iStandardDetailsModel: ReachService by lazy { ReachServiceImpl(this) }

    private var firstPhaseTv: TextView? = null
    private var secondPhaseTv: TextView? = null
    private var thirdPhaseTv: TextView? = null
    private var firstPhaseMessageRl: RelativeLayout? = null
    private var secondPhaseMessageRl: RelativeLayout? = null
    private var thirdPhaseMessageRl: RelativeLayout? = null
    private var fourPhaseMessageRl: RelativeLayout? = null
    private var cashBackRl: RelativeLayout? = null
    private var firstPhaseTotalTv: TextView? = null
    private var secondPhaseTotalTv: TextView? = null
    private var thirdPhaseTotalTv: TextView? = null
    private var fourPhaseTotalTv: TextView? = null
    private var fourPhaseTv: TextView? = null
    private var cashBackTv: TextView? = null
    private var cashBackTotalTv: TextView? = null
    /**
     * Tab index read from the arguments. The values 0, 1 and 2 drive the labels, targetStatus and
     * the extra sent by onClick. Any other value leaves the labels as laid out and targetStatus at
     * "1", and makes every row tap do nothing.
     */
    private var position: Int = 0
    /**
     * Status code sent in SelectReachNumRequest. initViews maps position 0 to "1", 1 to "0" and 2
     * to "2", so the default matches tab 0.
     */
    private var targetStatus: String = "1"

    companion object {

        /**
         * The bundle keys must match the ones read back. This class reads only "position", in
         * initViews; the lazy-load key is not read here.
         */
        fun createInstance(mLazyLoad: Boolean, position: Int): StandardFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putBoolean("intent_boolean_lazyLoad", mLazyLoad)
            val fragment = StandardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The layout is inflated only while an activity is attached; otherwise null is passed to
        // setContentView.
        setContentView(activity?.let { inflateView(it, R.layout.fragment_standard) })
        initViews()
        initListeners()
        // Runs last because the query uses the targetStatus set in initViews and fills the total
        // views bound there.
        request()
    }

    private fun initViews() {
        firstPhaseTv = contentView.findViewById(R.id.tvFrist)
        secondPhaseTv = contentView.findViewById(R.id.tvSecond)
        thirdPhaseTv = contentView.findViewById(R.id.tvThird)
        firstPhaseMessageRl = contentView.findViewById(R.id.relFrist)
        secondPhaseMessageRl = contentView.findViewById(R.id.relSecond)
        thirdPhaseMessageRl = contentView.findViewById(R.id.relThird)
        fourPhaseMessageRl = contentView.findViewById(R.id.relFour)
        cashBackRl = contentView.findViewById(R.id.relCashBack)
        firstPhaseTotalTv = contentView.find<TextView>(R.id.tvFirstNum)
        secondPhaseTotalTv = contentView.find<TextView>(R.id.tvSecondNum)
        thirdPhaseTotalTv = contentView.find<TextView>(R.id.tvThirdNum)
        fourPhaseTotalTv = contentView.findViewById(R.id.tvFourNum)
        fourPhaseTv = contentView.findViewById(R.id.tvFour)
        cashBackTv = contentView.find<TextView>(R.id.tvCashBackName)
        cashBackTotalTv = contentView.find<TextView>(R.id.tvCashBackNum)
        // Missing arguments fall back to tab 0.
        position = arguments?.getInt("position", 0) ?: 0
        // For example, position 1 sets targetStatus to "0" and gives all five labels the second
        // wording set.
        when (position) {
            0 -> {
                targetStatus = "1"
                firstPhaseTv?.text = "一阶段已达标"
                secondPhaseTv?.text = "二阶段已达标"
                thirdPhaseTv?.text = "三阶段已达标"
                fourPhaseTv?.text = "四阶段已达标"
                cashBackTv?.text = "连续达标"
            }
            1 -> {
                targetStatus = "0"
                firstPhaseTv?.text = "一阶段达标中"
                secondPhaseTv?.text = "二阶段达标中"
                thirdPhaseTv?.text = "三阶段达标中"
                fourPhaseTv?.text = "四阶段达标中"
                cashBackTv?.text = "连续达标中"
            }
            2 -> {
                targetStatus = "2"
                firstPhaseTv?.text = "一阶段已失效"
                secondPhaseTv?.text = "二阶段已失效"
                thirdPhaseTv?.text = "三阶段已失效"
                fourPhaseTv?.text = "四阶段已失效"
                cashBackTv?.text = "连续达标已失效"
            }
        }

    }

    /**
     * All five rows share this fragment as listener, so onClick tells them apart by view identity.
     */
    private fun initListeners() {
        firstPhaseMessageRl?.setOnClickListener(this)
        secondPhaseMessageRl?.setOnClickListener(this)
        thirdPhaseMessageRl?.setOnClickListener(this)
        fourPhaseMessageRl?.setOnClickListener(this)
        cashBackRl?.setOnClickListener(this)
    }

    /**
     * The tapped row picks the extra key and the tab position becomes its string value. For
     * example, tapping the third row on tab 2 starts PhaseStandardDetailsActivity with
     * "thirdPhase" to "2". Nothing starts when no activity is attached.
     */
    override fun onClick(v: View?) {
        if (v == this.firstPhaseMessageRl) {
            if (position == 0) {
                activity?.startActivity<PhaseStandardDetailsActivity>("fristPhase" to "0")
            }
            if (position == 1) {
                activity?.startActivity<PhaseStandardDetailsActivity>("fristPhase" to "1")
            }
            if (position == 2) {
                activity?.startActivity<PhaseStandardDetailsActivity>("fristPhase" to "2")
            }
        } else if (v == this.secondPhaseMessageRl) {
            if (position == 0) {
                activity?.startActivity<PhaseStandardDetailsActivity>("secondPhase" to "0")
            }
            if (position == 1) {
                activity?.startActivity<PhaseStandardDetailsActivity>("secondPhase" to "1")
            }
            if (position == 2) {
                activity?.startActivity<PhaseStandardDetailsActivity>("secondPhase" to "2")
            }
        } else if (v == this.thirdPhaseMessageRl) {
            if (position == 0) {
                activity?.startActivity<PhaseStandardDetailsActivity>("thirdPhase" to "0")
            }
            if (position == 1) {
                activity?.startActivity<PhaseStandardDetailsActivity>("thirdPhase" to "1")
            }
            if (position == 2) {
                activity?.startActivity<PhaseStandardDetailsActivity>("thirdPhase" to "2")
            }
        } else if (v == this.fourPhaseMessageRl) {
            if (position == 0) {
                activity?.startActivity<PhaseStandardDetailsActivity>("fourPhase" to "0")
            }
            if (position == 1) {
                activity?.startActivity<PhaseStandardDetailsActivity>("fourPhase" to "1")
            }
            if (position == 2) {
                activity?.startActivity<PhaseStandardDetailsActivity>("fourPhase" to "2")
            }
        } else if (v == this.cashBackRl) {
            if (position == 0) {
                activity?.startActivity<PhaseStandardDetailsActivity>("standard" to "0")
            }
            if (position == 1) {
                activity?.startActivity<PhaseStandardDetailsActivity>("standard" to "1")
            }
            if (position == 2) {
                activity?.startActivity<PhaseStandardDetailsActivity>("standard" to "2")
            }
        }
    }

    private fun request() {
        // A request is built only when the cached user info has an orgId; otherwise nothing is
        // sent, no dialog appears, and the totals keep their layout text.
        UserInfoCache.getCachedUserInfo()?.result?.orgId?.let {
            SelectReachNumRequest(it, targetStatus)
        }?.let {
            // The lambda registers start, success and error callbacks on the call's handler
            // object.
            iStandardDetailsModel.selectReachNum(it) {
                it.onStart {
                    showLoadingDialog()
                }

                // A null result sets each total to null, which a TextView shows as empty text.
                it.onSuccess {
                    dismissLoadingDialog()
                    firstPhaseTotalTv?.text = it.result?.firstCount
                    secondPhaseTotalTv?.text = it.result?.secondCount
                    thirdPhaseTotalTv?.text = it.result?.thirdCount
                    fourPhaseTotalTv?.text = it.result?.fourthCount
                    cashBackTotalTv?.text = it.result?.seriesCount
                }

                // Every error closes the dialog, but a toast with the error's toString appears
                // only when the error object is non-null.
                it.onError {
                    dismissLoadingDialog()
                    it?.let {
                        Toast.makeText(activity, it.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
