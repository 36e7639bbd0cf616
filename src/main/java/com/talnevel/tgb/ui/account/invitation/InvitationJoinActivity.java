/*
 * Shows a swipeable carousel of invitation cards and turns the selected card into a picture with a
 * QR code of shareUrl, which the user can save to the gallery or share. readIntentExtras picks
 * shareType, and initViews then either builds shareUrl locally (TGB) or first asks the presenter
 * for it (QSJ, answered in showShareUrl). When their inputs exist, both paths end in
 * fetchInvitedJoins, whose result lands in showInvitedJoins. invitedList and currentPosition are
 * shared by the pager adapter, the indicator, the click handlers and both image pipelines.
 * initViews must run before initListeners, because the adapter listeners are attached only if
 * pagerAdapter already exists.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.talnevel.sharelib.ShareContentType;
import com.talnevel.sharelib.ui.ShareLauncher;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.ApiConfig;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.QrCodeUtils;
import com.talnevel.tgb.util.image.BitmapUtils;
import com.talnevel.tgb.widget.viewpager.BezierViewPager;
import com.talnevel.tgb.widget.viewpager.CardPagerAdapter;
import com.talnevel.utilslib.util.DeviceUtils;
import com.talnevel.utilslib.util.FileUtils;
import com.talnevel.utilslib.util.ImageUtils;
import com.talnevel.utilslib.util.UEncryptUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.internals.AnkoInternals;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class InvitationJoinActivity extends UenBaseActivity implements InvitationJoinContract.View2 {
    private CardPagerAdapter pagerAdapter;
    /**
     * Index of the selected page. It starts at 0, so the first card counts as selected before any
     * swipe, and only onPageSelected changes it.
     */
    private int currentPosition;
    private ShareLauncher shareDialog;
    /**
     * This same list instance is handed to CardPagerAdapter, so it is refilled in place rather
     * than reassigned; a new list would leave the adapter showing the old one.
     */
    private ArrayList<InvitedJoinResponse> invitedList = new ArrayList();
    /**
     * Encoded into the QR code and into the image file name. TGB sets it in initViews and QSJ sets
     * it in showShareUrl; any other shareType leaves it at its initial value.
     */
    private String shareUrl = "";
    private InvitationPresenter presenter;
    private String shareType;
    /**
     * Holds only generateShareImage's subscription, which onDestroy disposes so a late result does
     * not open a share dialog on a dead activity.
     */
    private Disposable shareDisposable;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setImmersiveStatusBar(false);
        }
        super.onCreate(bundle);
        setLightStatusBar(false);
    }

    /**
     * 读取上一个页面传入的参数
     */
    @Override
    public void readIntentExtras(){
        Intent intent = getIntent();
        // Without an intent, shareType stays null, and initViews then skips both branches and only
        // sets up the pager.
        if(intent != null){
            shareType = intent.getStringExtra("shareType");
        }
    }

    @Override
    public void initViews() {
        presenter = new InvitationPresenter(this, this);

        // Constant-first equals is null-safe, so a missing extra simply matches neither branch.
        if("QSJ".equals(shareType)){
            TextView tvCenter = (TextView)findViewById(R.id.tvCenter);
            tvCenter.setText("Q刷＋邀请码");

            CommonResponse<UserInfo> userInfoCommonResponse = UserInfoCache.getCachedUserInfo();

            String orgId =  null;
            if((userInfoCommonResponse != null)&&(userInfoCommonResponse.getResult() != null)) {
                orgId =  userInfoCommonResponse.getResult().getOrgId();
            }
            // With no cached user or no orgId, nothing is fetched, so the carousel stays empty and
            // shareUrl is never set.
            if(orgId!=null&& presenter!=null){
                presenter.fetchShareUrl(orgId,"2","qsj");
            }
        }else if ("TGB".equals(shareType)){
            TextView tvCenter = (TextView)findViewById(R.id.tvCenter);
            tvCenter.setText("邀请加入");
            CommonResponse<UserInfo> userInfoCommonResponse = UserInfoCache.getCachedUserInfo();

            String recommendCode =  null;
            if(userInfoCommonResponse != null&&(userInfoCommonResponse.getResult() != null)){
                recommendCode =  userInfoCommonResponse.getResult().getRecommendCode();
            }

            // Java string concatenation turns a null recommendCode into the text "null", giving a
            // URL ending in "?recommendCode=null".
            shareUrl = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHARE_REGISTER)+"?recommendCode="+recommendCode;
            com.common.log.Logger.error("InvitationJoinActivity","shareUrlTgb = "+shareUrl);
            if(presenter!=null) {
                String appName =  getResources().getString(R.string.odName);
                presenter.fetchInvitedJoins(appName,"1",shareUrl);
            }
        }

        // The adapter wraps invitedList itself, so cards delivered before this call appear when
        // the adapter is created, and cards delivered later appear through notifyDataSetChanged.
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new CardPagerAdapter(this, invitedList);
        if (pagerAdapter != null) {
            pagerAdapter.setMaxElevationFactor(45);
        }
        BezierViewPager viewPage = (BezierViewPager) findViewById(R.id.viewPage);
        if (viewPage != null) {
            viewPage.setClipToPadding(false);
        }
        if (viewPage != null) {
            viewPage.setAdapter(pagerAdapter);
        }
        if (viewPage != null) {
            viewPage.showTransformer(0.2f);
        }
    }

    @Override
    public void initListeners() {
        BezierViewPager viewPage = (BezierViewPager) findViewById(R.id.viewPage);
        if (viewPage != null) {
            viewPage.addOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentPosition = position;
                            // The dots are rebuilt on every selection so that the wide dot follows
                            // the new position.
                            refreshIndicator();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    }
            );
        }
        Button btnJoinShare = (Button) findViewById(R.id.btnJoinShare);
        if (btnJoinShare != null) {
            btnJoinShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Guards against an empty list or a stale index; for example, with 2 items and
                    // currentPosition 3 nothing happens. A card whose image failed to load only
                    // shows a toast.
                    if (invitedList.size() > 0 && invitedList.size() > currentPosition) {
                        if (invitedList.get(currentPosition).isLoadImageSuccess()) {
                            InvitationJoinPermissionsKt.requestQrPermission(InvitationJoinActivity.this);
                        } else {
                            Toast.makeText(InvitationJoinActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        if (pagerAdapter != null) {
            pagerAdapter.setOnItemLongClickListener(new CardPagerAdapter.OnItemLongClickListener() {
                @Override
                public final void onItemLongClick(int it) {
                    // The long-pressed index is ignored; the storage request acts on whichever
                    // card is currently selected.
                    if (invitedList.size() > 0 && invitedList.size() > currentPosition) {
                        InvitationJoinPermissionsKt.requestStoragePermission(InvitationJoinActivity.this);
                    }
                }
            });
        }
        if (pagerAdapter != null) {
            pagerAdapter.setOnItemClickListener(new CardPagerAdapter.OnItemClickListener() {
                @Override
                public final void onClick(int it) {
                    // Unlike the long press, a tap uses the tapped index. The web page opens only
                    // for a non-empty linkUrl, passed as the "url" extra.
                    if (invitedList.size() > 0 && invitedList.size() > it) {
                        String linkUrl = invitedList.get(it).getLinkUrl();
                        if (linkUrl != null && linkUrl.length() > 0) {
                            AnkoInternals.internalStartActivity(InvitationJoinActivity.this, CommonWebActivity.class, new Pair[]{TuplesKt.to("url", linkUrl)});
                        }

                    }
                }
            });
        }
    }

    /**
     * Clears the dot container and adds one dot per item. The selected dot is 22×5 dip, the others
     * are 10×5, and each has 5 dip of margin on both sides. For 3 items with position 1, the
     * widths are 10, 22 and 10, which is 72 dip including margins. With 0 or 1 items the container
     * is left empty.
     */
    private void refreshIndicator() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.indicator);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        if (invitedList.size() <= 1) {
            return;
        }
        int size = invitedList.size();
        for (int i = 0; i < size; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams;
            if (i == currentPosition) {
                layoutParams = new LinearLayout.LayoutParams(DimensionsKt.dip(this, 22), DimensionsKt.dip(this, 5));
                view.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                layoutParams = new LinearLayout.LayoutParams(DimensionsKt.dip(this, 10), DimensionsKt.dip(this, 5));
                view.setBackgroundResource(R.drawable.indicator_default);
            }
            layoutParams.leftMargin = DimensionsKt.dip(this, 5);
            layoutParams.rightMargin = DimensionsKt.dip(this, 5);
            view.setLayoutParams(layoutParams);
            ((LinearLayout) findViewById(R.id.indicator)).addView(view);
        }
    }

    /*确认后把带二维码的图片保存到相册*/
    public final void showSaveAlbumDialog() {
        // The builder lambda both configures the dialog and shows it itself with builder.show().
        AndroidDialogsKt.alert(this, new Function1() {
            @Override
            public Object invoke(Object receiver) {
                AlertBuilder<? extends DialogInterface> builder = (AlertBuilder<? extends DialogInterface>) receiver;
                builder.setTitle("提示");
                builder.setMessage("保存图片到本地相册");
                builder.positiveButton("确定", new Function1() {
                    @Override
                    public Object invoke(Object dialog) {
                        // The load check runs when the confirm button is tapped, against the card
                        // selected at that moment.
                        if (!invitedList.get(currentPosition).isLoadImageSuccess()) {
                            Toast.makeText(InvitationJoinActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                            return Unit.INSTANCE;
                        }
                        final int position = currentPosition;
                        Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public final void subscribe(ObservableEmitter emitter) throws IOException {
                                // The share directory is deleted before every save, so only the
                                // newest image stays there. Both pipelines use this directory, so
                                // a save also removes an earlier share image.
                                String shareDir = FileUtils.getAppFilePath(getApplicationContext()) + File.separator + "share";
                                if (FileUtils.isFileExists(shareDir)) FileUtils.deleteDir(shareDir);
                                // position is taken when the button was tapped, not when this
                                // runs on the io thread.
                                String fileName = buildImageFileName(shareUrl,position) + ".jpg";

                                // The result is <app files>/share/<md5 of url, device id and
                                // position>.jpg.
                                String imgPath = shareDir + File.separator + fileName;
                                // Picasso's get() loads synchronously, which is why this runs on
                                // the io scheduler. NO_CACHE skips the memory cache, and a load
                                // failure throws and reaches the error consumer.
                                Bitmap pic = Picasso.get().load(invitedList.get(position).getImgUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).get();
                                com.common.log.Logger.debug("InvitationJoinActivity", new Object[]{"saveAlbum pic w = " + pic.getWidth() +", h = "+pic.getHeight()});
                                // The QR code is a square half the picture's width; a picture 1080
                                // pixels wide gets a 540×540 code.
                                Bitmap bitmap = BitmapUtils.mergeBitmap(pic, QrCodeUtils.createQrBitmap(shareUrl, pic.getWidth() / 2, pic.getWidth() / 2), 0.6f);
                                // The path is emitted only when the save succeeds. If save returns
                                // false, nothing is emitted and neither consumer runs.
                                if (ImageUtils.save(bitmap, imgPath, Bitmap.CompressFormat.JPEG)) {
                                    emitter.onNext(imgPath);
                                }
                                if (bitmap != null) {
                                    // The merged bitmap is recycled only after it has been written
                                    // to the file.
                                    bitmap.recycle();
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                            @Override
                            public void accept(Object obj) {
                                onImageSaved((String) obj);
                            }

                            // Runs on the main thread. It registers the file with MediaStore and
                            // then broadcasts a media-scanner request so the gallery lists it.
                            public final void onImageSaved(String imgPath) {
                                com.common.log.Logger.debug("InvitationJoinActivity","saveAlbum imgPath = " + imgPath);
                                // An empty or null path takes the failure toast below instead of
                                // touching MediaStore.
                                if (imgPath != null && !"".equals(imgPath)) {
                                    File file = new File(imgPath);
                                    if (!file.exists()) {
                                        file.mkdir();
                                    }
                                    try {
                                        // A FileNotFoundException here is only printed; the scan
                                        // broadcast and the success toast still follow.
                                        com.common.log.Logger.debug("InvitationJoinActivity","newpath=" + MediaStore.Images.Media.insertImage(App.Companion.getInstance().getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    intent.setData(Uri.fromFile(file));
                                    App.Companion.getInstance().sendBroadcast(intent);
                                    Toast.makeText(InvitationJoinActivity.this, "图片已保存至相册中", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(InvitationJoinActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Receives any exception thrown inside subscribe, such as an
                                // IOException from Picasso, after it has been switched to the main
                                // thread.
                                com.common.log.Logger.error("InvitationJoinActivity", "saveAlbum failed: " + throwable);
                                Toast.makeText(InvitationJoinActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
                // The cancel button only closes the dialog; its handler does nothing.
                builder.negativeButton("取消", InvitationJoinActivity$g$2.INSTANCE);
                builder.show();
                return Unit.INSTANCE;
            }
        });
    }

    /*生成带二维码的分享图片并弹出分享框*/
    public final void generateShareImage() {
        // Same pipeline as showSaveAlbumDialog, but the file name has no ".jpg" suffix.
        final int position = currentPosition;
        // Unlike the save path, this method does no load-success check itself; the share button
        // checks before requesting permission.
        shareDisposable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                String shareDir = FileUtils.getAppFilePath(getApplicationContext()) + File.separator + "share";

                if (FileUtils.isFileExists(shareDir)) FileUtils.deleteDir(shareDir);
                // The name is built from the position captured at call time, so a swipe during
                // loading does not change which card is used.
                String fileName = buildImageFileName(shareUrl, position);

                String imgPath = shareDir + File.separator + fileName;
                Bitmap pic = Picasso.get().load(invitedList.get(position).getImgUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).get();

                Bitmap bitmap = BitmapUtils.mergeBitmap(pic, QrCodeUtils.createQrBitmap(shareUrl, pic.getWidth() / 2, pic.getWidth() / 2), 0.6f);
                if (ImageUtils.save(bitmap, imgPath, Bitmap.CompressFormat.JPEG)){
                    emitter.onNext(imgPath);
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                onImageGenerated((String) obj);
            }

            public final void onImageGenerated(String imgPath) {
                com.common.log.Logger.debug("InvitationJoinActivity","generateCodes imgPath = " + imgPath);
                // A new ShareLauncher is built for every generated image and kept in shareDialog
                // so that onActivityResult can forward results to it.
                shareDialog = new ShareLauncher.ShareBuilder((Activity) InvitationJoinActivity.this).setImage(imgPath, null).setShareType(ShareContentType.IMAGE_FILE)
                        .setWechatAppId(InvitationJoinActivity.this.getString(R.string.wx_app_id))
                        .setQqAppId(InvitationJoinActivity.this.getString(R.string.qq_app_id))
                        .build();
                if (shareDialog != null) {
                    shareDialog.showDialog();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                com.common.log.Logger.error("InvitationJoinActivity", "generateCodes failed: " + throwable);
                Toast.makeText(InvitationJoinActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the MD5 string of "url_deviceId_position". For example, url "u", device "d" and
     * position 2 hash the text "u_d_2", so the same url, device and card always give the same
     * name.
     */
    private final String buildImageFileName(String url,int position) {
        String encryptStr = url + "_" + DeviceUtils.getDeviceId(getApplicationContext()) + "_" + position;
        return UEncryptUtils.encryptMD5ToString(encryptStr);
    }

    public final void showPermissionRationale(PermissionRequest permissionRequest) {
        // The $h builder shows the rationale, and its only button resumes the permission request.
        AndroidDialogsKt.alert(this, new InvitationJoinActivity$h(permissionRequest)).show();
    }

    public final void showPermissionDeniedToast() {
        Toast.makeText(this, "拒绝文件读写权限将无法进行图片生成分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the PermissionsDispatcher helper, which receives the request code
        // and grant results but not the permission names.
        InvitationJoinPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_invitation_join;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after a share dialog has been built; before that, results
        // from other screens are not passed on.
        if (shareDialog != null) {

            if (shareDialog != null) {
                shareDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showShareUrl(String url) {
        // A null url stops the QSJ path here, so no cards are fetched.
        if (url != null) {
            // The server returns a relative path, and the API host is prefixed to it before the
            // path is used as the QR content.
            shareUrl = ApiConfig.getHostUrl() + url;
            com.common.log.Logger.error("InvitationJoinActivity","shareUrlQsj = "+ shareUrl);
            if(presenter!=null) {
                String appName =  getResources().getString(R.string.odName);
                presenter.fetchInvitedJoins(appName,"2",shareUrl);
            }
        }
    }

    @Override
    public void showInvitedJoins(List<InvitedJoinResponse> list) {
        // A null list keeps the previous cards. Otherwise the contents are replaced in the shared
        // list, the dots are rebuilt and the adapter is notified.
        if (list != null) {
            invitedList.clear();
            invitedList.addAll(list);
            refreshIndicator();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the share pipeline is disposed here; a pending album save is not stored and is left
        // to finish.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        super.onDestroy();
    }
}
