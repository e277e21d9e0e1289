/*
 * Debounces content change notifications and, one second after the last, clears the media
 * repository's cache on the main thread unless the shared self-change flag is set.
 */
package com.fenvaro.photos.gallery.data

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import utils.Logger

internal class MediaStoreObserver(val dataSourceContract: MediaRepository, handler: Handler) : ContentObserver(handler) {

    companion object {
        /**
         * Shared by every instance; checked when the delayed message fires, not when the change
         * arrives.
         */
        private var selfChange: Boolean = false

        fun setSelfChange(selfChange: Boolean) {
            Companion.selfChange = selfChange
        }

        private fun handleMessage(observer: MediaStoreObserver, msg: Message): Boolean {
            if (msg.what == 134 && !selfChange) {
                observer.dataSourceContract.clearCache()
                Logger.log("MediaStoreObserver", "onReloadAll")
            }
            // Returning true marks each message consumed.
            return true
        }
    }

    /**
     * Distinct from the constructor handler that ContentObserver uses; delayed reloads always run
     * on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        handleMessage(this, it)
    }

    // Coalesces bursts of changes into a single reload one second after the last one.
    private fun scheduleReload() {
        handler.run {
            removeMessages(134)
            sendEmptyMessageDelayed(134, 1000L)
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        Logger.log("MediaStoreObserver", "onChange: selfChange = ${Companion.selfChange}" + ", uri = " + uri.toString())
        scheduleReload()
    }
}
