/*
 * Stand-in for the product's content servers (every https://*.example host in the code), which
 * can't be had here. A local HTTP server (okhttp's MockWebServer) that answers GET by path with the
 * files under stubs/server/data, and takes POSTs, answering with data/<path>.post.json where there
 * is one, else {"code":0}. start() sets the app's one host setting (app.config.ServerHost) to it.
 */
package stubs.server;

import app.config.ServerHost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ContentServer {
  private static MockWebServer server;
  private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

  private ContentServer() {
  }

  /** Starts the server once per process, points the app at it and returns its base URL. */
  public static synchronized String start() throws IOException {
    if (server == null) {
      MockWebServer s = new MockWebServer();
      s.setDispatcher(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
          requests.add(request);
          return answer(request);
        }
      });
      s.start();
      server = s;
    }
    String url = "http://127.0.0.1:" + server.getPort();
    System.setProperty(ServerHost.PROPERTY, url);
    return url;
  }

  /** Every request taken so far, in order. */
  public static List<RecordedRequest> requests() {
    return requests;
  }

  /** The folder that is served: system property content.server.data, else stubs/server/data. */
  public static File dataDir() {
    return new File(System.getProperty("content.server.data", "stubs/server/data"));
  }

  static MockResponse answer(RecordedRequest request) {
    String path = request.getRequestUrl() == null ? "/" : request.getRequestUrl().encodedPath();
    path = okhttp3.HttpUrl.parse("http://x" + path).pathSegments().stream()
        .reduce("", (a, b) -> a + "/" + b);
    File file = new File(dataDir(), path);
    try {
      if ("GET".equals(request.getMethod())) {
        if (!file.isFile()) {
          return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
      }
      File answer = new File(dataDir(), path + ".post.json");
      String body = answer.isFile() ? new String(Files.readAllBytes(answer.toPath()), "UTF-8")
          : "{\"code\":0}";
      return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    } catch (IOException e) {
      return new MockResponse().setResponseCode(500);
    }
  }
}
