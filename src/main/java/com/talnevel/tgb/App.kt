package com.talnevel.tgb

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The application: holds the process-wide instance and context, and the open activities so that
 * removeAll can close them.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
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
