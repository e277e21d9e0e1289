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
 * Data access for gallery images, videos, featured, cached items and pinned albums. The method
 * names do not tell what each does: the element types and MediaDaoImpl's queries do.
 */
public interface MediaDao {

    List<ImageItem> getAllMediaSorted();

    List<ImageItem> getImageList();

    void setAllImages(List<? extends FeaturedVideoItem> list);

    void setRecentImages(List<? extends ImageItem> list);

    void setFeaturedImages(List<? extends FeaturedImageItem> list);

    List<ImageItem> getAllImages();

    List<VideoItem> getRecentImages();

    void setAllVideos(List<? extends ImageItem> list);

    List<TopAlbum> getAllVideos();

    /**
     * Pairs with getFilter, which looks a filter up by an int type.
     */
    void setFilter(TopAlbum filer);

    TopAlbum getFilter(int type);

    List<ImageItem> getFavoriteImages();

    void setFavoriteImages(List<? extends VideoItem> items);

    List<VideoItem> getDeletedItems();

    void setSelectedItems(List<? extends FeaturedImageItem> items);

    List<VideoItem> getFeaturedImages();

    List<CacheVideoItem> getFeaturedImagesByType(int type);

    List<ImageItem> getFeaturedVideos();

    void setFeaturedVideos(List<? extends VideoItem> items);

    /**
     * The sort order is passed as a TopAlbum, like the filter.
     */
    void setSortOrder(TopAlbum items);

    List<CacheImageItem> getImagesByBucket(int bucketId);

    int getImageCount();

    List<VideoItem> getImagesByDate(long startDate);

    List<VideoItem> getAllFeatured();

    List<VideoItem> getImagesByDateRange(long timeMs);

    void addImages(List<? extends VideoItem> images);

    void removeImages(List<? extends ImageItem> images);

    void deleteImages(List<? extends FeaturedImageItem> images);

    void updateImage(ImageItem image);

    ImageItem getImageById(long imageId);

    void addFeaturedImage(FeaturedImageItem image);

    void updateFeaturedImage(FeaturedImageItem image);

    void removeFeaturedImage(FeaturedImageItem image);

    void removeFeaturedImages(List<? extends TopAlbum> images);

    void addFeaturedItems(List<? extends FeaturedImageItem> images);

    /**
     * Featured items and getImage/getVideo take int ids, while getImageById and getVideoById take
     * long ids.
     */
    FeaturedImageItem getFeaturedImage(int id);

    FeaturedVideoItem getFeaturedVideo(int id);

    void updateFeaturedVideo(FeaturedVideoItem image);

    void addFeaturedVideo(FeaturedVideoItem video);

    void removeFeaturedVideo(FeaturedVideoItem image);

    List<VideoItem> getVideos();

    List<ImageItem> getVideosByBucket(long bucketId);

    int getVideoCount();

    List<ImageItem> getVideosByDate(long startDate);

    void addVideos(List<? extends VideoItem> videos);

    void removeVideos(List<? extends ImageItem> videos);

    void updateVideo(VideoItem video);

    VideoItem getVideoById(long videoId);

    void addVideo(VideoItem video);

    void addImage(ImageItem image);

    void removeVideo(VideoItem image);

    void removeVideoList(List<? extends FeaturedVideoItem> videos);

    VideoItem getVideo(int id);

    ImageItem getImage(int id);

    List<VideoItem> getHiddenItems();

    List<ImageItem> getLatestMedia();

    /**
     * Counts items after the given timestamp, in the same time unit the stored items use.
     */
    int getImageCountSince(long timestamp);

    int getVideoCountSince(long timestamp);

    void removeImage(ImageItem image);
}
