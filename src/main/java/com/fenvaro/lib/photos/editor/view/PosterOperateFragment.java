/*
 * Shows a horizontal icon-and-label list of editing actions and passes each tap to the
 * FlipCallback obtained from the host activity. onCreate reads layoutSize and builds operateItems
 * from the two parallel resource arrays, and onViewCreated then hands that list to
 * IconTextAdapter. When layoutSize is 1 the commit item is dropped, so onItemClick shifts the
 * tapped position back to the full action index. Each zoom result is checked against fixed limits
 * to show a toast.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IconTextAdapter;
import app.IconRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.FlipCallback;
import app.editor.OperateData;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers apply, commit, flip, reset, rotate, zoom in and out actions, forwarded to the host's flip
 * panel.
 */
public class PosterOperateFragment extends Fragment implements IconTextAdapter.OnItemClickListener {
    public final String tag = "PosterOperateFragment";

    public RecyclerView recyclerView;
    public IconTextAdapter adapter;
    public List<OperateData> operateItems;
    public int[] labelIds;
    public int[] iconIds;
    /**
     * Set only when the activity implements EditorCallback; without it, taps have no effect.
     */
    public EditorCallback host;
    /**
     * Holds the last value read for the zoom in or zoom out item.
     */
    public float currentScale = 0.0F;
    /**
     * These are positions in the full action list before any item is dropped, so they are compared
     * against the remapped index, not against the adapter position.
     */
    public final int applyIndex = 0;
    public final int commitIndex = 1;
    public final int flipHorizontalIndex = 2;
    public final int flipVerticalIndex = 3;
    public final int resetIndex = 4;
    public final int rotateIndex = 5;
    public final int zoomInIndex = 6;
    public final int zoomOutIndex = 7;

    public PosterOperateFragment() {
        operateItems = new ArrayList<>();
        // labelIds holds the label strings and iconIds the icons, as buildOperateItems uses them.
        // Both arrays need the same length and order, and each index is also the action index in
        // onItemClick.
        labelIds = new int[]{
                StringResources.operateApply,
                StringResources.operateCommit,
                StringResources.flipHorizontal,
                StringResources.flipVertical,
                StringResources.operateReset,
                StringResources.operateRotateRight,
                StringResources.operateZoomIn,
                StringResources.operateZoomOut
        };
        iconIds = new int[]{
                IconRes.operateApply,
                IconRes.operateCommit,
                IconRes.operateFlip,
                IconRes.flipVerticalIcon,
                IconRes.operateReset,
                IconRes.operateRotateRight,
                IconRes.operateZoomIn,
                IconRes.operateZoomOut
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentCategoryOperate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.operateRecyclerView);
        adapter = new IconTextAdapter(getActivity(), operateItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without the argument layoutSize stays 0, and all eight items are kept.
            layoutSize = arguments.getInt("layoutSize");
        }
        // Runs after layoutSize is read, because the filtering depends on it; operateItems must be
        // filled before onViewCreated builds the adapter.
        buildOperateItems();
    }

    public int layoutSize = 0;

    /**
     * Appends to operateItems without clearing it, so each call adds a full set.
     */
    public final void buildOperateItems() {
        for (int i = 0; i < labelIds.length; i++) {
            OperateData data = new OperateData();
            data.setName(labelIds[i]);
            data.setIcon(iconIds[i]);
            // The zoom in and zoom out items start selected.
            if (i == zoomInIndex || i == zoomOutIndex) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
            // the second item is left out when the layout holds a single image
            if (layoutSize == 1 && i == commitIndex) {
                continue;
            }
            operateItems.add(data);
        }
    }

    /**
     * While true, every tap is ignored, including the zoom taps.
     */
    public boolean operationLocked = false;

    public void setOperationLocked(boolean locked) {
        operationLocked = locked;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (operationLocked) {
            return;
        }
        int index = position;
        // map the shown position back past the hidden second item
        if (layoutSize == 1 && index >= 1) {
            // With layoutSize 1, position 1 becomes index 2 (flip horizontal) and position 6
            // becomes index 7 (zoom out); position 0 stays apply.
            index = position + 1;
        }
        if (host != null) {
            FlipCallback callback = host.getFlipPanel();
            if (callback != null) {
                if (index == applyIndex) {
                    callback.apply();
                } else if (index == commitIndex) {
                    callback.commit();
                } else if (index == flipHorizontalIndex) {
                    callback.flipHorizontal();
                } else if (index == flipVerticalIndex) {
                    callback.flipVertical();
                } else if (index == resetIndex) {
                    callback.reset();
                } else if (index == rotateIndex) {
                    callback.rotate();
                } else if (index == zoomInIndex) {
                    // The value from zoomIn is treated as a scale and only checked against the
                    // toast limits.
                    currentScale = callback.zoomIn();
                    showScaleToast(currentScale);
                } else if (index == zoomOutIndex) {
                    // Handled the same way as zoom in: the returned value is stored and checked
                    // for a toast.
                    currentScale = callback.zoomOut();
                    showScaleToast(currentScale);
                }
            }
        }
    }

    /**
     * At 3.0 or above the maximum toast shows, and at 0.5 or below the minimum toast shows. A
     * value such as 1.2 shows nothing.
     */
    public final void showScaleToast(float scale) {
        if (scale >= 3.0F) {
            Toast.makeText(getActivity(), StringResources.zoomMaxReached, Toast.LENGTH_SHORT).show();
        } else if (scale <= 0.5F) {
            Toast.makeText(getActivity(), StringResources.zoomMinReached, Toast.LENGTH_SHORT).show();
        }
    }
}
