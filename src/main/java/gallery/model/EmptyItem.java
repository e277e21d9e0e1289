/*
 * Final BaseItem subtype that declares no fields or methods of its own.
 */
package gallery.model;

public final class EmptyItem extends com.fenvaro.photos.gallery.data.bean.BaseItem {
}
