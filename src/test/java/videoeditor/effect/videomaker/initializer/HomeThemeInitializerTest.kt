/*
 * Tests HomeThemeInitializer against a local ContentServer started before each test. update
 * downloads the theme's files and stores the theme, so loadTheme returns it, and a MainActivity
 * built afterwards shows the theme's gradient, animations, images and bar flags. One test draws
 * the whole window into a bitmap and compares pixels with the served images. Another calls
 * ThemeResourceDownloader.getOrDownloadFile directly to show how the expected and kept MD5 values
 * decide between reusing, downloading and dropping a file.
 */
package videoeditor.effect.videomaker.initializer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ContentServer
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.ui.main.MainActivity
import videoeditor.effect.videomaker.utils.ThemeResourceDownloader

// pictures are decoded as on a device (legacy graphics decode any file)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class HomeThemeInitializerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        ContentServer.start()
    }

    /** The theme's files are downloaded and the theme is kept for the home screen. */
    @Test
    fun updateDownloadsTheThemeFilesAndKeepsTheTheme() {
        // Nothing is kept before the first update, so loadTheme gives null; after it, loadTheme
        // must equal the theme that update returned.
        assertNull(HomeThemeInitializer.loadTheme(context))
        val theme = runBlocking { HomeThemeInitializer().update(context) }!!

        // The id and home_bg.pag's content come from the server's HomeTheme data; home_bg.pag is
        // compared as text, while the other three files are only checked to exist.
        assertEquals(7L, theme.id)
        assertEquals(File(ContentServer.dataDir(), "HomeTheme/home_bg.pag").readText(), HomeThemeInitializer.themeFile(context, "home_bg.pag").readText())
        for (name in listOf("home_content.pag", "create_bg.png", "tools_bg.png")) {
            assertTrue(name, HomeThemeInitializer.themeFile(context, name).exists())
        }
        assertEquals(theme, HomeThemeInitializer.loadTheme(context))
    }

    /** The kept theme dresses the home: its colours, both animations, the create and tools images and the bar flags. */
    @Test
    fun theHomeShowsTheKeptTheme() {
        // The !! stops the test here if update returns null, before any activity is built.
        runBlocking { HomeThemeInitializer().update(context) }!!
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The main layout's background must be a GradientDrawable with exactly these two colours
        // in this order; any other drawable type fails the cast.
        assertArrayEquals(intArrayOf(0xFFF4F6FA.toInt(), 0xFFD8DEE8.toInt()),
            (home.findViewById<View>(R.id.main_layout).background as GradientDrawable).colors)
        assertNotNull(home.findViewById<PAGView>(R.id.background_pag_view).composition)
        assertNotNull((home.findViewById<ViewGroup>(R.id.new_project_layout).getChildAt(0) as PAGView).composition)
        for (id in listOf(R.id.start_create_layout, R.id.collage_image_view, R.id.photo_edit_image_view, R.id.gallery_image_view)) {
            assertTrue(home.findViewById<View>(id).background is BitmapDrawable)
        }
        // A controller over the activity's window reads the bar appearance: light status bars set,
        // light navigation bars not set.
        val bars = WindowInsetsControllerCompat(home.window, home.window.decorView)
        assertTrue(bars.isAppearanceLightStatusBars)
        assertFalse(bars.isAppearanceLightNavigationBars)
    }

    /** From the launcher on a phone, the home draws the theme's create and tools images, not the placeholders' accent. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun theHomeDrawsTheThemesCreateAndToolsImages() {
        runBlocking { HomeThemeInitializer().update(context) }!!
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // visible() attaches the window so the decor view is measured and laid out at the
        // qualifier's size; without it, width and height are zero and createBitmap throws.
        val root = Robolectric.buildActivity(MainActivity::class.java, launch).setup().visible().get().window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        for ((id, name) in listOf(R.id.start_create_layout to "create_bg.png", R.id.gallery_image_view to "tools_bg.png")) {
            val image = BitmapFactory.decodeFile(File(ContentServer.dataDir(), "HomeTheme/$name").path)
            val view = root.findViewById<View>(id)
            // Window coordinates match the bitmap the decor view was drawn into. For a view at
            // (100, 500) sized 400 by 200, the screen pixel read is (200, 600), set against the
            // image's pixel at a quarter of its width and half its height. Hex strings make a
            // mismatch readable.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // a quarter in from the left, clear of the button's text
            assertEquals(name, Integer.toHexString(image.getPixel(image.width / 4, image.height / 2)),
                Integer.toHexString(screen.getPixel(at[0] + view.width / 4, at[1] + view.height / 2)))
        }
    }

    /** A kept file whose MD5 matches is reused; a download with another MD5 is dropped. */
    @Test
    fun filesAreCheckedAgainstTheirMd5() {
        val file = HomeThemeInitializer.themeFile(context, "home_bg.pag")
        val served = File(ContentServer.dataDir(), "HomeTheme/home_bg.pag")
        // The served file's MD5 is the expected value for the calls below.
        val md5 = ThemeResourceDownloader.getFileMd5(served)

        // With an expected MD5 the served file does not have, the downloaded copy is dropped and
        // no file is left at the theme path.
        assertEquals("", runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", "0".repeat(32), "") })
        assertFalse(file.exists())

        // With the matching expected MD5 and no kept MD5, the file is downloaded and its path
        // returned.
        assertEquals(file.path, runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", md5, "") })
        file.writeText("kept copy")
        // When the kept MD5 equals the expected one, the path comes back without a download, as
        // the unchanged "kept copy" text shows.
        assertEquals(file.path, runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", md5, md5) })
        assertEquals("kept copy", file.readText())
        // A stale copy is replaced by the served file.
        assertEquals(file.path, runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", md5, "stale") })
        // The earlier "kept copy" text is gone: the file now holds the served content.
        assertEquals(served.readText(), file.readText())
    }
}
