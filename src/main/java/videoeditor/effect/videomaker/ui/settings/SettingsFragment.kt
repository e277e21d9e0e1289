package videoeditor.effect.videomaker.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.viewmodel.SettingViewModel

/** The settings list: SettingViewModel.state, under a heading. */
class SettingsFragment : Fragment() {
    private val adapter = SettingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@SettingsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(requireActivity())[SettingViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { adapter.setItems(it) }
        }
    }

    private class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Any> = emptyList()

        fun setItems(list: List<Any>) {
            items = list
            notifyDataSetChanged()
        }

        // Row 0 is the heading.
        override fun getItemCount() = items.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            if (position == 0) text.setText(R.string.fenvaro_video_endings) else text.text = items[position - 1].toString()
        }
    }
}
