package com.fenvaro.photos.gallery.testing

import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import app.gallery.ui.PermissionHelper
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The MediaStore's "media" provider for tests: the images and videos a test puts in, served with
 * the columns asked for.
 */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true

    private fun rows(uri: Uri): MutableList<Map<String, Any?>>? {
        val path = uri.path ?: return null
        return when {
            path.contains("/images/") -> images
            path.contains("/video/") -> videos
            else -> null
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        query(uri, projection, MediaStore.MATCH_EXCLUDE)

    /** The trash: rows marked is_trashed show only to queries that ask for them (QUERY_ARG_MATCH_TRASHED). */
    override fun query(uri: Uri, projection: Array<String>?, args: android.os.Bundle?, signal: android.os.CancellationSignal?) =
        query(uri, projection, args?.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED) ?: MediaStore.MATCH_EXCLUDE)

    private fun query(uri: Uri, projection: Array<String>?, trash: Int): Cursor? {
        val all = rows(uri) ?: return null
        val id = uri.lastPathSegment?.toLongOrNull()
        val columns = projection ?: all.firstOrNull()?.keys?.toTypedArray() ?: arrayOf(MediaStore.MediaColumns._ID)
        val cursor = MatrixCursor(columns)
        all.filter { id == null || it[MediaStore.MediaColumns._ID] == id }
            .filter { trash == MediaStore.MATCH_INCLUDE || (it[MediaStore.MediaColumns.IS_TRASHED] == 1) == (trash == MediaStore.MATCH_ONLY) }
            .forEach { row -> cursor.addRow(columns.map { row[it] }) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val all = rows(uri) ?: return null
        val id = nextId++
        val row = HashMap<String, Any?>()
        values?.keySet()?.forEach { row[it] = values.get(it) }
        row[MediaStore.MediaColumns._ID] = id
        all.add(row)
        return ContentUris.withAppendedId(uri, id)
    }

    /** The bytes written for an inserted row go to a file of the test's own. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val all = rows(uri) ?: return 0
        val id = ContentUris.parseId(uri)
        return if (all.removeIf { it[MediaStore.MediaColumns._ID] == id }) 1 else 0
    }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val id = uri.lastPathSegment?.toLongOrNull()
        rows(uri)?.replaceAll { row -> if (row[MediaStore.MediaColumns._ID] != id) row else row + values!!.keySet().associateWith { values.get(it) } }
        return 1
    }

    companion object {
        private var requests = 0

        private fun row(uri: Uri) = uri.lastPathSegment?.toLongOrNull()?.let { id ->
            (if (uri.path!!.contains("/video/")) videos else images).find { it[MediaStore.MediaColumns._ID] == id }
        }

        /** The user allows a request (its confirmation screen's intent): the system trashes, restores or deletes its rows. */
        fun allow(screen: android.content.Intent) {
            val clip = screen.clipData!!
            val values = screen.getParcelableExtra<ContentValues>(MediaStore.EXTRA_CONTENT_VALUES)
            (0 until clip.itemCount).map { clip.getItemAt(it).uri }.forEach { uri ->
                val all = if (uri.path!!.contains("/video/")) videos else images
                val id = ContentUris.parseId(uri)
                when (screen.action) {
                    MediaStore.CREATE_DELETE_REQUEST_CALL -> all.removeIf { it[MediaStore.MediaColumns._ID] == id }
                    MediaStore.CREATE_TRASH_REQUEST_CALL -> all.replaceAll { row ->
                        if (row[MediaStore.MediaColumns._ID] != id) row
                        else row + (MediaStore.MediaColumns.IS_TRASHED to values!!.getAsInteger(MediaStore.MediaColumns.IS_TRASHED)) +
                            (MediaStore.MediaColumns.DATE_EXPIRES to System.currentTimeMillis() / 1000 + 30 * 86_400)
                    }
                }
            }
        }

        val images = ArrayList<Map<String, Any?>>()
        val videos = ArrayList<Map<String, Any?>>()
        private var nextId = 1000L
        val files: File = java.nio.file.Files.createTempDirectory("fake-media-store").toFile()

        fun file(id: Long) = File(files, "$id")

        /** Serves these rows (and no earlier ones) as the MediaStore, the gallery's read permission granted, the index's events delivered. */
        fun serve(images: List<Map<String, Any?>>, videos: List<Map<String, Any?>> = emptyList()) {
            this.images.clear()
            this.images += images
            this.videos.clear()
            this.videos += videos
            Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionHelper.getMediaPermissions())
            // EventBus's default bus outlives a test, as the gallery's index and its work on other threads do, while
            // Robolectric empties the main looper after each test: an event the index posted as an earlier test ended
            // took the bus's main-thread message with it, and the bus, still waiting for that message, delivered no
            // later event (a picker whose grid needed the index's MediaChangedEvent stayed as it was). It is sent again.
            (EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }
                .get(EventBus.getDefault()) as Handler).sendEmptyMessage(0)
        }

        fun media(id: Long, name: String, mime: String, bucket: String, taken: Long, extra: Map<String, Any?> = emptyMap()) = mapOf(
            MediaStore.MediaColumns._ID to id,
            MediaStore.MediaColumns.DISPLAY_NAME to name,
            MediaStore.MediaColumns.TITLE to name.substringBeforeLast('.'),
            MediaStore.MediaColumns.MIME_TYPE to mime,
            MediaStore.MediaColumns.DATA to "/storage/emulated/0/DCIM/$bucket/$name",
            MediaStore.MediaColumns.BUCKET_ID to bucket.lowercase().hashCode().toLong(),
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to bucket,
            MediaStore.MediaColumns.DATE_TAKEN to taken,
            MediaStore.MediaColumns.DATE_ADDED to taken / 1000,
            MediaStore.MediaColumns.DATE_MODIFIED to taken / 1000,
            MediaStore.MediaColumns.WIDTH to 640L,
            MediaStore.MediaColumns.HEIGHT to 480L,
            MediaStore.MediaColumns.SIZE to 1000L,
        ) + extra
    }

    /**
     * The system's side of MediaStore's trash, delete and write requests: each Uri must name a row
     * (a device refuses any other); the confirmation screen it answers with carries them.
     */
    override fun call(method: String, arg: String?, extras: android.os.Bundle?) = android.os.Bundle().apply {
        val clip = extras!!.getParcelable<ClipData>(MediaStore.EXTRA_CLIP_DATA)!!
        (0 until clip.itemCount).map { clip.getItemAt(it).uri }.forEach { uri ->
            require(row(uri) != null) { "All requested items must be referenced by specific ID: $uri" }
        }
        val screen = android.content.Intent(method).apply { clipData = clip }
            .putExtra(MediaStore.EXTRA_CONTENT_VALUES, extras.getParcelable<ContentValues>(MediaStore.EXTRA_CONTENT_VALUES))
        putParcelable(MediaStore.EXTRA_RESULT, android.app.PendingIntent.getActivity(context, requests++, screen,
            android.app.PendingIntent.FLAG_IMMUTABLE))
    }
}
