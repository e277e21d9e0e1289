/*
 * Runs a sticker picker panel: a horizontal strip of group thumbnails above a ViewPager holding
 * one StickerGroupFragment per group, with the strip's selectedIndex and the pager's current item
 * kept in step in both directions. onCreate reads options from the arguments, and onViewCreated
 * binds the views, resolves the GroupItemListener and observes the view model's group list, which
 * feeds both adapters and makes the first selection. Buttons open the shop activity, report cancel
 * or confirm to the listener, or slide the pager vertically, with the expanded flag tracking the
 * state. Activity results deliver a gallery image or a group to select.
 */
package sticker.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fenvaro.lib.photos.stickershop.activity.StickerShopActivity;
import com.fenvaro.lib.photos.stickershop.view.StickerRecyclerView;

import java.util.List;

import callback.GroupItemListener;
import app.listener.OnBackPressedListener;
import androidx.core.content.ContextCompat;
import download.DownloadHelper;
import com.bumptech.glide.request.RequestOptions;
import model.Sticker;
import model.StickerGroup;
import res.ColorRes;
import res.ShopDrawables;
import res.ShopIds;
import res.ShopLayouts;
import app.shop.ShopUtils;
import app.sticker.dao.StickerViewModel;

public class StickerPickerFragment extends Fragment implements View.OnClickListener, OnBackPressedListener {
    /**
     * Request codes matched in onActivityResult; the shop button starts its activity with
     * RESULT_SHOP.
     */
    private static final String SHOP_DEFAULT = "default";
    private static final int RESULT_GALLERY = 1;
    private static final int RESULT_SHOP = 2;

    private String shopStyle = SHOP_DEFAULT; // "default" or a custom style
    private GroupItemListener listener;
    /**
     * expanded starts true. expandPanel sets it false as it slides the pager down by its own
     * height, and collapsePanel sets it true as it slides the pager back to zero.
     */
    private boolean stretchImageVisible, expanded;
    private RecyclerView groupRecycler;
    private ViewPager stickerPager;
    private StickerPagerAdapter pagerAdapter;
    private ConstraintLayout footer;
    /**
     * Cleared once the group list observer has made a first selection, either the default page or
     * a named group.
     */
    private boolean needsInitialSelect;
    private String groupName; // Group name to select after update
    private StickerRecyclerView stickerList;
    private AppCompatImageButton shopButton, backButton, confirmButton;
    private AppCompatImageView expandButton;
    private RelativeLayout pagerContainer;
    private AppCompatTextView titleText;
    private StickerThumbAdapter thumbAdapter;
    /**
     * Latest list from the view model, shared by the pager adapter, the thumb adapter and
     * selectGroup. It stays null until the first non-null list arrives.
     */
    private List<StickerGroup> groups;
    private boolean enablePro = false;
    private boolean transparentBackground = false;
    @ColorInt
    private int foregroundColor = Color.BLACK; // #000000
    @ColorInt
    private int backgroundColor = Color.WHITE;
    public StickerPickerFragment() {
        needsInitialSelect = true;
        stretchImageVisible = true;
        expanded = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shopButton = view.findViewById(ShopIds.shopButton);
        shopButton.setOnClickListener(this);
        backButton = view.findViewById(ShopIds.backButton);
        backButton.setOnClickListener(this);
        confirmButton = view.findViewById(ShopIds.confirmButton);
        confirmButton.setOnClickListener(this);
        pagerContainer = view.findViewById(ShopIds.pagerContainer);
        titleText = view.findViewById(ShopIds.titleText);
        footer = view.findViewById(ShopIds.footer);
        groupRecycler = view.findViewById(ShopIds.groupList);
        expandButton = view.findViewById(ShopIds.expandButton);
        expandButton.setOnClickListener(this);
        stickerList = view.findViewById(ShopIds.stickerList);
        // stretchImageVisible comes from the arguments in onCreate, which has already run at this
        // point.
        if (!stretchImageVisible) {
            expandButton.setVisibility(View.GONE);
        }
        stickerPager = view.findViewById(ShopIds.stickerPager);
        stickerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Select thumb
                if (groupRecycler != null) {
                    // When a thumb click moved the pager, the thumb adapter already holds this
                    // position, so selectItem re-notifies it only when it is not the last item.
                    groupRecycler.scrollToPosition(position);
                }
                if (thumbAdapter != null) {
                    thumbAdapter.selectItem(position);
                }
            }
        });
        // The child fragment manager makes each page a child of this picker. This class does not
        // implement GroupItemListener, so a page's listener search skips it and continues to this
        // picker's own parents or the activity.
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        stickerPager.setAdapter(pagerAdapter);

        // Selection changes call notifyItemChanged on two thumbs. With change animations off,
        // those rows redraw in place instead of cross-fading.
        RecyclerView.ItemAnimator anim = groupRecycler.getItemAnimator();
        if (anim != null) {
            ((SimpleItemAnimator) anim).setSupportsChangeAnimations(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        groupRecycler.setLayoutManager(layoutManager);

        // The first GroupItemListener found by walking getParentFragment() upward wins. The activity is the
        // fallback. With no activity there is no listener and no group list is observed.
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            if (!findListener(getParentFragment())) {
                if (parentActivity instanceof GroupItemListener) {
                    listener = (GroupItemListener) parentActivity;
                }
            }
            StickerViewModel stickerViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(parentActivity.getApplication()).create(StickerViewModel.class);
            stickerViewModel.getGroups().observe(getViewLifecycleOwner(), new Observer<List<StickerGroup>>() {
                @Override
                public void onChanged(List<StickerGroup> stickerGroups) {
                    if (stickerGroups != null) {
                        groups = stickerGroups;
                        pagerAdapter.setGroups(groups);
                        final Context context = getContext();
                        // The thumb adapter is created on the first non-null list, since it needs
                        // that list and a Glide manager. Later lists only replace its data.
                        if (thumbAdapter == null) {
                            RequestManager requestManager = Glide.with(StickerPickerFragment.this);
                            thumbAdapter = new StickerThumbAdapter(context, requestManager, groups);
                            groupRecycler.setAdapter(thumbAdapter);
                        } else {
                            thumbAdapter.setGroups(groups);
                        }
                        // With no requested group, the first list selects page 1, not 0, matching
                        // the thumb adapter's initial selectedIndex. A requested name is applied
                        // and cleared instead, and a later list with no name leaves the selection
                        // alone.
                        if (needsInitialSelect && TextUtils.isEmpty(groupName)) {
                            needsInitialSelect = false;
                            stickerPager.setCurrentItem(1, false);
                            thumbAdapter.selectItem(1);
                        } else {
                            if (groupName != null) {
                                selectGroup(groupName);
                                groupName = null;
                                needsInitialSelect = false;
                            }
                        }
                    }
                }
            });
        }
        // Runs after every view lookup above, since applyColorTheme dereferences those views.
        applyColorTheme();
        // Pass shop style and colors to the pager adapter
        pagerAdapter.setStyle(shopStyle, foregroundColor, backgroundColor);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case RESULT_GALLERY:
                    // Only the first selected path is used. It becomes a Sticker with id 0, level
                    // 2 and the path as both source and local path, and is reported to the
                    // listener at position 0.
                    List<String> galleryItems = data.getStringArrayListExtra("key-select-paths");
                    if (galleryItems != null && !galleryItems.isEmpty()) {
                        String path = galleryItems.get(0);
                        Sticker sticker = new Sticker(0L, "sticker", path);
                        sticker.setLevel(2);
                        sticker.setLocalPath(path);
                        if (listener != null) {
                            listener.onStickerSelected(sticker, 0);
                        }
                    }
                    break;
                case RESULT_SHOP:
                    // groupName is kept after selecting, so the next group list update selects the
                    // group again and then clears the name.
                    groupName = data.getStringExtra("key-group-name");
                    selectGroup(groupName);
                    break;
            }
        }
    }

    /**
     * Finds the first group whose name equals the requested one and moves both the pager and the
     * thumb strip there without animation. With groups [A, B, C], "C" gives 2 and an unknown name
     * gives 1; a null list or name does nothing.
     */
    private void selectGroup(String requiredGroup) {
        if (groups != null && requiredGroup != null) {
            int selectedIndex = 1; // Used when the group is not found
            for (int i = 0, n = groups.size(); i < n; i++) {
                StickerGroup group = groups.get(i);
                if (requiredGroup.equals(group.getName())) {
                    selectedIndex = i;
                    break;
                }
            }

            stickerPager.setCurrentItem(selectedIndex, false);
            // thumbAdapter is set whenever groups is non-null, because both are assigned in the
            // same observer call.
            thumbAdapter.selectItem(selectedIndex);
        }
    }

    private void updateExpandIcon() {
        if (expandButton != null) {
            // The icon follows expanded: collapseIcon while it is true, expandIcon while it is
            // false.
            expandButton.setImageResource(expanded ? ShopDrawables.collapseIcon : ShopDrawables.expandIcon);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, the constructor defaults stay: the stretch button is visible and
            // no group is requested.
            stretchImageVisible = args.getBoolean("key-stretch-image-visible", true);
            groupName = args.getString("key-group-name");

            // Pro
            enablePro = args.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            transparentBackground = args.getBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, false);
        }
    }

    /**
     * Walks the parent chain recursively and stores the first GroupItemListener in listener. False
     * means the top was reached without finding one.
     */
    private boolean findListener(Fragment fragment) {
        if (fragment instanceof GroupItemListener) {
            listener = (GroupItemListener) fragment;
            return true;
        }
        return fragment != null && findListener(fragment.getParentFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ShopLayouts.stickerPicker, container, false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ShopIds.shopButton) {
            final Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(context, StickerShopActivity.class);
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, enablePro);
                // Background type 0 is sent when transparentBackground is set or the style is
                // custom; type 1 only for the default style without it.
                if (transparentBackground) {
                    intent.putExtra("key-background-type", 0);
                } else {
                    if (SHOP_DEFAULT.equals(shopStyle)) {
                        intent.putExtra("key-background-type", 1);
                    } else {
                        intent.putExtra("key-background-type", 0);
                    }
                }
                // Pass shop style type
                intent.putExtra("key_shop_style_type", shopStyle);
                intent.putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, transparentBackground);
                // The shop's reply arrives in onActivityResult with RESULT_SHOP and the chosen
                // group name.
                startActivityForResult(intent, RESULT_SHOP);
            }
        } else if (id == ShopIds.expandButton) {
            // The panel toggles: in the expanded state the pager slides down, otherwise it slides
            // back. The icon is refreshed after the flag has changed.
            if (expanded) {
                expandPanel();
            } else {
                collapsePanel();
            }

            updateExpandIcon();
        } else if (id == ShopIds.backButton) {
            // Back reports cancel then dismiss, and confirm reports confirm then dismiss. With no
            // listener, both buttons do nothing.
            if (listener != null) {
                listener.onPickerCancel();
                listener.onPickerDismiss(this);
            }
        } else if (id == ShopIds.confirmButton) {
            if (listener != null) {
                listener.onPickerConfirm();
                listener.onPickerDismiss(this);
            }
        }
    }


    private void applyColorTheme() {
        // Only a custom style is themed. Buttons and title take foregroundColor, the shop and
        // expand buttons take backgroundColor, the pager area takes the styleSelected color, and
        // the footer and thumb strip take the styleNormal color. The default style keeps the
        // layout's colors.
        if (!SHOP_DEFAULT.equals(shopStyle)) {
            int color = getResources().getColor(ColorRes.styleSelected);
            confirmButton.setColorFilter(foregroundColor);
            backButton.setColorFilter(foregroundColor);
            shopButton.setColorFilter(foregroundColor);
            shopButton.setBackgroundColor(backgroundColor);
            titleText.setTextColor(foregroundColor);

            expandButton.setBackgroundColor(backgroundColor);
            expandButton.setColorFilter(foregroundColor);

            pagerContainer.setBackgroundColor(color);
            stickerPager.setBackgroundColor(color);

            footer.setBackgroundColor(getResources().getColor(ColorRes.styleNormal));
            groupRecycler.setBackgroundColor(getResources().getColor(ColorRes.styleNormal));

        }
    }

    private void expandPanel() {
        if (stickerPager != null) {
            // Animates translationY from 0 to the pager's current height over 500 ms and moves the
            // container by the same amount, so a 600-pixel pager ends 600 pixels lower.
            ValueAnimator transition = ValueAnimator.ofFloat(0, stickerPager.getHeight() * 1.0f);
            transition.setDuration(500);
            transition.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    stickerPager.setTranslationY(value);
                    pagerContainer.setTranslationY(value);
                }
            });
            transition.start();
            // The flag changes when the animation starts, not when it ends, so a second click
            // during the animation already reverses it.
            expanded = false;
        }
    }

    private void collapsePanel() {
        if (stickerPager != null) {
            // Mirror of expandPanel: goes from the pager's height back to 0, so both views return
            // to their laid-out position.
            ValueAnimator transition = ValueAnimator.ofFloat(stickerPager.getHeight() * 1.0f, 0);
            transition.setDuration(500);
            transition.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    stickerPager.setTranslationY(value);
                    pagerContainer.setTranslationY(value);
                }
            });
            transition.start();
            expanded = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back slides the pager down only in the expanded state. The flag is cleared first so the
        // icon already shows expandIcon, and expandPanel leaves it false.
        if (expanded) {
            expanded = false;
            updateExpandIcon();
            expandPanel();
        }
    }


    /**
     * Shows one thumbnail per group and highlights selectedIndex. It reads the outer fragment's
     * shopStyle, colors, expanded flag, pager and strip directly.
     */
    class StickerThumbAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        private List<StickerGroup> groups;
        private int selectedIndex;
        private Context context;
        private RequestBuilder requestBuilder;

        public StickerThumbAdapter(Context context, RequestManager requestManager, List<StickerGroup> groups) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.groups = groups;
            // One request builder is shared by all thumbnails: it shows a placeholder while
            // loading, skips the memory cache and fits images with centerInside.
            this.requestBuilder = requestManager.asDrawable()
                    .placeholder(ShopDrawables.thumbPlaceholder)
                    .skipMemoryCache(true).apply(RequestOptions.centerInsideTransform());
            // Starts at 1 to match the default page the group list observer selects.
            selectedIndex = 1;
        }

        @Override
        public int getItemCount() {
            return groups != null ? groups.size() : 0;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindThumbHolder((ThumbViewHolder) holder, position);
        }

        public void bindThumbHolder(ThumbViewHolder holder, int position) {
            holder.bindThumb(position);
        }

        @NonNull
        @Override
        public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(ShopLayouts.groupThumbItem, parent, false);
            return new ThumbViewHolder(view);
        }


        public void setGroups(List<StickerGroup> groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }

        public void selectItem(int pos) {
            // The refresh runs when the position changes, and also for an unchanged position
            // unless it is the last item. With 5 items, re-selecting 2 refreshes row 2, while
            // re-selecting 4 does nothing.
            if (selectedIndex != pos || pos < (getItemCount() - 1)) {
                final int lastSelectPosition = selectedIndex;

                selectedIndex = pos;

                // Both the old and new rows are rebound, so only the new one shows the selected
                // color.
                notifyItemChanged(lastSelectPosition);
                notifyItemChanged(selectedIndex);
            }
        }

        public class ThumbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            AppCompatImageView thumbImage;
            RelativeLayout container;
            AppCompatImageButton checkButton;

            public ThumbViewHolder(View view) {
                super(view);
                thumbImage = view.findViewById(ShopIds.thumbImage);
                container = view.findViewById(ShopIds.thumbContainer);
                checkButton = view.findViewById(ShopIds.thumbCheckButton);
                view.setOnClickListener(this);
                checkButton.setOnClickListener(this);

                // Custom-style colors are applied once per created holder; bindThumb later
                // replaces the container background according to the selection.
                if (!SHOP_DEFAULT.equals(shopStyle)) {
                    checkButton.setColorFilter(foregroundColor);
                    container.setBackgroundColor(backgroundColor);
                }
            }

            public final void bindThumb(int position) {
                // The check button is hidden on every bind that has a position and a list.
                if (position == RecyclerView.NO_POSITION || groups == null) return;
                checkButton.setVisibility(View.GONE);
                StickerGroup group = groups.get(position);
                if (group != null) {
                    // Source type 1 loads the local icon path when present, otherwise the download
                    // base URL joined with the thumb path. Type 0 loads the thumb path as is, and
                    // other types start no load.
                    final int type = group.getSourceType();
                    if (type == 1) {
                        String localPath = group.getIconPath();
                        if (!TextUtils.isEmpty(localPath)) {
                            requestBuilder.load(localPath)
                                    .into(thumbImage);
                        } else {
                            requestBuilder.load(DownloadHelper.getBaseUrl() + group.getThumbPath())
                                    .into(thumbImage);
                        }
                    } else if (type == 0) {
                        requestBuilder.load(group.getThumbPath()).into(thumbImage);
                    }


                }
                // Selected and unselected rows differ only in background color, taken from the
                // default or the style palette according to shopStyle.
                if (SHOP_DEFAULT.equals(shopStyle)) {
                    if (selectedIndex == position) {
                        checkButton.setBackgroundColor(getResources().getColor(ColorRes.defaultSelected));
                        container.setBackgroundColor(ContextCompat.getColor(context, ColorRes.defaultSelected));
                    } else {
                        checkButton.setBackgroundColor(getResources().getColor(ColorRes.defaultNormal));
                        container.setBackgroundColor(ContextCompat.getColor(context, ColorRes.defaultNormal));

                    }
                } else {
                    if (selectedIndex == position) {
                        checkButton.setBackgroundColor(getResources().getColor(ColorRes.styleSelected));
                        container.setBackgroundColor(ContextCompat.getColor(context, ColorRes.styleSelected));

                    } else {
                        checkButton.setBackgroundColor(getResources().getColor(ColorRes.styleNormal));
                        container.setBackgroundColor(ContextCompat.getColor(context, ColorRes.styleNormal));

                    }
                }

            }

            @Override
            public void onClick(View view) {

                // A click on a new thumb moves selectedIndex, rebinds the old and new rows and
                // scrolls the pager with animation, which in turn fires onPageSelected. Clicking
                // the current thumb changes no selection.
                final int position = getAdapterPosition();
                groupRecycler.smoothScrollToPosition(position);
                if (position != RecyclerView.NO_POSITION) {
                    if (selectedIndex != position) {
                        final int lastSelectPosition = selectedIndex;

                        selectedIndex = position;

                        notifyItemChanged(lastSelectPosition);
                        notifyItemChanged(selectedIndex);
                        if (stickerPager != null) {
                            stickerPager.setCurrentItem(position, true);
                        }
                    }
                    // Any valid thumb click also slides a lowered pager back up and sets expanded
                    // again.
                    if (!expanded) {
                        expanded = true;
                        updateExpandIcon();
                        collapsePanel();
                    }
                }
            }
        }
    }
}
