/*
 * Gives typed, final references to the children of the audio_panel layout. inflate builds the view
 * tree, using the parent only for layout parameters, adds it to the parent when asked, and passes
 * it to bind. bind looks up nineteen child views by id in a fixed order and stops at the first one
 * that is missing. In that case it throws a NullPointerException naming that id's resource. Only
 * when every lookup succeeds does it cast the root and call the constructor, and getRoot hands
 * that same root back.
 */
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

import androidx.viewbinding.ViewBindings;
import resources.R;

public final class AudioPanelBinding {
    /**
     * The inflated layout's own top view; bind requires it to be a LinearLayoutCompat and casts it
     * only after every child is found.
     */
    public final LinearLayoutCompat root;
    /**
     * iconOne to iconFive come from the icon_one to icon_five ids, each looked up on its own and
     * each required to be present.
     */
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconFour;
    public final AppCompatImageView iconFive;
    public final AppCompatTextView titleText;
    /**
     * listView and effectList are separate RecyclerViews, bound from the panelList and effectList
     * ids.
     */
    public final RecyclerView listView;
    /**
     * Bound from the pictureView id; ToolbarBinding reads the same id from its own root as an
     * AppCompatImageView, and the two lookups never meet because each searches only under its own
     * root.
     */
    public final RoundedImageView coverImage;
    public final LinearLayoutCompat layoutVideo;
    public final LinearLayoutCompat rowTwo;
    public final LinearLayoutCompat layoutText;
    public final LinearLayoutCompat layoutMusic;
    /**
     * Bound from the seekBar id, which EditorBinding also reads from its own root.
     */
    public final AppCompatSeekBar volumeSeekBar;
    public final RecyclerView effectList;
    /**
     * labelOne to labelFive are five independent text views, each a required lookup in bind.
     */
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelFive;

    /**
     * Stores the views with no checks; only bind guarantees that none is null, so a binding built
     * directly keeps whatever nulls it is given.
     */
    public AudioPanelBinding(LinearLayoutCompat root, AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree, AppCompatImageView iconFour, AppCompatImageView iconFive, AppCompatTextView titleText, RecyclerView listView, RoundedImageView coverImage, LinearLayoutCompat layoutVideo, LinearLayoutCompat rowTwo, LinearLayoutCompat layoutText, LinearLayoutCompat layoutMusic, AppCompatSeekBar volumeSeekBar, RecyclerView effectList, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour, AppCompatTextView labelFive) {
        this.root = root;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.titleText = titleText;
        this.listView = listView;
        this.coverImage = coverImage;
        this.layoutVideo = layoutVideo;
        this.rowTwo = rowTwo;
        this.layoutText = layoutText;
        this.layoutMusic = layoutMusic;
        this.volumeSeekBar = volumeSeekBar;
        this.effectList = effectList;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then calls
     * addView itself when attach is true. With attach true the parent must be non-null or addView
     * throws. For example, inflate(inflater, list, false) returns a detached panel whose layout
     * parameters come from list.
     */
    public static AudioPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.audio_panel, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AudioPanelBinding bind(View root) {
        // id is assigned before each lookup, so after a break it holds exactly the id of the child
        // that was missing.
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            // findChildViewById searches beneath the root and returns null for an absent id
            // instead of throwing; its generic result is cast to the declared type, so a view of
            // another class under that id fails with ClassCastException.
            id = R.id.icon_one;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(root, id);
            if (iconOne == null) {
                break missingId;
            }
            id = R.id.icon_two;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(root, id);
            if (iconTwo == null) {
                break missingId;
            }
            id = R.id.icon_three;
            AppCompatImageView iconThree = ViewBindings.findChildViewById(root, id);
            if (iconThree == null) {
                break missingId;
            }
            id = R.id.icon_four;
            AppCompatImageView iconFour = ViewBindings.findChildViewById(root, id);
            if (iconFour == null) {
                break missingId;
            }
            id = R.id.icon_five;
            AppCompatImageView iconFive = ViewBindings.findChildViewById(root, id);
            if (iconFive == null) {
                break missingId;
            }
            id = R.id.panelTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.panelList;
            RecyclerView listView = ViewBindings.findChildViewById(root, id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.pictureView;
            RoundedImageView coverImage = ViewBindings.findChildViewById(root, id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.layout_video;
            LinearLayoutCompat layoutVideo = ViewBindings.findChildViewById(root, id);
            if (layoutVideo == null) {
                break missingId;
            }
            id = R.id.rowTwo;
            LinearLayoutCompat rowTwo = ViewBindings.findChildViewById(root, id);
            if (rowTwo == null) {
                break missingId;
            }
            id = R.id.layout_text;
            LinearLayoutCompat layoutText = ViewBindings.findChildViewById(root, id);
            if (layoutText == null) {
                break missingId;
            }
            id = R.id.layout_music;
            LinearLayoutCompat layoutMusic = ViewBindings.findChildViewById(root, id);
            if (layoutMusic == null) {
                break missingId;
            }
            id = R.id.seekBar;
            AppCompatSeekBar volumeSeekBar = ViewBindings.findChildViewById(root, id);
            if (volumeSeekBar == null) {
                break missingId;
            }
            id = R.id.effectList;
            RecyclerView effectList = ViewBindings.findChildViewById(root, id);
            if (effectList == null) {
                break missingId;
            }
            id = R.id.labelOne;
            AppCompatTextView labelOne = ViewBindings.findChildViewById(root, id);
            if (labelOne == null) {
                break missingId;
            }
            id = R.id.labelTwo;
            AppCompatTextView labelTwo = ViewBindings.findChildViewById(root, id);
            if (labelTwo == null) {
                break missingId;
            }
            id = R.id.labelThree;
            AppCompatTextView labelThree = ViewBindings.findChildViewById(root, id);
            if (labelThree == null) {
                break missingId;
            }
            id = R.id.labelFour;
            AppCompatTextView labelFour = ViewBindings.findChildViewById(root, id);
            if (labelFour == null) {
                break missingId;
            }
            id = R.id.labelFive;
            AppCompatTextView labelFive = ViewBindings.findChildViewById(root, id);
            if (labelFive == null) {
                break missingId;
            }
            // Reached only after all nineteen lookups succeed; the root cast throws
            // ClassCastException if the top view is not a LinearLayoutCompat.
            return new AudioPanelBinding((LinearLayoutCompat) root, iconOne, iconTwo, iconThree, iconFour, iconFive, titleText, listView, coverImage, layoutVideo, rowTwo, layoutText, layoutMusic, volumeSeekBar, effectList, labelOne, labelTwo, labelThree, labelFour, labelFive);
        }
        // Turns the numeric id into its package:type/entry name, so a missing seek bar is reported
        // by its full resource name rather than an integer.
        String resourceName = root.getResources().getResourceName(id);
        // The message is the fixed prefix joined to that name, with nothing saying which binding
        // class failed.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same object bind received, already typed as the layout's root class.
     */
    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
