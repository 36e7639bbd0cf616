package com.talnevel.tgb.util.view

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import com.talnevel.tgb.service.account.UserInfoCache

/**
 * The gate in front of the features that need a real-name authenticated agent: the action runs
 * only when the cached user is authenticated (isAuth "1"); otherwise a dialog offers to go and
 * authenticate. Also the "bind a bank card first" tip.
 */
object PermissionHelper {
    private const val REAL_NAME_SCREEN = "com.talnevel.tgb.ui.account.register.RegisterActivity"
    private const val BANK_CARD_SCREEN = "com.talnevel.tgb.ui.account.card.AddBankCardFirstActivity"

    @JvmStatic
    fun runWithPermission(activity: Activity, action: () -> Unit) {
        if (UserInfoCache.isAuthenticated()) {
            action()
        } else {
            AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("请先进行实名认证")
                .setPositiveButton("去认证") { _, _ ->
                    activity.startActivity(Intent().setClassName(activity, REAL_NAME_SCREEN).putExtra("auth", "auth"))
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    @JvmStatic
    fun runAfterCheck(activity: Activity, action: () -> Unit) = runWithPermission(activity, action)

    @JvmStatic
    fun runWithPermissionCheck(activity: Activity, action: () -> Unit) = runWithPermission(activity, action)

    @JvmStatic
    fun checkPermission(activity: Activity, action: () -> Unit) = runWithPermission(activity, action)

    @JvmStatic
    fun requestPermission(activity: Activity, action: () -> Unit) = runWithPermission(activity, action)

    @JvmStatic
    fun withPermission(activity: Activity, action: () -> Unit) = runWithPermission(activity, action)

    @JvmStatic
    fun check(activity: Activity, action: () -> Unit) = runWithPermission(activity, action)

    @JvmStatic
    fun checkAndRun(activity: Activity, action: () -> Unit) = runWithPermission(activity, action)

    /** Tells the agent to bind a bank card first; [onConfirm] runs when they agree, before the card screen opens. */
    @JvmStatic
    fun showBankCardTip(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("请先绑定银行卡")
            .setPositiveButton("去绑定") { _, _ ->
                onConfirm()
                activity.startActivity(Intent().setClassName(activity, BANK_CARD_SCREEN))
            }
            .setNegativeButton("取消", null)
            .show()
    }

    @JvmStatic
    fun showBindBankCardTip(activity: Activity, onConfirm: () -> Unit) = showBankCardTip(activity, onConfirm)
}

fun Activity.checkAndRun(action: () -> Unit) = PermissionHelper.runWithPermission(this, action)

fun Activity.checkAndRunWithPermission(action: () -> Unit) = PermissionHelper.runWithPermission(this, action)
