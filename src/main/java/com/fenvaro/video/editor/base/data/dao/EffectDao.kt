/*
 * Declares reads and writes of effects and their groups. Suspend members act once per call, while
 * the members that return Flow let callers observe groups, effects, hot effects, a group's effects
 * or a single effect.
 */
package com.fenvaro.video.editor.base.data.dao

import kotlinx.coroutines.flow.Flow

/** Effects and their groups (tables co_video_effect, co_video_effect_group); CoEffectDaoImpl. */
interface EffectDao {
    suspend fun insertGroups(groups: List<@JvmSuppressWildcards CoEffectGroup>)
    suspend fun deleteGroups(groups: List<@JvmSuppressWildcards CoEffectGroup>)
    suspend fun getGroupsOrderedByName(): List<@JvmSuppressWildcards CoEffectGroup>
    fun observeGroups(): Flow<List<@JvmSuppressWildcards CoEffectGroup>>
    fun observeEffects(): Flow<List<@JvmSuppressWildcards CoEffect>>
    suspend fun getEffectsOrderedByTitle(): List<@JvmSuppressWildcards CoEffect>
    fun observeHotEffects(isHot: Boolean): Flow<List<@JvmSuppressWildcards CoEffect>>
    suspend fun deleteEffects(effects: List<@JvmSuppressWildcards CoEffect>)
    /**
     * Null stands for an id with no stored effect.
     */
    suspend fun getEffectById(id: Long): CoEffect?
    suspend fun upsertEffects(effects: List<@JvmSuppressWildcards CoEffect>)
    fun observeEffectsByGroup(groupId: Long): Flow<List<@JvmSuppressWildcards CoEffect>>
    suspend fun updateDownloadStatus(id: Long, status: Int)
    /**
     * Each item pairs a group with its effects in one emission.
     */
    fun observeGroupsWithEffects(): Flow<List<@JvmSuppressWildcards CoEffectGroupWithEffects>>
    /**
     * The flow may emit null while no effect has this id.
     */
    fun observeEffectById(id: Long): Flow<CoEffect?>
    suspend fun getEffectCount(): Int
}
