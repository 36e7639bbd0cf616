package com.talnevel.tgb.util.image

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse
import com.youth.banner.loader.ImageLoader

/**
 * Fills a banner page from a server banner (its image URL), a drawable id or a URL.
 */
class BannerImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        when (path) {
            is BannerAdvertisingResponse -> path.imgUrl?.takeIf { it.isNotEmpty() }?.let { Picasso.get().load(it).into(imageView) }
            is Int -> imageView.setImageResource(path)
            is String -> if (path.isNotEmpty()) Picasso.get().load(path).into(imageView)
        }
    }
}
