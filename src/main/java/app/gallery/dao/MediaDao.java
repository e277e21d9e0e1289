package app.gallery.dao;

import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.List;

import gallery.model.TopAlbum;

/**
 * Data access for gallery images, videos and featured items. The lists are raw types, so the
 * compiler checks no element type: callers must know what each list holds.
 */
public interface MediaDao {

    List getAllMediaSorted();

    List getImageList();

    void setAllImages(List list);

    void setRecentImages(List list);

    void setFeaturedImages(List list);

    List getAllImages();

    List getRecentImages();

    void setAllVideos(List list);

    List getAllVideos();

    /**
     * Pairs with getFilter, which looks a filter up by an int type.
     */
    void setFilter(TopAlbum filer);

    TopAlbum getFilter(int type);

    List getFavoriteImages();

    void setFavoriteImages(List items);

    List getDeletedItems();

    void setSelectedItems(List items);

    List getFeaturedImages();

    List getFeaturedImagesByType(int type);

    List getFeaturedVideos();

    void setFeaturedVideos(List items);

    /**
     * The sort order is passed as a TopAlbum, like the filter.
     */
    void setSortOrder(TopAlbum items);

    List getImagesByBucket(int bucketId);

    int getImageCount();

    List getImagesByDate(long startDate);

    List getAllFeatured();

    List getImagesByDateRange(long timeMs);

    void addImages(List images);

    void removeImages(List images);

    void deleteImages(List images);

    void updateImage(ImageItem image);

    ImageItem getImageById(long imageId);

    void addFeaturedImage(FeaturedImageItem image);

    void updateFeaturedImage(FeaturedImageItem image);

    void removeFeaturedImage(FeaturedImageItem image);

    void removeFeaturedImages(List images);

    void addFeaturedItems(List images);

    /**
     * Featured items and getImage/getVideo take int ids, while getImageById and getVideoById take
     * long ids.
     */
    FeaturedImageItem getFeaturedImage(int id);

    FeaturedVideoItem getFeaturedVideo(int id);

    void updateFeaturedVideo(FeaturedVideoItem image);

    void addFeaturedVideo(FeaturedVideoItem video);

    void removeFeaturedVideo(FeaturedVideoItem image);

    List getVideos();

    List getVideosByBucket(long bucketId);

    int getVideoCount();

    List getVideosByDate(long startDate);

    void addVideos(List videos);

    void removeVideos(List videos);

    void updateVideo(VideoItem video);

    VideoItem getVideoById(long videoId);

    void addVideo(VideoItem video);

    void addImage(ImageItem image);

    void removeVideo(VideoItem image);

    void removeVideoList(List videos);

    VideoItem getVideo(int id);

    ImageItem getImage(int id);

    List getHiddenItems();

    List getLatestMedia();

    /**
     * Counts items after the given timestamp, in the same time unit the stored items use.
     */
    int getImageCountSince(long timestamp);

    int getVideoCountSince(long timestamp);

    void removeImage(ImageItem image);
}
