/*
 * Collects the three identity photos of the merchant registration. A tap on a picture goes through
 * PermissionHelper.requestCamera with its type. takePhoto records photoType and opens
 * AuthCameraActivity. The shot comes back in CodeTables.byteTable; it is shown and sent
 * base64-encoded to AuthFirstPresenter. The presenter's answer in showAuthResult fills the picUrls
 * slot of photoType and keeps any name or ID number that was read. openNextStep moves on only when
 * all three slots are filled.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.util.common.ToastUtil;
import com.talnevel.tgb.util.image.BitmapUtils;
import com.talnevel.tgb.util.image.ImageUtils;

import permissions.dispatcher.GrantableRequest;

/**
 * First real-name step of the merchant registration: the ID card front (type "0"), back ("1") and
 * a hand-held photo ("2"), each taken with AuthCameraActivity and uploaded at once; the server
 * reads the name and ID number off the card. Next hands them, the three picture paths, the phone
 * and the shop id to the second step.
 */
public class AuthFirstFragment extends UenBaseFragment implements View.OnClickListener, AuthContract.View2 {

    /**
     * onActivityResult reads only results that carry this request code.
     */
    private static final int REQUEST_CODE_CAMERA = 103;

    /**
     * Set in onAttach and cleared in onDetach. onAttach throws when the host does not implement
     * RegisterNavigation.
     */
    private RegisterNavigation listener;
    private AuthContract.Presenter presenter;

    private ImageView frontImage;
    private ImageView backImage;
    private ImageView handImage;
    private Button nextButton;

    /**
     * Read from the arguments "phone" and "shop_id" and passed on unchanged; each stays null when
     * the key is absent.
     */
    private String phoneNum = null;
    private String shopId = null;
    /**
     * Filled from the upload answers, and each stays null until an answer carries a non-empty
     * value.
     */
    private String name = null;
    private String idCard = null;
    /** Picture paths returned for types "0", "1" and "2", in that order. */
    private final String[] picUrls = new String[3];
    /** The type the camera was last opened for; its upload result fills that slot. */
    private String photoType = null;

    public static AuthFirstFragment newInstance() {
        return new AuthFirstFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stops at attach time instead of failing at the first navigation call.
        if (!(activity instanceof RegisterNavigation)) {
            throw new RuntimeException(activity.toString() + " must implement RegisterNavigation");
        }
        listener = (RegisterNavigation) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.money_fragment_merchant_auth_first);
        // newInstance sets no arguments, so phone and shop id stay null unless the caller adds
        // them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNum = bundle.getString("phone");
            shopId = bundle.getString("shop_id");
        }
        frontImage = (ImageView) findViewById(R.id.iv_auth_front);
        backImage = (ImageView) findViewById(R.id.iv_auth_back);
        handImage = (ImageView) findViewById(R.id.iv_auth_hand);
        nextButton = (Button) findViewById(R.id.btn_auth_next);
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        handImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        presenter = new AuthFirstPresenter(this, this);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (listener != null) {
            // Uses this step's tab id from MerchantRegisterActivity, so the indicator matches the
            // page.
            listener.setCurrentStep(MerchantRegisterActivity.TabIds.getTAB_AUTH_FIRST());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == frontImage) {
            // The type string is also the picUrls index used in showAuthResult, so "0" fills
            // picUrls[0].
            PermissionHelper.requestCamera(this, "0");
        } else if (v == backImage) {
            PermissionHelper.requestCamera(this, "1");
        } else if (v == handImage) {
            PermissionHelper.requestCamera(this, "2");
        } else if (v == nextButton) {
            openNextStep();
        }
    }

    /** Opens the capture screen for one of the three photos (camera permission is held). */
    public void takePhoto(String photoType) {
        // Recorded before the launch, because both the returned shot and the upload answer use it
        // to pick the view and the slot.
        this.photoType = photoType;
        Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
        intent.putExtra("take_photo_type", photoType);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public void showCameraRationale(final GrantableRequest request) {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("请确认提供拍照权限以便我们进行实名认证")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog cannot be cancelled, so going on with the request is the only
                        // way to leave it.
                        request.proceed();
                    }
                }).setCancelable(false).show();
    }

    public void onCameraPermissionDenied() {
        // The user stays on this step and can tap a picture to ask again.
        showToast("拒绝拍照权限将无法进行实名认证");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is passed on to PermissionHelper with this fragment as the
        // target.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmed shot comes back through CodeTables.byteTable.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && CodeTables.byteTable != null
                && photoType != null) {
            // Any type other than "0" or "1" uses the hand-held view.
            ImageView image = "0".equals(photoType) ? frontImage : "1".equals(photoType) ? backImage : handImage;
            image.setImageBitmap(ImageUtils.bytesToBitmap(CodeTables.byteTable));
            // Every shot is uploaded at once. A retake of the same type sends again, and its
            // answer overwrites that slot.
            presenter.uploadImage(photoType, BitmapUtils.toBase64(CodeTables.byteTable));
        }
    }

    @Override
    public void showAuthResult(String idName, String idNo, String imgPath) {
        // The slot comes from the latest photoType: after a shot of the back ("1") the path goes
        // into picUrls[1].
        int index = Integer.parseInt(photoType);
        // The range check keeps any other type from writing outside the three slots.
        if (index >= 0 && index < picUrls.length) {
            picUrls[index] = imgPath;
        }
        // Empty values keep the earlier name and number, so an upload that reads nothing does not
        // erase them.
        if (!TextUtils.isEmpty(idName)) {
            name = idName;
        }
        if (!TextUtils.isEmpty(idNo)) {
            idCard = idNo;
        }
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    private void openNextStep() {
        // One empty slot is enough to stop with the toast, for example when only the front and
        // back are uploaded.
        for (String url : picUrls) {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast("请上传身份证正反面及手持身份证照片");
                return;
            }
        }
        // Without a host navigation, Next does nothing after the photo check.
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("id_card", idCard);
            // The three paths are passed in type order: front, back, hand-held.
            bundle.putString("auth_pic_1", picUrls[0]);
            bundle.putString("auth_pic_2", picUrls[1]);
            bundle.putString("auth_pic_3", picUrls[2]);
            bundle.putString("phone", phoneNum);
            bundle.putString("shop_id", shopId);
            listener.openPage(MerchantRegisterActivity.TabIds.getTAB_AUTH_SECOND(), bundle);
        }
    }

    @Override
    public void showLoading() {
        // An empty message is passed as the loading dialog's text.
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // Shown through ToastUtil, which does not use this fragment's context.
        ToastUtil.showToast(message);
    }
}
