/*
 * Lists settings in a plain RecyclerView fed by the activity-scoped SettingViewModel, and each
 * emitted state replaces the adapter's list. The adapter puts a heading at row 0 and binds every
 * later row as an ending. The title comes from the list, while the message and the switch read and
 * write EndingChoice. Tapping an ending row opens EndingMsgDialog seeded with the current message;
 * confirming saves the text and shows it at once.
 */
package videoeditor.effect.videomaker.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ending.EndingChoice
import app.ending.EndingMsgDialog
import com.fenvaro.video.editor.base.data.dao.CoBaseVideoEnding
import kotlinx.coroutines.launch
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.viewmodel.SettingViewModel

/**
 * The settings list: SettingViewModel.state, under a heading. The app's ending shows by name with
 * its message and a switch that turns it on or off; a tap on it edits the message (EndingMsgDialog).
 * The choice is kept by EndingChoice, which the editor's export asks through VideoEditorCallback.
 */
class SettingsFragment : Fragment() {
    /**
     * Held by the fragment, so a recreated view in onCreateView gets the same adapter and its last
     * list.
     */
    private val adapter = SettingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // Qualified because inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@SettingsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keyed to requireActivity(), so the view model is shared with the activity and outlives
        // this fragment's view.
        val viewModel = ViewModelProvider(requireActivity())[SettingViewModel::class.java]
        // Collecting in the view's lifecycle scope stops when the view is destroyed, so no
        // collector outlives the list it feeds.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { adapter.setItems(it) }
        }
    }

    private class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Typed Any, but onBindViewHolder casts each entry to CoBaseVideoEnding, so any other type
         * fails there.
         */
        private var items: List<Any> = emptyList()

        fun setItems(list: List<Any>) {
            items = list
            notifyDataSetChanged()
        }

        // Row 0 is the heading.
        override fun getItemCount() = items.size + 1

        /**
         * Type 0 is the heading and type 1 an ending; onCreateViewHolder picks the layout from it.
         */
        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (viewType == 0) android.R.layout.simple_list_item_1 else R.layout.item_setting_ending, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            if (position == 0) {
                (view as TextView).setText(R.string.fenvaro_video_endings)
                return
            }
            val context = view.context
            val message = view.findViewById<TextView>(R.id.ending_message_text_view)
            // Shifted by the heading row: position 1 shows items[0], position 2 shows items[1].
            view.findViewById<TextView>(R.id.ending_name_text_view).text = (items[position - 1] as CoBaseVideoEnding).title
            // The message comes from EndingChoice rather than the item, so every ending row shows
            // the same text.
            message.text = EndingChoice.message(context)
            view.findViewById<SwitchCompat>(R.id.ending_switch).apply {
                // Cleared first, so setting the bound state on a recycled switch fires no earlier
                // listener and writes nothing to EndingChoice.
                setOnCheckedChangeListener(null)
                isChecked = EndingChoice.isEnabled(context)
                setOnCheckedChangeListener { _, checked -> EndingChoice.setEnabled(context, checked) }
            }
            view.setOnClickListener {
                EndingMsgDialog(EndingChoice.message(context), context, object : EndingMsgDialog.Listener {
                    override fun onCancel() {}
                    override fun onConfirm(text: String) {
                        EndingChoice.setMessage(context, text)
                        // The row's text is updated directly, with no rebind of the list.
                        message.text = text
                    }
                }).show()
            }
        }
    }
}
