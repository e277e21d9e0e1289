package app.shop;

import android.text.TextUtils;

public abstract class RegionUtils {
    public static boolean isChineseRegion(String country) {
        // Matches are exact and case-sensitive; a null country returns false.
        return TextUtils.equals(country, "CN") || TextUtils.equals(country, "HK") || TextUtils.equals(country, "MO") || TextUtils.equals(country, "TW");
    }

    /** A two-letter country code, for which the server may hold localized strings. */
    public static boolean isSupportedCountry(String country) {
        return country != null && country.matches("[A-Z]{2}");
    }
}
