/*
 * Binds a layout whose root is itself the list, so no child lookup is needed and both fields refer
 * to the same RecyclerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.video.editor.ui.LayoutRes;

public final class RecyclerListBinding {
    public final RecyclerView rootView;
    public final RecyclerView recyclerView;

    public RecyclerListBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutRes.recyclerList, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerListBinding bind(View rootView) {
        // With no lookup to fail, this explicit check is the only guard against a null root; a
        // root of any other type fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerListBinding(recyclerView, recyclerView);
    }
}
