/*
 * Shows a paged, filterable list of the cached user's organization's terminals, backed by
 * TerminalListPresenter and a SmartRefreshLayout. Intent extras seed the bind, status,
 * deposit-type and relation filters. The two UenTableLayout radio groups, the search box,
 * pull-to-refresh and load-more all change the shared filter fields and call requestTerminals. The
 * presenter reports back through showTerminalList or onLoadError with the page index it was given.
 * That index decides whether the list is replaced or appended, and whether the refresh or the
 * load-more indicator is finished.
 */
package com.talnevel.tgb.ui.business.home.terminal

import com.common.log.Logger
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MyTerminalAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.TerminalListRequest
import com.talnevel.tgb.entity.response.TerminalInfo
import com.talnevel.tgb.entity.response.TerminalInfoResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.terminal.TerminalListContract
import com.talnevel.tgb.ui.business.money.terminal.TerminalListPresenter
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.show
import com.talnevel.tgb.widget.sortList.ClearEditText
import com.talnevel.tgb.widget.verticalslide.UenTableLayout

/**
 * Acts as both a radio-group listener and the presenter's view, and initViews builds the presenter
 * with this activity as the view.
 */
class MyTerminalFilterActivity: UenBaseActivity(), RadioGroup.OnCheckedChangeListener, TerminalListContract.TerminalListView {
  companion object {
    const val EXTRA_BIND_STATUS = "bindStatus"
    const val EXTRA_TER_STATUS = "terStatus"
    const val EXTRA_DEPOSIT_TYPE = "depositType"
    const val EXTRA_RELATION_TYPE = "relationType"
    const val PAGE_SIZE = 20
    const val TAG = "KLOG"
  }
  private var layoutManager: LinearLayoutManager? = null
  private var adapter: MyTerminalAdapter?= null
  private var presenter: TerminalListPresenter?= null
  private var orgId: String? = null
  /**
   * Paging data from the latest non-null response. While it is null, load-more finishes at once
   * without a request.
   */
  private var page: ResponsePage?=null
  /**
   * Index of the first page, compared with each callback's pageIndex to tell a refresh from a
   * load-more. The shown code only ever sets it to 0.
   */
  private var pageTag: Int = 0
  // 1 = bound, 0 = unbound, -1 = no bind filter
  private var bindStatus: Int = -1
  /**
   * -1 means no status filter. Otherwise it holds the code chosen by the status buttons: 3
   * achieve, 1 activated, 5 lost, 4 unachieve, 2 unactivated.
   */
  private var statusFilter: Int = -1
  /**
   * Comes from the intent and is reset to empty whenever the bind filter changes.
   */
  private var depositType: String = ""
  /**
   * Search text, which is only applied when the search icon is clicked and is cleared when the box
   * is emptied.
   */
  private var devNo: String = ""
  private var relationType: String = "01"
  /**
   * Starts as an empty list so initViews can hand it to the adapter. A first-page response
   * replaces it.
   */
  private var terminals: ArrayList<TerminalInfo>? = ArrayList()
  override fun onCreate(savedInstanceState: Bundle?) {
    // The status bar is disabled only on API 23 and above, and this must happen before
    // super.onCreate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      setStatusBarEnabled(false)
    }
    super.onCreate(savedInstanceState)
    setLightStatusBar(false)
  }


  override fun getLayoutId(): Int {
    return R.layout.home_activity_terminal_filter
  }

  override fun readIntentExtras() {
    if (intent != null) {
      statusFilter = intent!!.getIntExtra(EXTRA_TER_STATUS, -1)
      depositType = intent!!.getStringExtra(EXTRA_DEPOSIT_TYPE) ?: ""
      // When a status filter is passed, a missing bind extra defaults to 1 instead of -1. This
      // matches the status click handler, which also forces the bound filter.
      bindStatus = if (statusFilter != -1) {
        intent!!.getIntExtra(EXTRA_BIND_STATUS, 1)
      } else {
        intent!!.getIntExtra(EXTRA_BIND_STATUS, -1)
      }
      relationType = intent!!.getStringExtra(EXTRA_RELATION_TYPE) ?: "01"
    }
  }

  override fun initViews() {
    findViewById<TextView>(R.id.tvCenter)?.text = "我的机具"
    layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    adapter = MyTerminalAdapter(terminals!!)
    findViewById<RecyclerView>(R.id.rvTerminalFilter)?.layoutManager = layoutManager
    findViewById<RecyclerView>(R.id.rvTerminalFilter)?.adapter = adapter
    presenter =
        TerminalListPresenter(this, this)
  }

  override fun initListeners() {
    findViewById<UenTableLayout>(R.id.utlStatus)?.setOnTableItemClickListener(object : UenTableLayout.OnTableItemClickListener {
      override fun onItemClick(btn: RadioButton) {
        // While the unbound filter is active, a status click is undone by clearing the status
        // group, and no request is sent.
        if (bindStatus == 0) {
          findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
        } else {
          Logger.error(TAG, "filterBindType = $bindStatus")
          // Choosing a status with no bind filter switches to bound and checks the bound button to
          // match.
          if (bindStatus == -1) {
            bindStatus = 1
            findViewById<UenTableLayout>(R.id.utlBindStatus)?.setChildChecked(R.id.rbTypeBind)
          }
          // Each button toggles. Clicking the active status again resets it to -1 and clears the
          // check, so with statusFilter 3 a click on rbTypeAchieve gives -1. Every branch reloads
          // from page 0.
          when (btn.id) {
            R.id.rbTypeAchieve -> {
              if (statusFilter == 3) {
                statusFilter = -1
                findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
              } else {
                statusFilter = 3
              }
              requestTerminals(bindStatus, statusFilter, 0)
            }
            R.id.rbTypeActivated -> {
              if (statusFilter == 1) {
                statusFilter = -1
                findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
              } else {
                statusFilter = 1
              }
              requestTerminals(bindStatus, statusFilter, 0)
            }
            R.id.rbTypeLost -> {
              if (statusFilter == 5) {
                statusFilter = -1
                findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
              } else {
                statusFilter = 5
              }
              requestTerminals(bindStatus, statusFilter, 0)
            }
            R.id.rbTypeUnAchieve -> {
              if (statusFilter == 4) {
                statusFilter = -1
                findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
              } else {
                statusFilter = 4
              }
              requestTerminals(bindStatus, statusFilter, 0)
            }
            R.id.rbTypeUnActivated -> {
              if (statusFilter == 2) {
                statusFilter = -1
                findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
              } else {
                statusFilter = 2
              }
              requestTerminals(bindStatus, statusFilter, 0)
            }
          }
        }
      }
    })

    // Inserts the table_bind buttons as the first child, so rbTypeBind and rbTypeUnbind exist
    // before the listener and setChildChecked use them.
    findViewById<UenTableLayout>(R.id.utlBindStatus)?.addView(layoutInflater.inflate(R.layout.table_bind, null), 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    findViewById<UenTableLayout>(R.id.utlBindStatus)?.setOnTableItemClickListener(object : UenTableLayout.OnTableItemClickListener {
      override fun onItemClick(btn: RadioButton) {
        // Same toggle as the status group: clicking the active bind button sets -1 and clears the
        // check. Choosing unbound hides tvRight, and any other outcome shows it.
        when(btn.id) {
          R.id.rbTypeBind -> {
            if (bindStatus == 1) {
              bindStatus = -1
              findViewById<UenTableLayout>(R.id.utlBindStatus)?.clearCheck()
            } else {
              bindStatus = 1
            }
            val right = findViewById<TextView>(R.id.tvRight)
            if (right != null) {
              right.show()
            }
          }
          R.id.rbTypeUnbind ->
            if (bindStatus == 0) {
              bindStatus = -1
              findViewById<UenTableLayout>(R.id.utlBindStatus)?.clearCheck()
              val right = findViewById<TextView>(R.id.tvRight)
              if (right != null) {
                right.show()
              }
            } else {
              bindStatus = 0
              val right = findViewById<TextView>(R.id.tvRight)
              if (right != null) {
                right.hide()
              }
            }
          else -> return
        }
        // Only reached for the two bind buttons, since other ids return above. A bind change
        // clears the status and deposit filters and reloads page 0.
        findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
        statusFilter = -1
        depositType = ""
        requestTerminals(bindStatus, statusFilter, 0)
      }

    })
    // Reflects a bind filter supplied by the intent in the radio group.
    if (bindStatus != -1) {
      findViewById<UenTableLayout>(R.id.utlBindStatus)?.setChildChecked(if (bindStatus == 1) R.id.rbTypeBind else R.id.rbTypeUnbind)
    }
    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object : OnRefreshListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh always restarts from the first page with the current filters.
        pageTag = 0
        requestTerminals(bindStatus, statusFilter, pageTag)
      }
    })
    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(object : OnLoadMoreListener {
      override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (page==null) {
          findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
          return
        }
        val currentPage = page!!
        // Example: totalPages 3 with pageNumber 1 requests page 2. With pageNumber 2, load-more is
        // finished.
        if (currentPage.totalPages!! > currentPage.pageNumber!! + 1) {
          requestTerminals(bindStatus, statusFilter, currentPage.pageNumber!! + 1)
        } else {
          findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
      }
    })
    findViewById<ClearEditText>(R.id.cetSearch)?.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(cs: Editable?) {
        // Only emptying the box sends a query. Typing alone does not, because devNo is updated
        // only on the search click.
        if (cs.toString().isEmpty()) {
          devNo = ""
          requestTerminals(bindStatus, statusFilter, 0)
        }
      }

      override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
      }

    })
    findViewById<ImageView>(R.id.ivFilterSearch)?.setOnClickListener(object : View.OnClickListener{
      override fun onClick(v: View?) {
        devNo = findViewById<ClearEditText>(R.id.cetSearch)?.text.toString()
        requestTerminals(bindStatus, statusFilter, pageTag)
      }

    })
    // orgId stays null unless the cached user info carries one. It has to be set before this first
    // request because requestTerminals dereferences it with !!.
    val userInfo = UserInfoCache.getCachedUserInfo()
    if (userInfo!=null) {
      if (userInfo.result!=null) {
        userInfo.result!!.orgId?.run { orgId = this }
      }
    }
    requestTerminals(bindStatus, statusFilter, pageTag)
  }

  /**
   * Chooses the presenter call by statusFilter. For example, 4 sends reloadTerminals with status
   * 4, while -1 sends queryTerminals with status 0. Both use the current devNo, depositType and
   * relationType fields plus PAGE_SIZE.
   */
  private fun requestTerminals(bindStatus: Int, statusFilter: Int, pageIndex: Int) {
    if (statusFilter != -1) {
      presenter?.reloadTerminals(
          TerminalListRequest(orgId!!, devNo, bindStatus, depositType, statusFilter, relationType),
          pageIndex, PAGE_SIZE, true)
    } else {
      presenter?.queryTerminals(
          TerminalListRequest(orgId!!, devNo, bindStatus, depositType, 0, relationType),
          pageIndex, PAGE_SIZE, true)
    }
  }

  /**
   * Sets the bind filter, clears the status checks and reloads page 0. It passes -1 as the status
   * for this request but leaves the statusFilter field unchanged.
   */
  override fun onCheckedChanged(p0: RadioGroup?, checkedId: Int) {
    Logger.error(TAG, "checkedId=$checkedId")
    when (checkedId) {
      R.id.rbTypeBind -> {
        bindStatus = 1
        findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
        requestTerminals(bindStatus, -1, 0)
      }
      R.id.rbTypeUnbind -> {
        bindStatus = 0
        findViewById<UenTableLayout>(R.id.utlStatus)?.clearCheck()
        requestTerminals(bindStatus, -1, 0)
      }
    }
  }

  override fun showTerminalList(result: CommonResponse<out ArrayList<TerminalInfo>>?, pageIndex: Int) {
    // Runs before the null check, so the refresh or load-more indicator stops even when the result
    // is null.
    if (pageIndex == pageTag) {
      findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    } else {
      findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }
    if (result!=null) {
      // A null result leaves the list, the page data and the count unchanged.
      page = result.page
      // The first page replaces the adapter data, and later pages are appended. A null result list
      // on a later page adds nothing.
      if (pageIndex==pageTag) {
        terminals = result.result
        adapter?.setNewData(terminals)
        adapter?.terminals?.size
      } else {
        result.result?.let { adapter?.addData(it) }
      }
      // With search text, the label counts the rows loaded so far. Otherwise it shows the server's
      // totalElements when rows came back, and falls back to the loaded count (0 for an empty
      // first page).
      if (devNo.isNotEmpty()) {
        findViewById<TextView>(R.id.tvTypeCheckedAccount)?.text = "${adapter?.data?.size?:0}"

      } else if (result.result!=null && result.result!!.isNotEmpty()) {
        findViewById<TextView>(R.id.tvTypeCheckedAccount)?.text = "${page?.totalElements}"
      } else {
        findViewById<TextView>(R.id.tvTypeCheckedAccount)?.text = "${adapter?.data?.size?:0}"
      }
    }
  }

  override fun showTerminalInfo(result: TerminalInfoResponse?) {
  }

  override fun onLoadError(pageIndex: Int) {
    // Passing false finishes the same indicator that showTerminalList would, but marks it as
    // failed.
    if (pageIndex == pageTag) {
      findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
    } else {
      findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
    }
  }

  override fun showLoading() {
    showLoadingDialog()
  }

  override fun closeLoading() {
    dismissLoadingDialog()
  }

  override fun showToast(msg: String?) {
    // Null messages are dropped without showing a toast.
    if (msg!=null) {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
  }

}
