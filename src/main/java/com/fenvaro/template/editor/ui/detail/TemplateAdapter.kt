/*
 * Supplies rows of templates. The adapter only creates and binds holders: item diffing comes from
 * TemplateDiffCallbacks, and each new holder gets the same click listener and proxy cache server.
 */
package com.fenvaro.template.editor.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenvaro.template.editor.data.TemplateModel
import res.R

/**
 * List adapter that binds each [TemplateModel] to a [TemplateViewHolder].
 */
internal class TemplateAdapter(
    private val detailClickListener: DetailClickListener,
    private val httpProxyCacheServer: com.danikula.videocache.HttpProxyCacheServer
) : ListAdapter<TemplateModel, TemplateViewHolder>(TemplateDiffCallbacks.callback) {

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        // getItem reads from the list last submitted to the ListAdapter.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the holder's view itself; the parent
        // is passed so the layout params from the XML apply.
        val view = inflater.inflate(R.layout.item_template_detail, parent, false)
        return TemplateViewHolder(view, detailClickListener, httpProxyCacheServer)
    }
}
