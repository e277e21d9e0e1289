/*
 * End-to-end Robolectric tests of the editor activity. Each test writes real PNG files, lets
 * VideoEditorLauncher build the launch Intent from a plain host activity, and starts
 * ThirdVideoEditorActivity with that Intent. It takes the VideoEditorFragment from the navigation
 * host, clicks its buttons, and checks the editor state, playback, the draft database, media store
 * inserts and the components held by EditorEngine's video state. That engine state is
 * process-wide, so every opened controller is kept in opened and torn down in leave. Work that
 * ends on other threads is awaited with settle or with polling loops bounded by a deadline before
 * anything is asserted.
 */
package com.fenvaro.video.editor.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.base.data.dao.CoEffectGroup
import com.google.gson.Gson
import app.media.EditorEngine
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.video.editor.ui.editor.EditorListener
import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.ui.main.TextBitmapFunction
import com.fenvaro.video.editor.base.player.AbstractPlayer
import com.fenvaro.video.editor.base.player.Player
import java.time.Duration
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import com.fenvaro.video.editor.ui.ui.dialog.FullScreenProgressDialog
import com.fenvaro.video.editor.ui.ui.dialog.ShareVideoDialog
import com.fenvaro.video.editor.ui.ui.main.ClipReorderedCallback
import com.fenvaro.video.editor.ui.ui.main.HomeBottomFragment
import com.fenvaro.video.editor.ui.ui.main.VideoEditorFragment
import com.fenvaro.video.editor.ui.ui.main.music.MusicBottomFragment
import app.provider.DatabaseProvider
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import model.Sticker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ThirdVideoEditorActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Encodes a new w × h bitmap as a real PNG file in filesDir and returns its path, so the
     * editor gets files it can decode.
     */
    private fun png(name: String, w: Int, h: Int) = File(app.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /**
     * Runs 25 rounds of draining the main looper with a 20 ms real sleep after each, about half a
     * second in all; the sleeps give background threads time to post their results, which
     * idleMainLooper alone would not wait for.
     */
    private fun settle() = repeat(25) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    /**
     * Holds every controller a test opens. Tests that destroy one themselves first remove it from
     * here, so leave does not destroy it twice.
     */
    private val opened = mutableListOf<ActivityController<ThirdVideoEditorActivity>>()

    /** Each editor is left for good, so the next test's engine holds only its own clips. */
    @After
    fun leave() {
        // finish() comes before the destroy so the activity is finishing, as when the user leaves;
        // a destroy without it is the system case that aDestroyedEditorsClipsLeaveTheEngine
        // covers.
        opened.forEach { it.get().finish(); it.pause().stop().destroy() }
        settle()
    }

    /** Starts the activity from what the launcher started, and gives its editor screen. */
    private fun open(start: (android.app.Activity) -> Unit): Pair<ActivityController<ThirdVideoEditorActivity>, VideoEditorFragment> {
        // The launcher only needs an activity to start from. Robolectric records the started
        // Intent instead of launching it, and nextStartedActivity pops that Intent for the real
        // build below.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        start(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, intent).setup().also { opened += it }
        settle()
        // The editor screen is the nav host's primary navigation fragment; the cast fails if the
        // start destination is any other fragment.
        val nav = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return controller to nav.childFragmentManager.primaryNavigationFragment as VideoEditorFragment
    }

    /** How many components of each type the engine holds. */
    private fun held(vararg types: AVComponent.AVComponentType) = types.map { EditorEngine.getVideoState().getComponents(it).size }

    private fun VideoEditorFragment.paths() = editor.stateLiveData.value!!.timeline.clips.map { it.path }

    @Test
    fun pickedMediaOpenAsTheProjectsClips() {
        val first = png("first.png", 400, 300)
        val second = png("second.png", 200, 200)
        // The picked files become the clips in the order they were passed.
        val (_, screen) = open { VideoEditorLauncher.startEditorWithMedia(it, listOf(first, second), listOf("image/png", "image/png")) }

        assertEquals(listOf(first, second), screen.paths())
        // single() also checks that the clip panel is the only child fragment when the editor
        // opens.
        val home = screen.childFragmentManager.fragments.single() as HomeBottomFragment
        assertEquals(2, home.binding.clipList.adapter!!.itemCount)

        // Music swaps the panel in veBottomContainer; back then pops that panel instead of leaving
        // the activity.
        screen.binding.musicButton.performClick()
        settle()
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) is MusicBottomFragment)
        screen.requireActivity().onBackPressed()
        settle()
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) is HomeBottomFragment)
    }

    @Test
    fun aSavedDraftOpensAgainFromTheDraftsTap() {
        val first = png("a.png", 300, 300)
        val second = png("b.png", 100, 200)
        val (_, screen) = open { VideoEditorLauncher.startEditorWithMedia(it, listOf(first, second), listOf("image/png", "image/png")) }
        // The edit goes through execute with no saveState, yet the draft is expected to contain
        // it.
        screen.editor.execute { it.timeline.clips.removeAt(0) }
        // one project is one row, however often it is saved
        screen.binding.saveButton.performClick()
        settle()
        screen.binding.saveButton.performClick()
        settle()
        // getDrafts() is a Flow. first() takes its current list, and single() fails unless the two
        // saves left exactly one row.
        val draft = runBlocking { DatabaseProvider.getDatabase(app).getDraftDao().getDrafts().first() }.single()

        // The editor is reopened from the draft row rather than from media, and it must restore
        // the edited clip list.
        val (_, reopened) = open { VideoEditorLauncher.startEditor(it, draft) }

        assertEquals(listOf(second), reopened.paths())
    }

    private fun openTwoImages(): VideoEditorFragment {
        val first = png("one.png", 300, 300)
        val second = png("two.png", 100, 200)
        return open { VideoEditorLauncher.startEditorWithMedia(it, listOf(first, second), listOf("image/png", "image/png")) }.second
    }

    @Test
    fun playPausesAndATappedClipSeeksToItsStart() {
        val screen = openTwoImages()
        // Durations are in microseconds: two pictures of 5_000_000 each make 10_000_000.
        assertEquals(10_000_000L, screen.editor.getDuration())

        // The play button toggles: one click starts playback and the next click pauses it.
        screen.binding.playButton.performClick()
        settle()
        assertTrue(screen.editor.isPlaying())
        screen.binding.playButton.performClick()
        settle()
        assertFalse(screen.editor.isPlaying())

        val home = screen.childFragmentManager.fragments.single() as HomeBottomFragment
        // Selecting clip 1 seeks to its start at 5_000_000 µs. The seek bar counts milliseconds,
        // so it reads 5_000_000 / 1000 = 5000.
        home.selectClip(1)
        settle()
        assertEquals(5_000_000L, screen.editor.getPosition())
        assertEquals(5000, screen.binding.seekBar.progress)
        // an edit keeps the play head where it was
        home.binding.rotateButton.performClick()
        settle()
        assertEquals(5_000_000L, screen.editor.getPosition())
        assertEquals(5000, screen.binding.seekBar.progress)
    }

    /** Playing moves the seek bar with the clock and stops at the end. */
    @Test
    fun playingAdvancesToTheEndAndCompletes() {
        val screen = openTwoImages()
        (screen.childFragmentManager.fragments.single() as HomeBottomFragment).selectClip(1)
        settle()
        var ended = false
        val listener = object : Player.PlayerListener() {
            override fun onEnd() { ended = true }
        }
        // The listener is added before play so that onEnd cannot be missed.
        screen.editor.addListener(listener)
        screen.binding.playButton.performClick()
        // idleFor advances the looper clock 50 ms per round so playback ticks run, and the short
        // real sleep lets the player thread keep up; both loops share one 15 s wall-clock
        // deadline.
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (screen.binding.seekBar.progress <= 5000 && System.currentTimeMillis() < end) main.idleFor(Duration.ofMillis(50)).also { Thread.sleep(10) }
        // Above 5000 and below the end: the bar moved with playback, but playback has not
        // finished.
        assertTrue(screen.binding.seekBar.progress in 5001..9999)
        while (!ended && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // One more 100 ms lets tasks posted at the end run before the final checks.
        main.idleFor(Duration.ofMillis(100))
        assertTrue(ended)
        assertFalse(screen.editor.isPlaying())
        // At the end, the position equals the 10_000_000 µs duration and the bar shows 10_000 ms.
        assertEquals(10_000_000L, screen.editor.getPosition())
        assertEquals(10_000, screen.binding.seekBar.progress)
    }

    /** An editor that the system destroyed without finishing leaves the engine to the next one. */
    @Test
    fun aDestroyedEditorsClipsLeaveTheEngine() {
        openTwoImages()
        // Destroying without finish() is how the system reclaims an activity; taking the
        // controller out of opened keeps leave from destroying it again.
        opened.removeAt(0).pause().stop().destroy()
        settle()

        // A second two-picture editor lasts 10_000_000 and not 20_000_000, so none of the first
        // editor's clips stayed in the engine.
        assertEquals(10_000_000L, openTwoImages().editor.getDuration())
    }

    @Test
    fun clipsReorderRotateAndRemoveAndUndoRedoWalksBack() {
        val screen = openTwoImages()
        val home = screen.childFragmentManager.fragments.single() as HomeBottomFragment
        val (one, two) = screen.paths()

        // Calls the drag callback directly; moving item 0 to position 1 gives [two, one].
        ClipReorderedCallback(home).invoke(0, 1)
        settle()
        assertEquals(listOf(two, one), screen.paths())

        // Clip 1 is now one. The rotation reaches the state at once, so no settle is needed before
        // the check.
        home.selectClip(1)
        home.binding.rotateButton.performClick()
        assertEquals(listOf(0, 90), screen.editor.stateLiveData.value!!.timeline.clips.map { it.canvasEx.rotate })
        home.binding.removeButton.performClick()
        settle()
        assertEquals(listOf(two), screen.paths())
        assertEquals(1, home.binding.clipList.adapter!!.itemCount)

        // The three undos take back the remove, the rotation and the reorder, one step each, and
        // end at the opening order with undo disabled.
        screen.binding.undoButton.performClick()
        screen.binding.undoButton.performClick()
        screen.binding.undoButton.performClick()
        assertEquals(listOf(one, two), screen.paths())
        assertFalse(screen.binding.undoButton.isEnabled)
        // Redo reapplies the step undone last, which is the reorder.
        screen.binding.redoButton.performClick()
        assertEquals(listOf(two, one), screen.paths())
    }

    /** Back from a tool's panel, the clip panel lists the project's clips again. */
    @Test
    fun theClipPanelListsTheClipsAgainAfterAToolsPanel() {
        val screen = openTwoImages()
        screen.binding.musicButton.performClick()
        settle()
        screen.requireActivity().onBackPressed()
        settle()

        // The clip panel is looked up again by its container instead of reusing a reference from
        // before the music panel, and its adapter must again hold both clips.
        val home = screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as HomeBottomFragment
        assertEquals(2, home.binding.clipList.adapter?.itemCount)
    }

    /** Two edits in a row: the engine holds the clips once, so two 5 s pictures last 10 s. */
    @Test
    fun twoQuickEditsLeaveOneSetOfClipsInTheEngine() {
        val screen = openTwoImages()
        val home = screen.childFragmentManager.fragments.single() as HomeBottomFragment
        home.selectClip(0)
        // There is no settle between the clicks, so the second edit reaches the engine while the
        // first may still be applying.
        home.binding.rotateButton.performClick()
        home.binding.rotateButton.performClick()
        settle()

        assertEquals(10_000_000L, screen.editor.getDuration())
    }

    /** The clip panel's add: the picked media join the open project after its clips, as one undo step. */
    @Test
    fun pickedMediaJoinTheOpenProject() {
        val screen = openTwoImages()
        val before = screen.paths()
        (screen.childFragmentManager.fragments.single() as HomeBottomFragment).binding.addButton.performClick()
        val activity = screen.requireActivity()
        // The add button starts the gallery picker for a result. The test answers with extras
        // under "key-select-paths" and "key-select-mime-types", which must match the keys the
        // editor reads.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CGallerySelectActivity::class.java.name, request.intent.component!!.className)
        val third = png("three.png", 100, 100)
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent()
            .putStringArrayListExtra("key-select-paths", arrayListOf(third))
            .putStringArrayListExtra("key-select-mime-types", arrayListOf("image/png")))
        settle()

        assertEquals(before + third, screen.paths())
        // There are now three pictures of 5_000_000 each, for 15_000_000.
        assertEquals(15_000_000L, screen.editor.getDuration())
        // One undo removes the added picture, so the addition was a single history step.
        screen.binding.undoButton.performClick()
        assertEquals(before, screen.paths())
    }

    /** An export overlays the texts and ends with the ending it is handed; both leave the engine once it is saved. */
    @Test
    fun anExportAddsTheTextsAndTheEndingToTheEngine() {
        // Registers MediaStoreProvider under the media store authority so that the export's insert
        // has a provider to reach.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val screen = openTwoImages()
        screen.binding.textButton.performClick()
        settle()
        fun added() = held(AVComponent.AVComponentType.COMPONENT_STICKER, AVComponent.AVComponentType.COMPONENT_ENDING)
        var exporting: List<Int>? = null
        var saved = false
        val listener = object : EditorListener {
            // The counts are taken in onStart, while the export's extra layers are in the engine.
            override fun onStart() { exporting = added() }
            override fun onProgressChanged(progress: Float) {}
            override fun onDismiss() { saved = true }
            override fun onClipAdded(f: String, p: String, u: Uri, m: String, s: Long, e: Long, t: Int) { saved = true }
        }
        val ending = VideoEditorApi.EditorEnding(File(app.filesDir, "logo.pag").path, File(app.filesDir, "title.pag").path, "3")
        screen.editor.exportTo(android.util.Size(640, 360), listener, listOf(ending), TextBitmapFunction(screen.binding.overlays))
        val end = System.currentTimeMillis() + 5000
        // Settles until the listener reports the save or 5 s pass; a timeout shows up as a failed
        // assertion below.
        while (!saved && System.currentTimeMillis() < end) settle()

        assertEquals(listOf(1, 1), exporting)
        settle()
        // After the save both counts are back to 0, so the export took its sticker and ending
        // layers out again.
        assertEquals(listOf(0, 0), added())
    }

    /**
     * The effect applied from the shop (its id, as the details' Apply hands it on) joins the new project and the engine;
     * once the clips shorten, it ends with them, as do the texts, and the export's ending starts there.
     */
    @Test
    fun anEffectAppliedFromTheShopJoinsTheProject() {
        // The JSON is parsed with Gson, so its keys must match CoEffect's serialized names.
        val effect = Gson().fromJson("""{"id": 101, "title": "Glow", "item_name": "glow", "group_id": 1, "group_name": "Basic",
            "relative_path": "fenvaro_video_effect_v3/Basic/glow", "pag_s": "glow_s.pag", "pag_v": "glow_v.pag",
            "scale_mode": 2, "blend_mode": 13}""", CoEffect::class.java)
        val dao = DatabaseProvider.getDatabase(app).effectDao()
        // The group row and the effect row go in before the launch, so the effect id "101" passed
        // to the launcher finds its row.
        runBlocking {
            dao.insertGroups(listOf(CoEffectGroup(1, "Basic", "Basic", 0, null, null)))
            dao.upsertEffects(listOf(effect))
        }
        val pictures = listOf(png("e1.png", 100, 100), png("e2.png", 100, 100))
        val (_, screen) = open { VideoEditorLauncher.startEditorWithMedia(it, pictures, listOf("image/png", "image/png"), 0, "101") }

        val applied = screen.editor.stateLiveData.value!!.timeline.effects.single()
        // The effect's layer spans the whole project and ends at the 10_000_000 µs duration.
        assertEquals(listOf(101L, 10_000_000L), listOf(applied.getEffectId(), applied.getLayerEndUs()))
        assertEquals(effect.getPagSFilePath(app), applied.getEffectPagS())
        // The applied effect appears in the engine as exactly one PAG compose component; single()
        // fails otherwise.
        fun pag() = EditorEngine.getVideoState().getComponents(AVComponent.AVComponentType.COMPONENT_PAG_COMPOSE).single()
        assertEquals(listOf(0L, 10_000_000L), listOf(pag().getEngineStartTime(), pag().getEngineEndTime()))

        // a text from the start to the end, then the second clip removed: the effect, the text and
        // the export's ending keep to the 5 s of clips left
        screen.binding.textButton.performClick()
        settle()
        // veTextDone confirms the text panel, so the project holds a text before the second clip
        // is removed.
        screen.childFragmentManager.findFragmentById(R.id.veBottomContainer)!!.requireView().findViewById<View>(R.id.veTextDone).performClick()
        settle()
        (screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as HomeBottomFragment).run {
            selectClip(1)
            binding.removeButton.performClick()
        }
        val shortened = System.currentTimeMillis() + 10_000
        // The removal reaches the engine asynchronously, so the duration is polled with a 10 s
        // budget.
        while (screen.editor.getDuration() != 5_000_000L && System.currentTimeMillis() < shortened) settle()
        // The text in the state still ends at 10_000_000. Only what the engine is given stops at
        // the clips' new end, as the PAG end time and the export below show.
        assertEquals(10_000_000L, screen.editor.stateLiveData.value!!.timeline.texts.single().layerEndUs)
        assertEquals(listOf(5_000_000L, 5_000_000L), listOf(pag().getEngineEndTime(), screen.editor.getDuration()))
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        var exported: List<Long>? = null
        val listener = object : EditorListener {
            override fun onStart() {
                // The export's text is read as the one sticker component and its ending as the one
                // ending component; single() requires exactly one of each.
                exported = listOf(AVComponent.AVComponentType.COMPONENT_STICKER, AVComponent.AVComponentType.COMPONENT_ENDING)
                    .map { EditorEngine.getVideoState().getComponents(it).single() }.let { (text, ending) -> listOf(text.getEngineEndTime(), ending.getEngineStartTime()) }
            }
            override fun onProgressChanged(progress: Float) {}
            override fun onDismiss() {}
            override fun onClipAdded(f: String, p: String, u: Uri, m: String, s: Long, e: Long, t: Int) {}
        }
        val ending = VideoEditorApi.EditorEnding(File(app.filesDir, "logo.pag").path, File(app.filesDir, "title.pag").path, "3")
        screen.editor.exportTo(android.util.Size(640, 360), listener, listOf(ending), TextBitmapFunction(screen.binding.overlays))
        val end = System.currentTimeMillis() + 10_000
        while (exported == null && System.currentTimeMillis() < end) settle()
        // The text ends and the ending starts at 5_000_000, where the remaining clip stops.
        assertEquals(listOf(5_000_000L, 5_000_000L), exported)
    }

    /** The device's media store: it takes each new entry under the next number. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Counter behind each new row's id; it starts at 0, so the first row is the URI plus "/1".
         */
        private var next = 0
        override fun onCreate() = true
        /**
         * Returns the table URI with the next number appended, then runs onInsert once that number
         * is taken.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "${++next}").also { onInsert() }
        /**
         * Queries return no cursor, and deletes and updates touch nothing; the tests read inserts
         * from the content resolver's shadow instead.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        /**
         * onInsert is shared by every instance and every test, so a test that sets it must put the
         * empty lambda back, as the finally block further down does.
         */
        companion object {
            /** Runs on the thread that saves, once the row is in. */
            var onInsert: () -> Unit = {}
        }
    }

    @Test
    fun exportShowsProgressSavesToTheMediaStoreThenOffersSharing() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // as on a device, the shared folders (Movies, where exports go) lie in the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).parentFile!!.toPath())
        val screen = openTwoImages()
        screen.binding.exportButton.performClick()
        val end = System.currentTimeMillis() + 5000
        // Polls until the share dialog is the latest dialog, for at most 5 s.
        while (ShadowDialog.getLatestDialog() !is ShareVideoDialog && System.currentTimeMillis() < end) settle()

        val share = ShadowDialog.getLatestDialog() as ShareVideoDialog
        assertTrue(share.isShowing)
        // insertStatements records each insert made through the resolver. single() requires
        // exactly one, into the external video table, and its DATA column must name a file that
        // exists.
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(File(saved.contentValues.getAsString(MediaStore.Video.Media.DATA)).isFile)
        // The progress dialog was shown during the export and is gone by the time sharing is
        // offered.
        assertFalse(ShadowDialog.getShownDialogs().first { it is FullScreenProgressDialog }.isShowing)

        share.findViewById<View>(R.id.play_button)!!.performClick()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        // the viewer gets the export through the app's FileProvider (a file:// URI leaving the app
        // throws on Android 7 and later), with leave to read it
        assertEquals("content", play.data!!.scheme)
        assertTrue(play.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The bytes read through the content URI must equal the saved file's bytes, so the URI
        // resolves to that same file.
        assertArrayEquals(
            File(saved.contentValues.getAsString(MediaStore.Video.Media.DATA)).readBytes(),
            app.contentResolver.openInputStream(play.data!!)!!.use { it.readBytes() }
        )
        // Re-edit closes the share dialog.
        share.findViewById<View>(R.id.re_edit_button)!!.performClick()
        assertFalse(share.isShowing)
    }

    /** The system takes the editor back while its export runs: the export is saved and its layers leave the engine. */
    @Test
    fun anExportOutlivesTheEditorTheSystemDestroys() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val screen = openTwoImages()
        screen.binding.textButton.performClick()
        screen.binding.stickerButton.performClick()
        settle()
        // Adds a sticker directly through the screen's callback, with localPath pointing at a
        // bundled asset, so the export has a sticker layer as well as the text.
        screen.onStickerSelected(Sticker(1, "sticker", "star").apply { localPath = "file:///android_asset/editor_stickers/star.png" }, 0)
        screen.binding.exportButton.performClick()
        val end = System.currentTimeMillis() + 5000
        // Only the main looper is drained here, without settle's sleeps, so the export is still
        // running when its progress dialog shows; this wait and the one below share one 5 s
        // deadline.
        while (ShadowDialog.getLatestDialog() !is FullScreenProgressDialog && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        val controller = opened.removeAt(0)
        // Not a configuration change, so the destroy below is a real one.
        assertFalse(controller.get().isChangingConfigurations)
        // As on a phone, the main thread takes the saved export's result before the player's
        // release goes on: the player thread waits behind a task queued as the row goes in.
        val player = screen.editor.editorImp
        val hold = CountDownLatch(1)
        // When the row goes in, a task is queued on the player that blocks until hold is released
        // or 5 s pass, which keeps the player thread busy while the main thread handles the save.
        MediaStoreProvider.onInsert = { player.summitAsync { hold.await(5, TimeUnit.SECONDS) } }
        val uncaught = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Exceptions thrown on the main thread during the destroy and the settling are collected
        // instead of escaping, so the test can assert that there were none.
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught.add(e) }
        controller.pause().stop().destroy()
        val inserts = shadowOf(app.contentResolver).insertStatements
        // The finally restores the handler, clears the hook and releases the blocked player task,
        // even if the wait fails.
        try {
            while (inserts.isEmpty() && System.currentTimeMillis() < end) settle()
            settle()
        } finally {
            main.uncaughtExceptionHandler = handler
            MediaStoreProvider.onInsert = {}
            hold.countDown()
        }
        settle()
        assertEquals(emptyList<Throwable>(), uncaught)

        // Exactly one save went into the external video table.
        assertEquals(listOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI), inserts.map { it.uri })
        fun counts() = held(AVComponent.AVComponentType.COMPONENT_IMAGE, AVComponent.AVComponentType.COMPONENT_STICKER,
            AVComponent.AVComponentType.COMPONENT_ENDING)
        // The image, sticker and ending counts are all 0, so nothing from the destroyed editor
        // stayed in the engine.
        assertEquals(listOf(0, 0, 0), counts())
        // Destroying the editor also cancelled the player's coroutine scope.
        assertFalse((screen.editor.editorImp as AbstractPlayer).scope.isActive)
        val pictures = listOf(png("five.png", 100, 100), png("six.png", 100, 100))
        val next = open { VideoEditorLauncher.startEditorWithMedia(it, pictures, listOf("image/png", "image/png")) }.second
        assertEquals(pictures, next.paths())
        // The next editor's engine holds only its own two pictures and no sticker or ending, and
        // it starts at 0 with a 10_000_000 duration.
        assertEquals(listOf(2, 0, 0), counts())
        assertEquals(listOf(10_000_000L, 0L), listOf(next.editor.getDuration(), next.editor.getPosition()))
    }
}
