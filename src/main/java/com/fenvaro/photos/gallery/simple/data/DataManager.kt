/*
 * Keeps one process-wide DataManager. Its repository, a DataRepository built from the given
 * context, resolver, DAO and listener, is the MediaRepository that other code delegates to.
 */
package com.fenvaro.photos.gallery.simple.data

import android.content.ContentResolver
import android.content.Context
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.DataListener
import com.fenvaro.photos.gallery.data.DataRepository
import com.fenvaro.photos.gallery.data.MediaRepository

class DataManager private constructor(
    context: Context,
    contentResolver: ContentResolver,
    mediaDao: MediaDao,
    dataListener: DataListener?
) {
    val repository: MediaRepository = DataRepository(context, contentResolver, mediaDao, dataListener)

    companion object {
        private var instance: DataManager? = null

        @Synchronized
        fun getOrCreate(
            context: Context,
            contentResolver: ContentResolver,
            mediaDao: MediaDao,
            dataListener: DataListener?
        ): DataManager {
            // Only the first call's arguments are used. Later calls get the same instance, even
            // with another DAO or listener. @Synchronized stops two concurrent first calls from
            // building two instances.
            if (instance == null) {
                instance = DataManager(
                    context, contentResolver, mediaDao, dataListener
                )
            }
            return instance!!
        }
    }
}
