/*
 * Gives typed access to two MaterialButton children inside a LinearLayout root. inflate builds the
 * layout and passes its root to bind, which finds both buttons by ID and throws, naming the first
 * missing ID, if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.button.MaterialButton;

public final class TwoButtonBinding {
    public final LinearLayout root;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public TwoButtonBinding(LinearLayout root, MaterialButton firstButton,
            MaterialButton secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The first button is looked up before the second, so when both are missing only the first ID
     * is reported. The root cast runs after both are found.
     */
    public static TwoButtonBinding bind(View rootView) {
        int id = EditorUiResourceIds.twoButtonFirst;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = EditorUiResourceIds.twoButtonSecond;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                return new TwoButtonBinding((LinearLayout) rootView, firstButton, secondButton);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching so bind gets the layout root, then adds it to parent only when
     * attachToParent is true.
     */
    public static TwoButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.twoButton, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
