package app.sticker.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** What the host app does for the shop: pick images, use a picked sticker group, update. */
public interface StickerShopCallback {
    /** Opens the app's image picker for a result with requestCode, at most maxCount images. */
    void openPicker(FragmentActivity activity, Fragment fragment, int requestCode, int maxCount);

    /** Continues with the picker's result for the sticker group groupName. */
    void startIntent(FragmentActivity activity, Intent data, String groupName);

    /** The picture of the update prompt, or -1 for the layout's own. */
    int getUpdateImage();

    void openUpdate(Context context);

    /** Opens the editor with a downloaded shop item (poster, splicing or free background). */
    void openStore(FragmentActivity activity, String shopType, int layoutType, int selectedId);

    /** Continues with the picker's result for the shop item that ShopDetailActivity shows. */
    void handleResult(Activity activity, int itemIndex, int requestCode, Intent data, String shopType, String styleType, String imageUrl);
}
