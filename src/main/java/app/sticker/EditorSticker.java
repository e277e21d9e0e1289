/*
 * A Sticker that can be written to JSON and rebuilt from it. serialize writes the id, download
 * type, file name, local path, level and svg flag under the keys that fromJson reads. The second
 * constructor copies the same fields from a plain Sticker.
 */
package app.sticker;

import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import app.json.JsonSerializable;
import model.Sticker;

public class EditorSticker extends Sticker implements JsonSerializable {

    public EditorSticker(long id, String downloadType, String fileName) {
        super(id, downloadType, fileName);
    }

    /**
     * Through fastjson's getIntValue, getBooleanValue and getString, missing keys come back as 0,
     * false or null. The "type" value becomes the level.
     */
    public static EditorSticker fromJson(JSONObject json) {
        long id = json.getIntValue("id");
        String downloadType = json.getString("downloadType");
        String fileName = json.getString("fileName");
        String localPath = json.getString("localPath");
        int type = json.getIntValue("type");
        boolean isSvg = json.getBooleanValue("isSvg");
        EditorSticker editorSticker = new EditorSticker(id, downloadType, fileName);
        editorSticker.setLocalPath(localPath);
        editorSticker.setLevel(type);
        editorSticker.setSvg(isSvg);
        return editorSticker;
    }

    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        // Writes a named member, so the writer must already be inside an open object. The fields
        // go in a nested object under the key EditorSticker.
        jsonWriter.name("EditorSticker");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        jsonWriter.value(getId());
        jsonWriter.name("downloadType");
        jsonWriter.value(getType());
        jsonWriter.name("fileName");
        jsonWriter.value(getName());
        jsonWriter.name("localPath");
        jsonWriter.value(getLocalPath());
        jsonWriter.name("type");
        jsonWriter.value(getLevel());
        jsonWriter.name("isSvg");
        jsonWriter.value(isSvg());
        jsonWriter.endObject();
    }

    public EditorSticker(Sticker sticker) {
        super(sticker.getId(), sticker.getType(), sticker.getName());
        setLevel(sticker.getLevel());
        setLocalPath(sticker.getLocalPath());
        setSvg(sticker.isSvg());
    }
}
