package com.talnevel.tgb.ui.account.splash;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.VersionInfo;

import java.io.File;

/**
 * 启动界面契约
 */
public interface SplashContract {

    /**
     * 启动动界面视图
     */
    interface SplashView extends BaseView {

        /**
         * 显示版本更新信息
         */
        void showVersionInfo(VersionInfo versionInfo);

        /**
         * 显示错误信息
         */
        void showError(String message);

        /**
         * 更新下载进度
         */
        void updateDownloadProgress(int percents, int bytes);

        /**
         * 隐藏下载进度
         */
        void hideDownloadProgress();

        /**
         * 安装APK文件
         */
        void installApk(File apkFile);
    }

    /**
     * 启动界面 Presenter Actions
     */
    interface SplashPresenterActions {

        /**
         * 检查版本更新信息
         */
        void checkVersion(boolean showLoading);

        /**
         * 下载 Apk
         */
        void downloadApk(String url, String filename);

        /**
         * 取消下载 Apk
         */
        void cancelDownloadApk();

    }

}
