/*
 * Immutable BaseItem subtype holding an int start, an int end and an enabled flag, all set once in
 * the constructor.
 */
package gallery.model;

public final class RangeItem extends com.fenvaro.photos.gallery.data.bean.BaseItem {
    public final int end;
    public final int start;
    public final boolean enabled;

    /**
     * Nothing ties start to end here; start 9 with end 3 is stored exactly as given.
     */
    public RangeItem(int start, int end, boolean enabled) {
        this.start = start;
        this.end = end;
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getEnd() {
        return end;
    }

    public final int getStart() {
        return start;
    }
}
