/*
 * Action bar for album multi-select that enables Rename, Delete and Mark Top according to how many
 * albums are selected and forwards taps to a SelectAlbumCallback. Child views are bound in
 * onFinishInflate, so updateSelection must not run before inflation completes or the lateinit
 * fields throw. Each button is a layout with an inner view, and both get the same enabled state.
 */
package com.fenvaro.photos.gallery.common.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import listener.SelectAlbumCallback
import resources.R

class SelectAlbumControlBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var mRenameLayout: ViewGroup
    private lateinit var mDeleteLayout: ViewGroup
    private lateinit var mMarkTopLayout: ViewGroup
    private lateinit var mRenameView: View
    private lateinit var mDeleteView: View
    private lateinit var mMarkTopView: View

    var mCallback: SelectAlbumCallback? = null

    fun updateSelection(selectAlbums: List<AlbumItem>) {
        val size = selectAlbums.size
        // Rename and Mark Top need exactly one album; Delete needs at least one, e.g. size 3
        // enables only Delete.
        mRenameLayout.isEnabled = size == 1
        mRenameView.isEnabled = size == 1

        mDeleteLayout.isEnabled = size > 0
        mDeleteView.isEnabled = size > 0

        mMarkTopLayout.isEnabled = size == 1
        mMarkTopView.isEnabled = size == 1
        // The selected state mirrors the first album even when several are chosen; with none it
        // resets to false.
        if (size >= 1){
            val item = selectAlbums[0]
            mMarkTopView.isSelected = item.isSelected
        }else{
            mMarkTopView.isSelected = false
        }

        // The label follows the selected state just set, showing the unmark text when the first
        // album is already marked.
        if (mMarkTopView is TextView){
            (mMarkTopView as TextView).setText(if (mMarkTopView.isSelected) R.string.unmark_top else R.string.mark_top)
        }
    }

    override fun onClick(v: View?) {
        // Taps are matched by the layout ids registered in onFinishInflate; unknown ids do
        // nothing.
        when (v?.id) {
            R.id.select_rename_layout -> {
                mCallback?.onRename()
            }

            R.id.select_delete_layout -> {
                mCallback?.onDelete()
            }
            R.id.select_mark_top_layout->{
                mCallback?.onMarkTop()
            }
            else -> {}
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mRenameView = findViewById(R.id.select_rename_view)
        mDeleteView = findViewById(R.id.select_delete_view)
        mMarkTopView = findViewById(R.id.select_mark_top_view)
        mRenameLayout = findViewById(R.id.select_rename_layout)
        mRenameLayout.setOnClickListener(this)
        mDeleteLayout = findViewById(R.id.select_delete_layout)
        mDeleteLayout.setOnClickListener(this)
        mMarkTopLayout = findViewById(R.id.select_mark_top_layout)
        mMarkTopLayout.setOnClickListener(this)
    }

}
