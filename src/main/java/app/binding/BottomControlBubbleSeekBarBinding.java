/*
 * Wraps an inflated bottom control layout in one object that holds typed references to its root
 * and four child views, so callers read fields instead of repeating view lookups. inflate creates
 * the view tree and hands it to bind, which finds each child by ID and builds the binding. bind
 * can also be called directly on a tree inflated elsewhere. Every field is set once in the
 * constructor and never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.R;
import com.fenvaro.video.editor.ui.ui.view.BottomControlView;
import com.fenvaro.lib.photos.editor.indicatorbar.IndicatorSeekBar;

public final class BottomControlBubbleSeekBarBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomControlView bottomControlView;

    @NonNull
    public final AppCompatImageButton imageButton;

    @NonNull
    public final IndicatorSeekBar bubbleSeekBar;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Stores the given views as they are, without checking them; only bind guarantees that all of
     * them come from one inflated tree.
     */
    public BottomControlBubbleSeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull BottomControlView bottomControlView,
                                 @NonNull AppCompatImageButton imageButton, @NonNull IndicatorSeekBar bubbleSeekBar,
                                 @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.bottomControlView = bottomControlView;
        this.imageButton = imageButton;
        this.bubbleSeekBar = bubbleSeekBar;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomControlBubbleSeekBarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters for the root and the
        // view is attached by hand below; parent must therefore be non-null when attachToParent is
        // true, or addView throws.
        View root = inflater.inflate(R.layout.layout_bottom_control_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomControlBubbleSeekBarBinding bind(@NonNull View rootView) {
        int id;
        // The do/while(false) loop lets each failed lookup break out to the single throw below
        // while id still holds the ID that was not found, so the exception names the first missing
        // view in this lookup order.
        do {
            id = R.id.bottom_control_view;
            BottomControlView bottomControlView = ViewBindings.findChildViewById(rootView, id);
            if (bottomControlView == null) {
                break;
            }

            id = R.id.image_button;
            AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break;
            }

            id = R.id.bubble_seek_bar;
            IndicatorSeekBar bubbleSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (bubbleSeekBar == null) {
                break;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break;
            }

            // The root must be a ConstraintLayout; any other view type makes this cast throw
            // ClassCastException.
            return new BottomControlBubbleSeekBarBinding((ConstraintLayout) rootView, bottomControlView,
                    imageButton, bubbleSeekBar, titleText);
        } while (false);
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
