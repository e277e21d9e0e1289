/*
 * Logs the message of uncaught coroutine exceptions under the fragment's log tag.
 */
package com.fenvaro.lib.photos.editor.view

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed by CoroutineExceptionHandler, so adding it to a context replaces any other handler there.
 */
class CutoutCoroutineExceptionHandler(private val fragment: CutoutFragment) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, with no stack trace; a null message prints as "null".
        Log.e(fragment.logTag, "exceptionHandler " + exception.message)
    }
}
