/*
 * Declares the storage operations for video endings and their groups. Groups are inserted, deleted
 * and listed. Endings are upserted, deleted, counted, listed whole or by group name up to limit,
 * and have their download status set.
 */
package com.fenvaro.video.editor.base.data.dao

import kotlinx.coroutines.flow.Flow

/** Video endings and their groups (tables base_video_ending, co_base_video_ending_group); BaseVideoEndingDaoImpl. */
interface BaseVideoEndingDao {
    suspend fun insertGroups(groups: List<@JvmSuppressWildcards CoBaseVideoEndingGroup>)
    suspend fun deleteGroups(groups: List<@JvmSuppressWildcards CoBaseVideoEndingGroup>)
    suspend fun getAllGroups(): List<@JvmSuppressWildcards CoBaseVideoEndingGroup>
    suspend fun deleteEndings(endings: List<@JvmSuppressWildcards CoBaseVideoEnding>)
    suspend fun upsertEndings(endings: List<@JvmSuppressWildcards CoBaseVideoEnding>)
    suspend fun getEndingsByGroupName(groupName: String, limit: Int): List<@JvmSuppressWildcards CoBaseVideoEnding>
    fun observeEndingsByGroupName(groupName: String, limit: Int): Flow<List<@JvmSuppressWildcards CoBaseVideoEnding>>
    /**
     * CoVideoEndingDownloadWork sets 1 before downloading an ending and 2 or 3 after.
     */
    suspend fun updateDownloadStatus(id: Long, downloadStatus: Int)
    suspend fun getEndingCount(): Int
    suspend fun getAllEndings(): List<@JvmSuppressWildcards CoBaseVideoEnding>
}
