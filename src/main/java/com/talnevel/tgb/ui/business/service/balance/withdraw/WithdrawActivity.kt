/*
 * Runs the withdrawal screen: account data and the password flag load first, then a typed amount
 * is checked and previewed, then a password-confirmed withdrawal is submitted. initViews reads the
 * org id and password flag from UserInfoCache and asks WithdrawPresenter to query the account.
 * showWithdrawal stores the balance and per-withdrawal limits that the keypad completion check
 * depends on, so that check cannot pass before the query returns. A valid amount is sent for a
 * preview, showCashPre shows the breakdown in a password dialog, and the confirm button submits
 * the encrypted password. showPayResult opens ResultsActivity, and onActivityResult reloads the
 * account or refreshes the password flag.
 */
package com.talnevel.tgb.ui.business.service.balance.withdraw

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.ApiConfig
import com.talnevel.tgb.entity.response.WithdrawCashPreResponse
import com.talnevel.tgb.entity.response.WithdrawalResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.account.password.WithdrawalPwdActivity
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.service.balance.BalanceActivity
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.common.CardNoFormatter
import com.talnevel.tgb.util.crypto.CryptoUtils
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.loadBankLogoWithPlaceholder
import com.talnevel.tgb.util.view.show
import kotlinx.android.synthetic.main.service_activity_withdraw.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 提现页
 */
class WithdrawActivity : UenBaseActivity(), View.OnClickListener, WithdrawContract.View2 {

    /**
     * SECRET_KEY has a custom getter and no backing field, so CryptoUtils.getKey runs on every
     * read; in this class it is read only when the confirm button submits.
     */
    companion object {
        /**提现密码加密密钥*/
        // The password key is not in the code: the key the withdrawal password is set with.
        private val SECRET_KEY: String
            get() = CryptoUtils.getKey("withdraw")
    }

    /**可用余额*/
    private var balance: String? = null
    /**服务商号*/
    private var orgId: String? = null
    /**是否设置提现密码 0-否 1-是*/
    private var hasWithdrawPwd: String? = null
    /**提现说明*/
    private var corpRemarks: String? = null
    /**单笔最低金额*/
    private var minWithdrawAmount: String? = null
    /**单笔最高金额*/
    private var maxWithdrawAmount: String? = null

    /**
     * Created in initViews; every call goes through ?., so nothing is requested while it is still
     * null.
     */
    private var presenter: WithdrawPresenter? = null

    /**
     * The builder, dialog and inflated view are created on the first showCashPre and reused for
     * every later preview.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
    private var dialogView: View? = null

    //View
    private var dialogClose: TextView? = null
    /**
     * Filled by bindDialogViews on the first preview; until then they are null, so onClick cannot
     * match dialogClose or dialogConfirmButton.
     */
    private var dialogNetAmount: TextView? = null
    private var dialogWithdrawalAmount: TextView? = null
    private var dialogSingleHandlingCharge: TextView? = null
    private var pointsDeductedLayout: RelativeLayout? = null
    private var pointsDeductedView: TextView? = null
    private var amountDeductedLayout: RelativeLayout? = null
    private var amountDeductedView: TextView? = null
    private var dialogNetAmount2: TextView? = null
    private var dialogPwdInput: EditText? = null
    private var dialogConfirmButton: Button? = null

    override fun getLayoutId(): Int = R.layout.service_activity_withdraw

    /**
     * Nothing is read from the intent; all state comes from the user cache and presenter
     * callbacks.
     */
    override fun readIntentExtras() {
    }

    protected override fun onCreate(bundle: Bundle?) {
        // setStatusBarEnabled(false) is called before super.onCreate and only on API 23 and above;
        // setLightStatusBar runs after it on every version.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setStatusBarEnabled(false)
        }
        super.onCreate(bundle)
        this.setLightStatusBar(false)
    }

    override fun initViews() {

        tvCenter?.text = "提现"
        ivRight?.setImageResource(R.drawable.withdraw_account_details)
        // Ties the custom keypad to the amount field; its completion callback, set in
        // initListeners, starts the whole submit flow.
        numWithdrawal?.bindEditText(etWithdrawalAmount)

        presenter = WithdrawPresenter(this, this)
        val userInfo = UserInfoCache.getCachedUserInfo()
        val result = userInfo?.result
        // With no cached result, orgId stays null and no query runs; balance then stays null, so
        // every keypad completion stops at the "insufficient" check.
        if (result != null) {
            this.orgId = result.orgId
            this.hasWithdrawPwd = result.hasWithdrawPwd
            // A null orgId inside the result is sent as an empty string rather than skipping the
            // query.
            presenter?.queryWithdrawal(result.orgId ?: "")
        }
    }

    override fun initListeners() {
        ivRight?.setOnClickListener(this)
        tvWithdrawInstructions?.setOnClickListener(this)
        tvAllWithdrawal?.setOnClickListener(this)
        tvWithdrawalAgreement?.setOnClickListener(this)

        // Checks run in a fixed order and the first failure shows its message and returns:
        // agreement ticked, balance above 0, amount above 0, amount not above balance, limits
        // loaded, min, max, password set. Example: balance "100", min "10", max "50" and input
        // "60" passes the balance check but stops at the max check.
        numWithdrawal?.setOnCompleteListener(View.OnClickListener {

            if (cbWithdrawalAgreement != null && !cbWithdrawalAgreement.isChecked) {
                Toast.makeText(this, "请先同意提现协议", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            if (balance.isNullOrBlank() || balance!!.toDouble() <= 0) {
                Toast.makeText(this, "可提金额不足", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            val inputAmount = etWithdrawalAmount.text.trim().toString()

            if (inputAmount.isBlank() || inputAmount.toDouble() <= 0) {
                Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            if(inputAmount.toDouble() > balance!!.toDouble()) {
                Toast.makeText(this, "可提金额不足", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            // Limits not yet loaded end the flow with no message.
            if (minWithdrawAmount.isNullOrBlank() ||
                    maxWithdrawAmount.isNullOrBlank()) {
                return@OnClickListener
            }

            if (inputAmount.toDouble() < minWithdrawAmount!!.toDouble()) {
                Toast.makeText(this, "提现金额小于单笔最低金额", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            if (inputAmount.toDouble() > maxWithdrawAmount!!.toDouble()) {
                Toast.makeText(this, "提现金额大于单笔最高金额", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            // Only the exact value "0" shows the prompt; null or any other value goes on to the
            // preview.
            if (hasWithdrawPwd == "0") {
                alert("请先设置提现交易密码", "提示") {
                    positiveButton("前往设置") {
                        it.dismiss()
                        // Request code 1 is handled in onActivityResult, which refreshes
                        // hasWithdrawPwd after the password is set.
                        this@WithdrawActivity.startActivityForResult<WithdrawalPwdActivity>(1)
                    }
                    negativeButton("暂不设置") {
                        it.dismiss()
                    }
                }.show()
                return@OnClickListener
            }

            if (orgId != null) {
                // The amount is read again from the field; the preview comes back through
                // showCashPre.
                presenter?.loadWithdrawCashPre(orgId!!, etWithdrawalAmount.text.trim().toString())
            }

        })
    }

    override fun showLoading() {
        this.showLoadingDialog()
    }

    override fun closeLoading() {
        this.dismissLoadingDialog()
    }

    /**查询提现账户信息*/
    @SuppressLint("SetTextI18n")
    override fun showWithdrawal(response: WithdrawalResponse?) {
        // A null response leaves earlier balance, limits and texts unchanged.
        if (response != null) {
            // The raw balance string is kept for the amount checks and the "withdraw all" button;
            // only the displayed copies are formatted.
            this.balance = response.balance
            this.minWithdrawAmount = response.minWithdrawAmount
            this.maxWithdrawAmount = response.maxWithdrawAmount
            tvAmountAccount?.text = "¥" + AmountFormatter.formatDouble(response.totalAmount.toDouble())
            tvWithdrawalAmount?.text = "¥" + AmountFormatter.formatDouble(response.balance.toDouble())

            tvBankName?.text = response.bankName

            // Code "0" and "1" map to two card-type labels; any other non-null code shows empty
            // text, and null leaves the old text.
            val cardType = response.cardType
            if (cardType != null) {
                var type = ""
                when (cardType) {
                    "0" -> type = "储蓄卡"
                    "1" -> type = "贷记卡"
                }
                tvCardType?.text = type
            }

            tvBankCardNo?.text = CardNoFormatter.formatCardNo(response.bankCardNo)
            ivBankImage?.loadBankLogoWithPlaceholder("WithdrawActivity", response.bankImage)
            this.corpRemarks = response.corpRemarks

            var tip = ""
            // accountType "0" shows the instructions link and adds no tax line; any other type
            // hides the link and appends a sentence with taxRate to the explanation.
            if (response.accountType == "0") {
                tvWithdrawInstructions?.show()
            } else {
                tvWithdrawInstructions?.hide()
                tip = "\n提现时需以" + response.taxRate + "的扣税点进行扣税"
            }
            tvExplainWithdraw?.text = "提现入账时间：T+1工作日到账\n" +
                    "提现单笔手续费：${response.withdrawFee}元\n" +
                    "提现金额：单笔最低${response.minWithdrawAmount}元,最高${response.maxWithdrawAmount}元,每日最多提现${response.maxWithdrawCount}笔" + tip

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from ResultsActivity or password setup, so
        // the amount must be typed again.
        etWithdrawalAmount?.setText("")
    }

    override fun showError(message: String?) {
        // A null message shows nothing.
        if (message != null) {
            alert {
                title = "注意"
                this.message = message
                positiveButton("确定") {
                    it.dismiss()
                }
            }.show()
        }
    }

    override fun showToast(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * One handler for the screen and the dialog, matching the clicked view by reference against
     * each stored view.
     */
    override fun onClick(v: View?) {
        if (v == ivRight) {
            startActivity<BalanceActivity>()
        } else if (v == tvWithdrawInstructions) {
            if (corpRemarks != null) {
                alert {
                    title = "提现说明"
                    message = corpRemarks!!
                    positiveButton("知道了") { d ->
                        d.dismiss()
                    }
                }.show()
            } else {
                Toast.makeText(this, "提示说明为空", Toast.LENGTH_SHORT).show()
            }
        } else if (v == tvAllWithdrawal) {
            if (!balance.isNullOrBlank() && balance!!.toDouble() > 0) {
                // Fills the field with the raw balance string, which the completion check then
                // compares with itself and the limits.
                etWithdrawalAmount?.setText(balance)
            } else {
                Toast.makeText(this, "可提金额不足", Toast.LENGTH_SHORT).show()
            }
        } else if (v == dialogClose) {
            dialog?.dismiss()
        } else if (v == dialogConfirmButton) {

            // The confirm button gets this listener only in bindDialogViews, which has already set
            // dialogPwdInput.
            val password = dialogPwdInput!!.text.trim().toString()

            if (password.isBlank()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                return
            } else if (password.length < 6) {
                Toast.makeText(this, "密码输入不能小于6位数", Toast.LENGTH_SHORT).show()
                return
            }

            // The dialog is dismissed before submitting; the next preview reuses it and clears the
            // password text first.
            dialog?.dismiss()

            if (orgId != null) {
                // The password is encrypted with encryptAes and SECRET_KEY before it reaches the
                // presenter; the amount is again read from the field.
                presenter?.submitWithdrawal(orgId!!, CryptoUtils.encryptAes(password, SECRET_KEY), etWithdrawalAmount.text.trim().toString())
            }


        } else if (v == tvWithdrawalAgreement) {
            // The agreement page URL is the host from ApiConfig plus a fixed path.
            startActivity<CommonWebActivity>("url" to ApiConfig.getHostUrl() + "wfbs/common/agreement.html")
        }
    }

    /**
     * Looks up each dialog view in the inflated layout and registers this activity as click
     * listener for the close and confirm views only.
     */
    private fun bindDialogViews(dialogView: View?) {
        dialogClose = dialogView?.let { it.findViewById<View>(R.id.tvDialogClose) as TextView }
        dialogNetAmount = dialogView?.let { it.findViewById<View>(R.id.tvDialogNetAmount) as TextView }
        dialogWithdrawalAmount = dialogView?.let { it.findViewById<View>(R.id.tvDialogWithdrawalAmount) as TextView }
        dialogSingleHandlingCharge = dialogView?.let { it.findViewById<View>(R.id.tvDialogSingleHandlingCharge) as TextView }
        pointsDeductedLayout = dialogView?.let { it.findViewById<View>(R.id.rlDialogPointsDeducted) as RelativeLayout }
        pointsDeductedView = dialogView?.let { it.findViewById<View>(R.id.tvDialogPointsDeducted) as TextView }
        amountDeductedLayout = dialogView?.let { it.findViewById<View>(R.id.rlDialogAmountDeducted) as RelativeLayout }
        amountDeductedView = dialogView?.let { it.findViewById<View>(R.id.tvDialogAmountDeducted) as TextView }
        dialogNetAmount2 = dialogView?.let { it.findViewById<View>(R.id.tvDialogNetAmount2) as TextView }
        dialogPwdInput = dialogView?.let { it.findViewById<View>(R.id.etDialogWithdrawPwd) as EditText }
        dialogConfirmButton = dialogView?.let { it.findViewById<View>(R.id.btnDialogConfirm) as Button }

        dialogClose?.setOnClickListener(this)
        dialogConfirmButton?.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun showCashPre(response: WithdrawCashPreResponse?) {
        if (response != null) {
            // Only the first preview inflates and binds the dialog layout; later previews reuse
            // the same view and listeners.
            if (dialogBuilder == null) {
                dialogView = inflateView(this, R.layout.widget_withdraw_pwd)
                bindDialogViews(dialogView)
                dialogBuilder = AlertDialog.Builder(this, R.style.dialog_soft_input).setView(dialogView)
            }
            if (dialog == null) {
                dialog = dialogBuilder?.create()
            }
            if (dialog?.isShowing != null) {
                // Old password text is cleared before the dialog is shown again.
                dialogPwdInput?.setText("")
                dialog?.show()
            } else {
                dialog?.hide()
            }

            // The net amount goes into two views; both use formatDecimalString on the response
            // strings.
            dialogNetAmount?.text = "¥" + AmountFormatter.formatDecimalString(response.realWithdrawAmount)
            dialogWithdrawalAmount?.text = "¥" + AmountFormatter.formatDecimalString(response.withdrawAmount)
            dialogNetAmount2?.text = "¥" + AmountFormatter.formatDecimalString(response.realWithdrawAmount)
            dialogSingleHandlingCharge?.text = response.txFee + "元"

            // Same rule as showWithdrawal: accountType "0" hides both tax rows, any other type
            // shows taxRate and taxFee.
            if (response.accountType == "0") {
                pointsDeductedLayout?.hide()
                amountDeductedLayout?.hide()
            } else {
                pointsDeductedLayout?.show()
                amountDeductedLayout?.show()
                pointsDeductedView?.text = response.taxRate
                amountDeductedView?.text = "¥" + response.taxFee
            }

        }
    }

    override fun showPayResult(results: Boolean, amount: String?, context: String?) {
        // Request code 0 sends the amount from the input field, the context text and the success
        // flag to the result screen.
        startActivityForResult<ResultsActivity>(0, "amount" to etWithdrawalAmount.text.trim().toString(), "context" to context, "results" to results)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the result screen reloads balance and limits for the stored orgId.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            orgId?.let { presenter?.queryWithdrawal(it) }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val userInfo = UserInfoCache.getCachedUserInfo()
            val result = userInfo?.result
            if (result != null) {
                // Only a non-null cached flag replaces hasWithdrawPwd, so the next completion
                // check sees the newly set password.
                result.hasWithdrawPwd?.let { hasWithdrawPwd = it }
            }
        }
    }

}
