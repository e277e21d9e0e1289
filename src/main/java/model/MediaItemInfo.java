/*
 * Base data holder for each downloadable item: the shared columns as public fields, each with an
 * accessor. Some accessor names differ from their fields: the name pair maps to fileName, getType
 * to downloadType, and the high-res pair to localPath. status and downloadFlag are transient ints,
 * which Java serialization skips.
 */
package model;

/**
 * One downloadable item of the download database. The fields are the columns shared by every
 * table of "download-db"; subclasses add their own. Transient fields are not stored.
 */
public class MediaItemInfo {
    public long id;
    public String fileName;
    public String downloadPath;
    public boolean downloaded;
    public String localPath;
    public String groupName;
    public String downloadType;
    public String thumbPath;
    public String versionCode;
    public transient int status;
    public transient int downloadFlag;

    /**
     * Leaves every field at its default of 0, null or false.
     */
    public MediaItemInfo() {
    }

    /**
     * Stores type in downloadType and name in fileName; every other field keeps its default.
     */
    public MediaItemInfo(long id, String type, String name) {
        this.id = id;
        this.downloadType = type;
        this.fileName = name;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    /**
     * The name accessors read and write fileName; there is no separate name field.
     */
    public String getName() { return fileName; }
    public void setName(String name) { this.fileName = name; }
    /**
     * There is no setter: downloadType is set only by the constructor or by writing the public
     * field.
     */
    public String getType() { return downloadType; }
    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    /** The high-resolution file of an item is its local file. */
    public String getHighResPath() { return localPath; }
    /**
     * Writes localPath, so it replaces the value getLocalPath returns.
     */
    public void setHighResPath(String path) { this.localPath = path; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getThumbPath() { return thumbPath; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
    public String getVersionCode() { return versionCode; }
    public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getDownloadFlag() { return downloadFlag; }
    public void setDownloadFlag(int downloadFlag) { this.downloadFlag = downloadFlag; }
}
