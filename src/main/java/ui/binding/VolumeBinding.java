package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import res.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binds four children that reuse ids from other layouts; lookups are scoped to this root.
 */
public final class VolumeBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView playButton;
    public final AppCompatImageView nextButton;
    public final AppCompatSeekBar progressBar;
    public final AppCompatTextView timeText;

    public VolumeBinding(LinearLayoutCompat root, AppCompatImageView playButton, AppCompatImageView nextButton, AppCompatSeekBar progressBar, AppCompatTextView timeText) {
        this.root = root;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
        this.timeText = timeText;
    }

    /**
     * attach true requires a non-null parent, since addView is called on it directly.
     */
    public static VolumeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.volume, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * playButton, nextButton, progressBar and timeText come from actionIcon, trackIcon,
     * trackSeekBar and durationText; field names do not follow the ids.
     */
    public static VolumeBinding bind(View root) {
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            id = R.id.actionIcon;
            AppCompatImageView playButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.trackIcon;
            AppCompatImageView nextButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.trackSeekBar;
            AppCompatSeekBar progressBar = (AppCompatSeekBar) ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.durationText;
            AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (timeText == null) {
                break missingId;
            }
            // Root must be a LinearLayoutCompat; a different root type throws ClassCastException
            // here.
            return new VolumeBinding((LinearLayoutCompat) root, playButton, nextButton, progressBar, timeText);
        }
        // id holds the first lookup that failed, which the message reports.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
