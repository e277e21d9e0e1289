/*
 * Orders files by last-modified time, newest first.
 */
package app.shop;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
    @Override
    public int compare(Object filea, Object fileb) {
        return compareModified((File) filea, (File) fileb);
    }

    public int compareModified(File file1, File file2) {
        // Returns 1 when file1 is older, so it sorts after file2; otherwise returns -1, including
        // when the times are equal.
        if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else {
            return -1;
        }
    }
}
