/*
 * Hosts a ViewPager linked to a TabLayout whose tabs use custom views titled from tabTitles.
 * initListeners attaches the tab listener before initViewPager links the pager. That listener
 * moves the pager and restyles tabs: 24sp with big_pos_3 when selected, 20sp with color_4A4A4A
 * when not. A header image opens the same permission-gated dialog as in PartnerFragment.
 */
package com.talnevel.tgb.ui.main.partner

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.PartnerNewPagerAdapter
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.common.ReflectUtil
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.widget.MingPianDialog
import com.talnevel.tgb.widget.UenViewPager
import org.jetbrains.anko.dip

/**
 * 我的伙伴页面
 * **/
class PartnerNewFragment : UenBaseFragment(), View.OnClickListener {

    private var viewPager: UenViewPager? = null
    private var rightImage: ImageView? = null
    private var tabLayout: TabLayout? = null

    /**
     * Indexed by tab position in createTabView, so the pager adapter must not produce more tabs
     * than this list has titles.
     */
    private var tabTitles = arrayListOf("伙伴", "业绩")

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        contentView = activity?.inflateView(R.layout.fragment_new_partner)
        initViews()
        initListeners()
        initViewPager()
    }


    private fun initViews() {
        tabLayout = contentView?.findViewById(R.id.tabLayout)
        viewPager = contentView?.findViewById(R.id.viewPager)
        rightImage = contentView?.findViewById(R.id.imgRight)
    }

    private fun initListeners() {
        rightImage?.setOnClickListener(this)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager?.apply {
                    this.currentItem = tab?.position!!
                }
                // Restyling applies only when the custom view itself is a TextView; any other
                // custom view keeps its look.
                val tabView = tab?.customView
                if (tabView is TextView) {
                    tabView.textSize = 24F
                    tabView.setTextColor(contentView.resources.getColor(R.color.big_pos_3))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                if (tabView is TextView) {
                    tabView.textSize = 20F
                    tabView.setTextColor(contentView.resources.getColor(R.color.color_4A4A4A))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initViewPager() {
        viewPager?.apply {
            this.adapter = PartnerNewPagerAdapter(childFragmentManager)
            // Keeps up to two pages on each side of the current one created instead of destroying
            // them when off screen.
            this.offscreenPageLimit = 2
        }
        tabLayout?.setupWithViewPager(viewPager)

        // Both padding values are 60dp converted to pixels with Anko's dip. Custom views are set
        // only after setupWithViewPager because that call rebuilds the tabs from the adapter.
        ReflectUtil.setTabPadding(tabLayout, activity!!.dip(60), activity!!.dip(60))
        for (i in 0 until tabLayout!!.tabCount) {
            tabLayout?.getTabAt(i)?.customView = createTabView(i)

        }
    }


    override fun onClick(v: View?) {
        when (v) {
            rightImage -> {
                activity?.let {
                    PermissionHelper.checkPermission(it) {
                        val dialog = MingPianDialog.newInstance(1)
                        dialog.show(activity?.supportFragmentManager, "partner")
                    }
                }
            }
        }
    }

    private fun createTabView(position: Int): View {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.layout_tab, null)
        val tab = layout.findViewById<TextView>(R.id.tabName)
        // Tab 0 is given the selected style here because setupWithViewPager selected it before any
        // custom view existed, so the listener had nothing to restyle then.
        if (position == 0) {
            tab.textSize = 24F
            tab.setTextColor(contentView.resources.getColor(R.color.big_pos_3))
        }
        tab.text = tabTitles[position]
        return layout

    }


    companion object {
        /**
         * Stores lazyLoad in the arguments under the key intent_boolean_lazyLoad; nothing in this
         * class reads it back.
         */
        fun newInstance(lazyLoad: Boolean): PartnerNewFragment {
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = PartnerNewFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
