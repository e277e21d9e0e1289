/*
 * Builds and runs the editor's horizontal tool-category bar. onCreate reads the two boolean
 * arguments and takes the host activity as EditorCallback, with its layer panel as
 * MainMenuCallback. It then sizes rows from the screen width and fills items according to
 * newMultiple and the editor mode. onViewCreated wires the RecyclerView to CategoryAdapter over
 * that list. Each CategoryViewHolder draws its row from the shared selectedIndex and highlighted
 * fields, and its click handler dispatches by item type to the callback and moves selectedIndex.
 * selectItem, selectWithHighlight and refreshList let outside code change that selection and
 * rebind rows.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ColorRes;
import app.DrawableResources;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.editor.callback.MainMenuCallback;
import helper.ActivityHelper;
import util.ClickUtils;

public final class CategoryMainFragment extends Fragment {
    /**
     * Log tag used by the adapter when binding a row throws.
     */
    public final String TAG = CategoryMainFragment.class.getSimpleName();
    /**
     * Set from the key_go_beauty argument; in Single mode it decides whether the toggle button is
     * shown.
     */
    public boolean goBeauty = false;
    /**
     * Set from the key_new_multiple argument. When true, the bar holds only the four
     * multiple-picture rows, each a quarter of the screen wide, and uses the multiple row layout.
     * Selection is then shown by icon visibility and title color.
     */
    public boolean newMultiple = false;
    /**
     * The host's layer panel; when null, taps dispatch nothing and at most rebind the tapped row.
     */
    public MainMenuCallback callback;
    /**
     * Null unless the activity implements EditorCallback; onViewCreated and the view holders read
     * it without a check.
     */
    public EditorCallback host;
    public RecyclerView categoryList;
    /**
     * Positions in this list are the values selectedIndex holds, so the add order in onCreate fixes
     * every row's index.
     */
    public List items;
    public CategoryAdapter adapter;
    /**
     * Adapter position of the selected row, or -1 for none; bindItem compares each row's position
     * with it.
     */
    public int selectedIndex = -1;
    /**
     * Pixel width forced onto rows in Poster, Splicing and newMultiple modes; left at 0 when host
     * is null.
     */
    public int itemWidth;
    public int pendingIndex = -1;
    /**
     * In newMultiple mode, sets the selected state of every row's icon; changed through
     * selectWithHighlight.
     */
    public boolean highlighted = false;
    public AppCompatRadioButton toggleButton;
    public LinearLayoutCompat backgroundLayout;

    /**
     * Expects host and items to be set already by onCreate: host is read directly here, and the adapter
     * wraps the list built there.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        categoryList = view.findViewById(ViewIds.main_menu_list);
        toggleButton = view.findViewById(ViewIds.main_menu_toggle);
        backgroundLayout = view.findViewById(ViewIds.main_menu_background);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(layoutManager);
        // Only WHITE recolors the bar; any other value keeps the layout's background.
        if (host.getTouchListener() == EditorCallback.BackgroundType.WHITE) {
            backgroundLayout.setBackgroundColor(getResources().getColor(ColorRes.main_menu_white_background));
        }
        // The adapter holds the same list object, so rows show items exactly as onCreate built
        // them.
        adapter = new CategoryAdapter(getContext(), items);
        categoryList.setAdapter(adapter);
        toggleButton.setOnClickListener(v -> onToggleClicked(v));
        // Visibility is only set in Single mode; in other modes the toggle keeps whatever the
        // layout declares.
        if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
            if (goBeauty) {
                toggleButton.setVisibility(View.VISIBLE);
            } else {
                toggleButton.setVisibility(View.GONE);
            }
        }
    }

    private void onToggleClicked(View view) {
        // Ignored when no layer panel was found.
        if (callback != null) {
            callback.onToggleClick();
        }
    }

    /**
     * Missing keys read as false, and a null argument bundle leaves both flags at their false
     * defaults. This must run before the item list is built, since both flags shape it.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            goBeauty = args.getBoolean("key_go_beauty");
            newMultiple = args.getBoolean("key_new_multiple");
        }
    }

    /**
     * Rebinds only the given row, so a row selected earlier keeps its selected look until
     * something rebinds it. Before onViewCreated the adapter is null and the index is not recorded
     * at all.
     */
    public void selectItem(int index) {
        if (adapter != null) {
            selectedIndex = index;
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * In the normal bar, this clears the selection and rebinds every row. The rebind happens on
     * the next layout pass, so all rows draw as unselected. In newMultiple mode it instead redraws
     * with the current selection and highlight kept.
     */
    public void refreshList() {
        if (adapter != null && !newMultiple) {
            adapter.notifyDataSetChanged();
            selectedIndex = -1;
        } else if (newMultiple) {
            selectWithHighlight(selectedIndex, highlighted);
        }
    }

    /**
     * Both values are stored before the full rebind so every bindItem sees them; with no adapter
     * yet, neither value is stored.
     */
    public void selectWithHighlight(int index, boolean highlight) {
        if (adapter != null) {
            highlighted = highlight;
            selectedIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        FragmentActivity activity = getActivity();
        // If the activity does not implement EditorCallback, host and callback stay null,
        // itemWidth stays 0 and items ends up empty.
        if (activity instanceof EditorCallback) {
            host = (EditorCallback) activity;
            callback = host.getLayerPanel();
        }

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Worked widths for a 1080-pixel screen: 270 for newMultiple, 360 for Splicing on API 24
        // or lower, and 216 otherwise; integer division drops any remainder.
        int screenWidth = displayMetrics.widthPixels;
        if (host != null) {
            if (newMultiple) {
                itemWidth = screenWidth / 4;
            } else if (host.getEditorMode() == EditorCallback.EditorMode.Splicing) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    itemWidth = screenWidth / 3;
                } else {
                    itemWidth = screenWidth / 5;
                }
            } else {
                itemWidth = screenWidth / 5;
            }
        }

        items = new ArrayList<>();

        // A row's type, not its label or icon, identifies it. Several items below reuse another
        // item's title or icon; for example, the color-curve row shows the filter label.
        CategoryItem filterItem = new CategoryItem(FILTER, StringResources.menu_filter, DrawableResources.menu_filter, DrawableResources.menu_filter);
        CategoryItem stickerItem = new CategoryItem(STICKER, StringResources.menu_sticker, DrawableResources.menu_sticker, DrawableResources.menu_sticker);
        CategoryItem textItem = new CategoryItem(TEXT, StringResources.menu_text, DrawableResources.menu_text, DrawableResources.menu_text);
        CategoryItem effectItem = new CategoryItem(EFFECT, StringResources.menu_effect, DrawableResources.menu_effect, DrawableResources.menu_effect);
        CategoryItem collageItem = new CategoryItem(COLLAGE, StringResources.menu_collage, DrawableResources.menu_collage, DrawableResources.menu_collage);
        CategoryItem customMosaicItem = new CategoryItem(CUSTOMMOSAIC, StringResources.menu_mosaic, DrawableResources.menu_mosaic, DrawableResources.menu_mosaic);
        CategoryItem adjustmentItem = new CategoryItem(ADJUSTMENT, StringResources.menu_adjust, DrawableResources.menu_adjust, DrawableResources.menu_adjust);
        CategoryItem cutoutItem = new CategoryItem(CUTOUT, StringResources.menu_cutout, DrawableResources.menu_cutout, DrawableResources.menu_cutout);
        CategoryItem blurItem = new CategoryItem(BLUR, StringResources.menu_blur, DrawableResources.menu_blur, DrawableResources.menu_blur);
        CategoryItem fillItem = new CategoryItem(FILL, StringResources.menu_fill, DrawableResources.menu_fill, DrawableResources.menu_fill);
        CategoryItem particleItem = new CategoryItem(PARTICLE, StringResources.menu_particle, DrawableResources.menu_particle, DrawableResources.menu_particle);
        CategoryItem watermarkItem = new CategoryItem(WATERMARK, StringResources.menu_watermark, DrawableResources.menu_watermark, DrawableResources.menu_watermark);
        CategoryItem eraserItem = new CategoryItem(ERASER, StringResources.menu_eraser, DrawableResources.menu_eraser, DrawableResources.menu_eraser);
        CategoryItem backgroundItem = new CategoryItem(BACKGROUND, StringResources.menu_background, DrawableResources.menu_background, DrawableResources.menu_background);
        CategoryItem stickerWallItem = new CategoryItem(STICKERWALL, StringResources.menu_sticker_wall, DrawableResources.menu_sticker_wall, DrawableResources.menu_sticker_wall);
        CategoryItem motionItem = new CategoryItem(MOTION, StringResources.menu_motion, DrawableResources.menu_motion, DrawableResources.menu_motion);
        CategoryItem diffuseItem = new CategoryItem(DIFFUSE, StringResources.menu_diffuse, DrawableResources.menu_diffuse, DrawableResources.menu_diffuse);
        CategoryItem tattooItem = new CategoryItem(TATTOO, StringResources.menu_tattoo, DrawableResources.menu_tattoo, DrawableResources.menu_tattoo);
        CategoryItem colorCurveItem = new CategoryItem(COLOR_CURVER, StringResources.menu_filter, DrawableResources.menu_filter, DrawableResources.menu_filter);
        CategoryItem shadowItem = new CategoryItem(SHADOW, StringResources.menu_effect, DrawableResources.menu_effect, DrawableResources.menu_effect);
        CategoryItem snapItem = new CategoryItem(SNAP, StringResources.menu_snap, DrawableResources.menu_snap, DrawableResources.menu_snap);
        CategoryItem reborderItem = new CategoryItem(REBORDER, StringResources.menu_reborder, DrawableResources.menu_reborder, DrawableResources.menu_reborder);
        CategoryItem templateItem = new CategoryItem(TEMPLATE, StringResources.menu_template, DrawableResources.menu_template, DrawableResources.menu_template);
        CategoryItem portraitItem = new CategoryItem(PORTRAIT, StringResources.menu_portrait, DrawableResources.menu_portrait, DrawableResources.menu_portrait);
        CategoryItem cutoutMaskItem = new CategoryItem(CUTOUT_MASK, StringResources.menu_filter, DrawableResources.menu_multiple, DrawableResources.menu_multiple);
        CategoryItem beautyItem = new CategoryItem(BEAUTY, StringResources.menu_watermark, DrawableResources.menu_multiple, DrawableResources.menu_multiple);
        CategoryItem smartFillItem = new CategoryItem(SMARTFILL, StringResources.menu_fill, DrawableResources.menu_multiple, DrawableResources.menu_multiple);
        CategoryItem multipleMosaicItem = new CategoryItem(CUSTOM_MOSAIC, StringResources.menu_mosaic, DrawableResources.menu_multiple, DrawableResources.menu_multiple);

        // Add order is the on-screen order. For example, Collage yields filter, text, effect,
        // fill, watermark, sticker, cutout and blur: eight rows. Snap, reborder and cutout
        // mask are only ever added first, which onClick relies on.
        if (host != null) {
            // The multiple-picture bar ignores the editor mode and has these four rows in this
            // order.
            if (newMultiple) {
                items.add(cutoutMaskItem);
                items.add(beautyItem);
                items.add(smartFillItem);
                items.add(multipleMosaicItem);
            } else {
                if (host.getEditorMode() == EditorCallback.EditorMode.Collage) {
                    items.add(filterItem);
                    items.add(textItem);
                    items.add(effectItem);
                } else if (host.getEditorMode() == EditorCallback.EditorMode.Free) {
                    // Free ends up with color curve, shadow, watermark, cutout and blur: five
                    // rows.
                    items.add(colorCurveItem);
                    items.add(shadowItem);
                } else if (host.getEditorMode() == EditorCallback.EditorMode.Poster) {
                    items.add(snapItem);
                } else if (host.getEditorMode() == EditorCallback.EditorMode.Splicing) {
                    items.add(reborderItem);
                }

                // Free's pictures have no fill panel.
                if (host.getEditorMode() != EditorCallback.EditorMode.Free) {
                    items.add(fillItem);
                }
                // Watermark is the only row added in every non-multiple mode.
                items.add(watermarkItem);

                if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
                    items.add(adjustmentItem);
                }

                if (host.getEditorMode() == EditorCallback.EditorMode.Collage) {
                    items.add(stickerItem);
                }

                // The mosaic brushes the single picture's layer; blur opens the collage's edit
                // panel and the free background, and no panel in the other modes.
                if (host.getEditorMode() != EditorCallback.EditorMode.Splicing) {
                    if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
                        items.add(customMosaicItem);
                    }
                    items.add(cutoutItem);
                    if (host.getEditorMode() == EditorCallback.EditorMode.Collage || host.getEditorMode() == EditorCallback.EditorMode.Free) {
                        items.add(blurItem);
                    }
                }

                // Single mode ends with these nine, giving 14 rows in total after fill, watermark,
                // adjustment, mosaic and cutout.
                if (host.getEditorMode() == EditorCallback.EditorMode.Single) {
                    items.add(templateItem);
                    items.add(portraitItem);
                    items.add(motionItem);
                    items.add(diffuseItem);
                    items.add(tattooItem);
                    items.add(stickerWallItem);
                    items.add(backgroundItem);
                    items.add(particleItem);
                    items.add(eraserItem);
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(LayoutRes.fragment_main_menu, container, false);
    }

    /**
     * One bar entry. type is the key onClick switches on and bindItem checks for the selected
     * look; nameRes supplies the title and iconRes the image.
     */
    public final class CategoryItem {
        public final int type;
        @StringRes
        public final int nameRes;
        @StringRes
        public final int labelRes;
        @DrawableRes
        public final int iconRes;

        public CategoryItem(int type, @StringRes int nameRes, @DrawableRes int iconRes, @DrawableRes int backgroundRes) {
            this.type = type;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.labelRes = nameRes;
        }
    }

    /**
     * Binds the fragment's item list to rows, reading the fragment's newMultiple, host and
     * itemWidth when creating rows.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        public final List items;
        public final LayoutInflater inflater;

        public CategoryAdapter(Context context, List items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list yields an empty bar instead of a crash.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only CategoryViewHolder instances.
            bindHolder((CategoryViewHolder) holder, position);
        }

        public void bindHolder(CategoryViewHolder holder, int position) {
            CategoryItem item = (CategoryItem) items.get(position);
            // Any exception thrown while binding is logged and swallowed, so one bad resource
            // leaves that row partly drawn instead of crashing the list.
            try {
                CategoryViewHolder.bind(holder, item);
            } catch (Exception e) {
                Log.e(TAG, "resources not found");
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View itemView;
            // Both layouts must contain the title and icon ids that CategoryViewHolder looks up.
            if (newMultiple) {
                itemView = inflater.inflate(LayoutRes.item_main_menu_multiple, parent, false);
            } else {
                itemView = inflater.inflate(LayoutRes.item_main_menu, parent, false);
            }
            // Fixed widths apply only here; other modes keep the row layout's own width.
            // getLayoutParams is non-null because the view was inflated against parent.
            if (host.getEditorMode() == EditorCallback.EditorMode.Poster || host.getEditorMode() == EditorCallback.EditorMode.Splicing || newMultiple) {
                itemView.getLayoutParams().width = itemWidth;
            }
            return new CategoryViewHolder(itemView);
        }
    }

    /**
     * Row view and its click handling; it reads the fragment's selection state, items and host
     * directly.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView iconView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.main_menu_item_title);
            iconView = itemView.findViewById(ViewIds.main_menu_item_icon);
            itemView.setOnClickListener(this);
            // White-theme tints are applied once at creation; bindItem then overrides them
            // according to the selection state.
            if (host.getTouchListener() == EditorCallback.BackgroundType.WHITE) {
                iconView.setColorFilter(getResources().getColor(ColorRes.main_menu_white_icon));
                titleView.setTextColor(getResources().getColor(ColorRes.main_menu_white_title));
            }
        }

        public static void bind(CategoryViewHolder holder, CategoryItem item) {
            holder.bindItem(item);
        }

        private void bindItem(CategoryMainFragment.CategoryItem item) {
            titleView.setText(item.nameRes);
            try {
                iconView.setImageResource(item.iconRes);
            } catch (Exception e) {
                iconView.setBackgroundResource(item.labelRes);
            }

            // Selection is matched by adapter position, so selectedIndex must follow the order of
            // items.
            int position = getAdapterPosition();
            // INVISIBLE rather than GONE keeps the hidden icons' space, so titles do not shift
            // when the selection moves. The highlighted flag goes to every icon, but only the
            // selected row's icon is visible.
            if (newMultiple) {
                if (position == selectedIndex) {
                    iconView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(ActivityHelper.getColor(getContext(), ColorRes.main_menu_multiple_selected));
                } else {
                    iconView.setVisibility(View.INVISIBLE);
                    titleView.setTextColor(ActivityHelper.getColor(getContext(), ColorRes.main_menu_title));
                }
                if (highlighted) {
                    iconView.setSelected(true);
                } else {
                    iconView.setSelected(false);
                }
            } else {
                // The item view's selected state follows the position match for every type, while
                // the title and icon colors below change only for the listed types.
                itemView.setSelected(selectedIndex == position);
                if (selectedIndex == position) {
                    // Only toggle-style categories show a selected highlight
                    if (item.type == FILTER || item.type == TEXT || item.type == STICKER || item.type == COLOR_CURVER || item.type == SNAP || item.type == REBORDER || item.type == CUTOUT_MASK || item.type == BEAUTY || item.type == SMARTFILL || item.type == CUSTOM_MOSAIC) {
                        titleView.setTextColor(getResources().getColor(ColorRes.main_menu_selected));
                        if (host.getTouchListener() == EditorCallback.BackgroundType.WHITE) {
                            iconView.setColorFilter(getResources().getColor(ColorRes.main_menu_white_selected_icon));
                        }
                    } else {
                        if (host.getTouchListener() == EditorCallback.BackgroundType.WHITE) {
                            iconView.setColorFilter(getResources().getColor(ColorRes.main_menu_white_unselected));
                            titleView.setTextColor(getResources().getColor(ColorRes.main_menu_white_unselected));
                        } else {
                            // No tint is applied in this branch; only the title color marks the
                            // state.
                            titleView.setTextColor(getResources().getColor(ColorRes.main_menu_title));
                        }
                    }
                } else {
                    if (host.getTouchListener() == EditorCallback.BackgroundType.WHITE) {
                        iconView.setColorFilter(getResources().getColor(ColorRes.main_menu_white_unselected));
                        titleView.setTextColor(getResources().getColor(ColorRes.main_menu_white_unselected));
                    } else {
                        titleView.setTextColor(getResources().getColor(ColorRes.main_menu_title));
                    }
                }
            }

        }

        /**
         * Every tap is reported with onCategoryTouched(true) before any filtering. The tap is then
         * acted on only if ClickUtils.isClickAllowed(200) returns true and the callback is absent
         * or not busy; otherwise onCategoryRejected(false) is called.
         */
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onCategoryTouched(true);
            }
            if (ClickUtils.isClickAllowed(200) && (callback == null || !callback.isBusy())) {
                int position = getAdapterPosition();
                // With no callback, the tap dispatches nothing and only rebinds this row.
                if (position != RecyclerView.NO_POSITION && callback != null) {
                    CategoryItem item = (CategoryItem) items.get(position);
                    // Ordinary types call their click handler, while snap, reborder and cutout
                    // mask instead get their selected setter with true.
                    switch (item.type) {
                        case FILTER:
                            callback.onFilterClick();
                            break;
                        case STICKER:
                            callback.onStickerClick();
                            break;
                        case TEXT:
                            callback.onTextClick();
                            break;
                        case COLLAGE:
                            callback.onCollageClick();
                            break;
                        case CUSTOMMOSAIC:
                            callback.onMosaicClick();
                            break;
                        case ADJUSTMENT:
                            callback.onAdjustmentClick();
                            break;
                        case CUTOUT:
                            callback.onCutoutClick();
                            break;
                        case BLUR:
                            callback.onBlurClick();
                            break;
                        case FILL:
                            callback.onFillClick();
                            break;
                        case WATERMARK:
                            callback.onWatermarkClick();
                            break;
                        case ERASER:
                            callback.onEraserClick();
                            break;
                        case EFFECT:
                            callback.onEffectClick();
                            break;
                        case BACKGROUND:
                            callback.onBackgroundClick();
                            break;
                        case STICKERWALL:
                            callback.onStickerWallClick();
                            break;
                        case MOTION:
                            callback.onMotionClick();
                            break;
                        case DIFFUSE:
                            callback.onDiffuseClick();
                            break;
                        case COLOR_CURVER:
                            callback.onColorCurveClick();
                            break;
                        case SHADOW:
                            callback.onShadowClick();
                            break;
                        case SNAP:
                            callback.setSnapSelected(true);
                            break;
                        case REBORDER:
                            callback.setReborderSelected(true);
                            break;
                        case TEMPLATE:
                            callback.onTemplateClick();
                            break;
                        case PORTRAIT:
                            callback.onPortraitClick();
                            break;
                        case PARTICLE:
                            callback.onParticleClick();
                            break;
                        case TATTOO:
                            callback.onTattooClick();
                            break;
                        case CUTOUT_MASK:
                            callback.setCutoutMaskSelected(true);
                            break;
                        case BEAUTY:
                            callback.onBeautyClick();
                            break;
                        case SMARTFILL:
                            callback.onSmartFillClick();
                            break;
                        case CUSTOM_MOSAIC:
                            callback.onCustomMosaicClick();
                            break;
                    }

                    // A first pick of a toggle-style panel while nothing is selected marks this
                    // row and stops.
                    if ((item.type == STICKER || item.type == TEXT || item.type == FILTER || item.type == COLOR_CURVER) && selectedIndex == -1) {
                        selectedIndex = position;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                        return;
                    } else if (item.type != REBORDER && item.type != SNAP && item.type != CUTOUT_MASK) {
                        // With nothing selected, a tap on a non-toggle row such as watermark
                        // leaves the selection untouched.
                        if (selectedIndex != -1) {
                            CategoryItem lastItem = (CategoryItem) items.get(selectedIndex);
                            // Switching to another category closes the previously selected one
                            if (item.type != lastItem.type) {
                                if (lastItem.type == STICKER) {
                                    callback.onStickerClick();
                                } else if (lastItem.type == TEXT) {
                                    callback.onTextClick();
                                } else if (lastItem.type == FILTER) {
                                    callback.onFilterClick();
                                } else if (lastItem.type == COLOR_CURVER) {
                                    callback.onColorCurveClick();
                                } else if (lastItem.type == SNAP) {
                                    callback.setSnapSelected(false);
                                } else if (lastItem.type == REBORDER) {
                                    callback.setReborderSelected(false);
                                } else if (lastItem.type == CUTOUT_MASK) {
                                    callback.setCutoutMaskSelected(false);
                                }
                            }

                            // In newMultiple mode the previous category is still closed, but
                            // selectedIndex is left for selectWithHighlight to manage.
                            if (!newMultiple) {
                                int lastIndex = selectedIndex;
                                selectedIndex = -1;

                                if (adapter != null) {
                                    adapter.notifyItemChanged(lastIndex);
                                }

                                if (item.type != lastItem.type) {
                                    selectedIndex = position;
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                            }
                        }
                    } else {
                        // A repeat tap keeps these rows selected, since this branch never clears
                        // them. They are switched off only when another category's tap reaches the
                        // close step above.
                        selectedIndex = 0;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                        return;
                    }
                } else if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }

            } else if (callback != null) {
                // The touch was already reported above, so a rejected tap sends both calls.
                callback.onCategoryRejected(false);
            }

        }
    }
    /**
     * Type keys stored in CategoryItem.type. Each must be distinct, because onClick uses them as
     * switch labels and bindItem compares them; only equality is ever tested on them.
     */
    private static final int FILTER = 1;
    private static final int STICKER = 2;
    private static final int TEXT = 3;
    private static final int COLLAGE = 4;
    private static final int CUSTOMMOSAIC = 5;
    private static final int ADJUSTMENT = 6;
    private static final int CUTOUT = 7;
    private static final int BLUR = 8;
    private static final int FILL = 9;
    private static final int WATERMARK = 17;
    private static final int SNAP = 33;
    private static final int COLOR_CURVER = 25;
    private static final int SHADOW = 32;
    private static final int CUSTOM_MOSAIC = 40;
    private static final int SMARTFILL = 39;
    private static final int BEAUTY = 38;
    private static final int CUTOUT_MASK = 37;
    private static final int ERASER = 18;
    private static final int EFFECT = 19;
    private static final int BACKGROUND = 20;
    private static final int PARTICLE = 16;
    private static final int REBORDER = 34;
    private static final int DIFFUSE = 23;
    private static final int MOTION = 22;
    private static final int STICKERWALL = 21;
    private static final int TATTOO = 24;
    private static final int TEMPLATE = 35;
    private static final int PORTRAIT = 36;

}
