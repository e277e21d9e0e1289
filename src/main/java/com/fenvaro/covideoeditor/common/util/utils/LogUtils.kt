/*
 * Gates Android logging on the app config's debug flag: debug, info, verbose and
 * debugWithThrowable log only when it is on and return 0 otherwise, while both error functions
 * always log; every tag gets an AppLog_ prefix.
 */
package com.fenvaro.covideoeditor.common.util.utils

import android.util.Log
import config.AppConfigProvider

object LogUtils {
    
    /**
     * Read once on first use and cached for the process; a null config at that moment means false,
     * and debug logs then stay off even if a config appears later.
     */
    private val debugEnabledLazy = lazy {
        AppConfigProvider.getConfig()?.isDebug() ?: false
    }
    
    val isDebugEnabled get() = debugEnabledLazy.value
    
    @JvmStatic
    fun debug(tag: String, msg: String): Int {
        return if (isDebugEnabled) {
            Log.d("AppLog_$tag", msg)
        } else 0
    }
    
    @JvmStatic
    fun info(tag: String, msg: String): Int {
        return if (isDebugEnabled) {
            Log.i("AppLog_$tag", msg)
        } else 0
    }
    
    fun verbose(tag: String, msg: String): Int {
        return if (isDebugEnabled) {
            Log.v("AppLog_$tag", msg)
        } else 0
    }
    
    @JvmStatic
    fun error(tag: String, msg: String): Int {
        return Log.e("AppLog_$tag", msg)
    }
    
    
    fun debugWithThrowable(tag: String, msg: String, throwable: Throwable): Int {
        return if (isDebugEnabled) {
            Log.d("AppLog_$tag", msg, throwable)
        } else 0
    }
    
    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, throwable: Throwable): Int {
        return Log.e("AppLog_$tag", msg, throwable)
    }
}
