/*
 * Turns JSON objects back into PosterText and PosterImageItem, reading the Id, Width, Height, X, Y
 * and Rotate keys that PosterElement.serialize writes plus each type's own keys.
 */
package app.poster;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads poster texts and pictures back from the keys that their serialize writes.
 */
public final class PosterTextParser {
    private PosterTextParser() {
    }

    public static PosterText parseText(JSONObject json) {
        // Through fastjson's get*Value calls, missing numeric keys read as 0 and missing booleans
        // as false, while missing strings come back null.
        return new PosterText(json.getIntValue("Id"), json.getFloatValue("Width"), json.getFloatValue("Height"),
                json.getFloatValue("X"), json.getFloatValue("Y"), json.getFloatValue("Rotate"),
                json.getIntValue("Size"), json.getString("Color"), json.getString("TextFont"),
                json.getString("Content"), json.getIntValue("ContentType"), json.getString("TimeType"),
                json.getIntValue("TextLong"), json.getString("Align"), json.getBooleanValue("IsEdit"),
                json.getBooleanValue("IsChange"), json.getIntValue("MaxWidth"));
    }

    public static PosterImageItem parseImage(JSONObject json) {
        return new PosterImageItem(json.getIntValue("Id"), json.getFloatValue("Width"), json.getFloatValue("Height"),
                json.getFloatValue("X"), json.getFloatValue("Y"), json.getFloatValue("Rotate"), json.getString("Url"));
    }
}
