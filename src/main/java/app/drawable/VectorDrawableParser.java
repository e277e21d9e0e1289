/*
 * Builds a drawable from vector-drawable XML by walking the pull parser's start tags. The vector
 * tag sets the viewport and intrinsic size, and each path tag adds a fill paint, a stroke paint or
 * both for its parsed path. PathsDrawable then scales every path from the viewport to its bounds
 * and draws them in file order. Tags other than vector and path, and any other attributes, are
 * skipped.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a vector drawable from its plain XML text (not compiled into the APK): the viewport and
 * each path's pathData, fillColor, strokeColor and strokeWidth.
 */
public final class VectorDrawableParser {
    /**
     * Attributes are looked up in this namespace only, so an attribute without the android prefix
     * counts as absent.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private VectorDrawableParser() {
    }

    /** antiAlias smooths the path edges. */
    public static Drawable parse(XmlPullParser parser, boolean antiAlias) throws XmlPullParserException, IOException {
        PathsDrawable drawable = new PathsDrawable();
        // Starts from the parser's current event; if no vector tag is met, viewport and size stay
        // 0.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("vector".equals(parser.getName())) {
                // Width and height fall back to the viewport, so viewportWidth 24 without width
                // gives intrinsic width 24; "24.5dp" becomes 24 after the int cast.
                drawable.viewportWidth = number(parser, "viewportWidth", 24f);
                drawable.viewportHeight = number(parser, "viewportHeight", 24f);
                drawable.width = (int) number(parser, "width", drawable.viewportWidth);
                drawable.height = (int) number(parser, "height", drawable.viewportHeight);
            } else if ("path".equals(parser.getName())) {
                String data = parser.getAttributeValue(ANDROID, "pathData");
                // A missing pathData, or a null from the parser, skips the whole tag, colors
                // included.
                Path path = data == null ? null : PathParser.createPathFromPathData(data);
                if (path == null) {
                    continue;
                }
                String fill = parser.getAttributeValue(ANDROID, "fillColor");
                if (fill != null) {
                    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB; a resource
                    // reference like "@color/x" makes it throw IllegalArgumentException.
                    drawable.add(path, paint(Color.parseColor(fill), Paint.Style.FILL, 0f, antiAlias));
                }
                String stroke = parser.getAttributeValue(ANDROID, "strokeColor");
                if (stroke != null) {
                    // With both colors, the path is added twice with the same Path object: the
                    // fill first, then the stroke, so the stroke draws on top.
                    drawable.add(path, paint(Color.parseColor(stroke), Paint.Style.STROKE, number(parser, "strokeWidth", 1f), antiAlias));
                }
            }
        }
        return drawable;
    }

    static float number(XmlPullParser parser, String name, float fallback) {
        String value = parser.getAttributeValue(ANDROID, name);
        // Unit suffixes are stripped, not converted: "48dp" and "48px" both give 48.
        return value == null ? fallback : Float.parseFloat(value.replace("dp", "").replace("px", ""));
    }

    static Paint paint(int color, Paint.Style style, float width, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(width);
        return paint;
    }

    /** Draws the parsed paths scaled from the viewport onto its bounds. */
    static final class PathsDrawable extends Drawable {
        /**
         * paths and paints are parallel lists, kept the same length by add; index i of one belongs
         * with index i of the other.
         */
        final List<Path> paths = new ArrayList<>();
        final List<Paint> paints = new ArrayList<>();
        final Matrix matrix = new Matrix();
        float viewportWidth;
        float viewportHeight;
        int width;
        int height;

        void add(Path path, Paint paint) {
            paths.add(path);
            paints.add(paint);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int save = canvas.save();
            // FILL scales x and y separately, so a 24x24 viewport on 48x24 bounds doubles widths
            // only; stroke widths scale along with the paths.
            matrix.setRectToRect(new android.graphics.RectF(0, 0, viewportWidth, viewportHeight), new android.graphics.RectF(bounds), Matrix.ScaleToFit.FILL);
            canvas.concat(matrix);
            for (int i = 0; i < paths.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
            // Restoring to the saved count undoes the concat, so later drawing on the canvas is
            // not scaled.
            canvas.restoreToCount(save);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            // Paint.setAlpha replaces each paint's alpha, including one that came from an
            // #AARRGGBB color.
            for (Paint paint : paints) {
                paint.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            for (Paint paint : paints) {
                paint.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
