/*
 * Edits one text layer of the editor state, found each time by matching its leaf key against the
 * key in the navigation arguments. Every keystroke writes the new words straight into the live
 * state through editor.execute, and nothing is recorded for undo until Done or Remove calls
 * saveState. The alignment and spacing panel is added as a child once and gets the same key, so
 * both panels change the same layer.
 */
package com.fenvaro.video.editor.ui.ui.main.text

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.fenvaro.video.editor.ui.EditAction
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.state.toClipState
import com.fenvaro.video.editor.ui.ui.main.MainFragment
import com.fenvaro.video.editor.ui.ui.main.TextRemovalAction

/**
 * The panel of one text over the video (its leaf key in the text_params_key argument): its words,
 * its alignment and spacing (TextAdjustFragment); Done keeps the edits as one undo step, Remove
 * takes the text away.
 */
class TextBottomFragment : MainFragment() {
    /**
     * Read lazily so requireArguments runs only on first use, after the arguments are attached; it
     * throws if the fragment was made without arguments.
     */
    val navArgs by lazy { TextBottomFragmentArgs.fromBundle(requireArguments()) }
    /**
     * Assigned in onViewCreated; reading it before the view exists throws.
     */
    lateinit var input: EditText

    override val fragmentTag: String
        get() = TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ve_text_bottom, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.veTextInput)
        // The text is filled in before the watcher is attached, so this first fill does not run an
        // edit. A missing layer leaves the field empty.
        input.setText(textLayer()?.text)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Each change replaces the whole text of the matching layer. If no layer has the
                // key any more, firstOrNull gives null and the state is left as it was.
                editor.execute { state ->
                    state.timeline.texts.firstOrNull { it.key.leafKey() == navArgs.textParamsKey }?.text = s.toString()
                }
            }
        })
        view.findViewById<Button>(R.id.veTextDone).setOnClickListener {
            editor.saveState(EditAction.EDIT_TEXT)
            dismissPanels()
        }
        view.findViewById<Button>(R.id.veTextDelete).setOnClickListener {
            // toClipState turns the layer into the form the removal action takes. If the text is
            // already gone from the state, the removal is skipped, but saveState and dismissPanels
            // still run.
            textLayer()?.let { editor.execute(edit = TextRemovalAction(it.toClipState())) }
            editor.saveState(EditAction.REMOVE_TEXT)
            dismissPanels()
        }
        // After recreation the child fragment manager restores the adjust panel itself, so it is
        // only added on a first creation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.veTextAdjust, TextAdjustFragment.newInstance(navArgs.textParamsKey)).commit()
        }
    }

    /**
     * This is null while the editor has no state yet, or when no text has the key.
     */
    private fun textLayer() =
        editor.stateLiveData.value?.timeline?.texts?.firstOrNull { it.key.leafKey() == navArgs.textParamsKey }

    companion object {
        val TAG: String = TextBottomFragment::class.java.simpleName
        const val argTextKey = "text_params_key"

        /**
         * This stores the key under argTextKey, the same key the class comment gives for navArgs.
         * currentItem is stored alongside it and defaults to 0.
         */
        fun newInstance(textKey: String, currentItem: Int = 0) = TextBottomFragment().apply {
            arguments = Bundle().apply {
                putString(argTextKey, textKey)
                putInt("current_item", currentItem)
            }
        }
    }
}
