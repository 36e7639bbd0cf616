package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.VersionInfo;

import java.io.File;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 版本信息
 */
public interface VersionService {

    /**
     * 取消下载
     */
     void cancelDownloadApk();

    /**
     * 版本信息查询
     *
     * @param  response  Callback Dispatcher
     */
    void queryVersionInfo(Function1<? super CallbackDispatcher<CommonResponse<VersionInfo>>, Unit> response);

    /**
     * 文件下载
     *
     * @param url     apk文件url
     * @param dirPath apk文件保存路径
     * @param listener 下载监听
     */
    void downloadFile(String url, String dirPath, DownloadListener listener);

    /**
     * Receives the outcome of downloadFile: the size in KB on start, progress updates, then either
     * the saved file through onComplete or the failure through onError.
     */
    interface DownloadListener{

        void onStart(int total);

        /**
         * Reports the file length (KB) together with the KB read so far.
         */
        void onProgress(int total, int current);

        void onComplete(File apk);

        void onError(Throwable t);
    }
}
