/*
 * Logs any uncaught coroutine failure under the fragment's log tag, with only the exception
 * message, and does not rethrow it.
 */
package com.fenvaro.lib.photos.editor.view

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(private val fragment: CutoutBackgroundFragment) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(fragment.logTag, " error  =" + exception.message)
    }
}
