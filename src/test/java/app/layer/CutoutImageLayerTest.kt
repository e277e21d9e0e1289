/*
 * Drives the app end to end under Robolectric with native graphics. The flow runs from the home
 * screen into collage mode with two generated pictures, then into the photo editor and its cutout
 * tool. An eraser stroke followed by OK should produce a cutout layer holding one sticker, with
 * see-through pixels in its bitmap and traced outline paths; after a green outline style, drawing
 * the editor view should show green pixels. picture writes solid-colour PNGs for the picker
 * result, openEditor replays the screen hops through recorded activity starts, and idleUntil polls
 * the main looper while background work finishes.
 */
package app.layer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.editor.overlay.CutoutStickerElement
import com.fenvaro.lib.photos.editor.PhotoEditorActivity
import com.fenvaro.lib.photos.editor.R
import com.fenvaro.lib.photos.editor.view.CutoutFragment
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import videoeditor.effect.videomaker.ui.main.MainActivity
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CutoutImageLayerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun picture(color: Int): Uri {
        val file = File(tmp.root, "p$color.png")
        // Each picture is a 100 by 100 bitmap of one opaque colour, saved as a PNG in the
        // temporary folder and named by its colour value so the two files differ.
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Home -> collage chooser -> two pictures picked -> the photo editor in collage mode. */
    private fun openEditor(): PhotoEditorActivity {
        val context = ContentTestSupport.start()
        // The media-location permission is granted before any screen starts, so permission checks
        // in the flow pass without a prompt.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(videoeditor.effect.videomaker.R.id.collage_image_view).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(videoeditor.effect.videomaker.R.id.collage_button).performClick()
        // Robolectric records the picker launch instead of running it; the result is fed back by
        // hand with the two picture URIs under key-select-uris.
        val request = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("key-select-uris", arrayListOf(picture(Color.RED), picture(Color.BLUE))))
        // Draining the main looper lets the home screen handle the result and start the editor;
        // that start is then read as the next started activity.
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(PhotoEditorActivity::class.java, start).setup().visible().get()
    }

    /**
     * Tries up to 500 times, sleeping 10 ms and draining the main looper each round, and returns
     * quietly on timeout so the asserts that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theCutOutPictureGoesOnTheCollageAsAStickerWithItsOutline() {
        // lastClickTime is set to the smallest long, so any time gap measured from it is huge and
        // a check based on it does not swallow the clicks below.
        ReflectionHelpers.setStaticField(util.ClickUtils::class.java, "lastClickTime", Long.MIN_VALUE)
        val editor = openEditor()
        val list = editor.mainMenu.categoryList
        // With no real screen, each pass measures and lays the menu out 3000 by 200 so that every
        // row is bound, then clicks the row titled Cutout.
        for (i in 0 until list.adapter!!.itemCount) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 3000, 200)
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            if ("Cutout".contentEquals(row.findViewById<TextView>(R.id.main_menu_item_title).text)) {
                row.performClick()
                break
            }
        }
        val panel = editor.currentTool as CutoutFragment
        shadowOf(Looper.getMainLooper()).idle()
        // An eraser stroke across the picture, then OK.
        val view = panel.cutoutView
        // All events share one down time; the moves run along y = 150 from x = 10 to 200 in
        // 10-pixel steps, each stamped x ms after the down, forming one stroke.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 150f, 0))
        for (x in 10..200 step 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x.toFloat(), 150f, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200f, 150f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        panel.requireView().findViewById<View>(R.id.cutout_ok).performClick()
        // The cutout result is built off the main thread, so the test polls until the editor holds
        // a cutout layer.
        idleUntil { editor.cutoutLayer != null }

        val layer = editor.cutoutLayer
        assertNotNull(layer)
        assertEquals(1, layer.elements.size)
        val element = layer.elements[0] as CutoutStickerElement
        // The outline drawn is scaled on the main thread once the mask task has traced all its paths.
        idleUntil { element.sourceBitmap != null && !element.outlinePath.isEmpty }
        val cut = element.sourceBitmap
        // The erased band is see-through in the sticker, and its outline was traced round the rest.
        assertTrue((0 until cut.width).any { x -> (0 until cut.height).any { y -> Color.alpha(cut.getPixel(x, y)) < 128 } })
        assertTrue(!element.edgePath.isEmpty && !element.strokePath.isEmpty)

        // The sticker is drawn in the collage, with its outline in the style's green.
        element.applyStyle(app.sticker.style.BackgroundItem().apply { outlineType = 4; strokeSize = 10; setColor(Color.GREEN) })
        val shown = Bitmap.createBitmap(editor.editorView.width, editor.editorView.height, Bitmap.Config.ARGB_8888)
        editor.editorView.draw(Canvas(shown))
        val bounds = element.getDisplayRect()
        assertTrue(bounds.width() > 0 && editor.editorView.width > 0)
        assertTrue((0 until shown.width).any { x -> (0 until shown.height).any { y -> shown.getPixel(x, y) == Color.GREEN } })
    }
}
