/*
 * A coroutine exception handler, registered under CoroutineExceptionHandler.Key, that logs an
 * uncaught exception's message at error level under the owning fragment's tag.
 */
package com.fenvaro.lib.photos.editor.view

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorLogHandler(
        key: CoroutineExceptionHandler.Key,
        val fragment: FreeBackgroundFragment2
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(fragment.tag, "error  =" + exception.message)
    }
}
