/*
 * Shows the stickers of one group in a grid. newInstance stores the group name in the arguments,
 * and onCreate reads it back and takes a Glide request manager tied to this fragment.
 * onViewCreated builds the adapter from that manager, hands it a GroupItemListener found among the
 * parent fragments or the activity, and observes the view model's stickers for the group. Each
 * non-null sticker list is pushed to the adapter together with an item width derived from the
 * grid's current width.
 */
package sticker.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import adapter.ShopGroupAdapter;
import callback.GroupItemListener;
import res.ShopIds;
import res.ShopLayouts;
import app.sticker.dao.StickerViewModel;

public class StickerGroupFragment extends Fragment {
    /**
     * Read from the arguments in onCreate, which runs before onViewCreated, so the observed group
     * name is already set there. It stays null when there are no arguments.
     */
    private String groupName;
    private RequestManager requestManager;
    /**
     * The name is stored under the same key that onCreate reads back. A null name is stored as is.
     */
    public static StickerGroupFragment newInstance(String groupName) {
        StickerGroupFragment fragment = new StickerGroupFragment();
        Bundle args = new Bundle();
        args.putString("groupName", groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(ShopIds.stickerGrid);
        Context context = getContext();
        if (context != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }
        // The request manager comes from onCreate. Without a context the grid is left with no layout
        // manager, but the adapter is still attached.
        final ShopGroupAdapter adapter = new ShopGroupAdapter(context, requestManager, false);
        recyclerView.setAdapter(adapter);

        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            // The first GroupItemListener up the getParentFragment() chain is attached. Otherwise the activity is
            // used when it implements the interface.
            if (!attachListener(getParentFragment(), adapter)) {
                if (parentActivity instanceof GroupItemListener) {
                    adapter.setListener((GroupItemListener) parentActivity);
                }
            }
            // The view model is built from the activity's application, so without an activity
            // nothing is observed and the grid stays empty.
            StickerViewModel stickerViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(parentActivity.getApplication()).create(StickerViewModel.class);
            // Observing with the view lifecycle owner stops updates once this fragment's view is
            // destroyed.
            stickerViewModel.getStickers(groupName).observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List stickerItems) {
                    if (stickerItems != null) {
                        // The width is read on every update. A 1080-pixel grid gives 1080 / 5 =
                        // 216 pixels per item; before the grid is laid out, getWidth() returns 0
                        // and the item width is 0.
                        int width = recyclerView.getWidth();
                        int columns = 5;
                        int itemWidth = width / columns;
                        adapter.setItemWidth(itemWidth);
                        adapter.setStickers(stickerItems);
                    }
                }
            });
        }
    }

    /**
     * Checks the fragment and then its parents recursively. It returns false on reaching a null
     * parent without finding a listener, and true once one is attached.
     */
    private boolean attachListener(Fragment fragment, ShopGroupAdapter adapter) {
        if (fragment instanceof GroupItemListener) {
            adapter.setListener((GroupItemListener) fragment);
            return true;
        }
        return fragment != null && attachListener(fragment.getParentFragment(), adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ShopLayouts.stickerGroupPage, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupName = args.getString("groupName");
        }
        requestManager = Glide.with(this);
    }
}
