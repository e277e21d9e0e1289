/*
 * A bottom sheet lets the user set the recording volume with a percentage seek bar. newInstance
 * stores the starting volume in the arguments. onCreate reads it back before onViewCreated uses it
 * to place the seek bar. For example, 0.75 becomes progress 75 and "75%". The redo button writes
 * progress divided by 100 back to SharedViewModel and closes the sheet. The undo button closes it
 * without writing anything.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import app.binding.PlaybackSeekBarBinding
import app.ext.debounceClick
import com.fenvaro.video.editor.ui.EditorUiResourceIds
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MusicRecordVolumeDialog : BottomSheetDialogFragment(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    companion object {
        val TAG: String = MusicRecordVolumeDialog::class.java.simpleName
        fun getTag(): String = TAG

        fun newInstance(volume: Float): MusicRecordVolumeDialog =
            MusicRecordVolumeDialog().apply {
                arguments = Bundle().apply {
                    putFloat("arg_volume", volume)
                }
            }
    }

    private lateinit var binding: PlaybackSeekBarBinding
    /**
     * Scoped to the activity, so the updated volume reaches any other screen that uses the same
     * activity's SharedViewModel.
     */
    val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Stays 1.0 when there are no arguments or when the key is absent.
     */
    private var volume = 1.0f

    override fun onStart() {
        super.onStart()
        val sheetDialog = dialog
        if (sheetDialog != null) {
            // Together with the non-hideable, expanded behaviour below, the sheet can only be
            // closed through its buttons or the back key.
            sheetDialog.setCanceledOnTouchOutside(false)
            // Requires the dialog layout to contain the design_bottom_sheet view; the !! throws
            // otherwise.
            val bottomSheetBehavior =
                BottomSheetBehavior.from(sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!)
            bottomSheetBehavior.isHideable = false
            bottomSheetBehavior.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The seek bar's progress is an integer, so any precision finer than one percent is
            // lost. For example, 0.756 shows as 75.
            seekBar.progress = (volume * 100).toInt()
            statusText.text = "${seekBar.progress}%"
            seekBar.setOnSeekBarChangeListener(this@MusicRecordVolumeDialog)
            undoButton.setOnClickListener(this@MusicRecordVolumeDialog)
            redoButton.setOnClickListener(this@MusicRecordVolumeDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            volume = it.getFloat("arg_volume", 1.0f)
        }
        // Must run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogStyle)
    }

    override fun onClick(v: View) {
        // A second tap within half a second is ignored.
        if (v.debounceClick()) return
        when (v.id) {
            EditorUiResourceIds.playbackUndoButton -> {
                dismiss()
            }

            EditorUiResourceIds.playbackRedoButton -> {
                // Converts the integer percentage back to a fraction, so 40 is stored as 0.4.
                sharedViewModel.updateRecordVolume(binding.seekBar.progress.toFloat() / 100)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned here, before onViewCreated and onClick read the lateinit binding.
        binding = PlaybackSeekBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic changes are skipped, so the initial label comes only from onViewCreated.
        if (fromUser) {
            binding.statusText.text = "$progress%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
