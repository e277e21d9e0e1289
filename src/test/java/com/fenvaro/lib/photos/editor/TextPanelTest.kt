/*
 * Checks the text tool of the photo editor, reached the way a user would: from the home screen
 * through the collage chooser and the picture picker into collage mode. Tests tap the Text row of
 * the editor's menu, type into the panel's input field, and count pure white pixels, both on the
 * drawn editor view and in the saved PNG. Those counts show whether the text is present. Other
 * tests remove the text through the layers popup, and check that the size slider's offset carries
 * over to the next text.
 */
package com.fenvaro.lib.photos.editor

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.overlay.TextElement
import com.fenvaro.lib.photos.editor.view.LayerPopup
import com.fenvaro.lib.photos.editor.view.TextEditorFragment
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import util.ClickUtils
import videoeditor.effect.videomaker.ui.main.MainActivity
import java.io.FileOutputStream
import java.time.Duration

/**
 * Native graphics are needed class-wide because every test counts real drawn pixels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextPanelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun forgetEarlierTaps() {
        // ClickUtils keeps lastClickTime in a static field. It is set to the lowest long before
        // each test so that a tap recorded earlier leaves nothing behind.
        ReflectionHelpers.setStaticField(ClickUtils::class.java, "lastClickTime", Long.MIN_VALUE)
    }

    private fun image(color: Int): Uri {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        // newFile() with no name makes a new uniquely named file, so repeated calls within one
        // test do not collide.
        val file = tmp.newFile()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Home -> collage chooser -> two picked pictures -> the photo editor in collage mode. */
    private fun openCollage(): PhotoEditorActivity {
        val context = ContentTestSupport.start()
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("save_path", tmp.newFolder().path).putString("save_image_format", "PNG").commit()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(videoeditor.effect.videomaker.R.id.collage_image_view).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(videoeditor.effect.videomaker.R.id.collage_button).performClick()
        // The picker was started for a result, so the test answers it as the picker would:
        // RESULT_OK and two Uris under key-select-uris. Neither picture is white, so any white
        // pixels later come from the text.
        val request = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("key-select-uris", arrayListOf(image(Color.RED), image(Color.BLUE))))
        // Running the main looper lets the home screen handle the result and start the editor,
        // which is read back next.
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun tapRow(list: RecyclerView, title: String) {
        // Advancing the main looper's clock by a second runs anything posted with a delay up to
        // then, before the list is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The list is laid out at an exact 3000×200, so its rows get view holders.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, and the
        // !! would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 3000, 200)
        for (i in 0 until list.adapter!!.itemCount) {
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            if (row.findViewById<TextView>(R.id.main_menu_item_title).text == title) {
                row.performClick()
                return
            }
        }
        // No row carried the title, so the test fails with the title it was looking for.
        throw AssertionError("no row $title")
    }

    private fun whitePixels(bitmap: Bitmap): Int {
        var count = 0
        // Only exactly white pixels count, so text edges blended with the red or blue picture are
        // left out.
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) if (bitmap.getPixel(x, y) == Color.WHITE) count++
        return count
    }

    private fun shown(editor: PhotoEditorActivity): Bitmap {
        val view = editor.editorView
        // The editor view is drawn at its laid-out size into a new bitmap, which gives what is on
        // screen at that moment.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun theTextRowPutsTheTypedWordsOnThePictureAndConfirmKeepsThemInTheSavedImage() {
        val editor = openCollage()
        tapRow(editor.mainMenu.categoryList, "Text")
        assertTrue(editor.currentTool is TextEditorFragment)
        val text = editor.textLayer.elements[0] as TextElement
        // The text element exists as soon as the tool opens, but with nothing typed it draws no
        // white.
        assertEquals(0, whitePixels(shown(editor)))

        // What is typed in the input box becomes the text's words, drawn in white on the picture.
        editor.textPanel.inputField.setText("Hello")
        assertEquals("Hello", text.text.toString())
        // The threshold of more than 20 white pixels only needs the word to be drawn, not any
        // exact glyph shape.
        assertTrue(whitePixels(shown(editor)) > 20)

        editor.findViewById<View>(R.id.confirm_button).performClick()
        // Confirming closes the text tool, so no tool is current afterwards.
        assertNull(editor.currentTool)
        editor.findViewById<View>(R.id.editor_save).performClick()
        assertTrue(whitePixels(BitmapFactory.decodeFile(editor.savedPath)) > 20)
    }

    @Test
    fun theLayersButtonListsTheTextAndItsDeleteButtonTakesItOffThePicture() {
        val editor = openCollage()
        tapRow(editor.mainMenu.categoryList, "Text")
        editor.textPanel.inputField.setText("Hello")
        editor.findViewById<View>(R.id.confirm_button).performClick()

        editor.findViewById<View>(R.id.editor_layers).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as LayerPopup
        // The rows are made off the main thread and handed to the list back on it.
        for (i in 0 until 300) {
            // Polls at most 300 times, 10 ms apart, and stops once rows exist and the popup is no
            // longer loading.
            if (popup.adapter.itemCount > 0 && !popup.loading) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, popup.adapter.itemCount)
        // The only layer listed is the confirmed text.
        assertTrue(popup.layers[0].element is TextElement)

        val list = popup.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        // The popup's list gets an explicit 400×400 layout so that row 0 has a view holder whose
        // delete button can be clicked.
        list.layout(0, 0, 400, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layer_thumb_delete).performClick()
        assertFalse(editor.masterEditor.layers.getLayers().contains(editor.textLayer))
        // After the delete, the text layer is gone from the editor and no white is drawn.
        assertEquals(0, whitePixels(shown(editor)))
    }

    /**
     * The size slider is centred on 0 (progress 50); the kept style is the one the next text
     * starts with.
     */
    @Test
    fun theSizeSliderIsCentredAndAKeptStyleStartsTheNextText() {
        val editor = openCollage()
        tapRow(editor.mainMenu.categoryList, "Text")
        val panel = editor.currentTool as TextEditorFragment
        val first = editor.textPanel.element
        val base = first.baseTextSize
        panel.sizeSeek.progress = 70
        // The listener is called directly with fromUser true, as a drag would call it. Progress 70
        // is 20 above the centre of 50, so 20 is added to the base size.
        panel.onProgressChanged(panel.sizeSeek, 70, true)
        assertEquals(base + 20, first.textSize, 0f)
        // The label shows the offset from the centre, not the raw progress.
        assertEquals("20", panel.sizeText.text.toString())

        // The preset tab is tapped before confirming; after that, the next text is expected to
        // start at the same base + 20 size.
        editor.findViewById<View>(R.id.text_editor_preset_tab).performClick()
        editor.findViewById<View>(R.id.confirm_button).performClick()
        tapRow(editor.mainMenu.categoryList, "Text")
        val second = editor.textPanel.element
        // Reopening the tool gives a new element rather than reusing the first.
        assertTrue(second !== first)
        assertEquals(base + 20, second.textSize, 0f)
    }
}
