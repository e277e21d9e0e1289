/*
 * Abstract Room database whose only accessor hands out the MediaDao.
 */
package com.fenvaro.photos.gallery.data.db

import androidx.room.RoomDatabase
import app.gallery.dao.MediaDao

abstract class AppMediaDatabase : RoomDatabase() {

    abstract fun mediaDao(): MediaDao
}
