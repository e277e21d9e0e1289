/*
 * Abstract Room database whose only member hands out the music item DAO.
 */
package com.fenvaro.music.selector.dao

import androidx.room.RoomDatabase
import app.database.MusicItemDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getMusicDao(): MusicItemDao

}
