package com.fenvaro.template.editor.ui.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.player.MediaPreviewFragment
import app.player.VideoPlayerFragment
import com.fenvaro.media.matrix.MediaMetadataRetriever
import com.fenvaro.music.selector.ui.AudioStore
import com.fenvaro.music.selector.ui.MusicSelectActivity
import com.fenvaro.music.selector.ui.pickTheSong
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.pickCell
import com.fenvaro.photos.gallery.testing.startPicker
import com.fenvaro.photos.gallery.testing.tapCell
import com.fenvaro.template.editor.awaitTrue
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.ui.list.GroupsState
import com.fenvaro.template.editor.ui.list.TemplateListEvent
import com.fenvaro.template.editor.ui.list.TemplateListState
import com.fenvaro.template.editor.ui.list.TemplateListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import com.fenvaro.template.editor.R
import stubs.server.ContentServer
import volume.VolumeDialogFragment
import java.io.File
import java.nio.ByteBuffer

/** The media scanner as a device runs it: each scanned file gets its content uri. */
@Implements(MediaScannerConnection::class)
class CompletingMediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: OnScanCompletedListener?) {
            paths.forEach { callback?.onScanCompleted(it, Uri.parse("content://media/external/video/media/1")) }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CompletingMediaScanner::class])
class TemplateEditorActivityTest {

    /** A template of a group (101: four photos; 103: any number) downloaded as the detail screen's "use" does. */
    private fun downloadedTemplate(id: Long, group: Long): TemplateModel {
        ContentServer.start()
        val lists = TemplateListViewModel(RuntimeEnvironment.getApplication())
        lists.loadTemplates()
        awaitTrue { lists.groupsFlow.value is GroupsState.GroupsLoadedState }
        val model = (lists.groupTemplates[group]!!.value as TemplateListState.Success).templateList.first { it.id == id }
        lists.checkTemplateLiked(model)
        awaitTrue { lists.actionStateFlow.value == TemplateListEvent.OpenEditor }
        return model
    }

    /** A photo of the user's own, as the MediaStore serves it. */
    private fun photo(activity: Activity, i: Int): Map<String, Any?> {
        val photo = File(activity.cacheDir, "photo$i.jpg").apply {
            outputStream().use { Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        return FakeMediaStore.media(i.toLong(), photo.name, "image/jpeg", "Camera", i * 1000L, mapOf(MediaStore.MediaColumns.DATA to photo.path))
    }

    /** The editor of the latest [filledEditor], to recreate it as the system does. */
    private lateinit var editorScreen: ActivityController<TemplateEditorActivity>

    /** The editor on a template, filled with [photos] photos of the user's own through the picker, which takes [max]. */
    private fun filledEditor(id: Long = 101L, group: Long = 7, photos: Int = 4, max: Int = 4): TemplateEditorActivity {
        val model = downloadedTemplate(id, group)
        val intent = Intent(RuntimeEnvironment.getApplication(), TemplateEditorActivity::class.java)
            .putExtra("template_model", model)
        editorScreen = Robolectric.buildActivity(TemplateEditorActivity::class.java, intent).setup()
        val activity = editorScreen.get()

        // the picker opens for exactly the template's clips (any number: -1)
        awaitTrue { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CGallerySelectActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(max, picker.intent.getIntExtra("args-max-select-count", 0))
        // photos of the user's own, picked in the picker and handed back through its Next
        FakeMediaStore.serve((1..photos).map { photo(activity, it) })
        // the template takes video too, so the picker opens on the (empty) video tab; the user turns to the photos
        val (gallery, grid) = startPicker(picker.intent, 0)
        gallery.findViewById<TabLayout>(R.id.select_tab_layout).getTabAt(1)!!.select()
        awaitTrue { grid.childCount == photos }
        (0 until photos).forEach { tapCell(gallery, grid, it, it + 1) }
        gallery.findViewById<View>(R.id.cgallery_select_multi_next).performClick()
        assertTrue(gallery.isFinishing)
        shadowOf(activity).receiveResult(picker.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)

        awaitTrue { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is TemplateEditFragment }
        return activity
    }

    @Test
    fun fillsTheTemplateTakesMusicAndTextAndExportsToThePreviewAndPlayer() {
        val activity = filledEditor()
        // the template's own music (Beach's, 15 s by its MP4 header) plays along at once
        val editor = activity.viewModels<TemplateEditorViewModel>().value
        awaitTrue { editor.audio?.getEngineEndTime() == 15_000_000L }
        // the panel's music button opens the music picker, whose pick becomes the template's music
        activity.findViewById<View>(R.id.icon_three).performClick()
        val musicPicker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MusicSelectActivity::class.java.name, musicPicker.intent.component!!.className)
        // a 2:00 song (its MP4 header: the length the engine reads) plays along the 15 s template, which keeps its length
        val songFile = File(activity.cacheDir, "sunrise.m4a").apply {
            writeBytes(ByteBuffer.allocate(28).putInt(28).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(120_000).array())
        }
        AudioStore.serve("Sunrise", 120_000L, songFile.path)
        val music = Robolectric.buildActivity(MusicSelectActivity::class.java, musicPicker.intent).setup().get()
        pickTheSong(music)
        shadowOf(activity).receiveResult(musicPicker.intent, shadowOf(music).resultCode, shadowOf(music).resultIntent)
        awaitTrue { activity.findViewById<TextView>(R.id.labelThree).text == "Sunrise" }
        assertEquals(15_000_000L to 15_000_000L, editor.getDuration() to editor.audio!!.getEngineEndTime())
        assertTrue(activity.findViewById<View>(R.id.icon_four).isEnabled)

        // a text of the template, tapped while selected, is edited in the text bar and confirmed
        activity.findViewById<View>(R.id.layout_text).performClick()
        val texts = activity.findViewById<RecyclerView>(R.id.effectList)
        awaitTrue { texts.childCount == 1 }
        texts.getChildAt(0).performClick()
        activity.findViewById<EditText>(R.id.title_input).setText("Hello")
        activity.findViewById<View>(R.id.iv_confirm).performClick()
        assertEquals("Hello", editor.allTexts.single().text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar_layout).visibility)

        activity.findViewById<View>(R.id.save_button).performClick()
        awaitTrue { activity.supportFragmentManager.fragments.any { it is MediaPreviewFragment } }
        val preview = activity.supportFragmentManager.fragments.filterIsInstance<MediaPreviewFragment>().single()
        val exported = File(preview.requireArguments().getString("filePath")!!)
        // the photos-only template exports a 15 s movie of its size
        assertEquals(15_000_000L to 720, MediaMetadataRetriever().run { setDataSource(exported.path); extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() * 1000 to extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt() })
        // the preview's picture opens the player on the exported file
        preview.requireView().findViewById<View>(R.id.pictureView).performClick()
        awaitTrue { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is VideoPlayerFragment }
    }

    @Test
    fun thePanelsSeekBarAndTimeFollowThePlayingEngine() {
        val activity = filledEditor()
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        val time = activity.findViewById<TextView>(R.id.panelTitle)
        // the engine plays with the clock; each of its frames moves the panel's bar and time
        activity.findViewById<View>(R.id.iv_play).performClick()
        awaitTrue { seekBar.progress > 0 && time.text.toString() != "00:00" }
    }

    @Test
    fun aClipReplacedThroughThePickerTakesThePickedPhoto() {
        val activity = filledEditor()
        val clips = activity.findViewById<RecyclerView>(R.id.panelList)
        awaitTrue { clips.childCount == 4 }
        // the selected first clip, tapped, opens its menu, whose Replace opens the picker for one photo
        clips.getChildAt(0).performClick()
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
            .findViewById<View>(R.id.btn_menu_replace).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CGallerySelectActivity::class.java.name, picker.intent.component!!.className)
        FakeMediaStore.serve(listOf(photo(activity, 5)))
        val (gallery, grid) = startPicker(picker.intent, 0)
        gallery.findViewById<TabLayout>(R.id.select_tab_layout).getTabAt(1)!!.select()
        awaitTrue { grid.childCount == 1 }
        pickCell(gallery, grid, 0)
        shadowOf(activity).receiveResult(picker.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)

        val editor = activity.viewModels<TemplateEditorViewModel>().value
        assertEquals("photo5.jpg", File(editor.getEditableImages()[0].replaceFilePath!!).name)
        assertEquals(4, editor.getEditableImages().map { it.replaceFilePath }.distinct().size)
    }

    /** The first dialog of [VolumeDialogFragment] among the fragments of [fragments] and their children. */
    private fun volumeDialog(fragments: FragmentManager): VolumeDialogFragment? =
        fragments.fragments.firstNotNullOfOrNull { it as? VolumeDialogFragment ?: volumeDialog(it.childFragmentManager) }

    @Test
    fun aClipsVolumeChosenBeforeTheScreenTurnsIsTakenOnConfirm() {
        val activity = filledEditor()
        val editor = activity.viewModels<TemplateEditorViewModel>().value
        // a video of the user's own (the header boxes of an MP4 file: 2 s, 720x1280) in the first clip
        val video = File(activity.cacheDir, "clip.mp4").apply {
            val box = ByteBuffer.allocate(8 + 20 + 8 + 84)
            box.putInt(28).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(2000)
            box.putInt(92).put("tkhd".toByteArray()).position(box.position() + 76)
            writeBytes(box.putInt(720 shl 16).putInt(1280 shl 16).array())
        }
        editor.replaceImageAt(0, video.path, "video/mp4")
        val sound = editor.findVideoComponent(editor.getEditableImages()[0])!!.audio
        // the template puts a video in with its own sound muted
        assertEquals(0f, sound.volume)
        // the first clip's menu opens the volume dialog, where the user sets 40 %
        val clips = activity.findViewById<RecyclerView>(R.id.panelList)
        awaitTrue { clips.childCount == 4 }
        clips.getChildAt(0).performClick()
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
            .findViewById<View>(R.id.btn_menu_volume).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        volumeDialog(activity.supportFragmentManager)!!.requireView().findViewById<SeekBar>(R.id.trackSeekBar).progress = 40

        // the screen turns while the dialog is open; its confirm then sets the first clip's sound to 40 %
        editorScreen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // (the recreated editor loads the template again, so the video goes into the first clip again)
        editor.replaceImageAt(0, video.path, "video/mp4")
        val dialog = volumeDialog(editorScreen.get().supportFragmentManager)!!
        assertEquals("40%", dialog.requireView().findViewById<TextView>(R.id.durationText).text.toString())
        dialog.requireView().findViewById<View>(R.id.trackIcon).performClick()
        assertEquals(0.4f, editor.findVideoComponent(editor.getEditableImages()[0])!!.audio.volume)
    }

    @Test
    fun aPhotoInsertedThroughThePickerGoesAfterTheSelectedClip() {
        val activity = filledEditor(103L, 8L, photos = 1, max = -1)
        // the panel's Insert opens the picker; the photo picked there becomes the second clip
        activity.findViewById<View>(R.id.icon_one).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        FakeMediaStore.serve(listOf(photo(activity, 5)))
        val (gallery, grid) = startPicker(picker.intent, 0)
        gallery.findViewById<TabLayout>(R.id.select_tab_layout).getTabAt(1)!!.select()
        awaitTrue { grid.childCount == 1 }
        tapCell(gallery, grid, 0, 1)
        gallery.findViewById<View>(R.id.cgallery_select_multi_next).performClick()
        shadowOf(activity).receiveResult(picker.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)

        val editor = activity.viewModels<TemplateEditorViewModel>().value
        awaitTrue { editor.getEditableImages().size == 2 }
        assertEquals(listOf("photo1.jpg", "photo5.jpg"), editor.getEditableImages().map { File(it.replaceFilePath!!).name })
    }
}
