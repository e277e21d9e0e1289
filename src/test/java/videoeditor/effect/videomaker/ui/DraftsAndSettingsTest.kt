/*
 * Runs two flows on ContentTestApp, each started through ContentTestSupport. The first saves two
 * draft rows with files on disk, deletes one from the home's drafts dialog and the other from
 * DraftsActivity, and waits each time for the rows, the files and the list. The second runs the
 * start-up initializers by hand and waits for the ending to download. It then switches the ending
 * on and edits its message in SettingsActivity, opens the video editor on a PNG, and checks that
 * export adds an ending component carrying that message. Each asynchronous result is waited for
 * with awaitValue.
 */
package videoeditor.effect.videomaker.ui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import app.ending.EndingMsgDialog
import app.media.EditorEngine
import appmodule.VideoEditorCallbackProvider
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import com.fenvaro.video.editor.base.initializer.VideoEditorInitializer
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.fenvaro.video.editor.ui.ui.main.VideoEditorFragment
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.database
import com.fenvaro.video.editor.base.data.dao.Draft
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGLayer
import org.libpag.PAGTextLayer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.natives.EditorNatives
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.ui.draft.DraftsActivity
import videoeditor.effect.videomaker.ui.main.MainActivity
import videoeditor.effect.videomaker.ui.settings.SettingsActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class DraftsAndSettingsTest {

    /** The start-up's WorkManager (the ending test's) is not left to the next test class. */
    @After
    fun leaveWorkManager() = ContentTestSupport.resetWorkManager()

    /** Deletes the row's draft through the delete dialog. */
    private fun deleteRow(list: RecyclerView, position: Int) {
        // Measuring and laying out at 1080 by 1920 makes the list bind its rows; without a layout,
        // findViewHolderForAdapterPosition returns null and the !! throws. The click opens an
        // AlertDialog, which must be the latest dialog for its positive button to confirm the
        // delete.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.draft_delete_image_view).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * The home's drafts open the drafts dialog, which deletes a draft and its file; its More drafts
     * opens the drafts screen, which lists and deletes the other.
     */
    @Test
    fun draftsAreDeletedFromTheHomesDialogAndTheDraftsScreen() {
        val context = ContentTestSupport.start()
        val dao = database(context).getDraftDao()
        // files[0] is draft1 and files[1] is draft2, each with its own text so the two are
        // distinct on disk.
        val files = (1..2).map { File(Draft.getDraftDirectory(context), "draft$it").apply { writeText("state $it") } }
        runBlocking {
            // Titles use the zero-based index and times rise with it, so "Draft 1" at 1001 is
            // newer than "Draft 0" at 1000.
            files.forEachIndexed { i, file -> dao.save(Draft(title = "Draft $i", draftPath = file.path, latest_time = 1000L + i)) }
        }

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val count = home.findViewById<TextView>(R.id.draft_size_text_view)
        // The dialog is only opened once the home's count shows both drafts, so the dialog's list
        // starts with two rows.
        awaitValue("drafts counted", { count.text.toString() }, { it == home.getString(R.string.home_drafts, 2) })
        count.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val row = dialog.findViewById<RecyclerView>(R.id.drafts_recycler_view)
        assertEquals(2, row.adapter!!.itemCount)
        // Newest first: the first item is "Draft 1", whose file is files[1].
        deleteRow(row, 0)
        // The first emission must shrink to one row, titled "Draft 0", which confirms that
        // position 0 held the newer draft.
        assertEquals("Draft 0", awaitValue("draft deleted", { dao.getDrafts().first() }, { it.size == 1 }).single().title)
        awaitValue("file deleted", { files[1].exists() }, { !it })

        // A second click opens a fresh dialog; its More drafts button records a start of
        // DraftsActivity, and that intent is used to build the activity here, because Robolectric
        // only records started activities.
        count.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.more_drafts_button).performClick()
        val activity = Robolectric.buildActivity(DraftsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.drafts_recycler_view)
        awaitValue("drafts shown", { list.adapter!!.itemCount }, { it == 1 })
        deleteRow(list, 0)
        // Deleting the last row leaves the table empty, removes files[0] and brings the list to
        // zero items.
        awaitValue("last draft deleted", { dao.getDrafts().first() }, { it.isEmpty() })
        awaitValue("its file deleted", { files[0].exists() }, { !it })
        awaitValue("list updated", { list.adapter!!.itemCount }, { it == 0 })
    }

    /**
     * From the home's menu, settings show the downloaded ending by name; it is turned on and its
     * message edited (EndingMsgDialog); the editor's export then finds it on, with that message and
     * the ending's downloaded files, and the export ends with it: its length, the message on its text.
     */
    @Test
    fun theEndingChosenInSettingsReachesTheEditorsExport() {
        val context = ContentTestSupport.start()
        // what androidx.startup runs at start (its AppInitializer runs each once a process, so not again for a later test)
        CHiltWorkManagerInitializer().create(context)
        VideoEditorInitializer().create(context)
        // Waits until the ending table holds exactly one row with downloadState 2; singleOrNull
        // gives null for zero or several rows, so the wait continues in those cases.
        awaitValue("ending downloaded", { database(context).getBaseVideoEndingDao().getAllEndings() }, { it.singleOrNull()?.downloadState == 2 })

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.action_settings)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The list is the first child of setting_layout; two items are expected: a header at
        // position 0 and the ending row at position 1.
        val list = activity.findViewById<android.view.ViewGroup>(R.id.setting_layout).getChildAt(0) as RecyclerView
        awaitValue("settings shown", { list.adapter!!.itemCount }, { it == 2 })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(context.getString(R.string.fenvaro_video_endings), (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Classic", row.findViewById<TextView>(R.id.ending_name_text_view).text)
        val switch = row.findViewById<SwitchCompat>(R.id.ending_switch)
        assertFalse(switch.isChecked)
        // takeIf turns info that is not enabled into null, so this passes only while the ending is
        // off.
        assertNull(VideoEditorCallbackProvider.provide().getEndingInfo(context)!!.takeIf { it.isEnabled() })

        // Switching on and then clicking the row opens EndingMsgDialog for the message.
        switch.performClick()
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as EndingMsgDialog
        // " Made by: me " is saved as "Made by me": both the row and the ending info show it
        // without the colon and the outer spaces.
        dialog.findViewById<EditText>(R.id.et_edit_text)!!.setText(" Made by: me ")
        dialog.findViewById<android.view.View>(R.id.iv_done)!!.performClick()
        assertEquals("Made by me", row.findViewById<TextView>(R.id.ending_message_text_view).text.toString())
        val info = VideoEditorCallbackProvider.provide().getEndingInfo(context)!!
        assertTrue(info.isEnabled())
        assertEquals("Made by me", info.duration())

        // A 40 by 30 PNG in filesDir is the single media item the editor opens.
        val picture = File(context.filesDir, "clip.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        VideoEditorLauncher.startEditorWithMedia(home, listOf(picture.path), listOf("image/png"))
        val editor = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // The editor screen is the primary navigation fragment under nav_host; the cast fails if
        // another destination is showing.
        val screen = (editor.get().supportFragmentManager.findFragmentById(com.fenvaro.video.editor.ui.R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as VideoEditorFragment
        // The editor's ending view model must list exactly one ending, available, whose path and
        // name for the screen's aspect ratio both point to existing files.
        val ending = awaitValue("editor's endings", { screen.endingViewModel.endings().value }, { it.isNotEmpty() }).single()
        assertTrue(ending.isAvailable())
        assertTrue(File(ending.path(screen.aspectRatio())!!).isFile)
        assertTrue(File(ending.name(screen.aspectRatio())!!).isFile)
        // Export adds the ending to the engine's video state; the wait lasts until an ending
        // component exists, and single requires exactly one.
        screen.binding.exportButton.performClick()
        val added = awaitValue("ending in the export", { EditorEngine.getVideoState().getComponents(AVComponent.AVComponentType.COMPONENT_ENDING) },
            { it.isNotEmpty() }).single()
        // The component's length is its engine end time minus its start time, which must come to
        // 3_000_000.
        assertEquals(3_000_000L, added.getEngineEndTime() - added.getEngineStartTime())
        // The component's handle leads to its PAG file, whose text layer at editable index 0 must
        // carry the edited message.
        val title = EditorNatives.component(added.mHandle)!!.pagFile().getLayersByEditableIndex(0, PAGLayer.LayerTypeText)
        assertEquals("Made by me", (title.single() as PAGTextLayer).text())
        // The editor is finished and taken through pause, stop and destroy so it does not outlive
        // the test before the WorkManager reset.
        editor.get().finish(); editor.pause().stop().destroy()
    }
}
