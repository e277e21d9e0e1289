/*
 * Has no fields or methods; only its type is meaningful.
 */
package events

class RestoreSelectAlbumEvent
