/*
 * Shows a bottom-anchored action sheet listing customer-service phone and qq contacts taken from
 * the cached user info, with a cancel button. onCreateView inflates the layout, binds the two
 * containers and the cancel view, fills one row per contact, then wires cancel, and onStart styles
 * the window. Phone rows hand the number to CallPermissionHelper, and onRequestPermissionsResult
 * forwards permission results to it. Qq rows dismiss the sheet and open a chat URI when the app
 * package is found, otherwise they show a toast. The call, requestPhonePermission and
 * onPhonePermissionDenied methods are public and are not called from within this class.
 */
package com.talnevel.tgb.widget

import android.annotation.SuppressLint
import com.common.log.Logger
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talnevel.tgb.R
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.util.view.DrawableUtils
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.makeCall
import permissions.dispatcher.PermissionRequest

class CustomerServiceDialog :DialogFragment(){
    private var phoneContainer :LinearLayout ?= null
    private var qqContainer :LinearLayout ?= null
    private var cancelButton :TextView ?= null
    // 客服热线
    private val defaultServiceContacts = mapOf(
            Pair("phone1","13000000001"),
            Pair("phone2","13000000002"),
            Pair("qq1","999999999"),
            Pair("qq2","888888888")
    )

    companion object Factory{
        // Attaches an empty Bundle as arguments, so nothing is passed in and all contact data is
        // read from UserInfoCache when the view is built.
        fun newInstance(): CustomerServiceDialog {
            val fragment = CustomerServiceDialog()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the default dialog frame, so only the inflated layout and the
        // CustomDialog theme give the sheet its look.
        setStyle(STYLE_NO_FRAME,R.style.CustomDialog)
    }

    /**
     * The window is styled here because the dialog and its window exist by onStart: a transparent
     * background, full width with wrapped height, a sheet animation, and BOTTOM gravity so the
     * panel sits at the screen's lower edge.
     */
    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window!!
            // 去掉背景
            window?.setBackgroundDrawable(ColorDrawable(0x00000000))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setWindowAnimations(R.style.ActionSheetDialogAnimation)
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val params = window.attributes
            params?.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with no parent, which is why InflateParams is suppressed; its
        // size on screen comes from the window layout set in onStart.
        val rootView = inflater.inflate(R.layout.dialog_customer_service,null)
        bindViews(rootView)
        // bindViews has to run first, because refreshServiceItems writes rows into the containers
        // it assigns, and with null containers the rows would silently be dropped.
        refreshServiceItems()
        initListeners()
        return rootView
    }

    private fun bindViews(rootView :View){
        phoneContainer = rootView.findViewById(R.id.llPhone)
        qqContainer = rootView.findViewById(R.id.llQq)
        cancelButton = rootView.findViewById(R.id.tvCancel)
    }

    private fun refreshServiceItems(){
        // 移除已经存在的view
        phoneContainer?.removeAllViews()
        qqContainer?.removeAllViews()
        // 取出缓存的用户信息
        val cacheUserInfo =  UserInfoCache.getCachedUserInfo()
        // 获取客服信息
        val customService =  cacheUserInfo?.result?.customService
        // When the cache, its result or the contact map is null or empty, both containers stay
        // empty and only the cancel button shows.
        if (customService != null && !customService.isEmpty()) {
            for (serviceContact in  customService) {
                // A LayoutInflater is fetched from the activity for each entry, and the non-null
                // cast throws if the fragment is detached.
                val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rootView = inflater.inflate(R.layout.view_phone_qq,null)
                // Each row is full width and a fixed 50 dp high.
                val phoneQqItemView = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        activity!!.dip(50)
                )

                rootView?.layoutParams = phoneQqItemView
                val tvPassWordModify =rootView.findViewById<TextView>(R.id.tvValue)
                tvPassWordModify?.text = serviceContact.value
                // Rows are sorted by substring of the key: a key such as "customServicePhone1"
                // goes to the phone list and "customServiceQQ2" to the qq list. A key matching
                // neither is inflated but never added, so it does not appear.
                if (serviceContact.key.contains("customServicePhone")) {
                    tvPassWordModify?.apply {
                        DrawableUtils.setDrawable(this,ContextCompat.getDrawable(activity!!, R.drawable.ic_customer_service))
                    }
                    // The listener keeps both the map entry and this dialog, so the click acts on
                    // that row's value.
                    rootView.setOnClickListener(PhoneClickListener(serviceContact,this))
                    phoneContainer?.addView(rootView)
                } else if (serviceContact.key.contains("customServiceQQ")) {
                    tvPassWordModify?.apply {
                        DrawableUtils.setDrawable(this,ContextCompat.getDrawable(activity!!, R.drawable.iv_qq))
                    }
                    rootView.setOnClickListener(QqClickListener(serviceContact,this))
                    qqContainer?.addView(rootView)
                }
            }
        }
    }


    private fun initListeners(){
        // 取消
        cancelButton?.apply {
            setOnClickListener {
                dismiss()
            }
        }
    }

    //动态创建
    override fun show(manager: FragmentManager?, tag: String?) {
        // A manual transaction committed with commitAllowingStateLoss lets the dialog show even
        // after the host has saved its state. An IllegalStateException is logged rather than
        // allowed to crash.
        try {
            val fragmentTransaction = manager?.beginTransaction()
            fragmentTransaction?.add(this,tag)
            fragmentTransaction?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error("CustomerServiceDialog",e.toString())
        }
    }



    /**
     * 跳转 QQ聊天
     *
     * @param qqNumber qq号
     */
    private fun openQqChat(qqNumber: String) {
        // The sheet is dismissed first, so it closes whether or not the chat opens.
        dismiss()
        if (isQqInstalled()) {
            // The qq number is inserted as the uin query parameter of the chat URI.
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qqNumber&version=1"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context?.startActivity(intent)
        } else {
            //本机未安装QQ应用。
            Toast.makeText(activity,"本机未安装QQ应用",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 判断qq是否可用
     */
    private fun isQqInstalled(): Boolean {
        // Scans every installed package and returns true on the first exact package-name match.
        // With no context the list is null and the result is false.
        val packageManager = context?.packageManager
        val matchedPackages = packageManager?.getInstalledPackages(0)
        matchedPackages?.forEach {
            if (it.packageName.equals("com.tencent.mobileqq")) {
                return true
            }
        }
        return false
    }

    fun call(phone :String) {
        dismiss()
        // 打电话
        makeCall(phone)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
       // Passes this fragment, the request code and the grant results on, so the helper can decide
       // how to continue.
       CallPermissionHelper.onRequestPermissionsResult(this,requestCode,grantResults)
    }

    /**
     * 请求权限
     */
    fun requestPhonePermission(request: PermissionRequest) {
        (activity!!.alert(
                "请确认提供电话权限以便拨号","提示") {
            // The only button continues the pending PermissionRequest, so the system permission
            // prompt follows this notice.
            positiveButton("我知道了") {
                request.proceed()
            }
        }.build() as AlertDialog).apply {
            // The dialog cannot be cancelled, so the user can leave it only through the button,
            // which always proceeds the request.
            setCancelable(false)
            show()
        }
    }

    /**
     * 权限请求被拒绝
     */
    fun onPhonePermissionDenied() {
        Toast.makeText(activity,"拒绝电话权限将无法进行拨号",Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A nested, non-inner class that holds the dialog explicitly rather than through an implicit
     * outer reference.
     */
    private class PhoneClickListener(private val entry :Map.Entry<String,String>,private val dialog: CustomerServiceDialog) :View.OnClickListener{
        override fun onClick(view: View?) {
            // Dialling goes through CallPermissionHelper instead of calling call directly, so it
            // depends on the phone permission being handled.
            CallPermissionHelper.callWithPermission(dialog, entry.value)
        }

    }

    private class QqClickListener(private val entry :Map.Entry<String,String>,private val dialog: CustomerServiceDialog) :View.OnClickListener{
        override fun onClick(view: View?) {
            // A nested class can reach the private openQqChat of its enclosing class.
            dialog.openQqChat(entry.value)
        }
    }
}
