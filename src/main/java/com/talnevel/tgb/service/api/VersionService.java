package com.talnevel.tgb.service.api;

import b.c.a.b_2;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.VersionInfo;

import java.io.File;

/**
 * 版本信息
 */
public interface VersionService {

    /**
     * 查看版本
     */
     void checkUpdate();

    /**
     * 版本信息查询
     *
     * @param  response  Callback Dispatcher
     */
    void getVersionInfo(b_2<? super CallbackDispatcher<CommonResponse<VersionInfo>>, b.l> response);

    /**
     * 文件下载
     *
     * @param url     apk文件url
     * @param dirPath apk文件保存路径
     * @param listener 下载监听
     */
    void downloadFile(String url, String dirPath, DownloadListener listener);

    /**
     * Receives the outcome of downloadFile: progress updates, then either the saved file through
     * onDownloaded or the failure through onError.
     */
    interface DownloadListener{

        void onProgress(int progress);

        /**
         * Reports progress together with the file length.
         */
        void onProgressBytes(int progress,int fileLength);

        void onDownloaded(File apk);

        void onError(Throwable t);
    }
}
