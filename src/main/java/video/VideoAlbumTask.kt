/*
 * Reuses ImageAlbumTask as it stands, over the same MediaDao, with nothing overridden.
 */
package video

import app.gallery.dao.MediaDao
import image.ImageAlbumTask

class VideoAlbumTask(dao: MediaDao) : ImageAlbumTask(dao)
