package app.json;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Writes itself as one JSON value. The empty default serves types that write nothing.
 */
public interface JsonSerializable {
    default void serialize(JsonWriter writer) throws IOException {
    }
}
