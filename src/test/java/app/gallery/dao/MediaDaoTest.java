/*
 * Exercises the gallery media DAO on a fresh in-memory Room database for each test. The tests
 * cover image insert, update and delete; featured images keeping their year after a relabel; trash
 * counts by time; videos and pinned albums; and the location processor summing file sizes per
 * place. image builds a row whose name and path derive from its id, and every test writes through
 * the DAO and reads back through it.
 */
package app.gallery.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.location.LocationProcessor;

import java.util.Arrays;
import java.util.List;

import gallery.model.TopAlbum;

@RunWith(RobolectricTestRunner.class)
public class MediaDaoTest {
    private AppMediaDatabase db;
    private MediaDao dao;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        // The in-memory database starts empty for each test and is dropped on close;
        // allowMainThreadQueries lets DAO calls run on the test thread, where Room would otherwise
        // throw.
        db = Room.inMemoryDatabaseBuilder(context, AppMediaDatabase.class).allowMainThreadQueries().build();
        dao = db.mediaDao();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * For id 7 this gives file name IMG_7.jpg and path /sdcard/DCIM/IMG_7.jpg, with a JPEG MIME
     * type and the given taken time.
     */
    private static ImageItem image(int id, long taken) {
        ImageItem item = new ImageItem(id);
        item.setFileName("IMG_" + id + ".jpg");
        item.setPath("/sdcard/DCIM/IMG_" + id + ".jpg");
        item.setMimeType("image/jpeg");
        item.setDateTaken(taken);
        return item;
    }

    @Test
    public void insertUpdateAndDeleteAnImage() {
        ImageItem item = image(7, 1000L);
        dao.addImage(item);
        ImageItem read = dao.getImage(7);
        assertEquals("IMG_7.jpg", read.getFileName());
        assertEquals(1000L, read.getDateTaken());

        // updateImage writes the changed row back (the callers' "save" after a move)
        read.setPrivate(true);
        read.setPrivatePath("/private/IMG_7.jpg");
        dao.updateImage(read);
        // getPrivateImages is expected to return just the rows flagged private, here the one
        // updated row with its private path.
        List<?> privateItems = dao.getPrivateImages();
        assertEquals(1, privateItems.size());
        assertEquals("/private/IMG_7.jpg", ((ImageItem) privateItems.get(0)).getPrivatePath());

        // removeImage drops the row (restore re-inserts it under the new MediaStore id)
        dao.removeImage(read);
        assertNull(dao.getImage(7));
    }

    @Test
    public void aFeaturedPictureKeepsItsYearWhenItsLabelIsSaved() {
        FeaturedImageItem featured = new FeaturedImageItem(image(8, 1000L));
        featured.setFeaturedYear("2023");
        dao.addFeaturedImage(featured);
        // The featured row is read back by the id of the image it wraps, 8.
        FeaturedImageItem read = dao.getFeaturedImage(8);
        assertEquals("2023", read.getFeaturedYear());

        // as DataRepository.updateMediaLabel saves the featured twin: read, relabel, write back
        read.setLabel("beach");
        dao.updateFeaturedImage(read);
        FeaturedImageItem saved = dao.getFeaturedImage(8);
        assertEquals("beach", saved.getLabel());
        assertEquals("2023", saved.getFeaturedYear());
    }

    @Test
    public void trashedItemsAreCountedAfterTheirDate() {
        ImageItem trashed = image(1, 10L);
        trashed.setTrashed(true);
        trashed.setTrashTime(5000L);
        dao.addImage(trashed);
        dao.addImage(image(2, 20L));
        // The trash time is 5000: a since-bound of 4000 counts it and a bound of 5000 does not, so
        // the count is strictly after the bound. Image 2 is not trashed and is not counted.
        assertEquals(1, dao.getTrashedImageCountSince(4000L));
        assertEquals(0, dao.getTrashedImageCountSince(5000L));
        // For the same bound of 5000, where the since-count is zero, the before-query is still
        // expected to return the one trashed row.
        assertEquals(1, dao.getTrashedImagesBefore(5000L).size());
    }

    @Test
    public void videosKeepDurationAndPinnedAlbumsAreKeyedByBucket() {
        VideoItem video = new VideoItem(3);
        video.setDuration(4200L);
        video.setResolution("1920x1080");
        dao.addVideo(video);
        assertEquals(4200L, dao.getVideo(3).getDuration());

        // Both albums use id 11; the second insert is expected to replace the first, so the stored
        // path becomes /sdcard/Pictures.
        dao.insertTopAlbum(new TopAlbum(11L, "/sdcard/DCIM", 1L));
        dao.insertTopAlbum(new TopAlbum(11L, "/sdcard/Pictures", 2L));
        assertEquals("/sdcard/Pictures", dao.getTopAlbum(11).getPath());
        // A TopAlbum holding only id 11 is enough to delete the stored row, so deletion matches on
        // the id.
        dao.deleteTopAlbums(Arrays.asList(new TopAlbum(11)));
        assertTrue(((List<?>) dao.getTopAlbums()).isEmpty());
    }

    @Test
    public void aPlaceAddsUpItsFileSizes() {
        ImageItem item = image(5, 10L);
        item.setAddress("Paris");
        item.setLocality("Paris");
        item.setSize(2048L);
        item.setHeight(600);
        dao.addImage(item);
        // One located image is expected to yield one place whose file size is that image's 2048
        // bytes.
        assertEquals(2048L, new LocationProcessor(dao).getLocationImages().get(0).getFileSize());
    }
}
