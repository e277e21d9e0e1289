/*
 * Drives the sticker shop under Robolectric, from download to photo editor. A stored but not yet
 * downloaded group or free background is downloaded through its shop page. The page then asks the
 * gallery for photos, and a faked gallery answer makes it start the photo editor. The first test
 * follows a sticker group from its show page into the editor and checks that the sticker picker
 * opens on that group. The second checks that a shop item's gallery request carries the caller's
 * request code and image count, and that the page finishes once it starts the editor.
 */
package app.sticker.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity;
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.shop.ShopUtils;


import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerShopCallbackImplTest {

    @Test
    public void aDownloadedGroupIsUsedOnAPickedPhotoInThePhotoEditor() throws Exception {
        Context context = start();
        // The name "party" is also the tag of the download work that downloadGroup waits on, and
        // the group-name extra of the show page below.
        insertShopGroup(context, 100, "party");
        Intent show = new Intent(context, StickerShowActivity.class).putExtra("key-group-name", "party");
        StickerShowActivity activity = Robolectric.buildActivity(StickerShowActivity.class, show).setup().get();
        // downloadGroup returns the complete button once it is visible. tapLater waits past the
        // 500 ms double-tap window first, so this tap is not swallowed, and this tap is what asks
        // for a photo.
        tapLater(downloadGroup(activity, "party"));

        // The gallery is started for a result, so it is read from the for-result queue, not from
        // getNextStartedActivity.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CGallerySelectActivity.class.getName(), gallery.getComponent().getClassName());
        java.io.File photo = new java.io.File(context.getCacheDir(), "photo.png");
        // EditorStart.png writes a 40×30 bitmap to the cache file and gives back a Uri for it, so
        // the editor has a real picture to open.
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(com.fenvaro.lib.photos.editor.EditorStart.png(photo,
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888))));
        // Handing the gallery's own intent back with RESULT_OK and the "key-select-uris" list
        // stands in for the user's pick.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("key-select-uris", picked));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("party", editor.getStringExtra("key_sticker_group_name"));
        // The editor opens on the picture with the sticker picker showing the group.
        PhotoEditorActivity photoEditor = Robolectric.buildActivity(PhotoEditorActivity.class, editor).setup().get();
        // The cast fails the test unless the editor's current tool is the sticker picker.
        sticker.ui.StickerPickerFragment picker = (sticker.ui.StickerPickerFragment) photoEditor.currentTool;
        java.util.List<model.StickerGroup> groups = null;
        // The picker's private groups field is filled later, so the loop idles up to 300 times, 10
        // ms apart (about 3 s). If the field never gets set, groups stays null and the get below
        // throws.
        for (int i = 0; i < 300 && groups == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            groups = org.robolectric.util.ReflectionHelpers.getField(picker, "groups");
        }
        // The pager's current item indexes into groups, so the assertion checks which group the
        // picker opened on.
        androidx.viewpager.widget.ViewPager pager = org.robolectric.util.ReflectionHelpers.getField(picker, "stickerPager");
        assertEquals("party", groups.get(pager.getCurrentItem()).getName());
    }

    @Test
    public void aDownloadedShopItemPicksItsPhotosUnderTheShopsRequestCodeAndOpensTheEditorInItsMode() throws Exception {
        Context context = start();
        // Request code 7 and image size 1 are the values checked on the gallery request below.
        ShopDetailActivity activity = downloadFreeBackground(context, new Intent()
                .putExtra(ShopUtils.EXTRA_REQUEST_CODE, 7).putExtra(ShopUtils.EXTRA_IMAGE_SIZE, 1));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Reading the for-result queue empties it, so the one-element array keeps the start that
        // the lambda took.
        awaitApplied(activity, () -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult gallery = started[0];
        assertEquals(CGallerySelectActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(7, gallery.requestCode);
        // An image size of 1 arrives at the gallery as a max select count of 1.
        assertEquals(1, gallery.intent.getIntExtra("args-max-select-count", 0));

        // A plain file Uri is enough here, because only the started intent is checked and the
        // editor is never built.
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("key-select-uris", picked));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("free", editor.getStringExtra("key_editor_type"));
        assertTrue(activity.isFinishing());
    }
}
