/*
 * Pairs the app's media DAO with a content resolver in one value.
 */
package app.media.task

import android.content.ContentResolver
import app.gallery.dao.MediaDao

class MediaStoreContext(
    val appMediaDao: MediaDao,
    val contentResolver: ContentResolver
)
