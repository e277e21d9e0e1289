/*
 * A plain mutable holder of an id, a name and an icon. It can be built empty and filled through
 * the setters, or filled all at once by the full constructor.
 */
package entity;

/** A row of BackgroundGroup in "photo-editor-db". */
public class BackgroundGroupItem {
    private int id;
    private String name;
    private String icon;

    public BackgroundGroupItem() {
    }

    public BackgroundGroupItem(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
