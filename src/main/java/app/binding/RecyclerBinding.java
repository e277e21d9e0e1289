/*
 * Gives typed access to the RecyclerView of the recycler layout. inflate builds the layout from
 * LayoutRes.recyclerLayout without attaching it, adds it to the parent when asked, and passes it
 * to bind. bind finds the RecyclerView by id, or throws a NullPointerException that names the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    /**
     * When built through bind, this is the same ConstraintLayout object as rootLayout.
     */
    public final ConstraintLayout container;

    public RecyclerBinding(final ConstraintLayout rootLayout,
                            final RecyclerView recyclerView, final ConstraintLayout container) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    public static RecyclerBinding bind(final View rootView) {
        int idRecycler = EditorUiResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, idRecycler);
        if (recyclerView != null) {
            // The cast runs only after the RecyclerView is found. So a root that is not a
            // ConstraintLayout still fails with the missing-view message when the RecyclerView is
            // absent.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            return new RecyclerBinding(constraintLayout, recyclerView, constraintLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(idRecycler)));
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it.
     */
    public static RecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutRes.recyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
