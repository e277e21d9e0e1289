/*
 * Template for a Runnable that processes a batch of media items. run() calls onStarted, reports
 * the item count, and passes each item to processItem in order, calling onError(i) after each one.
 * Its finally block then calls onFinished before onComplete, so subclasses can flush collected
 * writes even when an item throws.
 */
package app.media.task

import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.lang.ref.WeakReference

abstract class MediaItemTask(
    updatedMediaItems: List<MediaItem>,
    listener: ProgressListener?
) : Runnable {

    /**
     * The listener is held weakly, so a listener that has been collected simply gets no callbacks.
     */
    private val listenerRef = WeakReference(listener)
    private val items = updatedMediaItems

    open fun onStarted() {

    }

    abstract fun processItem(mediaItem: MediaItem)

    open fun onFinished() {

    }

    override fun run() {
        onStarted()
        // On an empty list only onStarted runs. onFinished and all listener callbacks are skipped.
        if (items.isNotEmpty()) {
            val listener = listenerRef.get()
            val size = items.size
            listener?.onProgress(size)
            try {
                // The first failing item stops the remaining ones
                for (i in 0 until size) {
                    val mediaItem = items[i]
                    processItem(mediaItem)
                    listener?.onError(i)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                onFinished()
                listener?.onComplete()
            }
        }
    }

}
