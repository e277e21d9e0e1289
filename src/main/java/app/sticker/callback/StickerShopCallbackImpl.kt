package app.sticker.callback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvaro.lib.photos.editor.PhotoEditorConfig
import com.fenvaro.photos.gallery.simple.SimpleGallery

/**
 * The app's side of the shop: images come from the app's gallery picker, a chosen sticker group or
 * shop item opens the photo editor with the picked images. Registered by the application.
 */
class StickerShopCallbackImpl : StickerShopCallback {

    override fun openPicker(activity: FragmentActivity, fragment: Fragment, requestCode: Int, maxCount: Int) {
        SimpleGallery.getInstance().initDataOnce(activity.application)
        SimpleGallery.startSelectFromFragmentWithOptions(fragment, requestCode, maxSelectCount = maxCount)
    }

    override fun startIntent(activity: FragmentActivity, data: Intent, groupName: String?) {
        val builder = editor(activity, data)
        builder.stickerGroupName = groupName
        builder.createEditorLauncher().startEditor()
    }

    override fun getUpdateImage(): Int = -1

    override fun openUpdate(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * The item's images, as many as its layout has cells. selectedId is the shop screen's request
     * code (ShopDetailFragment reads it from EXTRA_REQUEST_CODE), under which the pick returns there.
     */
    override fun openStore(activity: FragmentActivity, shopType: String?, layoutType: Int, selectedId: Int) {
        val count = maxOf(layoutType, 1)
        SimpleGallery.getInstance().initDataOnce(activity.application)
        SimpleGallery.startSelectActivity(activity, selectedId, minSelectCount = count, maxSelectCount = count)
    }

    override fun handleResult(activity: Activity, itemIndex: Int, requestCode: Int, data: Intent, shopType: String?,
                              styleType: String?, imageUrl: String?) {
        val builder = editor(activity, data)
        builder.setEditorType(shopType)
        builder.setEditorStyle(styleType)
        builder.setSelectPosition(itemIndex)
        builder.setSelectPath(imageUrl)
        builder.createEditorLauncher().startEditor()
        activity.finish()
    }

    private fun editor(activity: Activity, data: Intent) = PhotoEditorConfig.ConfigBuilder(activity).apply {
        setImageUris(SimpleGallery.getSelectedUris(data))
    }
}
