package util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale

/** The place name of a position, through the platform Geocoder (null when it has none). */
object AddressResolver {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun resolve(context: Context, latitude: Double, longitude: Double): Address? =
        try {
            if (!Geocoder.isPresent()) null
            else Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
}
