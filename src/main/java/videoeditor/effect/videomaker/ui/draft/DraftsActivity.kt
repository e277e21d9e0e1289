/*
 * Shows the drafts in a two-column grid fed by MainViewModel's drafts flow and runs a selection
 * mode for deleting several at once. DraftAdapter holds the current list, the selected set and the
 * mode flag. The activity's setSelectionMode drives the adapter, the select-all box and the
 * selection bar together. Every delete passes through the confirmation dialog before it reaches
 * the view model. Back, an empty list and a confirmed delete all leave selection mode.
 */
package videoeditor.effect.videomaker.ui.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.DraftItemBinding
import app.binding2.DraftsBinding
import com.bumptech.glide.Glide
import com.fenvaro.video.editor.base.data.dao.Draft
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import videoeditor.effect.videomaker.extensions.showDeleteDraftDialog
import videoeditor.effect.videomaker.ui.HiltActivityBase
import videoeditor.effect.videomaker.viewmodel.MainViewModel

/**
 * The drafts: a grid of the video editor's drafts; a tap opens a draft in the editor, its delete
 * icon deletes it, or several at once after a long press (select, select all, delete).
 */
class DraftsActivity : HiltActivityBase() {
    private lateinit var binding: DraftsBinding
    private lateinit var viewModel: MainViewModel
    private val adapter = DraftAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so members are ready before the framework restores any
        // state.
        activityComponent.injectDraftsActivity(this)
        super.onCreate(savedInstanceState)
        binding = DraftsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.draftsRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.draftsRecyclerView.adapter = adapter
        binding.draftsEmptyLayout.emptyButton.setOnClickListener { finish() }
        binding.selectAllCheckBox.setOnClickListener {
            adapter.selectAll(binding.selectAllCheckBox.isChecked)
        }
        binding.draftCreationDeleteButton.setOnClickListener {
            // Copied to a list, so the dialog's later delete works on the selection as it stood
            // when the button was pressed, not on a set the adapter keeps changing.
            val selected = adapter.selected.toList()
            if (selected.isNotEmpty()) confirmDelete(selected)
        }

        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        viewModel.loadDrafts()
        lifecycleScope.launch {
            // Each emission replaces the grid's list and sets the empty-state visibility; an empty
            // list also leaves selection mode, so no selection bar stays up over nothing.
            viewModel.drafts.collect { drafts ->
                adapter.setDrafts(drafts)
                binding.draftsEmptyLayout.rootView.visibility = if (drafts.isEmpty()) View.VISIBLE else View.GONE
                if (drafts.isEmpty()) setSelectionMode(false)
            }
        }
    }

    override fun onBackPressed() {
        // Back first leaves selection mode, and closes the screen only when nothing is being
        // selected.
        if (adapter.selectionMode) setSelectionMode(false) else super.onBackPressed()
    }

    private fun setSelectionMode(on: Boolean) {
        adapter.setSelectionMode(on)
        // The select-all box is unticked because the adapter's setSelectionMode empties the
        // selection.
        binding.selectAllCheckBox.isChecked = false
        binding.selectionLayout.visibility = if (on) View.VISIBLE else View.GONE
    }

    private fun confirmDelete(drafts: List<Draft>) = showDeleteDraftDialog {
        viewModel.deleteDrafts(drafts)
        setSelectionMode(false)
    }

    private inner class DraftAdapter : RecyclerView.Adapter<DraftAdapter.Holder>() {
        private var drafts: List<Draft> = emptyList()
        val selected = LinkedHashSet<Draft>()
        var selectionMode = false
            private set

        fun setDrafts(list: List<Draft>) {
            drafts = list
            // Selected drafts missing from the new list are dropped, matched by Draft equality, so
            // a later delete never sends drafts that are already gone.
            selected.retainAll(list.toSet())
            notifyDataSetChanged()
        }

        fun setSelectionMode(on: Boolean) {
            selectionMode = on
            selected.clear()
            notifyDataSetChanged()
        }

        fun selectAll(all: Boolean) {
            selected.clear()
            // Select all copies the whole current list; unticking clears the selection.
            if (all) selected.addAll(drafts)
            notifyDataSetChanged()
        }

        override fun getItemCount() = drafts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DraftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val draft = drafts[position]
            with(holder.binding) {
                showDraft(draft)
                draftCheckBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
                draftCheckBox.isChecked = draft in selected
                draftDeleteImageView.visibility = if (selectionMode) View.GONE else View.VISIBLE
                draftDeleteImageView.setOnClickListener { confirmDelete(listOf(draft)) }
                draftCheckBox.setOnClickListener { toggle(draft) }
                // In selection mode a tap toggles the draft; otherwise the tap opens that draft in
                // the video editor.
                root.setOnClickListener { if (selectionMode) toggle(draft) else VideoEditorLauncher.startEditor(this@DraftsActivity, draft) }
                root.setOnLongClickListener {
                    // A long press outside selection mode starts it with the pressed draft already
                    // selected. In selection mode it does nothing more, and it returns true in
                    // both cases, so no click follows.
                    if (!selectionMode) {
                        this@DraftsActivity.setSelectionMode(true)
                        toggle(draft)
                    }
                    true
                }
            }
        }

        private fun toggle(draft: Draft) {
            // remove returns false when the draft was not selected, and then it is added; with 3
            // drafts and 2 already selected, selecting the third ticks the select-all box (3 ==
            // 3).
            if (!selected.remove(draft)) selected.add(draft)
            binding.selectAllCheckBox.isChecked = selected.size == drafts.size
            notifyDataSetChanged()
        }

        inner class Holder(val binding: DraftItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}

/** A draft's row: its cover and when it was last saved. */
fun DraftItemBinding.showDraft(draft: Draft) {
    // The cover is shown when the draft has one, otherwise its first media path.
    Glide.with(root).load(draft.cover ?: draft.firstPath).into(draftCoverImageView)
    // latest_time is read as epoch milliseconds and shown as year-month-day with 24-hour hours and
    // minutes, in the device's locale.
    draftDateTextView.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(draft.latest_time))
}
