package app.config;

/**
 * The one setting that points the code's server URLs at another host: when the system property
 * {@code content.server} is set (e.g. {@code http://127.0.0.1:8080}), every {@code https://*.example}
 * base URL is answered by that host instead, path kept. Unset, the URLs stay as written.
 */
public final class ServerHost {
  public static final String PROPERTY = "content.server";

  private ServerHost() {
  }

  public static String resolve(String url) {
    String host = System.getProperty(PROPERTY);
    if (url == null || host == null || host.isEmpty()) {
      return url;
    }
    if (host.endsWith("/")) {
      host = host.substring(0, host.length() - 1);
    }
    return url.replaceFirst("^https?://[^/]+\\.example(?=/|$)", host);
  }
}
