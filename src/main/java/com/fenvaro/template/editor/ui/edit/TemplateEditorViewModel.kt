/*
 * Runs a template editing session on the global EditorEngine for three template types. Type 0
 * binds one template to the first section PAG, type 1 is a single flexible template with inner
 * sections, and type 2 is a gallery of one template component per media item laid end to end.
 * loadTemplate starts a session: it resets the engine, registers this object for frame and play
 * events, builds the opening and section PAGs and publishes loadState. releaseResources ends the
 * session. Later calls read and change the live templates list and publish the editable images
 * through imageListState. For type 2, removeSection, addTemplateItem and relayoutTimeline may keep
 * an opening section at templates[0] and retime every section from zero after each change.
 */
package com.fenvaro.template.editor.ui.edit

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.media.EditorEngine
import ext.FontDataChecker
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.callback.CompositeCallback
import com.fenvaro.media.matrix.editor_v2.callback.FrameUpdateCallback
import com.fenvaro.media.matrix.editor_v2.callback.PlayingCallback
import com.fenvaro.media.matrix.editor_v2.component.AVAudio
import com.fenvaro.media.matrix.editor_v2.component.AVImage
import com.fenvaro.media.matrix.editor_v2.component.AVPag
import com.fenvaro.media.matrix.editor_v2.component.AVTemplate
import com.fenvaro.media.matrix.editor_v2.component.AVVideo
import com.fenvaro.media.matrix.editor_v2.data.CompositeParams
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import com.fenvaro.media.matrix.editor_v2.data.TemplateText
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.ui.list.TemplateImageCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGFont
import app.template.ImageRotationUtils
import app.template.FontDataProvider
import app.template.Md5Verifier
import java.io.File

/**
 * Implements FrameUpdateCallback and PlayingCallback so the engine can push frame and play events
 * here; loadTemplate registers this instance for both.
 */
class TemplateEditorViewModel(app: Application) : AndroidViewModel(app), FrameUpdateCallback,
    PlayingCallback {

    /**
     * This is the load outcome of loadTemplate. Types 0 and 1 publish Success after the engine
     * accepts their template; type 2 publishes it at once with an empty list.
     */
    sealed interface LoadState {
        object Loading : LoadState
        object Failure : LoadState
        data class Success(
            val templateModel: TemplateModel,
            val templates: List<AVTemplate>
        ) : LoadState
    }

    /**
     * moveImage, replaceImages, replaceImageAt, insertImages, deleteImage and addSectionAfter do
     * nothing while this is null.
     */
    var templateModel: TemplateModel? = null
        private set
    /**
     * Holds the single background audio component; playAudio removes the previous one from the
     * engine before creating the next.
     */
    var audio: AVAudio? = null
        private set

    /**
     * Posts removeSection's follow-up work to the main looper, whatever thread the engine's
     * removal callback runs on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val mutableLoadState = MutableStateFlow<LoadState>(LoadState.Loading)
    val loadState: StateFlow<LoadState> = mutableLoadState

    private val mutableImageListState = MutableStateFlow<ImageListState>(ImageListState.Loading)
    val imageListState: StateFlow<ImageListState> = mutableImageListState

    private val mutablePlayState = MutableStateFlow<PlayState>(PlayState.Paused)
    val playState: StateFlow<PlayState> = mutablePlayState

    /**
     * Holds a placeholder MusicItem until loadTemplate or setMusicItem publishes a real one.
     */
    private val mutableMusicItem =
        MutableStateFlow(MusicItem("", "", "0", "0"))
    val musicItem: StateFlow<MusicItem> = mutableMusicItem

    /**
     * remainCount is the number of slots in templates[0] that still lack a replacement path or
     * MIME, refreshed by the type 0 and type 1 edits.
     */
    private val mutableFlexState = MutableStateFlow(FlexTemplateState(0))
    val flexState: StateFlow<FlexTemplateState> = mutableFlexState

    /**
     * Engine 源数据加载
     */
    private var openingPag: AVPag? = null
    /**
     * Section PAGs follow the order of the model's local PAG files. Gallery sections pick one by
     * position modulo this list's size, so they cycle through it; with three files, the fourth
     * regular section uses pagFiles[0].
     */
    private val pagFiles = ArrayList<AVPag>()

    /**
     * 当前的模版片段列表
     */
    private val templates = ArrayList<AVTemplate>()

    /**
     * Serves only as the flow's starting value, with zero position, duration and progress.
     */
    private val frameUpdateState = FrameUpdateState(0L, 0L, 0f)
    private val mutableFrameUpdateFlow = MutableStateFlow(frameUpdateState)
    val frameUpdateFlow: StateFlow<FrameUpdateState> = mutableFrameUpdateFlow

    /**
     * 获取影像源总时长
     * @return Long
     */
    fun getDuration() = EditorEngine.getVideoState().totalDuration

    /**
     * 初始化 Engine 编辑引擎
     * @param templateModel TemplateModel
     */
    fun loadTemplate(templateModel: TemplateModel) {
        // Stored first, so even a load that stops at the music check leaves the model visible to
        // other methods.
        this@TemplateEditorViewModel.templateModel = templateModel
        EditorEngine.release()
        templates.clear()

        // A missing local music path stops the load before the engine is initialised and leaves
        // loadState unchanged.
        if (templateModel.local?.localMusic == null) {
            Log.e(TAG, "init: music is null, return")
            return
        }

        // Callbacks are registered right after init, so this session's frame and play events reach
        // onFrameUpdate and the PlayingCallback overrides.
        EditorEngine.init()
        EditorEngine.setFrameUpdateCallback(this)
        EditorEngine.setPlayingCallback(this)

        // The opening PAG is kept apart from pagFiles and is only used as the first gallery
        // section.
        templateModel.local?.openingPag?.let {
            openingPag = EditorEngine.createPag(it)
        }

        // Each local PAG path becomes an engine PAG, appended in the model's order.
        templateModel.local?.localPagFiles?.forEach {
            EditorEngine.createPag(it).also { pag ->
                Log.i(TAG, "${it}: ${pag.pagFile()}")
                pagFiles.add(pag)
            }
        }

        // The double assertion is backed by the null check on localMusic above.
        mutableMusicItem.value =
            MusicItem(
                templateModel.local!!.localMusic!!,
                templateModel.title,
                "0",
                "0"
            )

        // Types other than 0, 1 and 2 publish nothing, so loadState keeps its earlier value.
        when (templateModel.templateType) {
            // Single
            0 -> {
                // Types 0 and 1 need at least one section PAG, and only pagFiles[0] is bound.
                if (pagFiles.isEmpty()) {
                    mutableLoadState.value = LoadState.Failure
                    return
                }
                val addPag = EditorEngine.createTemplate(0)
                addPag.bindPagFile(pagFiles[0])
                // Type 0 spans the engine timeline from 0 to the template's own duration; the type
                // 1 branch sets no engine times.
                addPag.setEngineStartTime(0)
                addPag.setEngineEndTime(addPag.duration())
                // Success is published only from the engine's callback, after templates has
                // received the new component.
                addPag.addToEngine(object : ComponentCallback {
                    override fun onAddFailed() {
                        mutableLoadState.value = LoadState.Failure
                    }

                    override fun onAddSuccess() {
                        templates.add(addPag)

                        // Success holds the live templates list, not a copy, so later additions
                        // and removals show through it.
                        mutableLoadState.value = LoadState.Success(templateModel, templates)
                    }
                })
            }
            // Flex
            1 -> {
                if (pagFiles.isEmpty()) {
                    mutableLoadState.value = LoadState.Failure
                    return
                }
                val addPag = EditorEngine.createTemplate(1)
                addPag.bindPagFile(pagFiles[0])
                addPag.addToEngine(object : ComponentCallback {
                    override fun onAddFailed() {
                        mutableLoadState.value = LoadState.Failure
                    }

                    override fun onAddSuccess() {
                        templates.add(addPag)

                        mutableLoadState.value = LoadState.Success(templateModel, templates)

                    }
                })
            }
            // Gallery
            2 -> {
                // Gallery loading creates no components. It only checks that every PAG URL has a
                // local file, and Success carries the still-empty templates list that
                // replaceImages fills later. A null local list publishes nothing.
                templateModel.local?.localPagFiles?.let { localPagFiles ->
                    if (localPagFiles.size != templateModel.pagUrls.size) {
                        mutableLoadState.value = LoadState.Failure
                    } else {
                        mutableLoadState.value = LoadState.Success(templateModel, templates)
                    }
                }
            }
        }
    }

    /**
     * 引擎是否正在播放
     */
    val isPlaying get() = EditorEngine.isStarted()

    /**
     * 开始播放
     */
    fun play() = EditorEngine.startPlayback()

    /**
     * 移动图片所属的时段
     *
     * @receiver TemplateEditorViewModel
     * @param from Int
     * @param to Int
     */
    fun moveImage(from: Int, to: Int) {
        // Types 0 and 1 reorder slots inside templates[0], then republish its image layers and
        // remaining count at once.
        templateModel?.let {
            when (it.templateType) {
                0 -> {
                    if (templates.isNotEmpty()) {
                        val avTemplate = templates[0]
                        avTemplate.moveItem(from, to)
                        mutableImageListState.value =
                            ImageListState.Success(avTemplate.getImageLayers())
                        mutableFlexState.value =
                            FlexTemplateState(getUnreplacedImages().size)
                    }
                }
                1 -> {
                    if (templates.isNotEmpty()) {
                        val avTemplate = templates[0]
                        avTemplate.moveItem(from, to)
                        mutableImageListState.value =
                            ImageListState.Success(avTemplate.getImageLayers())
                        mutableFlexState.value =
                            FlexTemplateState(getUnreplacedImages().size)
                    }
                }
                2 -> {
                    if (templates.isNotEmpty()) {
                        // Type 2 moves a section by removing it and, once the engine confirms,
                        // re-adding its media at the target with the removed slot's offsets and
                        // scale. The target applies to the already shortened list: moving 1 to 3
                        // among five sections removes index 1, then inserts at index 3 of the
                        // remaining four.
                        removeSection(from, object : TemplateImageCallback {
                            override fun onResult(templateImage: TemplateImage) {
                                // The removed section must have had a replacement path and MIME,
                                // or these assertions throw.
                                addTemplateItem(
                                    templateImage.replaceFileMime!!,
                                    templateImage.replaceFilePath!!,
                                    to,
                                    templateImage.translationX,
                                    templateImage.translationY,
                                    templateImage.scale
                                )
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * 获取未进行替换的模版
     * - 0 单页式
     * - 1 灵活式
     * @receiver TemplateEditorViewModel
     * @return List<TemplateImage>
     */
    fun getUnreplacedImages(): List<TemplateImage> {
        // A slot counts as unreplaced when its path or its MIME is null or empty. Type 2 and a
        // missing model give an empty list.
        val list = ArrayList<TemplateImage>()
        templateModel?.let { model ->
            if (model.templateType == 1 || model.templateType == 0) {
                // return@let only leaves the let block, so the empty list is still returned.
                if (templates.isEmpty()) return@let
                val avTemplate = templates[0]
                avTemplate.mImageList.forEach {
                    if (TextUtils.isEmpty(it.replaceFilePath)
                        || TextUtils.isEmpty(it.replaceFileMime)
                    ) {
                        list.add(it)
                    }
                }
            }
        }

        return list
    }

    /**
     * 批量更换媒体资源
     *
     * @receiver TemplateEditorViewModel
     * @param paths List<String>
     * @param mime List<String>
     */
    fun replaceImages(paths: List<String>, mime: List<String>) {
        templateModel?.let { model ->
            when (model.templateType) {
                0 -> {
                    // Type 0 needs one MIME per path and exactly model.replaceCount paths;
                    // otherwise the call is dropped without publishing any state.
                    if (paths.size != mime.size) return@let
                    if (paths.size != model.replaceCount) return@let
                    addImagesAsync(paths, mime)
                }
                1 -> {
                    // Types 1 and 2 pass any counts through, and applyReplacements decides whether
                    // the work succeeds.
                    addImagesAsync(paths, mime)
                }
                2 -> {
                    addImagesAsync(paths, mime)
                }
                else -> {
                    // Unknown types publish Failure at once, while a null model publishes nothing.
                    mutableImageListState.value = ImageListState.Failure
                }
            }
        }
    }

    /**
     * 暂停引擎播放
     */
    fun pausePlayback() {
        EditorEngine.stop()
    }

    /**
     * 释放所有资源，包括 Engine，模版，PAG
     */
    fun releaseResources() {
        // The engine is released before the PAGs it was built from. All references are then
        // dropped, so a later loadTemplate starts from empty PAG and template lists.
        EditorEngine.release()
        openingPag?.release()
        pagFiles.forEach {
            it.release()
        }

        templateModel = null
        openingPag = null
        pagFiles.clear()
        templates.clear()
    }

    /**
     * 移除指定索引时段的模版
     * - 2 画廊
     * @receiver TemplateEditorViewModel
     * @param index Int
     * @param callback TemplateImageCallback?
     */
    fun removeSection(index: Int, callback: TemplateImageCallback? = null) {
        // A bad index or a missing model only logs, and the callback is not called.
        if (index < 0 || index >= templates.size || templateModel == null) {
            Log.e(TAG, "removeAnySection: error index $index")
            return
        }
        templateModel?.let { model ->
            val hasOpeningPag =
                model.local?.openingPag != null && templates.isNotEmpty() && templates[0].mImageList.isNotEmpty()
            // hasOpeningPag is true only when the model has an opening PAG and templates[0] has an
            // image slot. Then the caller's index is used as is; otherwise it is shifted by one,
            // so index 0 maps to templates[1].
            val removeIndex = if (hasOpeningPag) index else index + 1
            // The section leaves templates at once, before the engine finishes removing it, so the
            // list and the engine differ until onRemoved runs.
            val removedTemplate = templates.removeAt(removeIndex)
            val image = removedTemplate.mImageList[0]
            // Copies the first slot's layer, timing, size, media, scale and offsets, which callers
            // such as moveImage use to re-create the section elsewhere.
            val templateImage =
                TemplateImage(
                    image.materialLayer,
                    image.duration,
                    image.startTime,
                    image.width,
                    image.height,
                    image.replaceFilePath,
                    image.replaceFileMime,
                    image.scale,
                    image.translationX,
                    image.translationY
                )
            // A video slot's audio component is removed from the engine separately, before the
            // template itself.
            val removedVideo = removedTemplate.getVideo(image.materialLayer)
            removedVideo?.audio?.removeFromEngine()
            removedTemplate.removeFromEngine(object : ComponentRemovedCallback {
                override fun onRemoved() {
                    // The caller's callback runs first, so a re-insert lands before the timeline
                    // is relaid and the list is republished.
                    mainHandler.post {
                        callback?.onResult(templateImage = templateImage)
                        relayoutTimeline()
                        mutableImageListState.value = ImageListState.Success(
                            getEditableImages()
                        )
                    }
                }
            })
        }
    }

    /**
     * 根据 TemplateImage 从原始模版媒体图层（MImageList中获取）获取对应的模版
     *
     * @receiver TemplateEditorViewModel
     * @param templateImage TemplateImage
     * @return AVTemplate?
     */
    private fun findTemplateByImage(templateImage: TemplateImage): AVTemplate? {
        // Matches by identity, not equality, so only the exact TemplateImage objects held in a
        // template's mImageList are found.
        for (avTemplate in templates) {
            val list = avTemplate.mImageList
            if (list.any { it === templateImage }) {
                return avTemplate
            }
        }
        return null
    }

    /**
     * 根据索引更换指定的媒体资源
     *
     * @receiver TemplateEditorViewModel
     * @param index Int
     * @param path String
     * @param mime String
     */
    fun replaceImageAt(index: Int, path: String, mime: String) {
        templateModel?.let {
            when (it.templateType) {
                0 -> {
                    // index points into getEditableImages, which lists every slot for type 0 but
                    // only slots that already have media for type 1. An index out of range throws.
                    val templateImage = getEditableImages()[index]
                    findTemplateByImage(templateImage)?.let { avTemplate ->
                        val pagFile = avTemplate.mPagFile
                        if (pagFile != null && templateModel != null) {
                            // prepareReplacementImage writes the slot's path and MIME first, and
                            // that is what the assertions in replace rely on.
                            prepareReplacementImage(pagFile, templateImage, mime, path)
                            avTemplate.replace(
                                templateImage.materialLayer,
                                templateImage.replaceFileMime!!,
                                templateImage.replaceFilePath!!
                            )
                        }
                    }
                }
                1 -> {
                    val templateImage = getEditableImages()[index]
                    findTemplateByImage(templateImage)?.let { avTemplate ->
                        val pagFile = avTemplate.mPagFile
                        if (pagFile != null && templateModel != null) {
                            prepareReplacementImage(pagFile, templateImage, mime, path)
                            avTemplate.replace(
                                templateImage.materialLayer,
                                templateImage.replaceFileMime!!,
                                templateImage.replaceFilePath!!
                            )
                        }
                    }
                }
                2 -> {
                    // Type 2 swaps media by removing the section and inserting a new one at the
                    // same index after removal. The new section gets default offsets and scale.
                    removeSection(index, object : TemplateImageCallback {
                        override fun onResult(templateImage: TemplateImage) {
                            addTemplateItem(mime, path, index)
                        }
                    })
                }
            }
        }
    }

    /**
     * 应用替换的媒体资源
     *
     * @receiver TemplateEditorViewModel
     * @param filePaths List<String>
     * @param mimes List<String>
     * @param isTailAppend 是否追加至末尾
     * @return Boolean
     */
    private fun applyReplacements(
        filePaths: List<String>,
        mimes: List<String>,
        isTailAppend: Boolean
    ): Boolean {
        // Returns true only when a model exists and the type-specific work completes; a null model
        // or an unknown type gives false.
        templateModel?.let { model ->
            when (model.templateType) {
                0 -> {
                    if (templates.isEmpty()) return false
                    val avTemplate = templates[0]
                    // Paths fill the unreplaced slots in order. More paths than free slots, or no
                    // paths, fail before any slot changes; with three free slots and two paths,
                    // the first two are filled.
                    val unreplacedImages = getUnreplacedImages()
                    val pagFile = avTemplate.mPagFile ?: return false
                    if (filePaths.size > unreplacedImages.size) return false
                    if (filePaths.isEmpty()) return false
                    filePaths.forEachIndexed { index, path ->
                        val templateImage = unreplacedImages[index]
                        // mimes is read with the same index, so it needs at least as many entries
                        // as filePaths.
                        val mime = mimes[index]
                        prepareReplacementImage(pagFile, templateImage, mime, path)
                        avTemplate.replace(
                            templateImage.materialLayer,
                            templateImage.replaceFileMime!!,
                            templateImage.replaceFilePath!!
                        )
                    }
                    val application = getApplication<Application>()
                    // The model's font path is the fallback for text layers whose own family and
                    // style have no available font data.
                    val defaultZipPath =
                        FontDataProvider.getFontModelPath(application.applicationContext, model)
                    avTemplate.mTextList.forEach {
                        LogUtils.debug(
                            TAG,
                            "fontFamily: ${it.materialLayer.font().fontFamily}, fontStyle:${it.materialLayer.font().fontStyle}"
                        )
                        val fontData = FontDataProvider.getFontData(
                            getApplication<Application>().applicationContext,
                            it.materialLayer.font().fontFamily,
                            it.materialLayer.font().fontStyle
                        )

                        // Registering the resolved font may throw; the exception is printed and
                        // that layer keeps its current font.
                        if (FontDataChecker.isAvailable(fontData)) {
                            try {
                                it.materialLayer.setFont(
                                    PAGFont.RegisterFont(fontData.localPath)
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            defaultZipPath?.let { fontPath ->
                                it.materialLayer.setFont(PAGFont.RegisterFont(fontPath))
                            }
                        }
                    }
                }
                1 -> {
                    if (templates.isEmpty()) return false
                    val avTemplate = templates[0]
                    val unreplacedImages = getUnreplacedImages()
                    val pagFile = avTemplate.mPagFile ?: return false
                    if (filePaths.size > unreplacedImages.size) return false
                    if (filePaths.isEmpty()) return false
                    filePaths.forEachIndexed { index, path ->
                        val templateImage = unreplacedImages[index]
                        val mime = mimes[index]
                        prepareReplacementImage(pagFile, templateImage, mime, path)
                        avTemplate.replace(
                            templateImage.materialLayer,
                            templateImage.replaceFileMime!!,
                            templateImage.replaceFilePath!!
                        )
                    }
                    val application = getApplication<Application>()

                    val defaultZipPath =
                        FontDataProvider.getFontModelPath(application.applicationContext, model)
                    avTemplate.mTextList.forEach {
                        LogUtils.debug(
                            TAG,
                            "fontFamily: ${it.materialLayer.font().fontFamily}, fontStyle:${it.materialLayer.font().fontStyle}"
                        )
                        val fontData = FontDataProvider.getFontData(
                            getApplication<Application>().applicationContext,
                            it.materialLayer.font().fontFamily,
                            it.materialLayer.font().fontStyle
                        )

                        if (FontDataChecker.isAvailable(fontData)) {
                            try {
                                it.materialLayer.setFont(
                                    PAGFont.RegisterFont(fontData.localPath)
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            defaultZipPath?.let { fontPath ->
                                it.materialLayer.setFont(PAGFont.RegisterFont(fontPath))
                            }
                        }
                    }
                }
                2 -> {
                    // Gallery work is handed to addTemplates, and its false result fails the whole
                    // call.
                    if (!addTemplates(filePaths, mimes, model, isTailAppend)) return false
                }
                else -> return false
            }
        } ?: return false
        return true
    }

    /**
     * 添加模版
     * - 2 画廊
     * @receiver TemplateEditorViewModel
     * @param filePaths List<String>
     * @param mimes List<String>
     * @param model TemplateModel
     * @param isTailAppend 是否追加至末尾
     * @return Boolean
     */
    private fun addTemplates(
        filePaths: List<String>,
        mimes: List<String>,
        model: TemplateModel,
        isTailAppend: Boolean
    ): Boolean {
        // Mutable copies are made because the opening section takes the first path and MIME off
        // the front.
        val paths = ArrayList(filePaths)
        val mimesList = ArrayList(mimes)

        // Without tail append the gallery is rebuilt: templates is cleared and, when an opening
        // PAG exists, an opening section is built at time zero.
        val isPlaceholder = !isTailAppend
        var startTime = 0L

        var hasOpeningTemplate = false

        if (isPlaceholder) {
            templates.clear()
            openingPag?.let { openingPag ->
                val replacePag = EditorEngine.createTemplate(2)
                replacePag.bindPagFile(openingPag)
                replacePag.setEngineStartTime(0L)
                replacePag.setEngineEndTime(replacePag.duration())

                val application = getApplication<Application>()
                val defaultZipPath =
                    FontDataProvider.getFontModelPath(application.applicationContext, model)
                replacePag.mTextList.forEach {
                    LogUtils.debug(
                        TAG,
                        "fontFamily: ${it.materialLayer.font().fontFamily}, fontStyle:${it.materialLayer.font().fontStyle}"
                    )
                    val fontData = FontDataProvider.getFontData(
                        getApplication<Application>().applicationContext,
                        it.materialLayer.font().fontFamily,
                        it.materialLayer.font().fontStyle
                    )

                    if (FontDataChecker.isAvailable(fontData)) {
                        it.materialLayer.setFont(
                            PAGFont.RegisterFont(fontData.localPath)
                        )
                    } else {
                        defaultZipPath?.let { fontPath ->
                            it.materialLayer.setFont(PAGFont.RegisterFont(fontPath))
                        }
                    }
                }

                // Regular sections continue from the opening's end; with no opening they start at
                // 0.
                startTime = replacePag.getEngineEndTime()

                // The opening takes the first media only when it has an image slot; otherwise
                // every path goes to a regular section.
                if (replacePag.mImageList.isNotEmpty() && paths.isNotEmpty()) {
                    val filePath = paths[0]
                    val mime = mimesList[0]
                    paths.removeAt(0)
                    mimesList.removeAt(0)

                    replacePag.mImageList[0].startTime = replacePag.getEngineStartTime()
                    replacePag.mImageList[0].duration = replacePag.duration()
                    prepareReplacementImage(
                        replacePag.mPagFile!!,
                        replacePag.mImageList[0],
                        mime,
                        filePath
                    )

                    // A MIME containing "video" selects video replacement, and any other MIME is
                    // treated as an image.
                    if (mime.contains("video")) {
                        replacePag.replaceVideo(
                            replacePag.mImageList[0].replaceFilePath!!
                        )
                    } else {
                        replacePag.replaceImage(replacePag.mImageList[0].replaceFilePath!!)
                    }
                }

                // The opening is added to the engine without a callback, unlike the regular
                // sections below.
                replacePag.addToEngine()
                templates.add(replacePag)
                hasOpeningTemplate = true
            }
        } else {
            // Tail append continues from the end time of the current last section.
            templates.lastOrNull()?.let { template ->
                startTime = template.getEngineEndTime()
            }
        }

        // On a rebuild the opening is left out of the count, so the first regular section uses
        // pagFiles[0]. On tail append the count is templates.size as it stands. Example: a rebuild
        // with three PAG files and four remaining paths uses indices 0, 1, 2 and 0.
        var addCount = templates.size - (if (isPlaceholder && hasOpeningTemplate) 1 else 0)

        paths.forEachIndexed { index, path ->
            val mime = mimesList[index]
            val replacePag = EditorEngine.createTemplate(2)
            val pagIndex = addCount % pagFiles.size
            if (pagIndex < 0 || pagIndex >= pagFiles.size) {
                Log.e(TAG, "addAnyTemplateItem: errorIndex $pagIndex")
                return false
            }
            val sectionPag = pagFiles[pagIndex]
            addCount++

            replacePag.bindPagFile(sectionPag)
            // Each section starts where the previous one ended and lasts its own PAG's duration,
            // and its first slot's start and duration are set to match.
            replacePag.setEngineStartTime(startTime)
            replacePag.setEngineEndTime(startTime + replacePag.duration())
            startTime = replacePag.getEngineEndTime()
            replacePag.mImageList[0].startTime = replacePag.getEngineStartTime()
            replacePag.mImageList[0].duration = replacePag.duration()
            // Media goes into the first image slot only when the section PAG yields a PAGFile.
            sectionPag.pagFile()?.let {
                if (replacePag.mImageList.isNotEmpty()) {
                    val image = replacePag.mImageList[0]
                    prepareReplacementImage(it, image, mime, path)
                    if (mime.contains("video")) {
                        replacePag.replaceVideo(image.replaceFilePath!!)
                    } else {
                        replacePag.replaceImage(image.replaceFilePath!!)
                    }
                }
                templates.add(replacePag)
            }
            // TemplateAddCallback undoes a failed add natively; the method does not wait for the
            // engine's answer before returning true.
            EditorEngine.addComponent(replacePag, TemplateAddCallback(replacePag))
        }

        return true
    }

    /**
     * 异步添加媒体资源
     * @receiver TemplateEditorViewModel
     * @param filePaths List<String>
     * @param mimes List<String>
     * @param isTailAppend 是否追加至末尾，默认false
     */
    private fun addImagesAsync(filePaths: List<String>, mimes: List<String>, isTailAppend: Boolean = false) {
        // Loading is published on the caller's thread before the IO work starts.
        mutableImageListState.value = ImageListState.Loading
        // The replacement and font work runs on Dispatchers.IO; MutableStateFlow accepts values
        // from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            val success = applyReplacements(filePaths, mimes, isTailAppend)
            templateModel?.let { model ->
                if (model.templateType == 1)
                    // Only type 1 refreshes the remaining-slot count here.
                    mutableFlexState.value = FlexTemplateState(getUnreplacedImages().size)
            }
            mutableImageListState.value =
                if (success) {
                    // Dynamic marks a list extended at the end, and Success a list rebuilt or
                    // edited in place.
                    if (isTailAppend) ImageListState.Dynamic(getEditableImages())
                    else ImageListState.Success(getEditableImages())
                } else ImageListState.Failure
        }
    }

    /**
     * 恢复模版自带的音乐
     * @receiver TemplateEditorViewModel
     */
    fun updateMusicItem() {
        // Does nothing when the model or its local music is missing, so the current item stays.
        templateModel?.let {
            it.local?.localMusic?.let { localMusic ->
                mutableMusicItem.value =
                    MusicItem(
                        localMusic,
                        it.title,
                        "0",
                        "0"
                    )
            }
        }
    }

    /**
     * 开始
     * @receiver TemplateEditorViewModel
     */
    fun startEngine() {
        // Only begins an engine seek session, which stopEngine ends.
        EditorEngine.beginSeek()
    }

    /**
     * 停止
     * @receiver TemplateEditorViewModel
     */
    fun stopEngine() {
        EditorEngine.endSeek()
    }

    /**
     * 跳转到指定位置
     *
     * @receiver TemplateEditorViewModel
     * @param value Long
     */
    fun seekTo(value: Long) {
        EditorEngine.seekToTime(value)
    }

    /**
     * 播放音乐资源
     * @receiver TemplateEditorViewModel
     * @param path String
     * @param action (AVAudio) -> Unit
     * @param addCallback ComponentCallback?
     */
    fun playAudio(
        path: String,
        action: (AVAudio) -> Unit = {},
        addCallback: ComponentCallback? = null
    ) {
        // Only one audio component is kept: the previous one is removed from the engine before the
        // new one is created.
        audio?.let {
            EditorEngine.removeComponent(it)
        }

        audio = EditorEngine.createAudio(path)
        audio?.let {
            // Looping is set before action runs, so action can change it before the component goes
            // to the engine.
            it.setLoop(true)
            action.invoke(it)
            EditorEngine.addComponent(it, addCallback)
        }
    }

    /**
     * 更新全部图片的时间段
     * @receiver TemplateEditorViewModel
     */
    private fun relayoutTimeline() {
        // Retimes every gallery section end to end from zero and rebinds section PAGs by position.
        val model = templateModel ?: return
        val hasOpeningPag =
            model.local?.openingPag != null && templates.isNotEmpty() && templates[0].mImageList.isNotEmpty()

        var time = 0L

        // startAt is 1 when templates[0] is treated as the opening and skipped by the loop below,
        // else 0. The loop subtracts it, so the first regular section still uses pagFiles[0].
        val startAt = if (model.local?.openingPag != null && openingPag != null && templates.isNotEmpty()) {
            val avTemplate = templates[0]
            val opening = openingPag!!

            // The opening's times and media are rewritten only when it carries an image. Otherwise
            // only its end time is taken as the start for the next section.
            if (hasOpeningPag) {
                // imageInfo is read before bindPagFile, and its fields are written into the slot
                // afterwards, which carries the media over the rebind.
                val imageInfo = avTemplate.mImageList[0]
                avTemplate.setEngineStartTime(0)
                avTemplate.setEngineEndTime(opening.pagFile()!!.duration())
                avTemplate.setClipEndTime(avTemplate.getEngineStartTime() + opening.pagFile()!!.duration())
                avTemplate.bindPagFile(opening)

                if (avTemplate.mImageList.isNotEmpty()) {
                    val image = avTemplate.mImageList[0]
                    image.startTime = avTemplate.getEngineStartTime()
                    image.duration = opening.pagFile()!!.duration()
                    image.replaceFileMime = imageInfo.replaceFileMime
                    image.replaceFilePath = imageInfo.replaceFilePath
                    image.also {
                        it.translationX = imageInfo.translationX
                        it.translationY = imageInfo.translationY
                        it.scale = imageInfo.scale
                        it.width = imageInfo.width
                        it.height = imageInfo.height
                    }

                    image.replaceFileMime?.let { mime ->
                        if (mime.contains("video")) {
                            val avVideo = avTemplate.getVideo(image.materialLayer)
                            if (avVideo != null) {
                                avVideo.setEngineStartTime(image.startTime)
                                avVideo.setEngineEndTime(image.endTime())
                                // The clip end is the clip start plus the slot's duration; a clip
                                // start of 2000 and a duration of 3000 give a clip end of 5000.
                                avVideo.setClipEndTime(avVideo.getClipStartTime() + image.duration)
                            }
                        } else {
                            val avImage = avTemplate.getImage(image.materialLayer)
                            if (avImage != null) {
                                avImage.setEngineStartTime(image.startTime)
                                avImage.setEngineEndTime(image.endTime())
                                avImage.setClipEndTime(avImage.getClipStartTime() + image.duration)
                            }
                        }
                    }

                }
            }

            time = avTemplate.getEngineEndTime()

            1
        } else 0

        templates.forEachIndexed { index, template ->
            if (!(index == 0 && startAt == 1)) {
                // With an opening and three PAGs, index 4 uses pagFiles[(4 - 1) % 3] =
                // pagFiles[0].
                val pagIndex = (index - startAt) % pagFiles.size
                val sectionPag = pagFiles[pagIndex]
                // Read before rebinding, so the media and transform survive the new PAG.
                val imageInfo = template.mImageList[0]
                template.bindPagFile(sectionPag)
                template.setEngineStartTime(time)
                template.setEngineEndTime(time + sectionPag.pagFile()!!.duration())
                template.setClipEndTime(template.getClipStartTime() + sectionPag.pagFile()!!.duration())

                if (template.mImageList.isNotEmpty()) {
                    val image = template.mImageList[0]
                    image.startTime = time
                    image.duration = sectionPag.pagFile()!!.duration()
                    image.replaceFileMime = imageInfo.replaceFileMime
                    image.replaceFilePath = imageInfo.replaceFilePath
                    image.also {
                        it.translationX = imageInfo.translationX
                        it.translationY = imageInfo.translationY
                        it.scale = imageInfo.scale
                        it.width = imageInfo.width
                        it.height = imageInfo.height
                    }

                    image.replaceFileMime?.let { mime ->
                        if (mime.contains("video")) {
                            val avVideo = template.getVideo(image.materialLayer)
                            if (avVideo != null) {
                                avVideo.setEngineStartTime(image.startTime)
                                avVideo.setEngineEndTime(image.endTime())
                                avVideo.setClipEndTime(avVideo.getClipStartTime() + image.duration)
                            }
                        } else {
                            val avImage = template.getImage(image.materialLayer)
                            if (avImage != null) {
                                avImage.setEngineStartTime(image.startTime)
                                avImage.setEngineEndTime(image.endTime())
                                avImage.setClipEndTime(avImage.getClipStartTime() + image.duration)
                            }
                        }
                    }

                }

                // time moves to this section's end, so sections sit back to back.
                time = template.getEngineEndTime()
            }
        }
    }

    /**
     * 重置引擎
     *
     * @receiver TemplateEditorViewModel
     */
    fun destroyEngine() {
        EditorEngine.reset()
    }

    /**
     * 当前模版是否支持视频，默认为支持
     *
     * @receiver TemplateEditorViewModel
     * @return Boolean
     */
    fun isVideoSupported(): Boolean {
        // Gallery templates, a missing model or an empty templates list all give true.
        var supported = true
        templateModel?.let {
            if ((it.templateType == 0 || it.templateType == 1) && templates.isNotEmpty()) {
                supported = templates[0].mSupportVideo
            }
        }
        return supported
    }

    /**
     * 切换播放状态
     *
     * @receiver TemplateEditorViewModel
     */
    fun togglePlayback() {
        // A started engine is stopped; otherwise EditorEngine.reset is called.
        if (EditorEngine.isStarted())
            EditorEngine.stop()
        else
            EditorEngine.reset()
    }

    /**
     * 设置音频资源
     * @receiver TemplateEditorViewModel
     * @param musicItem MusicItem
     */
    fun setMusicItem(musicItem: MusicItem) {
        this.mutableMusicItem.value = musicItem
    }

    /**
     * 获取可替代  Template Images
     *
     * @receiver TemplateEditorViewModel
     * @return MutableList<TemplateImage>
     */
    fun getEditableImages(): MutableList<TemplateImage> {
        // Type 1 lists only slots with both a path and a MIME. Other types list every slot of
        // every template in order, so list positions follow the templates list.
        val list = ArrayList<TemplateImage>()

        templateModel?.let {
            templates.forEach { template ->
                if (it.templateType == 1) {
                    template.mImageList.forEach { image ->
                        if (!TextUtils.isEmpty(image?.replaceFilePath) && !TextUtils.isEmpty(image?.replaceFileMime))
                            list.add(image)
                    }
                } else {
                    list.addAll(template.mImageList)
                }
            }
        }
        return list
    }

    /**
     * 获取模版中所有 TemplateText 图层列表
     *
     * @receiver TemplateEditorViewModel
     * @return MutableList<TemplateText>
     */
    val allTexts: MutableList<TemplateText> get() {
        // Builds a new list on each call from every template's text layers, in templates order.
        val list = ArrayList<TemplateText>()
        templates.forEach {
            list.addAll(it.mTextList)
        }
        return list
    }

    /**
     * 根据 TemplateImage 返回其图层上的 AVImage
     * @receiver TemplateEditorViewModel
     * @param templateImage TemplateImage
     * @return AVImage?
     */
    fun findImageComponent(templateImage: TemplateImage): AVImage? {
        // Matches by identity as findTemplateByImage does, then looks the component up on the
        // owning template by the slot's material layer.
        templates.forEach {
            val list = it.mImageList
            if (list.any { image -> image === templateImage }) {
                return it.getImage(templateImage.materialLayer)
            }
        }
        return null
    }

    /**
     * 根据 TemplateImage 返回其图层上的 AVVideo
     * @receiver TemplateEditorViewModel
     * @param templateImage TemplateImage
     * @return AVVideo?
     */
    fun findVideoComponent(templateImage: TemplateImage): AVVideo? {
        templates.forEach {
            val list = it.mImageList
            if (list.any { image -> image === templateImage }) {
                return it.getVideo(templateImage.materialLayer)
            }
        }
        return null
    }

    /**
     * 插入时间段
     * - 1 Flex
     * - 2 Gallery
     * @receiver TemplateEditorViewModel
     * @param paths List<String>
     * @param mimes List<String>
     * @param index Int
     */
    fun insertImages(paths: List<String>, mimes: List<String>, index: Int) {
        templateModel?.let { model ->
            when (model.templateType) {
                // Type 1 needs templates[0] and at least as many slots as paths. Slot next
                // supplies only layer, timing and size, and a section with the new media is added
                // at index + 1 + next; two paths after index 2 add sections at 3 and 4.
                1 -> {
                    val replacePag = templates[0]
                    val pagFile = replacePag.mPagFile!!
                    paths.forEachIndexed { next, path ->
                        val mime = mimes[next]
                        val image = replacePag.mImageList[next]
                        val templateImage = TemplateImage(
                            image.materialLayer,
                            image.duration,
                            image.startTime,
                            image.width,
                            image.height,
                            path,
                            mime
                        )
                        prepareReplacementImage(pagFile, templateImage, mime, path)
                        replacePag.addSection(
                            next + index + 1,
                            templateImage.replaceFileMime!!,
                            templateImage.replaceFilePath!!
                        )
                    }

                    mutableImageListState.value =
                        ImageListState.Success(replacePag.getImageLayers())
                    mutableFlexState.value = FlexTemplateState(getUnreplacedImages().size)
                }
                2 -> {
                    paths.forEachIndexed { next, path ->
                        val mime = mimes[next]
                        // Each gallery item is inserted after index in turn. applyToPag makes
                        // addTemplateItem apply the EXIF rotation step, which the other callers
                        // skip.
                        addTemplateItem(mime, path, index + next + 1, applyToPag = true)
                    }
                }
            }
        }
    }

    /**
     * 插入单个模版片段
     *
     * @receiver TemplateEditorViewModel
     * @param mime String
     * @param filePath String
     * @param index Int
     * @param translateX Float
     * @param translateY Float
     * @param scale Float
     * @param applyToPag Boolean
     */
    private fun addTemplateItem(
        mime: String,
        filePath: String,
        index: Int,
        translateX: Float = 0f,
        translateY: Float = 0f,
        scale: Float = 1f,
        applyToPag: Boolean = false
    ) {
        templateModel?.let { model ->
            val avTemplate = EditorEngine.createTemplate(2)
            val hasOpeningPag =
                model.local?.openingPag != null && templates.isNotEmpty() && templates[0].mImageList.isNotEmpty()
            // Same shift as removeSection: without an opening image, the caller's index moves up
            // by one when inserting into templates.
            val realIndex = if (hasOpeningPag) index else index + 1
            val pagFile: AVPag?
            if (hasOpeningPag && realIndex == 0) {
                val opening = openingPag
                if (opening != null) {
                    avTemplate.bindPagFile(opening)
                }
                pagFile = opening
            } else {
                // Uses the caller's index, not realIndex, but relayoutTimeline rebinds every
                // section by position afterwards.
                val pagIndex = index % pagFiles.size
                if (pagIndex < 0 || pagIndex >= pagFiles.size) {
                    Log.e(TAG, "addAnyTemplateItem: errorIndex $pagIndex")
                    return
                }
                val sectionPag = pagFiles[pagIndex]
                avTemplate.bindPagFile(sectionPag)
                pagFile = sectionPag
            }

            val application = getApplication<Application>()
            val defaultZipPath =
                FontDataProvider.getFontModelPath(application.applicationContext, model)
            avTemplate.mTextList.forEach {
                LogUtils.debug(
                    TAG,
                    "fontFamily: ${it.materialLayer.font().fontFamily}, fontStyle:${it.materialLayer.font().fontStyle}"
                )
                val fontData = FontDataProvider.getFontData(
                    getApplication<Application>().applicationContext,
                    it.materialLayer.font().fontFamily,
                    it.materialLayer.font().fontStyle
                )

                if (FontDataChecker.isAvailable(fontData)) {
                    it.materialLayer.setFont(
                        PAGFont.RegisterFont(fontData.localPath)
                    )
                } else {
                    defaultZipPath?.let { fontPath ->
                        it.materialLayer.setFont(PAGFont.RegisterFont(fontPath))
                    }
                }
            }

            // Requires the bound PAG to have at least one image slot.
            val image = avTemplate.mImageList[0]
            image.replaceFileMime = mime

            image.replaceFilePath = filePath

            image.translationX = translateX
            image.translationY = translateY
            image.scale = scale
            // The section joins templates and the timeline is relaid only when the PAG yields a
            // PAGFile.
            pagFile?.let { file ->
                file.pagFile()?.let {
                    if (applyToPag) {
                        prepareReplacementImage(it, image, mime, filePath)
                    }
                    if (mime.contains("video"))
                        avTemplate.replaceVideo(image.replaceFilePath!!)
                    else
                        avTemplate.replaceImage(image.replaceFilePath!!)

                    // Inserting at realIndex shifts the later sections, and relayoutTimeline then
                    // rebinds and retimes all of them.
                    templates.add(realIndex, avTemplate)
                    relayoutTimeline()
                }
            }

            // The list state is republished only after the engine accepts the component, and a
            // failed add is undone natively.
            EditorEngine.addComponent(avTemplate, object : ComponentCallback {
                override fun onAddFailed() {
                    avTemplate.nativeRemoveFromEngine()
                }

                override fun onAddSuccess() {
                    mutableImageListState.value = ImageListState.Success(getEditableImages())
                }
            })
        }
    }

    fun clearEngine() {
        EditorEngine.reset()
    }

    /**
     * 开始导出合成
     *
     * @receiver TemplateEditorViewModel
     * @param path String
     * @param compositeCallback CompositeCallback
     */
    fun exportComposite(path: String, compositeCallback: CompositeCallback) {
        // An empty templates list cancels through the callback. When templates[0] has a PAG file,
        // the output size is its width and height.
        if (templates.isEmpty()) {
            compositeCallback.onCompositeCancel()
            return
        }
        val pagFile = templates[0].mPagFile
        if (pagFile != null) {
            val size = Size(pagFile.width(), pagFile.height())
            val compositeParams = CompositeParams(path, size)
            EditorEngine.startComposite(compositeParams, compositeCallback)
        }
    }

    /**
     * 准备替代的媒体资源
     * @receiver TemplateEditorViewModel
     * @param pagFile PAGFile
     * @param templateImage TemplateImage
     * @param mimeType String
     * @param filePath String
     */
    private fun prepareReplacementImage(
        pagFile: PAGFile,
        templateImage: TemplateImage,
        mimeType: String,
        filePath: String
    ) {
        // Records the MIME and the original path first. For a non-zero EXIF rotation, it writes a
        // rotated copy into the app's pag_image folder, named by the source file's MD5, and points
        // the slot at that copy.
        templateImage.replaceFileMime = mimeType
        val rotation = ImageRotationUtils.getExifRotation(filePath)
        templateImage.replaceFilePath = filePath
        // A rotation of 0 or a failed save keeps the original path, and the same source file
        // always maps to the same destination name.
        if (rotation != 0) {
            val externalFilesDir =
                getApplication<Application>().getExternalFilesDir("pag_image")
            // getExternalFilesDir can return null when shared storage is unavailable, and then no
            // copy is made.
            if (externalFilesDir != null) {
                val destFile = File(
                    externalFilesDir,
                    Md5Verifier.getMd5(File(filePath)) + "(1).jpg"
                )
                val localImagePath = templateImage.replaceFilePath!!
                val destinationPath = destFile.absolutePath
                if (ImageRotationUtils.saveRotatedBitmap(
                        localImagePath,
                        rotation, destinationPath
                    )
                ) templateImage.replaceFilePath = destFile.absolutePath
            }
        }
    }

    override fun onFrameUpdate() {
        val videoState = EditorEngine.getVideoState()
        // progress is position over total. Example: 1500 of 6000 gives 0.25. Because this is float
        // division, a total of 0 gives NaN or Infinity.
        // A new instance is published on each frame; StateFlow drops any value equal to the
        // current one.
        mutableFrameUpdateFlow.value = FrameUpdateState(
            videoState.currentPosition,
            videoState.totalDuration,
            videoState.currentPosition.toFloat() / videoState.totalDuration
        )
    }

    /**
     * Engine play events map one to one onto playState.
     */
    override fun onPlayCompleted() {
        mutablePlayState.value = PlayState.Completed
    }

    override fun onPlayPaused() {
        mutablePlayState.value = PlayState.Paused
    }

    override fun onPlayStart() {
        mutablePlayState.value = PlayState.Started
    }

    /**
     * Reads the position from the engine's video state. Assigning calls EditorEngine.seekTo,
     * unlike seekTo above, which calls seekToTime.
     */
    var currentPosition: Long
        get() {
            return EditorEngine.getVideoState().currentPosition
        }
        set(value) {
            EditorEngine.seekTo(value)
        }

    /**
     * 删除指定索引的模版
     * - 1 Flex
     * - 2 Gallery
     * @receiver TemplateEditorViewModel
     * @param templateImage TemplateImage
     * @param index Int
     */
    fun deleteImage(templateImage: TemplateImage, index: Int) {
        templateModel?.let {
            when (it.templateType) {
                // Type 1 removes the slot from templates[0] by object and republishes at once.
                // Type 2 removes by index and republishes after the engine removal.
                1 -> {
                    if (templates.isEmpty()) return@let
                    val avTemplate = templates[0]
                    avTemplate.removeSection(templateImage, false)
                    mutableImageListState.value =
                        ImageListState.Success(avTemplate.getImageLayers())
                    mutableFlexState.value = FlexTemplateState(getUnreplacedImages().size)
                }
                2 -> {
                    removeSection(index)
                }
            }
        }
    }

    /**
     * Binds the engine's output to the given surface and passes the optional holder callback
     * through.
     */
    fun setSurfaceView(surfaceView: SurfaceView, action: SurfaceHolder.Callback2? = null) {
        EditorEngine.bindSurface(surfaceView, action)
    }

    fun addSectionAfter(index: Int) {
        templateModel?.let {
            when (it.templateType) {
                // Type 1 copies slot index's media into a new section right after it; the slot
                // must already have media, or the assertions throw.
                1 -> {
                    if (templates.isEmpty()) return@let
                    val avTemplate = templates[0]
                    val templateImage = avTemplate.mImageList[index]
                    avTemplate.addSection(
                        index + 1,
                        templateImage.replaceFileMime!!,
                        templateImage.replaceFilePath!!
                    )
                    mutableImageListState.value =
                        ImageListState.Success(avTemplate.getImageLayers())
                    mutableFlexState.value = FlexTemplateState(getUnreplacedImages().size)
                }
                2 -> {
                    // Type 2 copies the section's first-slot media into a new section at the same
                    // index, so the copy lands in front of the original with default offsets and
                    // scale.
                    val hasOpeningPag =
                        it.local?.openingPag != null && templates.isNotEmpty() && templates[0].mImageList.isNotEmpty()
                    val realIndex = if (hasOpeningPag) index else index + 1
                    val avTemplate = templates[realIndex]
                    if (avTemplate.mImageList.isNotEmpty()) {
                        val image = avTemplate.mImageList[0]
                        val mime = image.replaceFileMime!!
                        addTemplateItem(mime, image.replaceFilePath!!, index)
                    }
                }
            }
        }
    }

    data class FlexTemplateState(val remainCount: Int)
    /**
     * The fields are var, but this class only ever publishes new instances.
     */
    data class FrameUpdateState(var current: Long, var duration: Long, var progress: Float)

    /**
     * State of the editable image list: Loading while work runs, Dynamic after tail appends,
     * Success after other edits.
     */
    sealed interface ImageListState {
        object Loading : ImageListState

        object Failure : ImageListState

        data class Success(val templateImages: List<TemplateImage>) : ImageListState

        data class Dynamic(val templateImages: List<TemplateImage>) : ImageListState
    }

    /**
     * Set only by the PlayingCallback overrides, and starts as Paused.
     */
    sealed interface PlayState {
        object Started : PlayState

        object Paused : PlayState

        object Completed : PlayState
    }

    companion object {
        private const val TAG = "TemplateEditorViewModel"
    }
}
