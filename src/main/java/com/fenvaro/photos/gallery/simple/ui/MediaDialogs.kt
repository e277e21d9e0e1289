/*
 * Shows a delete confirmation and a rename prompt, and reports the user's choice back through
 * callbacks instead of changing any file itself. Under scoped storage, the delete prompt is
 * skipped when no checkbox is requested. The rename prompt prefills the current name of a media
 * file or album. It checks the typed name against the target directory, then passes the new name
 * and its full path to the caller.
 */
package com.fenvaro.photos.gallery.simple.ui

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import app.dialogs.CheckDialog
import dialogs.InputDialog
import app.listener.ConfirmListener
import listener.InputListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import utils.StorageConfig
import java.io.File
import files.FileNameUtils

/** The delete and rename prompts of the gallery's screens. */
object MediaDialogs {

    fun showDeleteDialog(
        context: Context,
        withCheckBox: Boolean,
        deleteAction: (Boolean) -> Unit
    ) {
        // With scoped storage and no checkbox, the action runs at once with true and no dialog
        // appears.
        if (StorageConfig.isScopedStorage && !withCheckBox) {
            deleteAction.invoke(true)
        } else {
            val dialog = CheckDialog(withCheckBox, context)
            dialog.setConfirmText(R.string.delete)
            dialog.setListener(object : ConfirmListener {
                override fun onConfirm() {
                    deleteAction.invoke(true)
                }

                // This callback forwards the checkbox state, while onConfirm always passes true.
                override fun onConfirmChecked(checked: Boolean) {
                    deleteAction.invoke(checked)
                }

            })
            dialog.show()
        }
    }

    fun showRenameDialog(
        context: Context,
        mediaObject: BaseItem,
        renameAction: (String, String) -> Unit
    ) {
        var name: String? = null
        var extension: String? = null
        var parentPath: String? = null
        val renameDialog = InputDialog(context)
        // For a media file the extension is split off so only the base name is editable. Albums
        // keep their whole name and get no extension back. Any other item leaves every field null,
        // so the prompt opens empty and validate rejects every name.
        if (mediaObject is MediaItem) {
            val fileName = mediaObject.fileName
            if (fileName != null) {
                name = FileNameUtils.getBaseName(fileName)
                extension = FileNameUtils.getExtension(fileName)
            }
            parentPath = mediaObject.path
        } else if (mediaObject is AlbumItem) {
            name = mediaObject.name
            parentPath = mediaObject.parentPath
        }
        name?.let { renameDialog.setInitialText(it) }
        renameDialog.setTitle(R.string.rename)
        renameDialog.setInputListener(object : InputListener {
            override fun onConfirm(text: String) {
                var newName = text
                if (extension != null) {
                    // For example, typing trip with extension jpg gives trip.jpg.
                    newName += ".${extension}"
                }
                parentPath?.let {
                    val fileDirectory = FileNameUtils.getParentDir(it)
                    // Plain concatenation, so the path is only well formed if the directory string
                    // from getParentDir already ends with a separator.
                    val newPath = fileDirectory + newName
                    renameAction.invoke(newName, newPath)
                }
            }

            // rejects empty names, names starting with whitespace and names of existing files
            override fun validate(text: String): Boolean {
                // Because matches tests the whole string, this rejects text made only of
                // whitespace, while a name such as " a" passes.
                if (TextUtils.isEmpty(text) || text.matches("^\\s{1,}".toRegex())) {
                    Toast.makeText(context, R.string.invalid_name, Toast.LENGTH_SHORT).show()
                    return false
                } else {
                    var newName = text
                    if (extension != null) {
                        newName += ".${extension}"
                    }
                    // Builds the same target path as onConfirm, so the existence check looks at
                    // exactly the file the rename would create. A null parentPath makes validation
                    // fail.
                    return parentPath?.let {
                        val fileDirectory = FileNameUtils.getParentDir(it)
                        val newPath = fileDirectory + newName
                        if (File(newPath).exists()) {
                            Toast.makeText(context, R.string.file_exists, Toast.LENGTH_SHORT).show()
                            false
                        } else {
                            true
                        }
                    } ?: false
                }
            }

        })
        renameDialog.show()
    }
}
