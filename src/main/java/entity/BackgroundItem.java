/*
 * A plain mutable holder of seven fields. It is filled either all at once by the full constructor
 * or one field at a time through the setters after the empty constructor. No field is checked or
 * derived.
 */
package entity;

/** A row of Background in "photo-editor-db". */
public class BackgroundItem {
    private int id;
    private String name;
    private String icon;
    private String highRes;
    /**
     * A String, whereas BackgroundGroupItem identifies a group by an int id and a name.
     */
    private String groupName;
    private String type;
    private String localPath;

    public BackgroundItem() {
    }

    /**
     * Six of the arguments are Strings, so passing two of them in swapped order still compiles.
     */
    public BackgroundItem(int id, String name, String icon, String highRes, String groupName, String type, String localPath) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.highRes = highRes;
        this.groupName = groupName;
        this.type = type;
        this.localPath = localPath;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getHighRes() { return highRes; }
    public void setHighRes(String highRes) { this.highRes = highRes; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
}
