/*
 * Wraps an inflated card layout and exposes its inner linear layout, five image views and a
 * MaterialCardView as typed final fields. inflate creates the layout and hands its root to bind,
 * while bind can also be called on an existing view. bind resolves the seven children by ID one
 * after another and returns a binding only when all are present; a missing child throws an
 * exception that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardBinding {
    /**
     * The root is the inflated view itself, cast in bind, not a looked-up child.
     */
    public final LinearLayoutCompat root;
    /**
     * Found under the resource ID named container, not an ID of its own.
     */
    public final LinearLayoutCompat innerLayout;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;
    public final AppCompatImageView fourthIcon;
    public final AppCompatImageView fifthIcon;
    public final MaterialCardView cardView;

    public MaterialCardBinding(LinearLayoutCompat root, LinearLayoutCompat innerLayout,
            AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon,
            AppCompatImageView fourthIcon, AppCompatImageView fifthIcon, MaterialCardView cardView) {
        this.root = root;
        this.innerLayout = innerLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.cardView = cardView;
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static MaterialCardBinding bind(View view) {
        // Each lookup overwrites id before searching, so at the throw id holds the first child
        // that was not found. If the third icon is absent, the message names cardThirdIcon and the
        // later lookups never run.
        int id = com.fenvaro.video.editor.ui.EditorUiResourceIds.container;
        LinearLayoutCompat innerLayout = ViewBindings.findChildViewById(view, id);
        if (innerLayout != null) {
            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.cardFirstIcon;
            AppCompatImageView firstIcon = ViewBindings.findChildViewById(view, id);
            if (firstIcon != null) {
                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.cardSecondIcon;
                AppCompatImageView secondIcon = ViewBindings.findChildViewById(view, id);
                if (secondIcon != null) {
                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.cardThirdIcon;
                    AppCompatImageView thirdIcon = ViewBindings.findChildViewById(view, id);
                    if (thirdIcon != null) {
                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.cardFourthIcon;
                        AppCompatImageView fourthIcon = ViewBindings.findChildViewById(view, id);
                        if (fourthIcon != null) {
                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.cardFifthIcon;
                            AppCompatImageView fifthIcon = ViewBindings.findChildViewById(view, id);
                            if (fifthIcon != null) {
                                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.cardView;
                                MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
                                if (cardView != null) {
                                    // The root cast is done last, so a root that is not a
                                    // LinearLayoutCompat fails with ClassCastException only after
                                    // every child was found.
                                    return new MaterialCardBinding((LinearLayoutCompat) view, innerLayout, firstIcon,
                                            secondIcon, thirdIcon, fourthIcon, fifthIcon, cardView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a failed lookup. The resource name gives a readable ID in the error.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MaterialCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters; attaching is left to the explicit
        // addView below, so the view is never added twice.
        View root = inflater.inflate(com.fenvaro.video.editor.ui.LayoutRes.materialCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach, so a layout missing a child can throw while
        // already added to parent.
        return bind(root);
    }
}
