package com.talnevel.tgb.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * One picture slot of an upload form: the picture (a local bitmap or a loaded URL), a spinner while
 * it uploads, and a mark with the upload's result.
 */
public class UploadImageView extends FrameLayout {
    private final ImageView image;
    private final ProgressBar progress;
    private final TextView result;

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        result = new TextView(context);
        result.setTextColor(Color.WHITE);
        result.setPadding(8, 4, 8, 4);
        result.setVisibility(View.GONE);
        addView(result, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void showBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void loadImage(String url) {
        Picasso.get().load(url).into(image);
    }

    public void setUploading(boolean uploading) {
        progress.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }

    /**
     * @param show    false hides the mark
     * @param success the upload's result, shown as 上传成功 or 上传失败
     */
    public void setUploadResult(boolean show, boolean success) {
        result.setVisibility(show ? View.VISIBLE : View.GONE);
        result.setText(success ? "上传成功" : "上传失败");
        result.setBackgroundColor(success ? Color.rgb(0x05, 0xC2, 0x9A) : Color.rgb(0xFF, 0x60, 0x43));
    }
}
