/*
 * Shows a horizontal row of seven icon-and-label items and forwards each tap, by position, to the
 * host's zoom panel. onCreate finds the host and builds the items, so the list is complete before
 * onViewCreated gives it to a new IconTextAdapter with this fragment as the listener. Positions 0
 * to 4 trigger panel actions, while positions 5 and 6 read a value from the panel into
 * currentValue.
 */
package com.fenvaro.lib.photos.editor.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import app.editor.callback.ZoomControlCallback;
import app.editor.OperateData;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of seven zoom operations. The names, the icons and the _INDEX constants share one index,
 * so the three must stay in the same order and length.
 */
public class FreeOperateFragment extends Fragment implements IconTextAdapter.OnItemClickListener {

    public final String tag = "FreeOperateFragment";

    public RecyclerView operateList;
    public IconTextAdapter operateAdapter;
    public List<OperateData> operateItems;
    /**
     * Positions in operateItems, in the same order as the name and icon arrays.
     */
    public final int APPLY_ZOOM_INDEX = 0;
    public final int ZOOM_END_INDEX = 1;
    public final int ZOOM_RESET_INDEX = 2;
    public final int ZOOM_START_INDEX = 3;
    public final int ZOOM_FIT_INDEX = 4;
    public final int ZOOM_MAX_INDEX = 5;
    public final int ZOOM_VALUE_INDEX = 6;

    public EditorCallback host;
    public int[] operateNameRes;
    public int[] operateIconRes;
    /**
     * The last value read from the zoom panel by the two reading items; it starts at 1.0.
     */
    public float currentValue;

    public FreeOperateFragment() {
        operateItems = new ArrayList<>();
        operateNameRes = new int[]{
                StringResources.operateApply, StringResources.operateCommit, StringResources.operateReset,
                StringResources.operateRotateLeft, StringResources.operateRotateRight, StringResources.operateZoomIn, StringResources.operateZoomOut
        };
        operateIconRes = new int[]{
                IconRes.operateApply, IconRes.operateCommit, IconRes.operateReset,
                IconRes.operateRotateLeft, IconRes.operateRotateRight, IconRes.operateZoomIn, IconRes.operateZoomOut
        };
        currentValue = 1.0F;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operateList = view.findViewById(ViewIds.operateRecyclerView);
        operateAdapter = new IconTextAdapter(getActivity(), operateItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        operateList.setLayoutManager(layoutManager);
        operateList.setAdapter(operateAdapter);
        operateAdapter.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentCategoryOperate, container, false);
    }

    /**
     * Pairs each name with the icon at the same index. The loop runs over the name array, so the
     * icon array must be at least as long. The items at ZOOM_MAX_INDEX and ZOOM_VALUE_INDEX start
     * selected and all others start unselected.
     */
    public final void buildOperateItems() {
        for (int i = 0; i < operateNameRes.length; i++) {
            OperateData operateData = new OperateData();
            operateData.setName(operateNameRes[i]);
            operateData.setIcon(operateIconRes[i]);
            if (i != ZOOM_MAX_INDEX && i != ZOOM_VALUE_INDEX) {
                operateData.setSelected(false);
            } else {
                operateData.setSelected(true);
            }
            operateItems.add(operateData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
        }
        // Built here so the list is complete by the time onViewCreated gives it to the adapter.
        buildOperateItems();
    }

    /**
     * Does nothing without a host or a zoom panel. Each known position calls one panel method, and
     * a position outside 0 to 6 has no effect.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (host != null) {
            ZoomControlCallback operateDelegate = host.getZoomPanel();
            if (operateDelegate != null) {
                if (position == APPLY_ZOOM_INDEX) {
                    operateDelegate.applyZoom();
                } else if (position == ZOOM_END_INDEX) {
                    operateDelegate.zoomEnd();
                } else if (position == ZOOM_RESET_INDEX) {
                    operateDelegate.zoomReset();
                } else if (position == ZOOM_START_INDEX) {
                    operateDelegate.zoomStart();
                } else if (position == ZOOM_FIT_INDEX) {
                    operateDelegate.zoomFit();
                } else if (position == ZOOM_MAX_INDEX) {
                    currentValue = operateDelegate.getZoomMax();
                } else if (position == ZOOM_VALUE_INDEX) {
                    currentValue = operateDelegate.getZoomValue();
                }
            }
        }
    }
}
