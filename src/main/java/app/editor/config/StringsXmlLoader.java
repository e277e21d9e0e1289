/*
 * Downloads the file at the server-resolved url with a new OkHttp client, blocking whichever
 * thread calls run, and saves the body as files/strings/<country>.xml. Any failure is swallowed.
 */
package app.editor.config;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

import app.config.ServerHost;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;

/** Fetches the localized strings.xml of one country into files/strings/&lt;country&gt;.xml. */
public class StringsXmlLoader implements Runnable {
    private final Context context;
    private final String url;
    private final String country;

    public StringsXmlLoader(Context context, String url, String country) {
        this.context = context;
        this.url = url;
        this.country = country;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(ServerHost.resolve(url)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A failed response or one without a body writes nothing and leaves any earlier file
            // in place.
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream in = response.body().byteStream()) {
                    // Creates the strings directory if needed and overwrites an earlier file for
                    // the same country.
                    FileUtils.copyInputStreamToFile(in,
                            new File(context.getFilesDir(), "strings" + File.separator + country + ".xml"));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
