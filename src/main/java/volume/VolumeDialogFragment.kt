package volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatDialogFragment
import ui.binding.VolumeBinding

/**
 * Volume of the selected video section, 0 to 100 %; the host hears the chosen value on confirm.
 */
class VolumeDialogFragment : AppCompatDialogFragment() {

    interface Callback {
        fun onVolumeChanged(volume: Int)
    }

    private var callback: Callback? = null
    private var volume = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost its callback: its host is the fragment whose
        // child fragment manager showed it. The volume comes back with the seek bar's saved state.
        callback = callback ?: parentFragment as? Callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = VolumeBinding.inflate(inflater, container, false)
        binding.volumeSeekBar.max = 100
        binding.volumeSeekBar.progress = volume
        binding.volumeText.text = "$volume%"
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                volume = progress
                binding.volumeText.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            callback?.onVolumeChanged(volume)
            dismiss()
        }
        return binding.root
    }

    companion object {
        /** volume is the audio's own scale, 0 to 1. */
        fun newInstance(callback: Callback, volume: Float) = VolumeDialogFragment().also {
            it.callback = callback
            it.volume = (volume * 100).toInt()
        }
    }
}
