package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import resources.LayoutIds;
import resources.ViewIds;
import views.ViewFinder;

/**
 * Holds the audio panel's twenty views: root plus nineteen required children, bound in one pass by
 * bind.
 */
public final class AudioPanelBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconFour;
    public final AppCompatImageView iconFive;
    public final AppCompatTextView titleText;
    public final RecyclerView listView;
    public final RoundedImageView coverImage;
    public final LinearLayoutCompat rowOne;
    public final LinearLayoutCompat rowTwo;
    public final LinearLayoutCompat rowThree;
    public final LinearLayoutCompat rowFour;
    public final AppCompatSeekBar volumeSeekBar;
    public final RecyclerView effectList;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelFive;

    /**
     * Twenty positional arguments of repeating types; swapping two of the same type compiles but
     * binds the wrong views.
     */
    public AudioPanelBinding(LinearLayoutCompat root, AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree, AppCompatImageView iconFour, AppCompatImageView iconFive, AppCompatTextView titleText, RecyclerView listView, RoundedImageView coverImage, LinearLayoutCompat rowOne, LinearLayoutCompat rowTwo, LinearLayoutCompat rowThree, LinearLayoutCompat rowFour, AppCompatSeekBar volumeSeekBar, RecyclerView effectList, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour, AppCompatTextView labelFive) {
        this.root = root;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.titleText = titleText;
        this.listView = listView;
        this.coverImage = coverImage;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.volumeSeekBar = volumeSeekBar;
        this.effectList = effectList;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Inflation never attaches directly; with attach true the view is added afterwards, so parent
     * must be non-null then.
     */
    public static AudioPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.audioPanel, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each child is required; if several are missing, the one earliest in this sequence is
     * reported.
     */
    public static AudioPanelBinding bind(View root) {
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            id = ViewIds.panelIconOne;
            AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (iconOne == null) {
                break missingId;
            }
            id = ViewIds.panelIconTwo;
            AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (iconTwo == null) {
                break missingId;
            }
            id = ViewIds.panelIconThree;
            AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (iconThree == null) {
                break missingId;
            }
            id = ViewIds.panelIconFour;
            AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (iconFour == null) {
                break missingId;
            }
            // iconFive takes the overlayView id, which the editor layout uses for a FrameLayout;
            // the cast follows whatever type this layout declares under that id.
            id = ViewIds.overlayView;
            AppCompatImageView iconFive = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (iconFive == null) {
                break missingId;
            }
            id = ViewIds.panelTitle;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            // listView and effectList are both RecyclerViews but come from distinct ids, panelList
            // and effectList.
            id = ViewIds.panelList;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (listView == null) {
                break missingId;
            }
            // coverImage must be a RoundedImageView here, though the toolbar layout binds the same
            // pictureView id as a plain AppCompatImageView.
            id = ViewIds.pictureView;
            RoundedImageView coverImage = (RoundedImageView) ViewBindings.findChildViewById(root, id);
            if (coverImage == null) {
                break missingId;
            }
            // The four rows are checked in order one to four; a missing row stops the scan before
            // any label is looked up.
            id = ViewIds.rowOne;
            LinearLayoutCompat rowOne = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (rowOne == null) {
                break missingId;
            }
            id = ViewIds.rowTwo;
            LinearLayoutCompat rowTwo = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (rowTwo == null) {
                break missingId;
            }
            id = ViewIds.rowThree;
            LinearLayoutCompat rowThree = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (rowThree == null) {
                break missingId;
            }
            id = ViewIds.rowFour;
            LinearLayoutCompat rowFour = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (rowFour == null) {
                break missingId;
            }
            // Shares the seekBar id with the editor layout; lookups are confined to this root, so
            // the two do not clash.
            id = ViewIds.seekBar;
            AppCompatSeekBar volumeSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(root, id);
            if (volumeSeekBar == null) {
                break missingId;
            }
            id = ViewIds.effectList;
            RecyclerView effectList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (effectList == null) {
                break missingId;
            }
            id = ViewIds.labelOne;
            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (labelOne == null) {
                break missingId;
            }
            id = ViewIds.labelTwo;
            AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (labelTwo == null) {
                break missingId;
            }
            id = ViewIds.labelThree;
            AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (labelThree == null) {
                break missingId;
            }
            id = ViewIds.labelFour;
            AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (labelFour == null) {
                break missingId;
            }
            id = ViewIds.labelFive;
            AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (labelFive == null) {
                break missingId;
            }
            // Root is cast last, so a wrong root type throws ClassCastException only after all
            // nineteen children are found.
            return new AudioPanelBinding((LinearLayoutCompat) root, iconOne, iconTwo, iconThree, iconFour, iconFive, titleText, listView, coverImage, rowOne, rowTwo, rowThree, rowFour, volumeSeekBar, effectList, labelOne, labelTwo, labelThree, labelFour, labelFive);
        }
        // id is left at the failed lookup, for example labelFive if only that child is absent.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
