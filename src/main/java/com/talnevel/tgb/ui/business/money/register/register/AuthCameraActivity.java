/*
 * Full-screen camera screen for photographing an ID card side, a bank card or a credit card, or,
 * in type "2", a mode that enables camera switching; the take_photo_type extra picks the mode.
 * readIntentExtras stores the type, initViews sizes the capture mask and configures the shared
 * CameraManager, and initListeners wires the controls. The capture button's tag drives a two-step
 * flow. With tag "0" a tap takes a picture, and onCapture stores the bytes and switches to review
 * with tag "1". A second tap then returns RESULT_OK, while retry goes back to live preview.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.log.Logger;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.camera.CameraCallback;
import com.talnevel.tgb.widget.camera.CameraManager;
import com.talnevel.tgb.widget.camera.MaskSurfaceView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthCameraActivity extends UenBaseActivity implements View.OnClickListener, CameraCallback {

    private static final String TAG = AuthCameraActivity.class.getSimpleName();

    /**
     * Measured widths of the capture and toggle buttons, filled in during initViews.
     * captureButtonWidth decides how much height the mask gives up.
     */
    private int captureButtonWidth = 0;
    private int toggleCameraWidth = 0;
    private TextView captureText1 = null;
    private TextView captureText2 = null;
    private TextView captureText3 = null;
    private TextView retryText = null;
    /**
     * Value of the take_photo_type extra. "0" and "1" are the ID card sides, "2" enables the
     * camera toggle, "6" is a bank card and "7" a credit card. Any other value, including null,
     * falls to the default branches.
     */
    private String takePhotoType = null;

    private MaskSurfaceView maskSurfaceView;
    private ImageView toggleCameraButton;
    private ImageView captureButton;
    private View focusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These window calls come before super.onCreate because requestWindowFeature must be
        // called before any content is added to the window.
        setFullScreen(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarEnabled(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setLightStatusBar(false);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void readIntentExtras() {
        // Without an intent, takePhotoType stays null; the later switches treat that as an empty
        // string and take the default case.
        if (getIntent() != null) {
            takePhotoType = getIntent().getStringExtra("take_photo_type");
        }
    }

    @Override
    public void initViews() {

        toggleCameraButton = (ImageView) findViewById(R.id.bnToggleCamera);
        captureButton = (ImageView) findViewById(R.id.bnCapture);
        focusView = findViewById(R.id.viewFocuse);
        maskSurfaceView = (MaskSurfaceView) findViewById(R.id.surface_view);
        captureText1 = (TextView) findViewById(R.id.capture_text1);
        captureText2 = (TextView) findViewById(R.id.capture_text2);
        captureText3 = (TextView) findViewById(R.id.capture_text3);
        retryText = (TextView) findViewById(R.id.capture_retry);

        //动态调整拍照区域大小
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        toggleCameraButton.measure(windowWidth, windowHeight);
        captureButton.measure(windowWidth, windowHeight);
        captureButtonWidth = captureButton.getMeasuredWidth();
        toggleCameraWidth = toggleCameraButton.getMeasuredWidth();

        // The mask height leaves room for three capture-button widths, and the mask width is two
        // thirds of that height. For example, a 1920-pixel-high window and a 200-pixel button give
        // disposeHeight 1320 and surfaceWidth 880; integer division drops any remainder.
        int disposeHeight = windowHeight - 3 * captureButtonWidth;
        int surfaceWidth = 2 * disposeHeight / 3;
        maskSurfaceView.setMaskSize(surfaceWidth, disposeHeight, windowWidth, windowHeight);

        //初始化与照相机有关的ui与参数
        CameraManager.getInstance().autoFocus(focusView);
        CameraManager.getInstance().init(getApplication());
        CameraManager.getInstance().setFlashMode(CameraManager.FlashMode.OFF);

        switch (takePhotoType == null ? "" : takePhotoType) {

            //正面
            case "0":
                captureText1.setText("拍摄身份证正面照，尝试对齐边缘");
                break;
            //反面
            case "1":
                captureText1.setText("拍摄身份证背面照，尝试对齐边缘");
                break;
            case "2":
                //切换摄像头按钮可见
                toggleCameraButton.setVisibility(View.VISIBLE);
                // Type "2" rotates the capture button a quarter turn and swaps the hint texts for
                // captureText3.
                captureButton.setRotation(-90);

                captureText1.setVisibility(View.INVISIBLE);
                captureText2.setVisibility(View.INVISIBLE);
                captureText3.setVisibility(View.VISIBLE);
                break;

            //拍摄银行卡
            case "6":
                captureText1.setText("拍摄银行卡照片，尝试对齐边缘");
                break;

            case "7":
                captureText1.setText("拍摄信用卡卡照片，尝试对齐边缘");
                break;

            //默认情况
            default:
                // An unknown or missing type only logs here, and no type-specific hint text is
                // set.
                Logger.error(TAG, "[onCreate] mTakePhotoType is null!");
                break;
        }

    }

    @Override
    public void initListeners() {
        toggleCameraButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        focusView.setOnClickListener(this);
        retryText.setOnClickListener(this);
    }

    /**
     * Closes the screen when an event with CODE_AUTH_CAMERA_ERROR arrives on the main thread. Null
     * events and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        if (event != null && event.getCode() == EventCode.CODE_AUTH_CAMERA_ERROR) {
            finish();
        }
    }

    /**
     * Called after CameraManager.takePicture. On success the bytes are stored in the static
     * CodeTables.byteTable and the screen switches to review. The button is enabled again after
     * setPreviewState(true) disabled it, so the confirm tap can register. On failure a toast
     * appears and the button is re-enabled for another try.
     */
    @Override
    public void onCapture(boolean success, byte[] data) {
        Logger.debug("onCapture"+success);
        if (success) {
            CodeTables.byteTable = data;
            setPreviewState(true);
            captureButton.setEnabled(true);
        } else {
            Toast.makeText(App.Companion.getContext() , "拍照失败",Toast.LENGTH_SHORT).show();
            captureButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 100 is passed on to this screen's caller and the screen
        // closes. Other codes or results leave it open.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnCapture:
                // The button is disabled before capturing so repeated taps cannot start a second
                // capture. onCapture or onResume enables it again.
                captureButton.setEnabled(false);
                onCaptureButtonClick();
                break;
            case R.id.bnToggleCamera:
                switchCamera();
                break;
            case R.id.viewFocuse:
                focusCamera();
                break;
            case R.id.capture_retry:
                setPreviewState(false);
                break;
            default:

                break;
        }
    }

    private void onCaptureButtonClick() {
        // Tag "0" means live preview, so a tap takes a picture. Tag "1" means a captured image is
        // under review, so a tap accepts it and returns RESULT_OK.
        if ("0".equals(captureButton.getTag())) {
            CameraManager.getInstance().takePicture(this);
        } else if ("1".equals(captureButton.getTag())) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void switchCamera() {
        CameraManager.getInstance().switchCamera();
    }

    private void focusCamera() {
        CameraManager.getInstance().autoFocus(focusView);
    }

    /**
     * true enters review: preview stops so the captured frame stays, overlays and hints are
     * hidden, retry is shown, and the button becomes confirm with tag "1". false restarts preview,
     * restores the hints for the current type, removes retry with GONE and resets the button to
     * take a picture with tag "0".
     */
    private void setPreviewState(boolean focused) {
        if (focused) {
            captureButton.setEnabled(false);
            focusView.setVisibility(View.INVISIBLE);
            toggleCameraButton.setVisibility(View.INVISIBLE);

            captureText1.setVisibility(View.INVISIBLE);
            captureText2.setVisibility(View.INVISIBLE);
            captureText3.setVisibility(View.INVISIBLE);
            retryText.setVisibility(View.VISIBLE);
            captureButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_capture_confirm));
            captureButton.setTag("1");

            CameraManager.getInstance().stopPreview();
        } else {
            captureButton.setEnabled(true);
            CameraManager.getInstance().startPreview();
            focusView.setVisibility(View.VISIBLE);
            switch (takePhotoType == null ? "" : takePhotoType) {

                //正面
                case "0":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;
                //反面
                case "1":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    //切换摄像头按钮可见
                    toggleCameraButton.setVisibility(View.VISIBLE);
                    captureText3.setVisibility(View.VISIBLE);
                    break;
                //拍摄银行卡
                case "6":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    captureText1.setVisibility(View.VISIBLE);
                    captureText2.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

            retryText.setVisibility(View.GONE);
            captureButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_capture_take_pic));
            captureButton.setTag("0");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables capture after returning to the screen.
        captureButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the mask view and shuts down the shared CameraManager when the screen is
        // destroyed.
        maskSurfaceView.release();
        CameraManager.getInstance().destory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_merchant_auth_camera;
    }


}
