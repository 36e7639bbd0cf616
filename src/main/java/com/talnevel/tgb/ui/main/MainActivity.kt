/*
 * Hosts the main screen: it builds bottom-navigation tabs and their matching fragments from an XML
 * resource, registers push settings and binds the UDP push service, then has the presenter load
 * user info. Once user info arrives, a permission request leads either to a one-time
 * PowerAttorneyActivity screen per username or straight to a home advertising request, which runs
 * at most once per activity instance. Push messages arrive as EventBus events, are parsed from
 * JSON and shown as high-priority notifications on a "default" channel. A second back press within
 * two seconds closes the app.
 */
package com.talnevel.tgb.ui.main

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.XmlResourceParser
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.view.KeyEvent
import android.widget.RemoteViews
import android.widget.Toast
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.common.log.Logger
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.constant.UserProfile
import com.talnevel.tgb.entity.NavigationTabItem
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.HomeAdvertisingResponse
import com.talnevel.tgb.entity.response.MessageResp
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.ddpush.PushPrefs
import com.talnevel.tgb.service.ddpush.PushUtil
import com.talnevel.tgb.service.ddpush.service.UenUDPService
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity
import com.talnevel.tgb.ui.main.home.MainHomeFragment
import com.talnevel.tgb.ui.main.income.NewIncomeFragment
import com.talnevel.tgb.ui.main.money.MoneyFragment
import com.talnevel.tgb.ui.main.partner.PartnerNewFragment
import com.talnevel.tgb.ui.main.service.ServiceFragment
import com.talnevel.tgb.ui.main.user.UserFragment
import com.talnevel.tgb.util.PrefUtils
import com.talnevel.tgb.util.common.PushIntentFactory
import com.talnevel.tgb.util.notification.NotificationUtil
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.getStringRes
import com.talnevel.tgb.widget.HomeAdvertisingDialog
import kotlinx.android.synthetic.main.main_activity.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivityForResult
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * The presenter calls back into this class through MainView: loading dialogs, onUserInfoLoaded,
 * showHomeAdvertising and showToast.
 */
class MainActivity : UenBaseActivity(), BottomNavigationBar.OnTabSelectedListener, MainContract.MainView {


    override fun getLayoutId(): Int = R.layout.main_activity

    /**
     * Filled by parseTabs in document order, so position i here, in fragments and in the bottom
     * bar all refer to the same tab.
     */
    private val tabItems = ArrayList<NavigationTabItem>()


    /**
     * Kept parallel to tabItems by initTabs; PagerAdapter serves pages from this list by position.
     */
    private val fragments:MutableList<Fragment> = ArrayList()

    /**
     * Assigned in initViews; until then every presenter?. call is a no-op.
     */
    private var presenter: MainContract.MainPresenter? = null

    /**
     * The same instance must be passed to bindService and unbindService, so it is created once per
     * activity.
     */
    private val udpConnection = UdpServiceConnection()

    /**
     * Used as the notification id and incremented on each notification, so ids differ and a new
     * notification does not replace an earlier one.
     */
    private var messageCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, and only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
    }

    override fun readIntentExtras() {}

    /**
     * Tabs are built first so the views exist before the presenter starts calling back into this
     * view.
     */
    override fun initViews() {
        initTabs()
        setLightStatusBar(true)
        presenter = MainPresenterImpl(this, this)
        presenter?.queryUserInfo(UserProfile.getUsername(),false)
        presenter?.logout()
        bindUdpService()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    private fun bindUdpService() {
        val intent = Intent(this, UenUDPService::class.java)
        // The push identity is the odName string resource followed by the current username.
        val odUser = getStringRes(this, R.string.odName) + UserProfile.getUsername()
        Logger.debug("MainActivity", "odUser: $odUser")
        // Server host and port come from system properties and fall back to the defaults given
        // here when they are unset.
        PushUtil.saveConfig(applicationContext, odUser, System.getProperty(PushPrefs.SERVER_IP_SETTING, "203.0.113.10"),
                System.getProperty(PushPrefs.SERVER_PORT_SETTING, "9966"), "9988")
        // BIND_AUTO_CREATE starts the service if it is not already running; the binding lasts
        // until onDestroy.
        bindService(intent, udpConnection, Context.BIND_AUTO_CREATE)
    }

    override fun initListeners() {
    }

    override fun onTabReselected(position: Int) {

    }

    override fun onTabUnselected(position: Int) {

    }

    override fun onTabSelected(position: Int) {
        // Passing false switches pages without a scroll animation.
        viewPager.setCurrentItem(position, false)
        //Tab切换时需要变换状态栏字体颜色
        when(tabItems[position].action) {
            "partner", "main_home", "money","service" -> setLightStatusBar(true)
            else -> setLightStatusBar(false)
        }
    }

    /**
     * FragmentStatePagerAdapter over the outer fragments list; the pager asks it for pages by
     * position.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    private fun initTabs() {
        // The parsed order of the tabs decides their positions in the bar and in the pager.
        parseTabs(resources.getXml(R.xml.main_tab))
        for (s in tabItems) {
            // getIdentifier looks up drawables by name and returns 0 when no drawable has that
            // name.
            val iconId = resources.getIdentifier(s.icon, "drawable", this.packageName)
            val pressedIconId = resources.getIdentifier(s.pressedIcon, "drawable", this.packageName)
            // The pressed icon is used as the active icon and the plain icon as the inactive one.
            val tabItem = BottomNavigationItem(pressedIconId, s.title)
            tabItem.setInactiveIconResource(iconId)
            bottomNavigationBar.addItem(tabItem)
            fragments.add(createFragment(s.action))
        }
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
        bottomNavigationBar.setActiveColor(R.color.color_tab_selected)
        bottomNavigationBar.setInActiveColor(R.color.color_999999)
        bottomNavigationBar.setFirstSelectedPosition(0)
        bottomNavigationBar.setTabSelectedListener(this)
        bottomNavigationBar.initialise()
        // An offscreen limit equal to the page count keeps every tab's fragment alive. With
        // scrolling turned off, only tab taps change the page.
        viewPager.setOffscreenPageLimit(fragments.size)
        viewPager.setCanScroll(false)
        viewPager.setAdapter(PagerAdapter(supportFragmentManager))
        viewPager.setCurrentItem(0, false)
    }

    private fun createFragment(action: String): Fragment {
        // An unknown action still gets a blank Fragment, so tab and page positions stay aligned.
        when (action) {
            "income" -> return NewIncomeFragment.newInstance(true)
            "partner" -> return PartnerNewFragment.newInstance(true)
            "user" -> return UserFragment.newInstance(true)
            "money" -> return MoneyFragment.newInstance(false)
            "service" -> return ServiceFragment.newInstance(true)
            "main_home" -> return MainHomeFragment.newInstance(false)
            else -> return Fragment()
        }
    }

    private fun parseTabs(parser: XmlResourceParser) {
        // Index of the Tab currently being filled; -1 until the first Tab tag is seen.
        var index = -1
        try {
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_DOCUMENT -> {
                    }
                    // A Tab start tag appends a new item, and the child tags that follow fill that
                    // item. A child tag before any Tab would use index -1 and throw. That error,
                    // like a non-numeric Id, is not one of the two caught exceptions, so it
                    // propagates.
                    XmlPullParser.START_TAG ->
                        if (parser.name != "Main") {
                            if (parser.name == "Tab") {
                                tabItems.add(NavigationTabItem())
                                index += 1
                            } else if (parser.name == "Id") {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the next() call below moves past it.
                                tabItems[index].id = parser.nextText().toInt()
                            } else if (parser.name == "Title") {
                                tabItems[index].title = parser.nextText()
                            } else if (parser.name == "Icon") {
                                tabItems[index].icon = parser.nextText()
                            } else if (parser.name == "PressedIcon") {
                                tabItems[index].pressedIcon = parser.nextText()
                            } else if (parser.name == "Action") {
                                tabItems[index].action = parser.nextText()
                            }
                        }
                    XmlPullParser.END_TAG -> {
                    }
                    else -> {
                    }
                }
                event = parser.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private var lastBackPressTime: Long = 0

    /**
     * For example, a first press at t=10000 shows the toast and records the time. A second press
     * at 11500 is 1500 ms later, which is within 2000, so the app exits. A press at 12500 instead
     * would be 2500 ms later and would show the toast again.
     */
    private val backPressIntervalMs = 2000L

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            if (System.currentTimeMillis() - lastBackPressTime > backPressIntervalMs) {
                val toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                toast.show()
                lastBackPressTime = System.currentTimeMillis()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // finishAffinity is called only on API 16 and above; App.exitApp runs either
                    // way.
                    finishAffinity()
                }
                App.exitApp()
            }

            // Returning true consumes the back key, so the default back behaviour never runs for
            // it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Gates request() so the home advertising query runs at most once per activity instance.
     */
    private var needRequest = true

    override fun onUserInfoLoaded() {
        PermissionHelper.requestPermission(this) {
            // The pref key is the username. A blank value means the authorization screen has not
            // been shown for this user yet, so the username is stored as a marker before launching
            // it.
            val poweredState = PrefUtils.getSpString(applicationContext, UserProfile.getUsername())
            if (poweredState.isNullOrBlank()) {
                PrefUtils.putSpString(applicationContext, UserProfile.getUsername(), UserProfile.getUsername())
                // Request code 200 is matched in onActivityResult, which then calls request().
                startActivityForResult<PowerAttorneyActivity>(200)
            } else {
                request()
            }

        }
        // For users who are not authenticated, this turns off needRequest, so request() returns
        // early whenever it runs after this point.
        if(!UserInfoCache.isAuthenticated()) {
            Logger.debug("MainActivity","未实名==")
            needRequest = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_QUERY_PERSONAL_INFORMATION -> {
                presenter?.queryUserInfo(UserProfile.getUsername(),false)
            }
            EventCode.CODE_REFRESH_PUSH_MESSAGE -> {
                try {
                    val messageResp = Moshi.Builder().build().adapter(MessageResp::class.java)
                            .fromJson(event.msg ?: "")
                    showNotification(messageResp)
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    private fun showNotification(messageResp: MessageResp?) {
        // A null message shows nothing.
        messageResp ?: return
        Logger.debug("MainActivity", "showNotification,content:" + messageResp.content)
        // On API 19 and above, when notifications are disabled, a dialog offers to open settings.
        // The notification is still built and posted afterwards.
        if (Build.VERSION.SDK_INT >= 19 && !NotificationUtil.areNotificationsEnabled(App.instance)) {
            alert("为了提高服务质量，请您打开应用的通知管理权限,享受贴心服务", "温馨提示") {
                positiveButton("确认") { openSettings() }
            }.show()
        }
        var pendingIntent: PendingIntent? = null
        // The target intent depends on the message's tgbFlag. With no intent, the notification has
        // no content intent.
        var intent: Intent? = PushIntentFactory.createIntent(this, messageResp.tgbFlag)
        if (intent != null) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val customContentView = RemoteViews(packageName, R.layout.item_push_notification)
        customContentView.setImageViewResource(R.id.imageNo, R.mipmap.ic_launcher)
        customContentView.setTextViewText(R.id.titleNo, getString(R.string.app_name))
        customContentView.setTextViewText(R.id.textNo, messageResp.content)
        // Channel id "default" matches the channel made in createNotificationChannel.
        val builder = NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(-1)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setContentText(messageResp.content)
                .setContentTitle(getString(R.string.app_name))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setTicker(messageResp.content)
        // The custom RemoteViews layout is used only on API 23 and above; older versions show the
        // standard title and text.
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setCustomContentView(customContentView)
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }
        val notificationManager = NotificationManagerCompat.from(this)
        val n = builder.build()
        // Runs before notify so the channel exists on API 26 and above when the notification is
        // posted.
        createNotificationChannel()
        Logger.debug("MainActivity","messageId:${messageCount++}")
        notificationManager.notify(messageCount++, n)
    }

    private fun openSettings() {
        // Both branches open the general system settings screen.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE -> {
                val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
                startActivity(intent)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ->
                        startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
        }
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists with the same values does nothing, so calling
        // this on every notification is harmless.
        val mChannel = NotificationChannel("default", "default", importance)
        mChannel.enableLights(true)
        notificationManager.createNotificationChannel(mChannel)
    }

    private class UdpServiceConnection : ServiceConnection {
        override fun onServiceConnected(cn: ComponentName, binder: IBinder) {
            Logger.debug("MainActivity", "onServiceConnected")
            (binder as UenUDPService.LocalBinder).service
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger.error("MainActivity", "onServiceDisconnected:$name")
        }
    }

    override fun onDestroy() {
        // Undoes the bind from bindUdpService before the base class tears the activity down.
        unbindService(udpConnection)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the ad request runs however the authorization screen
        // was closed.
        if (requestCode == 200) {
            Logger.debug("MainActivity", "onActivityResult = $requestCode")
            request()
        }
    }

    /**
     * 请求广告接口弹出首页广告，每次登录只请求一次
     */
    private fun request() {
        // The flag is cleared before the query, so a second call, such as from both
        // onActivityResult and the permission callback, does nothing.
        if (!needRequest) return

        needRequest = false
        presenter?.queryHomeAdvertising(getString(R.string.odName))
    }

    companion object {}

    override fun showHomeAdvertising(response: HomeAdvertisingResponse?) {
        // A null response shows no dialog.
        response?.let {
            HomeAdvertisingDialog.newInstance(it.imagePath,it.imageLink)
                    .show(supportFragmentManager,"HomeAdvertising")
        }
    }

    override fun showToast(msg: String?) {
        // A null message shows no toast.
        msg ?: return
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }
}
