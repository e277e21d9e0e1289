package app.sticker.callback;

/** Hands the shop its StickerShopCallback. */
public interface CallbackProvider {
    StickerShopCallback getCallback();
}
