/*
 * Shows timely messages as a paged list in a pull-to-refresh RecyclerView, built only when the
 * lazy fragment creates its view. View creation inflates the layout, binds the adapter to the
 * messages list, requests page 0 with 25 items and then attaches listeners. Refresh and load-more
 * both go through getMessages, which compares the requested page with startPage to choose between
 * replacing the list and appending to it, and which spinner to stop. The paging info from the last
 * response decides whether load-more asks for another page.
 */
package com.talnevel.tgb.ui.business.user.message.tab

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.TimelyMessageAdapter
import com.talnevel.tgb.core.base.LazyFragment
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.TimelyMessageResponse
import com.talnevel.tgb.service.api.MessageService
import com.talnevel.tgb.service.api.MessageServiceImpl
import com.talnevel.tgb.ui.business.user.message.MessageDetailsActivity
import com.talnevel.tgb.util.view.getFragmentString
import com.talnevel.tgb.util.view.inflateView
import org.jetbrains.anko.support.v4.startActivity

//时时消息
class TimelyMessageFragment : LazyFragment() , BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter : TimelyMessageAdapter
    /**
     * Paging info from the last successful response. It stays null until then, and while null
     * onLoadMore only stops the spinner.
     */
    private var page: ResponsePage? = null
    private var startPage = 0
    /**
     * Given to the adapter in initView. It is replaced, not cleared, whenever the first page
     * loads.
     */
    private var messages: ArrayList<TimelyMessageResponse>? = ArrayList()

    companion object {

        //获取tab实例
        fun newInstance(isLazyLoad: Boolean): TimelyMessageFragment {
            val fragment = TimelyMessageFragment()
            val args = Bundle()
            args.putBoolean("intent_boolean_lazyLoad", isLazyLoad)
            fragment.arguments = args
            return fragment
        }
    }

    private val mModel: MessageService by lazy { MessageServiceImpl(this) }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Inflation must come first because initView looks up views in contentView. initView must
        // run before initListener because adapter is lateinit.
        this.setContentView(activity?.inflateView(R.layout.user_fragment_timely_message))
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        refreshLayout = contentView?.let { it.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout }
        recyclerView = contentView?.let { it.findViewById<View>(R.id.rlTimelyMessageTab) as RecyclerView }
        recyclerView?.layoutManager = LinearLayoutManager(this.activity)
        adapter = TimelyMessageAdapter(messages!!)
        // The empty view goes into the RecyclerView's parent.
        adapter.setEmptyView(R.layout.common_view_empty_message, recyclerView?.parent as ViewGroup?)
        recyclerView?.adapter = adapter
    }

    private fun initData() {
        getMessages(this.getFragmentString(R.string.odName),startPage,25)
    }

    private fun initListener() {
        adapter.onItemClickListener = this
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    // Load the next page, or finish loading when there is none
    override fun onLoadMore(refreshlayout: RefreshLayout?) {
       if(page == null){
           refreshlayout?.finishLoadMore()
       }else{
           // Page numbers start at zero, like startPage. With totalPages 3 and pageNumber 0, 3 > 1
           // holds, so page 1 is requested. At pageNumber 2, 3 > 3 fails and loading ends.
           if(page!!.totalPages!! > page!!.pageNumber!! + 1){
               getMessages(this.getFragmentString(R.string.odName),(page!!.pageNumber!! + 1),25)
           }else{
               refreshlayout?.finishLoadMore()
           }
       }
    }

    // Reload from the first page
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        startPage = 0
        getMessages(this.getFragmentString(R.string.odName),startPage,25)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        messages?.let {
            startActivity<MessageDetailsActivity>("id" to it[position].pushMessageLogId, "type" to "0")
        }
    }

    private fun getMessages(type: String,page: Int,pageSize:Int) {
        mModel.getTimelyMessages(type,page,pageSize){
            it.onStart {  }
            it.onSubscribe {
                // Here page is the requested page number, not the field. Page 0 means a refresh or
                // the first load.
                if(page == startPage){
                    refreshLayout?.finishRefresh()
                }else{
                    refreshLayout?.finishLoadMore()
                }
                // Only the field is updated here, so the next onLoadMore counts from this
                // response.
                this@TimelyMessageFragment.page = it?.page
                if(page == startPage){
                    // The list is replaced so that onItemClick indexes the same data the adapter
                    // now shows.
                    messages = it?.result as ArrayList<TimelyMessageResponse>?
                    adapter.setNewData(messages)
                }else{
                    // Later pages are appended to the adapter's data.
                    it?.result?.let { adapter.addData(it) }
                }
            }
            it.onError {
                it?.toString()?.let { message ->
                    Toast.makeText(activity,message,Toast.LENGTH_SHORT).show()
                }
                if(page == startPage){
                    // Passing false ends the spinner with a failed state. The page field keeps its
                    // earlier value.
                    refreshLayout?.finishRefresh(false)
                }else{
                    refreshLayout?.finishLoadMore(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
