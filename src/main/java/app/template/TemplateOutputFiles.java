/*
 * Builds time-named mp4 output paths inside a fixed template editor folder under the external
 * Movies directory, and creates that folder once when the class loads.
 */
package app.template;

import android.os.Environment;

import java.io.File;

import app.output.OutputHelper;

public final class TemplateOutputFiles {
    public static final TemplateOutputFiles INSTANCE = new TemplateOutputFiles();

    public static final String OUTPUT_DIR =
            Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_MOVIES
                    + "/VideoCutter/TemplateEditor";

    static {
        File outputDir = new File(OUTPUT_DIR);
        // The folder is created only if it is missing or is not a directory; the result of mkdirs
        // is not checked.
        if (!outputDir.exists() || !outputDir.isDirectory()) {
            outputDir.mkdirs();
        }
    }

    public final String nextOutputPath() {
        // Named by the current milliseconds, e.g. 12345.mp4, so two calls in the same millisecond
        // return the same path.
        String fileName = System.currentTimeMillis() + ".mp4";
        OutputHelper.prepare();
        return OUTPUT_DIR + "/" + fileName;
    }
}
