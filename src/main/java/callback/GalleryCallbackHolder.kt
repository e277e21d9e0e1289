package callback

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.lang.ref.WeakReference

/**
 * The host app's hooks into the gallery (camera capture, opening media in the host's viewers,
 * results of a picker that stays open). The host sets [proxy]; without one the gallery keeps to
 * its own screens.
 */
object GalleryCallbackHolder {
    @JvmStatic
    var proxy: Proxy? = null

    @JvmStatic
    fun getGeneratedProxy(): Proxy? = proxy

    class Proxy(val cGalleryCallback: CGalleryCallback, val callback: SelectCallback)

    interface CGalleryCallback {
        fun createCameraUri(fragment: Fragment, context: Context, path: String, requestCode: Int): Uri?
        fun canHandle(context: Context?): Boolean
        fun isEnabled(context: Context): Boolean
        fun isReady(context: Context): Boolean
        fun notifyActivityCreated(activity: WeakReference<Activity>, savedInstanceState: Bundle?)
        fun notifyActivitySaved(activity: WeakReference<Activity>, outState: Bundle?)
        fun notifyMediaUris(activity: Activity, uris: ArrayList<Uri>)
        fun openImage(activity: Activity, uri: Uri?, mimeType: String?, requestCode: Int)
        fun openVideo(activity: Activity, uri: Uri?, path: String?, mimeType: String?, requestCode: Int)
        fun getSampleItems(context: Context): List<Any>
        /** An item of the gallery was opened. */
        fun onOpenMedia(context: Context, item: MediaItem) {}
    }

    interface SelectCallback {
        fun onResult(
            activity: Activity?, uris: ArrayList<Uri?>, paths: ArrayList<String?>,
            mimeTypes: ArrayList<String?>, selectBundle: Bundle?
        )
    }
}
