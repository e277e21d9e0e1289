package app.sticker.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity;
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;


import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerShopCallbackImplTest {

    @Test
    public void aDownloadedGroupIsUsedOnAPickedPhotoInThePhotoEditor() throws Exception {
        Context context = start();
        insertShopGroup(context, 100, "party");
        Intent show = new Intent(context, StickerShowActivity.class).putExtra("key-group-name", "party");
        StickerShowActivity activity = Robolectric.buildActivity(StickerShowActivity.class, show).setup().get();
        tapLater(downloadGroup(activity, "party"));

        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CGallerySelectActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("key-select-uris", picked));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("party", editor.getStringExtra("key_sticker_group_name"));
    }
}
