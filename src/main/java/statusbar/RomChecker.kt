package statusbar

import android.os.Build

/**
 * Tells the vendor ROMs whose status bar takes a vendor call for dark icons.
 */
object RomChecker {
    private fun manufacturer(name: String) = Build.MANUFACTURER.equals(name, ignoreCase = true)

    fun isMiui() = manufacturer("Xiaomi")

    fun isFlyme() = manufacturer("Meizu")

    fun isOppo() = manufacturer("OPPO")
}
