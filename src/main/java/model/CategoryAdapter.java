package model;

/**
 * One option of the save settings: its label, whether it is the chosen one, and for a size
 * option the size in pixels.
 */
public class CategoryAdapter {
    private String name;
    private boolean selected;
    private int size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
