/*
 * Base for the gallery's activities. It handles media permission results, refreshes the shared
 * view model's data, and sets the window's fullscreen and orientation behaviour. onCreate starts
 * the local media repository on an IO coroutine when the permissions are already held, and it
 * reads the fullscreen extra. onStart then sets the fullscreen flags from the current orientation
 * and that extra. Permission and activity results lead to notifyDataChanged, sometimes after a
 * SimpleGallery reload when LoadState says one is needed.
 */
package com.fenvaro.photos.gallery.simple.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.viewmodel.BaseGalleryViewModel
import androidx.core.app.ActivityCompat
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.gallery.ui.PermissionHelper
import app.gallery.ui.ViewUtils
import java.util.ArrayList

abstract class BaseActivity: AppCompatActivity() {
    /**
     * Created through the activity's view model provider, so it survives configuration changes. It
     * is the object that notifyDataChanged refreshes by default.
     */
    val viewModel: BaseGalleryViewModel by viewModels()
    /**
     * Set only from the "key-full-screen" intent extra in onCreate. It stays false when the intent
     * has no extras or lacks that key, because getBoolean then returns false.
     */
    private var fullScreen: Boolean = false
    /**
     * Starts as portrait and is reread from the configuration at each onStart, before the
     * fullscreen flags are decided.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    private fun updateOrientation(): Int {
        orientation = resources.configuration.orientation
        return orientation
    }

    /**
     * Mode 0 maps to portrait and mode 2 to a user-chosen orientation. Any other mode reassigns
     * the current requestedOrientation, which leaves it unchanged. On API 26 the method returns
     * before touching anything. This matches onCreate, which clears the fixed orientation on that
     * API for translucent windows.
     */
    fun setOrientationMode(mode: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return
        }
        val orientation = when (mode) {
            0 -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            2 -> {
                ActivityInfo.SCREEN_ORIENTATION_USER
            }
            else -> requestedOrientation
        }
        requestedOrientation = orientation
    }

    fun checkPermissionAndRefresh(): Boolean {
        // Returns true only when the helper reports the media permissions as held, and in that
        // case refreshes the data before returning. A false result leaves the data as it was.
        return if (PermissionHelper.requestMediaPermissions(this)) {
            notifyDataChanged()
            true
        } else {
            false
        }
    }

    // Resets the orientation stored in the activity info through reflection.
    fun unlockActivityOrientation() {
        // Called from onCreate before super.onCreate. Any reflection failure, such as the field
        // being absent, is printed and swallowed, and the activity keeps its declared orientation.
        try {
            val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
            activityInfoField.isAccessible = true
            val activityInfo: ActivityInfo = activityInfoField.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activityInfoField.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 20, data is refreshed only if the permissions are now held. The
        // SimpleGallery reload, when LoadState asks for one, is started before the final refresh.
        if (requestCode == 20) {
            if (checkPermissionAndRefresh()) {
                if (LoadState.needsReload()) {
                    SimpleGallery.getInstance().reload(this)
                }
                notifyDataChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // isTranslucent is evaluated only on API 26, since && stops at a false version check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent) {
            unlockActivityOrientation()
        }
        super.onCreate(savedInstanceState)

        // The repository starts on an IO coroutine tied to this activity's lifecycle, and only
        // when the media permissions are already held.
        if (PermissionHelper.hasMediaPermissions(this)) {
            lifecycleScope.launch(Dispatchers.IO) {
                LocalMediaRepository.initialize(applicationContext)
            }
        }
        intent?.extras?.let {
            fullScreen = it.getBoolean("key-full-screen")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 18 sorts the refusals into two lists. Code 19 reloads when needed and then
        // refreshes, whatever the grant results.
        when (requestCode) {
            18 -> {
                val permissionRationale = ArrayList<String>()
                val permissionDeny = ArrayList<String>()
                // Each refused permission goes into one of two lists, chosen by the rationale check; granted
                // ones are ignored.
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            permissionRationale.add(permissions[i])
                        } else {
                            permissionDeny.add(permissions[i])
                        }
                    }
                }
                // Refusals without a rationale take priority. For example, with one refusal of
                // each kind the settings dialog shows. If both lists are empty, because everything
                // was granted or grantResults came back empty, the location permission is
                // requested, and data is refreshed only if that call returns true.
                if (permissionDeny.size > 0) {
                    PermissionHelper.showPermissionDialog(this) {
                        PermissionHelper.openAppSettings(this)
                    }
                } else if (permissionRationale.size > 0) {
                    PermissionHelper.showPermissionDialog(this) {
                        // The dialog action asks again through checkPermissionAndRefresh, which
                        // refreshes the data itself if the permissions are then held.
                        checkPermissionAndRefresh()
                    }
                } else if (PermissionHelper.requestMediaLocationPermission(this)) {
                    if (LoadState.needsReload()) {
                        SimpleGallery.getInstance().reload(this)
                    }
                    notifyDataChanged()
                }
            }
            19 -> {
                if (LoadState.needsReload()) {
                    SimpleGallery.getInstance().reload(this)
                }
                notifyDataChanged()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Example: in landscape with fullScreen false, the flag is added. In portrait with
        // fullScreen true, it is first cleared and then added again below.
        updateOrientation()
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Detail activities get no padding here. Other activities get their decor view's top
            // padded by the status bar height. setPadding replaces rather than adds, so repeated
            // onStart calls don't stack it.
            if (this !is BaseDetailActivity) {
                val statusBarHeight = ViewUtils.getStatusBarHeight(this)
                window?.decorView?.setPadding(
                    0,
                    statusBarHeight,
                    0,
                    0
                )
            }
        }
    }

    fun isFullScreen(): Boolean {
        return fullScreen
    }

    val isTranslucent: Boolean
        get() {
            // Stays false if any reflective step throws, in which case the API 26 orientation
            // reset in onCreate is skipped.
            var result = false
            try {
                // Reads the internal Window attribute index array and resolves those attributes
                // from the activity's theme. It then passes them to the static
                // ActivityInfo.isTranslucentOrFloating, which is why invoke gets a null receiver.
                val typedArrayClass = Class.forName("com.android.internal.R\$styleable")
                val typedArrayWindowField = typedArrayClass.getField("Window")
                val typedArrayWindowIndex = typedArrayWindowField[null] as IntArray
                val typedArray = obtainStyledAttributes(typedArrayWindowIndex)
                val isTranslucentOrFloatingMethod =
                    ActivityInfo::class.java.getMethod(
                        "isTranslucentOrFloating",
                        TypedArray::class.java
                    )
                isTranslucentOrFloatingMethod.isAccessible = true
                val translucent = isTranslucentOrFloatingMethod.invoke(null, typedArray)
                result = translucent as Boolean
                isTranslucentOrFloatingMethod.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

    /**
     * Subclasses may override this to refresh their own state. The default asks the view model to
     * initialise its data again.
     */
    open fun notifyDataChanged() {
        viewModel.initData()
    }
}
