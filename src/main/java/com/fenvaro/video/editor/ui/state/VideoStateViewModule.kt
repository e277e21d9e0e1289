/*
 * Builds, loads and saves the editor's project state for a MementoEditorImpl. loadItems resolves
 * each SimpleItem on the IO dispatcher, and the first item creates an EditorState when none is
 * given. Later items become timeline clips, and the result is delivered on the main thread. The
 * private state field keeps the state as created or loaded while the editor is given a snapshot(),
 * and hasUnsavedChanges compares the two. clearState resets the editor and every field before each
 * reload or draft init, and when the view model is cleared.
 */
package com.fenvaro.video.editor.ui.state

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.data.dao.Draft
import com.fenvaro.video.editor.base.data.dao.DraftDao
import com.fenvaro.video.editor.ui.MementoEditorImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.item.EditorImageItem
import media.item.EditorMediaItem
import media.item.EditorVideoItem
import timeutil.TimeConverter

class VideoStateViewModule(
    application: Application,
    private val draftDao: DraftDao,
    private val videoEditor: MementoEditorImpl
) : AndroidViewModel(application) {

    /**
     * Set by initDraft, or by saveDraft when it builds a new draft; cleared by clearState.
     */
    var currentDraft: Draft? = null
        private set
    private var backupDraft: Draft? = null
    /**
     * Baseline state, created for the first media item or loaded from a draft.
     */
    private var state: EditorState? = null

    override fun onCleared() {
        super.onCleared()
        clearState()
    }

    fun loadItems(
        items: List<SimpleItem>,
        inputState: EditorState? = null,
        index: Int = -1,
        success: (EditorState?) -> Unit
    ) {
        // Shadows the field; starts from inputState and is replaced when the first item creates a
        // state.
        var state: EditorState? = inputState
        viewModelScope.launch(Dispatchers.IO) {
            var mediaCount = 0
            for (it in items) {
                resolveItem(it)?.also { item ->
                    state = addItemToState(state, item, if (index < 0) index else index + mediaCount)
                    mediaCount++
                }
            }
            withContext(Dispatchers.Main) {
                success(state)
            }
        }
    }

    private fun addItemToState(state: EditorState?, item: EditorMediaItem, index: Int): EditorState {
        if (state == null) {
            val scaledWidth: Int
            val scaledHeight: Int
            // A quarter turn swaps axes: 1920 by 1080 tagged 90 gives width 1080 and height 1920.
            if (MediaItemInfo.orientation(item) == 90 || MediaItemInfo.orientation(item) == 270) {
                scaledWidth = MediaItemInfo.height(item)
                scaledHeight = MediaItemInfo.width(item)
            } else {
                scaledWidth = MediaItemInfo.width(item)
                scaledHeight = MediaItemInfo.height(item)
            }
            return EditorState.create(
                title = item.getDisplayName(),
                isGif = false,
                latestTime = TimeConverter.toMillis(item.getDateTaken()),
                originalWidth = MediaItemInfo.width(item),
                originalHeight = MediaItemInfo.height(item),
                originalOrientation = MediaItemInfo.orientation(item),
                mimeType = item.mimeType,
                currentPath = item.getFullPath(),
                width = scaledWidth,
                height = scaledHeight,
                scaledWidth = scaledWidth,
                scaledHeight = scaledHeight,
            ).also {
                // Inside also, this is the view model, so the field keeps the created state and
                // the caller gets its snapshot().
                this.state = it
            }.snapshot()
        } else {
            val mediaType = EditorState.mediaTypeOf(item.mimeType)
            val clipState: VideoClip = VideoClip.createBlank(
                path = item.getFullPath(),
                durationUs = EditorState.durationUsOf(item.getFullPath(), mediaType),
                originWidth = MediaItemInfo.width(item),
                originHeight = MediaItemInfo.height(item),
                originRotation = MediaItemInfo.orientation(item),
                mediaType = mediaType,
                clipPos = state.timeline.clips.size,
                parent = state.timeline.key
            )
            // -1 appends; any other index inserts there, shifting later clips.
            if (index == -1) {
                state.timeline.clips.add(clipState)
            } else {
                state.timeline.clips.add(index, clipState)
            }
            return state
        }
    }

    private suspend fun resolveItem(simpleItem: SimpleItem): EditorMediaItem? {
        // The mime type's part before the slash picks the branch; other types yield null and
        // loadItems skips them.
        return if (simpleItem.type.substringBefore('/') == "image") {
            simpleItem.path?.let {
                EditorImageItem.createFromPath(it)?.also { item ->
                    // still images have no timing of their own, so fixed values are set
                    item.setDateTaken(TimeConverter.toMicros(Long.MAX_VALUE))
                    item.setDuration(0)
                    item.setDateModified(TimeConverter.toMicros(5000000L))
                }
            }
        } else if (simpleItem.type.substringBefore('/') == "video") {
            EditorVideoItem.createFromSource(
                getApplication(),
                simpleItem.uri,
                simpleItem.path
            )?.takeIf {
                // Videos without a positive date taken are dropped too.
                it.getDateTaken() > 0
            }
        } else {
            null
        }
    }

    fun reloadItems(items: List<SimpleItem>) {
        clearState()
        // Starts from no state, so the first item builds a fresh EditorState.
        loadItems(items) { editorState ->
            editorState?.also {
                videoEditor.setEditorState(it)
            }
        }
    }

    fun initDraft(draft: Draft) {
        clearState()
        LogUtils.debug("VideoStateViewModule", "initDraft $draft")
        currentDraft = draft
        backupDraft = draft.copy()
        viewModelScope.launch {
            // The draft is read only once the editor is ready; the field keeps the loaded state as
            // the baseline.
            videoEditor.awaitReady {
                state = EditorState.load(draft.draftPath)
                videoEditor.setEditorState(state!!.snapshot())
            }
        }
    }

    fun hasNoBackup() = backupDraft == null

    /**
     * Equality check of the baseline against the editor's current live value.
     */
    fun hasUnsavedChanges(): Boolean {
        return state != videoEditor.stateLiveData.value
    }

    fun clearState() {
        videoEditor.clear()
        currentDraft = null
        backupDraft = null
        state = null
    }

    fun saveDraft(outPutUri: Uri? = null, saveLocal: Boolean = true) {
        videoEditor.stateLiveData.value?.also { state ->
            val now = System.currentTimeMillis()
            // An existing draft is updated in place; its output URI is filled only if it had none.
            val localDraft: Draft = currentDraft?.apply {
                firstPath = state.timeline.clips.firstOrNull()?.path
                latest_time = now
                if (this.outputUri == null) {
                    this.outputUri = outPutUri
                }
            } ?: run {
                Draft(
                    title = state.title,
                    draftPath = Draft.getDraftDirectory(getApplication()) + File.separatorChar + now.hashCode(),
                    firstPath = state.timeline.clips.firstOrNull()?.path,
                    latest_time = now,
                    outputUri = outPutUri,
                )
            }
            // apply returns the existing draft itself, so this only assigns when a new Draft was
            // built.
            if (currentDraft != localDraft) {
                currentDraft = localDraft
            }

            viewModelScope.launch {
                val success: Boolean = state.persist(localDraft.draftPath)
                // The database row is written only after persisting succeeded and when saveLocal
                // is true.
                if (success && saveLocal) {
                    draftDao.save(localDraft)
                }
            }
        }
    }

    companion object {

    }
}
