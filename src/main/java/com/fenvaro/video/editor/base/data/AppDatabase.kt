package com.fenvaro.video.editor.base.data

import androidx.room.RoomDatabase
import com.fenvaro.video.editor.base.data.dao.AudioDao
import com.fenvaro.video.editor.base.data.dao.BackgroundDao
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao
import com.fenvaro.video.editor.base.data.dao.DraftDao
import com.fenvaro.video.editor.base.data.dao.EffectDao

/**
 * The editor's content database (schema version 8): audios, effects, backgrounds, endings, each with
 * its groups, and drafts. AppDatabase_Impl implements it; its getter names and DAO types cross, so
 * go by the type.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getAudioDao(): AudioDao

    /** The endings DAO. */
    abstract fun getCoEffectDao(): BaseVideoEndingDao

    /** The backgrounds DAO. */
    abstract fun getBaseVideoEndingDao(): BackgroundDao

    /** The effects DAO. */
    abstract fun getCoBackgroundDao(): EffectDao

    abstract fun getDraftDao(): DraftDao

    /** The DAOs by the names the editor's repository uses. */
    fun backgroundDao(): BackgroundDao = getBaseVideoEndingDao()

    fun effectDao(): EffectDao = getCoBackgroundDao()

    fun videoDao(): BaseVideoEndingDao = getCoEffectDao()

    companion object {
        const val NAME = "co_video_editor.db"
    }
}
