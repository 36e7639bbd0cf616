/*
 * Serves as the JavaScript bridge of a CommonWebActivity, exposing methods that page scripts call
 * by name. The crypto pair frames request bodies as a hash prefix followed by AES ciphertext under
 * the "h5" key, and the response method splits that same framing back apart. The other methods
 * forward to the activity for images, payment and navigation. Credentials are handed out only when
 * H5UrlProvider accepts the activity's shownUrl.
 */
package com.talnevel.tgb.ui.webview

import android.webkit.JavascriptInterface
import com.common.log.Logger
import com.talnevel.tgb.constant.AuthSession
import com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity
import com.talnevel.tgb.util.crypto.CryptoUtils
import com.talnevel.tgb.util.crypto.HashUtil
import org.jetbrains.anko.startActivity

class WebAppInterface(val activity: CommonWebActivity) {

    private val TAG = "AndroidInterface"

    @JavascriptInterface
    fun encryptHttpRequest(msg: String): String {
        Logger.debug(TAG, "msg -> $msg")
        val sign = HashUtil.hashString(msg)
        val encrypt = CryptoUtils.encryptAes(msg, CryptoUtils.getKey("h5"))
        Logger.debug(TAG, "encrypt -> $sign$encrypt")
        return "$sign$encrypt"
    }

    @JavascriptInterface
    fun decryptHttpResponse(msg: String): String {
        Logger.debug(TAG, "msg -> $msg")
        // The hash of an empty string is computed only for its length, which is taken as the width
        // of the signature prefix; this relies on every hash having the same length.
        val sign = HashUtil.hashString("")
        val signData = msg.substring(0, sign.length)
        // Everything after the prefix is treated as ciphertext and decrypted with the same "h5"
        // key that encryptHttpRequest uses.
        val encryptData = msg.substring(sign.length)
        val dataJson = CryptoUtils.decryptAes(encryptData, CryptoUtils.getKey("h5"))
        Logger.debug(TAG, "decrypt -> $dataJson")
        return dataJson
    }

    @JavascriptInterface
    fun chooseImage() {
        activity.chooseImage()
    }

    @JavascriptInterface
    fun finishActivity() {
        activity.finishActivity()
    }

    @JavascriptInterface
    fun getImageStr(): String? {
        return activity.base64
    }

    // 保存图片
    @JavascriptInterface
    fun saveImageToGallery(base64: String) {
        activity.saveBase64Image(base64)
    }

    @JavascriptInterface
    fun getAppKey(): String {
        return if (H5UrlProvider.isOwnPage(activity.shownUrl)) AuthSession.getAppKey() else ""

    }

    @JavascriptInterface
    fun getAppToken(): String {
        return if (H5UrlProvider.isOwnPage(activity.shownUrl)) AuthSession.getAccessToken() else ""
    }

    @JavascriptInterface
    fun goToPartnerDetail(id: String?, userId: String?, userType: Int = 0, userName: String?) {
        Logger.debug(TAG, "goToPartnerDetail id=" + id + ",userId="
            + userId + ",userType="+ userType+",userName="+userName)
        activity.startActivity<PartnerDetailActivity>(
            "id" to id, "user_id" to userId, "user_type" to userType, "user_name" to userName)
    }

    @JavascriptInterface
    fun goAliPay(orderInfo: String){
        Logger.debug(TAG, "goAlipay = $orderInfo")
        activity.payOrder(orderInfo)
    }

    @JavascriptInterface
    fun payResults(): String {
        return activity.resultStatus.toString()
    }


    @JavascriptInterface
    fun clearCache(version: Int) {
        activity.runOnUiThread({
            activity.checkVersionAndClearCache(version)
        })

    }

    @JavascriptInterface
    fun joinChuYingActivity(){
        activity.openChuYingActivity()
    }
}
