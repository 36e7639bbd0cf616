/*
 * Turns remote chart responses into ChartData for the line chart view. Each public request method
 * either asks the ChartService for data for a partner code or, when the code is null, uses
 * zero-filled placeholder data. It then hands the result to one of three private converters. Each
 * converter builds a day-by-day series ending today, with 7 slots or the current month's day
 * count. Days with no matching date key stay at zero. The converter finishes by calling
 * view.showLineChart.
 */
package com.talnevel.tgb.ui.main.income

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.entity.response.IncomeChartData
import com.talnevel.tgb.entity.response.LineChartPoint
import com.talnevel.tgb.entity.response.PartnerLineChartData
import com.talnevel.tgb.service.api.ChartRemote
import com.talnevel.tgb.service.api.ChartService
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.common.DateUtils
import com.talnevel.tgb.widget.chart.model.ChartData
import com.talnevel.tgb.widget.chart.model.MultiSeries
import com.talnevel.tgb.widget.chart.model.SingleSeries
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LineChartPresenter(override val view: LineChartContract.View, override val activity: IncomeLineChartFragment): BasePresenter<LineChartContract.View, IncomeLineChartFragment>(view, activity), LineChartContract.Presenter {

    /**
     * Created on first use, so no ChartRemote exists until a chart is requested.
     */
    private val lineChartModel: ChartService by lazy {
        ChartRemote(activity)
    }

    override fun getIncomeLineChartData(partnerCode: String?, position: Int, isDistinctType: String) {
        if (partnerCode != null) {
            // A response whose result is null is ignored and the chart is left unchanged; errors
            // only show a toast.
            lineChartModel.getIncomeChartData(partnerCode, position, isDistinctType) { with(it) {
                onStart { }

                onSubscribe {
                    it.result?.let {
                        convertIncomeChartData(position, isDistinctType, it)
                    }
                }

                onError {
                    view.showToast(it?.toString())
                }
            } }
        } else {
            // Without a partner code, an all-zero IncomeChartData still goes through the
            // converter, so the view receives an empty chart of the right length.
            convertIncomeChartData(position, isDistinctType, IncomeChartData(
                    "0.00",
                    "0.00",
                    "0.00",
                    "0.00",
                    "0.00",
                    arrayListOf()))
        }
    }

    override fun getDirectBusinessChartData(partnerCode: String?, position: Int) {
        if (partnerCode != null) {
            // The remote call gets position + 1, but the converter gets the raw position, where 0
            // selects the 7-day window.
            lineChartModel.getPartnerLineChartTrend(position + 1, partnerCode) { with(it) {
                onStart { }

                onSubscribe {
                    it.result?.let {
                        convertPartnerChartData(position, it)
                    }
                }

                onError {
                    view.showToast(it?.toString())
                }
            } }
        } else {
            convertPartnerChartData(position, PartnerLineChartData(
                    "0.00",
                    arrayListOf()))
        }
    }

    override fun getPartnerChartData(partnerCode: String?, position: Int) {
        if (partnerCode != null) {
            lineChartModel.getPartnerLineChartData(position + 1, partnerCode) { with(it) {
                onStart { }

                onSubscribe {
                    it.result?.let {
                        convertPartnerChartData(position, it)
                    }
                }

                onError {
                    view.showToast(it?.toString())
                }
            } }
        } else {
            convertPartnerChartData(position, PartnerLineChartData(
                    "0.00",
                    arrayListOf()))
        }
    }

    override fun getSevenChartByType(partnerCode: String?, type: Int) {
        if (partnerCode != null) {
            lineChartModel.getLineChartPoints(type, partnerCode) { with(it) {
                onStart { }

                onSubscribe {
                    it.result?.let {
                        convertSevenChartData(type, it)
                    }
                }

                onError {
                    view.showToast(it?.toString())
                }
            } }
        } else {
            convertSevenChartData(type, arrayListOf())
        }
    }

    /**
     * type picks the window length and distinctMode ("Y" or not) picks which buckets become
     * series. Profits are bucketed by their type code, keyed by dateTime.
     */
    private fun convertIncomeChartData(type: Int, distinctMode: String, chartData: IncomeChartData) {
        val profits = chartData.profits ?: arrayListOf()
        val tradeProfit: HashMap<String, Double> = linkedMapOf()
        val cloudProfit: HashMap<String, Double> = linkedMapOf()
        val cardProfit: HashMap<String, Double> = linkedMapOf()
        val activityProfit: HashMap<String, Double> = linkedMapOf()
        // Entries whose type matches none of the four codes are dropped. A repeated dateTime
        // within one bucket overwrites the earlier amount.
        profits.forEach {
            when (it.type) {
                81 -> {
                    tradeProfit.put(it.dateTime, it.amount?.toDouble() ?: 0.00)
                }

                33 -> {
                    cloudProfit.put(it.dateTime, it.amount?.toDouble() ?: 0.00)
                }

                30 -> {
                    cardProfit.put(it.dateTime, it.amount?.toDouble() ?: 0.00)
                }

                82 -> {
                    activityProfit.put(it.dateTime, it.amount?.toDouble() ?: 0.00)
                }
            }
        }

        // The array order here must match the order of seriesUnitTitles and labels below, because
        // the series are matched to them by position.
        val chartMap = if (distinctMode == "Y") {
            arrayOf(cardProfit, activityProfit, cloudProfit)
        } else {
            arrayOf(tradeProfit, activityProfit)
        }

        val dateCount = if (type == 0) {
            7
        } else {
            DateUtils.getCurrentMonthDays()
        }

        val unitTitle = "金额/时间"

        val seriesData: ArrayList<List<Any>> = arrayListOf()
        chartMap.forEach {
           val seriesDoubleArray = DoubleArray(dateCount)
            // 设置日期
            val currentDate = Calendar.getInstance()
            // The window ends today. With dateCount 7 and today being day 10, the loop walks days
            // 4 through 10, filling indexes 0 to 6.
            currentDate.add(Calendar.DAY_OF_MONTH, -(dateCount - 1))
            // Keys must use this compact yyyyMMdd form to match, unlike the dashed form used by
            // the other two converters.
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            var currentIndex = 0
            // day is only a counter; currentIndex and currentDate advance together, and any date
            // missing from the bucket keeps its initial 0.0.
            for (day in dateCount downTo 1) {
                val currentDateString = dateFormat.format(currentDate.time)
                if (it.containsKey(currentDateString)) {
                    seriesDoubleArray[currentIndex] = it[currentDateString] ?: 0.00
                }

                currentIndex++
                currentDate.add(Calendar.DAY_OF_MONTH, 1)
            }

            seriesData.add(seriesDoubleArray.toList())
        }

        val seriesUnitTitles = if (distinctMode == "Y") {
            // When a total is null, the Float fallback prints as 0.0 inside the title.
            arrayOf("刷卡: ${chartData.tradeProfitTotal30 ?: 0.00f}", "活动: ${chartData.activityProfitTotal ?: 0.00f}", "云闪付: ${chartData.tradeProfitTotal33 ?: 0.00f}")
        } else {
            arrayOf("交易: ${chartData.tradeProfitTotal ?: 0.00f}", "活动: ${chartData.activityProfitTotal ?: 0.00f}")
        }

        val multiSeries = MultiSeries(seriesUnitTitles, "")

        val chartModel = ChartData().apply {
            this.unit = unitTitle
            this.isSingleMode = false
            this.multiSeries = multiSeries
            this.values = seriesData
            // period is 1 for the 7-day window and 0 for the month window, the same rule as in
            // convertPartnerChartData.
            this.period = if (type == 0) 1 else 0
            this.labels = if (distinctMode == "Y") {
                arrayOf("刷卡", "活动", "云闪付")
            } else {
                arrayOf("交易", "活动")
            }
        }

        view.showLineChart(chartModel)
    }

    /**
     * Builds one series from charList keyed by tradeDate, over the same 7-day or current-month
     * window as convertIncomeChartData.
     */
    private fun convertPartnerChartData(type: Int, partnerData: PartnerLineChartData) {
        val chartData = partnerData.charList ?: arrayListOf()
        val chartMap: HashMap<String, Double> = linkedMapOf()
        chartData.forEach {
            // A duplicate tradeDate keeps the last amount, and a null amount becomes 0.0.
            chartMap[it.tradeDate] = it.tradeAmount?.toDouble() ?: 0.00
        }

        val dateCount = if (type == 0) {
            7
        } else {
            DateUtils.getCurrentMonthDays()
        }

        // 设置日期
        val seriesData = DoubleArray(dateCount)
        var currentIndex = 0
        val currentDate = Calendar.getInstance()
        currentDate.add(Calendar.DAY_OF_MONTH, -(dateCount - 1))
        // Dates are formatted as yyyy-MM-dd, so the server's tradeDate strings must use that exact
        // form to be picked up.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        for (day in dateCount downTo 1) {
            val currentDateString = dateFormat.format(currentDate.time)
            if (chartMap.containsKey(currentDateString)) {
                seriesData[currentIndex] = chartMap[currentDateString] ?: 0.00
            }

            currentIndex++
            currentDate.add(Calendar.DAY_OF_MONTH, 1)
        }

        // The historical total is parsed leniently: a non-numeric tradeAmount becomes null before
        // it reaches AmountFormatter.formatDouble.
        val seriesUnitTitle = SingleSeries("交易(元)", "历史交易金额(元)", AmountFormatter.formatDouble(partnerData.tradeAmount?.toDoubleOrNull()))
        val finalData = arrayListOf<List<Any>>(seriesData.toList())
        val chartModel = ChartData().apply {
            this.unit = "金额/时间"
            this.isSingleMode = true
            this.singleSeries = seriesUnitTitle
            this.values = finalData
            this.labels = arrayOf("交易")
            this.period = if (type == 0) 1 else 0
        }

        view.showLineChart(chartModel)
    }
    
    /**
     * Always builds a 7-day series. Type 21 charts amounts as doubles; every other type charts
     * counts as ints.
     */
    private fun convertSevenChartData(type: Int, chartData: List<LineChartPoint>) {
        val chartMap: HashMap<String, Number> = linkedMapOf()
        chartData.forEach {
            // The value kind stored here depends on type in the same way as the array chosen
            // below. That match is what lets the casts in the loop succeed.
            chartMap[it.time] = when (type) {
                21 -> {
                    it.amount?.toDouble() ?: 0.0
                }

                else -> {
                    it.num?.toInt() ?: 0
                }
            }
        }

        // seriesData is declared as Any so that a single loop can fill either a DoubleArray or an
        // IntArray.
        val seriesData: Any = when (type) {
            21 -> {
                doubleArrayOf(0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00)
            }

            else -> {
                intArrayOf(0, 0, 0, 0, 0, 0, 0)
            }
        }

        // 设置日期
        val dateCount = 7
        var currentIndex = 0
        val currentDate = Calendar.getInstance()
        currentDate.add(Calendar.DAY_OF_MONTH, -(dateCount - 1))
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        for (day in dateCount downTo 1) {
            val currentDateString = dateFormat.format(currentDate.time)
            if (chartMap.containsKey(currentDateString)) {
                when (seriesData) {
                    is FloatArray -> {
                        seriesData[currentIndex] = chartMap[currentDateString] as Float
                    }

                    is DoubleArray -> {
                        seriesData[currentIndex] = chartMap[currentDateString] as Double
                    }

                    is IntArray -> {
                        seriesData[currentIndex] = chartMap[currentDateString] as Int
                    }
                }
            }

            currentIndex++
            currentDate.add(Calendar.DAY_OF_MONTH, 1)
        }

        val finalSeries: ArrayList<List<Any>> = arrayListOf()
        // Each array kind is converted separately, because the primitive arrays share no common
        // toList.
        when (seriesData) {
            is FloatArray -> {
                finalSeries.add(seriesData.toList())
            }

            is IntArray -> {
                finalSeries.add(seriesData.toList())
            }

            is DoubleArray -> {
                finalSeries.add(seriesData.toList())
            }
        }

        val chartModel = ChartData().apply {
            this.isSingleMode = true
            this.values = finalSeries
            // period is fixed at 1 because this chart always spans seven days.
            this.period = 1
            // Only types 21, 22 and 23 set unit and labels; for any other type they keep
            // ChartData's own defaults.
            when (type) {
                21 -> {
                    this.unit = "金额/时间"
                    this.labels = arrayOf("交易额")
                }

                22 -> {
                    this.unit = "个数/时间"
                    this.labels = arrayOf("新增伙伴")
                }

                23 -> {
                    this.unit = "个数/时间"
                    this.labels = arrayOf("新增商户")
                }
            }
        }

        view.showLineChart(chartModel)
    }
}
