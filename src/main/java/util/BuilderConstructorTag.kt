package util

/** Which albums' media carry their place in EXIF data: those the camera wrote. */
object BuilderConstructorTag {
    @JvmStatic
    fun isEligible(bucketName: String?): Boolean =
        bucketName != null && (bucketName.equals("Camera", ignoreCase = true) || bucketName.equals("DCIM", ignoreCase = true))
}
