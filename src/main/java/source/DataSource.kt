package source

/**
 * Where a media item's content comes from: the MediaStore, or a file of the app's own cache.
 */
enum class DataSource { MEDIA_STORE, CACHE }
