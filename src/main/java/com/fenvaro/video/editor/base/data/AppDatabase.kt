package com.fenvaro.video.editor.base.data

import androidx.room.RoomDatabase
import com.fenvaro.video.editor.base.data.dao.AudioDao
import com.fenvaro.video.editor.base.data.dao.BackgroundDao
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao
import com.fenvaro.video.editor.base.data.dao.DraftDao
import com.fenvaro.video.editor.base.data.dao.EffectDao

/**
 * The editor's content database (schema version 8): audios, effects, backgrounds, endings, each with
 * its groups, and drafts. AppDatabase_Impl implements it.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getAudioDao(): AudioDao

    /** The endings DAO. */
    abstract fun getBaseVideoEndingDao(): BaseVideoEndingDao

    /** The backgrounds DAO. */
    abstract fun getBackgroundDao(): BackgroundDao

    /** The effects DAO. */
    abstract fun getEffectDao(): EffectDao

    abstract fun getDraftDao(): DraftDao

    /** The DAOs by the names the editor's repository uses. */
    fun backgroundDao(): BackgroundDao = getBackgroundDao()

    fun effectDao(): EffectDao = getEffectDao()

    fun videoDao(): BaseVideoEndingDao = getBaseVideoEndingDao()

    companion object {
        const val NAME = "co_video_editor.db"
    }
}
