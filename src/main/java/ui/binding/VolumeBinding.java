/*
 * Binds the volume layout's close and confirm icons, seek bar and text view to final fields.
 * inflate builds the tree with the parent supplying layout parameters, attaches it only when
 * asked, and calls bind. bind looks up the four children in order, throws a NullPointerException
 * naming the first missing id, and casts the root to LinearLayoutCompat only after all four are
 * found. Its ids are also read by AudioTrackBinding and other bindings, each from its own root.
 */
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

public final class VolumeBinding {
    /**
     * Top view of the volume layout; bind requires it to be a LinearLayoutCompat.
     */
    public final LinearLayoutCompat root;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView confirmButton;
    public final AppCompatSeekBar volumeSeekBar;
    public final AppCompatTextView volumeText;

    public VolumeBinding(LinearLayoutCompat root, AppCompatImageView closeButton, AppCompatImageView confirmButton, AppCompatSeekBar volumeSeekBar, AppCompatTextView volumeText) {
        this.root = root;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeText = volumeText;
    }

    /**
     * inflate with attachToRoot false keeps only the parent's layout parameters; addView runs when
     * attach is true and needs a non-null parent.
     */
    public static VolumeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.volume, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * closeButton, confirmButton, volumeSeekBar and volumeText come from actionIcon, trackIcon,
     * trackSeekBar and durationText; field names do not follow the ids.
     */
    public static VolumeBinding bind(View root) {
        // Holds the id currently being looked up, so a break leaves it naming the missing child.
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            id = R.id.actionIcon;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.trackIcon;
            AppCompatImageView confirmButton = ViewBindings.findChildViewById(root, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.trackSeekBar;
            AppCompatSeekBar volumeSeekBar = ViewBindings.findChildViewById(root, id);
            if (volumeSeekBar == null) {
                break missingId;
            }
            id = R.id.durationText;
            AppCompatTextView volumeText = ViewBindings.findChildViewById(root, id);
            if (volumeText == null) {
                break missingId;
            }
            // The cast happens last, so a missing child is reported before a wrong root type would
            // be.
            return new VolumeBinding((LinearLayoutCompat) root, closeButton, confirmButton, volumeSeekBar, volumeText);
        }
        // Resolves the missing id to its full resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
