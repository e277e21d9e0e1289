package app.poster;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * A picture of a poster layout drawn over its cells (a sticker or frame from the layout file).
 */
public class PosterImageItem extends PosterElement {
    public final String url;

    public PosterImageItem(int id, float width, float height, float x, float y, float rotate, String url) {
        super(id, width, height, x, y, rotate);
        this.url = url;
        setType("PosterImage");
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        super.serialize(writer);
        writer.name("Url").value(url);
        writer.endObject();
    }
}
