/*
 * Registers a merchant from a fragment hosted by LoginActivity. It collects a referral code, phone
 * number, SMS code and email, checks them locally, and then hands them to
 * RegisterAccountPresenter. The send-code button leads to sendVerifyCode and the presenter. When
 * the presenter calls onSmsSent, a one-minute countdown locks that button. register() saves the
 * checked values in checkedFields before asking the presenter to check the referral code, and
 * onRecommendChecked uses them to start RegisterActivity. Request code 0 (QR scan) fills the
 * referral field, and request code 100 (registration) finishes the host activity once it returns
 * OK.
 */
package com.talnevel.tgb.ui.account.register

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.ui.account.login.LoginActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.EditTextFormatter
import com.talnevel.tgb.util.ValidatorUtils
import com.talnevel.zxing.client.android.DefaultCaptureActivity
import org.jetbrains.anko.intentFor
import java.lang.ref.WeakReference

class RegisterAccountNewFragment : UenBaseFragment(), View.OnClickListener, RegisterAccountContract.RegisterAccountView {


    companion object {
        fun newInstance(): RegisterAccountNewFragment = RegisterAccountNewFragment()
    }

    // UI references
    private var scanIcon: ImageView? = null
    private var referralCode: EditText? = null
    private var phoneNum: EditText? = null
    private var verifyCode: EditText? = null
    var sendCodeButton: Button? = null
    var email: EditText? = null

    private var codeTimer: CodeCountDownTimer? = null
    /**
     * Holds the referral code, phone and email; it is null until register() passes every check,
     * and while it is null onRecommendChecked returns without doing anything.
     */
    private var checkedFields: Triple<String, String, String>? = null

    // P层
    private var presenter: RegisterAccountPresenter? = null



    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.account_fragment_merchant_register, null)
        setContentView(contentView);

        // The presenter is created before initView and setListeners, so every click handler
        // already has a presenter to call.
        presenter = RegisterAccountPresenter(this, this)

        initView()
        setListeners()
    }

    private fun initView() {
        this.referralCode = contentView.findViewById<View>(R.id.etReferralCode) as EditText;
        this.scanIcon = contentView.findViewById<View>(R.id.ivScanning) as ImageView;
        this.phoneNum = contentView.findViewById<View>(R.id.etPhoneNum) as EditText;
        this.verifyCode = contentView.findViewById<View>(R.id.etSendCode) as EditText;
        this.sendCodeButton = contentView.findViewById<View>(R.id.btnSendCode) as Button;
        this.email = contentView.findViewById<View>(R.id.etRegisterEmail) as EditText
        // Lets the email field wrap over up to three lines instead of scrolling sideways, so long
        // addresses stay readable.
        email?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        email?.setSingleLine(false)
        email?.setHorizontallyScrolling(false)
        email?.setMaxLines(3)
        // Both sendVerifyCode and register remove spaces before counting digits, so any spacing
        // the watcher shows does not affect the 11-character check.
        EditTextFormatter.addPhoneWatcher(phoneNum!!);
        // Runs 60000 ms in 1000 ms steps, so the button stays locked for one minute. The activity
        // is held only through a WeakReference.
        codeTimer = CodeCountDownTimer(WeakReference<FragmentActivity>(activity), 60000, 1000)
    }

    private fun setListeners() {
        scanIcon?.setOnClickListener(this);
        sendCodeButton?.setOnClickListener(this);
    }

    override fun onClick(view: View?) {
        if (view == scanIcon) {
            // Request code 0 is matched by the scan branch in onActivityResult.
            startActivityForResult(activity!!.intentFor<DefaultCaptureActivity>(), 0);
        } else if (view == sendCodeButton) {
            sendVerifyCode()
        }
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode() {
        // For example, "138 0013 8000" becomes "13800138000", which is 11 characters and passes
        // the length check below.
        val phoneNum = phoneNum?.text?.toString()?.trim()?.replace(" ", "");//手机号

        if (phoneNum.isNullOrEmpty()) {
            Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (phoneNum?.length != 11) {
            Toast.makeText(activity, "手机号输入有误", Toast.LENGTH_SHORT).show()
            return
        }



        // The countdown does not start here but in onSmsSent, so a failed send leaves the button
        // usable.
        presenter?.sendVerifyCode("100001", phoneNum!!);
    }

    /**
     * 注册商户
     */
    fun register() {
        val recommendCode = referralCode?.text?.toString()?.trim();//推荐码
        val phoneNum = phoneNum?.text?.toString()?.trim()?.replace(" ", "");//手机号
        val verifyCode = verifyCode?.text?.toString()?.trim();//验证码
        val email = email?.text?.toString()?.trim();

        // The checks run in a fixed order: empty fields, then formats, then agreement. The first
        // failure shows one toast and returns, so each tap gives at most one message.
        if (recommendCode.isNullOrEmpty()) {
            Toast.makeText(activity, "推荐码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (phoneNum.isNullOrEmpty()) {
            Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (verifyCode.isNullOrEmpty()) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (email.isNullOrEmpty()) {
            Toast.makeText(activity, "邮箱不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (phoneNum?.length != 11) {
            Toast.makeText(activity, "手机号输入有误", Toast.LENGTH_SHORT).show()
            return
        }

        // Only the length is checked, so six characters of any kind pass.
        if (verifyCode?.length != 6) {
            Toast.makeText(activity, "验证码输入有误", Toast.LENGTH_SHORT).show()
            return
        }


        if (!ValidatorUtils.isEmail(email)) {
            Toast.makeText(activity, "邮箱输入有误", Toast.LENGTH_SHORT).show()
            return
        }

        // Requires the host activity to be a LoginActivity that reports whether the agreement box
        // is ticked.
        if (!(activity as LoginActivity).isProtocolAgreed()) {
            Toast.makeText(activity, "请先同意合作协议", Toast.LENGTH_SHORT).show()
            return
        }

        // Saved before the presenter call so the callback can forward exactly these checked
        // values. The verify code is not kept because it is not forwarded.
        checkedFields = Triple(recommendCode.toString(), phoneNum.toString(), email!!)
        presenter?.checkRecommendCode(recommendCode.toString(), phoneNum.toString(), verifyCode.toString(), "2", email!!);
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
    }

    // ===========================================================
    // P层回调
    // ===========================================================

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onSmsSent() {
        showToast("验证码发送成功")
        codeTimer?.start()
    }

    override fun onRecommendChecked() {
        // The values checked in register() are passed on, even if the fields were edited while
        // the check ran.
        val (recommendCode, phoneNum, email) = checkedFields ?: return

        // The checked values go to RegisterActivity as extras, and the "register" key is set to
        // true.
        val extras = arrayOf<Pair<String, Any?>>("phoneNumber" to phoneNum, "registerEmail" to email, "recommendCode" to recommendCode, "register" to true);

        // Request code 100 is matched in onActivityResult, which finishes the host activity on
        // success.
        startActivityForResult(activity!!.intentFor<RegisterActivity>(*extras), 100);
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Cancelling stops the timer from changing sendCodeButton after the view is gone.
        codeTimer?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun showToast(msg: String?) {
        // A null message shows nothing.
        if (msg == null)
            return
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    // ===========================================================
    // 计时器
    // ===========================================================

    inner class CodeCountDownTimer(private val activity: WeakReference<FragmentActivity>, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * The button is made clickable again only if the activity is still alive.
         */
        override fun onFinish() {
            val activity = activity.get()
            if (activity != null) {
                sendCodeButton?.isClickable = true
                sendCodeButton?.text = "重新获取"
                sendCodeButton?.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val activity = activity.get()
            sendCodeButton?.isClickable = false
            // Integer division rounds down: 59999 ms shows 59, and 999 ms shows 0.
            sendCodeButton?.text = "${millisUntilFinished / 1000}秒"
            // 0xFFC5C5CB
            sendCodeButton?.setTextColor(-0x3a3a35)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK)
            return

        if (requestCode == 0) {
            // The scanner returns its text in the "result_scan_code" extra, and that text replaces
            // the referral field.
            referralCode?.setText(data?.getStringExtra("result_scan_code"))
        } else if (requestCode == 100) {
            activity?.finish()
        }
    }
}
