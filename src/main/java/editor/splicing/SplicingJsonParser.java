/*
 * Turns layout JSON files bundled as app assets into SplicingLayout objects. loadLayout reads an
 * asset by number, parses it with fastjson and passes each entry of its Layout array to
 * parseLayout. parseLayout builds the layout and calls parseImageItem, parseText and the
 * path-shape loop, and parseImageItem in turn calls parseImageCover and parseImageText. The keys
 * read here are the same ones the serialize methods of the item classes write.
 */
package editor.splicing;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import android.util.SparseArray;

public abstract class SplicingJsonParser {

    /**
     * Example: "bg.png" becomes "editor_splicing/layouts2/bg.png", the same folder
     * SplicingLayout.getAssetPath uses.
     */
    public static String layouts2Path(String asset) {
        return "editor_splicing/layouts2/" + asset;
    }

    /**
     * Example: layout 3 maps to "editor_splicing/layout3.json".
     */
    public static String layoutAssetPath(int layout) {
        return "editor_splicing/layout" + layout + ".json";
    }

    /**
     * Returns the layouts keyed by their Id. It returns null when there is no AssetManager, when
     * opening or reading the asset throws IOException, when the JSON parses to null, or when there
     * is no Layout array. If two entries share an Id, the later one replaces the earlier.
     */
    public static SparseArray loadLayout(Context context, int layout) {
        AssetManager am = context.getAssets();
        if (am != null) {
            String path = layoutAssetPath(layout);
            try {
                InputStream ins = am.open(path);

                String json;
                // 工具类缺失时改为手动读取流
                try {
                    // IOUtils is tried first. NoClassDefFoundError is caught because the class may
                    // be absent at runtime, and the loop below then reads the same stream by hand.
                    json = IOUtils.toString(ins, "UTF-8");
                }catch (NoClassDefFoundError e){
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    // Reads in chunks of up to 1024 bytes until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = ins.read(buffer)) != -1) {
                        result.write(buffer, 0, length);
                    }
                    // toString() with no argument decodes with the platform default charset, which
                    // is UTF-8 on Android.
                    json=result.toString();
                }
                JSONObject parsed = JSON.parseObject(json);
                if (parsed == null) {
                    return null;
                }
                JSONArray layoutArray = parsed.getJSONArray("Layout");
                if (layoutArray != null) {
                    SparseArray layouts = new SparseArray();
                    int N = layoutArray.size();
                    // Each entry is parsed on its own, so a JSONException in one entry is logged
                    // and skipped while the rest still load.
                    for (int i = 0; i < N; i++) {
                        try {
                            JSONObject layoutObj = layoutArray.getJSONObject(i);
                            SplicingLayout splicingLayout = parseLayout(layoutObj);
                            // parseLayout returns null for an entry without a PathShape array, and
                            // such entries are left out.
                            if (splicingLayout != null) {
                                layouts.put(splicingLayout.getId(), splicingLayout);
                            }
                        } catch (JSONException e) {
                            Log.e("SplicingHelper", e.getMessage());
                        }
                    }
                    return layouts;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The two strings are null when their keys are missing, while getIntValue and getFloatValue
     * give 0.
     */
    public static SplicingImageCover parseImageCover(JSONObject jsonObject) {

        String imageIcon = jsonObject.getString("ImageIcon");

        String imageAlign = jsonObject.getString("ImageAlign");

        int imageCoverRotate = jsonObject.getIntValue("ImageCoverRotate");

        float marginLeft = jsonObject.getFloatValue("MarginLeft");

        float marginRight = jsonObject.getFloatValue("MarginRight");

        float marginTop = jsonObject.getFloatValue("MarginTop");

        String special = jsonObject.getString("Special");

        return new SplicingImageCover(imageIcon, imageAlign, imageCoverRotate, marginLeft, marginRight, marginTop, special);
    }

    /**
     * Id, X, Y, Rotate, Width and Height are the same keys SplicingItem.serialize writes. Size and
     * MaxWidth are read as integers.
     */
    public static SplicingText parseText(JSONObject jsonObject) {

        int id = jsonObject.getIntValue("Id");
        float left = jsonObject.getFloatValue("X");
        float top = jsonObject.getFloatValue("Y");
        float rotate = jsonObject.getFloatValue("Rotate");
        float width = jsonObject.getFloatValue("Width");
        float height = jsonObject.getFloatValue("Height");
        String color = jsonObject.getString("Color");
        int size = jsonObject.getIntValue("Size");
        String textFont = jsonObject.getString("TextFont");
        String text = jsonObject.getString("Content");
        int contentType = jsonObject.getIntValue("ContentType");
        String timeType = jsonObject.getString("TimeType");
        int textLong = jsonObject.getIntValue("TextLong");
        String align = jsonObject.getString("Align");
        // getBoolean returns a boxed Boolean that is unboxed here, so IsEdit and IsChange must be
        // present in every text entry. The image readers use getBooleanValue, which falls back to
        // false instead.
        boolean isEdit = jsonObject.getBoolean("IsEdit");
        boolean isChange = jsonObject.getBoolean("IsChange");
        int maxWidth = jsonObject.getIntValue("MaxWidth");

        return new SplicingText(id, left, top, rotate, width, height, size, color, textFont, text, contentType, timeType, textLong, align, isEdit, isChange, maxWidth);
    }

    /**
     * Every key carries the ImageText prefix except ImageContent, IsImageChange and the lower-case
     * imageTextId. A missing numeric key reads as 0, and a missing string key as null.
     */
    public static SplicingImageText parseImageText(JSONObject jsonObject) {

        String imageContent = jsonObject.getString("ImageContent");

        String imageTextAlign = jsonObject.getString("ImageTextAlign");

        String imageTextColor = jsonObject.getString("ImageTextColor");

        float imageTextSize = jsonObject.getFloatValue("ImageTextSize");

        boolean isImageChange = jsonObject.getBooleanValue("IsImageChange");

        String imageTextFont = jsonObject.getString("ImageTextFont");

        float imageTextHeight = jsonObject.getFloatValue("ImageTextHeight");

        int imageTextLong = jsonObject.getIntValue("ImageTextLong");

        float imageTextMaxWidth = jsonObject.getFloatValue("ImageTextMaxWidth");

        float marginLeft = jsonObject.getFloatValue("ImageTextMarginLeft");

        float marginTop = jsonObject.getFloatValue("ImageTextMarginTop");

        String imageTextPositionAlign = jsonObject.getString("ImageTextPositionAlign");

        int imageTextId = jsonObject.getIntValue("imageTextId");

        int imageTextContentType = jsonObject.getIntValue("ImageTextContentType");

        String imageTextSpecial = jsonObject.getString("ImageTextSpecial");

        return new SplicingImageText(imageTextId, imageContent, imageTextAlign, imageTextColor, imageTextSize, isImageChange, imageTextFont, imageTextMaxWidth, imageTextHeight, imageTextLong, marginLeft, marginTop, imageTextPositionAlign, imageTextContentType, imageTextSpecial);
    }

    /**
     * Reads the base geometry and the image-specific fields, then builds the nested covers and
     * texts. Both ImageCover and ImageText are optional. When either is absent, the item gets an
     * empty list rather than null, which SplicingImageItem.serialize depends on.
     */
    public static SplicingImageItem parseImageItem(JSONObject jsonObject) {

        int id = jsonObject.getIntValue("Id");
        float left = jsonObject.getFloatValue("X");
        float top = jsonObject.getFloatValue("Y");
        float rotate = jsonObject.getFloatValue("Rotate");
        float width = jsonObject.getFloatValue("Width");
        float height = jsonObject.getFloatValue("Height");
        float paddingLeft = jsonObject.getFloatValue("paddingLeft");
        float paddingRight = jsonObject.getFloatValue("paddingRight");
        float paddingTop = jsonObject.getFloatValue("paddingTop");

        int index = jsonObject.getIntValue("index");

        float iconMarginTop = jsonObject.getFloatValue("IconMarginTop");
        float iconMarginLeft = jsonObject.getFloatValue("IconMarginLeft");

        String topAlign = jsonObject.getString("TopAlign");

        String iconTop = jsonObject.getString("IconTop");

        boolean showTop = jsonObject.getBooleanValue("ShowTop");

        boolean showBorder = jsonObject.getBooleanValue("isShowBorder");

        String borderColor = jsonObject.getString("ImageBorderColor");

        float imageBorderSize = jsonObject.getFloatValue("ImageBorderSize");

        // Read as an integer even though SplicingImageItem stores a float, so any fractional part
        // in the JSON is not kept.
        int borderRoundSize = jsonObject.getIntValue("ImageBorderRoundSize");

        JSONArray coverArray = jsonObject.getJSONArray("ImageCover");
        JSONArray textArray = jsonObject.getJSONArray("ImageText");
        List<SplicingImageCover> imageCovers = new ArrayList<>();
        List<SplicingImageText> imageTexts = new ArrayList<>();
        if (coverArray != null) {
            // Covers are added in array order, and that order is preserved on serialization.
            for (int i = 0; i < coverArray.size(); i++) {
                JSONObject node = coverArray.getJSONObject(i);

                imageCovers.add(parseImageCover(node));
            }
        }
        if (textArray != null) {
            for (int i = 0; i < textArray.size(); i++) {
                JSONObject node = textArray.getJSONObject(i);

                imageTexts.add(parseImageText(node));
            }
        }

        return new SplicingImageItem(id, left, top, rotate, width, height, paddingLeft, paddingRight, paddingTop, index, iconMarginTop, iconMarginLeft, topAlign, iconTop, showTop, showBorder, borderColor, imageBorderSize, borderRoundSize, imageCovers, imageTexts);
    }
    /**
     * Returns null when the entry has no PathShape array. When PathShape is present, the Image and
     * Text arrays are used without null checks, so they must exist as well. Id, ParentWidth,
     * ParentHeight and useTemplates are unboxed from boxed values, so each must be present.
     */
    public static SplicingLayout parseLayout(JSONObject layoutObj) {
        int id = layoutObj.getInteger("Id");
        String icon = layoutObj.getString("Icon");
        JSONArray imageArray = layoutObj.getJSONArray("Image");
        JSONArray textArray = layoutObj.getJSONArray("Text");
        int parentWidth = layoutObj.getInteger("ParentWidth");
        int parentHeight = layoutObj.getInteger("ParentHeight");
        boolean useTemplates = layoutObj.getBoolean("useTemplates");
        String backgroundColor = layoutObj.getString("BackgroundColor");
        String backgroundImage = layoutObj.getString("BackgroundImage");
        float topHeight = layoutObj.getFloatValue("TopHeight");
        float bottomHeight = layoutObj.getFloatValue("BottomHeight");
        JSONArray pathArray = layoutObj.getJSONArray("PathShape");
        if (pathArray != null) {

            SplicingLayout splicingLayout = new SplicingLayout(id);

            splicingLayout.setIcon(icon);
            splicingLayout.setWidth(parentWidth);
            splicingLayout.setHeight(parentHeight);
            // The path count is stored as a string. For example, three PathShape entries give "3".
            splicingLayout.setPathCount(pathArray.size() + "");
            splicingLayout.setUseTemplates(useTemplates);
            // These setters run whether or not the keys exist, so a missing BackgroundColor or
            // BackgroundImage replaces the layout's default with null.
            splicingLayout.setBackgroundColor(backgroundColor);

            splicingLayout.setBackgroundImage(backgroundImage);
            //top-height
            splicingLayout.setTopHeight(topHeight);
            //bottom-height
            splicingLayout.setBottomHeight(bottomHeight);

            // Each item goes into both the ordered list and the per-class lookup that putItem keys
            // by the item's id.
            for (int i = 0; i < imageArray.size(); i++) {
                JSONObject node = imageArray.getJSONObject(i);
                SplicingImageItem image = parseImageItem(node);

                splicingLayout.addImage(image);
                splicingLayout.putItem(image.getId(), image);
            }
            // Texts are registered in the same two places as images. Because putItem groups items
            // by their runtime class, a text and an image with the same id do not overwrite each
            // other.
            for (int i = 0; i < textArray.size(); i++) {
                JSONObject node = textArray.getJSONObject(i);

                SplicingText text = parseText(node);

                splicingLayout.addText(text);
                splicingLayout.putItem(text.getId(), text);
            }
            // A path entry carries only an Id and a Path string. The layout's parent size and
            // template flag are passed to each shape from the enclosing layout.
            for (int i = 0; i < pathArray.size(); i++) {
                JSONObject node = pathArray.getJSONObject(i);

                int pathId = node.getIntValue("Id");
                String path = node.getString("Path");

                SplicingPathShape pathShape = new SplicingPathShape(pathId, path, parentWidth, parentHeight);
                pathShape.setUseTemplates(useTemplates);
                splicingLayout.addPathShape(pathShape);
                splicingLayout.putItem(pathId, pathShape);
            }

            return splicingLayout;
        }
        return null;
    }
}
