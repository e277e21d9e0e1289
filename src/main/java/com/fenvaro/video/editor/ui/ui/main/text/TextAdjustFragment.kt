/*
 * Lets the user set alignment, baseline and line height for one text layer, identified by a key
 * passed in the fragment arguments and read in onCreate. onCreateView inflates the binding before
 * onViewCreated wires the click and seek bar listeners. The controls are filled once from the
 * editor state. After that, image clicks and user-driven seek bar moves write changes back through
 * editor.execute to the text whose key's leafKey equals that key.
 */
package com.fenvaro.video.editor.ui.ui.main.text

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.binding.EditorControlsBinding
import app.ext.observeOnce
import com.fenvaro.video.editor.ui.EditorUiResourceIds
import com.fenvaro.video.editor.ui.ui.main.MainFragment

/**
 * 用于调整文字
 *
 */
class TextAdjustFragment : MainFragment(), View.OnClickListener,
     SeekBar.OnSeekBarChangeListener {

    override val fragmentTag: String
        get() = TAG

    /**
     * Assigned in onCreateView, so any use before that throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : EditorControlsBinding

    /**
     * Holds the leaf key of the edited text layer, and stays empty when the arguments lack the
     * key.
     */
    private var text: String = ""

    companion object {
        val TAG = TextAdjustFragment::class.java.simpleName

        /**
         * Stores the key under TextBottomFragment.argTextKey, the same name onCreate reads back.
         */
        fun newInstance(textKey:String) = TextAdjustFragment().apply {
            arguments = Bundle().apply {
                putString(TextBottomFragment.argTextKey, textKey)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            text = it.getString(TextBottomFragment.argTextKey) ?: ""
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            secondImage.setOnClickListener(this@TextAdjustFragment)
            firstImage.setOnClickListener(this@TextAdjustFragment)
            thirdImage.setOnClickListener(this@TextAdjustFragment)

            // Fills the controls from the state a single time. If no layer matches, the controls
            // keep their layout defaults. Float values are truncated by toInt, so a baseline of
            // 12.7 shows as 12.
            editor.stateLiveData.observeOnce {state->
                state?.timeline?.texts?.firstOrNull {
                    TextUtils.equals(text, it.key.leafKey())
                }?.let {layer->
                    val elementState = layer.textElementState
                    secondSeekBar.progress = elementState.baseline.toInt()
                    fourthText.text = secondSeekBar.progress.toString()

                    firstSeekBar.progress = elementState.lineHeight.toInt()
                    secondText.text = firstSeekBar.progress.toString()

                    secondImage.isSelected = elementState.alignType == "left"
                    firstImage.isSelected = elementState.alignType == "center"
                    thirdImage.isSelected = elementState.alignType == "right"
                }
            }
            secondSeekBar.setOnSeekBarChangeListener(this@TextAdjustFragment)
            firstSeekBar.setOnSeekBarChangeListener(this@TextAdjustFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditorControlsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onClick(v: View?) {
        // Any other id, including a null view, maps to "center". This is how firstImage selects
        // center.
        val type = when(v?.id){
            EditorUiResourceIds.controlsSecondImage ->{
                "left"
            }
            EditorUiResourceIds.controlsThirdImage ->{
                "right"
            }
            else ->{
                "center"
            }
        }
        binding.apply {
            // Exactly one of the three images ends up selected, matching the chosen type.
            secondImage.isSelected = type == "left"
            firstImage.isSelected = type == "center"
            thirdImage.isSelected = type == "right"
            // The layer is looked up again inside the lambda, against the state that execute
            // passes in, using the same leafKey match.
            editor.execute(128){state->
                state.timeline.texts.firstOrNull {
                    TextUtils.equals(text, it.key.leafKey())
                }?.let {layer->
                    layer.textElementState.alignType = type
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress set by code, as in onViewCreated, returns here, so restoring the controls does
        // not send edits back to the editor.
        if(!fromUser)
            return
        // Maps 1 to baseline and 2 to line height. The value label is updated before the edit, and
        // any unknown seek bar returns without editing.
        val type = when(seekBar?.id){
            EditorUiResourceIds.controlsSecondSeekBar ->{
                binding.fourthText.text = progress.toString()
                1
            }
            EditorUiResourceIds.controlsFirstSeekBar ->{
                binding.secondText.text = progress.toString()
                2
            }
            else ->{
                return
            }
        }

        editor.execute(128){state->
            state.timeline.texts.firstOrNull {
                TextUtils.equals(text, it.key.leafKey())
            }?.let {layer->
                when(type){
                    1 ->{
                        // The integer progress is stored as a float, so 30 becomes 30.0f.
                        layer.textElementState.baseline = progress.toFloat()
                    }
                    2 ->{
                        layer.textElementState.lineHeight = progress.toFloat()
                    }
                }
            }
        }

    }

    /**
     * Required by the listener interface. Edits are made on each progress change instead, so both
     * tracking callbacks stay empty.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
