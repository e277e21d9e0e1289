/*
 * Shows the editor's image operations as a horizontal icon-and-text list and turns each tap into a
 * call on the activity's flip panel. onCreate takes the editor callback from the host activity,
 * reads layoutSize and the template flag from the arguments and fills items. onViewCreated then
 * hands that list to the adapter, so items must be populated before the view is built. onItemClick
 * maps the tapped position back to one of the fixed index constants and calls the matching
 * FlipCallback method, showing a toast when a zoom result hits a limit.
 */
package com.fenvaro.lib.photos.editor.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
 * Horizontal strip of operations forwarded to the editor's flip panel by position.
 */
public class PosterOperateFragment2 extends Fragment implements IconTextAdapter.OnItemClickListener {
    public final String TAG = "PosterOperateFragment";
    public RecyclerView recyclerView;
    /**
     * Stays null when the host activity is not an EditorCallback, and every tap is then ignored.
     */
    public EditorCallback editor;
    public List<OperateData> items = new ArrayList<>();
    public IconTextAdapter adapter;
    /**
     * This array gives the item names (string resources) and effectIcons gives the icons. Both
     * must keep the same length and the order of applyIndex..zoomOutIndex, because onItemClick
     * dispatches on that index.
     */
    public int[] effectNames = new int[]{
            StringResources.operateApply,
            StringResources.operateCommit,
            StringResources.flipHorizontal,
            StringResources.flipVertical,
            StringResources.operateReset,
            StringResources.operateRotateRight,
            StringResources.operateZoomIn,
            StringResources.operateZoomOut
    };

    public int[] effectIcons = new int[]{
            IconRes.operateApply,
            IconRes.operateCommit,
            IconRes.operateFlip,
            IconRes.flipVerticalIcon,
            IconRes.operateReset,
            IconRes.operateRotateRight,
            IconRes.operateZoomIn,
            IconRes.operateZoomOut
    };

    /**
     * Holds the zoom value most recently returned by zoomIn or zoomOut.
     */
    public float lastValue = 0.0f;
    public final int applyIndex = 0;
    public final int commitIndex = 1;
    public final int flipHorizontalIndex = 2;
    public final int flipVerticalIndex = 3;
    public final int resetIndex = 4;
    public final int rotateIndex = 5;
    public final int zoomInIndex = 6;
    public final int zoomOutIndex = 7;
    /**
     * Read from the "layoutSize" argument; it is 0 when no arguments were given.
     */
    public int layoutSize = 0;
    public boolean useTemplates;
    /**
     * While true, onItemClick returns before any operation runs.
     */
    public boolean locked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentCategoryOperate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.operateRecyclerView);
        adapter = new IconTextAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Appends to items without clearing it, so each call adds another set of entries; onCreate
     * calls it once per fragment instance.
     */
    public final void populateItems() {
        for (int i = 0; i < effectNames.length; i++) {
            OperateData operateData = new OperateData();
            operateData.setName(effectNames[i]);
            operateData.setIcon(effectIcons[i]);
            // The two zoom entries start selected, and every other entry starts unselected.
            if (i == zoomInIndex || i == zoomOutIndex) {
                operateData.setSelected(true);
            } else {
                operateData.setSelected(false);
            }
            // Without templates only the first four operations are offered
            if (useTemplates) {
                items.add(operateData);
            } else {
                if (i <= flipVerticalIndex) {
                    items.add(operateData);
                }
            }
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Both thresholds are inclusive: 3.0 or more shows the max toast, 0.5 or less shows the min
     * toast, and values in between show nothing. For example, 2.9 shows no toast.
     */
    public final void showRangeWarning(float value) {
        if (value >= 3.0f) {
            Toast.makeText(getActivity(), StringResources.zoomMaxReached, Toast.LENGTH_SHORT).show();
        } else if (value <= 0.5f) {
            Toast.makeText(getActivity(), StringResources.zoomMinReached, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The lock check comes before the layoutSize remapping, so a locked strip neither shifts
        // positions nor touches the flip panel.
        if (locked) {
            return;
        }
        // With a layout size of 1 the second operation is not shown, so later positions shift by one
        if (layoutSize == 1) {
            // For example, a tap at position 1 flips horizontally, and position 3 resets.
            if (position >= 1) {
                position += 1;
            }
        }
        // Unknown positions, or a missing editor or flip panel, fall through without doing
        // anything.
        if (editor != null) {
            FlipCallback flipPanel = editor.getFlipPanel();
            if (flipPanel != null) {
                if (position == applyIndex) {
                    flipPanel.apply();
                } else if (position == commitIndex) {
                    flipPanel.commit();
                } else if (position == flipHorizontalIndex) {
                    flipPanel.flipHorizontal();
                } else if (position == flipVerticalIndex) {
                    flipPanel.flipVertical();
                } else if (position == resetIndex) {
                    flipPanel.reset();
                } else if (position == rotateIndex) {
                    flipPanel.rotate();
                } else if (position == zoomInIndex) {
                    // These two zoom one step (FlipCallback's zoomIn / zoomOut) and warn with the value.
                    lastValue = flipPanel.zoomIn();
                    showRangeWarning(lastValue);
                } else if (position == zoomOutIndex) {
                    lastValue = flipPanel.zoomOut();
                    showRangeWarning(lastValue);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity context = getActivity();
        // The instanceof check leaves editor null for hosts that do not implement EditorCallback,
        // instead of throwing on the cast.
        if (context instanceof EditorCallback) {
            editor = (EditorCallback) context;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 and getBoolean returns false for missing keys, so absent
            // arguments give the four-item list with no position shift.
            layoutSize = bundle.getInt("layoutSize");
            useTemplates = bundle.getBoolean("isUseTemplates");
        }
        // Runs before onViewCreated in the fragment lifecycle, so the adapter created there
        // already sees the full list.
        populateItems();
    }
}
