/*
 * Static helpers for brush rendering: drawDabs stamps ovals along a segment to draw a stroke whose
 * width changes linearly, two methods measure text bounds, and copyWithAlpha derives a point's
 * opacity from its width.
 */
package com.fenvaro.lib.photos.editor.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.sticker.style.StrokePoint;

public abstract class  BrushDrawing {
    public static void drawDabs(Canvas c, double x1, double y1, double width1, double x2, double y2, double width2, Paint paint) {
        double length = Math.hypot(x1 - x2, y1 - y2);
        // Spacing is 2, 3 or 4 depending on the stroke width. For a segment of length 10 and
        // stroke width 20, delta is 3 and 4 dabs are drawn, the last one step short of (x2, y2). A
        // zero-length segment still draws one dab.
        double delta = paint.getStrokeWidth() < 6 ? 2.0 : paint.getStrokeWidth() > 60 ? 4.0 : 3.0;
        int drawsCount = (int) (length / delta) + 1;
        double dx = (x2 - x1) / drawsCount;
        double dy = (y2 - y1) / drawsCount;
        double dWith = (width2 - width1) / drawsCount;
        for (int i = 0; i < drawsCount; i++) {
            RectF r = new RectF();
            // Each oval is half as wide as it is tall.
            r.set((float) (x1 - width1 / 4.0), (float) (y1 - width1 / 2.0),
                    (float) (x1 + width1 / 4.0), (float) (y1 + width1 / 2.0));
            c.drawOval(r, paint);
            x1 += dx;
            y1 += dy;
            width1 += dWith;
        }
    }

    public static int textHeight(String text, Paint textPaint) {
        Rect bounds = new Rect();
        // These are tight glyph bounds, so the height depends on the actual characters and not on
        // the font's full line height.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static int textWidth(String text, Paint textPaint) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    public static StrokePoint copyWithAlpha(StrokePoint source, double alphaFactor) {
        StrokePoint result = new StrokePoint();
        result.x = source.x;
        result.y = source.y;
        result.width = source.width;
        // For width 4 and factor 10: 4*255/10 = 102, halved to 51, then clamped into 10..255.
        int alpha = (int) ((source.width * 255 / alphaFactor) / 2.0);
        int minAlpha = 10, maxAlpha = 255;

        if (alpha < minAlpha) {
            alpha = minAlpha;
        } else if (alpha > maxAlpha) {
            alpha = maxAlpha;
        }
        result.alpha = alpha;
        return result;
    }
}
