/*
 * Loads one page of partners through MigrationService and turns each into a BankBranchItem with a
 * display name and an A–Z sort letter. The list is sorted with PinyinComparator on a background
 * thread, then handed to the view's showPage on the UI thread. An empty or null result skips
 * conversion and reaches showPage as null. showDialog decides whether the loading dialog is shown
 * and closed. On failure the view gets a toast and the page number through showCount.
 */
package com.talnevel.tgb.ui.business.home.terminal

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.PartnerListInfo
import com.talnevel.tgb.service.api.MigrationService
import com.talnevel.tgb.service.api.MerchantMigrationApi
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.widget.sortList.PinyinComparator
import com.talnevel.tgb.widget.sortList.BankBranchItem
import com.talnevel.tgb.widget.sortList.CharacterParser
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Collections

/**
 * 伙伴列表Presenter
 */

class PartnerListPresenter(view: TerminalPageContract.TerminalPageView, activity: UenBaseActivity) : BasePresenter<TerminalPageContract.TerminalPageView, UenBaseActivity>(view, activity) {

    /**
     * Created on first use, so a presenter that never gets a non-empty result never builds the
     * comparator or the parser.
     */
    private val pinyinComparator: PinyinComparator by lazy { PinyinComparator() }
    private val characterParser: CharacterParser by lazy { CharacterParser.getInstance() }

    private val partnerModel: MigrationService by lazy { MerchantMigrationApi(activity) }


    /**
     * The request callbacks drive the view in order: onStart opens the loading dialog, then either
     * onSuccess or onError closes it, each only when showDialog is true.
     */
    fun loadPartners(reconnect: Boolean, orgId: String, userId: String, userType: String,
                     userName: String, relationType: String, pageNo: Int, pageSize: Int,
                     showDialog: Boolean) {
        partnerModel.getPartnerList(reconnect, orgId, userId, userType, userName, relationType, pageNo, pageSize) {
            it.onStart {
                if (showDialog) view?.showLoading()
            }
            it.onSuccess {
                if (showDialog) view?.closeLoading()
                // The result is cast to a nullable ArrayList so that a missing result reaches
                // showPartners as null and takes its empty branch.
                showPartners(it.result as ArrayList<PartnerListInfo>?, pageNo, userType, relationType, it.page)
            }
            it.onError {
                if (showDialog) view?.closeLoading()
                view?.showToast(it?.toString())
                // The failed page number is passed back so the view can reconcile its own paging
                // state.
                view?.showCount(pageNo)
            }
        }
    }

    private fun showPartners(partners: List<PartnerListInfo>?, pageNo: Int, userType: String,
                             relationType: String, page: ResponsePage?) {
        // An empty list is handled like null, so the view is told there are no items for this
        // pageNo.
        if (partners != null && partners.isNotEmpty()) {
            // Conversion and sorting run off the main thread, and uiThread posts the result back
            // before the view is touched.
            doAsync {
                val transform = convertToItems(partners, characterParser, userType, relationType)
                // 根据a-z进行排序源数据
                Collections.sort(transform, pinyinComparator)
                // 回到主线程
                uiThread {
                    view?.showPage(transform, pageNo, page)
                }
            }
        } else {
            view?.showPage(null, pageNo, page)
        }
    }

    private fun convertToItems(partners: List<PartnerListInfo>, characterParser: CharacterParser,
                               userType: String, relationType: String): ArrayList<BankBranchItem> {
        val items = ArrayList<BankBranchItem>()
        partners.forEach {
            val d = BankBranchItem()
            // A missing userName, or relationType "01" with isAuth not "1", shows a generic label
            // instead. For example, userType "1" gives "未实名伙伴" and any other userType gives
            // "未实名商户".
            d.name = if (it.userName.isNullOrEmpty()) {
                if (userType == "1") "未实名伙伴" else "未实名商户"
            } else {
                if (relationType == "01" && it.isAuth != "1") {
                    if (userType == "1") "未实名伙伴" else "未实名商户"
                } else {
                    it.userName
                }
            }

            d.id = it.id
            d.userId = it.userId
            d.backStatus = it.backStatus
            d.recordStatus = it.recordStatus

            // The text converted here is "-" in exactly the cases where the name above became the
            // generic label. Those items fail the letter test below and land under "#".
            val pinyin = characterParser.getSelling(
                    if (it.userName.isNullOrEmpty()) "-" else {
                        if (relationType == "01" && it.isAuth != "1") "-" else it.userName
                    })
            // 正则表达式，判断首字母是否是英文字母
            val sortString = pinyin.substring(0, 1).toUpperCase()
            val firstLetterRegex = "[A-Z]"
            // For example, pinyin "zhang" gives "Z" as its letter, while "-" or a digit gives "#".
            if (sortString.matches(firstLetterRegex.toRegex())) {
                d.sortLetter = sortString.toUpperCase()
            } else {
                d.sortLetter = "#"
            }
            items.add(d)
        }
        return items
    }
}
