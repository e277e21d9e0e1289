/*
 * A sticker picker with a horizontal strip of group tabs above a ViewPager that shows one page per
 * group, kept in step both ways: swiping moves the tab highlight, and tapping a tab pages the
 * pager. Groups come from a StickerViewModel LiveData, and a "custom" group is inserted at index
 * 0, so real groups start at index 1. If the host activity implements GroupItemListener, it gets
 * confirm, cancel and dismiss calls, plus a sticker built from a picked image. The shop button
 * opens StickerShopActivity for a result, and the group name it returns is selected. The expand
 * button and the back key slide the pager down by its own height and back up.
 */
package sticker.ui2;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.lib.photos.stickershop.activity.StickerShopActivity;
import com.fenvaro.lib.photos.stickershop.view.StickerRecyclerView;

import java.util.List;

import model.Sticker;
import model.StickerGroup;

import app.shop.ShopUtils;

import app.sticker.dao.StickerViewModel;
import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;
import res.ShopDrawables;
import stickerpager.StickerGroupPagerAdapter;
import callback.GroupItemListener;
import app.listener.OnBackPressedListener;
import download.DownloadHelper;
import androidx.core.content.ContextCompat;

/**
 * Handles clicks for its own buttons, and handles the back key by collapsing the sticker panel.
 */
public class StickerFragment extends Fragment implements View.OnClickListener, OnBackPressedListener {

    public ConstraintLayout containerLayout;
    public AppCompatTextView titleView;
    public GroupItemListener actionListener;
    public StickerAdapter stickerAdapter;
    public StickerRecyclerView stickerRecycler;
    public StickerGroupPagerAdapter pagerAdapter;
    public RelativeLayout pagerContainer;
    public ViewPager stickerPager;
    public RecyclerView tabRecycler;

    public AppCompatImageButton shopButton;
    public AppCompatImageButton confirmButton;
    public AppCompatImageButton cancelButton;

    public AppCompatImageView stretchImage;
    /**
     * Comes from the "key-stretch-image-visible" argument, which newInstance does not put, so it
     * stays true unless the caller adds that key to the bundle.
     */
    public boolean stretchVisible = true;

    /**
     * Tracks whether the pager is slid into view. It drives the stretch icon, back-key handling
     * and tab taps, and is flipped by hidePanel and showPanel only when stickerPager exists.
     */
    public boolean panelVisible = true;
    /**
     * Group waiting to be selected once groups are loaded or the shop returns a result. The
     * observer clears it to null after applying it, so later data deliveries do not jump back to
     * it.
     */
    public String groupName;
    /**
     * The delivered group list with the custom entry at index 0. The pager adapter and the tab
     * adapter are both given this list, so a tab index equals its page index.
     */
    public List groups;
    /**
     * Makes the default jump to index 1 happen only on the first delivery in which no group name
     * was requested.
     */
    public boolean firstLoad = true;
    public boolean shopEnabled = false;
    public boolean fromShop = false;

    /**
     * "default" uses the default selected/normal colors. Any other value uses fontColor and
     * bgColor with the style colors, and is also forwarded to the shop.
     */
    public String styleType = "default";
    public int fontColor = Color.BLACK;
    public int bgColor = Color.WHITE;

    /**
     * Packs the three values into the fragment arguments, which onCreate reads back, so they
     * survive fragment recreation.
     */
    public static StickerFragment newInstance(String groupName, boolean shopEnabled, boolean fromShop) {
        Bundle args = new Bundle();
        args.putString("key-group-name", groupName);
        args.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, shopEnabled);
        args.putBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, fromShop);
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(ShopLayouts.stickerPicker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shopButton = view.findViewById(ShopIds.shopButton);
        shopButton.setOnClickListener(this);

        confirmButton = view.findViewById(ShopIds.confirmButton);
        confirmButton.setOnClickListener(this);

        cancelButton = view.findViewById(ShopIds.backButton);
        cancelButton.setOnClickListener(this);

        pagerContainer = view.findViewById(ShopIds.pagerContainer);
        titleView = view.findViewById(ShopIds.titleText);
        containerLayout = view.findViewById(ShopIds.footer);
        tabRecycler = view.findViewById(ShopIds.groupList);
        stretchImage = view.findViewById(ShopIds.expandButton);
        stretchImage.setOnClickListener(this);

        stickerRecycler = view.findViewById(ShopIds.stickerList);

        // Read in onCreate, which runs before this, so the argument already applies here.
        if (!stretchVisible) {
            stretchImage.setVisibility(View.GONE);
        }

        stickerPager = view.findViewById(ShopIds.stickerPager);
        // Only page selection matters. It scrolls the tab strip to the matching tab and moves its
        // highlight, so swiping and the tabs stay aligned.
        stickerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabRecycler != null) {
                    tabRecycler.scrollToPosition(position);
                }
                if (stickerAdapter != null) {
                    stickerAdapter.selectItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The child fragment manager makes the group pages belong to this fragment rather than to
        // the activity.
        pagerAdapter = new StickerGroupPagerAdapter(getChildFragmentManager());
        stickerPager.setAdapter(pagerAdapter);

        // With change animations off, the two notifyItemChanged calls made on each selection swap
        // tab colors without a crossfade. The cast relies on the strip's animator being a
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = tabRecycler.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
                false);
        tabRecycler.setLayoutManager(layoutManager);

        // actionListener is set only when the activity implements GroupItemListener. Otherwise
        // confirm, cancel and picked-image results reach no one.
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof GroupItemListener) {
                actionListener = (GroupItemListener) activity;
            }
            // Calling create on the factory directly builds a new ViewModel instance each time the
            // view is created, rather than one kept in a ViewModelStore.
            StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory
                    .getInstance(activity.getApplication())
                    .create(StickerViewModel.class);
            // Observing with the view lifecycle owner stops updates when the view is destroyed, so
            // the callbacks never touch a stale stickerPager or tabRecycler.
            viewModel.getGroups().observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List list) {
                    if (list != null) {
                        // The custom entry (id -1, name "custom") is inserted into the delivered
                        // list itself. Every real group sits one index later than in the
                        // ViewModel's order.
                        StickerGroup customGroup = new StickerGroup(-1L, null, "custom");
                        groups = list;
                        groups.add(0, customGroup);
                        pagerAdapter.setGroups(groups);
                        Context context = getContext();
                        // The first delivery creates the tab adapter. Later deliveries only swap
                        // its items and rebind.
                        if (stickerAdapter == null) {
                            RequestManager requestManager = Glide.with(StickerFragment.this);
                            stickerAdapter = new StickerAdapter(context, requestManager, groups);
                            tabRecycler.setAdapter(stickerAdapter);
                        } else {
                            stickerAdapter.setItems(groups);
                        }
                        // Example: if the first delivery is [custom, A, B] and no name was given,
                        // page 1 (A) is shown without animation. If a name was given, that group
                        // is selected once and the name is cleared.
                        if (firstLoad && TextUtils.isEmpty(groupName)) {
                            firstLoad = false;
                            stickerPager.setCurrentItem(1, false);
                            stickerAdapter.selectItem(1);
                        } else if (groupName != null) {
                            selectGroup(groupName);
                            groupName = null;
                        }
                    }
                }
            });
        }

        // Runs once per view creation, so calling setStyle after this point does not recolor views
        // that already exist.
        applyTheme();
        pagerAdapter.setStyle(styleType, fontColor, bgColor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                List<String> images = data.getStringArrayListExtra("key-select-paths");
                if (images != null && !images.isEmpty()) {
                    // Only the first path is used, and an empty or missing list does nothing.
                    String path = images.get(0);
                    // The picked file becomes a sticker with id 0, level 2 and its local path set,
                    // and is passed to the listener at index 0.
                    Sticker sticker = new Sticker(0L, "sticker", path);
                    sticker.setLevel(2);
                    sticker.setLocalPath(path);
                    if (actionListener != null) {
                        actionListener.onStickerSelected(sticker, 0);
                    }
                }
            } else if (requestCode == 2) {
                // The name is kept in groupName as well. If groups are not loaded yet, selectGroup
                // returns early and the observer applies the name on the next delivery.
                groupName = data.getStringExtra("key-group-name");
                selectGroup(groupName);
            }
        }
    }

    /**
     * Linear search by name. Example: for [custom, A, B], "B" gives index 2; an unknown name
     * leaves i at 3, which falls back to 1. A null name or unloaded groups return without change.
     * When groups are set, the observer has already created stickerAdapter.
     */
    public final void selectGroup(String groupName) {
        if (groups == null || groupName == null) {
            return;
        }
        int i = 0;
        for (; i < groups.size(); i++) {
            StickerGroup group = (StickerGroup) groups.get(i);
            if (groupName.equals(group.getName())) {
                break;
            }
        }
        // No group with that name: fall back to the first regular group
        if (i >= groups.size()) {
            i = 1;
        }

        stickerPager.setCurrentItem(i, false);
        stickerAdapter.selectItem(i);
    }

    public final void updateStretchIcon() {
        if (stretchImage != null) {
            // The collapse icon is shown while the panel is visible and the expand icon while it
            // is hidden. Callers flip panelVisible first so the icon matches the new state.
            stretchImage.setImageResource(panelVisible ? ShopDrawables.collapseIcon : ShopDrawables.expandIcon);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read here so the fields are ready before onCreateView and onViewCreated.
        // Missing keys fall back to the field defaults.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            stretchVisible = bundle.getBoolean("key-stretch-image-visible", true);
            groupName = bundle.getString("key-group-name");
            shopEnabled = bundle.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, false);
            fromShop = bundle.getBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, false);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == ShopIds.shopButton) {
            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(context, StickerShopActivity.class);
                intent.putExtra(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, shopEnabled);
                // Background type 1 is sent only when not opened from the editor and the style is
                // "default". Every other combination sends 0.
                if (fromShop) {
                    intent.putExtra("key-background-type", 0);
                } else {
                    if ("default".equals(styleType)) {
                        intent.putExtra("key-background-type", 1);
                    } else {
                        intent.putExtra("key-background-type", 0);
                    }
                }

                intent.putExtra("key_shop_style_type", styleType);
                intent.putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, fromShop);
                // Request code 2 matches the branch in onActivityResult that selects the returned
                // group.
                startActivityForResult(intent, 2);
            }
        } else if (vId == ShopIds.expandButton) {
            // Toggles the panel. The hide and show methods flip panelVisible before
            // updateStretchIcon reads it.
            if (panelVisible) {
                hidePanel();
            } else {
                showPanel();
            }
            updateStretchIcon();
        } else if (vId == ShopIds.confirmButton) {
            if (actionListener != null) {
                // Confirm, or cancel on the back button, is always followed by dismiss with this
                // fragment, so the host can remove the picker.
                actionListener.onPickerConfirm();
                actionListener.onPickerDismiss(this);
            }
        } else if (vId == ShopIds.backButton) {
            if (actionListener != null) {
                actionListener.onPickerCancel();
                actionListener.onPickerDismiss(this);
            }
        }
    }

    public final void applyTheme() {
        // The default style leaves the layout's own colors. Other styles tint the icons and title
        // with fontColor, color the pager area styleSelected, and color the footer and tab strip
        // styleNormal.
        if (!"default".equals(styleType)) {
            int pagerBg = getResources().getColor(ColorRes.styleSelected);
            cancelButton.setColorFilter(fontColor);
            confirmButton.setColorFilter(fontColor);
            shopButton.setColorFilter(fontColor);
            shopButton.setBackgroundColor(bgColor);
            titleView.setTextColor(fontColor);
            stretchImage.setBackgroundColor(bgColor);
            stretchImage.setColorFilter(fontColor);

            pagerContainer.setBackgroundColor(pagerBg);
            stickerPager.setBackgroundColor(pagerBg);
            containerLayout.setBackgroundColor(getResources().getColor(ColorRes.styleNormal));
            tabRecycler.setBackgroundColor(getResources().getColor(ColorRes.styleNormal));
        }
    }

    /**
     * Only stores the values. It must be called before the view is created, because applyTheme,
     * pagerAdapter.setStyle and each new tab holder read these fields once.
     */
    public void setStyle(String styleType, int fontColor, int bgColor) {
        this.styleType = styleType;
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public final void hidePanel() {
        if (stickerPager != null) {
            // Animates translationY from 0 to the pager's height over 500 ms, so the pager and its
            // container end fully below their place. Example: a 600 px pager ends at translation
            // 600.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f * stickerPager.getHeight());
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    stickerPager.setTranslationY(value);
                    pagerContainer.setTranslationY(value);
                }
            });
            valueAnimator.start();

            // The flag flips as soon as the animation starts, not when it ends, so a tap during
            // the slide already sees the new state.
            panelVisible = false;
        }
    }

    public final void showPanel() {
        if (stickerPager != null) {
            // Reverse of hidePanel: starts from the full height and returns both views to
            // translation 0.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f * stickerPager.getHeight(), 0);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    stickerPager.setTranslationY(value);
                    pagerContainer.setTranslationY(value);
                }
            });
            valueAnimator.start();

            panelVisible = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key only collapses a visible panel, and does nothing here once it is hidden.
        // The flag is cleared before updateStretchIcon so the expand icon is shown.
        if (panelVisible) {
            panelVisible = false;
            updateStretchIcon();
            hidePanel();
        }
    }

    /**
     * Inner class, so it reads the fragment's style fields, tabRecycler, stickerPager and
     * panelVisible directly. Item positions equal pager page indices.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        public Context context;
        public List items;
        public LayoutInflater inflater;
        public RequestBuilder<?> requestBuilder;
        /**
         * Starts at 1, matching the page shown on first load.
         */
        public int selectedPosition;

        public StickerAdapter(Context context, RequestManager requestManager, List items) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = items;
            // Thumbnails show a placeholder on error, skip the disk cache and are scaled
            // center-inside. The builder is shared by every holder and reused for each load.
            requestBuilder = requestManager.asDrawable().error(ShopDrawables.thumbPlaceholder);
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.centerInsideTransform());
            this.selectedPosition = 1;
        }

        @Override
        public int getItemCount() {
            // A null list shows no tabs.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(final StickerViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(ShopLayouts.groupThumbItem, parent, false);
            return new StickerViewHolder(v);
        }

        public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void selectItem(int position) {
            // Skips only when position is already selected and is the last index. Example: with 5
            // items and 1 selected, selectItem(1) still runs because 1 < 4, and notifies item 1
            // twice.
            if (selectedPosition != position || position < getItemCount() - 1) {
                int lastPosition = selectedPosition;
                selectedPosition = position;
                // Both the old and the new position are rebound, so the old tab loses its
                // highlight and the new one gains it.
                notifyItemChanged(lastPosition);
                notifyItemChanged(selectedPosition);
            }
        }

        /**
         * The whole row and its select button share one click handler.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public AppCompatImageView thumbnail;
            public RelativeLayout itemLayout;
            public AppCompatImageButton selectButton;

            public StickerViewHolder(@NonNull View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(ShopIds.thumbImage);
                itemLayout = itemView.findViewById(ShopIds.thumbContainer);
                selectButton = itemView.findViewById(ShopIds.thumbCheckButton);
                itemView.setOnClickListener(this);
                selectButton.setOnClickListener(this);
                // Style colors are fixed when the holder is created. Later style changes reach
                // only holders created afterwards.
                if (!"default".equals(styleType)) {
                    selectButton.setColorFilter(fontColor);
                    itemLayout.setBackgroundColor(bgColor);
                }
            }

            public final void updateItem(int position) {
                if (position != RecyclerView.NO_POSITION && items != null) {
                    // Clearing cancels any load still pending for a recycled view, so it cannot
                    // show the previous group's image.
                    Glide.with(thumbnail).clear(thumbnail);
                    // Index 0 is the custom entry: it shows the select button and loads no image.
                    if (position == 0) {
                        selectButton.setVisibility(View.VISIBLE);
                    } else {
                        selectButton.setVisibility(View.GONE);
                        StickerGroup group = (StickerGroup) items.get(position);
                        if (group != null) {
                            int groupType = group.getSourceType();

                            // Type 1 prefers the downloaded icon file and otherwise joins the
                            // download base URL with the icon's server path. Type 0 loads its
                            // thumb path as is. Other types load nothing.
                            if (groupType == 1) {
                                String groupIcon = group.getIconPath();
                                if (!TextUtils.isEmpty(groupIcon)) {
                                    requestBuilder.load(groupIcon).into(thumbnail);
                                } else {
                                    String path = DownloadHelper.getBaseUrl() + group.getThumbPath();
                                    requestBuilder.load(path).into(thumbnail);
                                }
                            } else if (groupType == 0) {
                                String groupIcon = group.getThumbPath();
                                requestBuilder.load(groupIcon).into(thumbnail);
                            }
                        }
                    }

                    // The highlight comes only from selectedPosition, and the palette depends on
                    // whether the style is "default".
                    if ("default".equals(styleType)) {
                        if (selectedPosition == position) {
                            selectButton.setBackgroundColor(getResources().getColor(ColorRes.defaultSelected));
                            itemLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.defaultSelected));
                        } else {
                            selectButton.setBackgroundColor(getResources().getColor(ColorRes.defaultNormal));
                            itemLayout.setBackgroundColor(
                                    ContextCompat.getColor(context, ColorRes.defaultNormal));
                        }
                    } else {
                        if (selectedPosition == position) {
                            selectButton.setBackgroundColor(getResources().getColor(ColorRes.styleSelected));
                            itemLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.styleSelected));
                        } else {
                            selectButton.setBackgroundColor(getResources().getColor(ColorRes.styleNormal));
                            itemLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.styleNormal));
                        }

                    }
                }
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                tabRecycler.smoothScrollToPosition(position);
                if (position != RecyclerView.NO_POSITION) {
                    // Tapping the selected tab does not page again, but it still reopens a
                    // collapsed panel below.
                    if (selectedPosition != position) {
                        int last = selectedPosition;
                        selectedPosition = position;
                        notifyItemChanged(last);
                        notifyItemChanged(selectedPosition);
                        if (stickerPager != null) {
                            // This page change also fires onPageSelected, whose selectItem call
                            // finds position already selected and skips it unless the index is not
                            // the last.
                            stickerPager.setCurrentItem(position, true);
                        }
                    }
                    // Tapping any tab while the panel is collapsed slides it back up and restores
                    // the collapse icon.
                    if (!panelVisible) {
                        panelVisible = true;
                        updateStretchIcon();
                        showPanel();
                    }
                }
            }
        }
    }
}
