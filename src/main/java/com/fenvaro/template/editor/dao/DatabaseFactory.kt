/*
 * Builds the template-like-db Room database once per process and hands out that one instance.
 */
package com.fenvaro.template.editor.dao

import android.content.Context
import androidx.room.Room

/**
 * Holds the single template likes database, built on first use.
 */
class DatabaseFactory private constructor(context: Context) {
    private val db: AppDatabase =
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "template-like-db").build()

    fun getDatabase(): AppDatabase = db

    companion object {
        @Volatile
        private var instance: DatabaseFactory? = null

        fun getInstance(context: Context): DatabaseFactory =
            instance ?: synchronized(DatabaseFactory::class) {
                // Checked again inside the lock, so concurrent first calls build one factory.
                instance ?: DatabaseFactory(context).also { instance = it }
            }
    }
}
