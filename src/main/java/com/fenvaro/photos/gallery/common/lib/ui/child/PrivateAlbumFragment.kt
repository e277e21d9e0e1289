/*
 * Shows the private album by reusing ChildAlbumFragment with its own layout, a fixed title and a
 * bottom control bar flagged as private. refreshContent loads private media instead of an album's.
 * Select bar actions go to PrivateActionListener, which deletes the selected items or restores
 * them out of the private album. After a restore, PrivateMediaListener reloads the content when
 * scoped storage is on. With scoped storage a privacy hint shows while the list has entries, and a
 * tips dialog appears on resume while SecurePrefs reports it unshown.
 */
package com.fenvaro.photos.gallery.common.lib.ui.child

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.fenvaro.photos.gallery.data.GalleryStrings
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import dialog.PrivacyTipsDialog
import app.gallery.listener.MediaListListener
import app.gallery.listener.SelectBarListener
import app.prefs.SecurePrefs
import prompt.PromptDialogs
import res.R
import utils.StorageConfig

open class PrivateAlbumFragment : ChildAlbumFragment() {

    private val privateMediaListener = PrivateMediaListener()
    private val privateActionListener = PrivateActionListener()

    private lateinit var privacyHintView: AppCompatTextView

    override fun getLayoutRes(): Int {
        return R.layout.fragment_private_album
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        // Overrides the album name set by the parent, since no AlbumItem is passed to this
        // fragment.
        titleView.setText(GalleryStrings.privateAlbum)
        privacyHintView = view.findViewById(R.id.cgallery_privacy_hint)
        mSelectBottomControlBar.isPrivate = true
    }

    override fun updateSelectState(list: List<*>) {
        super.updateSelectState(list)
        val privacyEnabled = StorageConfig.isScopedStorage
        // The hint needs both scoped storage and a non-empty adapter list; in every other case it
        // is hidden.
        if (privacyEnabled && list.isNotEmpty()) {
            privacyHintView.visibility = View.VISIBLE
        } else {
            privacyHintView.visibility = View.GONE
        }
    }

    /**
     * Replaces the inherited select bar listener so delete and decrypt run the private versions
     * below.
     */
    override val listener: SelectBarListener
        get() = privateActionListener

    override fun onResume() {
        super.onResume()
        context?.apply {
            if (StorageConfig.isScopedStorage) {
                if (!SecurePrefs.get(this).isPrivacyTipsShown()) {
                    PrivacyTipsDialog(this).show()
                }
            }
        }
    }

    override fun refreshContent() {
        // The first argument is 1 on every load; the last flag is true only if getDefaultMode
        // returns 1, which the inherited version never does.
        viewModel.loadPrivateMedia(
            1, mItemSize, mColumnCount, getDefaultMode() == 1
        )
    }

    private inner class PrivateMediaListener : MediaListListener {
        /**
         * mediaList is ignored; the whole private list is reloaded instead.
         */
        override fun onMediaListRefreshed(mediaList: List<MediaItem>) {
            if (StorageConfig.isScopedStorage) {
                refreshContent()
            }
        }
    }

    private inner class PrivateActionListener : SelectBarListener {
        override fun onDelete() {
            context?.run {
                // On confirmation the selection is deleted with performDelete(true).
                MediaDialogs.showDeleteDialog(this, false) { performDelete(true) }
            }
        }

        override fun onDecrypt() {
            context?.apply {
                PromptDialogs.showConfirmDialog(this) {
                    mProgressDialog.showProgress(R.string.private_progress)
                    // The progress dialog shows first, then a copy of mSelectedItems is passed, so
                    // later changes to the selection do not alter the list being restored.
                    viewModel.restoreFromPrivateAlbum(ArrayList(mSelectedItems), privateMediaListener)
                }
            }
        }
    }

    companion object {
        fun create(): PrivateAlbumFragment {
            return PrivateAlbumFragment()
        }
    }
}
