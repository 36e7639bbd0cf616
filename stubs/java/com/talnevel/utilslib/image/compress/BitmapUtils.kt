// Stand-in for the maker's com.talnevel.utilslib: JPEG re-compression as an Observable, and Base64;
// written from this app's callers.
package com.talnevel.utilslib.image.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import io.reactivex.Observable
import java.io.ByteArrayOutputStream

class BitmapUtils private constructor() {

    /** The image in [bytes] written again as JPEG at [quality]; an image that does not decode gives no bytes. */
    fun compress(bytes: ByteArray?, quality: Int): Observable<ByteArray> = Observable.fromCallable {
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (bitmap == null) {
            ByteArray(0)
        } else {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            out.toByteArray()
        }
    }

    companion object {
        private val instance = BitmapUtils()

        @JvmStatic
        fun getInstance(): BitmapUtils = instance

        @JvmStatic
        fun encodeBase64(bytes: ByteArray?): String? = bytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }
}
