/*
 * Tests the sticker picker, hosted in a plain AppCompatActivity through the Host fragment. Host
 * adds the picker as a child once its own view exists and collects the stickers that get picked.
 * Each test starts the shop test environment, fills the shop's sticker database through db(), and
 * shows the picker. It then polls the main looper in 20 ms steps, up to 500 times, until pages,
 * grid rows or the chosen page are ready. The tests cover picking a sticker, which groups are
 * offered, which page is chosen after the shop returns a group name, and keeping a named group
 * selected when the list reloads.
 */
package sticker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvaro.lib.photos.stickershop.activity.StickerShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import callback.GroupItemListener;
import model.Sticker;
import model.StickerGroup;
import res.ShopIds;

import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerFragmentTest {

    /** The picker's host: a fragment that takes the picked stickers. */
    public static class Host extends Fragment implements GroupItemListener {
        /**
         * onStickerSelected fills this list in click order.
         */
        final List<Sticker> picked = new ArrayList<>();
        /** The group the picker is opened on, as the photo editor names its last one; null names none. */
        String groupName;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // The frame gets a generated id so that onViewCreated can add the picker into it.
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(View.generateViewId());
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            StickerPickerFragment picker = new StickerPickerFragment();
            // Without a name, the picker gets no arguments at all.
            if (groupName != null) {
                Bundle args = new Bundle();
                args.putString("key-group-name", groupName);
                picker.setArguments(args);
            }
            // commitNow makes the picker exist by the time page looks it up as the host's first
            // child fragment.
            getChildFragmentManager().beginTransaction().add(view.getId(), picker).commitNow();
        }

        @Override public void onStickerSelected(Sticker sticker, int position) { picked.add(sticker); }
        @Override public void onPickerCancel() { }
        @Override public void onPickerConfirm() { }
        @Override public void onPickerDismiss(Fragment picker) { }
    }

    /**
     * Groups with sourceType 0 take their thumbnail from the bundled editor_stickers assets, and
     * all others from a STICKER/ path.
     */
    static StickerGroup group(long id, String name, int sourceType, boolean downloaded, long position) {
        StickerGroup group = new StickerGroup(id, "sticker", name);
        group.setSourceType(sourceType);
        group.setDownloaded(downloaded);
        group.setPosition(position);
        // the server's version, so the app's start (parsing the server's groups meanwhile) leaves it
        group.setVersionCode("1");
        group.setThumbPath(sourceType == 0 ? "file:///android_asset/editor_stickers/" + name + ".png" : "STICKER/" + name + "/icon.png");
        return group;
    }

    /**
     * The thumb path is what the first test reads back from the picked sticker.
     */
    static Sticker sticker(long id, String group, String thumb) {
        Sticker sticker = new Sticker(id, "sticker", thumb);
        sticker.setGroupName(group);
        sticker.setThumbPath(thumb);
        return sticker;
    }

    static ActivityController<AppCompatActivity> showPicker(Host host) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FrameLayout root = new FrameLayout(controller.get());
        // The root gets its own id so that it can serve as the host's container.
        root.setId(View.generateViewId());
        controller.get().setContentView(root);
        controller.get().getSupportFragmentManager().beginTransaction().add(root.getId(), host).commitNow();
        return controller;
    }

    /** The sticker grid of the picker's page for this group, once the page is made. */
    static RecyclerView page(Host host, String groupName) {
        // The picker is the only child fragment that Host adds.
        Fragment picker = host.getChildFragmentManager().getFragments().get(0);
        for (Fragment page : picker.getChildFragmentManager().getFragments()) {
            // Pages are matched by their groupName argument, and only once their view exists. Null
            // means the page is not made yet, and the callers keep polling on that.
            if (page instanceof StickerGroupFragment && groupName.equals(page.getArguments().getString("groupName")) && page.getView() != null) {
                return page.getView().findViewById(ShopIds.stickerGrid);
            }
        }
        return null;
    }

    static void layout(View view) {
        // A fixed 1080 x 1920 pass lets the RecyclerView lay out and attach its rows, which the
        // tests count as children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aStickerOfAGroupFromTheShopDatabaseIsPicked() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        db(() -> {
            // One downloaded shop group, sourceType 1, with two stickers.
            dao.insertGroups(Arrays.asList(group(300, "balloons", 1, true, 0)));
            dao.insertStickers(Arrays.asList(sticker(3001, "balloons", "STICKER/party/balloon.png"),
                    sticker(3002, "balloons", "STICKER/party/cake.png")));
            return null;
        });

        Host host = new Host();
        ActivityController<AppCompatActivity> controller = showPicker(host);
        View root = controller.get().findViewById(ShopIds.stickerPager).getRootView();
        RecyclerView grid = null;
        // grid stays null until the balloons page is made, and the loop ends once the grid shows
        // both stickers. The root is laid out again in each round so that rows get attached.
        for (int i = 0; i < 500 && (grid == null || grid.getChildCount() < 2); i++) {
            shadowOf(getMainLooper()).idle();
            layout(root);
            grid = page(host, "balloons");
            Thread.sleep(20);
        }
        assertEquals(2, grid.getChildCount());
        // the sticker images come through Glide from the content server
        ImageView image = grid.getChildAt(1).findViewById(ShopIds.pickerStickerImage);
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(image.getDrawable());

        // A click on row 1 must reach the host exactly once, with the cake sticker.
        grid.getChildAt(1).performClick();
        assertEquals(1, host.picked.size());
        assertEquals("STICKER/party/cake.png", host.picked.get(0).getThumbPath());
    }

    @Test
    public void aGroupDownloadedInTheShopIsShownOnReturn() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        db(() -> {
            // Two downloaded asset groups, plus the party shop group, which is not downloaded.
            dao.insertGroups(Arrays.asList(group(201, "shapes", 0, true, 5), group(202, "hearts", 0, true, 6),
                    group(100, "party", 1, false, 0)));
            return null;
        });
        ActivityController<AppCompatActivity> controller = showPicker(new Host());
        AppCompatActivity activity = controller.get();
        ViewPager pager = activity.findViewById(ShopIds.stickerPager);
        for (int i = 0; i < 500 && pager.getAdapter().getCount() < 2; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // party is not downloaded yet, so it must not be the page shown before the shop opens.
        assertNotEquals("party", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        activity.findViewById(ShopIds.shopButton).performClick();
        Intent shopIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerShopActivity.class.getName(), shopIntent.getComponent().getClassName());
        // The shop is built from the captured intent, so it receives the extras that the picker
        // sent.
        StickerShopActivity shop = Robolectric.buildActivity(StickerShopActivity.class, shopIntent).setup().get();
        RecyclerView list = shop.findViewById(ShopIds.recycler_view);
        awaitRows(list);
        list.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        tapLater(downloadGroup(shop, "party"));
        // After the party group has been downloaded, the shop must be finishing itself.
        assertTrue(shop.isFinishing());

        // The shop's own result intent is handed back to the picker's activity, as a return from
        // the shop.
        shadowOf(activity).receiveResult(shopIntent, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        // The loop ends when the current page's title is party.
        for (int i = 0; i < 500 && !"party".equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("party", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void onlyDownloadedGroupsAreOfferedAndAnUnknownReturnedGroupFallsBackToTheSecond() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        db(() -> {
            // Three downloaded groups and one that is not downloaded.
            dao.insertGroups(Arrays.asList(group(201, "shapes", 0, true, 5), group(202, "hearts", 0, true, 6),
                    group(203, "stars", 0, true, 7), group(100, "party", 1, false, 0)));
            return null;
        });
        AppCompatActivity activity = showPicker(new Host()).get();
        ViewPager pager = activity.findViewById(ShopIds.stickerPager);
        // The test waits for three pages, then idles once more so that work queued along with the
        // count also runs.
        for (int i = 0; i < 500 && pager.getAdapter().getCount() < 3; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i));
        assertFalse(titles.contains("party"));
        assertTrue(titles.containsAll(Arrays.asList("shapes", "hearts", "stars")));

        // The last page is selected, so the fallback below has to move away from it.
        pager.setCurrentItem(titles.size() - 1, false);
        activity.findViewById(ShopIds.shopButton).performClick();
        Intent shopIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A group name the picker does not have.
        shadowOf(activity).receiveResult(shopIntent, Activity.RESULT_OK, new Intent().putExtra("key-group-name", "gone"));
        shadowOf(getMainLooper()).idle();
        // Index 1 is the second page.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aGroupNamedOnOpeningStaysChosenWhenTheGroupsChangeAgain() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        db(() -> {
            dao.insertGroups(Arrays.asList(group(201, "shapes", 0, true, 5), group(202, "hearts", 0, true, 6),
                    group(203, "stars", 0, true, 7)));
            return null;
        });
        Host host = new Host();
        // Set before the picker is shown, so onViewCreated passes it on as key-group-name.
        host.groupName = "stars";
        ViewPager pager = showPicker(host).get().findViewById(ShopIds.stickerPager);
        for (int i = 0; i < 500 && !"stars".equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("stars", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        // another group is downloaded meanwhile, so the list comes again
        db(() -> { dao.insertGroups(Arrays.asList(group(204, "clouds", 0, true, 8))); return null; });
        for (int i = 0; i < 500 && pager.getAdapter().getCount() < 4; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the count reaches 4, so that a reselection queued after the reload
        // has run before the check.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, pager.getAdapter().getCount());
        // stars must still be selected, even though clouds was added after it.
        assertEquals("stars", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }
}
