/*
 * Checks the home screen's three create entries on ContentTestApp. home() starts the test app,
 * grants ACCESS_MEDIA_LOCATION and builds MainActivity. pick() answers the gallery request that a
 * click made, using a prepared result intent. New project leads to ThirdVideoEditorActivity with
 * the picked paths, and photo edit leads to PhotoEditorActivity, whose toggle opens
 * SkinSmoothFragment. The collage chooser's poster and collage buttons also lead to the photo
 * editor, and the collage case checks on a phone-sized screen that Save fits across it.
 */
package videoeditor.effect.videomaker.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.fenvaro.lib.photos.editor.PhotoEditorActivity
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import videoeditor.effect.videomaker.R

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class HomeCreateTest {

    private fun home(): MainActivity {
        val context = ContentTestSupport.start()
        // The permission is granted on the application before MainActivity is built, so the home
        // already holds it at creation.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Picks media in the gallery and returns what it picked. */
    private fun pick(activity: MainActivity, result: Intent): Intent {
        // Reads the next activity started for a result, which must be CGallerySelectActivity; the
        // caller's click has to come first, or there is no request to read.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CGallerySelectActivity::class.java.name, request.intent.component!!.className)
        // Delivers RESULT_OK with the given extras for that request; idling then lets the activity
        // act on it, so the next started activity is recorded before the caller reads it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the gallery request, not the result, so callers can check what the home asked
        // the gallery for.
        return request.intent
    }

    /** New project: the picked media open in the video editor. */
    @Test
    fun newProjectOpensThePickedMediaInTheVideoEditor() {
        val activity = home()
        activity.findViewById<View>(R.id.new_project_layout).performClick()
        // Paths and MIME types go under separate keys as parallel one-entry lists.
        pick(activity, Intent().putStringArrayListExtra("key-select-paths", arrayListOf("/sdcard/a.mp4"))
            .putStringArrayListExtra("key-select-mime-types", arrayListOf("video/mp4")))

        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(ThirdVideoEditorActivity::class.java.name, editor.component!!.className)
        // The editor receives the paths as a CharSequence array under "key_request_media_ptahs",
        // compared here as strings.
        assertEquals(listOf("/sdcard/a.mp4"), editor.getCharSequenceArrayExtra("key_request_media_ptahs")!!.map { it.toString() })
    }

    /** Photo edit: the picked photo opens in the photo editor, whose beauty toggle opens skin smoothing. */
    @Test
    fun photoEditOpensThePhotoWithTheBeautyToggle() {
        val activity = home()
        activity.findViewById<View>(R.id.photo_edit_image_view).performClick()
        // The value EditorStart.png returns goes into the parcelable list below, so it is the
        // reference to the written PNG that the editor opens.
        val photo = com.fenvaro.lib.photos.editor.EditorStart.png(java.io.File(activity.cacheDir, "photo.png"),
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888))
        pick(activity, Intent().putParcelableArrayListExtra("key-select-uris", arrayListOf(photo)))

        // Building the photo editor from the recorded intent creates its views, so the toggle can
        // be found and clicked.
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val toggle = editor.findViewById<View>(com.fenvaro.lib.photos.editor.R.id.main_menu_toggle)
        assertEquals(View.VISIBLE, toggle.visibility)
        toggle.performClick()
        assertTrue(editor.currentTool is com.fenvaro.lib.photos.editor.view.SkinSmoothFragment)
    }

    /** The collage chooser: the poster button picks photos for the photo editor in poster mode. */
    @Test
    fun collageChooserOpensThePhotoEditorInThePickedMode() {
        val activity = home()
        activity.findViewById<View>(R.id.collage_image_view).performClick()
        // The chooser is the latest dialog; its poster button starts the gallery request that pick
        // reads.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.poster_button).performClick()
        val uri = Uri.parse("content://media/external/images/media/1")
        val request = pick(activity, Intent().putParcelableArrayListExtra("key-select-uris", arrayListOf(uri)))
        // The poster path asks the gallery with args-media-type 2; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(2, request.getIntExtra("args-media-type", -1))

        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, editor.component!!.className)
        assertEquals("poster", editor.getStringExtra("key_editor_type"))
    }

    /** On a 360 dp phone the collage editor's top bar fits the screen, Save and all. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theCollageEditorsSaveIsOnAPhonesScreen() {
        val activity = home()
        activity.findViewById<View>(R.id.collage_image_view).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.collage_button).performClick()
        val photos = (1..2).map { com.fenvaro.lib.photos.editor.EditorStart.png(java.io.File(activity.cacheDir, "p$it.png"),
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)) }
        pick(activity, Intent().putParcelableArrayListExtra("key-select-uris", ArrayList(photos)))

        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Idling after setup lets posted layout work settle before Save's position is read.
        shadowOf(Looper.getMainLooper()).idle()
        val save = editor.findViewById<View>(com.fenvaro.lib.photos.editor.R.id.editor_save)
        val at = IntArray(2).also { save.getLocationOnScreen(it) }
        // At 360 dp and xxhdpi (3x), the decor view is 360 × 3 = 1080 px wide, which is the bound
        // for Save's right edge.
        assertEquals(1080, editor.window.decorView.width)
        // Save must have a width, and its left edge plus its width must not pass 1080; for
        // example, a left edge of 960 and a width of 120 end exactly at 1080 and pass.
        assertTrue("Save at ${at[0]}..${at[0] + save.width}", save.width > 0 && at[0] + save.width <= 1080)
    }
}
