/*
 * Runs one registration step: it asks for a real name and an identity number, pre-filled from the
 * fragment arguments, and checks the input before asking the presenter to verify the identity.
 * When the presenter reports success, an empty or missing "auth" argument sends every collected
 * value on to host page 1. Any other value registers the account through the presenter instead,
 * using the photos and the cached user id. The host activity must implement RegisterNavigation; it
 * is held from onAttach until onDetach.
 */
package com.talnevel.tgb.ui.account.register

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.constant.UserProfile
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.tgb.util.EditTextFormatter
import com.talnevel.tgb.util.common.DataCache
import org.greenrobot.eventbus.EventBus

class AuthSecondNewFragment : UenBaseFragment(), View.OnClickListener, SecondAuthContract.SecondAuthView {
    companion object {
        fun newInstance(): AuthSecondNewFragment {
            return AuthSecondNewFragment()
        }
    }

    /**
     * Set only in onAttach and cleared in onDetach, so every navigation call checks it for null
     * first.
     */
    private var pageListener: RegisterNavigation? = null

    /**
     * Any context that is not a RegisterNavigation throws. A null context fails at the !! before
     * the message is built.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is RegisterNavigation) {
            pageListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPageListener")
        }
    }

    private var nameEditText: EditText? = null
    private var identityEditText: EditText? = null
    private var submitButton: Button? = null

    private var presenter: SecondAuthContract.AccountActions? = null
    /**
     * Each of these defaults to "" but is overwritten in initView whenever arguments exist, and
     * Bundle.getString gives null for an absent key.
     */
    private var recommendCode: String? = ""
    private var phoneNumber: String? = ""
    private var registerEmail: String? = ""
    private var frontPhoto: String? = ""
    private var reversePhoto: String? = ""
    private var handsetPhoto: String? = ""

    private var userRealName: String? = ""
    private var identityNo: String? = ""
    /**
     * Read from the "auth" key; null or empty selects the forwarding path in onIdentityVerified.
     */
    private var authType: String? = ""

    /**
     * Reads contentView, so it must run after setContentView in onCreateViewLazy.
     */
    private fun initView() {
        val bundle = arguments
        if (bundle != null) {
            recommendCode = bundle.getString("recommendCode")
            phoneNumber = bundle.getString("phoneNumber")
            registerEmail = bundle.getString("registerEmail")
            frontPhoto = bundle.getString("frontPhoto")
            reversePhoto = bundle.getString("reversePhoto")
            handsetPhoto = bundle.getString("handsetPhoto")

            userRealName = bundle.getString("userRealName")
            identityNo = bundle.getString("identityNo")
            authType = bundle.getString("auth")
        }
        Logger.info("AuthSecondNewFragment", "initView==$phoneNumber==$frontPhoto==$identityNo")

        nameEditText = contentView.findViewById<View>(R.id.etAuthName) as EditText
        identityEditText = contentView.findViewById<View>(R.id.etAuthIdentity) as EditText
        submitButton = contentView.findViewById<View>(R.id.btnAuthSubmit) as Button
        // The watcher is added before setText below, so it also sees the pre-filled value.
        EditTextFormatter.addSixDigitWatcher(identityEditText!!)
        var resultStr = identityNo
        if (resultStr != null && resultStr.length == 18) {
            // Show the 18-digit identity number grouped as 6-4-4-4
            var str = StringBuffer(resultStr)
            // Inserting from the rightmost index first keeps the lower indexes valid:
            // "110101199001011234" becomes "110101 1990 0101 1234".
            str = str.insert(14, " ")
            str = str.insert(10, " ")
            str = str.insert(6, " ")
            identityEditText?.setText(str.toString())
        } else {
            identityEditText?.setText(identityNo)
        }
        nameEditText?.setText(userRealName)
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Layout first, then the presenter, view lookup and listeners; initListeners needs the
        // buttons that initView finds.
        setContentView(LayoutInflater.from(activity).inflate(R.layout.account_fragment_merchant_auth_second, null))
        presenter = AuthSecondPresenter(this, this)
        initView()
        initListeners()
    }

    private fun initListeners() {
        if (submitButton != null) {
            // Only the submit button is registered here.
            submitButton!!.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the stored view fields.
        if (v == nameEditText) {
            val isSelected = nameEditText?.isSelected
            Logger.debug("AuthSecondNewFragment", "isSelected:$isSelected")
            // Flips the selected state; setEditFocus clears the field when focus is turned on.
            nameEditText?.isSelected = !isSelected!!
            setEditFocus(nameEditText!!, !isSelected!!)
        } else if (v == identityEditText) {
            val isSelected = identityEditText?.isSelected
            Logger.debug("AuthSecondNewFragment", "isSelected:$isSelected")
            identityEditText?.isSelected = !isSelected!!
            setEditFocus(identityEditText!!, !isSelected!!)
        } else if (v == submitButton) {
            submitAuth()
        }
    }


    /**
     * The checks run in order: empty name, empty identity, then length. The first failure shows a
     * toast and returns before the presenter is called.
     */
    private fun submitAuth() {
        val name = nameEditText?.text?.trim()?.toString()
        var identity: String? = null
        if (identityEditText != null) {
            // Spaces are removed so that a grouped 21-character display such as "110101 1990 0101
            // 1234" counts as 18 characters.
            identity = identityEditText!!.text.trim().toString().replace(" ", "")
        }
        if (name.isNullOrEmpty()) {
            Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show()
            return
        } else if (identity.isNullOrEmpty()) {
            Toast.makeText(activity, "身份证不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        // Only the character count is checked here, not the digits or any checksum.
        if (identity == null || identity.length != 18) {
            Toast.makeText(activity, "身份证输入有误", Toast.LENGTH_SHORT).show()
            return
        }
        presenter?.verifyIdentity(name.toString(), identity.toString())
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        if (pageListener != null) {
            // Reports step 3 to the host each time this page resumes.
            pageListener!!.setCurrentStep(3)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Called back by the presenter after verifyIdentity succeeds. The name and identity are read
     * again from the fields.
     */
    override fun onIdentityVerified() {
        if (authType.isNullOrEmpty()) {
            val bundle = Bundle()
            // Uses the same keys that initView reads, so the next page can pass them back to
            // refill this one.
            bundle.putString("recommendCode", recommendCode)
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putString("registerEmail", registerEmail)
            bundle.putString("frontPhoto", frontPhoto)
            bundle.putString("reversePhoto", reversePhoto)
            bundle.putString("handsetPhoto", handsetPhoto)

            var name = nameEditText?.text?.trim()?.toString()
            bundle.putString("userRealName", name)
            var identity: String? = null
            if (identityEditText != null) {
                identity = identityEditText!!.text.trim().toString().replace(" ", "")
            }
            bundle.putString("identityNo", identity)

            if (pageListener != null) {
                // Opens page 1 with the original arguments plus the edited name and identity.
                pageListener?.openPage(1, bundle)
            }
        } else {
            // Needs cached user info with a user id; without it, the !! throws.
            presenter?.registerAccount(
                    nameEditText?.text?.trim()!!.toString(),
                    identityEditText?.text?.trim()!!.toString().replace(" ", ""),
                    frontPhoto.toString(),
                    reversePhoto.toString(),
                    handsetPhoto.toString(),
                    UserInfoCache.getCachedUserInfo()?.result?.userId!!)
        }

    }

    override fun onDetach() {
        super.onDetach()
        pageListener = null
    }

    /**
     * Passing false only turns off focusability and leaves the current text in place.
     */
    private fun setEditFocus(editText: EditText, isFocus: Boolean) {
        editText.isFocusableInTouchMode = isFocus
        editText.isFocusable = isFocus
        if (isFocus) {
            editText.requestFocus()
            editText.setText("")
        }
    }

    override fun onAccountRegistered() {
        // Stores the username under itself as the key. It then posts an event that requests
        // personal information and moves the host to its next page.
        DataCache.get(activity).put(UserProfile.getUsername(), UserProfile.getUsername())
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_QUERY_PERSONAL_INFORMATION))
        if (pageListener != null) {
            pageListener!!.showNextPage()
        }
    }

    override fun showToast(hint: String?) {
        // A null hint is ignored and shows no toast.
        if (hint != null) {
            Toast.makeText(this.activity, hint, Toast.LENGTH_SHORT).show()
        }
    }

}
