/*
 * The clip strip under the preview. It observes the editor's state and rebuilds the ClipAdapter
 * only when the sequence of clip keys differs from the one last shown, carrying the selected index
 * over, clamped to the new list. Drags run through an ItemTouchHelper with ClipMovedCallback and
 * ClipReorderedCallback. Add opens the gallery, and the result turns into SimpleItems loaded
 * through the activity's VideoStateViewModule. Rotate and remove act on the selected clip through
 * editor.execute, and saveState then records the history step.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.ui.EditAction
import com.fenvaro.video.editor.ui.R
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.video.editor.ui.state.SimpleItem
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.VideoStateViewModule
import com.fenvaro.video.editor.ui.ui.adapter.ClipAdapter
import com.fenvaro.video.editor.ui.ui.adapter.ItemTouchCallback
import com.fenvaro.video.editor.ui.widget.ResultLauncher
import videoeditor.effect.videomaker.extensions.launchGalleryForResult

/**
 * The clip panel under the preview: the clips in timeline order; a tap selects a clip and seeks to
 * its start, a drag reorders, more media from the picker join the end, and the selected clip can be
 * rotated or removed.
 */
class HomeBottomFragment : MainFragment() {
    /**
     * Set in onCreateView, so it exists before onViewCreated reads it.
     */
    lateinit var binding: Binding
    /**
     * VideoEditorFragment reads its selectedIndex to choose the transition's clip and the clip a
     * drag or pinch moves.
     */
    var clipAdapter: ClipAdapter? = null
    /**
     * Null means nothing is shown yet, so the next state always builds an adapter.
     */
    private var shownKeys: List<StateKey>? = null
    /**
     * Registered when the fragment is constructed; a result without data is ignored.
     */
    private val addLauncher = ResultLauncher(this) { result -> result.data?.let(::addClips) }

    class Binding(val root: View) {
        val clipList: RecyclerView = root.findViewById(R.id.veClipList)
        val addButton: Button = root.findViewById(R.id.veAdd)
        val rotateButton: Button = root.findViewById(R.id.veRotate)
        val removeButton: Button = root.findViewById(R.id.veRemove)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ve_home_bottom, container, false).also { binding = Binding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view's list has no adapter, so the first state must build one even when its keys
        // equal those of the previous view.
        shownKeys = null
        binding.clipList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        ItemTouchHelper(ItemTouchCallback({}, ClipMovedCallback(this), ClipReorderedCallback(this)))
            .attachToRecyclerView(binding.clipList)
        editor.stateLiveData.observe(viewLifecycleOwner) { state ->
            val clips = state?.timeline?.clips ?: emptyList()
            // A new list only when the clips themselves changed, so a drag keeps its holder.
            if (shownKeys != clips.map { it.key }) {
                shownKeys = clips.map { it.key }
                // The selection survives the rebuild: with index 4 selected and the list cut to 3
                // clips it becomes 2; an empty list or no selection gives -1.
                val selected = clipAdapter?.selectedIndex ?: -1
                clipAdapter = ClipAdapter(clips, {}, KeySelectedCallback(this)).also {
                    binding.clipList.adapter = it
                    it.setSelection(selected.coerceAtMost(clips.size - 1))
                }
            }
        }
        // The picker's result returns through addLauncher to addClips.
        binding.addButton.setOnClickListener { requireActivity().launchGalleryForResult(addLauncher) }
        binding.rotateButton.setOnClickListener {
            // Nothing happens when no clip is selected. The edit runs first, so saveState records
            // the rotated state.
            selectedClip()?.let { clip ->
                editor.execute(edit = RotateClipHandler(clip))
                editor.saveState(EditAction.ROTATE_CLIP)
            }
        }
        binding.removeButton.setOnClickListener {
            selectedClip()?.let { clip ->
                editor.execute(edit = RemoveClipByKey(clip.key))
                editor.saveState(EditAction.REMOVE_CLIP)
            }
        }
    }

    /** The picked media become clips after the project's own (ApplyStateObserver applies them). */
    private fun addClips(data: Intent) {
        // zip pairs each path with the MIME type at the same position and stops at the shorter
        // list; no pairs means nothing loads.
        val items = SimpleGallery.getSelectedPaths(data).zip(SimpleGallery.getSelectedMimeTypes(data)) { path, type ->
            SimpleItem(type, path, null)
        }.takeIf { it.isNotEmpty() } ?: return
        // The activity-scoped model is shared with the editor screen; it receives the current
        // state so the new clips follow the existing ones.
        ViewModelProvider(requireActivity())[VideoStateViewModule::class.java]
            .loadItems(items, editor.currentState, success = ApplyStateObserver(this))
    }

    /**
     * The index comes from the adapter but the clip from the editor's current list; getOrNull
     * turns -1 or a stale index into null.
     */
    private fun selectedClip() = clipAdapter?.let { editor.clipList()?.getOrNull(it.selectedIndex) }

    /**
     * Selection runs through the same ClipSelectedCallback the strip uses.
     */
    fun selectClip(index: Int) = ClipSelectedCallback(this).invoke(index)
}
