package app.sticker.style;

/**
 * A row of an icon list: its type, icon drawable and name string.
 */
public class NamedItem {
    public final int type;
    public final int icon;
    public final int name;

    public NamedItem(int type, int icon, int name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }
}
