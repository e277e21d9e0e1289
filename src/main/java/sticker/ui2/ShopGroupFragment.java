/*
 * Shows the stickers of one named group in a four-column grid. newInstance puts the name in the
 * arguments bundle, and onCreate reads it back and creates a Glide RequestManager. onCreateView
 * inflates the page, and onViewCreated wires the RecyclerView, the adapter and a LiveData observer
 * that fills the adapter. Because onCreate runs before onViewCreated, groupName and requestManager
 * are already set when the adapter and the query use them.
 */
package sticker.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.ShopGroupAdapter;
import callback.GroupItemListener;
import res.ShopIds;
import res.ShopLayouts;
import app.sticker.dao.StickerViewModel;

public class ShopGroupFragment extends Fragment {

    public String groupName;
    public com.bumptech.glide.RequestManager requestManager;

    /**
     * The name goes into the arguments rather than straight into a field so that it survives
     * fragment recreation; the "groupName" key must match the one onCreate reads.
     */
    public static ShopGroupFragment newInstance(String name) {
        ShopGroupFragment fragment = new ShopGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupName", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(ShopIds.stickerGrid);
        Context context = getContext();
        if (context != null){
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }

        // The adapter is built even when context is null. requestManager must already be set,
        // which onCreate does before the view exists.
        ShopGroupAdapter adapter = new ShopGroupAdapter(context, requestManager, false);
        recyclerView.setAdapter(adapter);

        Activity activity = getActivity();
        if (activity != null){
            if (activity instanceof GroupItemListener){
                adapter.setListener((GroupItemListener) activity);
            }

            // AndroidViewModelFactory.create builds a fresh StickerViewModel on each call instead
            // of taking one from a ViewModelStore, so this instance is not shared with the
            // activity.
            StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()).create(StickerViewModel.class);
            viewModel.getStickers(groupName).observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List list) {
                    if (list != null){
                        int screenWidth = recyclerView.getWidth();
                        // Item width is a fifth of the list's width at the moment the data
                        // arrives, even though the grid has four columns; for example, 1080 px
                        // gives 216 px per item.
                        adapter.setItemWidth(screenWidth / 5);
                        adapter.setStickers(list);
                    }
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            groupName = bundle.getString("groupName");
        }
        requestManager = com.bumptech.glide.Glide.with(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ShopLayouts.stickerGroupPage, container, false);
    }
}
