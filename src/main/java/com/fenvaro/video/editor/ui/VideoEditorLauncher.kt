/*
 * Opens ThirdVideoEditorActivity with a Bundle of request extras, either for a saved Draft or for
 * a list of media paths and their types. Both entry points write the same three boolean flags (all
 * false) and the same special request type and value, then differ only in how the content is
 * passed. Caller flags are added only when nonzero, and the activity is started through
 * ContextCompat with no options bundle.
 */
package com.fenvaro.video.editor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenvaro.video.editor.base.data.dao.Draft
import androidx.core.content.ContextCompat

internal object VideoEditorLauncher {

    @JvmStatic
    fun startEditor(
        context: Context,
        draft: Draft,
        requestSpecialType: Int = -1,
        requestSpecialValue: String? = null,
        flags: Int = 0
    ) {
        Intent(context, ThirdVideoEditorActivity::class.java).let { intent ->
            intent.putExtras(Bundle().apply {
                // These three flags are always false here, and no parameter lets a caller change
                // them.
                putBoolean("key_ask_result", false)
                putBoolean("key_request_need_promotion", false)
                putBoolean("key_request_need_start_home_activity", false)
                putInt(
                    "key_special_request_type",
                    requestSpecialType
                )
                putString(
                    "key_special_request_value",
                    requestSpecialValue
                )
                // putParcelable only accepts Draft because Draft is a Parcelable, so the whole
                // draft is copied into the intent.
                putParcelable("key_request_draft", draft)
            })
            // A value of 0 means no extra flags, so addFlags is skipped and the intent keeps its
            // default flags.
            if (flags != 0) {
                intent.addFlags(flags)
            }

            // Nothing here adds FLAG_ACTIVITY_NEW_TASK, so a caller that passes a non-Activity
            // context has to include it in flags.
            ContextCompat.startActivity(context, intent, null)
        }
    }

    @JvmStatic
    fun startEditorWithMedia(
        context: Context,
        mediaPaths: List<String>,
        mediaTypes: List<String>,
        requestSpecialType: Int = -1,
        requestSpecialValue: String? = null,
        flags: Int = 0
    ) {
        Intent(context, ThirdVideoEditorActivity::class.java).let { intent ->
            intent.putExtras(Bundle().apply {
                putBoolean("key_ask_result", false)
                putBoolean("key_request_need_start_home_activity", false)
                putBoolean("key_request_need_promotion", false)
                putInt(
                    "key_special_request_type",
                    requestSpecialType
                )
                putString(
                    "key_special_request_value",
                    requestSpecialValue
                )
                // Paths and types are stored as two separate arrays, so entry i of each matches
                // only if the caller keeps both lists in the same order; their lengths are not
                // checked.
                putCharSequenceArray(
                    "key_request_media_ptahs",
                    mediaPaths.toTypedArray()
                )
                putCharSequenceArray(
                    "key_request_media_types",
                    mediaTypes.toTypedArray()
                )
            })
            if (flags != 0) {
                intent.addFlags(flags)
            }

            ContextCompat.startActivity(context, intent, null)
        }
    }

}
