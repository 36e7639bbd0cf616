/*
 * Stand-in for the maker's com.talnevel.sharelib: the share sheet is the system chooser over an
 * ACTION_SEND intent carrying the image file (no WeChat/QQ SDKs); written from this app's callers.
 */
package com.talnevel.sharelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.talnevel.sharelib.ShareContentType;

import java.io.File;
import java.util.List;

public class ShareLauncher {
    private final Activity activity;
    private final String imagePath;
    private final String shareType;

    private ShareLauncher(ShareBuilder builder) {
        this.activity = builder.activity;
        this.imagePath = builder.imagePath;
        this.shareType = builder.shareType;
    }

    /** Opens the chooser; nothing happens when there is no activity. */
    public void showDialog() {
        if (activity == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(shareType);
        if (imagePath != null) {
            send.putExtra(Intent.EXTRA_STREAM, uriOf(new File(imagePath)));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** The chooser reports nothing back; kept for the callers that forward their results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Uri uriOf(File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (RuntimeException noProvider) {
            return Uri.fromFile(file);
        }
    }

    public static class ShareBuilder {
        private final Activity activity;
        private String imagePath;
        private String shareType = ShareContentType.IMAGE_FILE;

        public ShareBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareBuilder setImage(String imagePath, Bitmap thumb) {
            this.imagePath = imagePath;
            return this;
        }

        public ShareBuilder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareBuilder setWechatAppId(String appId) {
            return this;
        }

        public ShareBuilder setQqAppId(String appId) {
            return this;
        }

        /** The chooser lists every app that takes the content, so the platform list is not used. */
        public ShareBuilder setPlatforms(List<ShareItem> platforms) {
            return this;
        }

        public ShareBuilder setSpanCount(int spanCount) {
            return this;
        }

        public ShareLauncher build() {
            return new ShareLauncher(this);
        }
    }
}
