package com.talnevel.tgb

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.talnevel.tgb.constant.AuthSession
import com.talnevel.tgb.constant.UserProfile
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.util.SharedPrefsUtils

/**
 * The application: holds the process-wide instance and context, and the open activities so that
 * removeAll can close them.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Every request's meta carries the client's name and version (RequestMetaFactory); the
        // settings screen shows the version.
        AuthSession.setClientName("android")
        AuthSession.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName ?: "")
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        private val activities = ArrayList<Activity>()

        lateinit var instance: App
            private set

        fun getContext(): Context = instance.applicationContext

        /**
         * Logs the user out: the session and everything known about the user.
         */
        fun clearUserData() {
            clearLoginInfo()
            clearUserInfo()
        }

        /** Drops the session: token, session key and push token. */
        fun clearLoginInfo() {
            AuthSession.release()
        }

        /** Forgets the user's profile and the cached user info (memory and disk). */
        fun clearUserInfo() {
            UserProfile.release()
            UserInfoCache.clear()
        }

        /** Clears the app's saved settings (SharedPrefsUtils' default file). */
        fun clearSettings() {
            SharedPrefsUtils.clearDefault(getContext())
        }

        /** Empties the app's cache directory. */
        fun clearCache() {
            getContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }

        /**
         * Finishes every open activity.
         */
        fun removeAll() {
            ArrayList(activities).forEach { it.finish() }
            activities.clear()
        }

        /**
         * Closes every screen and ends the process.
         */
        fun exitApp() {
            removeAll()
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}
