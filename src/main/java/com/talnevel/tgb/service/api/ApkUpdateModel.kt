/*
 * Checks the server for version information and downloads a file into an "agents" folder on
 * external storage, reporting progress to a listener. queryVersionInfo wraps a blank request in a
 * CommonRequest and binds the API observable to the optional lifecycle. It then hands that
 * observable, with a ResultSubscriber, to RequestExecutor. downloadFile builds an Observable whose
 * body, downloadToFile, streams the URL to disk on an IO thread and emits the running byte count,
 * which is sampled and handed to a main-thread observer that converts it to kilobytes. The fields
 * disposable, file and totalSize are shared between the download thread and that observer, and
 * cancelDownloadApk disposes the stored subscription, which the copy loop notices through
 * isDisposed.
 */
package com.talnevel.tgb.service.api

import android.os.Environment
import com.common.log.Logger
import com.trello.rxlifecycle2.LifecycleProvider
import com.talnevel.tgb.core.callback.CallbackDispatcher
import com.talnevel.tgb.core.callback.ResultSubscriber
import com.talnevel.tgb.core.request.ObservableTask
import com.talnevel.tgb.core.rx.RxTransformers
import com.talnevel.tgb.entity.common.CommonBlankRequest
import com.talnevel.tgb.entity.common.CommonRequest
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.response.VersionInfo
import com.talnevel.tgb.network.http.RequestExecutor
import com.talnevel.tgb.network.ApiClient
import com.talnevel.tgb.util.RequestMetaFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit

class ApkUpdateModel(private val lifecycleProvider: LifecycleProvider<*>?) : VersionService {
    /**
     * Set in onSubscribe; cancelDownloadApk disposes it to stop the copy loop.
     */
    private var disposable: Disposable? = null
    /**
     * Target file assigned by downloadToFile before writing, then passed to the listener's
     * onComplete.
     */
    private var file: File? = null
    /**
     * Content length in kilobytes, written on the IO thread and reset to 0 after completion or
     * error.
     */
    private var totalSize: Int = 0
    val tag = "VersionModel"

    /**
     * The caller's lambda configures a CallbackDispatcher, which the ResultSubscriber receives
     * under the name "getVersionInfo".
     */
    override fun queryVersionInfo(response: CallbackDispatcher<(CommonResponse<VersionInfo>)>.() -> Unit) {
        val requestMeta = RequestMetaFactory.createRequestMeta("100100401")
        val busiRequest = CommonBlankRequest()
        val request = CommonRequest<CommonBlankRequest>(requestMeta, busiRequest)

        // The cast restores the response type after applyWithLifecycle.
        @Suppress("UNCHECKED_CAST")
        val observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().updatePhoneVersion(request), lifecycleProvider) as Observable<CommonResponse<VersionInfo>>

        val callback = CallbackDispatcher<CommonResponse<VersionInfo>>().apply(response)
        val subscriber = ResultSubscriber<CommonResponse<VersionInfo>>("getVersionInfo", callback)

        val task = ObservableTask<CommonResponse<VersionInfo>>(subscriber, observable)
        RequestExecutor.INSTANCE.execute(task)
    }


    override fun downloadFile(path: String, fileName: String, callback: VersionService.DownloadListener) {

        // Its callbacks run on the main thread because of observeOn below.
        val observer = object : Observer<Int> {
            override fun onComplete() {
                Logger.debug(tag, "下载成功")
                totalSize = 0
                callback.onComplete(file)
            }

            override fun onSubscribe(d: Disposable) {
                disposable = d
                Logger.debug(tag, "准备下载 total=" + totalSize)
                // onStart is called only when totalSize is already positive at subscription time.
                if (totalSize > 0) {
                    callback.onStart(totalSize)
                }
            }

            override fun onNext(value: Int) {
                updateProgress(value)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                Logger.debug(tag, "下载失败： " + e.message)
                totalSize = 0
                callback.onError(e)
            }

            // progress is a byte count; for example, 3,145,728 bytes becomes 3072 KB, passed to
            // the listener alongside totalSize.
            private fun updateProgress(progress: Int) {
                val progressKB = progress / 1024
                Logger.debug(tag, String.format("下载进度：%d/%d", progressKB, totalSize))
                callback.onProgress(totalSize, progressKB)
            }

        }

        // downloadToFile runs synchronously inside create, so the emitter's isDisposed reflects
        // cancellation or lifecycle disposal.
        var observable = Observable.create<Int> { n -> downloadToFile(path, fileName, n) }

        if (lifecycleProvider != null) {
            // bindToLifecycle disposes the chain when the provider's lifecycle ends.
            observable = observable.compose(lifecycleProvider.bindToLifecycle<Int>())
        }
        // progress is passed on to the main thread at most once per second
        observable.subscribeOn(Schedulers.io())
                .sample(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    override fun cancelDownloadApk() {
        Logger.debug(tag, "cancelDownloadApk")
        // Does nothing if no download has subscribed yet.
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
    }

    private fun downloadToFile(path: String, fileName: String, sub: ObservableEmitter<in Int>) {
        val sdcardState = Environment.getExternalStorageState()

        // Fails early through onError when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED != sdcardState) {
            sub.onError(Throwable("未找到挂载卡"))
            return
        }

        var conn: HttpURLConnection? = null
        var fos2: FileOutputStream? = null
        var bais2: BufferedInputStream? = null
        try {
            val url = URL(path)

            conn = url.openConnection() as HttpURLConnection

            conn.connectTimeout = 5000
            // Integer division to kilobytes; for example, 5,242,880 bytes gives 5120, and an
            // unknown length of -1 gives 0.
            totalSize = conn.contentLength / 1024
            Logger.debug(tag, "totalCount:" + totalSize)
            val inputStream = conn.inputStream

            val bs = ByteArray(1024)
            var len: Int = 0
            val sdDir = File(Environment.getExternalStorageDirectory().toString() + "/agents")

            // If the directory already exists, every file in it is deleted, so only the new
            // download remains.
            if (!sdDir.exists()) {
                sdDir.mkdir()
            } else {
                val files = sdDir.listFiles()
                for (f in files!!) {
                    f.delete()
                }
            }
            file = File(sdDir, fileName)
            if (file?.exists() == true) {
                file?.delete()
            }
            fos2 = FileOutputStream(file)
            bais2 = BufferedInputStream(inputStream)
            //读取总数
            var total = 0
            // Reads up to 1024 bytes per pass and stores the count in len.
            while ((bais2.read(bs).also { len = it }) != -1) {

                // Cancellation is checked before each chunk is written.
                if (sub.isDisposed) {
                    // 如果取消则跳出循环
                    Logger.debug("取消下载")
                    break
                }
                fos2.write(bs, 0, len)
                total += len
                // Emits the cumulative byte count; after three full chunks it is 3072.
                sub.onNext(total)
            }
            sub.onComplete()
            // 关闭IO流
            fos2.close()
            bais2.close()
            inputStream.close()
        } catch (e: MalformedURLException) {
            sub.onError(e)
            e.printStackTrace()
        } catch (e: IOException) {
            sub.onError(e)
            e.printStackTrace()
        } finally {
            // Closes the streams and disconnects whether the copy succeeded, failed or was
            // cancelled.
            try {
                fos2?.close()
                bais2?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            conn?.disconnect()
        }

    }

}
