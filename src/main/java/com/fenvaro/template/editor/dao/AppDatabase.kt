package com.fenvaro.template.editor.dao

import androidx.room.RoomDatabase

/**
 * The template likes database; AppDatabase_Impl is its Room implementation.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun likeDao(): LikeDao
}
