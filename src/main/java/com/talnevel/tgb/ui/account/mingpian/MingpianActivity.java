/*
 * Shows a business-card screen where tapping the head image replaces the avatar and tapping share
 * shows a toast. The avatar path runs through MingpianPermissionsKt: with the camera and storage
 * permissions it opens a choice dialog, without them it shows a rationale or asks the system. The
 * dialog starts the camera (request code 1) or the gallery (code 0). onActivityResult sends the
 * chosen image to cropping, and a crop result is scaled, cached and set on the head image.
 * photoUri carries the camera target from the dialog to the camera result.
 */
package com.talnevel.tgb.ui.account.mingpian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.image.BitmapUtils;
import com.talnevel.tgb.util.image.PhotoPicker;
import permissions.dispatcher.PermissionRequest;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import com.yalantis.ucrop.UCrop;

public final class MingpianActivity extends UenBaseActivity implements OnClickListener {

  public static final MingpianActivity.Companion companion = new MingpianActivity.Companion((DefaultConstructorMarker) null);
  /**
   * Set by the camera action before the camera starts and read back for request code 1; it stays
   * null if PhotoPicker.createUri returned null.
   */
  private Uri photoUri;

  @Override
  protected int getLayoutId() {
    return com.talnevel.tgb.R.layout.account_activity_mingpian;
  }

  @Override
  public void initViews() {
  }

  @Override
  public void readIntentExtras() {
  }

  @Override
  public void initListeners() {

    // A view missing from the layout simply gets no listener.
    ImageView var1 = (ImageView) this.findViewById(R.id.ivHead);
    if (var1 != null) {
      var1.setOnClickListener((OnClickListener) this);
    }

    Button var2 = (Button) this.findViewById(R.id.btnShareMingPian);
    if (var2 != null) {
      var2.setOnClickListener((OnClickListener) this);
    }

  }

  @Override
  public void onClick(View v) {
    // Clicks are matched by comparing the clicked view with each view looked up again by id.
    if (Intrinsics.areEqual(v, (ImageView) this.findViewById(R.id.ivHead))) {
      MingpianPermissionsKt.requestPhotoPermissions(this);
    } else {
      Button var3 = (Button) this.findViewById(R.id.btnShareMingPian);
      if (Intrinsics.areEqual(v, var3)) {
        Toast.makeText((Context) this, "分享名片", Toast.LENGTH_SHORT).show();
      }
    }

  }

  public final void showImageSourceDialog() {

    class SourceDialogInit extends Lambda implements Function1 {

      @Override
      public Object invoke(Object var1) {
        this.build((AlertBuilder) var1);
        return Unit.INSTANCE;
      }

      public final void build(AlertBuilder<? extends DialogInterface> $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");

        class CameraAction extends Lambda implements Function1 {

          @Override
          public Object invoke(Object var1) {
            this.handle((DialogInterface) var1);
            return Unit.INSTANCE;
          }

          public final void handle(DialogInterface it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Without a URI the camera isn't launched, so no code 1 result is expected.
            MingpianActivity.this.photoUri = PhotoPicker.createUri((Context) App.Companion.getContext());
            if (MingpianActivity.this.photoUri != null) {
              PhotoPicker.INSTANCE.captureImage((Activity) MingpianActivity.this, MingpianActivity.this.photoUri, 1);
            }
          }

          CameraAction() {
            super(1);
          }
        }

        // The positive button (take photo) uses the camera and the negative button (album) uses
        // the gallery.
        $receiver.positiveButton("拍照", (Function1) (new CameraAction()));

        class GalleryAction extends Lambda implements Function1 {

          @Override
          public Object invoke(Object var1) {
            this.handle((DialogInterface) var1);
            return Unit.INSTANCE;
          }

          public final void handle(DialogInterface it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            PhotoPicker.INSTANCE.openGallery((Activity) MingpianActivity.this, 0);
          }

          GalleryAction() {
            super(1);
          }
        }

        $receiver.negativeButton("相册", (Function1) (new GalleryAction()));
      }

      SourceDialogInit() {
        super(1);
      }
    }

    AndroidDialogsKt
        .alert((Context) this, "选择图片来源", null, (Function1) (new SourceDialogInit()))
        .show();
  }

  public final void showPermissionRationale(PermissionRequest request) {
    Intrinsics.checkParameterIsNotNull(request, "request");

    class PermissionProceedListener extends Lambda implements Function1 {

      final PermissionRequest request;

      @Override
      public Object invoke(Object var1) {
        this.buildRationaleDialog((AlertBuilder) var1);
        return Unit.INSTANCE;
      }

      public final void buildRationaleDialog(AlertBuilder<? extends DialogInterface> $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");

        class OkAction extends Lambda implements Function1 {

          @Override
          public Object invoke(Object var1) {
            this.handle((DialogInterface) var1);
            return Unit.INSTANCE;
          }

          public final void handle(DialogInterface it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            PermissionProceedListener.this.request.proceed();
          }

          OkAction() {
            super(1);
          }
        }

        $receiver.positiveButton("我知道了", (Function1) (new OkAction()));
      }

      PermissionProceedListener(PermissionRequest request) {
        super(1);
        this.request = request;
      }
    }

    // The rationale dialog only offers an OK button, which calls request.proceed to ask the system
    // for the permissions again.
    AlertDialog dialog = (AlertDialog) AndroidDialogsKt
        .alert((Context) this, "请确认提供拍照权限以便我们进行头像更新",
            "提示", (Function1) (new PermissionProceedListener(request)))
        .build();
    // Not cancelable, so the dialog closes only through OK and the request always proceeds.
    dialog.setCancelable(false);
    dialog.show();
  }

  public final void showPermissionDenied() {
    Toast.makeText((Context) this, "拒绝拍照权限将无法进行头像更新", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Intrinsics.checkParameterIsNotNull(permissions, "permissions");
    Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results are forwarded so MingpianPermissionsKt can open the source dialog or report the
    // denial.
    MingpianPermissionsKt.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Uri sourceUri;
    Uri sourceUri2;
    // -1 is Activity.RESULT_OK; only then are codes 0, 1 and UCrop.REQUEST_CROP handled.
    if (resultCode == -1) {
      switch (requestCode) {
        case 0:
          // A gallery result with no intent or no data URI ends in a NullPointerException through
          // Intrinsics.throwNpe.
          sourceUri = (data != null) ? data.getData() : null;
          if (sourceUri == null) {
            Intrinsics.throwNpe();
          }

          this.cropImage(sourceUri);
          break;
        case 1:
          // The camera writes to the URI chosen before launch, so the result intent isn't read
          // here; a null photoUri skips cropping.
          sourceUri2 = this.photoUri;
          if (sourceUri2 != null) {
            sourceUri2 = this.photoUri;
            if (sourceUri2 == null) {
              Intrinsics.throwNpe();
            }

            this.cropImage(sourceUri2);
          }
          break;
        default:
          if (requestCode == UCrop.REQUEST_CROP) {
            this.handleCropResult(data);
          }
      }
    } else if (resultCode == UCrop.RESULT_ERROR) {
      this.handleCropError(data);
    } else {
      // Any other non-OK result, such as a cancel, only shows a toast (cancelled or image too
      // large).
      Toast.makeText((Context) this, "取消或者图片体积过大", Toast.LENGTH_SHORT).show();
    }

  }

  private final void cropImage(Uri sourceUri) {
    // Passes the picked or captured image to PhotoPicker.crop with the name "avatar";
    // onActivityResult handles UCrop.REQUEST_CROP and UCrop.RESULT_ERROR.
    PhotoPicker.crop((Activity) this, sourceUri, "avatar");
  }

  private final void handleCropError(Intent intent) {
    if (intent != null) {
      // A null error falls back to an unknown-error toast; a null intent shows nothing.
      Throwable error = UCrop.getError(intent);
      if (error != null) {
        Toast.makeText((Context) this, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText((Context) this, "未知错误", Toast.LENGTH_SHORT).show();
      }

    }
  }

  private final void handleCropResult(Intent intent) {
    if (intent != null) {
      Uri resultUri = UCrop.getOutput(intent);
      // The cropped image is loaded from UCrop's output URI and passed with 320 by 320 to
      // scaleBitmap, then cached and shown on the head image.
      Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapUtils.loadBitmap(resultUri), 320, 320);
      BitmapUtils.cache(bitmap);
      ((ImageView) this.findViewById(R.id.ivHead)).setImageBitmap(bitmap);
    }

  }

  /**
   * Has no members beyond its constructors; the marker constructor only delegates to the private
   * one.
   */
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
