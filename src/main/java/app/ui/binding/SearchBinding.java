/*
 * Holds the root and six child views of the search layout, so callers reach them as fields.
 * inflate creates R.layout.search and hands it to bind, which looks each child up by id and builds
 * the binding only when all six are found. The first id that cannot be found stops the lookups and
 * is reported by resource name in a NullPointerException. getRoot returns the root for placing on
 * screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding {

    public final LinearLayoutCompat root;

    public final RelativeLayout container;

    public final EditText searchInput;

    public final RelativeLayout emptyState;

    public final RecyclerView recyclerView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView countText;

    /**
     * Stores the views as given. Only bind checks that each one is non-null before calling this.
     */
    public SearchBinding(LinearLayoutCompat root, RelativeLayout container, EditText searchInput, RelativeLayout emptyState, RecyclerView recyclerView, AppCompatTextView titleText, AppCompatTextView countText) {
        super();
        this.root = root;
        this.container = container;
        this.searchInput = searchInput;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.countText = countText;
    }

    /**
     * Finds the children in declaration order. Each successful lookup moves id on to the next id,
     * so after any null id still names the view that was missing. Reordering the lookups changes
     * which id is reported when several are absent.
     */
    public static SearchBinding bind(View view) {
        int id = R.id.searchContainer;

        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, id);

        if (container != null) {
            id = R.id.searchInput;

            EditText searchInput = (EditText) ViewBindings.findChildViewById(view, id);

            if (searchInput != null) {
                id = R.id.searchEmptyState;

                RelativeLayout emptyState = (RelativeLayout) ViewBindings.findChildViewById(view, id);

                if (emptyState != null) {
                    id = R.id.searchList;

                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);

                    if (recyclerView != null) {
                        id = R.id.searchTitle;

                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

                        if (titleText != null) {
                            id = R.id.searchCount;

                            AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

                            if (countText != null) {
                                // The cast expects the layout's LinearLayoutCompat root. A child
                                // view or any other type throws ClassCastException.
                                return new SearchBinding((LinearLayoutCompat) view, container, searchInput, emptyState, recyclerView, titleText, countText);
                            }
                        }
                    }
                }
            }
        }

        // id holds the id of the first view that could not be found
        String missingId = view.getResources().getResourceName(id);
        // For example, if the container, input and empty state are found but the list is not, id
        // equals R.id.searchList, and that name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    /**
     * The layout is inflated with attachToRoot false, so root only supplies layout params, and the
     * view is added explicitly when attach is true. With attach true, root must be non-null, or
     * addView throws. Either way, the new root is passed to bind.
     */
    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        View view = inflater.inflate(R.layout.search, root, false);

        if (attach) root.addView(view);
        
        return bind(view);
    }

    /**
     * Returns the same LinearLayoutCompat that bind received as its view.
     */
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
