/*
 * Stand-in for youth Banner (com.youth.banner): how a page view is made and filled from one item;
 * written from this app's callers.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
