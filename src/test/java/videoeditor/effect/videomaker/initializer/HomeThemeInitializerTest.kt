package videoeditor.effect.videomaker.initializer

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ContentServer
import videoeditor.effect.videomaker.utils.ThemeResourceDownloader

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
        assertNull(HomeThemeInitializer.loadTheme(context))
        val theme = runBlocking { HomeThemeInitializer().update(context) }!!

        assertEquals(7L, theme.id)
        assertEquals("home background pag\n", HomeThemeInitializer.themeFile(context, "home_bg.pag").readText())
        for (name in listOf("home_content.pag", "create_bg.png", "tools_bg.png")) {
            assertTrue(name, HomeThemeInitializer.themeFile(context, name).exists())
        }
        assertEquals(theme, HomeThemeInitializer.loadTheme(context))
    }

    /** A kept file whose MD5 matches is reused; a download with another MD5 is dropped. */
    @Test
    fun filesAreCheckedAgainstTheirMd5() {
        val file = HomeThemeInitializer.themeFile(context, "home_bg.pag")
        val served = File(ContentServer.dataDir(), "HomeTheme/home_bg.pag")
        val md5 = ThemeResourceDownloader.getFileMd5(served)

        assertEquals("", runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", "0".repeat(32), "") })
        assertFalse(file.exists())

        assertEquals(file.path, runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", md5, "") })
        file.writeText("kept copy")
        assertEquals(file.path, runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", md5, md5) })
        assertEquals("kept copy", file.readText())
        // A stale copy is replaced by the served file.
        assertEquals(file.path, runBlocking { ThemeResourceDownloader.getOrDownloadFile(context, "home_bg.pag", md5, "stale") })
        assertEquals(served.readText(), file.readText())
    }
}
