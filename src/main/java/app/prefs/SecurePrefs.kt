/*
 * Holds the app's settings in two SharedPreferences stores, both built once by the synchronized
 * companion accessor. Only the password can go to the encrypted store: setPassword and getPassword
 * pick a store from LoadState.state at each call, using the same key in both stores. Every other
 * setting lives in the default preferences. If the encrypted store cannot be built, both fields
 * refer to the default preferences, so the two password paths share one entry.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.fenvaro.photos.gallery.data.LoadState

import java.util.Locale

class SecurePrefs {

    private val prefsName = "app_shared_prefs"
    private val securePrefs: SharedPreferences
    private val prefs: SharedPreferences

    companion object {
        /**
         * Created lazily by get and kept for the life of the process.
         */
        private var instance: SecurePrefs? = null

        /**
         * The lock stops two threads from each building an instance. Only the context from the
         * first call is used, and later contexts are ignored.
         */
        @Synchronized
        operator fun get(context: Context): SecurePrefs {
            if (null == instance) {
                instance = SecurePrefs(context)
            }
            return instance!!
        }

    }

    constructor(context: Context) {
        // Falls back to the plain default preferences when encrypted storage can't be set up
        securePrefs = try {
            // Creates or reuses an AES-256-GCM key in the Android Keystore and returns its alias.
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            // Key names use AES256-SIV, which is deterministic, so the same name encrypts the same
            // way and lookups work. Values use AES256-GCM.
            EncryptedSharedPreferences.create(
                prefsName,
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Any Exception lands here, including Keystore failures.
            PreferenceManager.getDefaultSharedPreferences(context)
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * The store depends on LoadState at call time. A password written while the state is 1 is read
     * back by getPassword only while the state is 1 or 2.
     */
    fun setPassword(password: String) {
        if (isPrivateSpaceEnabled()) {
            setPrivatePassword(password)
        } else {
            // apply() updates memory at once and writes to disk in the background, so a later get
            // sees the value immediately.
            securePrefs.edit().putString("key_prefs_private_password", password).apply()
        }
    }

    fun getPassword(): String? {
        return if (isPrivateSpaceEnabled()) {
            getStoredPassword()
        } else {
            securePrefs.getString("key_prefs_private_password", null)
        }
    }

    fun setSimpleCurrentUi(index: Int) {
        prefs.edit().putInt("key_prefs_simple_current_ui", index).apply()
    }

    fun getSimpleCurrentUi(): Int {
        return prefs.getInt("key_prefs_simple_current_ui", 0)
    }

    /**
     * Passing null removes the key, so getStoredPassword then returns null.
     */
    fun setPrivatePassword(password: String?) {
        prefs.edit().putString("key_prefs_private_password", password).apply()
    }

    fun getStoredPassword(): String? {
        return prefs.getString("key_prefs_private_password", null)
    }

    fun isPrivacyTipsShown(): Boolean {
        return prefs.getBoolean("key_privacy_tips", false)
    }

    fun setPrivacyTips(isShown: Boolean) {
        prefs.edit().putBoolean("key_privacy_tips", isShown).apply()
    }

    fun setTheme(value: Int) {
        prefs.edit().putInt("key_theme", value).apply()
    }

    fun getTheme(): Int {
        // A result of -1 means no theme has been saved.
        return prefs.getInt("key_theme", -1)
    }

    fun getCurrentLanguage(): String? {
        return prefs.getString("key_prefs_current_language", null)
    }

    fun isLanguageChanged(): Boolean {
        // This is true when no language was ever saved, because null never equals a language code.
        // It is also true after the system locale changes, until setCurrentLanguage records the
        // new code.
        return getCurrentLanguage() != Locale.getDefault().language
    }

    fun setCurrentLanguage() {
        prefs.edit().putString("key_prefs_current_language", Locale.getDefault().language).apply()
    }

    // In these states the password is kept in the default preferences instead of the encrypted ones
    fun isPrivateSpaceEnabled(): Boolean {
        // LoadState.state is read on every call and not cached.
        return LoadState.state == 1 || LoadState.state == 2
    }

    fun setPhotosSpanCount(spanCount: Int) {
        prefs.edit().putInt("key_photos_span_count", spanCount).apply()
    }

    fun getPhotosSpanCount(defaultSpanCount: Int = 0): Int {
        return prefs.getInt("key_photos_span_count", defaultSpanCount)
    }

    fun getScreenFlip(): Int {
        return prefs.getInt("key_screen_flip", -1)
    }

    fun setVideoPlayMute(isPlayMute: Boolean) {
        prefs.edit().putBoolean("key-video-play-mute", isPlayMute).apply()
    }

    fun isVideoPlayMute(): Boolean {
        // Videos play muted until a value is saved.
        return prefs.getBoolean("key-video-play-mute", true)
    }


    /**
     * Returns the caller's default until the key has been written.
     */
    fun getAlbumSortMode(defaultSortMode: Int): Int {
        return prefs.getInt("key-album-sort-mode", defaultSortMode)
    }

    fun getAlbumSortOrder(defaultSortOrder: Int): Int {
        return prefs.getInt("key-album-sort-order", defaultSortOrder)
    }

    fun getTimeLineType(defaultTimeType: Int): Int {
        return prefs.getInt("key-time-line-type", defaultTimeType)
    }

    fun getDetailScreenFlip(): Int {
        return prefs.getInt("key-detail-screen-flip", -1)
    }

    fun setDetailScreenFlip(value: Int) {
        prefs.edit().putInt("key-detail-screen-flip", value).apply()
    }

    fun setAppUpgrade(value: Boolean) {
        prefs.edit().putBoolean("key_is_app_upgrade", value).apply()
    }

    /**
     * The flag can only be set to true here.
     */
    fun setGeoProcessSuccess(){
        prefs.edit().putBoolean("key_geo_process_success", true).apply()
    }

    fun isGeoProcessSuccess(): Boolean {
        return prefs.getBoolean("key_geo_process_success", false)
    }

}
