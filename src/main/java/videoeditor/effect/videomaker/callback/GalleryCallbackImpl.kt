package videoeditor.effect.videomaker.callback

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import callback.GalleryCallbackHolder
import com.fenvaro.lib.photos.editor.PhotoEditorConfig
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import java.io.File
import java.lang.ref.WeakReference

/**
 * This app's answers to the gallery's host hooks (GalleryCallbackHolder), set by the application
 * in each process the gallery runs in.
 */
object GalleryCallbackImpl : GalleryCallbackHolder.CGalleryCallback, GalleryCallbackHolder.SelectCallback {

    /** A pick of a picker that stays open goes back to the screen that opened it, as its result. */
    override fun onResult(
        activity: Activity?, uris: ArrayList<Uri?>, paths: ArrayList<String?>,
        mimeTypes: ArrayList<String?>, selectBundle: Bundle?
    ) {
        activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("key-select-uris", uris)
            .putStringArrayListExtra("key-select-paths", paths)
            .putStringArrayListExtra("key-select-mime-types", mimeTypes)
            .putExtra("args-select-bundle", selectBundle))
        activity.finish()
    }

    /** The picker's camera: a MediaStore row at [path] that the camera app fills. */
    override fun createCameraUri(fragment: Fragment, context: Context, path: String, requestCode: Int): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, path)
            put(MediaStore.MediaColumns.DISPLAY_NAME, File(path).name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode)
        return uri
    }

    /** No screen of this app's stands in for the gallery's own after an ad. */
    override fun canHandle(context: Context?) = false

    override fun isEnabled(context: Context) = true

    override fun isReady(context: Context) = true

    override fun notifyActivityCreated(activity: WeakReference<Activity>, savedInstanceState: Bundle?) {}

    override fun notifyActivitySaved(activity: WeakReference<Activity>, outState: Bundle?) {}

    /** The select bar's Collage: the photo editor in collage mode with those pictures. */
    override fun notifyMediaUris(activity: Activity, uris: ArrayList<Uri>) {
        PhotoEditorConfig.ConfigBuilder(activity).apply { setImageUris(uris) }.createEditorLauncher().startEditor()
    }

    /** A viewer's Edit on a picture: the photo editor with it. */
    override fun openImage(activity: Activity, uri: Uri?, mimeType: String?, requestCode: Int) {
        uri ?: return
        PhotoEditorConfig.ConfigBuilder(activity).apply {
            setImageUris(arrayListOf(uri))
            setRequestCode(requestCode)
        }.createEditorLauncher().startEditor()
    }

    /** A viewer's Edit on a video: the video editor with it. */
    override fun openVideo(activity: Activity, uri: Uri?, path: String?, mimeType: String?, requestCode: Int) {
        path ?: return
        VideoEditorLauncher.startEditorWithMedia(activity, listOf(path), listOf(mimeType ?: "video/*"))
    }

    /** This app ships no sample media. */
    override fun getSampleItems(context: Context): List<Any> = emptyList()
}
