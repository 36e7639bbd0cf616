/*
 * Collects and checks the real-name data for this registration step (name, ID number, credit card
 * number and the verification phone), sends it through the presenter, and acts on the presenter's
 * callbacks. Arguments from the previous step fill the fields. When the merchant info has freeze
 * status "02", the values come from that info and every field it supplies is locked. Tapping a
 * field's right-hand drawable runs onFieldClick, which may open the camera; the captured bytes in
 * CodeTables.byteTable are saved and sent for card recognition. Submit validates the input, locks
 * the button for five seconds and calls verifyRealName; onCardTypeSelected calls
 * submitRegistration, and onAuthDone either finishes the activity or opens the shop info page.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.util.image.BitmapUtils;
import com.talnevel.tgb.util.EditTextFormatter;
import com.talnevel.tgb.util.ValidatorUtils;
import com.talnevel.tgb.util.common.CardNoFormatter;
import com.talnevel.tgb.util.common.StringUtils;
import com.talnevel.tgb.util.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AuthSecondFragment extends UenBaseFragment implements View.OnTouchListener, AuthContract2.AuthContractView {
    EditText nameEdit;//姓名
    EditText idCardEdit;//身份证号
    EditText cardNoEdit;//信用卡号
    EditText phoneEdit;//认证手机号
    TextView bankCodeText;
    TextView bankTipText;
    TextView bankRemindText;
    Button submitButton;

    private RegisterNavigation listener;

    /**
     * submit overwrites the argument values of name and idCard with trimmed field text; idCard
     * also has its spaces removed.
     */
    private String name = null;
    private String idCard = null;
    private String authPic1 = null;
    private String authPic2 = null;
    private String authPic3 = null;
    /**
     * Account phone sent with every presenter call. It starts as the "phone" argument, is replaced
     * by the merchant info's customer name when that is non-empty, and must pass isMobile before
     * submit goes on.
     */
    private String phoneNum = null;
    private String shopId = null;
    /**
     * Stays "" unless commitAuthInfo finds merchant info and takes its shop name.
     */
    private String merName = "";
    private String cardNo = null;
    private String authPhone = null;
    private String cardType = null;

    private MerchantAuthInfo merchantAuthInfo = null;

    private String imagePath = "";

    private CountDownTimer countDownTimer = null;


    private AuthContract2.AuthContractPresenter presenter = null;

    public static AuthSecondFragment newInstance() {
        return new AuthSecondFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RegisterNavigation, because handleAuthResult navigates
        // through it; any other host fails at attach time.
        if (activity instanceof RegisterNavigation) {
            listener = (RegisterNavigation) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentPageListener");
        }
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.money_fragment_merchant_auth_second);
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("name");
            idCard = bundle.getString("id_card");
            authPic1 = bundle.getString("auth_pic_1");
            authPic2 = bundle.getString("auth_pic_2");
            authPic3 = bundle.getString("auth_pic_3");
            phoneNum = bundle.getString("phone");
            shopId = bundle.getString("shop_id");
            merchantAuthInfo = bundle.getParcelable("merchant_info");
            if (merchantAuthInfo != null) {
                if (!TextUtils.isEmpty(merchantAuthInfo.getCustomerName())) {
                    phoneNum = merchantAuthInfo.getCustomerName();
                }
            }
        }
        // initView reads merchantAuthInfo, name and idCard, so the arguments must be read first.
        // Touch listeners can only be set after initView has found the views.
        initView();

        nameEdit.setOnTouchListener(this);
        idCardEdit.setOnTouchListener(this);
        cardNoEdit.setOnTouchListener(this);
        phoneEdit.setOnTouchListener(this);

        // The presenter is created last, so its callbacks can rely on all views being bound.
        presenter = new AuthSecondPresenter(this, this);
    }

    private void initView() {
        nameEdit = (EditText) findViewById(R.id.auth_second_name_et);
        idCardEdit = (EditText) findViewById(R.id.auth_second_idCard_et);
        cardNoEdit = (EditText) findViewById(R.id.auth_second_repayCard_et);
        phoneEdit = (EditText) findViewById(R.id.auth_second_phone_et);
        nameEdit = (EditText) findViewById(R.id.auth_second_name_et);
        submitButton = (Button) findViewById(R.id.auth_second_uploadInfo_btn);
        bankCodeText = (TextView) findViewById(R.id.tv_verify_bank_code);
        bankTipText = (TextView) findViewById(R.id.tv_binding_bank);
        bankRemindText = (TextView) findViewById(R.id.tv_bank_remind);

        EditTextFormatter.INSTANCE.addSixDigitWatcher(idCardEdit);
        EditTextFormatter.INSTANCE.addBankCardWatcher(cardNoEdit);
        EditTextFormatter.INSTANCE.addPhoneWatcher(phoneEdit);

        cardNoEdit.setHint("请输入信用卡卡号(可拍照识别)");
        bankCodeText.setText("信用卡卡号");
        // The 20-character cap counts every character in the field, so any separators the card
        // watcher adds use up part of it.
        cardNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        bankTipText.setText("为了保障资金安全，您需要添加一张信用卡");
        bankRemindText.setVisibility(View.GONE);

        countDownTimer = new SubmitCountDownTimer(5 * 1000, 1 * 1000);

        // Normal path: fill in and lock the recognised name and ID number. The else branch handles
        // frozen status "02" and shows the stored data.
        if (merchantAuthInfo == null || !"02".equals(merchantAuthInfo.getFreezeStatus())) {
            // 回显
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && idCard.length() == 18) {
                // 格式化身份证号
                StringBuffer stringBuffer = new StringBuffer(idCard);
                // Inserting at the highest index first keeps the lower indexes valid. For example,
                // "123456789012345678" becomes "123456 7890 1234 5678".
                stringBuffer.insert(14, ' ');
                stringBuffer.insert(10, ' ');
                stringBuffer.insert(6, ' ');
                idCardEdit.setText(stringBuffer.toString());
            } else {
                // Reached when the name is empty or the ID number is not 18 characters long. The
                // raw ID number, or "" if it is null, is shown so the user can correct it.
                showToast("身份信息识别有误，请手动修改");
                idCardEdit.setText(idCard == null ? "" : idCard);
            }
            nameEdit.setText(name);
            nameEdit.setSelected(false);
            // Both fields start not selected and not focusable; onFieldClick uses the selected
            // flag to toggle editing.
            setFieldEditable(nameEdit, false);
            idCardEdit.setSelected(false);
            setFieldEditable(idCardEdit, false);
        } else {
            // 显示身份证信息
            nameEdit.setText("" + merchantAuthInfo.getApplyName());
            idCardEdit.setText("" + merchantAuthInfo.getCertNo());
            nameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
            nameEdit.setTextColor(Color.GRAY);
            idCardEdit.setTextColor(Color.GRAY);

            if (TextUtils.isEmpty(merchantAuthInfo.getAuthCardNo())) {
                cardNoEdit.setEnabled(true);
            } else {
                cardNoEdit.setText("" + merchantAuthInfo.getAuthCardNo());
                cardNoEdit.setEnabled(false);
                cardNoEdit.setTextColor(Color.GRAY);
            }
            if (TextUtils.isEmpty(merchantAuthInfo.getAuthPhoneNo())) {
                phoneEdit.setEnabled(true);
            } else {
                phoneEdit.setText("" + merchantAuthInfo.getAuthPhoneNo());
                phoneEdit.setEnabled(false);
                phoneEdit.setTextColor(Color.GRAY);
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * The result arrives in onActivityResult under request code 103.
     */
    private void openCardCamera() {
        Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
        intent.putExtra("take_photo_type", "7");
        startActivityForResult(intent, 103);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // Runs only if the camera left bytes in CodeTables.byteTable. They are saved to a file
            // whose path becomes imagePath, and recognition is then requested.
            if (CodeTables.byteTable != null) {
                imagePath = BitmapUtils.saveImage(CodeTables.byteTable);
                recognizeCard();
            }
        }
    }

    private void recognizeCard() {
        presenter.recognizeBankCard(imagePath);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable, so a release counts as a
            // drawable tap only inside its width at the right edge. For example, with a view 600
            // wide and a drawable 48 wide, x must be at least 552. Returning true consumes the
            // event.
            if (motionEvent.getX() >= (view.getWidth() - ((EditText) view).getCompoundDrawables()[2].getBounds().width())) {
                onFieldClick(view);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBankCardOcrResult(String type, String no) {
        com.common.log.Logger.debug("AuthSecondFragment", "[bankCardOcrResult] no = " + no + " type = " + type);
        // Type "2" is rejected with a prompt to bind a credit card, and the field is cleared. Any
        // other type shows the formatted number with the cursor at its end.
        if ("2".equals(type)) {
            ToastUtil.showToast("请绑定信用卡");
            cardNoEdit.setText("");
        } else {
            cardNoEdit.setText(CardNoFormatter.formatCardNo(no));
            cardNoEdit.setSelection(cardNoEdit.getText().length());
        }
    }

    @Override
    public void onCardTypeSelected(String type) {
        // The type is stored before commitAuthInfo runs, because commitAuthInfo reads it and falls
        // back to "02" when it is empty.
        cardType = type;
        commitAuthInfo();
    }

    @Override
    public void onAuthDone() {
        handleAuthResult(true);
    }

    public void onFieldClick(View view) {
        switch (view.getId()) {
            // The phone drawable clears the field. The name and ID drawables toggle editing, and
            // the card drawable opens the camera.
            case R.id.auth_second_phone_et:
                // 手机号码删除
                phoneEdit.setText("");
                break;
            case R.id.auth_second_name_et:
                // 名称编辑
                boolean isNameSelected = nameEdit.isSelected();
                nameEdit.setSelected(!isNameSelected);
                setFieldEditable(nameEdit, !isNameSelected);
                break;
            case R.id.auth_second_idCard_et:
                // 身份证编辑
                boolean isIdCardSelected = idCardEdit.isSelected();
                idCardEdit.setSelected(!isIdCardSelected);
                setFieldEditable(idCardEdit, !isIdCardSelected);
                break;
            case R.id.auth_second_repayCard_et:
                // 信用卡号拍照
                openCardCamera();
                break;
        }
    }


    private void submit() {
        // Spaces added by the formatting watchers are stripped before validation; the name is only
        // trimmed. Checks run in order, and the first one that fails shows a toast and stops the
        // submit.
        idCard = idCardEdit.getText().toString().trim().replace(" ", "");
        name = nameEdit.getText().toString().trim();
        cardNo = cardNoEdit.getText().toString().trim().replace(" ", "");
        authPhone = phoneEdit.getText().toString().trim().replace(" ", "");
        if (StringUtils.isAnyEmpty(idCard, name, cardNo, authPhone)) {
            ToastUtil.showToast("请将信息填写完整");
            return;
        }
        if (!ValidatorUtils.INSTANCE.isChineseName(name)) {
            ToastUtil.showToast("请输入正确的姓名！");
            return;
        }
        if (ValidatorUtils.INSTANCE.checkIdCard(idCard) != 0) {
            ToastUtil.showToast("请填写正确的身份证！");
            return;
        }
        if (!ValidatorUtils.INSTANCE.isMobile(authPhone)) {
            ToastUtil.showToast("请填写正确的手机号码！");
            return;
        }
        // phoneNum is not a field on this screen, so this check fails only when the arguments or
        // merchant info did not supply a valid number.
        if (!ValidatorUtils.INSTANCE.isMobile(phoneNum)) {
            ToastUtil.showToast("手机号码为空! ");
            return;
        }
        // The timer starts before the request, so its ticks make the button unclickable for about
        // five seconds.
        countDownTimer.start();
        submitAuth();
    }

    private void submitAuth() {
        presenter.verifyRealName(phoneNum, name, idCard, authPhone, cardNo, "0");
    }

    /**
     * 处理认证结果
     */
    private void handleAuthResult(boolean authSuccess) {
        // Bank card status "1" ends the flow here. It posts a refresh event, returns RESULT_OK and
        // finishes the activity. Otherwise the shop info tab opens with the phone, the name and
        // shopId.
        if (merchantAuthInfo != null && "1".equals(merchantAuthInfo.getBankCardStatus())) {
            showToast("实名认证成功");
            EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_MERCHANT_AUTH_STATUS_COUNT, null, null));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneNum);
            bundle.putString("auth_name", name);
            bundle.putString("shop_id", shopId);
            listener.openPage(MerchantRegisterActivity.TabIds.getTAB_SHOP_INFO_FIRST(), bundle);
        }
    }

    /**
     * Enabling an edit also focuses the field and clears its text, so a prefilled name or ID is
     * wiped when it becomes editable; disabling keeps the text.
     */
    private void setFieldEditable(EditText editText, boolean on) {
        editText.setFocusableInTouchMode(on);
        editText.setFocusable(on);
        if (on) {
            editText.requestFocus();
            editText.setText("");
        }
    }

    class SubmitCountDownTimer extends CountDownTimer {
        public SubmitCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            submitButton.setText("提交认证并完善商户信息");
            submitButton.setClickable(true);
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            submitButton.setClickable(false);
            // Integer division shows whole seconds left. For example, 4300 ms remaining shows 4.
            submitButton.setText(millisUntilFinished / 1000 + "秒后重新提交");
        }

    }

    private void commitAuthInfo() {
        String province = "";
        String city = "";
        String town = "";
        String county = "";
        // Without merchant info, the location fields stay "" and merName keeps its current value.
        if (merchantAuthInfo != null) {
            province = merchantAuthInfo.getProvince();
            city = merchantAuthInfo.getCity();
            town = merchantAuthInfo.getTown();
            county = merchantAuthInfo.getCounty();
            merName = merchantAuthInfo.getShopName();
        }
        if (TextUtils.isEmpty(cardType)) {
            cardType = "02";
        }
        presenter.submitRegistration(phoneNum, name, idCard, merName, authPhone, cardNo, authPic1, authPic2, authPic3, "", "", town, county, city, province, cardType);
    }

    /**
     * A cancelled timer is replaced with a new five-second one so the next submit gets a full
     * countdown. The button is restored at once instead of waiting for onFinish.
     */
    private void resetSubmitButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            countDownTimer = new SubmitCountDownTimer(5 * 1000, 1 * 1000);
            submitButton.setText("提交认证并完善商户信息");
            submitButton.setClickable(true);
        }
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Resetting on pause keeps the button from staying disabled when the user returns.
        resetSubmitButton();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Clearing the shared capture buffer keeps a later camera result from reusing these bytes.
        CodeTables.byteTable = null;
    }
}
