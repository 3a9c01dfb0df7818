package com.talviren.commonlib.base

import android.app.Application
import com.talviren.commonlib.R

/**
 * The application; instance is reachable from anywhere once it is created.
 */
open class AppContext : Application() {

    class Config(val isForceUpdate: Boolean)

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** The app's settings (res/values/config.xml). */
    fun config() = Config(resources.getBoolean(R.bool.is_force_update))

    companion object {
        lateinit var instance: AppContext
            private set
    }
}
