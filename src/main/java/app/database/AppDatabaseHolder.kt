/*
 * Builds one Room database for AppDatabase, stored as "template-music-db", and hands it out
 * through a lazily created singleton holder. The holder registers a single migration, which
 * upgrades schema 1 to 2 by adding a durationRaw column.
 */
package app.database

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvaro.music.selector.dao.AppDatabase

class AppDatabaseHolder {
    /**
     * This initializer runs before the secondary constructor's body, so the migration already
     * exists when the builder registers it.
     */
    val migration = DurationMigration()

    companion object DatabaseCompanion {
        private var instance: AppDatabaseHolder? = null

        // Checks instance once without the lock and again inside it, so concurrent first callers
        // build only one holder; every later call returns the cached one.
        fun getInstance(context: Context): AppDatabaseHolder {
            if (instance == null) {
                synchronized(AppDatabaseHolder::class) {
                    if (instance == null) instance = AppDatabaseHolder(context)
                }
            }
            return instance!!
        }
    }

    private lateinit var db: AppDatabase

    private constructor()

    private constructor(context: Context) {
        db = Room.databaseBuilder(context, AppDatabase::class.java, "template-music-db")
            .addMigrations(migration)
            .build()
    }

    fun getDatabase(): AppDatabase = db

    /**
     * Version 1, 2
     */
    class DurationMigration : Migration(1, 2) {
        /**
         * NOT NULL on an added column needs a default, so existing rows get durationRaw 0.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE MusicItem ADD COLUMN 'durationRaw' INTEGER NOT NULL DEFAULT 0"
            )
        }
    }
}
