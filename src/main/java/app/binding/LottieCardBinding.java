/*
 * Binds a card layout whose root is a CardView. The card holds an icon, a shaped thumbnail, a
 * Lottie animation, a title, a divider and a marquee text. bind looks up the six children by id in
 * a fixed order, and the first one missing ends the call with a NullPointerException. Only after
 * all six are found is the root cast and the binding built. inflate creates the tree and routes
 * its root through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.covideoeditor.common.util.view.MarqueeTextView;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class LottieCardBinding {
    /**
     * Set from the view passed to bind, cast to CardView at construction time.
     */
    public final CardView root;
    public final AppCompatImageView icon;
    public final ShapeableImageView thumbnailImage;
    public final LottieAnimationView animationView;
    public final AppCompatTextView titleText;
    public final View divider;
    public final MarqueeTextView marqueeText;

    public LottieCardBinding(CardView root, AppCompatImageView icon, ShapeableImageView thumbnailImage,
                             LottieAnimationView animationView, AppCompatTextView titleText, View divider,
                             MarqueeTextView marqueeText) {
        this.root = root;
        this.icon = icon;
        this.thumbnailImage = thumbnailImage;
        this.animationView = animationView;
        this.titleText = titleText;
        this.divider = divider;
        this.marqueeText = marqueeText;
    }

    public CardView getRoot() {
        return root;
    }

    /**
     * resId is overwritten before each lookup, so a failure reports the view that was absent. For
     * example, if the animation view is missing, icon and thumbnail are found and the message
     * names cardAnimation.
     */
    public static LottieCardBinding bind(View root) {
        int resId;

        resId = EditorUiResourceIds.cardIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(root, resId);
        if (icon != null) {
        resId = EditorUiResourceIds.cardThumbnail;
        ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(root, resId);
        if (thumbnailImage != null) {
        resId = EditorUiResourceIds.cardAnimation;
        LottieAnimationView animationView = ViewBindings.findChildViewById(root, resId);
        if (animationView != null) {
        resId = EditorUiResourceIds.cardTitle;
        AppCompatTextView titleText = ViewBindings.findChildViewById(root, resId);
        if (titleText != null) {
        resId = EditorUiResourceIds.cardDivider;
        View divider = ViewBindings.findChildViewById(root, resId);
        if (divider != null) {
        resId = EditorUiResourceIds.cardMarquee;
        MarqueeTextView marqueeText = ViewBindings.findChildViewById(root, resId);
        if (marqueeText != null) {

          // The CardView cast happens only here, after every child lookup has succeeded. A root of
          // another type therefore throws ClassCastException instead of the missing-view
          // exception.
          return new LottieCardBinding(
                              (CardView) root,
                              icon,
                              thumbnailImage,
                              animationView, titleText, divider,
                              marqueeText
                      );
                    }
                }
            }
        }
        }
        }

        // getResourceName converts the failing id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(resId));
    }

    /**
     * parent may be null only when attachToParent is false. Otherwise the inflated view is added
     * to parent before binding.
     */
    public static LottieCardBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.lottieCard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

}
