/*
 * An abstract BaseDrawableLoader subtype that adds no members of its own.
 */
package app.sticker;

import app.editor.BaseDrawableLoader;

public abstract class StickerDrawableBase extends BaseDrawableLoader {

}
