/*
 * Loads the bank branches for a parent bank number and city, then hands the view a list sorted
 * with PinyinComparator. onSortItemSelected starts the request, shows loading on subscribe, and
 * closes it on success or error. showBanks turns each bank into an item tagged with the
 * upper-cased first letter of its pinyin name. It builds and sorts that list on a background
 * thread and posts the result back on the UI thread.
 */
package com.talnevel.tgb.ui.business.money.register.register

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.entity.response.Bank
import com.talnevel.tgb.service.api.BankCardService
import com.talnevel.tgb.widget.sortList.BankBranchItem
import com.talnevel.tgb.widget.sortList.CharacterParser
import com.talnevel.tgb.widget.sortList.PinyinComparator
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Collections

class ChooseBankBranchPresenter(view: SortListContract.SortListView, activity: ChooseBankBranchActivity) : BasePresenter<SortListContract.SortListView, ChooseBankBranchActivity>(view, activity), SortListContract.SortListPresenter {


    private val bankModel by lazy { BankCardService(activity) }
    private val pinyinComparator by lazy { PinyinComparator() }
    private val characterParser by lazy { CharacterParser.getInstance() }

    override fun onSortItemSelected(parentBankNo: String, cityName: String) {
        bankModel.getBankBranchList(parentBankNo, cityName) {
            it.setOnSubscribeListener { view?.showLoading() }
            it.onSubscribe {
                view?.closeLoading()
                // A null result or bankList reaches showBanks as null, so the view receives
                // showSortList(null).
                showBanks(it.result?.bankList)
            }
            it.setOnErrorListener {
                view?.closeLoading()
                view?.showToast(it.toString())
            }
        }
    }

    fun showBanks(banks: List<Bank>?) {
        // An empty or null list skips the background work and tells the view there is nothing to
        // show.
        if (banks == null || banks.isEmpty()) {
            view?.showSortList(null)
            return
        }
        doAsync {
            val list = toSortItems(banks, characterParser)
            Collections.sort(list, pinyinComparator)
            // The view is touched only on the UI thread, after sorting has finished.
            uiThread {
                view?.showSortList(list)
            }
        }
    }

    private fun toSortItems(list: List<Bank>, characterParser: CharacterParser): ArrayList<BankBranchItem> {
        var sortList = ArrayList<BankBranchItem>()
        list.forEach { bank ->
            var sortItemBean = BankBranchItem()
            sortItemBean.name = bank.bankName
            sortItemBean.bankNo = bank.bankNo
            //汉字转换成拼音
            val pinyin = characterParser.getSelling(bank.bankName)
            // For example, the pinyin "zhongguo" gives "Z".
            val sortString = pinyin.substring(0, 1).toUpperCase()
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches(Regex("[A-Z]"))) {
                sortItemBean.sortLetter = sortString.toUpperCase()
            } else {
                sortItemBean.sortLetter = "#"
            }
            sortList.add(sortItemBean)
        }
        return sortList
    }


}
