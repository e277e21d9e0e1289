package com.fenvaro.video.editor.base.data.dao

import kotlinx.coroutines.flow.Flow

/** The video editor's drafts (table draft); DraftDaoImpl. */
interface DraftDao {
    /** Newest first. */
    fun getDrafts(): Flow<List<@JvmSuppressWildcards Draft>>
    suspend fun insertDrafts(drafts: List<@JvmSuppressWildcards Draft>)
    suspend fun save(draft: Draft)
    suspend fun deleteDrafts(drafts: List<@JvmSuppressWildcards Draft>)
}
