package gallery.model;

import android.content.ContentResolver;

/**
 * Implementations decide support from the given resolver, passed on each call.
 */
public interface StorageChecker {

    boolean isSupported(ContentResolver cr);

    /** True for a non-empty string of digits only (a MediaStore id). */
    static boolean isNumeric(String s) {
        return s != null && !s.isEmpty() && s.chars().allMatch(Character::isDigit);
    }
}
