package gallery.model;

import android.content.ContentResolver;

/**
 * Implementations decide support from the given resolver, passed on each call.
 */
public interface StorageChecker {

    boolean isSupported(ContentResolver cr);
}
