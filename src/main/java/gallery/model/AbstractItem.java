/*
 * Abstract subtype of BaseItem that declares no members of its own.
 */
package gallery.model;

public abstract class AbstractItem extends com.fenvaro.photos.gallery.data.bean.BaseItem {
}
