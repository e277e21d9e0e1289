/*
 * Extension helpers that set up an edge-to-edge window, drive media selection and show the app's
 * dialogs. On the gallery side, launchGalleryForResult asks for media permission, prepares the
 * gallery and starts the selection screen, by default with the intent built by
 * createGallerySelectIntent. launchGallerySelect reads the selected paths and MIME types from a
 * selection intent and forwards them to the editor. The dialog helpers take callbacks, so the
 * caller decides what happens on a choice or a confirmation.
 */
package videoeditor.effect.videomaker.extensions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.fenvaro.video.editor.ui.widget.ResultLauncher

import app.binding2.CollageSelectionDialogBinding
import app.ext.WindowAttributesHelper

import androidx.appcompat.app.AlertDialog

import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.utils.PermissionHelper

fun Activity.applyImmersiveWindow(fullScreen: Boolean = false, lightIcons: Boolean = true) {
    val window = window
    //确保窗口背景颜色等属性绘制到系统栏，并且应用程序负责提供它们的背景来处理系统栏的颜色
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // This assignment replaces any earlier visibility flags, so the light-icon flags below must be
    // OR-ed in after it or they would be lost.
    window.decorView.systemUiVisibility = if (fullScreen) {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
    val navigationBarColor = Color.TRANSPARENT
    val sdkInt = Build.VERSION.SDK_INT
    //Android6.0之后的SDK中，通知栏字体颜色可修改为黑色
    if (lightIcons) {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    //Android8.0之后的SDK中，导航栏图标颜色可修改为黑色
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The light navigation bar flag is only set on API 26 and above.
        if (lightIcons) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR //深色
        }
    }
    // Transparent bars only show the content behind them because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
    // was added at the top.
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = navigationBarColor
    // 刘海屏模式
    if (sdkInt >= Build.VERSION_CODES.P && fullScreen) {
        // Short-edges cutout mode is requested only when fullScreen is true on API 28 and above,
        // so the laid-out content can extend into the notch area.
        val lp = window.attributes
        WindowAttributesHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // On API 29 and above this stops the system from adding a contrast scrim, which would
        // otherwise tint the transparent bars.
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }
}

/**
 * Opens this app's system details page; NEW_TASK lets a plain non-Activity Context start it.
 */
fun Context.createAppSettingsIntent(): Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

// 允许最小数量默认为 1，允许最大数量默认不限制
fun Context.createGallerySelectIntent(
    mediaType: Int = 5,
    minSelectCount: Int = 1,
    maxSelectCount: Int = -1,
    selectBundle: Bundle? = null
) = Intent(this, CGallerySelectActivity::class.java).apply {
    // Only the count and media type arguments vary. The fixed flags exclude 4K video and GIFs, use
    // the light theme, finish the selection screen when it is done and hide the camera button.
    val args = Bundle().apply {
        putInt("args-media-type", mediaType)
        putInt("args-min-select-count", minSelectCount)
        putInt("args-max-select-count", maxSelectCount)
        putBoolean("args-contain-video-4K", false)
        putBoolean("args-filter-out-gif", true)
        putBoolean("args-dark-theme", false)
        putBoolean("args-finish-activity", true)
        putBoolean("args-contain-camera-btn", false)

        // The extra bundle is added only when the caller passes one, so a null selectBundle leaves
        // that key absent.
        selectBundle?.let { putBundle("args-select-bundle", it) }
    }
    putExtras(args)
}

fun Activity.launchGallerySelect(intent: Intent, mode: Int = -1, source: String? = null) {
    // The editor starts only when both the path list and the MIME type list are non-empty; if
    // either is empty, nothing happens. The mode and source values are passed on unchanged.
    SimpleGallery.getSelectedPaths(intent).takeIf { it.isNotEmpty() }?.also { path ->
        SimpleGallery.getSelectedMimeTypes(intent).takeIf { it.isNotEmpty() }?.also { type->
            VideoEditorLauncher.startEditorWithMedia(this,path,type,mode,source)
        }
    }
}

fun Activity.launchGalleryForResult(startActivityForResultLauncher: ResultLauncher,
                                    intent: Intent? = null) {
    // The permission request is only issued here; the selection launcher below fires without
    // waiting for the user's answer.
    PermissionHelper.requestMediaLocationPermission(this)
    SimpleGallery.getInstance().initDataOnce(application)

    // With no intent given, the defaults apply: media type 5, at least one item and no upper
    // limit.
    startActivityForResultLauncher.launch(intent ?: createGallerySelectIntent())
}

/**
 * 显示全屏对话框
 */
fun Context.showFullScreenDialog(onClick: (Int) -> Unit) {
    val inflater = LayoutInflater.from(this)
    val binding = CollageSelectionDialogBinding.inflate(inflater,null,false)
    val dialog = Dialog(this, R.style.AppTheme_Dialog_FullScreen).apply {
        // requestFeature must run before setContentView, because the framework throws once content
        // has been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            window?.attributes?.also { lp ->
                WindowAttributesHelper.setLayoutInDisplayCutoutMode(lp,WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
        }
        // setLayout is applied after the content is set, so the dialog fills the whole screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
    }

    // A single Animation instance is shared by all four buttons, so they slide in from the bottom
    // together.
    val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.anim_translate_in_from_bottom)
    binding.collageButton.startAnimation(animation)
    binding.posterButton.startAnimation(animation)
    binding.freeButton.startAnimation(animation)
    binding.filmStripButton.startAnimation(animation)

    binding.collageButton.setOnClickListener { view -> handleDialogClick(onClick,dialog,view) }
    binding.posterButton.setOnClickListener{ view -> handleDialogClick(onClick,dialog,view) }
    binding.freeButton.setOnClickListener{ view -> handleDialogClick(onClick,dialog,view) }
    binding.filmStripButton.setOnClickListener{ view -> handleDialogClick(onClick,dialog,view) }
    // Taps on the background container also go through handleDialogClick and therefore close the
    // dialog.
    binding.containerLayout.setOnClickListener{ view -> handleDialogClick(onClick,dialog,view) }

    dialog.show()
}

fun handleDialogClick(onClick: (Int) -> Unit, dialog: Dialog, view: View) {
    // A click from collage_selection_layout only dismisses the dialog. Any other view's id goes to
    // onClick first, for example tapping posterButton calls onClick with that button's id and then
    // dismisses.
    if(view.id != R.id.collage_selection_layout){
        onClick.invoke(view.id)
    }
    // The isShowing check avoids calling dismiss on a dialog that is already closed.
    if(dialog.isShowing){
        dialog.dismiss()
    }
}
/**
 * 显示删除草稿对话框
 */
fun Context.showDeleteDraftDialog(confirm: () -> Unit) = AlertDialog.Builder(this, R.style.VideoEditor_DeleteDraftDialog)
    .setTitle(R.string.fenvaro_delete)
    .setMessage(R.string.fenvaro_delete_confirm_dialog_content)
    .setPositiveButton(android.R.string.ok) { dialog, _ ->
        dialog?.dismiss()
        // confirm runs only from the positive button, after the dialog has been dismissed; the
        // negative button just closes the dialog.
        confirm.invoke()
    }
    .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog?.dismiss() }
    .create()
    .show()

fun Context.showPermissionDeniedDialog() {
    AlertDialog.Builder(this,R.style.Theme_Fenvaro_AlertDialog)
        .setTitle(R.string.fenvaro_error)
        .setMessage(R.string.fenvaro_error_permissions)
        .setNegativeButton(android.R.string.cancel) { dialog, which ->
            dialog.dismiss()
            // Cancelling also shows a short toast in addition to closing the dialog.
            android.widget.Toast.makeText(this, R.string.fenvaro_msgs_cant_create_console, android.widget.Toast.LENGTH_SHORT).show()
        }
        .setPositiveButton(R.string.fenvaro_settings) { dialog, _ ->
            startActivity(createAppSettingsIntent())
            // The settings page opens through createAppSettingsIntent, whose NEW_TASK flag lets
            // this work from any Context, and then the dialog closes.
            dialog.dismiss()
        }
        .show()
}
