package app.sticker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.editor.background.BackgroundDatabase;
import app.editor.config.ConfigManager;
import app.sticker.dao.DownloadDatabaseHelper;
import model.StickerGroup;
import res.ShopIds;
import download.DownloadHelper;
import stubs.server.ContentServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** WorkManager on a background thread, the content server, and waits for both. */
public final class ShopTestSupport {
    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static Context start() throws Exception {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // the app's start parses its configs into the databases on AsyncTask's serial executor
        CountDownLatch parsed = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(parsed::countDown);
        parsed.await(30, TimeUnit.SECONDS);
        // the app's singletons outlive a test; each test gets fresh databases and folders
        DownloadDatabaseHelper.instance = null;
        BackgroundDatabase.instance = null;
        ConfigManager.instance = null;
        DownloadHelper.resetDownloadDir();
        // WorkManager counts a network as connected only when it is validated
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(context, new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).build());
        return context;
    }

    /** Runs a DAO call off the main thread, as Room wants. */
    public static <T> T db(Callable<T> call) throws Exception {
        return background.submit(call).get();
    }

    /** Idles the main looper and lays the list out until it shows a row. */
    public static void awaitRows(androidx.recyclerview.widget.RecyclerView list) throws Exception {
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
        }
    }

    /**
     * Turns the shop screen, taps the first row of the list (this id) in the first of its fragments,
     * the list the system put back, and gives what the tap starts.
     */
    public static android.content.Intent tapFirstRowAfterTurn(
            org.robolectric.android.controller.ActivityController<? extends androidx.fragment.app.FragmentActivity> screen,
            int listId) throws Exception {
        screen.recreate();
        androidx.fragment.app.FragmentActivity activity = screen.get();
        androidx.recyclerview.widget.RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0)
                .requireView().findViewById(listId);
        awaitRows(list);
        list.getChildAt(0).findViewById(ShopIds.itemImage).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Idles the main looper until every work with this tag has finished. */
    public static void awaitWork(Context context, String tag) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
            boolean done = !infos.isEmpty();
            for (WorkInfo info : infos) done &= info.getState().isFinished();
            if (done) return;
            Thread.sleep(20);
        }
        throw new AssertionError("work " + tag + " did not finish: " + WorkManager.getInstance(context).getWorkInfosByTag(tag).get());
    }

    /** A sticker group of the server's config (its files are on the content server), not downloaded. */
    public static void insertShopGroup(Context context, long id, String name) throws Exception {
        StickerGroup group = new StickerGroup(id, "sticker", name);
        group.setThumbPath("STICKER/" + name + "/icon.png");
        group.setSourceType(1);
        group.setStickerSize(2);
        // the server's version, so the app's start (parsing the server's groups meanwhile) leaves it
        group.setVersionCode("1");
        db(() -> { DownloadDatabaseHelper.getInstance(context).getDao().insertGroups(Arrays.asList(group)); return null; });
    }

    /** Taps download on a sticker group's page and waits for its work and the complete button. */
    public static android.view.View downloadGroup(android.app.Activity page, String groupName) throws Exception {
        page.findViewById(ShopIds.downloadButton).performClick();
        awaitWork(page, groupName);
        android.view.View complete = page.findViewById(ShopIds.completeButton);
        for (int i = 0; i < 500 && complete.getVisibility() != android.view.View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return complete;
    }

    /**
     * Idles a downloading shop page until [done]. When the work's success reaches the page before
     * its stored row does, the page shows the download button until the row comes, then the apply
     * button, which takes a tap (both may pass within one idle, so a tap follows whenever the apply
     * button has shown for a while without the page going on).
     */
    public static void awaitApplied(android.app.Activity page, java.util.function.BooleanSupplier done) throws Exception {
        int applyShown = 0;
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            boolean apply = page.findViewById(ShopIds.download_button).getVisibility() != android.view.View.VISIBLE
                    && page.findViewById(ShopIds.progress_view).getVisibility() == android.view.View.VISIBLE;
            applyShown = apply ? applyShown + 1 : 0;
            if (applyShown == 10) {
                applyShown = 0;
                tapLater(page.findViewById(ShopIds.progress_view));
            }
            Thread.sleep(20);
        }
    }

    /** A tap after the shop's double-tap window (500 ms since the last tap). */
    public static void tapLater(android.view.View view) throws Exception {
        Thread.sleep(600);
        view.performClick();
    }

    /** From the home screen's "more": the video shop, its tab at this index tapped. */
    public static videoeditor.effect.videomaker.ui.shop.ShopActivity shopTab(int index) {
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(videoeditor.effect.videomaker.ui.main.MainActivity.class).setup().get();
        home.findViewById(videoeditor.effect.videomaker.R.id.more_category_text_view).performClick();
        videoeditor.effect.videomaker.ui.shop.ShopActivity shop = org.robolectric.Robolectric.buildActivity(
                videoeditor.effect.videomaker.ui.shop.ShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        com.google.android.material.tabs.TabLayout tabs = shop.findViewById(videoeditor.effect.videomaker.R.id.category_tab_layout);
        tabs.getTabAt(index).view.performClick();
        return shop;
    }

    /** Lays the screen out until the list of this id shows a row, then gives the row's view of that id. */
    public static android.view.View awaitRowView(android.app.Activity screen, int listId, int viewId) throws Exception {
        android.view.View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            androidx.recyclerview.widget.RecyclerView list = screen.findViewById(listId);
            if (list != null && list.getChildCount() > 0) return list.getChildAt(0).findViewById(viewId);
            Thread.sleep(20);
        }
        throw new AssertionError("no row in " + screen.getResources().getResourceEntryName(listId));
    }

    /**
     * On a shop item's page: downloads the item, taps it once downloaded, picks as many photos as
     * the gallery asks under the page's request code, and gives what the page then starts.
     */
    public static android.content.Intent downloadAndApply(com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity page,
            String fileName, int requestCode) throws Exception {
        // the starts so far (the page's own among them) are not the gallery
        while (shadowOf(page).getNextStartedActivityForResult() != null) ;
        downloadOnPage(page, fileName);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        awaitApplied(page, () -> (started[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        if (started[0] == null || started[0].requestCode != requestCode) {
            throw new AssertionError("no gallery under request code " + requestCode);
        }
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>();
        for (int i = 0; i < started[0].intent.getIntExtra("args-max-select-count", 0); i++) {
            picked.add(com.fenvaro.lib.photos.editor.EditorStart.png(new java.io.File(page.getCacheDir(), "photo" + i + ".png"),
                    android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        shadowOf(page).receiveResult(started[0].intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putParcelableArrayListExtra("key-select-uris", picked));
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Opens the shop's page of the free background free/bg1.png (its row stored first) with the
     * given extras, taps download and waits for the work.
     */
    public static com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity downloadFreeBackground(
            Context context, android.content.Intent extras) throws Exception {
        model.FreeSticker item = new model.FreeSticker(1, "free_background", "free/bg1.png");
        item.setThumbPath("free/bg1.png");
        item.setVersionCode("1");
        db(() -> { DownloadDatabaseHelper.getInstance(context).getDao().upsert(Arrays.asList(item)); return null; });
        android.content.Intent intent = new android.content.Intent(extras)
                .setClass(context, com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity.class)
                .putExtra(app.shop.ShopUtils.EXTRA_EDITOR_TYPE, "free").putExtra(app.shop.ShopUtils.EXTRA_SELECT_POSITION, 0);
        com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity activity = org.robolectric.Robolectric
                .buildActivity(com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity.class, intent).setup().get();
        downloadOnPage(activity, "free/bg1.png");
        return activity;
    }

    /**
     * Taps a shop item page's download until a work of the file starts, and waits for it. A tap
     * before the stored row has reached the page does nothing; the work starts from the first tap
     * after it (later taps are ignored while it downloads). An earlier test's work of the same
     * file may be listed too.
     */
    public static void downloadOnPage(android.app.Activity page, String fileName) throws Exception {
        int before = WorkManager.getInstance(page).getWorkInfosByTag(fileName).get().size();
        for (int i = 0; i < 500 && WorkManager.getInstance(page).getWorkInfosByTag(fileName).get().size() == before; i++) {
            shadowOf(getMainLooper()).idle();
            page.findViewById(ShopIds.download_button).performClick();
            Thread.sleep(20);
        }
        awaitWork(page, fileName);
    }
}
