/*
 * Saves a composite file into shared media storage, then reports either the new clip or a
 * dismissal on the main thread. The waiting caller is resumed with true, and export layers are
 * then cleared through the fragment's queue.
 */
package com.fenvaro.video.editor.ui.editor

import app.config.AppStorage
import app.media.EditorEngine
import com.fenvaro.covideoeditor.common.util.utils.MediaSaveHelper
import com.fenvaro.media.matrix.editor_v2.data.CompositeParams
import timeutil.TimeConverter
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun EditorFragment.exportComposite(
    parameter: CompositeParams,
    relativePath: String,
    title: String,
    outputType: String,
    editorEngine: EditorEngine,
    continuation: CancellableContinuation<Boolean>,
    listener: EditorListener?
) {
    val dirPath = AppStorage.AppDirs.basePath
    val currentDate = System.currentTimeMillis()
    MediaSaveHelper.saveMedia(
        context.contentResolver,
        parameter.compositePath,
        dirPath,
        relativePath,
        title,
        currentDate,
        outputType,
        exportCompositeCallback(editorEngine, parameter),
        { newTitle, mediaUri, mimeType, duration, size, rotation ->
            scope.launch(Dispatchers.Main) {
                // A null URI adds no clip.
                if (mediaUri == null) {
                    listener?.onDismiss()
                } else {
                    // For example, relativePath Movies, title clip and type mp4 give
                    // basePath/Movies/clip.mp4.
                    val path = "${dirPath}/${relativePath}/$newTitle.${outputType}"
                    listener?.onClipAdded(
                        path, newTitle, mediaUri, mimeType,
                        TimeConverter.toMicros(duration), size, rotation
                    )
                }
            }
            // This runs without waiting for the launched listener call, and even when the URI is
            // null. isActive skips a continuation that was cancelled or already resumed.
            if (continuation.isActive) {
                continuation.resume(true)
            }
            enqueue { removeExportLayers(editorEngine) }
        }
    )
}
