/*
 * Builds a fixed list of carrier names and wraps each one in a BankBranchItem tagged with an
 * uppercase index letter. The items are then sorted with PinyinComparator on a background thread,
 * and the sorted list goes to the view on the UI thread. loadCarrierNames is the entry point, and
 * it calls sortAndShowCarriers, which calls toSortItems. A null or empty list skips all of this
 * and sends null to the view.
 */
package com.talnevel.tgb.ui.account.terminal.logistics

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.widget.sortList.PinyinComparator
import com.talnevel.tgb.widget.sortList.BankBranchItem
import com.talnevel.tgb.widget.sortList.CharacterParser
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Collections

class ChooseLogisticsPresenter(view: LogisticsContract.LogisticsView,
                               activity: ChooseLogisticsActivity) : BasePresenter<LogisticsContract.LogisticsView, ChooseLogisticsActivity>(view, activity) {

    // 根据拼音来排列ListView里面的数据类
    private val pinyinComparator: PinyinComparator by lazy { PinyinComparator() }
    private val characterParser: CharacterParser by lazy { CharacterParser.getInstance() }

    /**
     * The order of the names added here does not matter, because sortAndShowCarriers sorts the
     * items again before they are shown.
     */
    fun loadCarrierNames() {
        val carriers = mutableListOf<String>()
        carriers.add("中通速运")
        carriers.add("顺丰")
        carriers.add("中国邮政EMS")
        carriers.add("圆通")
        carriers.add("申通")
        carriers.add("百世")
        carriers.add("中国邮政")
        carriers.add("韵达")
        carriers.add("全峰")
        carriers.add("中铁")
        carriers.add("如峰")
        carriers.add("德邦")
        carriers.add("UPS")
        carriers.add("DHL")

        sortAndShowCarriers(carriers)
    }

    // 拼音排序并显示
    private fun sortAndShowCarriers(carriers: List<String>?) {
        if (carriers == null || carriers.isEmpty()) {
            view?.showLogisticsList(null)
        } else {
            // Conversion and sorting run off the main thread, and only the finished list is passed
            // back through uiThread to the view.
            doAsync {
                val list = carriers.toSortItems(characterParser)
                // 根据a-z进行排序源数据
                Collections.sort(list, pinyinComparator)

                // 显示列表
                uiThread {
                    view?.showLogisticsList(list)
                }
            }
        }
    }

    private fun List<String>.toSortItems(parser: CharacterParser): ArrayList<BankBranchItem> {
        val result = arrayListOf<BankBranchItem>()
         forEach {
            val item = BankBranchItem()
            item.setName(it)
            //汉字转换成拼音
            val pinyin = parser.getSelling(it)
            // Only the first character of the spelling is kept, and it is uppercased. For example,
            // a spelling starting with 's' gives 'S', while one starting with a digit or a symbol
            // gives a non-letter.
            val sortString = pinyin.substring(0, 1).toUpperCase()

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]".toRegex())) {
                item.sortLetter = sortString.toUpperCase()
            } else {
                // Any first character outside A-Z puts the item under '#'.
                item.sortLetter = "#"
            }

            result.add(item)
        }

        return result
    }
}
