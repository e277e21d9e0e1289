/*
 * Binds the audio_track layout's six required children to final fields: a waveform seekbar, an
 * icon, a seek bar and three text views. inflate builds the tree against the parent for layout
 * parameters and adds it only when attach is true. bind finds each child by id in declaration
 * order and throws a NullPointerException naming the first missing id before it ever casts the
 * root. The trackIcon, trackSeekBar and durationText ids are also read by VolumeBinding from its
 * own root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvaro.template.editor.widget.AudioLineSeekbar;

import androidx.viewbinding.ViewBindings;
import resources.R;

public final class AudioTrackBinding {
    public final LinearLayoutCompat root;
    /**
     * Custom seekbar found under the waveform id; a view of another class under that id fails with
     * ClassCastException when the generic lookup result is assigned here.
     */
    public final AudioLineSeekbar waveform;
    public final AppCompatImageView iconView;
    public final AppCompatSeekBar volumeBar;
    public final AppCompatTextView startText;
    public final AppCompatTextView endText;
    public final AppCompatTextView durationText;

    public AudioTrackBinding(LinearLayoutCompat root, AudioLineSeekbar waveform, AppCompatImageView iconView, AppCompatSeekBar volumeBar, AppCompatTextView startText, AppCompatTextView endText, AppCompatTextView durationText) {
        this.root = root;
        this.waveform = waveform;
        this.iconView = iconView;
        this.volumeBar = volumeBar;
        this.startText = startText;
        this.endText = endText;
        this.durationText = durationText;
    }

    /**
     * attach true with a null parent throws from addView; attach false leaves adding the view to
     * the caller.
     */
    public static AudioTrackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.audio_track, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AudioTrackBinding bind(View root) {
        // Holds the id being searched, so the error below can name the missing child.
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            id = R.id.waveform;
            AudioLineSeekbar waveform = ViewBindings.findChildViewById(root, id);
            if (waveform == null) {
                break missingId;
            }
            id = R.id.trackIcon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(root, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.trackSeekBar;
            AppCompatSeekBar volumeBar = ViewBindings.findChildViewById(root, id);
            if (volumeBar == null) {
                break missingId;
            }
            id = R.id.startText;
            AppCompatTextView startText = ViewBindings.findChildViewById(root, id);
            if (startText == null) {
                break missingId;
            }
            id = R.id.endText;
            AppCompatTextView endText = ViewBindings.findChildViewById(root, id);
            if (endText == null) {
                break missingId;
            }
            id = R.id.durationText;
            AppCompatTextView durationText = ViewBindings.findChildViewById(root, id);
            if (durationText == null) {
                break missingId;
            }
            // The root is cast to LinearLayoutCompat only after all six children are found, so a
            // missing child is reported before a wrong root type.
            return new AudioTrackBinding((LinearLayoutCompat) root, waveform, iconView, volumeBar, startText, endText, durationText);
        }
        // Resolves the failing id to its full resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
