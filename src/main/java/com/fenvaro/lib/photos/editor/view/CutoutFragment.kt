package com.fenvaro.lib.photos.editor.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.editor.callback.EditorCallback
import app.editor.crop.PathSegment
import app.editor.crop.PathState
import com.fenvaro.cutout.view.DetailView
import com.fenvaro.lib.photos.editor.PhotoEditorActivity
import com.fenvaro.lib.photos.editor.R
import com.fenvaro.lib.photos.editor.widget.EditorCutoutView

/**
 * The cutout panel: the picture in an EditorCutoutView, where lasso, eraser and restore strokes
 * are drawn, with undo and redo; OK hands the cut-out picture back to the editor. A segmentation
 * mask, when one is had, comes in through setAiBitmap.
 */
class CutoutFragment : Fragment(), DetailView.OnCutoutViewListener {
    val logTag: String = "CutoutFragment"
    val shapeList = ArrayList<PathState>()
    val shapePathList = ArrayList<PathSegment>()
    var okEnabled = false
    var sourceBitmap: Bitmap? = null
    /** How OK has the view save the cut-out picture (its save types); the cutout dialog asks for its own. */
    var saveType = 0
    private var aiBitmap: Bitmap? = null
    /** Set by the background button: once the cut-out picture is back, its background page opens. */
    private var openBackground = false
    lateinit var cutoutView: EditorCutoutView
    private lateinit var modeButtons: List<TextView>
    private lateinit var undoButton: TextView
    private lateinit var redoButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cutout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cutoutView = view.findViewById(R.id.cutout_view)
        cutoutView.setCutoutViewListener(this)
        cutoutView.setDrawMode(true)
        undoButton = view.findViewById(R.id.cutout_undo)
        redoButton = view.findViewById(R.id.cutout_redo)
        // Lasso keeps what it encloses, the eraser clears, restore brings the picture back.
        modeButtons = listOf(R.id.cutout_lasso, R.id.cutout_eraser, R.id.cutout_restore).map { view.findViewById(it) }
        val modes = intArrayOf(0, 1, 3)
        modeButtons.forEachIndexed { i, button -> button.setOnClickListener { selectMode(modes[i]) } }
        undoButton.setOnClickListener { showState(cutoutView.undo()) }
        redoButton.setOnClickListener { showState(cutoutView.redo()) }
        view.findViewById<View>(R.id.cutout_cancel).setOnClickListener { (activity as? PhotoEditorActivity)?.closeCutoutPanel(this, null) }
        view.findViewById<View>(R.id.cutout_ok).setOnClickListener {
            if (okEnabled) {
                okEnabled = false
                cutoutView.setSave(true)
                cutoutView.setSaveType(saveType)
                cutoutView.startSaveTask(true)
            }
        }
        view.findViewById<View>(R.id.cutout_background).apply {
            // The background goes behind the single picture, so only that mode offers it.
            visibility = if ((activity as? PhotoEditorActivity)?.editorMode == EditorCallback.EditorMode.Single) View.VISIBLE else View.GONE
            setOnClickListener {
                if (okEnabled) {
                    openBackground = true
                    view.findViewById<View>(R.id.cutout_ok).performClick()
                }
            }
        }
        onStepChanged(0, 0, 0)
        selectMode(1)
        // The picture is fitted to the view when it is set, so it is set once the view has its size.
        cutoutView.post {
            applyBitmap(sourceBitmap)
            aiBitmap?.let { setAiBitmap(it) }
            okEnabled = true
        }
    }

    fun selectMode(mode: Int) {
        cutoutView.setOperateMode(mode)
        val modes = intArrayOf(0, 1, 3)
        modeButtons.forEachIndexed { i, button -> button.isSelected = modes[i] == mode }
    }

    fun applyBitmap(bitmap: Bitmap?) {
        cutoutView.setBitmap(bitmap)
        cutoutView.invalidate()
    }

    /** The segmentation mask of the picture: what it covers is kept. */
    fun setAiBitmap(mask: Bitmap) {
        aiBitmap = mask
        if (!this::cutoutView.isInitialized) return
        cutoutView.setAiBitmap(mask)
        cutoutView.setUseAi(true)
        cutoutView.setChangeAi(true)
        cutoutView.startSaveTask(false)
    }

    /** State after undo or redo: 3 no steps, 2 at the newest, 1 at the oldest, 0 in between. */
    private fun showState(state: Int) {
        undoButton.isEnabled = state == 0 || state == 2
        redoButton.isEnabled = state == 0 || state == 1
    }

    override fun onStepChanged(type: Int, index: Int, nextSize: Int) {
        undoButton.isEnabled = index > 0
        redoButton.isEnabled = nextSize > 0
    }

    override fun onScaleChanged(scale: Float) {
    }

    override fun onSaveFinished(saving: Boolean) {
        if (!saving) okEnabled = true
    }

    override fun onCutoutSaved(bitmap: Bitmap?, path: String?) {
        close(bitmap)
    }

    override fun onCutoutReturned(bitmap: Bitmap?, result: Bitmap?) {
        close(result)
    }

    private fun close(result: Bitmap?) {
        val editor = activity as? PhotoEditorActivity ?: return
        editor.closeCutoutPanel(this, result)
        if (openBackground && result != null) editor.openCutoutBackgroundPanel()
    }

    override fun onPreviewSaved(bitmap: Bitmap?, path: String?) {
    }
}
