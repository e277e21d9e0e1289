/*
 * Holds an int icon, an int name and a selected flag for one operation entry, with accessors and a
 * toString that prints all three fields.
 */
package app.editor;

public class OperateData {
    public int icon;
    public int name;
    public boolean selected;

    public int getIcon() {
        return this.icon;
    }

    public int getName() {
        return this.name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(int name) {
        this.name = name;
    }

    /**
     * selected has no getter here; toString prints it under the key isSelect.
     */
    public void setSelected(boolean select) {
        this.selected = select;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OperateData{icon=");
        builder.append(this.icon);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", isSelect=");
        builder.append(this.selected);
        builder.append("}");
        return builder.toString();
    }
}
