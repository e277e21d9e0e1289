/*
 * Suspend data-access contract for the audio library; AudioDaoImpl runs each method against the
 * audios and audio_group tables.
 */
package com.fenvaro.video.editor.base.data.dao

/** The audio library (tables audios, audio_group); AudioDaoImpl. */
interface AudioDao {
    suspend fun getAudioCount(): Int
    suspend fun getAllAudios(): List<@JvmSuppressWildcards Audio>
    suspend fun getById(id: Long): Audio?
    suspend fun insertAudios(audios: List<@JvmSuppressWildcards Audio>)
    suspend fun update(audio: Audio)
    suspend fun deleteAudios(audios: List<@JvmSuppressWildcards Audio>)
    suspend fun getAllAudioGroups(): List<@JvmSuppressWildcards AudioGroup>
    /**
     * Groups in display order (group_index), whereas getAllAudioGroups orders them by id.
     */
    suspend fun getAudioGroups(): List<@JvmSuppressWildcards AudioGroup>
    suspend fun insertAudioGroups(groups: List<@JvmSuppressWildcards AudioGroup>)
    suspend fun deleteAudioGroups(groups: List<@JvmSuppressWildcards AudioGroup>)
}
