/*
 * Keeps one text of the editor's text layer as the target of the text panel's style calls, and
 * forwards each setter to it only while it is set. open adds a centred text, opens the panel and
 * shows a dialog whose input box rewrites the text's words on every change. Discarding removes the
 * text from the layer, while confirming keeps it and only lets go of it. Layer callbacks retarget
 * the panel to a tapped text, and colour picks render the shown picture into a bitmap for the text
 * and enable picture touch until finishColorPick.
 */
package com.fenvaro.lib.photos.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenvaro.lib.photos.editor.view.TextEditorFragment;

import app.editor.callback.LayerPanelCallback;
import app.editor.callback.SizeCallback;
import app.editor.callback.TextStyleCallback;
import app.editor.overlay.TextElement;
import app.layer.TextLayer;
import app.sticker.style.TextParams;

/**
 * The texts on the picture: the text panel opens on a new text in the editor's text layer, whose
 * words are typed in a small input box and whose style follows the panel.
 */
public class TextPanel implements TextStyleCallback, LayerPanelCallback {
    /**
     * Shared with the activity: textLayer, masterEditor, editorView and currentTool are read here,
     * and textLayer is also replaced by layer().
     */
    public final PhotoEditorActivity editor;
    /**
     * The text the panel works on, null while none is edited.
     */
    public TextElement element;
    /**
     * The style new texts start with, kept from the panel; null for the default style.
     */
    public TextParams preset;
    /**
     * The dialog from the last showInput; closeInput dismisses it and sets it back to null.
     */
    public AlertDialog input;
    /**
     * Replaced by a fresh box on each showInput.
     */
    public EditText inputField;

    public TextPanel(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Puts a new text in the middle of the picture, opens the text panel on it and the input box
     * for its words.
     */
    public static TextEditorFragment open(PhotoEditorActivity editor) {
        // The cast needs the activity's text style panel to be a TextPanel, or it throws
        // ClassCastException.
        TextPanel texts = (TextPanel) editor.getTextStylePanel();
        // The text is added before the input is shown, so showInput finds a non-null element and
        // does not return early.
        texts.addText();
        TextEditorFragment panel = new TextEditorFragment();
        editor.openPanel(panel);
        texts.showInput();
        return panel;
    }

    /**
     * The editor's text layer, added again when its last text left it.
     */
    public TextLayer layer() {
        // A new layer is made when there is none or when the master editor's layer list no longer
        // holds the old one, so texts are always added to a layer the editor draws.
        if (editor.textLayer == null || !editor.masterEditor.getLayers().getLayers().contains(editor.textLayer)) {
            editor.textLayer = new TextLayer(editor, editor.masterEditor);
            editor.masterEditor.getLayers().addLayer(editor.textLayer);
        }
        return editor.textLayer;
    }

    /**
     * Makes the new text the target of later style calls and registers this panel for its
     * selection and edit callbacks. The preset is applied before the text enters the layer, and
     * the text is then centred on the frame, e.g. a frame of (0, 0, 800, 600) puts its centre at
     * (400, 300).
     */
    public TextElement addText() {
        TextLayer layer = layer();
        element = new TextElement(layer);
        element.setLayerListener(this);
        if (preset != null) {
            element.applyStyle(preset);
        }
        layer.addText(element);
        RectF frame = editor.masterEditor.frameRect;
        element.moveCenterTo(frame.centerX(), frame.centerY());
        return element;
    }

    /**
     * The input box of the text being edited: what is typed there becomes the text's words.
     */
    public void showInput() {
        if (element == null) {
            return;
        }
        // Captured so the box keeps writing to this text even after element moves to another text
        // or to null.
        final TextElement text = element;
        inputField = new EditText(editor);
        inputField.setHint(R.string.text_editor_input_hint);
        // Starts from the text's current words, so reopening the box edits them rather than
        // starting empty.
        inputField.setText(text.getText().toString());
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change replaces the whole range from 0 to length with the box's content,
                // e.g. typing "i" after "H" turns "H" into "Hi".
                text.replace(0, text.length(), s.toString());
            }
        });
        // The OK button has no listener; it only closes the dialog, because the words are already
        // applied on each change.
        input = new AlertDialog.Builder(editor).setView(inputField).setPositiveButton(android.R.string.ok, null).show();
    }

    private void closeInput() {
        // Only a dialog still on screen is dismissed, but the field is cleared in every case.
        if (input != null && input.isShowing()) {
            input.dismiss();
        }
        input = null;
    }

    @Override
    public void setTextFont(String fontName) {
        if (element != null) {
            element.setFontPath(fontName);
        }
    }

    @Override
    public void finishColorPick() {
        if (element != null) {
            element.releaseBitmap();
        }
        editor.setTouchEnabled(false);
    }

    @Override
    public void setTextColor(int color) {
        if (element != null) {
            element.setTextColor(color);
        }
    }

    @Override
    public void setOutlineColor(int color) {
        if (element != null) {
            element.setBorderColor(color);
        }
    }

    @Override
    public void setBoxColor(int color) {
        if (element != null) {
            element.setLabelColor(color);
        }
    }

    @Override
    public void setGlowColor(int color) {
        if (element != null) {
            element.setShadowColor(color);
        }
    }

    @Override
    public void discardText() {
        closeInput();
        if (element != null) {
            editor.textLayer.removeElement(element);
            element = null;
        }
        editor.invalidate();
    }

    @Override
    public void confirmText() {
        closeInput();
        element = null;
        editor.invalidate();
    }

    @Override
    public void setInputShown(boolean show) {
        // A false value does nothing, so an open dialog stays open.
        if (show) {
            showInput();
        }
    }

    @Override
    public void setTextPreset(TextParams params) {
        // Only texts made by later addText calls start with this style; the current text is
        // unchanged.
        preset = params;
    }

    @Override
    public void setOrientation(int orientation) {
        if (element != null) {
            element.setOrientation(orientation);
        }
    }

    @Override
    public void setTextAlignment(Layout.Alignment alignment) {
        if (element != null) {
            element.setAlignment(alignment);
        }
    }

    @Override
    public void setOutlineWidth(int size) {
        if (element != null) {
            element.setBorderWidth(size);
        }
    }

    @Override
    public void setTextShadow(int dx, int dy, int blur) {
        if (element != null) {
            // The element takes the blur first, then the offsets, an order unlike the callback's.
            element.setShadow(blur, dx, dy);
        }
    }

    @Override
    public void setBoxType(int backgroundType) {
        if (element != null) {
            element.setBackgroundType(backgroundType);
        }
    }

    /**
     * The picture as shown is handed to the text to pick from, and the picture takes touches until
     * the pick ends.
     */
    @Override
    public void startColorPick(int target) {
        if (element != null) {
            // A full-size ARGB_8888 copy uses four bytes per pixel, e.g. 1080 by 1920 is about 8.3
            // MB, and it holds what the editor view draws now.
            Bitmap shown = Bitmap.createBitmap(editor.editorView.getWidth(), editor.editorView.getHeight(), Bitmap.Config.ARGB_8888);
            editor.editorView.draw(new Canvas(shown));
            element.setColorTarget(target);
            element.pickBtnClicked(shown, true);
            // Both the text and the editor are put in touch mode; finishColorPick later turns the
            // editor's touch off.
            element.setTouchMode(true);
            editor.setTouchEnabled(true);
        }
    }

    @Override
    public void setLetterSpacing(int letterSpacing) {
        if (element != null) {
            element.setLetterSpacing(letterSpacing);
        }
    }

    @Override
    public void setLineSpacing(int lineSpacing) {
        if (element != null) {
            element.setLineSpacing(lineSpacing);
        }
    }

    @Override
    public void setTextSize(int sizeOffset) {
        if (element != null) {
            element.setTextSize(sizeOffset);
        }
    }

    @Override
    public void setTextAlpha(int alpha) {
        if (element != null) {
            element.setTextAlpha(alpha);
        }
    }

    @Override
    public void setBoxAlpha(int alpha) {
        if (element != null) {
            element.setLabelAlpha(alpha);
        }
    }

    @Override
    public void setGlowBlur(int blur) {
        if (element != null) {
            element.setShadowSize(blur);
        }
    }

    @Override
    public void setGlowDx(int dx) {
        if (element != null) {
            element.setShadowX(dx);
        }
    }

    @Override
    public void setGlowDy(int dy) {
        if (element != null) {
            element.setShadowY(dy);
        }
    }

    @Override
    public void resetStyle() {
        // Refreshes every text in the layer and leaves the preset as it is.
        if (editor.textLayer != null) {
            editor.textLayer.refreshAll();
        }
    }

    @Override
    public void onLayerAdded(TextElement element) {
    }

    @Override
    public void onLayerSelected(TextElement element) {
        // A tapped text becomes the target of later style calls without opening the input box.
        this.element = element;
    }

    /**
     * A double tap on a text brings back the input box for its words.
     */
    @Override
    public void onTextEdit(TextElement element) {
        this.element = element;
        showInput();
    }

    @Override
    public void setLayersLocked(boolean locked) {
        // Locks or unlocks the whole text layer, not only the current text.
        if (editor.textLayer != null) {
            editor.textLayer.setLocked(locked);
        }
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onLayerReorder() {
    }

    @Override
    public void onTextSizeChanged(float size) {
    }

    @Override
    public void onColorPicked(int color) {
        // Picked colours reach the current tool only when it implements SizeCallback; otherwise
        // they are dropped.
        if (editor.currentTool instanceof SizeCallback) {
            ((SizeCallback) editor.currentTool).onColorPicked(color);
        }
    }

    @Override
    public void onColorPickFinished() {
        // The end of a pick is forwarded to the same kind of tool, under the same check.
        if (editor.currentTool instanceof SizeCallback) {
            ((SizeCallback) editor.currentTool).endColorPick();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
    }
}
