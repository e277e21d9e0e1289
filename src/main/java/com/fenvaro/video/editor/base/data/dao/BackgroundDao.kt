/*
 * Declares the storage operations for backgrounds and their groups. Groups are inserted, deleted,
 * listed whole or by type. Backgrounds are upserted, deleted, counted and fetched by id, by group
 * or whole, and their download status and last use time are updated. Methods that return a Flow
 * are not suspend functions, so callers collect them rather than awaiting one result.
 */
package com.fenvaro.video.editor.base.data.dao

import kotlinx.coroutines.flow.Flow

/** Backgrounds and their groups (tables co_video_background, co_video_background_group); BackgroundDaoImpl. */
interface BackgroundDao {
    suspend fun insertGroups(groups: List<@JvmSuppressWildcards CoBackgroundGroup>)
    suspend fun deleteGroups(groups: List<@JvmSuppressWildcards CoBackgroundGroup>)
    suspend fun getAllGroups(): List<@JvmSuppressWildcards CoBackgroundGroup>
    suspend fun upsertBackgrounds(backgrounds: List<@JvmSuppressWildcards CoBackground>)
    fun getRecentlyUsedBackgrounds(limit: Int): Flow<List<@JvmSuppressWildcards CoBackground>>
    suspend fun updateLastUseTime(id: Long, lastUseTime: Long)
    fun getBackgroundFlow(id: Long): Flow<CoBackground?>
    suspend fun updateBackground(background: CoBackground)
    suspend fun updateDownloadStatus(id: Long, status: Int)
    suspend fun getGroupsByType(groupType: Int): List<@JvmSuppressWildcards CoBackgroundGroup>
    fun getGroupsByTypeFlow(groupType: Int): Flow<List<@JvmSuppressWildcards CoBackgroundGroup>>
    suspend fun getBackgroundCount(): Int
    suspend fun getBackgroundById(id: Long): CoBackground?
    suspend fun getAllBackgrounds(): List<@JvmSuppressWildcards CoBackground>
    fun getBackgroundsByGroupFlow(groupId: Long): Flow<List<@JvmSuppressWildcards CoBackground>>
    suspend fun deleteBackgrounds(backgrounds: List<@JvmSuppressWildcards CoBackground>)
}
