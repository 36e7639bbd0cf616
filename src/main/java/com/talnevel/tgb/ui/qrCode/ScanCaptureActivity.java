/*
 * Reads a QR code from the live camera preview or from an image the user picks, and returns its
 * text to the caller as the "content" extra with a successful result. Camera start-up waits for
 * the preview surface. onResume opens the camera at once if the surface already exists; otherwise
 * surfaceCreated does it. Both go through the permission dispatcher to initCamera. onPause quits
 * the capture handler and closes the camera driver, so each resume reopens them. A picked image
 * goes through onActivityResult, decodeSelectedImage and decodeImageFile, and a successful decode
 * on either path ends in handleDecode.
 */
package com.talnevel.tgb.ui.qrCode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.log.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ToastUtil;
import com.talnevel.tgb.util.PathUtil;
import com.talnevel.tgb.widget.zxing.BitmapLuminanceSource;
import com.talnevel.tgb.widget.zxing.camera.CameraManager;
import com.talnevel.tgb.widget.zxing.decoding.CaptureActivityHandler;
import com.talnevel.tgb.widget.zxing.decoding.InactivityTimer;
import com.talnevel.tgb.widget.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import permissions.dispatcher.PermissionRequest;

public class ScanCaptureActivity extends UenBaseActivity implements SurfaceHolder.Callback {
    private final int requestCode = 17;

    private int scanCount = 0;

    private CaptureActivityHandler captureHandler = null;

    /**
     * Set to true when a result is handled and again on destroy. Being volatile, its writes are
     * visible to any thread that reads it.
     */
    private volatile boolean decodeFinished = false;

    private Vector<BarcodeFormat> decodeFormats = null;

    private String characterSet = null;

    private long scanInterval = 10;

    private InactivityTimer inactivityTimer;

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to
     * start the camera now or wait for the surface callback.
     */
    private boolean hasSurface = false;

    /**
     * Set in initCamera when the camera lists torch among its flash modes; only ever set to true
     * here.
     */
    private boolean torchSupported = false;

    private Camera camera = null;

    private Camera.Parameters cameraParameters = null;

    private MediaPlayer mediaPlayer = null;

    private boolean vibrate = true;

    private boolean playBeep = true;

    private ProgressDialog scanProgressDialog = null;

    private boolean lightOn = false;

    private ViewfinderView viewfinderView = null;

    private Button torchButton = null;

    private Button albumButton = null;

    private Button cancelButton = null;

    private TextView tipText = null;

    private Button useGuideButton = null;

    private TextView hintText = null;

    private ImageView scanIcon = null;

    private TextView titleText = null;

    private ProgressDialog progressDialog;

    private String imagePath;

    private boolean scanning = false;

    private Timer timer = new Timer();

    /**
     * handleDecode ignores results while this is false, and onResume prepares the beep only while
     * it is true.
     */
    private boolean scanEnabled = true;

    /**
     * Holds the last bitmap read from a picked image; each decodeImageFile call overwrites it.
     */
    private Bitmap scanBitmap;

    /**
     * Frees the player when a beep finishes, so mediaPlayer becomes null and initBeepSound builds
     * a new one on the next resume.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            ScanCaptureActivity.this.releaseMediaPlayer();
        }
    };

    private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    };

    private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    };

    private View.OnClickListener firstUnavailableListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ToastUtil.showToast("暂未开放");
        }
    };

    private View.OnClickListener secondUnavailableListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ToastUtil.showToast("暂未开放");
        }
    };

    private View.OnClickListener albumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScanCaptureActivity.this.openImagePicker();
        }
    };

    /**
     * Finishes with result code 110 and no data, which the caller can tell apart from the
     * successful result that handleDecode sets.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScanCaptureActivity.this.setResult(110);
            ScanCaptureActivity.this.finish();
        }
    };

    private DialogInterface.OnClickListener clearTopListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            Intent intent = new Intent();
            intent.setFlags(67108864);
            ScanCaptureActivity.this.startActivity(intent);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.qrcode_activity_scan_capture;
    }

    @Override
    public void initViews() {
        initScanViews();
        initScanOptions();
        CameraManager.init(getApplication());
        // Created here and shut down in onDestroy; handleDecode reports activity to it.
        this.inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initListeners() {
    }

    /**
     * Explains the camera permission in a dialog that cannot be cancelled. Its only button calls
     * proceed on the given request, and no choice in it declines.
     */
    public void showCameraRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请确认提供拍照权限以便我们进行扫码");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                request.proceed();
            }
        });
        builder.setCancelable(false).show();
    }

    public void onCameraPermissionDenied() {
        ToastUtil.showToast("拒绝拍照权限将无法进行扫码");
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Hands the permission answer to the generated dispatcher, which decides what runs next.
        ScanCaptureActivityPermissionsDispatcher.onRequestPermissionsResult(this, i, iArr);
    }

    private void initScanViews() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle(null);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.viewfinderView = (ViewfinderView) findViewById(R.id.scan_capture_viewfinder_view);
        this.titleText = (TextView) findViewById(R.id.qrcode_scan_icon_text);
        this.useGuideButton = (Button) findViewById(R.id.use_guide);
        this.titleText.setText("扫一扫");
    }

    private void initScanOptions() {
    }

    /**
     * Turns a decode result into the activity result. It marks decoding finished, reports activity
     * to the inactivity timer, beeps and vibrates as configured, then returns the text under
     * "content" and closes the screen. decodeSelectedImage calls it on success.
     */
    public void handleDecode(Result result) {
        if (!this.scanEnabled) {
            return;
        }
        this.decodeFinished = true;
        this.inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String text = result.getText();
        Logger.debug("ScanCaptureActivity", "[handleDecodeSucceeded] content->" + text);
        Intent intent = new Intent();
        intent.putExtra("content", text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void playBeepSoundAndVibrate() {
        // Plays only when initBeepSound produced a prepared player; a failed load leaves
        // mediaPlayer null, and the sound is skipped.
        if (this.playBeep && this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
        // vibrate starts true and nothing here changes it, so each accepted decode vibrates for
        // 200 ms.
        if (this.vibrate) {
            ((Vibrator) getSystemService("vibrator")).vibrate(200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.scan_capture_preview_view)).getHolder();
        // If the surface survived from earlier, the camera starts now. Otherwise this activity
        // registers for surface callbacks, and surfaceCreated starts the camera later.
        if (this.hasSurface) {
            ScanCaptureActivityPermissionsDispatcher.initCameraWithPermissionCheck(this, holder);
        } else {
            holder.addCallback(this);
            holder.setType(3);
        }
        // Reset on each resume; initCamera passes them to the capture handler when it creates one.
        this.decodeFormats = null;
        this.characterSet = null;
        if (this.scanEnabled) {
            // Beep only when the ringer is in normal mode
            this.playBeep = true;
            if (((AudioManager) getSystemService("audio")).getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                // playBeep is set again on each resume, so the beep follows the current ringer
                // mode.
                this.playBeep = false;
            }
            // Does nothing if the beep is off or a player already exists.
            initBeepSound();
        }
    }

    /**
     * Builds a player for the raw beep resource at most once, sets both channels to 0.1 volume and
     * prepares it synchronously. On an IOException the player is released and left null.
     */
    private void initBeepSound() {
        if (this.playBeep && this.mediaPlayer == null) {
            setVolumeControlStream(3);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.setOnCompletionListener(this.beepListener);
            AssetFileDescriptor openRawResourceFd = getResources().openRawResourceFd(R.raw.beep);
            try {
                this.mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                // Closed once the player has taken its data source.
                openRawResourceFd.close();
                this.mediaPlayer.setVolume(0.1f, 0.1f);
                this.mediaPlayer.prepare();
            } catch (IOException e) {
                releaseMediaPlayer();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is quit and set to null, so initCamera builds a new one after the driver is
        // reopened on the next resume.
        if (this.captureHandler != null) {
            this.captureHandler.quitSynchronously();
            this.captureHandler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        this.decodeFinished = true;
        this.inactivityTimer.shutdown();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * A second call finds mediaPlayer null and does nothing, so the completion listener and
     * onDestroy can both call it.
     */
    private void releaseMediaPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    public Handler getHandler() {
        // Null until initCamera builds the handler, and null again after onPause.
        return this.captureHandler;
    }

    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag keeps a repeated create from starting the camera twice.
        if (!this.hasSurface) {
            this.hasSurface = true;
            ScanCaptureActivityPermissionsDispatcher.initCameraWithPermissionCheck(this, surfaceHolder);
        }
    }

    /**
     * Opens the camera driver on the given surface. If that throws an IOException or
     * RuntimeException, it returns quietly with no handler created. On success it creates the
     * capture handler if none exists and records whether a torch flash mode is offered.
     */
    public void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (this.captureHandler == null) {
            this.captureHandler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
        }
        this.camera = CameraManager.get().getCamera();
        this.cameraParameters = this.camera.getParameters();
        // getSupportedFlashModes returns null when the camera has no flash, so the list is
        // null-checked before contains.
        if (this.cameraParameters != null) {
            List<String> flashModes = this.cameraParameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains("torch")) {
                this.torchSupported = true;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume wait for a new surfaceCreated instead of
        // reusing a destroyed surface.
        this.hasSurface = false;
        surfaceHolder.removeCallback(this);
    }

    public void openImagePicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        // Request code 201 matches the case handled in onActivityResult.
        startActivityForResult(intent, 201);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only -1, the value of Activity.RESULT_OK, is handled; a cancelled picker is ignored and
        // the scanner stays open.
        if (i2 == -1) {
            switch (i) {
                case 201:
                    Logger.error("uri====", intent.getData());
                    decodeSelectedImage(intent);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Resolves the picked URI to a file path and shows a progress dialog that cannot be cancelled.
     * It then decodes on the UI thread: success goes to handleDecode, and failure shows a toast
     * while the screen stays open.
     */
    private void decodeSelectedImage(Intent intent) {
        this.imagePath = PathUtil.getPath(this, intent.getData());
        this.scanProgressDialog = new ProgressDialog(this);
        this.scanProgressDialog.setMessage("正在扫描...");
        this.scanProgressDialog.setCancelable(false);
        this.scanProgressDialog.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScanCaptureActivity.this.scanProgressDialog.dismiss();
                Result result = ScanCaptureActivity.this.decodeImageFile(ScanCaptureActivity.this.imagePath);
                if (result != null) {
                    ScanCaptureActivity.this.handleDecode(result);
                } else {
                    Toast.makeText(ScanCaptureActivity.this, "识别失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Decodes a QR code from an image file. An empty path gives null. The image is read in two
     * passes, bounds first and then pixels at a reduced sample size, and is binarised for ZXing's
     * QRCodeReader with a UTF8 character-set hint. Any decode exception, including finding no
     * code, yields null.
     */
    private Result decodeImageFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put(DecodeHintType.CHARACTER_SET, "UTF8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and returns no bitmap, so scanBitmap is null
        // until the second decode.
        options.inJustDecodeBounds = true;
        this.scanBitmap = BitmapFactory.decodeFile(str, options);
        options.inJustDecodeBounds = false;
        // Downscale so the decoded image is roughly 200 px high
        options.inSampleSize = (int) (((float) options.outHeight) / 200.0f);
        // Example: a 1000 px tall image gives 1000 / 200 = 5, and BitmapFactory rounds that down
        // to a power of two, so 4. A 150 px image gives 0, which is raised to 1, meaning no
        // scaling.
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        this.scanBitmap = BitmapFactory.decodeFile(str, options);
        // Null here means the file could not be decoded as an image.
        if (this.scanBitmap == null) {
            return null;
        }
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(this.scanBitmap)));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binaryBitmap, hashtable);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
