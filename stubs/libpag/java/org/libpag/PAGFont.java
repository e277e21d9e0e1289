// Stand-in for libpag's PAGFont (see PAGLayer): registering a font only names it after its file.
package org.libpag;

import android.content.res.AssetManager;
import java.io.File;

public class PAGFont {
    public String fontFamily = "";
    public String fontStyle = "";

    public static PAGFont RegisterFont(String fontPath) {
        PAGFont font = new PAGFont();
        font.fontFamily = new File(fontPath).getName().replaceFirst("\\.[^.]*$", "");
        return font;
    }

    public static PAGFont RegisterFont(AssetManager manager, String fileName) {
        return RegisterFont(fileName);
    }
}
