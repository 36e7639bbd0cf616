/*
 * Runs the login screen: it lazily inflates the layout, finds the input views and wires
 * phone-number formatting and a clear button, then pre-fills a saved phone number on each lazy
 * resume. submitLogin validates the phone and password and hands the phone with an AES-encrypted
 * password to the presenter. The presenter reports back through the LoginView callbacks for
 * loading, errors, toasts and success. The view fields stay null until onCreateViewLazy has run,
 * so the other methods depend on it running first.
 */
package com.talnevel.tgb.ui.account.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.ui.account.password.ForgetPwdActivity
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.main.MainActivity
import com.talnevel.tgb.util.EditTextFormatter
import com.talnevel.tgb.util.PrefUtils
import com.talnevel.tgb.util.ValidatorUtils
import com.talnevel.tgb.util.crypto.CryptoUtils
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.show
import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.startActivity

class LoginFragment : UenBaseFragment(), View.OnClickListener, LoginContract.LoginView {

    private var presenter: LoginContract.LoginPresenter? = null


    private var phoneInput: EditText? = null
    private var passwordInput: EditText? = null
    private var forgetPwdView: TextView? = null
    private var clearView: ImageView? = null

    /*****************************************************************
     * 生命周期
     *****************************************************************/
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // contentView must be set before initView and initListener run, because both look up views
        // through it.
        contentView = activity?.let { inflateView(it, R.layout.account_fragment_login) }
        initView()
        initListener()
    }

    private fun initView() {
        // The presenter receives this fragment as its view; the cast throws if the host activity
        // is not a UenBaseActivity.
        presenter = LoginPresenter(this, activity as UenBaseActivity)
        phoneInput = contentView.findViewById(R.id.etPhone)
        passwordInput = contentView.findViewById(R.id.etPassword)
        forgetPwdView = contentView.findViewById(R.id.tvPwdForget)
        clearView = contentView.findViewById(R.id.ivClear)
        // The formatter's watcher is attached here, before the clear-icon watcher added in
        // initListener.
        EditTextFormatter.addPhoneWatcher(phoneInput!!)
    }

    private fun initListener() {
        forgetPwdView?.setOnClickListener(this)
        clearView?.setOnClickListener(this)
        phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while the phone field holds text, and hidden for
                // null or empty content.
                if (s == null) {
                    clearView?.also { it.hide() }
                    return
                }
                if (TextUtils.isEmpty(s.toString())) {
                    clearView?.also { it.hide() }
                } else {
                    clearView?.also { it.show() }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        val phone = PrefUtils.getPhone(applicationContext)
        if (ValidatorUtils.isMobile(phone)) {
            // Show the saved number grouped as 3-4-4 digits
            val newNumber = StringBuffer(phone)
            // Insertion runs at index 7 first so the index-3 insert does not shift it; for
            // example, "12345678901" becomes "1234567 8901", then "123 4567 8901".
            newNumber.insert(7, ' ')
            newNumber.insert(3, ' ')
            phoneInput?.setText(newNumber.toString())
            // Places the cursor after the last character of the pre-filled number.
            phoneInput?.setSelection(newNumber.toString().length)
        }
    }

    /*****************************************************************
     * Listener
     *****************************************************************/
    override fun onClick(v: View?) {
        when (v) {
            forgetPwdView -> {
                startActivity<ForgetPwdActivity>()
            }
            clearView -> {
                phoneInput?.setText("")
            }
        }
    }

    /*****************************************************************
     * 业务相关的逻辑
     *****************************************************************/
    fun submitLogin() {
        // Removing spaces turns the formatted display such as "123 4567 8901" back into bare
        // digits before validation; onLoginSuccess applies the same normalisation.
        val phone = phoneInput?.text?.toString()?.trim()?.replace(" ", "")
        val password = passwordInput?.text?.toString()?.trim()

        // Checks run in order and only the first failure shows a toast. The password length must
        // be 6 to 10 after trimming, so 5 characters are rejected and 10 are accepted.
        if (phone!!.isBlank()) {
            Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show()
            return
        } else if (!ValidatorUtils.isMobile(phone)) {
            Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
            return
        } else if (password!!.isBlank()) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        } else if (password.length < 6 || password.length > 10) {
            Toast.makeText(activity, "请输入6~10位密码", Toast.LENGTH_SHORT).show()
            return
        }
        // The password leaves the fragment only in AES-encrypted form under the key from
        // getKey("login"); the phone is passed as plain digits.
        presenter?.login(phone, CryptoUtils.encryptAes(password, CryptoUtils.getKey("login")))
    }


    /*****************************************************************
     * 业务过程回调
     *****************************************************************/
    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onLoginSuccess() {
        // The fields are read again here, so the stored values are whatever they show now, and the
        // password is saved as typed rather than in the encrypted form sent to the presenter.
        PrefUtils.setPhone(applicationContext, phoneInput?.text?.toString()?.trim()?.replace(" ", ""))
        PrefUtils.setPassWord(applicationContext, passwordInput?.text?.toString()?.trim())
        startActivity<MainActivity>()
        // Finishing the host activity keeps the back button from returning to the login screen.
        activity?.finish()
    }

    override fun showErrorDialog(errorHint: String?) {
        // A null hint shows nothing. The dialog cannot be cancelled, so it closes only through its
        // confirm button.
        if (errorHint != null) {
            activity?.alert {
                message = errorHint
                isCancelable = false
                positiveButton("确认") {
                    it.dismiss()
                }
            }?.show()
        }
    }

    override fun showToast(toast: String?) {
        if (toast != null) {
            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show()
        }
    }


    companion object Factory {
        /**
         * Returns a new fragment that carries no arguments.
         */
        fun createInstance(): LoginFragment {
            return LoginFragment()
        }
    }

}
