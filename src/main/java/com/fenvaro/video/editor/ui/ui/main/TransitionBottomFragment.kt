/*
 * Lists the name of every transition in TransitionConfig's groups, flattened in group order. A
 * pick sets a ClipTransition with that name and a one-second duration on the clip at the index
 * stored in the arguments, then records a "transition" history step. The fragment has to be made
 * through newInstance, because pick reads the index with requireArguments.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.video.state.ClipTransition
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.TransitionConfig

/**
 * The transition panel: the transitions of TransitionConfig's groups in order; a pick sets the
 * transition from the clip at [argClipIndex] into the next one.
 */
class TransitionBottomFragment : MainFragment() {
    /**
     * Each pair's first element is the name; the list view's positions index this list directly.
     */
    val names: List<String> = TransitionConfig.transitionGroups.flatten().map { it.first }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ve_transition_bottom_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<ListView>(R.id.transitionList)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
        list.setOnItemClickListener { _, _, position, _ -> pick(names[position]) }
    }

    fun pick(name: String) {
        // An index past the clips makes getOrNull return null, so the state stays unchanged.
        val index = requireArguments().getInt(argClipIndex)
        editor.execute { state ->
            state.timeline.clips.getOrNull(index)?.let { it.transition = ClipTransition(it.key.append(), name, DEFAULT_DURATION_US) }
        }
        editor.saveState("transition")
    }

    companion object {
        const val argClipIndex = "clipIndex"
        /**
         * Microseconds, so 1_000_000 is one second.
         */
        const val DEFAULT_DURATION_US = 1_000_000L

        /**
         * The clip index travels in the arguments bundle, so it survives the fragment being
         * recreated.
         */
        fun newInstance(clipIndex: Int) = TransitionBottomFragment().apply {
            arguments = Bundle().apply { putInt(argClipIndex, clipIndex) }
        }
    }
}
