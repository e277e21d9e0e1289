package com.fenvaro.photos.gallery.simple.data

import android.content.ContentResolver
import android.content.Context
import com.fenvaro.photos.gallery.data.DataListener
import event.MediaChangedEvent
import un.c_2

class LocalMediaRepository(
    context: Context,
    contentResolver: ContentResolver?,
) {
    companion object {
        private var repository: LocalMediaRepository? = null

        suspend fun initialize(
            context: Context,
        ): LocalMediaRepository {
            // The second check inside the lock stops concurrent first calls from building two
            // instances. A later context is ignored.
            if (repository == null) {
                synchronized(LocalMediaRepository::class.java) {
                    if (repository == null) {
                        repository = LocalMediaRepository(
                            context,
                            null,
                        )
                    }
                }
            }
            return repository!!
        }
    }

    class DataEventListener : DataListener {
        override fun onDataChanged() {
            // Each data change posts a new MediaChangedEvent through c_2.c().
            c_2.c().l(MediaChangedEvent())
        }
    }
}
