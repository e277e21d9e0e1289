/*
 * Schedules downloads of remote editor configuration files and keeps a process-wide String cache.
 * initConfigs starts four AsyncTask parsers that import bundled asset data, passing this manager
 * as their callback. It then enqueues the cutout and mosaic downloads and, for supported
 * countries, starts a thread that fetches localized strings. StickerParserTask and
 * SplicingParserTask call back loadStickerConfig and loadSplicingConfig when they finish, so those
 * downloads are enqueued only after the bundled import. Every loader passes the static appContext,
 * so a manager must have been built with a non-null Context first.
 */
package app.editor.config;

import android.content.Context;

import com.fenvaro.lib.photos.download.remote.DownLoadConfigFileWorker;
import com.fenvaro.lib.photos.stickershop.prepare.CutoutBackgroundConfigParserWorker;
import com.fenvaro.lib.photos.stickershop.prepare.CutoutStencilConfigParserWorker;
import com.fenvaro.lib.photos.stickershop.prepare.FreeCollageConfigParserWorker;
import com.fenvaro.lib.photos.stickershop.prepare.MosaicConfigParserWorker;
import com.fenvaro.lib.photos.stickershop.prepare.PosterCollageConfigParserWorker;
import com.fenvaro.lib.photos.stickershop.prepare.SplicingCollageConfigParserWorker;
import com.fenvaro.lib.photos.stickershop.prepare.StickerGroupConfigFileParserWork;

import util.AppConfig;
import download.DownloadHelper;
import app.shop.RegionUtils;

import java.util.HashMap;
import java.util.Locale;

public class ConfigManager implements StickerCallback, FreeCollageConfigCallback, ConfigCallback, SplicingCallback {

    public static ConfigManager instance;
    /**
     * Shared with the parser tasks, which read it directly and stop early when it is null.
     */
    public static Context appContext;
    /**
     * Raw map of String keys to String values; each construction replaces it with an empty map.
     */
    public static HashMap configCache;

    /**
     * Builds the instance only once but overwrites AppConfig.isChina on every call, so the latest
     * caller's flag picks the URLs that later load calls use.
     */
    public static ConfigManager getInstance(Context context, Boolean isChina) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        AppConfig.isChina = isChina;
        return instance;
    }

    /**
     * Stores the application context, which lives as long as the process; a null context leaves
     * any earlier appContext in place.
     */
    public ConfigManager(Context context) {
        if (context != null)
            appContext = context.getApplicationContext();
        configCache = new HashMap();
    }

    /**
     * A null key returns null without consulting the map.
     */
    public String get(String key) {
        String value = null;
        if (key != null) {
            value = (String) configCache.get(key);
        }
        return value;
    }

    /**
     * Null values are ignored, so put can never clear an entry; an existing value for the key ends
     * up replaced.
     */
    public void put(String key, String value) {
        if (value == null) {
            return;
        }
        String oldValue = (String) configCache.get(key);
        if (oldValue != null) {
            configCache.remove(key);
        }
        configCache.put(key, value);
    }

    /**
     * When AppConfig.isChina is set, both URLs are the same file, so the backup gives no second
     * source; the URL pair, a type label and the parser worker class go to
     * DownLoadConfigFileWorker.enqueue.
     */
    @Override
    public void loadStickerConfig() {
        String config;
        String backConfig;
        if(AppConfig.isChina){
            config = "https://mainland-config.example/photolib/STICKER/sticker_groups_cn.json";
            backConfig = "https://mainland-config.example/photolib/STICKER/sticker_groups_cn.json";
        } else{
            config = "https://primary-config.example/photolib/STICKER/sticker_groups.json";
            backConfig = "https://backup-config.example/photolib/STICKER/sticker_groups.json";
        }
        DownLoadConfigFileWorker.enqueue(appContext, config, backConfig, "sticker", StickerGroupConfigFileParserWork.class);
    }

    /**
     * Same URL choice as loadStickerConfig; SplicingParserTask calls this after its bundled
     * import.
     */
    @Override
    public void loadSplicingConfig() {
        String config;
        String backConfig;
        if(AppConfig.isChina){
            config = "https://mainland-config.example/photolib/splicing_collage/splicing.json";
            backConfig = "https://mainland-config.example/photolib/splicing_collage/splicing.json";
        } else{
            config = "https://primary-config.example/photolib/splicing_collage/splicing.json";
            backConfig = "https://backup-config.example/photolib/splicing_collage/splicing.json";
        }
        DownLoadConfigFileWorker.enqueue(appContext, config, backConfig, "splicing_cover", SplicingCollageConfigParserWorker.class);
    }

    @Override
    public void loadFreeCollageConfig() {
        String config;
        String backConfig;
        if(AppConfig.isChina){
            config = "https://mainland-config.example/photolib/background_free_collage_test/free.json";
            backConfig = "https://mainland-config.example/photolib/background_free_collage_test/free.json";
        } else {
            config = "https://primary-config.example/photolib/background_free_collage_test/free.json";
            backConfig = "https://backup-config.example/photolib/background_free_collage_test/free.json";
        }
        DownLoadConfigFileWorker.enqueue(appContext, config, backConfig, "free_background", FreeCollageConfigParserWorker.class);
    }

    @Override
    public void loadPosterConfig() {
        String config;
        String backConfig;
        if(AppConfig.isChina){
            config="https://mainland-config.example/photolib/poster_collage/poster_2.json";
            backConfig="https://mainland-config.example/photolib/poster_collage/poster_2.json";
        } else{
            config = "https://primary-config.example/photolib/poster_collage/poster_2.json";
            backConfig = "https://backup-config.example/photolib/poster_collage/poster_2.json";
        }
        DownLoadConfigFileWorker.enqueue(appContext, config, backConfig, "poster_cover", PosterCollageConfigParserWorker.class);
    }

    /**
     * Enqueues two separate downloads, backgrounds then stencils, reusing the locals; unlike the
     * loaders above it ignores AppConfig.isChina.
     */
    public final void loadCutoutConfigs() {
        String config = "https://primary-config.example/photolib/background_cutout/cutout_background_1.json";
        String backConfig = "https://backup-config.example/photolib/background_cutout/cutout_background_1.json";
        DownLoadConfigFileWorker.enqueue(appContext, config, backConfig, "cutout_background", CutoutBackgroundConfigParserWorker.class);
        config = "https://primary-config.example/photolib/cutout_stencil/cutout_stencil_1.json";
        backConfig = "https://backup-config.example/photolib/cutout_stencil/cutout_stencil_1.json";
        DownLoadConfigFileWorker.enqueue(appContext, config, backConfig, "cutout_stencil", CutoutStencilConfigParserWorker.class);
    }

    public final void loadMosaicConfig() {
        String config = "https://primary-config.example/photolib/mosaic/mosaic.json";
        String backConfig = "https://backup-config.example/photolib/mosaic/mosaic.json";
        DownLoadConfigFileWorker.enqueue(appContext, config, backConfig, "mosaic", MosaicConfigParserWorker.class);
    }

    /**
     * AsyncTask.execute must be called on the main thread; the four parser tasks then run one
     * after another on AsyncTask's serial executor, while the downloads below are enqueued at once
     * without waiting for them.
     */
    public void initConfigs() {
        new StickerParserTask(this).execute(new Void[0]);
        new BackgroundParserTask(this).execute(new Void[0]);
        new MosaicParserTask(this).execute(new Void[0]);
        new SplicingParserTask(this).execute(new Void[0]);
        loadCutoutConfigs();
        loadMosaicConfig();
        // Country code of the default locale, e.g. "DE" gives the base URL + "DE/strings.xml";
        // only codes accepted by RegionUtils start the fetch.
        String key = Locale.getDefault().getCountry();
        if (RegionUtils.isSupportedCountry(key)){
            String url = DownloadHelper.getBaseUrl() + key + "/strings.xml";
            new Thread(new StringsXmlLoader(appContext, url, key)).start();
        }
    }
}
