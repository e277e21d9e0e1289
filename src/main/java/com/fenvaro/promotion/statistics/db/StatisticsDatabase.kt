package com.fenvaro.promotion.statistics.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.analytics.AnalyticsDao

/**
 * The statistics database: the user row of the daily ping and the events waiting for upload.
 * Both DAO names reach the one AnalyticsDao.
 */
abstract class StatisticsDatabase : RoomDatabase() {
    abstract fun statisticsDao(): AnalyticsDao

    fun userDao(): AnalyticsDao = statisticsDao()

    companion object {
        @Volatile
        private var instance: StatisticsDatabase? = null

        fun getInstance(context: Context): StatisticsDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, StatisticsDatabase::class.java, "statistics-db")
                    .build().also { instance = it }
            }
    }
}
