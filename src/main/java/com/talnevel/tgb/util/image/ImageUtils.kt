package com.talnevel.tgb.util.image

import android.graphics.Bitmap

/**
 * Bitmaps from bytes, and bitmaps made small enough to upload.
 */
object ImageUtils {

    @JvmStatic
    fun bytesToBitmap(bytes: ByteArray?): Bitmap? = ImageCompressor.decode(bytes)

    /** [bitmap] as it reads back after [ImageCompressor.compress]. */
    @JvmStatic
    fun compressBitmap(bitmap: Bitmap?): Bitmap? = bitmap?.let { ImageCompressor.decode(ImageCompressor.compress(it)) }
}
