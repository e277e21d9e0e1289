/*
 * Refreshes editor resource data by fetching the latest list for each kind through its repository
 * and writing the groups, then the items flattened from those groups, into the matching DAO. Each
 * suspend method runs on the IO dispatcher and returns true only after both writes finish. It
 * returns false when the fetch yields null or any exception is thrown, logging the exception under
 * TAG. The video-ending update also needs a successful resource check on the callback, whose tag
 * goes into the fetch.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import callback.VideoEditorCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditorDataUpdater(
    private val context: Context,
    private val service: CoService,
    private val audioDao: AudioDao,
    private val coVideoEffectDao: EffectDao,
    private val coVideoBackgroundDao: BackgroundDao,
    private val coBaseVideoEndingDao: BaseVideoEndingDao,
    private val videoEditorCallback: VideoEditorCallback,
) {
    /**
     * A null response ends the block with false before anything is written, so the DAO keeps its
     * previous contents.
     */
    suspend fun updateAudio(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            val audioEffectResponse =
                AudioRepository.getLatestAudioEffectList(context, service, audioDao)
                    ?: return@withContext false
            // Items are collected across every group in group order. For example, groups holding 2
            // and 3 audios give one list of 5.
            val audios = audioEffectResponse.audioGroup.flatMap { it.audios }
            AudioRepository.updateAudioGroupList(
                audioDao,
                audioEffectResponse.audioGroup
            )
            // Runs only after the group write returns. If the group write throws, the item write
            // is skipped and the result is false.
            AudioRepository.updateAudioList(
                context,
                audioDao,
                audios
            )
            true
        } catch (e: Exception) {
            // CancellationException is also an Exception, so a cancelled coroutine is logged here
            // and returns false instead of rethrowing.
            LogUtils.errorWithThrowable(TAG, "updateAudio ", e)
            false
        }
    }


    suspend fun updateCoBaseVideoEnding(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            // The tag is read only after checkResource succeeds. On failure no fetch or write
            // happens.
            val callbackTag = if (videoEditorCallback.checkResource(context).isSuccess()) {
                videoEditorCallback.callbackTag
            } else {
                // This labeled return leaves the whole withContext block, not just the if
                // expression.
                return@withContext false
            }
            val response = VideoEndingRepository.getLatestBaseVideoEndingList(
                context, service, callbackTag,
                coBaseVideoEndingDao
            ) ?: return@withContext false
            // Flattened from the same response whose groups are synced next, so groups and items
            // come from one fetch.
            val videoEndings = response.videoEndingGroup.flatMap { it.videoEndingsFromGson }
            VideoEndingRepository.syncVideoEndingGroups(
                coBaseVideoEndingDao, response.videoEndingGroup
            )
            VideoEndingRepository.syncVideoEndings(
                context, coBaseVideoEndingDao,
                videoEndings
            )
            true
        } catch (e: Exception) {
            LogUtils.errorWithThrowable(TAG, "updateCoBaseVideoEnding ", e)
            false
        }
    }

    suspend fun updateCoVideoBackground(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = VideoBackgroundRepo.getLatestVideoBackgroundList(
                context, service,
                coVideoBackgroundDao
            ) ?: return@withContext false
            val backgrounds = response.coBackgroundGroup.flatMap { it.coBackgrounds }
            VideoBackgroundRepo.syncGroups(coVideoBackgroundDao, response.coBackgroundGroup)
            VideoBackgroundRepo.refreshBackgrounds(
                context, coVideoBackgroundDao, backgrounds
            )
            true
        } catch (e: Exception) {
            LogUtils.errorWithThrowable(TAG, "updateCoVideoBackground ", e)
            false
        }
    }

    suspend fun updateCoVideoEffect(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = CoVideoEffectRepository.getLatestVideoEffectList(
                context, service, coVideoEffectDao
            ) ?: return@withContext false
            val effects = response.coEffectGroup.flatMap { it.coEffects }
            CoVideoEffectRepository.syncEffectGroups(coVideoEffectDao, response.coEffectGroup)
            CoVideoEffectRepository.updateEffects(
                context, coVideoEffectDao,
                effects
            )
            true
        } catch (e: Exception) {
            LogUtils.errorWithThrowable(TAG, "updateCoVideoEffect ", e)
            false
        }
    }

    companion object {
        /**
         * Taken from the class's simple name and used as the log tag by every catch block.
         */
        private val TAG = EditorDataUpdater::class.java.simpleName
    }
}
