/*
 * Runs moveToPrivate or restoreItem on each item, in list order, through one shared loop. It
 * reports to an optional listener: the total first, then the index of each failed item, then
 * completion. Items whose step returns true are collected and returned.
 */
package operation

import android.content.ContentResolver
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.MediaItem

/** Moves media into the private album and back; returns the items that made it. */
class HideOperator(private val dao: MediaDao, private val resolver: ContentResolver) {

    fun hide(list: List<MediaItem>, listener: ProgressListener?): MutableList<MediaItem> =
        run(list, listener) { it.moveToPrivate(resolver, dao) }

    fun unhide(list: List<MediaItem>, listener: ProgressListener?): MutableList<MediaItem> =
        run(list, listener) { it.restoreItem(resolver, dao) }

    private fun run(list: List<MediaItem>, listener: ProgressListener?, step: (MediaItem) -> Boolean): MutableList<MediaItem> {
        listener?.onProgress(list.size)
        val done = ArrayList<MediaItem>()
        // Indices are positions in the input list, so an error at 2 means list[2]; an exception
        // from a step ends the loop before onComplete.
        list.forEachIndexed { i, item ->
            if (step(item)) done.add(item) else listener?.onError(i)
        }
        listener?.onComplete()
        return done
    }
}
