/*
 * An item click listener whose onItemClick does nothing; the fragment installs the single shared
 * instance, so tapping a row has no effect.
 */
package com.talnevel.tgb.ui.business.income

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class NoOpItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) = Unit
    companion object {
        val instance = NoOpItemClickListener()
    }
}
