/*
 * BaseItem subtype holding one mutable int count, reachable directly or through its accessors.
 */
package gallery.model;

public final class CounterItem extends com.fenvaro.photos.gallery.data.bean.BaseItem {
    public int count;

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }
}
