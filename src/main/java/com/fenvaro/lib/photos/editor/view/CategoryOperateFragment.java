/*
 * Shows the photo editor's operate actions as a horizontal icon-and-label list and sends each tap
 * to the rotate panel of the hosting activity. onCreate takes the activity as the EditorCallback
 * and fills the shared items list before onViewCreated wraps that same list in an IconTextAdapter.
 * onItemClick maps the tapped position to one RotateCallback method through the index constants.
 * For the two zoom actions it stores the returned level and shows a toast at either end of the
 * range. The locked flag, a missing callback or a missing rotate panel each make a tap do nothing.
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

import java.util.ArrayList;
import java.util.List;

import app.adapters.IconTextAdapter;
import app.IconRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.RotateCallback;
import app.editor.OperateData;

/**
 * Horizontal list of operate items whose clicks are forwarded to the editor's rotate panel.
 */
public class CategoryOperateFragment extends Fragment implements IconTextAdapter.OnItemClickListener {
    public final String tag = "CategoryOperateFragment";
    public RecyclerView recyclerView;
    public IconTextAdapter adapter;
    /**
     * Raw list of OperateData entries, one per action. The adapter reads this same instance, so
     * the entries must exist before onViewCreated builds the adapter.
     */
    public List items = new ArrayList<>();
    /**
     * labelIds and iconIds are parallel arrays: entry i of each becomes list position i. Their
     * order must match the index constants below, or a tap runs the wrong action.
     */
    public int[] labelIds = {StringResources.operateApply, StringResources.operateCommit,
            StringResources.operateRotateLeft, StringResources.operateRotateRight,
            StringResources.operateReset, StringResources.operateFlip,
            StringResources.operateZoomIn, StringResources.operateZoomOut,
    };
    public int[] iconIds = {IconRes.operateApply, IconRes.operateCommit, IconRes.operateRotateLeft, IconRes.operateRotateRight, IconRes.operateReset, IconRes.operateFlip, IconRes.operateZoomIn, IconRes.operateZoomOut};
    public EditorCallback editorListener;
    /**
     * Last zoom value returned by the rotate panel. It is only checked against the toast limits.
     */
    public float zoomLevel = 0;
    /**
     * Adapter positions as initItems lays them out: 0 apply, 1 commit, 2 rotate left, 3 rotate
     * right, 4 reset, 5 flip, 6 zoom in, 7 zoom out.
     */
    public final int applyIndex = 0;
    public final int commitIndex = 1;
    public final int rotateLeftIndex = 2;
    public final int rotateRightIndex = 3;
    public final int resetIndex = 4;
    public final int flipIndex = 5;
    public final int zoomInIndex = 6;
    public final int zoomOutIndex = 7;
    public boolean locked = false;


    /**
     * Sets up the horizontal list and its adapter.
     *
     * @param view               The fragment's root view.
     * @param savedInstanceState Saved state, if any.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.operateRecyclerView);
        // The adapter wraps the items list that onCreate already filled, because onCreate runs
        // before onViewCreated. All eight entries therefore show at first layout.
        adapter = new IconTextAdapter(getActivity(), items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }


    /**
     * Populate the initial item list.
     */
    public final void initItems() {
        // Appends without clearing. A second call would leave 16 entries, and positions 8 to 15
        // match no index constant, so taps on them would do nothing.
        for (int i = 0; i < labelIds.length; i++) {
            OperateData operateData = new OperateData();
            operateData.setName(labelIds[i]);
            operateData.setIcon(iconIds[i]);
            // Positions 6 and 7 are zoomInIndex and zoomOutIndex, so only the two zoom items start
            // out selected.
            if (i == 6 || i == 7) {
                operateData.setSelected(true);
            } else {
                operateData.setSelected(false);
            }
            items.add(operateData);
        }
    }

    /**
     * Blocks item clicks while locked.
     *
     * @param locked true to disable clicks.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Shows a toast when the value reaches the upper or lower limit.
     */
    public final void showZoomLimitToast(float zoomLevel) {
        // The value is the level after the step. For example, zoomIn returning 3.0 shows the max
        // toast, zoomOut returning 0.5 shows the min toast, and 1.5 shows nothing.
        if (zoomLevel >= 3) {
            Toast.makeText(getActivity(), StringResources.zoomMaxReached, Toast.LENGTH_SHORT).show();
        } else if (zoomLevel <= 0.5) {
            Toast.makeText(getActivity(), StringResources.zoomMinReached, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback when a item in the RecyclerView is clicked.
     *
     * @param view     Clicked view
     * @param position Position of the clicked item
     */
    @Override
    public void onItemClick(View view, int position) {
        // Each of the three guards drops the tap silently, with no feedback to the user.
        if (locked) {
            return;
        }
        if (editorListener == null) {
            return;
        }
        RotateCallback rotateCallback = editorListener.getRotatePanel();
        if (rotateCallback == null) {
            return;
        }
        if (position == applyIndex) {
            rotateCallback.apply();
        } else if (position == commitIndex) {
            rotateCallback.commit();
        } else if (position == rotateLeftIndex) {
            rotateCallback.rotateLeft();
        } else if (position == rotateRightIndex) {
            rotateCallback.rotateRight();
        } else if (position == resetIndex) {
            rotateCallback.reset();
        } else if (position == flipIndex) {
            rotateCallback.flip();
        } else if (position == zoomInIndex) {
            zoomLevel = rotateCallback.zoomIn();
            showZoomLimitToast(zoomLevel);
        } else if (position == zoomOutIndex) {
            zoomLevel = rotateCallback.zoomOut();
            showZoomLimitToast(zoomLevel);
        }
    }

    /**
     * Picks up the hosting activity as editor callback and builds the item list.
     *
     * @param savedInstanceState Saved state, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // If the host activity does not implement EditorCallback, editorListener stays null and
        // onItemClick ignores every tap.
        if (activity instanceof EditorCallback) {
            editorListener = (EditorCallback) activity;
        }
        initItems();
    }

    /**
     * Inflates the fragment layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentCategoryOperate, container, false);
    }
}
