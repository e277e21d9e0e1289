/*
 * Holds parsed image metadata: up to five tag directories indexed by directory number, an optional
 * thumbnail, optional raw data blocks, and a byte order fixed at construction. A tag is routed to
 * a directory by its own ifd value, and the directory is created on first use, so empty slots stay
 * null. equals compares byte order, thumbnail, data blocks and then directories slot by slot.
 */
package app.exif;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageMetadata {

    public static final byte[] charsetIdA
            = new byte[]{0x41, 0x53, 0x43, 0x49, 0x49, 0x00, 0x00, 0x00}; // "ASCII",\0,\0,\0
    public static final byte[] charsetIdB
            = new byte[]{0x4a, 0x49, 0x53, 0x00, 0x00, 0x00, 0x00, 0x00}; // "JIS",\0,\0,\0,\0,\0
    public static final byte[] charsetIdC
            = new byte[]{0x55, 0x4e, 0x49, 0x43, 0x4f, 0x44, 0x45, 0x00}; // "UNICODE",\0

    /**
     * Slot i holds the directory whose index is i; null means no tag has been stored there yet.
     */
    public final ExifDirectory[] directories = new ExifDirectory[5];
    public final ByteOrder byteOrder;
    /**
     * Raw byte arrays kept by position; setDataBlock can leave null gaps in this list.
     */
    public ArrayList dataBlocks = new ArrayList();
    public byte[] thumbnail;

    public ImageMetadata(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    public void putDirectory(ExifDirectory directory) {
        // The directory's own index chooses the slot, replacing any directory already there.
        int index = directory.getIndex();
        directories[index] = directory;
    }

    /**
     * A null tag yields null; otherwise the result is whatever the target directory's addTag
     * returns.
     */
    public ExifTag addTag(ExifTag tag) {
        if (tag != null) {
            int directoryType = tag.getIfd();
            return addTagToDirectory(tag, directoryType);
        } else {
            return null;
        }
    }

    public ExifTag addTagToDirectory(ExifTag tag, int directoryType) {
        // The validity check comes first because getOrCreateDirectory indexes the array without
        // checking.
        if (tag == null || !ExifTag.isValidDirectory(directoryType)) {
            return null;
        }
        ExifDirectory directory = getOrCreateDirectory(directoryType);
        return directory.addTag(tag);
    }

    /**
     * Returns a list of all tags in no particular order.
     * Returns null if it's empty.
     */
    public List getAllTags() {
        ArrayList tags = new ArrayList();
        int n = directories.length;
        for (int i = 0; i < n; i++) {
            ExifDirectory dir = directories[i];
            if (dir == null) continue;
            ExifTag[] subTags = dir.getTags();
            if (subTags == null) continue;
            for (ExifTag tag : subTags) {
                tags.add(tag);
            }
        }
        return (tags.size() == 0) ? null : tags;
    }

    public ByteOrder getByteOrder() {
        return byteOrder;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (object instanceof ImageMetadata) {
            ImageMetadata lhs = (ImageMetadata) object;
            // Identity comparison works because ByteOrder has just two shared constants.
            if (lhs.getByteOrder() != byteOrder) {
                return false;
            }
            // Sizes are checked first so the loop below can index both lists safely.
            if (lhs.dataBlocks.size() != dataBlocks.size()) {
                return false;
            }
            if (!Arrays.equals(lhs.thumbnail, thumbnail)) {
                return false;
            }
            for (int i = 0; i < dataBlocks.size(); ++i) {
                // Blocks are compared by content; Arrays.equals treats two null gaps as equal.
                if (!Arrays.equals((byte[]) lhs.dataBlocks.get(i), (byte[]) dataBlocks.get(i))) {
                    return false;
                }
            }
            for (int i = 0; i < 5; ++i) {
                ExifDirectory ldir = lhs.getDirectory(i);
                ExifDirectory rdir = getDirectory(i);
                // Identical references, including both null, need no further comparison.
                if (ldir == rdir) {
                    continue;
                }
                if (ldir == null) {
                    continue;
                }
                if (!ldir.equals(rdir)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the thumbnail data. Returns null if unavailable.
     */
    public byte[] getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns the ExifDirectory specified by the given directory index.
     * Returns null if invalid index.
     */
    public ExifDirectory getDirectory(int directoryIndex) {
        if (ExifTag.isValidDirectory(directoryIndex)) {
            return directories[directoryIndex];
        } else {
            return null;
        }
    }

    /**
     * The index must lie in 0 to 4, or the array access throws; addTagToDirectory validates it
     * before calling.
     */
    public ExifDirectory getOrCreateDirectory(int i) {
        ExifDirectory dir = directories[i];
        if (dir == null) {
            dir = new ExifDirectory(i);
            directories[i] = dir;
        }
        return dir;
    }

    /**
     * Returns the data block at the given index.
     */
    public byte[] getDataBlock(int index) {
        return (byte[]) dataBlocks.get(index);
    }

    /**
     * Returns a count of dataBlocks.
     */
    public int getDataBlockCount() {
        return dataBlocks.size();
    }

    /**
     * Indicates whether thumbnail data is present.
     */
    public boolean hasThumbnail() {
        return (thumbnail != null);
    }

    /**
     * Indicates whether datablocks are present.
     */
    public boolean hasDataBlocks() {
        return dataBlocks.size() != 0;
    }

    /**
     * Removes the tag with the given tag id from the specified directory.
     * If that directory doesn't exist, no change is made.
     */
    public void removeTag(short tagId, int directoryType) {
        // Indexes the array directly, so directoryType must lie in 0 to 4.
        ExifDirectory directory = directories[directoryType];
        if (directory == null) {
            return;
        }
        directory.removeTag(tagId);
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDataBlock(int index, byte[] buf) {
        // An index below the size replaces the block in place.
        if (index < dataBlocks.size()) {
            dataBlocks.set(index, buf);
        } else {
            // Pads with nulls so buf lands exactly at index: with two blocks, index 5 adds nulls
            // at 2, 3 and 4, then buf at 5.
            for (int i = dataBlocks.size(); i < index; ++i) {
                dataBlocks.add(null);
            }
            dataBlocks.add(buf);
        }
    }
}
