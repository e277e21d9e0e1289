package app.sticker.callback;

/** Where the host app registers its CallbackProvider for the shop; null until it does. */
public final class CallbackFactory {
    private static CallbackProvider provider;

    private CallbackFactory() {
    }

    public static void setProvider(CallbackProvider callbackProvider) {
        provider = callbackProvider;
    }

    public static CallbackProvider createProvider() {
        return provider;
    }
}
