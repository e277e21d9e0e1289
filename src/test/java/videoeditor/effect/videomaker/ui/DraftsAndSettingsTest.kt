package videoeditor.effect.videomaker.ui

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.component
import com.fenvaro.video.editor.base.ContentTestSupport.database
import com.fenvaro.video.editor.base.data.dao.Draft
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.ui.draft.DraftsActivity
import videoeditor.effect.videomaker.ui.settings.SettingsActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class DraftsAndSettingsTest {

    /** The drafts screen lists the drafts; deleting one removes its row and its file. */
    @Test
    fun draftsAreListedAndADeletedDraftLosesItsFile() {
        val context = ContentTestSupport.start()
        val dao = database(context).getDraftDao()
        val files = (1..2).map { File(Draft.getDraftDirectory(context), "draft$it").apply { writeText("state $it") } }
        runBlocking {
            files.forEachIndexed { i, file -> dao.save(Draft(title = "Draft $i", draftPath = file.path, latest_time = 1000L + i)) }
        }

        val activity = Robolectric.buildActivity(DraftsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.drafts_recycler_view)
        awaitValue("drafts shown", { list.adapter!!.itemCount }, { it == 2 })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        // Newest first: the first row is "Draft 1", whose file is files[1].
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.draft_delete_image_view).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val left = awaitValue("draft deleted", { dao.getDrafts().first() }, { it.size == 1 })
        assertEquals("Draft 0", left.single().title)
        awaitValue("file deleted", { files[1].exists() }, { !it })
        assertTrue(files[0].exists())
        awaitValue("list updated", { list.adapter!!.itemCount }, { it == 1 })
    }

    /** The settings screen lists the app's video endings under its heading. */
    @Test
    fun settingsListTheVideoEndings() {
        val context = ContentTestSupport.start()
        assertTrue(runBlocking { component(context).editorDataUpdater().updateCoBaseVideoEnding() })

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.findViewById<android.view.ViewGroup>(R.id.setting_layout).getChildAt(0) as RecyclerView
        awaitValue("settings shown", { list.adapter!!.itemCount }, { it == 2 })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(context.getString(R.string.fenvaro_video_endings), (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        assertEquals("Lanmei-Classic", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text)
        assertFalse(activity.isFinishing)
    }
}
