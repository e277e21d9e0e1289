/*
 * Robolectric tests of the shop screen and the screens it opens. Each test starts the test app and
 * runs the work-manager initializer, and some fill content first, either by syncing effects
 * through syncEffects or by inserting a sticker group. Each then builds an activity, lays its
 * window out and polls with awaitValue until a list shows the expected number of children. Finally
 * it clicks a child, checks the intent Robolectric recorded, and sometimes builds the next
 * activity from that intent.
 */
package videoeditor.effect.videomaker.ui.shop

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkInfo
import app.sticker.ShopTestSupport
import com.fenvaro.template.editor.ui.detail.TemplateDetailActivity
import com.fenvaro.template.editor.ui.list.HotTemplateListFragment
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.awaitWork
import com.fenvaro.video.editor.base.ContentTestSupport.component
import com.fenvaro.video.editor.base.ContentTestSupport.database
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sticker.ui2.StickerDownloadFragment
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity
import videoeditor.effect.videomaker.R

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class ShopTest {

    /**
     * runBlocking makes the suspend effect update finish before any activity is built, so the
     * effect screens read synced data; the test fails here if the update returns false.
     */
    private fun syncEffects() = ContentTestSupport.start().also { context ->
        CHiltWorkManagerInitializer().create(context)
        assertTrue(runBlocking { component(context).editorDataUpdater().updateCoVideoEffect() })
    }

    /** The shop opens at category_index; the effect page lists the served group's effects, a tap opens its details. */
    @Test
    fun shopOpensAtItsTabAndAnEffectOpensItsDetails() {
        val context = syncEffects()
        val intent = Intent(context, ShopActivity::class.java).putExtra("category_index", 1)
        val activity = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().visible().get()
        val root = activity.window.decorView
        // Each poll measures and lays out the decor view at a fixed 1080 by 1920 pixels so that
        // the pager and the lists bind their children; the waits below count children that have
        // been laid out.
        fun layout() { root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); root.layout(0, 0, 1080, 1920) }
        val pager = activity.findViewById<ViewPager2>(R.id.shop_view_pager)
        // Layout runs inside the polled block, so the pager's move to the requested tab can show
        // up on a later pass.
        awaitValue("effect tab", { layout(); pager.currentItem }, { it == 1 })

        val effects = awaitValue("effect grid", {
            layout()
            // The effect list sits two fragment levels down, as an EffectShopFragment in
            // EffectCategoryFragment's child manager, and its root view is the RecyclerView
            // itself; a missing level gives null, which the predicate counts as zero children.
            activity.supportFragmentManager.fragments.filterIsInstance<EffectCategoryFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<EffectShopFragment>()?.firstOrNull()?.view as RecyclerView?
        }, { (it?.childCount ?: 0) == 2 })
        effects!!.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShopEffectDetailsActivity::class.java.name, started.component!!.className)
        // Either served id passes, so the check does not depend on which effect the first child
        // shows.
        assertTrue(started.getLongExtra("effect_id", -1) in listOf(101L, 102L))
    }

    /** The template tab (the shop's first) lists the served popular templates; a tap opens the template's details. */
    @Test
    fun templateTabListsServedTemplatesAndATapOpensTheDetail() {
        val context = ContentTestSupport.start().also { CHiltWorkManagerInitializer().create(it) }
        val activity = Robolectric.buildActivity(ShopActivity::class.java, Intent(context, ShopActivity::class.java)).setup().visible().get()
        val root = activity.window.decorView
        val grid = awaitValue("popular templates", {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); root.layout(0, 0, 1080, 1920)
            // HotTemplateListFragment is a child of ShopFragment, and its list is found by
            // res.R.id.item_list from the res package rather than this app's R.
            activity.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().firstOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<HotTemplateListFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(res.R.id.item_list)
        }, { (it?.childCount ?: 0) == 2 })!!
        // each card draws its served cover
        awaitValue("covers", { (0 until 2).count { grid.getChildAt(it).findViewById<ImageView>(res.R.id.summary_image).drawable != null } }, { it == 2 })
        // Party's card (any number of clips: no seconds) shows its clips, title and likes, no placeholder
        assertEquals(listOf("Any number of clips", "Party", "30"), shownTexts(grid.findViewHolderForAdapterPosition(0)!!.itemView))
        grid.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TemplateDetailActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("is_hot", false))
        // its page: the Use button, likes, title, (no) author, clips and made count
        val detail = Robolectric.buildActivity(TemplateDetailActivity::class.java, started.putExtra("position", 0)).setup().visible().get()
        val page = awaitValue("Party's page", { detail.findViewById<RecyclerView>(res.R.id.item_list)?.findViewHolderForAdapterPosition(0)?.itemView }, { it != null })!!
        assertEquals(listOf("Use", "30", "Party", "", "Any number of clips", "9 made"), shownTexts(page))
    }

    /**
     * Walks the tree depth first in child order and collects the text of each TextView that is
     * shown. A Button counts as a TextView, which is how "Use" enters the list. isShown is false
     * when the view or any ancestor is not visible, so text inside a hidden group drops out even
     * though the recursion enters it. Any view that is neither a ViewGroup nor a shown TextView
     * adds nothing.
     */
    private fun shownTexts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView && view.isShown -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The details of a PAG effect offer its download; the button starts it and the effect is then downloaded. */
    @Test
    fun effectDetailsDownloadTheEffect() {
        val context = syncEffects()
        val intent = Intent(context, ShopEffectDetailsActivity::class.java).putExtra("effect_id", 101L)
        val activity = Robolectric.buildActivity(ShopEffectDetailsActivity::class.java, intent).setup().get()
        val button = activity.findViewById<Button>(R.id.download_button)
        awaitValue("download offered", { button.text.toString() }, { it == activity.getString(R.string.fenvaro_download) })

        button.performClick()
        val dao = database(context).getEffectDao()
        // The effect's toString() is passed to awaitWork as the name of the download work, so the
        // test relies on the work being enqueued under that string; single() fails if none or
        // several match.
        val effect = runBlocking { dao.getEffectById(101)!! }
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(context, effect.toString()).single().state)
        // The effect is read again because the object loaded above was fetched before the work
        // ran.
        assertEquals(2, runBlocking { dao.getEffectById(101)!!.downloadState })
        awaitValue("apply offered", { button.text.toString() }, { it == activity.getString(R.string.fenvaro_apply) })
    }

    /** The sticker tab lists the shop's groups; a tap opens the group in StickerShowActivity, which shows its download page. */
    @Test
    fun stickerTabOpensAGroupsDetails() {
        val context = ContentTestSupport.start().also { CHiltWorkManagerInitializer().create(it) }
        // One group, id 100 named party, gives the sticker tab a row to click, and its name must
        // come back as the key-group-name extra.
        ShopTestSupport.insertShopGroup(context, 100, "party")
        val intent = Intent(context, ShopActivity::class.java).putExtra("category_index", 2)
        val activity = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().visible().get()
        val root = activity.window.decorView
        val groups = awaitValue("sticker groups", {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); root.layout(0, 0, 1080, 1920)
            // The sticker list is looked up by res.ShopIds.recycler_view across the whole activity
            // rather than through a fragment, and any child count above zero passes.
            activity.findViewById<RecyclerView?>(res.ShopIds.recycler_view)
        }, { (it?.childCount ?: 0) > 0 })!!
        groups.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StickerShowActivity::class.java.name, started.component!!.className)
        assertEquals("party", started.getStringExtra("key-group-name"))

        val details = Robolectric.buildActivity(StickerShowActivity::class.java, started).setup().get()
        // A StickerDownloadFragment in the show container means the group opened on its download
        // page.
        assertTrue(details.supportFragmentManager.findFragmentById(R.id.show_fragment_container) is StickerDownloadFragment)
    }
}
