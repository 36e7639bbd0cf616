package com.talnevel.tgb.util.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import com.talnevel.tgb.App
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers: scaling, reading from a Uri, Base64 in and out, merging a QR code into a
 * poster, capturing a view and saving to the gallery.
 */
object BitmapUtils {
    private const val BASE64_PREFIX = "data:image/jpeg;base64,"

    /** The last bitmap handed to [cache] (the avatar just cropped). */
    @JvmStatic
    var cached: Bitmap? = null
        private set

    @JvmStatic
    fun cache(bitmap: Bitmap?) {
        cached = bitmap
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? =
        bitmap?.let { Bitmap.createScaledBitmap(it, width, height, true) }

    /** The image behind [uri]; null when there is none or it cannot be read. */
    @JvmStatic
    fun decodeUri(uri: Uri?): Bitmap? {
        if (uri == null) return null
        return try {
            App.getContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun loadBitmap(uri: Uri?): Bitmap? = decodeUri(uri)

    /**
     * [background] with [qrCode] drawn on it, centred across, its top edge at [top] of the
     * background's height (0.6f = 60 % down).
     */
    @JvmStatic
    fun mergeBitmap(background: Bitmap, qrCode: Bitmap?, top: Float): Bitmap {
        val merged = background.copy(Bitmap.Config.ARGB_8888, true)
        if (qrCode != null) {
            Canvas(merged).drawBitmap(qrCode, (merged.width - qrCode.width) / 2f, merged.height * top, null)
        }
        return merged
    }

    /** What [view] shows now, at its laid-out size. */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return out.toByteArray()
    }

    @JvmStatic
    fun bytesToBase64(bytes: ByteArray?): String? = bytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    @JvmStatic
    fun toBase64(bytes: ByteArray?): String? = bytesToBase64(bytes)

    /** The photo bytes as the Base64 text the upload and recognition requests carry. */
    @JvmStatic
    fun saveImage(bytes: ByteArray?): String? = bytesToBase64(bytes)

    @JvmStatic
    fun bitmapToBase64(bitmap: Bitmap): String? = bytesToBase64(bitmapToBytes(bitmap))

    /** Base64 image text as a data URL for the H5 page; null stays null. */
    @JvmStatic
    fun formatBase64(base64: String?): String? = base64?.let { BASE64_PREFIX + it }

    /** The image in Base64 text, with or without a "data:...;base64," prefix; null when it is not one. */
    @JvmStatic
    fun base64ToBitmap(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) return null
        val data = base64.substringAfter("base64,")
        return try {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Writes [bitmap] as JPEG to the pictures folder and adds it to the gallery; the file's path, or "" when it fails. */
    @JvmStatic
    fun saveImageToGallery(context: Context, bitmap: Bitmap): String {
        return try {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
            dir.mkdirs()
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            try {
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } catch (e: Exception) {
                // the file is saved even when the gallery does not take it
            }
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }
}
