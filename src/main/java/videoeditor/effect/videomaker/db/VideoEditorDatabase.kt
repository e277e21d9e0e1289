/*
 * Defines a Room database with a single draft entity table, reached through draftDao(), and hands
 * out one lazily built instance that every caller shares.
 */
package videoeditor.effect.videomaker.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.DraftDao

@Database(entities = [XgDraftEntity::class],version = 1,exportSchema = false)
abstract class VideoEditorDatabase : RoomDatabase(){
    abstract fun draftDao(): DraftDao
    companion object{
        @Volatile
        var instance:VideoEditorDatabase? = null
        fun getDatabase(context: Context): VideoEditorDatabase {
            // Double-checked locking: the volatile read skips the lock once the database exists,
            // and the second null check inside the lock stops two racing threads from each
            // building one.
            return instance ?: synchronized(this){
                instance ?: run {
                    val roomInstance = Room.databaseBuilder(context,VideoEditorDatabase::class.java,"video_editor_db").build()
                    instance = roomInstance
                    roomInstance
                }
            }
        }
    }
}
