/*
 * Holds the root and six child views of a card layout, so callers reach them as fields. bind looks
 * each child up by id in a fixed order and builds the binding only when all six are found. The
 * root view it receives is cast to RelativeLayout. The first child that cannot be found stops the
 * lookups, and its resource name is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class CardBinding {

    public final RelativeLayout root;
    
    public final AppCompatTextView titleText;
    
    public final AppCompatImageView iconView;
    
    public final AppCompatImageView thumbnail;
    
    public final FrameLayout overlay;
    
    public final AppCompatTextView subtitleText;
    
    public final AppCompatTextView durationText;

    /**
     * Stores the views as given without checking them, so bind is what ensures none is null.
     */
    public CardBinding(RelativeLayout root, AppCompatTextView titleText, AppCompatImageView iconView, AppCompatImageView thumbnail, FrameLayout overlay, AppCompatTextView subtitleText, AppCompatTextView durationText) {
        super();
        this.root = root;
        this.titleText = titleText;
        this.iconView = iconView;
        this.thumbnail = thumbnail;
        this.overlay = overlay;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    public static CardBinding bind(View view) {
        // id always holds the id being looked up, so the error path can report exactly the view
        // that was missing.
        int id = R.id.cardTitle;

        // Each lookup sits inside the previous null check, so it runs only if every earlier lookup
        // succeeded. The order therefore decides which id is reported when several are absent.
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (titleText != null) {
            id = R.id.cardIcon;

            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

            if (iconView != null) {
                id = R.id.cardThumbnail;

                AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

                if (thumbnail != null) {
                    id = R.id.cardOverlay;

                    FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(view, id);

                    if (overlay != null) {
                        id = R.id.cardSubtitle;

                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

                        if (subtitleText != null) {
                            id = R.id.cardDuration;

                            AppCompatTextView durationText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

                            if (durationText != null) {
                                // The cast expects the card layout's RelativeLayout root. Passing
                                // any other kind of view throws ClassCastException here.
                                return new CardBinding((RelativeLayout) view, titleText, iconView, thumbnail, overlay, subtitleText, durationText);
                            }
                        }
                    }
                }
            }
        }
        
        // id holds the id of the first view that could not be found
        String missingId = view.getResources().getResourceName(id);

        // For example, if the title is found but the icon is not, id still equals R.id.cardIcon,
        // and the message ends with a name such as id/cardIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
}
