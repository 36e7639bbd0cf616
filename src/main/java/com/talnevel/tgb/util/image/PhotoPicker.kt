package com.talnevel.tgb.util.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Taking a photo, picking one from the album and cropping it (uCrop). The results come back to
 * the caller's onActivityResult under the request code it passes (UCrop.REQUEST_CROP for a crop).
 */
object PhotoPicker {
    private const val CROP_MAX_SIZE = 800

    /** A new file for the camera to write to, as a Uri the camera app may write; null when none can be made. */
    @JvmStatic
    @JvmOverloads
    fun createUri(context: Context, name: String? = null): Uri? {
        return try {
            val dir = File(context.externalCacheDir ?: context.cacheDir, "photo")
            dir.mkdirs()
            val file = File(dir, (name ?: "IMG_${System.currentTimeMillis()}") + ".jpg")
            uriForFile(context, file)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun createImageUri(context: Context): Uri? = createUri(context)

    @JvmStatic
    fun createPhotoUri(context: Context): Uri? = createUri(context)

    @JvmStatic
    fun openCameraIntent(context: Context): Uri? = createUri(context)

    @JvmStatic
    fun takePhoto(activity: Activity, output: Uri, requestCode: Int) =
        activity.startActivityForResult(cameraIntent(output), requestCode)

    @JvmStatic
    fun takePhoto(fragment: Fragment, output: Uri, requestCode: Int) =
        fragment.startActivityForResult(cameraIntent(output), requestCode)

    @JvmStatic
    fun openCamera(activity: Activity, output: Uri, requestCode: Int) = takePhoto(activity, output, requestCode)

    @JvmStatic
    fun captureImage(activity: Activity, output: Uri?, requestCode: Int) {
        if (output != null) takePhoto(activity, output, requestCode)
    }

    @JvmStatic
    fun openCameraIntent(activity: Activity, output: Uri, requestCode: Int) = takePhoto(activity, output, requestCode)

    @JvmStatic
    fun pickFromAlbum(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(albumIntent(), requestCode)

    @JvmStatic
    fun pickFromAlbum(fragment: Fragment, requestCode: Int) =
        fragment.startActivityForResult(albumIntent(), requestCode)

    @JvmStatic
    fun openAlbum(activity: Activity, requestCode: Int) = pickFromAlbum(activity, requestCode)

    @JvmStatic
    fun openGallery(activity: Activity, requestCode: Int) = pickFromAlbum(activity, requestCode)

    @JvmStatic
    fun pickFromGallery(activity: Activity, requestCode: Int) = pickFromAlbum(activity, requestCode)

    @JvmStatic
    fun openPhotoIntent(activity: Activity, requestCode: Int) = pickFromAlbum(activity, requestCode)

    /**
     * Crops [source] to [aspectX]:[aspectY] (square by default), at most [maxWidth] x [maxHeight],
     * into the cache file "[name].jpg"; the result comes back under UCrop.REQUEST_CROP.
     */
    @JvmStatic
    @JvmOverloads
    fun crop(
        activity: Activity, source: Uri, name: String, aspectX: Float = 1f, aspectY: Float = 1f,
        maxWidth: Int = CROP_MAX_SIZE, maxHeight: Int = CROP_MAX_SIZE
    ) {
        val destination = Uri.fromFile(File(activity.cacheDir, "$name.jpg"))
        UCrop.of(source, destination).withAspectRatio(aspectX, aspectY).withMaxResultSize(maxWidth, maxHeight).start(activity)
    }

    @JvmStatic
    fun cropImage(activity: Activity, source: Uri, name: String) = crop(activity, source, name)

    private fun cameraIntent(output: Uri): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

    private fun albumIntent(): Intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")

    /** A content Uri from the app's file provider when it has one, else a file Uri. */
    private fun uriForFile(context: Context, file: File): Uri = try {
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    } catch (e: RuntimeException) {
        Uri.fromFile(file)
    }
}
