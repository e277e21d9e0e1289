/*
 * Keeps the undo and redo history of image edits in two lists of HistoryStep. redoList holds every
 * step up to the newest one added, and historyList holds its first currentPosition entries.
 * addStep appends a step and drops anything left to redo; undo and redo move currentPosition and
 * rebuild historyList from redoList. Lookups scan backwards from currentPosition, and CUTOUT or
 * ORIGIN steps count as base steps that cut off earlier ones.
 */
package app.imagecache

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import app.crop.CropParameter
import app.json.JsonSerializable

class EditHistory : JsonSerializable {

    companion object {
        var stepTypes: Array<StepType> = arrayOf(
            StepType.TUNE,
            StepType.FILTERS,
            StepType.CROP,
            StepType.STICKER,
            StepType.TUNE,
            StepType.DRAW,
            StepType.TEXT,
            StepType.CUTOUT,
            StepType.BEAUTY,
            StepType.DOUBLE_EXPOSURE,
            StepType.BLUR,
            StepType.VIGNETTE,
            StepType.CURVES,
            StepType.WB
        )
    }

    /**
     * The ids jump from 9 (SMOOTH) to 16 (SMOOTH_HAND), so an id is not an ordinal position.
     */
    enum class StepType(val id: Long) : ConstructorMarker.Target {
        ORIGIN(0L),
        TUNE(1L),
        FILTERS(2L),
        CROP(3L),
        STICKER(4L),
        DRAW(5L),
        TEXT(6L),
        CUTOUT(7L),
        BEAUTY(8L),
        SMOOTH(9L),
        SMOOTH_HAND(16L),
        DOUBLE_EXPOSURE(17L),
        BLUR(18L),
        BLUR_HAND(19L),
        VIGNETTE(20L),
        CURVES(21L),
        WB(22L),
        MOSAIC(23L);
    }

    private val tag = "HistorySteps"
    private val historyList = ArrayList<HistoryStep>()
    private val redoList = ArrayList<HistoryStep>()
    /**
     * Stays between 0 and redoList.size, and historyList always has exactly this many entries.
     */
    var currentPosition: Int = 0
        private set
    var baseBitmap: Bitmap? = null
        private set
    /**
     * Counts redoList, so steps that were undone but can still be redone are included.
     */
    val stepCount: Int
        get() = redoList.size

    private val bounds = RectF()
    private var imageUri: Uri? = null
    var targetWidth: Int = 1080
    val parameter = CropParameter()
    var items: List<HistoryStep> = ArrayList()

    /**
     * Returns the newest base step in effect and skips steps with a null type; returns null if
     * there is none.
     */
    fun findLastStepNotBase(): HistoryStep? {
        for (i in currentPosition downTo 1) {
            val step = historyList[i - 1]
            step.type?.let {
                if (isBaseStep(it)) {
                    return step
                }
            }
        }
        return null
    }

    /**
     * imageUri, bounds and parameter are not cleared here.
     */
    fun reset() {
        historyList.clear()
        redoList.clear()
        currentPosition = 0
        if (baseBitmap != null) {
            if (baseBitmap?.isRecycled == false) {
                baseBitmap?.recycle()
            }
            baseBitmap = null
        }
    }

    fun containsStep(type: StepType): Boolean {
        for (i in historyList.size downTo 1) {
            val step = historyList[i - 1]
            if (type == step.type) {
                return true
            }
        }
        return false
    }

    /**
     * Only the first bitmap is kept until reset. A mutable copy is stored, so the caller keeps its
     * own bitmap. If the copy runs out of memory, the error is logged and baseBitmap stays null.
     */
    fun setBaseBitmap(bitmap: Bitmap) {
        try {
            if (baseBitmap == null) {
                baseBitmap = bitmap.copy(bitmap.config, true)
                bounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            }
        } catch (err: OutOfMemoryError) {
            Log.e(tag, "OutOfMemoryError =${err.message}")
        }
    }

    /**
     * Copies view and crop into the owned parameter; p itself is not stored here.
     */
    fun applyParameter(p: CropParameter) {
        parameter.setViewAndCrop(p.view, p.crop)
    }

    fun setImageUri(uri: Uri) {
        imageUri = uri
    }

    /**
     * After an undo, adding a step discards the undone steps from redoList.
     */
    fun addStep(stepItems: HistoryStep) {
        historyList.add(stepItems)
        redoList.clear()
        redoList.addAll(historyList)
        currentPosition = redoList.size
    }

    /**
     * Example: with 3 steps at position 3, undo moves to 2 and historyList becomes the first two
     * steps. redoList is unchanged, so redo can restore the third step.
     */
    fun undo() {
        currentPosition--
        if (currentPosition < 0) {
            currentPosition = 0
        }
        historyList.clear()
        for (i in 0 until currentPosition) {
            historyList.add(redoList[i])
        }
    }

    fun redo() {
        currentPosition++
        if (currentPosition >= redoList.size) {
            currentPosition = redoList.size
        }
        historyList.clear()
        for (i in 0 until currentPosition) {
            historyList.add(redoList[i])
        }
    }

    /**
     * Returns a new mutable copy on each call, or null when there is no base bitmap.
     */
    fun copyBaseBitmap(): Bitmap? {
        return baseBitmap?.let { it.copy(it.config, true) }
    }

    /**
     * Returns an empty HistoryStep with a null type when no step is in effect.
     */
    fun getCurrentStep() : HistoryStep {
        if (currentPosition > historyList.size || currentPosition <= 0) {
            return HistoryStep()
        }
        return historyList[currentPosition - 1]
    }

    /**
     * If nothing matches, returns an empty HistoryStep, whose type is null.
     */
    fun findLastStep( type : StepType) : HistoryStep {
        if (historyList.size > 0) {
            for (i in currentPosition downTo 1) {
                val step = historyList[i - 1]
                if (type  == step.type) {
                    return step
                }
            }
        }
        return HistoryStep()
    }

    fun findLastStepOf( type : StepType, otherType: StepType) : HistoryStep {
        if (historyList.size > 0) {
            for (i in currentPosition downTo 1) {
                val step = historyList[i - 1]
                if (type  == step.type || otherType == step.type) {
                    return step
                }
            }
        }
        return HistoryStep()
    }

    fun isMaskStep(type: StepType): Boolean {
        return (type == StepType.SMOOTH_HAND || (type == StepType.BLUR_HAND || (type == StepType.DOUBLE_EXPOSURE || type == StepType.CROP) || type == StepType.MOSAIC))
    }

    fun isBaseStep(type: StepType) : Boolean{
        return type == StepType.CUTOUT || type == StepType.ORIGIN
    }

    /**
     * Walks back from the newest step and stops at a base step or a null type, then reverses the
     * result into oldest-first order. Example: [TUNE, CUTOUT, FILTERS, CROP] at position 4 gives
     * [FILTERS, CROP].
     */
    fun getEffectiveSteps(): List<HistoryStep> {
        val steps = mutableListOf<HistoryStep>()
        for (i in currentPosition downTo 1) {
            val step = historyList[i - 1]
            val type = step.type ?: break
            if (isBaseStep(type)) {
                break
            }
            steps.add(step)
        }
        steps.reverse()
        return steps
    }

    /**
     * The crop in effect: the last CROP step's parameter after the latest base step, or null.
     */
    fun findEffectiveCrop(): CropParameter? =
        getEffectiveSteps().lastOrNull { it.type == StepType.CROP }?.parameter

    /**
     * Scans the given list from newest to oldest and stops at the latest base step, so mask steps
     * before it don't count. Unlike getEffectiveSteps, a step with a null type does not stop the
     * scan.
     */
    fun hasMaskStep(list: List<HistoryStep>) : Boolean {
        for (i in list.size downTo 1) {
            val step = list[i - 1]
            if (step.type != null && isBaseStep(step.type!!)) {
                break
            }
            if (step.type == StepType.SMOOTH_HAND || step.type == StepType.BLUR_HAND || step.type == StepType.DOUBLE_EXPOSURE || step.type == StepType.CROP || step.type == StepType.MOSAIC) {
                return true
            }
        }
        return false
    }
}
