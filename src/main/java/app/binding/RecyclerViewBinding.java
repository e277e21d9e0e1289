/*
 * Wraps a layout whose root is itself a RecyclerView. bind rejects a null view and casts it once
 * for each field, and inflate creates the layout and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewBinding {
    public final RecyclerView recyclerView;
    public final RecyclerView rootRecyclerView;

    public RecyclerViewBinding(RecyclerView rootRecyclerView, RecyclerView recyclerView) {
        this.rootRecyclerView = rootRecyclerView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootRecyclerView;
    }

    public static RecyclerViewBinding bind(View rootView) {
        if (rootView == null) {
            // The message carries only the parameter name; a non-null view that is not a
            // RecyclerView throws ClassCastException below instead.
            throw new NullPointerException("rootView");
        } else {
            // The root view is also the bound list.
            return new RecyclerViewBinding((RecyclerView) rootView, (RecyclerView) rootView);
        }
    }

    public static RecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the view is added below and only when
        // attachToParent is true.
        View root = inflater.inflate(com.fenvaro.video.editor.ui.LayoutRes.recyclerViewLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
