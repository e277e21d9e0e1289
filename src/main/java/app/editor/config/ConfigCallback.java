/*
 * Single-method callback that ConfigManager implements to enqueue the poster configuration
 * download.
 */
package app.editor.config;

public interface ConfigCallback {
    void loadPosterConfig();
}
