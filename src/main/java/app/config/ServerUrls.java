package app.config;

//服务端资源url
public abstract class ServerUrls {

    /**
     * true selects the first host and false the second; both share the same path.
     */
    public static final String getBaseUrl(boolean usePrimaryHost) {
        return ServerHost.resolve(usePrimaryHost ?
                "https://photo.example/videoEditor/" :
                "https://cdn.example/videoEditor/");
    }

    // uses the default argument (true) when bit 0 of mask is set
    public static String getBaseUrlDefault(boolean usePrimaryHost, int mask, Object marker) {
        // Bit 0 of mask forces true, so mask 1 gives the first host whatever usePrimaryHost is.
        return getBaseUrl((mask & 1) != 0 ? true : usePrimaryHost);
    }
}
