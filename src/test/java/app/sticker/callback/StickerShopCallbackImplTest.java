package app.sticker.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity;
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.StickerGroup;
import res.ShopIds;

import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerShopCallbackImplTest {

    @Test
    public void aDownloadedGroupIsUsedOnAPickedPhotoInThePhotoEditor() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        StickerGroup group = new StickerGroup(100, "sticker", "party");
        group.setThumbPath("STICKER/party/icon.png");
        group.setSourceType(1);
        group.setVersionCode("1");
        db(() -> { dao.insertGroups(Arrays.asList(group)); return null; });

        Intent show = new Intent(context, StickerShowActivity.class).putExtra("key-group-name", "party");
        StickerShowActivity activity = Robolectric.buildActivity(StickerShowActivity.class, show).setup().get();
        activity.findViewById(ShopIds.downloadButton).performClick();
        awaitWork(context, "party");
        View complete = activity.findViewById(ShopIds.completeButton);
        for (int i = 0; i < 100 && complete.getVisibility() != View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(600); // a tap within 500 ms of the last one is ignored as a double tap
        complete.performClick();

        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CGallerySelectActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("key-select-uris", picked));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("party", editor.getStringExtra("key_sticker_group_name"));
    }
}
