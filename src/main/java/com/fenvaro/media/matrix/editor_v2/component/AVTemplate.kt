/*
 * Wraps a native template component built on a libpag file and lets callers fill the file's
 * editable image slots with images or videos, and read its text layers. The path constructor or
 * bindPagFile reads the editable layers in initData, and mapData turns them into TemplateImage and
 * TemplateText records. mImageList, mImageMap and mVideoMap then track which AVImage or AVVideo
 * sits in each slot, keyed by the layer's editable index. Each replacement first updates a map and
 * then calls the matching native method with the template handle, which keeps the Kotlin maps and
 * the native side in step. addSection and removeSection shift filled slots forward or back;
 * moveItem chains them and parks the moved component in mSwappingMapComponent between the two
 * calls.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.text.TextUtils
import android.util.Log
import android.util.Size
import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.BGType
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import com.fenvaro.media.matrix.editor_v2.data.TemplateText
import logging.AppLog
import org.libpag.PAGFile
import org.libpag.PAGImageLayer
import org.libpag.PAGLayer
import org.libpag.PAGTextLayer
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.properties.Delegates

/**
 * A component whose mHandle refers to a native template object inside the engine given by
 * mEngineHandle; every native call passes that handle pair, except nativeBindPag, which takes the
 * template handle and the other component's handle.
 */
class AVTemplate(avEngine: AVEngine) : AVComponent(avEngine) {
    /**
     * 模板类型，1 为 flexible，2 为 any section
     */
    private var templateType: Int by Delegates.notNull()
    /**
     * Only the path constructor sets this; create() returns -1 while it is null.
     */
    private var mPath: String? = null
    /**
     * Keyed by PAGImageLayer.editableIndex(). The replacement code removes a slot's key from
     * mImageMap when it writes it here, so one slot is meant to hold either a video or an image.
     */
    private val mVideoMap: MutableMap<Int, AVVideo> = LinkedHashMap()
    private val mImageMap: MutableMap<Int, AVImage> = LinkedHashMap()
    /**
     * Holds the replaceable image layers in reverse editable-index order, because initData inserts
     * each one at position 0; layers marked noReplace are absent.
     */
    private val mImageLayers = ArrayList<PAGImageLayer>()
    private val mTextLayers = ArrayList<PAGTextLayer>()
    /**
     * Starts with one record per entry of mImageLayers, at the same positions; addSection and
     * removeSection rewrite records in place, so a record's materialLayer can change.
     */
    val mImageList = ArrayList<TemplateImage>()
    val mTextList = ArrayList<TemplateText>()
    /**
     * removeSection fills this in swap mode and the following addSection consumes it and sets it
     * back to null, so the two calls must come in that order.
     */
    private var mSwappingMapComponent: VideoBaseComponent? = null
    /**
     * mapData sets this to false when any layer's time span has more than two later layers
     * starting inside it; no shown code sets it back to true.
     */
    var mSupportVideo = true
        private set

    var mPagFile: PAGFile? = null

    /**
     * mPath must be set before create(), because create() reads it. A handle of -1 means native
     * creation failed; in that case no PAG file is fetched and all lists stay empty.
     */
    constructor(avEngine: AVEngine, pagFile: String, templateType: Int) : this(avEngine) {
        this.templateType = templateType
        mPath = pagFile
        mEngineHandle = avEngine.engineHandle
        mHandle = create()
        if (mHandle != -1L) {
            setTemplateType(mEngineHandle, mHandle, templateType)
            mPagFile = nativeGetPagFile(avEngine.engineHandle, mHandle)
            initData()
            mapData()
        }
    }

    /**
     * Builds a template with no PAG file, so the layer and record lists stay empty until
     * bindPagFile supplies one.
     */
    constructor(avEngine: AVEngine, templateType: Int) : this(avEngine) {
        this.templateType = templateType
        mEngineHandle = avEngine.engineHandle
        mHandle = createEmptyTemplate(getType().ordinal)
        if (mHandle != -1L) {
            setTemplateType(mEngineHandle, mHandle, templateType)
        }
    }

    /**
     * Returns -1 without calling native code when there is no path, which the constructors treat
     * as a failed creation.
     */
    override fun create(): Long {
        return if (mPath == null) {
            -1L
        } else createComponentByPath(mPath!!, getType().ordinal)
    }

    /**
     * The native binding happens even when the AVPag has no file. With a file, all four lists are
     * cleared before initData and mapData run, so the records are rebuilt rather than appended;
     * mImageMap and mVideoMap are left untouched.
     */
    fun bindPagFile(pag: AVPag) {
        nativeBindPag(mHandle, pag.mHandle)
        val file = pag.pagFile()
        if (file != null) {
            mPagFile = file
            mImageList.clear()
            mTextList.clear()
            mImageLayers.clear()
            mTextLayers.clear()
            initData()
            mapData()
        } else {
            Log.e("AVTemplate", "pag is NULL!")
        }
    }

    /**
     * Returns silently when there is no PAG file. For each editable index it fetches the group of
     * layers that share that index and keeps only the group's first layer. For example, with three
     * images the indices 0, 1 and 2 end up in mImageLayers as [2, 1, 0].
     */
    private fun initData() {
        val pagFile = mPagFile ?: return
        AppLog.d("AVTemplate", "mPagFile: duration=" + pagFile.duration())
        AppLog.d(
            "AVTemplate",
            "init numImages = " + pagFile.numImages() + ", mImageLayers.size = " + mImageLayers.size
        )
        AppLog.d(
            "AVTemplate",
            "init numTexts = " + pagFile.numTexts() + ", mTextLayers.size = " + mTextLayers.size
        )
        AppLog.d("AVTemplate", "init numVideos = " + pagFile.numVideos())
        val imageLayerGroups = ArrayList<Array<PAGLayer>>()
        for (i in 0 until pagFile.numImages()) {
            val layers = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)
            imageLayerGroups.add(layers)
        }
        val textLayerGroups = ArrayList<Array<PAGLayer>>()
        for (i in 0 until pagFile.numTexts()) {
            val layers = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeText)
            textLayerGroups.add(layers)
        }
        // A layer is skipped when any of its markers has a comment exactly equal to this JSON
        // string. A comment with different spacing does not match, because the test is a plain
        // string comparison.
        for (layer in imageLayerGroups) {
            val imageLayer = layer[0] as PAGImageLayer
            var isInsert = true
            imageLayer.markers().forEach {
                AppLog.d("AVTemplate", "markers: " + it.mComment)
                if (TextUtils.equals("{\"noReplace\" : 1}", it.mComment)) {
                    isInsert = false
                }
            }
            if (isInsert) {
                mImageLayers.add(0, imageLayer)
            }
        }
        for (layer in textLayerGroups) {
            val textLayer = layer[0] as PAGTextLayer
            mTextLayers.add(0, textLayer)
        }
        // Durations are divided by 1000 twice, so the log shows the microsecond values in seconds.
        mImageLayers.forEach {
            AppLog.d(
                "AVTemplate",
                "image_" + it.editableIndex() + " duration: " + it.duration() / 1000.0 / 1000.0
                        + ", parent_duration: " + it.parent().duration() / 1000.0 / 1000.0 + ", parent_startTime=" + it.parent().startTime()
                        + ", image_startTime=" + it.startTime() + ", editableIndex=" + it.editableIndex()
            )
        }
    }


    /**
     * Each TemplateImage takes its timing from the layer's parent rather than from the layer
     * itself, along with the whole PAG file's width and height (0 when there is no file).
     */
    private fun mapData() {
        mImageLayers.forEach {
            mImageList.add(
                TemplateImage(
                    it,
                    it.parent().duration(),
                    it.parent().startTime(),
                    mPagFile?.width() ?: 0,
                    mPagFile?.height() ?: 0
                )
            )
        }
        // Compares each layer with every later one and counts how many start within its parent
        // span, counting the start and excluding the end. For example, parent starts of 0, 1, 2
        // and 3 with a first span of 5 give a count of 3, which is greater than 2 and clears
        // mSupportVideo. With fewer than two layers the range is empty.
        for (si in 0..mImageLayers.size - 2) {
            val s1 = mImageLayers[si]
            var conflict = 0
            for (vi in si + 1 until mImageLayers.size) {
                val s2 = mImageLayers[vi]
                if (s2.parent().startTime() >= s1.parent().startTime() &&
                    s2.parent().startTime() < s1.parent().startTime() + s1.parent().duration()
                ) {
                    conflict++
                }
            }
            if (conflict > 2) {
                mSupportVideo = false
                break
            }
        }
        // Text records use the text layer's own duration, start time, name and bounds, unlike
        // image records, which use the parent's.
        mTextLayers.forEach {
            mTextList.add(
                TemplateText(
                    it,
                    it.duration(),
                    it.startTime(),
                    it.layerName(),
                    it.bounds
                )
            )
        }
    }

    override fun getType(): AVComponent.AVComponentType {
        return AVComponent.AVComponentType.COMPONENT_TEMPLATE
    }

    /**
     * Always targets the first record's layer. The new image takes this component's engine window
     * and is clipped from 0 to duration(), so it covers the whole template.
     */
    fun replaceImage(path: String, releaseOldItem: Boolean = true) {
        if (mImageList.isEmpty()) return
        val imageLayer = mImageList[0].materialLayer
        val image = avEngine.createImage(path)
        image.setEngineStartTime(getEngineStartTime())
        image.setEngineEndTime(getEngineEndTime())
        image.setClipStartTime(0)
        image.setClipEndTime(duration())
        replaceImageToLayer(imageLayer, image, releaseOldItem)
    }

    /**
     * Picks the path by substring, so "image/jpeg" goes to replaceImageTo and "video/mp4" to
     * replaceVideoTo; a mime containing neither changes nothing. The old item in the slot is
     * released in both cases.
     */
    fun replace(layer: PAGImageLayer, mimeType: String, path: String) {
        if (mimeType.contains("image")) {
            replaceImageTo(layer, path, true)
        } else if (mimeType.contains("video")) {
            replaceVideoTo(layer, path, true)
        }
    }

    /**
     * For any-section templates (type 2) every text record's start time follows the component's
     * engine start. setEndTimeForFlexible calls this with 0, but only for type 1, so the text loop
     * does not run there.
     */
    override fun setEngineStartTime(engineStartTime: Long) {
        super.setEngineStartTime(engineStartTime)
        if (templateType == 2) {
            mTextList.forEach { text ->
                text.startTime = engineStartTime
            }
        }
    }

    /**
     * 获取当前模板的 duration
     */
    fun duration(): Long {
        // Flexible templates report their clip duration, which setEndTimeForFlexible shapes; other
        // types report the PAG file's duration, or 0 with no file.
        return if (templateType == 1) {
            getClipDuration()
        } else {
            if (mPagFile != null) mPagFile!!.duration() else 0
        }
    }

    /**
     * Returns null when the slot is empty or holds a video.
     */
    fun getImage(pagImageLayer: PAGImageLayer): AVImage? {
        return mImageMap[pagImageLayer.editableIndex()]
    }

    fun getVideo(pagImageLayer: PAGImageLayer): AVVideo? {
        return mVideoMap[pagImageLayer.editableIndex()]
    }


    /**
     * Returns a new list holding the same record objects. For flexible templates only records with
     * both a path and a mime are included; all other types get every record.
     */
    fun getImageLayers(): List<TemplateImage> {
        val layers = ArrayList<TemplateImage>()
        if (templateType == 1) {
            mImageList.forEach { im ->
                if (!TextUtils.isEmpty(im.replaceFilePath) && !TextUtils.isEmpty(im.replaceFileMime)
                ) {
                    layers.add(im)
                }
            }
        } else {
            layers.addAll(mImageList)
        }
        return layers
    }


    /**
     * Sets the engine window to 0 through the latest end among the records that have a path. For
     * example, filled records ending at 3 and 7 give a window of 0 to 7; with none filled the
     * window becomes 0 to 0. Other template types are left unchanged.
     */
    private fun setEndTimeForFlexible() {
        if (templateType == 1) {
            var endTime = 0L
            mImageList.forEach { im ->
                if (im.replaceFilePath != null) {
                    if (im.endTime() > endTime) {
                        endTime = im.endTime()
                    }
                }
            }
            setEngineStartTime(0)
            setEngineEndTime(endTime)
        }
    }

    /**
     * Releases whatever the slot holds, an image, a video or both, and drops the map keys. For a
     * video, its audio component is first removed from the engine and then the native video is
     * released.
     */
    fun deleteNativeComponent(layer: PAGImageLayer) {
        var image: AVImage? = null
        if (mImageMap[layer.editableIndex()] != null) {
            image = mImageMap[layer.editableIndex()]
            nativeReleaseImage(
                mEngineHandle, mHandle, image!!.mHandle, layer.editableIndex()
            )
            mImageMap.remove(layer.editableIndex())
        }
        var video: AVVideo? = null
        if (mVideoMap[layer.editableIndex()] != null) {
            video = mVideoMap[layer.editableIndex()]
            avEngine.removeComponent(video!!.audio)
            nativeReleaseVideo(
                mEngineHandle, mHandle, video.mHandle, layer.editableIndex()
            )
            mVideoMap.remove(layer.editableIndex())
        }
    }

    /**
     * Records the image in mImageMap before the native call but leaves any mVideoMap entry for the
     * same slot in place.
     */
    fun nativeReplaceImage(avImage: AVImage, editableIndex: Int, releaseOldItem: Boolean) {
        mImageMap[editableIndex] = avImage
        nativeReplaceImage(mEngineHandle, mHandle, avImage.mHandle, editableIndex, releaseOldItem)
    }

    /**
     * Same as nativeReplaceImage but for videos; any mImageMap entry for the slot is left in
     * place.
     */
    fun nativeReplaceVideo(avVideo: AVVideo, editableIndex: Int, releaseOldItem: Boolean) {
        mVideoMap[editableIndex] = avVideo
        nativeReplaceVideos(mEngineHandle, mHandle, avVideo.mHandle, editableIndex, releaseOldItem)
    }

    /**
     * A fromIndex of -1 is ignored. The copy is given start and duration 0 because addSection
     * rewrites both from the target layer. removeSection in swap mode stashes the component and
     * drops the record, then addSection inserts the copy and reattaches the stashed component. For
     * example, moving index 0 to 2 removes entry 0, shifts entries 1 and 2 back, then inserts at
     * 2.
     */
    fun moveItem(fromIndex: Int, moveToIndex: Int) {
        if (fromIndex != -1) {
            val templateImage = mImageList[fromIndex]
            val newImage = TemplateImage(
                templateImage.materialLayer, 0, 0, templateImage.width, templateImage.height,
                templateImage.replaceFilePath, templateImage.replaceFileMime, templateImage.scale,
                templateImage.translationX, templateImage.translationY
            )
            removeSection(templateImage, true)
            addSection(moveToIndex, newImage, true)
        }
    }

    fun updatePagFileForAnySection() {
        if (templateType != 2) return
        val templateImage = if (mImageList.isNotEmpty()) mImageList[0] else null
        templateImage ?: return
        if (!TextUtils.isEmpty(templateImage.replaceFileMime)) {
            TextUtils.isEmpty(templateImage.replaceFilePath)
        }
        if (mImageList.isNotEmpty()) {
            val replaceFileMime = mImageList[0].replaceFileMime
            if (replaceFileMime != null) {
                val component = if (replaceFileMime.contains("video")) {
                    mVideoMap[mImageList[0].materialLayer.editableIndex()]
                } else {
                    mImageMap[mImageList[0].materialLayer.editableIndex()]
                }
            }
        }
    }

    /**
     * 插入指定位置的内容
     * [addIndex] 插入位置
     * [mime]
     * 需要替换的文件的 mime type，比如一个 jpg 文件，mime type 是 image/jpeg
     * [path]
     * 文件路径
     */
    fun addSection(addIndex: Int, mime: String, path: String): TemplateImage? {
        // The bound is the layer count rather than the record count, because the new record is
        // attached to mImageLayers[addIndex].
        if (addIndex < 0 || addIndex >= mImageLayers.size) {
            Log.e("AVTemplate", "addSection: addIndex is out of range")
            return null
        }
        val layer = mImageLayers[addIndex]
        // The path and mime are stored on the record so that the private addSection can create the
        // component from them.
        val newImage = TemplateImage(
            layer, layer.parent().duration(),
            layer.parent().startTime(), mPagFile?.width() ?: 0, mPagFile?.height() ?: 0,
            path, mime
        )
        addSection(addIndex, newImage, false)
        return newImage

    }

    /**
     * Shifts every filled record from addIndex onward one layer forward, carrying its component
     * with it, and then fills the layer at addIndex. replacedComponent holds the component being
     * moved, and moveToComponent holds the one it displaces, which is moved on the next step.
     */
    private fun addSection(addIndex: Int, newImage: TemplateImage, forSwapItem: Boolean = false) {
        if (addIndex < 0 || addIndex >= mImageLayers.size) {
            Log.e("AVTemplate", "addSection: addIndex is out of range")
            return
        }
        var replacedComponent: VideoBaseComponent? = null
        // When addIndex equals or exceeds the record count, nothing needs shifting and only the
        // new record is placed.
        if (addIndex < mImageList.size) {
            for (i in addIndex until mImageList.size) {
                val templateImage = mImageList[i]
                if (TextUtils.isEmpty(templateImage.replaceFileMime) || TextUtils.isEmpty(
                        templateImage.replaceFilePath
                    )
                ) {
                    // Empty records are skipped, and the carried component passes over them
                    // unchanged.
                    continue
                } else {
                    // Only the first filled record loads the carried component from its own slot;
                    // after that it is always the one displaced on the previous step.
                    if (replacedComponent == null) {
                        replacedComponent =
                            if (mImageMap[templateImage.materialLayer.editableIndex()] != null) mImageMap[templateImage.materialLayer.editableIndex()] else mVideoMap[templateImage.materialLayer.editableIndex()]
                    }
                    // The record's new slot is the next layer, so this reads mImageLayers[i + 1].
                    val layer = mImageLayers[i + 1]
                    val moveToComponent: VideoBaseComponent? =
                        if (mImageMap[layer.editableIndex()] != null) mImageMap[layer.editableIndex()] else mVideoMap[layer.editableIndex()]
                    templateImage.startTime = layer.parent().startTime()
                    templateImage.duration = layer.parent().duration()
                    templateImage.materialLayer = layer
                    // Moves the component to the new layer's time window and sets its clip end to
                    // the clip start plus the new duration, so a trimmed start is kept.
                    if (replacedComponent != null) {
                        replacedComponent.setEngineStartTime(templateImage.startTime)
                        replacedComponent.setEngineEndTime(templateImage.startTime + templateImage.duration)
                        replacedComponent.setClipEndTime(replacedComponent.getClipStartTime() + templateImage.duration)
                    }
                    if (replacedComponent != null) {
                        // The record's mime decides the map; the other map's key for the slot is
                        // removed. The native call passes false because the component previously
                        // in that slot is moved along and must not be freed.
                        if (templateImage.replaceFileMime?.contains("image") == true) {
                            mImageMap[layer.editableIndex()] = replacedComponent as AVImage
                            mVideoMap.remove(layer.editableIndex())
                            nativeReplaceImage(
                                avEngine.engineHandle, mHandle, replacedComponent.mHandle,
                                layer.editableIndex(), false
                            )
                        } else {
                            mImageMap.remove(layer.editableIndex())
                            mVideoMap[layer.editableIndex()] = replacedComponent as AVVideo
                            nativeReplaceVideos(
                                avEngine.engineHandle,
                                mHandle,
                                replacedComponent.mHandle,
                                layer.editableIndex(),
                                false
                            )
                        }
                    }
                    // The component displaced from this slot is the one that moves on the next
                    // filled step.
                    replacedComponent = moveToComponent
                }
            }
        }
        // The slot at addIndex is now free, and the new record takes its timing from the layer
        // there.
        val layer = mImageLayers[addIndex]
        newImage.startTime = layer.parent().startTime()
        newImage.duration = layer.parent().duration()
        newImage.materialLayer = layer
        // In swap mode no new component is created; the one stashed by removeSection is retimed
        // and placed with releaseOldItem false. If nothing was stashed, the slot stays as it is.
        if (forSwapItem) {
            val swappingComponent = mSwappingMapComponent
            if (swappingComponent != null) {
                swappingComponent.setEngineStartTime(newImage.startTime)
                swappingComponent.setEngineEndTime(newImage.startTime + newImage.duration)
                swappingComponent.setClipEndTime(swappingComponent.getClipStartTime() + newImage.duration)
                if (newImage.replaceFileMime?.contains("image") == true) {
                    mImageMap[layer.editableIndex()] = swappingComponent as AVImage
                    mVideoMap.remove(layer.editableIndex())
                    nativeReplaceImage(
                        mEngineHandle, mHandle, swappingComponent.mHandle,
                        layer.editableIndex(), false
                    )
                } else {
                    mImageMap.remove(layer.editableIndex())
                    mVideoMap[layer.editableIndex()] = swappingComponent as AVVideo
                    nativeReplaceVideos(
                        mEngineHandle, mHandle, swappingComponent.mHandle,
                        layer.editableIndex(), false
                    )
                }
            }
        } else {
            // Outside swap mode a fresh component is built from the stored path. releaseOldItem is
            // false because the slot's former component was shifted forward rather than discarded.
            val replaceFileMime = newImage.replaceFileMime
            if (replaceFileMime != null) {
                if (replaceFileMime.contains("image")) {
                    replaceImageTo(layer, newImage.replaceFilePath!!, false)
                } else {
                    replaceVideoTo(layer, newImage.replaceFilePath!!, false)
                }
            }
        }
        // removeSection in swap mode already removed one record, so insertion restores the count.
        // Otherwise the last record is dropped, which keeps the record count from growing.
        if (forSwapItem) {
            mImageList.add(addIndex, newImage)
        } else {
            mImageList.removeAt(mImageList.size - 1)
            mImageList.add(addIndex, newImage)
        }
        // Cleared on every path, so a stale stash is never reused by a later call.
        mSwappingMapComponent = null
        setEndTimeForFlexible()
    }

    /**
     * Vacates one record and shifts every following filled record back one layer, each carrying
     * its component. In swap mode the removed component is stashed for addSection and the last
     * record is dropped. Otherwise the component is released and the final vacated record is
     * cleared but kept.
     */
    fun removeSection(templateImage: TemplateImage, forSwapItem: Boolean = false) {
        // Also serves as the position of the record that ends up empty; the shift loop moves it to
        // the last record whose content was pulled back.
        var deleteIndex = mImageList.indexOf(templateImage)
        Log.i("AVTemplate", "removeSection: deleteIndex = $deleteIndex")
        if (forSwapItem) {
            // A mime that contains neither "image" nor "video" returns before anything is stashed
            // or shifted.
            mSwappingMapComponent =
                if (templateImage.replaceFileMime?.contains("image") == true) mImageMap[templateImage.materialLayer.editableIndex()] as VideoBaseComponent else if (templateImage.replaceFileMime?.contains(
                        "video"
                    ) == true
                ) mVideoMap[templateImage.materialLayer.editableIndex()] as VideoBaseComponent else {
                    Log.e("AVTemplate", "removeSection: MIME TYPE ERROR")
                    return
                }
        } else {
            // Outside swap mode the slot's native component is released and its key dropped before
            // the shift, so the slot is free to receive the next component.
            if (templateImage.replaceFileMime?.contains("image") == true) {
                if (mImageMap[templateImage.materialLayer.editableIndex()] != null) {
                    nativeReleaseImage(
                        mEngineHandle,
                        mHandle,
                        mImageMap[templateImage.materialLayer.editableIndex()]!!.mHandle,
                        templateImage.materialLayer.editableIndex()
                    )
                }
                mImageMap.remove(templateImage.materialLayer.editableIndex())
            } else if (templateImage.replaceFileMime?.contains("video") == true) {
                if (mVideoMap[templateImage.materialLayer.editableIndex()] != null) {
                    avEngine.removeComponent(mVideoMap[templateImage.materialLayer.editableIndex()]!!.audio)
                    nativeReleaseVideo(
                        mEngineHandle,
                        mHandle,
                        mVideoMap[templateImage.materialLayer.editableIndex()]!!.mHandle,
                        templateImage.materialLayer.editableIndex()
                    )
                }
                mVideoMap.remove(templateImage.materialLayer.editableIndex())
            } else {
                Log.e("AVTemplate", "removeSection: MIME TYPE ERROR")
                return
            }
        }
        // When the removed record is the last one, nothing follows it, so the shift is skipped.
        if (deleteIndex != mImageList.size - 1) {
            for (i in deleteIndex + 1 until mImageList.size) {
                val lastImage = mImageList[i - 1]
                val nextImage = mImageList[i]
                // A pair is shifted only when both records have a path and a mime. Otherwise the
                // step is skipped, and deleteIndex and the record fields stay as they were.
                if (TextUtils.isEmpty(lastImage.replaceFileMime) || TextUtils.isEmpty(lastImage.replaceFilePath) || TextUtils.isEmpty(
                        nextImage.replaceFileMime
                    ) || TextUtils.isEmpty(nextImage.replaceFilePath)
                ) {
                    continue
                }
                val component: VideoBaseComponent? =
                    if (mImageMap[nextImage.materialLayer.editableIndex()] != null) mImageMap[nextImage.materialLayer.editableIndex()] else mVideoMap[nextImage.materialLayer.editableIndex()]
                if (component != null) {
                    // The next record's component takes over the previous record's layer window,
                    // clip start kept and clip end adjusted to that duration.
                    component.setEngineStartTime(lastImage.startTime)
                    component.setEngineEndTime(lastImage.endTime())
                    component.setClipEndTime(component.getClipStartTime() + lastImage.duration)
                    // The native side is asked to release the old item only when writing into the
                    // removed record's own slot outside swap mode; every later slot's previous
                    // component has already moved back.
                    if (nextImage.replaceFileMime?.contains("image") == true) {
                        nativeReplaceImage(
                            avEngine.engineHandle, mHandle, component.mHandle,
                            lastImage.materialLayer.editableIndex(),
                            lastImage === templateImage && !forSwapItem
                        )
                        mImageMap[lastImage.materialLayer.editableIndex()] = component as AVImage
                        mVideoMap.remove(lastImage.materialLayer.editableIndex())
                    } else {
                        nativeReplaceVideos(
                            avEngine.engineHandle, mHandle, component.mHandle,
                            lastImage.materialLayer.editableIndex(),
                            lastImage === templateImage && !forSwapItem
                        )
                        mVideoMap[lastImage.materialLayer.editableIndex()] = component as AVVideo
                        mImageMap.remove(lastImage.materialLayer.editableIndex())
                    }
                }
                // The previous record takes over the next record's file and transform, so the
                // records keep their layer order while their contents move back by one.
                lastImage.replaceFileMime = nextImage.replaceFileMime
                lastImage.replaceFilePath = nextImage.replaceFilePath
                lastImage.width = nextImage.width
                lastImage.height = nextImage.height
                lastImage.scale = nextImage.scale
                lastImage.translationX = nextImage.translationX
                lastImage.translationY = nextImage.translationY
                // The record just copied from is now the candidate to be vacated.
                deleteIndex = i
            }
        }
        // For example, with filled records A, B and C, removing A moves B into slot 0 and C into
        // slot 1, leaving deleteIndex at 2. Record 2 is then cleared, or removed in swap mode.
        val replaceImage =
            if (forSwapItem) mImageList.removeAt(deleteIndex) else mImageList[deleteIndex]
        // Clearing the fields makes the record count as empty for getImageLayers and the shift
        // loops, and the transform goes back to scale 1 and no offset.
        if (!forSwapItem) {
            replaceImage.replaceFilePath = null
            replaceImage.replaceFileMime = null
            replaceImage.scale = 1.0f
            replaceImage.translationX = 0f
            replaceImage.translationY = 0f
            setEndTimeForFlexible()
        } else {
            // In swap mode the removed record's layer keys are dropped from both maps, because its
            // component now lives in another slot or in the stash.
            mImageMap.remove(replaceImage.materialLayer.editableIndex())
            mVideoMap.remove(replaceImage.materialLayer.editableIndex())
        }
        // Tells the native side to drop its entry for the slot that ended up vacated.
        removeKeyVideoMap(mEngineHandle, mHandle, replaceImage.materialLayer.editableIndex())
    }

    /**
     * Returns 0 by 0 when no PAG file is loaded.
     */
    fun size(): Size {
        return if (mPagFile != null) Size(
            mPagFile!!.width(),
            mPagFile!!.height()
        ) else Size(0, 0)
    }

    fun replaceImageTo(
        pagImageLayer: PAGImageLayer,
        path: String,
        releaseOldItem: Boolean = true
    ) {
        // Returns without creating anything when the layer has no parent, because the timing comes
        // from the parent.
        val parent = pagImageLayer.parent() ?: return
        val image = avEngine.createImage(path)
        image.setEngineStartTime(parent.startTime())
        image.setEngineEndTime(parent.startTime() + parent.duration())
        image.setClipStartTime(0)
        image.setClipEndTime(parent.duration()) //每次clipEndTime取整block的duration
        replaceImageToLayer(pagImageLayer, image, releaseOldItem)

        setEndTimeForFlexible()
    }

    /**
     * The map is updated before the native call so that lookups see the new image. An old video is
     * released only when releaseOldItem is set, after its audio is removed from the engine, but
     * its mVideoMap key is dropped in every case.
     */
    private fun replaceImageToLayer(
        imageLayer: PAGImageLayer,
        image: AVImage,
        releaseOldItem: Boolean
    ) {
        mImageMap[imageLayer.editableIndex()] = image
        nativeReplaceImage(
            avEngine.engineHandle, mHandle, image.mHandle, imageLayer.editableIndex(),
            releaseOldItem
        )
        if (releaseOldItem) {
            if (mVideoMap[imageLayer.editableIndex()] != null) {
                avEngine.removeComponent(mVideoMap[imageLayer.editableIndex()]!!.audio)
                nativeReleaseVideo(
                    avEngine.engineHandle, mHandle,
                    mVideoMap[imageLayer.editableIndex()]!!.mHandle, imageLayer.editableIndex()
                )
            }
        }
        mVideoMap.remove(imageLayer.editableIndex())
    }

    /**
     * The video is muted, its background is cleared, and its audio is added to the engine before
     * it is placed. If the source is shorter than the slot, setSpeed receives the ratio of the
     * two: a 2-unit source in a 4-unit slot gets 0.5.
     */
    private fun replaceVideoTo(
        imageLayer: PAGImageLayer,
        newPath: String,
        releaseOldItem: Boolean
    ) {
        val video = avEngine.createVideo(newPath)
        video.setBackground(BGType.NONE)
        video.setEngineStartTime(imageLayer.parent().startTime())
        video.setEngineEndTime(imageLayer.parent().startTime() + imageLayer.parent().duration())
        video.setClipStartTime(0)
        video.setClipEndTime(imageLayer.parent().duration())
        video.audio.volume = 0f
        video.audio.addToEngine()
        replaceVideoLayer(imageLayer, video, releaseOldItem)
        if (video.getSourceDuration() < imageLayer.parent().duration()) {
            video.setSpeed(video.getSourceDuration().toFloat() / imageLayer.parent().duration())
        }
        setEndTimeForFlexible()
    }

    /**
     * When releaseOldItem is set, the old video's audio leaves the engine before the map entry is
     * overwritten, because afterwards the old video can no longer be reached. Any old image in the
     * slot is released natively, and its key is removed either way.
     */
    private fun replaceVideoLayer(
        imageLayer: PAGImageLayer, video: AVVideo,
        releaseOldItem: Boolean = true
    ) {
        if (releaseOldItem) {
            if (mVideoMap[imageLayer.editableIndex()] != null) {
                mVideoMap[imageLayer.editableIndex()]!!.audio.removeFromEngine()
            }
        }
        mVideoMap[imageLayer.editableIndex()] = video
        nativeReplaceVideos(
            avEngine.engineHandle,
            mHandle,
            video.mHandle,
            imageLayer.editableIndex(),
            releaseOldItem
        )
        if (releaseOldItem) {
            if (mImageMap[imageLayer.editableIndex()] != null) {
                nativeReleaseImage(
                    avEngine.engineHandle, mHandle,
                    mImageMap[imageLayer.editableIndex()]!!.mHandle, imageLayer.editableIndex()
                )
            }
        }
        mImageMap.remove(imageLayer.editableIndex())
    }

    /**
     * Defaults to slot 0, which is the slot replaceImage and replaceVideo work on when the first
     * record's layer has editable index 0.
     */
    fun removeKeyFromMap(editableIndex: Int = 0) {
        removeKeyVideoMap(mEngineHandle, mHandle, editableIndex)
    }

    /**
     * Always targets the first record's layer. Its engine start is this component's engine start
     * plus the layer's parent start. The speed is compared against the whole template duration,
     * not the slot: a 4-unit source in a 10-unit template gets 0.4.
     */
    fun replaceVideo(videoPath: String, releaseOldItem: Boolean = true) {
        if (mImageList.isEmpty()) return
        val imageLayer = mImageList[0].materialLayer
        if (releaseOldItem) {
            if (mVideoMap[imageLayer.editableIndex()] != null) {
                avEngine.removeComponent(mVideoMap[imageLayer.editableIndex()]!!.audio)
            }
        }
        val video = avEngine.createVideo(videoPath)
        video.setBackground(BGType.NONE)
        video.setEngineStartTime(getEngineStartTime() + imageLayer.parent().startTime())
        video.setEngineEndTime(video.getEngineStartTime() + imageLayer.parent().duration())
        video.setClipStartTime(0)
        video.setClipEndTime(imageLayer.parent().duration())
        video.audio.volume = 0f
        video.audio.addToEngine()
        replaceVideoLayer(imageLayer, video, releaseOldItem)
        if (video.getSourceDuration() < duration()) {
            video.setSpeed(video.getSourceDuration().toFloat() / duration())
        }
    }

    private external fun nativeBindPag(handle: Long, pagHandle: Long)
    /**
     * A null result leaves mPagFile null, so initData and mapData then return without filling any
     * list.
     */
    private external fun nativeGetPagFile(engineHandle: Long, templateHandle: Long): PAGFile?
    private external fun nativeReplaceImage(
        engineHandle: Long,
        templateHandle: Long,
        imageHandle: Long,
        editableIndex: Int,
        releaseOldItem: Boolean = true
    )

    private external fun nativeReplaceVideos(
        engineHandle: Long,
        templateHandle: Long,
        videoHandle: Long,
        editableIndex: Int,
        releaseOldItem: Boolean = true
    )

    /**
     * Every caller of the two release methods drops the slot's key from the matching map on the
     * same path, so the maps do not keep a released component.
     */
    private external fun nativeReleaseImage(
        engineHandle: Long,
        templateHandle: Long,
        imageHandle: Long,
        editableIndex: Int
    )

    private external fun nativeReleaseVideo(
        engineHandle: Long,
        templateHandle: Long,
        videoHandle: Long,
        editableIndex: Int
    )

    /**
     * Called right after native creation in both secondary constructors, before any slot is
     * filled.
     */
    private external fun setTemplateType(
        engineHandle: Long,
        templateHandle: Long,
        templateType: Int
    )

    /**
     * Takes an editable index, so it is called with the layer index of the vacated slot, not with
     * a record position.
     */
    private external fun removeKeyVideoMap(
        engineHandle: Long,
        templateHandle: Long,
        editableIndex: Int
    )


}
