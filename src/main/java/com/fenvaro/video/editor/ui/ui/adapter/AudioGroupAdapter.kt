/*
 * Shows one page per audio group, each page a vertical list of that group's audio titles; tapping
 * a title hands that audio to the fragment's addAudio. Binding a page launches a coroutine in the
 * fragment's lifecycle scope that reads every audio through the fragment's dao, keeps those of the
 * page's group and gives the page a title adapter. The page's tag holds the group id, so a load
 * that finishes after the holder was rebound to another group is dropped.
 */
package com.fenvaro.video.editor.ui.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.base.data.dao.Audio
import com.fenvaro.video.editor.base.data.dao.AudioGroup
import com.fenvaro.video.editor.ui.ui.main.music.MusicListFragment
import kotlinx.coroutines.launch

/** The audio library's pages, one a group: the group's audios by title, read through the fragment's dao; a tap adds one. */
class AudioGroupAdapter(
    private val groups: List<AudioGroup>,
    private val fragment: MusicListFragment
) : RecyclerView.Adapter<AudioGroupAdapter.PageHolder>() {

    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    private class TitleHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(RecyclerView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutManager = LinearLayoutManager(parent.context)
    })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val groupId = groups[position].id
        // The tag is set before the load starts, so the check after the load can tell whether this
        // holder still shows this group.
        holder.list.tag = groupId
        fragment.lifecycleScope.launch {
            // Every audio is read, then filtered in memory by groupId; a group with no audios gets
            // an empty list.
            val audios = fragment.audioDao.getAllAudios().filter { it.groupId == groupId }
            // A recycled holder rebound meanwhile carries another group's id, so this stale result
            // is not applied.
            if (holder.list.tag == groupId) holder.list.adapter = titles(audios)
        }
    }

    /**
     * The title adapter indexes the captured list, so its size and order are fixed for this page.
     */
    private fun titles(audios: List<Audio>) = object : RecyclerView.Adapter<TitleHolder>() {
        override fun getItemCount() = audios.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TitleHolder(TextView(parent.context).apply {
            setPadding(32, 24, 32, 24)
        })
        override fun onBindViewHolder(holder: TitleHolder, position: Int) {
            holder.title.text = audios[position].title
            // The clicked audio is the one at the position captured when the title was bound.
            holder.title.setOnClickListener { fragment.addAudio(audios[position]) }
        }
    }
}
