/*
 * Binds a frame layout that wraps one list: inflate builds the tree from its layout resource, bind
 * finds the RecyclerView by id, and the binding exposes both as final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RecyclerFrameBinding {
    public final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    public RecyclerFrameBinding(FrameLayout rootLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static RecyclerFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflated unattached so the call returns the frame itself; addView below does the
        // attaching when asked.
        View view = inflater.inflate(LayoutRes.recyclerFrame, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerFrameBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.recyclerFrameList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // The frame cast follows the lookup, so a missing list is reported before a wrong root
        // type.
        return new RecyclerFrameBinding((FrameLayout) rootView, recyclerView);
    }
}
