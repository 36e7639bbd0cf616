/*
 * Full-screen image viewer: it reads an "imageUrl" extra, loads that image into ivIcon with
 * Picasso, and closes when the user taps the surrounding flLayout. On API 23 and later it turns
 * off the base class's status-bar handling before the base onCreate runs, then sets a non-light
 * status bar.
 */
package com.talnevel.tgb.ui.business.home.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class PictureZoomActivity extends UenBaseActivity {
    public static final Companion Companion = new Companion(null);
    private String imageUrl;

    @Override
    protected void onCreate(Bundle bundle) {
        // Called before super.onCreate so the setting is in place while the base class runs its
        // own onCreate; older versions skip it.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(bundle);
        setLightStatusBar(false);
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("imageUrl");
            if (stringExtra == null) {
                stringExtra = null;
            }
            // Stays null when the extra is missing, and initViews then skips loading.
            this.imageUrl = stringExtra;
        }
    }

    @Override
    public void initViews() {
        String str = this.imageUrl;
        if (str != null) {
            // Picasso loads asynchronously, so the image can appear after the screen is already
            // shown.
            Picasso.get().load(str).into((ImageView) findViewById(R.id.ivIcon));
        }
    }

    @Override
    public void initListeners() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.flLayout);
        if (frameLayout != null) {
            // A tap anywhere on flLayout closes the viewer.
            frameLayout.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    PictureZoomActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_zoom;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
