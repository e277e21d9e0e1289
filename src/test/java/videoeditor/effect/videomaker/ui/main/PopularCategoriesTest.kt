package videoeditor.effect.videomaker.ui.main

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import app.editor.config.ConfigManager
import app.sticker.ShopTestSupport
import app.sticker.dao.DownloadDatabaseHelper
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.component
import com.fenvaro.video.editor.base.initializer.VideoEditorInitializer
import download.DownloadHelper
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.PosterSticker
import model.SplicingSticker
import model.StickerGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.repository.SettingRepository
import videoeditor.effect.videomaker.ui.shop.ShopActivity
import videoeditor.effect.videomaker.ui.shop.ShopEffectDetailsActivity
import videoeditor.effect.videomaker.vo.PopularCategory

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class PopularCategoriesTest {

    /** The shop's downloaded sticker group, poster and filmstrip cover (the sticker shop keeps them). */
    private fun seedShop(context: Context) {
        DownloadDatabaseHelper.instance = null
        val dao = DownloadDatabaseHelper.getInstance(context).dao
        val group = StickerGroup(100, "sticker", "party").apply { setSourceType(1); setThumbPath("STICKER/party/icon.png") }
        val poster = PosterSticker(1, "poster_cover", "poster/poster1.png").apply { setGroupName("posterCollage2"); setThumbPath("poster/poster1.png") }
        // the filmstrip covers are bundled (SplicingParserTask keeps their asset path)
        val splicing = SplicingSticker(2, "splicing_cover", "splicing/splicing1.png").apply { setGroupName("splicingCollage2"); setThumbPath("file:///android_asset/editor_splicings/cover1.png") }
        Executors.newSingleThreadExecutor().submit {
            dao.insertGroups(listOf(group)); dao.upsert(listOf(poster)); dao.upsert(listOf(splicing))
        }.get()
    }

    private fun repository(context: Context): SettingRepository = component(context).run {
        SettingRepository(context as android.app.Application, projectDaoProvider.get(), effectDaoProvider.get(),
            endingDaoProvider.get(), templateListRepositoryProvider.get())
    }

    /** The repository's picks once all the given categories are there. */
    private fun picks(context: Context, count: Int): List<PopularCategory> {
        var last: List<PopularCategory>? = null
        val job = GlobalScope.launch(Dispatchers.IO) { repository(context).getPopularCategories().collect { last = it } }
        try {
            return awaitValue("picks", { last }, { it?.size == count })!!
        } finally {
            job.cancel()
        }
    }

    /** The home screen once its popular row holds the five categories. */
    private fun home(): Pair<MainActivity, RecyclerView> {
        val context = ContentTestSupport.start()
        AppInitializer.getInstance(context).initializeComponent(VideoEditorInitializer::class.java)
        seedShop(context)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val row = activity.findViewById<RecyclerView>(R.id.category_recycler_view)
        awaitValue("row", { row.adapter!!.itemCount }, { it == 5 })
        return activity to row
    }

    /** From the home screen: one item per category from the served lists; a tap opens the item's screen, "more" the shop. */
    @Test
    fun homeRowShowsEachCategoryAndATapOpensItsScreen() {
        val (activity, row) = home()
        row.measure(0, 0); row.layout(0, 0, 4000, 400)
        val titles = (0 until 5).map { (row.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.category_title_text_view)).text.toString() }
        assertEquals(listOf(R.string.fenvaro_template, R.string.fenvaro_effect, R.string.sticker_text, R.string.editor_poster,
            R.string.intl_function_name_filmstrip).map { activity.getString(it) }, titles)

        // each cover loads: from the content server, the filmstrip's from the assets
        val holders = (0 until 5).map { row.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.ImageView>(R.id.category_cover_image_view) }
        val placeholder = BitmapFactory.decodeResource(activity.resources, R.drawable.theme_placeholder).getPixel(0, 0)
        for (i in 0 until 5) awaitValue("cover $i", { (holders[i].drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) }, { it != null && it != placeholder })
        row.layout(0, 0, 4000, 400)
        val opened = (0 until 5).map {
            row.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf(ShopActivity::class.java, ShopEffectDetailsActivity::class.java, StickerShowActivity::class.java,
            ShopActivity::class.java, ShopActivity::class.java).map { it.name }, opened.map { it.component!!.className })
        assertEquals(listOf(0, 3, 4), listOf(0, 3, 4).map { opened[it].getIntExtra("category_index", -1) })
        assertTrue(opened[1].getLongExtra("effect_id", -1) in listOf(101L, 102L))
        assertEquals("party", opened[2].getStringExtra("key-group-name"))
        activity.findViewById<android.view.View>(R.id.more_category_text_view).performClick()
        assertEquals(ShopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** With the shop's lists empty, the row still shows the categories that have items, such as the template. */
    @Test
    fun homeRowShowsTheOtherCategoriesWhenTheShopIsEmpty() {
        val context = ContentTestSupport.start()
        AppInitializer.getInstance(context).initializeComponent(VideoEditorInitializer::class.java)
        DownloadDatabaseHelper.instance = null
        val row = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.category_recycler_view)
        awaitValue("row", { row.adapter!!.itemCount }, { it > 0 })
    }

    /** On a phone the row is as high as its items: each title lies whole within it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun homeRowHoldsItsItemsTitles() {
        val (_, row) = home()
        awaitValue("laid out items", { row.childCount }, { it > 0 })
        for (item in (0 until row.childCount).map { row.getChildAt(it) }) {
            val title = item.findViewById<android.widget.TextView>(R.id.category_title_text_view)
            val bounds = android.graphics.Rect().also { title.getDrawingRect(it); row.offsetDescendantRectToMyCoords(title, it) }
            // the bottom of the title's text: in a row lower than the item, the item squeezes the title's view
            val bottom = bounds.top + title.layout.height + title.totalPaddingTop + title.totalPaddingBottom
            assertTrue("${title.text} ${bounds.top}..$bottom in a row of ${row.height}", bottom <= row.height)
        }
    }

    /** The filmstrip tile's cover: the served filmstrip's from the content server, the bundled one's from the assets. */
    @Test
    fun filmstripCoverComesFromWhereItsFilmstripCame() {
        val context = ShopTestSupport.start()
        ConfigManager.getInstance(context, false).initConfigs()
        ShopTestSupport.awaitWork(context, "splicing_cover")
        val prefs = context.getSharedPreferences("video_editor_pref", Context.MODE_PRIVATE)
        for ((id, cover) in listOf(2L to DownloadHelper.getBaseUrl() + "splicing/splicing1.png",
                1L to "file:///android_asset/editor_splicings/cover1.png")) {
            prefs.edit().putLong("pop_splicing", id).putLong("last_random_time", System.currentTimeMillis()).commit()
            val tile = picks(context, 4).first { it.categoryType == 4 }
            assertEquals(id to cover, tile.id to tile.thumb)
        }
    }

    /** Within 30 minutes the saved picks come back; each is saved under its own category's key. */
    @Test
    fun picksAreKeptForThirtyMinutesUnderTheirCategoryKeys() {
        val context = ContentTestSupport.start()
        seedShop(context)
        val prefs = context.getSharedPreferences("video_editor_pref", Context.MODE_PRIVATE)

        // no effects yet: the four other categories are picked and saved under their own keys
        val first = picks(context, 4)
        assertEquals(listOf(0, 2, 3, 4), first.map { it.categoryType })
        assertEquals(100L, prefs.getLong("pop_sticker", -1))
        assertEquals(1L, prefs.getLong("pop_poster", -1))
        assertEquals(2L, prefs.getLong("pop_splicing", -1))

        // a saved template pick younger than 30 minutes is kept; an older one is picked again
        prefs.edit().putLong("pop_template", 102L).putLong("last_random_time", System.currentTimeMillis() - 29 * 60_000L).commit()
        val kept = picks(context, 4)
        assertEquals(102L, kept.first { it.categoryType == 0 }.id)
        val stale = System.currentTimeMillis() - 31 * 60_000L
        prefs.edit().putLong("last_random_time", stale).commit()
        picks(context, 4)
        assertTrue(prefs.getLong("last_random_time", 0) > stale)
    }
}
