/*
 * Fragment and activity helpers for media actions: opening, sharing, printing, deleting, trashing
 * and restoring items, and starting a camera capture. Many of them reach the host through
 * GalleryCallbackHolder.proxy and do nothing, or return false or null, when the proxy is absent or
 * the fragment has no activity or context. The delete, write, trash and restore helpers turn the
 * items into external URIs, ask MediaStore for a system consent request and start it for a result
 * under the given request code, so the outcome arrives in the fragment's onActivityResult. They
 * un-suspend ads first, and onResultReturned can do the same afterwards.
 */
package com.fenvaro.photos.gallery.simple.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import callback.GalleryCallbackHolder
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.ThemeIds
import com.fenvaro.promotion.ads.helper.AdsHelper
import androidx.print.PrintHelper
import model.NamedTransition
import analytics.EventTracker
import app.gallery.ui.FlymeShareHelper
import app.gallery.ui.ThemeManager
import java.io.File
import java.lang.ref.WeakReference

/**
 * Collects each item's query URI, skipping items that have none, and passes the list to the host.
 * The call still happens when every item was skipped, with an empty list.
 */
fun Fragment.notifyMediaUris(mediaItems: List<MediaItem>) {
    activity?.let { activity ->
        GalleryCallbackHolder.proxy?.let { proxy ->
            val callback = proxy.cGalleryCallback
            val mediaUris = ArrayList<Uri>()
            mediaItems.forEach { mediaItem ->
                mediaItem.getQueryUri()?.let { uri ->
                    mediaUris.add(uri)
                }
            }
            callback.notifyMediaUris(activity, mediaUris)
        }
    }
}

/**
 * Gives one external URI per item, in the same order, with no filtering.
 */
fun getExternalUris(mediaList: List<MediaItem>): List<Uri> = mediaList.map { it.getExternalUri() }

/**
 * Nothing starts when the list is empty or the fragment is detached. The system shows its own
 * delete confirmation, and the result comes back under requestCode.
 */
fun Fragment.deleteMedia(mediaList: List<MediaItem>, requestCode: Int) {
    setAdsSuspended(false)
    val collection = getExternalUris(mediaList)
    if (collection.isNotEmpty()) {
        activity?.let { context ->
            val intentSender = MediaStore.createDeleteRequest(context.contentResolver, collection).intentSender
            startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
        }
    }
}

/**
 * Builds the content URI for both kinds of item; videos also pass their file path. Items that are
 * neither VideoItem nor ImageItem are ignored. The default requestCode of -1 is passed through
 * unchanged.
 */
fun Fragment.openMediaItem(mediaItem: MediaItem, requestCode: Int = -1) {
    activity?.let { activity ->
        GalleryCallbackHolder.proxy?.let { proxy ->
            val callback = proxy.cGalleryCallback
            val contentUri = mediaItem.getContentUri(activity)
            if (mediaItem is VideoItem) {
                callback.openVideo(
                    activity,
                    contentUri,
                    mediaItem.path,
                    mediaItem.mimeType,
                    requestCode
                )
            } else if (mediaItem is ImageItem) {
                callback.openImage(
                    activity,
                    contentUri,
                    mediaItem.mimeType,
                    requestCode
                )
            }
        }
    }
}

/**
 * Sets the ad state AdsHelper keeps for the whole application, so it outlasts this fragment. Does
 * nothing when the fragment is detached.
 */
fun Fragment.setAdsSuspended(suspended: Boolean) {
    activity?.let {
        AdsHelper.getInstance(it.application).setAdsSuspended(suspended)
    }
}

/**
 * With SYSTEM_UI_FLAG_IMMERSIVE, the hidden bars stay hidden until the user swipes from an edge.
 * immersive = false clears exactly those three bits and keeps the rest. Example: flags with
 * LAYOUT_STABLE and immersive = true gain HIDE_NAVIGATION, IMMERSIVE and FULLSCREEN while
 * LAYOUT_STABLE remains.
 */
fun Fragment.setImmersiveMode(immersive: Boolean) {
    val window: Window? = activity?.window
    if (window != null) {
        val decorView: View = window.decorView
        decorView.apply {
            systemUiVisibility = systemUiVisibility.let {
                var newSystemUiVisibility = it
                newSystemUiVisibility = if (immersive) {
                    newSystemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    newSystemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()) and
                            (View.SYSTEM_UI_FLAG_IMMERSIVE.inv()) and
                            (View.SYSTEM_UI_FLAG_FULLSCREEN.inv())
                }
                newSystemUiVisibility
            }
        }
    }
}

/**
 * Wraps the context in the night or day theme chosen by ThemeManager, so views inflated from it
 * resolve attributes against that theme rather than the context's own.
 */
fun createThemedContext(context: Context): ContextThemeWrapper {
    val isNightMode = ThemeManager.getInstance(context).isNightMode
    val themedContext = ContextThemeWrapper(context, if (isNightMode) {
        ThemeIds.nightTheme
    } else {
        ThemeIds.dayTheme
    })
    return themedContext
}

/** A tablet-sized window (600dp wide or more): the grids step their columns by two. */
fun isWideScreen(activity: Activity): Boolean = activity.resources.configuration.screenWidthDp >= 600

/**
 * True only for landscape; square or undefined orientations count as not landscape.
 */
fun isLandscape(context: Context): Boolean {
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * The return inside let leaves the whole function, so the callback's answer becomes the result. A
 * detached fragment or a missing proxy gives false.
 */
fun Fragment.canHandleCallback(): Boolean {
    if (context != null) {
        GalleryCallbackHolder.proxy?.let { proxy ->
            val callback = proxy.cGalleryCallback
            return callback.canHandle(context)
        }
    }
    return false
}

/**
 * False when no proxy is registered; otherwise returns the host's answer.
 */
fun isCallbackEnabled(context: Context): Boolean {
    GalleryCallbackHolder.proxy?.let { proxy ->
        val callback = proxy.cGalleryCallback
        return callback.isEnabled(context)
    }
    return false
}

/**
 * Same pattern as isCallbackEnabled, but asks isReady.
 */
fun isCallbackReady(context: Context): Boolean {
    GalleryCallbackHolder.proxy?.let { proxy ->
        val callback = proxy.cGalleryCallback
        return callback.isReady(context)
    }
    return false
}

/**
 * Asks the user for write access to the items through a system dialog. An empty list or a detached
 * fragment starts nothing.
 */
fun Fragment.requestWriteAccess(mediaList: List<MediaItem>, requestCode: Int) {
    setAdsSuspended(false)
    val collection = getExternalUris(mediaList)
    if (collection.isNotEmpty()) {
        activity?.let { context ->
            val intentSender =
                MediaStore.createWriteRequest(context.contentResolver, collection).intentSender
            startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
        }
    }
}

/**
 * The activity is passed inside a WeakReference, so holding that reference alone does not keep the
 * activity from being collected.
 */
fun notifyActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    GalleryCallbackHolder.proxy?.let { proxy ->
        val callback = proxy.cGalleryCallback
        callback.notifyActivityCreated(
            WeakReference(activity),
            savedInstanceState
        )
    }
}

/**
 * Passes the saved state the same way, with the activity in a WeakReference.
 */
fun notifyActivitySaved(activity: Activity, outState: Bundle?) {
    GalleryCallbackHolder.proxy?.let { proxy ->
        val callback = proxy.cGalleryCallback
        callback.notifyActivitySaved(
            WeakReference(activity),
            outState
        )
    }
}

/**
 * Calls the ad helper's onStartExternalActivity for the application; prepareCameraCapture calls
 * this before handing over to the camera.
 */
fun Fragment.showAds() {
    activity?.let { activity ->
        AdsHelper.getInstance(activity.application).onStartExternalActivity()
    }
}

/**
 * Builds a target file path for a camera photo and asks the host for a URI to it. Returns null
 * when the fragment is detached or no proxy is registered.
 */
fun Fragment.prepareCameraCapture(): NamedTransition? {
    if (context != null) {
        GalleryCallbackHolder.proxy?.let { proxy ->
            val callback = proxy.cGalleryCallback
            showAds()
            val dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val captureDirPath: String
            // Picks DCIM/Camera, else Pictures/Camera, else the storage root itself. Example: DCIM
            // at /storage/emulated/0/DCIM gives /storage/emulated/0/DCIM/Camera.
            captureDirPath = if (dcimDir != null) {
                dcimDir.path + File.separator + "Camera"
            } else {
                val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (picturesDir != null) {
                    picturesDir.path + File.separator + "Camera"
                } else {
                    Environment.getExternalStorageDirectory().path
                }
            }
            // The name is the current time in milliseconds plus ".jpg", so two captures in the
            // same millisecond get the same name.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val directory = File(captureDirPath)
            if (!directory.exists()) {
                // mkdir creates only the last path segment, so the parent must already exist.
                directory.mkdir()
            }
            val imageFile = File(directory, fileName)
            val imagePath = imageFile.path
            val contentUri = callback.createCameraUri(
                this,
                context!!,
                imagePath,
                22
            )
            // The pair carries the file path and the host's URI for it.
            return NamedTransition(imagePath, contentUri)
        }
    }
    return null
}

fun printMedia(activity: Activity, mediaItem: MediaItem) {
    // Print job titled with the file name, or a default title when it has none
    PrintHelper(activity).apply {
        // SCALE_MODE_FIT keeps the whole image on the page, leaving margins rather than cropping.
        scaleMode = PrintHelper.SCALE_MODE_FIT
        printBitmap(
            mediaItem.fileName ?: activity.getString(R.string.fenvaro_print),
            mediaItem.getExternalUri()
        )
    }
}

/**
 * Uses the same MediaStore trash request as requestTrash, with the flag false and without its
 * exception handling. An empty list or a detached fragment starts nothing.
 */
fun Fragment.moveMediaToTrash(mediaList: List<MediaItem>, requestCode: Int) {
    setAdsSuspended(false)
    val collection = getExternalUris(mediaList)
    if (collection.isNotEmpty()) {
        activity?.let { context ->
            val intentSender =
                MediaStore.createTrashRequest(context.contentResolver, collection, false).intentSender
            startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
        }
    }
}

fun Fragment.shareMediaItem(mediaItem: MediaItem) {
    // On builds whose display string contains that name, sharing goes through the vendor share
    // helper. It shares the private path for private items, the trash path for trashed ones and
    // the normal path otherwise; private wins when both flags are set.
    if (Build.DISPLAY.contains("Flyme")) {
        FlymeShareHelper.share(
            this,
            when {
                mediaItem.isPrivate -> mediaItem.privatePath
                mediaItem.trashed -> mediaItem.trashPath
                else -> mediaItem.path
            },
            -1,
            false
        )
    } else {
        // On other builds, an ATTACH_DATA ("set as") chooser gets the query URI with read
        // permission so the chosen app can open it.
        val intent =
            Intent(Intent.ACTION_ATTACH_DATA).apply {
                setDataAndType(mediaItem.getQueryUri(), mediaItem.mimeType)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        startActivity(Intent.createChooser(intent, getString(R.string.set_as)))
    }
}

/**
 * The share event is tracked before the size check. One URI gives ACTION_SEND with a single
 * stream, 2 to 500 give SEND_MULTIPLE with the whole list, and 0 or more than 500 start nothing.
 * Example: 3 URIs give SEND_MULTIPLE.
 */
fun Fragment.shareMediaUris(uris: ArrayList<Uri>, mimeType: String) {
    context?.let { context ->
        EventTracker.trackEvent(context, "share")
        if (uris.size in 1..500) {
            val shareIntent = if (uris.size > 1) {
                Intent(Intent.ACTION_SEND_MULTIPLE).also { intent ->
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                }
            } else {
                Intent(Intent.ACTION_SEND).also { intent ->
                    intent.putExtra(Intent.EXTRA_STREAM, uris[0])
                }
            }

            shareIntent.type = mimeType
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.share_to)
                )
            )
        }
    }
}

/**
 * Shares a single item; a null uri or mime type is put into the intent unchanged.
 */
fun Fragment.shareUri(uri: Uri?, mimeType: String?) {
    context?.let { context ->
        val shareIntent = Intent(Intent.ACTION_SEND).also { intent ->
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = mimeType
        }
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(R.string.share_to)
            )
        )
    }
}

/**
 * Puts the items into the system trash through requestTrash with trashed = true.
 */
fun Fragment.trashMediaFiles(mediaList: List<MediaItem>, requestCode: Int) = requestTrash(mediaList, requestCode, true)

/** Asks the system to put the media into its trash, or take it back out (Android 11 and later). */
private fun Fragment.requestTrash(mediaList: List<MediaItem>, requestCode: Int, trashed: Boolean) {
    setAdsSuspended(false)
    val collection = getExternalUris(mediaList)
    if (collection.isNotEmpty()) {
        activity?.let { context ->
            try {
                // Any exception from building or starting the request is logged and swallowed; no
                // screen starts, so no result arrives for requestCode.
                val intentSender =
                    MediaStore.createTrashRequest(context.contentResolver, collection, trashed).intentSender
                startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
            } catch (e: Exception) {
                Log.e("Fragment", "trashMediaFile: ", e)
            }
        }
    }
}

/** Asks the system to take the media back out of its trash. */
fun Fragment.restoreMediaFiles(mediaList: List<MediaItem>, requestCode: Int) = requestTrash(mediaList, requestCode, false)

/** Back from a screen the fragment started for a result: ads may show again. */
fun onResultReturned(fragment: Fragment, resumeAds: Boolean) {
    // With resumeAds false, the ad state is left as it is.
    if (resumeAds) {
        fragment.setAdsSuspended(false)
    }
}
