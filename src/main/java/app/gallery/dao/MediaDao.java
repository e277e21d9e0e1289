/*
 * Declares the data-access contract for image and video records, featured image and video entries,
 * per-bucket cached items and pinned TopAlbum rows. It holds only signatures, which an
 * implementation must supply. Queries take one of four shapes: no argument returning a List, a
 * long timestamp for the trashed queries, an int bucket id, or an id returning a single item. The
 * count methods return int. Mutators come in single-item and List forms, and the List forms use a
 * ? extends bound so callers can pass lists of subclasses.
 */
package app.gallery.dao;

import com.fenvaro.photos.gallery.data.bean.CacheImageItem;
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.List;

import gallery.model.TopAlbum;

/**
 * Data access for gallery images, videos, featured, cached items and pinned albums. Each method is
 * named after what MediaDaoImpl's query or adapter for it does.
 */
public interface MediaDao {

    List<ImageItem> getPrivateImages();

    List<ImageItem> getImagesWithLocation();

    /**
     * The ? extends bound lets a List of any FeaturedVideoItem subclass be passed in, but inside
     * the method the list can only be read from, not added to.
     */
    void updateFeaturedVideos(List<? extends FeaturedVideoItem> list);

    void deleteImageList(List<? extends ImageItem> list);

    void updateFeaturedImageList(List<? extends FeaturedImageItem> list);

    List<ImageItem> getFavoriteImages();

    List<VideoItem> getVideosWithoutAddress();

    void deleteImages(List<? extends ImageItem> list);

    List<TopAlbum> getTopAlbums();

    /**
     * Pairs with getTopAlbum, which looks a pinned album up by its int bucket id.
     */
    void insertTopAlbum(TopAlbum topAlbum);

    TopAlbum getTopAlbum(int bucketId);

    List<ImageItem> getImagesWithAddress();

    void updateVideos(List<? extends VideoItem> items);

    List<VideoItem> getPrivateVideos();

    void deleteFeaturedImages(List<? extends FeaturedImageItem> items);

    List<VideoItem> getVideosWithAddress();

    List<CacheVideoItem> getCachedVideosByBucket(int bucketId);

    List<ImageItem> getVisibleImages();

    void deleteVideoList(List<? extends VideoItem> items);

    void deleteTopAlbum(TopAlbum topAlbum);

    List<CacheImageItem> getCachedImagesByBucket(int bucketId);

    int getPrivateVideoCount();

    List<VideoItem> getTrashedVideosBefore(long startDate);

    List<VideoItem> getFavoriteVideos();

    List<VideoItem> getTrashedVideosSince(long timeMs);

    void deleteVideos(List<? extends VideoItem> videos);

    void addImages(List<? extends ImageItem> images);

    void updateFeaturedImages(List<? extends FeaturedImageItem> images);

    void removeImage(ImageItem image);

    /**
     * Takes a long id, whereas getImage takes an int id; both return one ImageItem, so callers
     * pick the overload that matches the id type they hold.
     */
    ImageItem getImageById(long imageId);

    void updateFeaturedImage(FeaturedImageItem image);

    void addFeaturedImage(FeaturedImageItem image);

    void removeFeaturedImage(FeaturedImageItem image);

    void deleteTopAlbums(List<? extends TopAlbum> topAlbums);

    void addFeaturedImages(List<? extends FeaturedImageItem> images);

    FeaturedImageItem getFeaturedImage(int id);

    FeaturedVideoItem getFeaturedVideo(int id);

    void updateFeaturedVideo(FeaturedVideoItem video);

    void removeFeaturedVideo(FeaturedVideoItem video);

    void addFeaturedVideo(FeaturedVideoItem video);

    List<VideoItem> getVideosWithLocation();

    List<ImageItem> getTrashedImagesSince(long cutoffTime);

    int getPrivateImageCount();

    List<ImageItem> getTrashedImagesBefore(long startDate);

    void addVideos(List<? extends VideoItem> videos);

    void updateImages(List<? extends ImageItem> images);

    void addVideo(VideoItem video);

    VideoItem getVideoById(long videoId);

    void updateVideo(VideoItem video);

    void addImage(ImageItem image);

    void removeVideo(VideoItem video);

    void addFeaturedVideos(List<? extends FeaturedVideoItem> videos);

    VideoItem getVideo(int id);

    ImageItem getImage(int id);

    List<VideoItem> getVisibleVideos();

    List<ImageItem> getImagesWithoutAddress();

    /**
     * Count counterparts of the trashed-since list queries: they take the same long timestamp but
     * return an int instead of rows.
     */
    int getTrashedVideoCountSince(long timestamp);

    int getTrashedImageCountSince(long timestamp);

    void updateImage(ImageItem image);
}
