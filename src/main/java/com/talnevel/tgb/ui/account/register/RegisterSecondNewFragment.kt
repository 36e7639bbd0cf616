/*
 * Password step of sign-up: reads the account and identity values passed as arguments, shows the
 * phone number and checks the two password fields before RegisterSecondPresenter submits the
 * registration. When the presenter reports completion through onLoadComplete, the phone and
 * password go to the host via RegisterNavigation.saveAccountInfo, which logs in. The fragment
 * requires a host activity implementing RegisterNavigation and keeps it only between onAttach and
 * onDetach.
 */
package com.talnevel.tgb.ui.account.register

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.tgb.util.crypto.CryptoUtils

class RegisterSecondNewFragment : UenBaseFragment(), View.OnClickListener, AccountCheckContract.AccountCheckView {

    companion object {
        fun createInstance(): RegisterSecondNewFragment {
            return RegisterSecondNewFragment()
        }
    }

    /**
     * Set in onAttach and cleared in onDetach. Every call uses a safe call, so calls after detach
     * do nothing.
     */
    private var registerListener: RegisterNavigation? = null

    private var accountNumText: TextView? = null
    private var loginPwdEdit: EditText? = null
    private var confirmPwdEdit: EditText? = null
    private var completeButton: Button? = null

    private var registerSecondPresenter: RegisterSecondPresenter? = null

    private var recommendCode: String? = ""
    private var phoneNumber: String? = ""
    private var registerEmail: String? = ""

    /**
     * These start as empty strings, but getString gives null for a missing key, and toString then
     * sends the text "null".
     */
    private var frontPhoto: String? = ""
    private var reversePhoto: String? = ""
    private var handsetPhoto: String? = ""
    private var userRealName: String? = ""
    private var identityNo: String? = ""

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host without RegisterNavigation makes the attach throw, and a null context fails at
        // the non-null assertion.
        if (context is RegisterNavigation) {
            registerListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPageListener")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The view is inflated without a parent because setContentView attaches it.
        val view = LayoutInflater.from(activity).inflate(R.layout.account_fragment_merchant_register_second, null)
        setContentView(view)

        registerSecondPresenter = RegisterSecondPresenter(this, this)

        initView()
        bindListeners()
    }

    private fun initView() {
        // Arguments are null when openPage passed no bundle, and then every field keeps its empty
        // default.
        arguments?.apply {
            recommendCode = getString("recommendCode")
            phoneNumber = getString("phoneNumber")
            registerEmail = getString("registerEmail")
            frontPhoto = getString("frontPhoto")
            reversePhoto = getString("reversePhoto")
            handsetPhoto = getString("handsetPhoto")
            userRealName = getString("userRealName")
            identityNo = getString("identityNo")
        }

        accountNumText = contentView.findViewById<View>(R.id.tvAccountNum) as TextView
        loginPwdEdit = contentView.findViewById<View>(R.id.etLoginPwd) as EditText
        confirmPwdEdit = contentView.findViewById<View>(R.id.etConfirmPwd) as EditText
        completeButton = contentView.findViewById<View>(R.id.btnComplete) as Button

        // Only 11-character numbers are grouped. Inserting at 7 before 3 keeps the later offset
        // valid, so "12345678901" becomes "1234567 8901" and then "123 4567 8901".
        if (phoneNumber != null && phoneNumber?.length == 11) {
            val stringBuffer = StringBuffer(phoneNumber)
            val replacedString = stringBuffer
                    .insert(7, " ")
                    .insert(3, " ")
            accountNumText?.text = replacedString.toString()
        } else {
            accountNumText?.text = phoneNumber
        }
    }

    private fun bindListeners() {
        completeButton?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            completeButton -> complete()
        }
    }

    private fun complete() {
        // Both inputs are trimmed, so leading and trailing spaces never count toward the password.
        val loginPwd = loginPwdEdit?.text?.toString()?.trim()
        val confirmPwd = confirmPwdEdit?.text?.toString()?.trim()
        if (loginPwd == null || loginPwd.isEmpty()) {
            val toast = Toast.makeText(activity, "登录密码不能为空", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        if (confirmPwd == null || confirmPwd.isEmpty()) {
            val toast = Toast.makeText(activity, "确认密码不能为空", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        // The six-character minimum is checked on the login password only, since the confirmation
        // must equal it.
        if (loginPwd.length < 6) {
            val toast = Toast.makeText(activity, "请输入正确的密码", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        if (loginPwd != confirmPwd) {
            val toast = Toast.makeText(activity, "登录密码与确认密码不一致", Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // Both passwords are encrypted with the same "login" key. The nullable fields are sent
        // through toString, and "2" is a fixed argument.
        registerSecondPresenter?.register(
                recommendCode.toString(),
                phoneNumber.toString(),
                CryptoUtils.encryptAes(loginPwd, CryptoUtils.getKey("login")),
                CryptoUtils.encryptAes(confirmPwd, CryptoUtils.getKey("login")),
                userRealName.toString(),
                identityNo.toString(),
                frontPhoto.toString(),
                reversePhoto.toString(),
                handsetPhoto.toString(),
                "2",
                registerEmail.toString()
        )
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Each resume reports step 1, so the host shows this step's title and applies step 1 back
        // handling.
        registerListener?.setCurrentStep(1)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onLoadComplete() {
        // The password is re-read from the field rather than captured at submit, and the non-null
        // assertion throws if the field is gone. The host encrypts it before logging in.
        registerListener?.saveAccountInfo(phoneNumber.toString(), loginPwdEdit?.text?.toString()?.trim()!!)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the fragment from keeping the activity reachable after
        // detach.
        registerListener = null
    }


    override fun showToast(message: String?) {
        if (message != null) {
            val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
