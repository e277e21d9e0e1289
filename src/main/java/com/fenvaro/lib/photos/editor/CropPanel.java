package com.fenvaro.lib.photos.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;

import com.fenvaro.lib.photos.editor.view.CropFragment;

import app.crop.CropParameter;
import app.editor.callback.CropListener;
import ratio.AspectRatioType;

/**
 * The crop frame of the single picture: shows the picture as the crop panel changes it (from the
 * picture the panel opened on) and keeps the result when the panel leaves the crop state.
 */
public class CropPanel implements CropListener {
    public final PhotoEditorActivity editor;
    /**
     * The picture under the crop, kept while the screen shows what this panel made of it.
     */
    public Bitmap start;
    public Bitmap shown;
    public CropParameter parameter;
    public AspectRatioType ratio = AspectRatioType.Free;
    public final RectF frame = new RectF();

    public CropPanel(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Opens the crop panel on the picture, with the size of the picture under the crop.
     */
    public static CropFragment open(PhotoEditorActivity editor) {
        Bitmap picture = ((CropPanel) editor.getCropPanel()).source();
        CropFragment panel = new CropFragment();
        Bundle args = new Bundle();
        args.putInt("key_image_width", picture.getWidth());
        args.putInt("key_image_height", picture.getHeight());
        panel.setArguments(args);
        editor.openPanel(panel);
        return panel;
    }

    public Bitmap source() {
        Bitmap picture = editor.editorView.getBitmap();
        return picture == shown && start != null ? start : picture;
    }

    /**
     * The picture under the crop p with what was drawn on its cut (the pixels where drawn differs
     * from cut) put back where the cut came from, so that a later crop keeps it.
     */
    public static Bitmap drawUnder(Bitmap under, Bitmap cut, Bitmap drawn, CropParameter p) {
        int w = cut.getWidth();
        int h = cut.getHeight();
        int[] before = new int[w * h];
        int[] after = new int[w * h];
        cut.getPixels(before, 0, w, 0, 0, w, h);
        drawn.getPixels(after, 0, w, 0, 0, w, h);
        for (int i = 0; i < after.length; i++) {
            after[i] = after[i] == before[i] ? Color.TRANSPARENT : after[i];
        }
        // The matrix that cropBitmap cuts the picture with, turned back.
        Matrix matrix = new Matrix();
        p.cutMatrix(under.getWidth(), under.getHeight(), p.isCropped(), matrix);
        Matrix back = new Matrix();
        matrix.invert(back);
        Bitmap result = under.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(Bitmap.createBitmap(after, w, h, Bitmap.Config.ARGB_8888), back, null);
        return result;
    }

    private void show(CropParameter p) {
        Bitmap result = p.cropBitmap(start, p.isCropped());
        if (result != null) {
            shown = result;
            editor.showPicture(result);
        }
    }

    @Override
    public void onCropStart(CropParameter parameter) {
        this.parameter = parameter;
        show(parameter);
    }

    @Override
    public void onCropRatio(AspectRatioType type) {
        ratio = type;
    }

    @Override
    public void onCropEnd(CropParameter parameter) {
        this.parameter = parameter;
    }

    /**
     * The frame is the largest one of the ratio in the middle of the picture's bounds; Free keeps
     * the frame put on it, else the crop already kept, else the whole picture, as does Origin.
     */
    @Override
    public void onCropMove(CropParameter parameter) {
        RectF bounds = parameter.getOriginBounds();
        float w = bounds.width();
        float h = bounds.height();
        RectF crop = new RectF(0, 0, w, h);
        if (ratio.width > 0) {
            float r = ratio.width / (float) ratio.height;
            float cw = w / h > r ? h * r : w;
            float ch = w / h > r ? h : w / r;
            crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        } else if (ratio == AspectRatioType.Free && !frame.isEmpty()) {
            crop.set(frame);
        } else if (ratio == AspectRatioType.Free && !parameter.getCrop().equals(parameter.getView())) {
            // The crop of an earlier session, which this one goes on from, on these bounds.
            RectF view = parameter.getView();
            crop.set(parameter.getCrop());
            Matrix scale = new Matrix();
            scale.setScale(w / view.width(), h / view.height());
            scale.mapRect(crop);
        }
        parameter.setViewAndCrop(new RectF(0, 0, w, h), crop);
    }

    @Override
    public void onCropReset() {
        parameter = null;
    }

    @Override
    public void setCropLocked(boolean locked) {
        if (locked) {
            start = source();
        }
    }

    @Override
    public void setCropRect(RectF rect, boolean animate) {
        frame.set(rect);
    }

    /**
     * Leaving the crop state keeps the picture as the last parameter shows it and closes the panel.
     */
    @Override
    public void setCropState(boolean cropping) {
        if (!cropping && parameter != null) {
            show(parameter);
            if (editor.currentTool instanceof CropFragment) {
                editor.attachFragment(editor.currentTool);
            }
        }
    }
}
