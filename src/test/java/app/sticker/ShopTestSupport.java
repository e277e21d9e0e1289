package app.sticker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.editor.background.BackgroundDatabase;
import app.editor.config.ConfigManager;
import app.sticker.dao.DownloadDatabaseHelper;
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
        // the app's singletons outlive a test; each test gets fresh databases and folders
        DownloadDatabaseHelper.instance = null;
        BackgroundDatabase.instance = null;
        ConfigManager.instance = null;
        DownloadHelper.prepare();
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
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until every work with this tag has finished. */
    public static void awaitWork(Context context, String tag) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
            boolean done = !infos.isEmpty();
            for (WorkInfo info : infos) done &= info.getState().isFinished();
            if (done) return;
            Thread.sleep(20);
        }
        throw new AssertionError("work " + tag + " did not finish: " + WorkManager.getInstance(context).getWorkInfosByTag(tag).get());
    }
}
