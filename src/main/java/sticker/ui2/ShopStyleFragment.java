/*
 * Lists sticker shop styles on a white or black page, and can show an update prompt. onAttach
 * reads the needUpdate flag from SharedPreferences. onCreate fills the fields either from the
 * arguments bundle or, on recreation, from saved state, and in the saved-state case it may
 * recompute the theme. onCreateView picks the layout from backgroundType. onViewCreated then sets
 * up the toolbar, scroll tracking, adapter and layout manager, observes the style list, and shows
 * the dialog when needUpdate is set. onSaveInstanceState writes back the same keys that
 * readArguments reads, so every field round-trips across recreation.
 */
package sticker.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sticker.listener.ShopActionListener;
import adapter.ShopStyleAdapter;
import app.sticker.callback.CallbackFactory;
import app.sticker.callback.CallbackProvider;
import app.sticker.callback.StickerShopCallback;
import res.ShopIds;
import res.ShopLayouts;
import res.ShopStrings;
import app.shop.ShopUtils;
import app.sticker.dao.StickerViewModel;

public class ShopStyleFragment extends Fragment {

    /**
     * 0 selects the white layout and 1 the black one; any other value makes onCreateView return
     * null.
     */
    public int backgroundType;
    public boolean needToolbar = true;
    public boolean useSystemTheme = true;
    public boolean needFooter = false;
    /**
     * Adapter index of the first visible row, recorded when scrolling goes idle. It is saved and
     * restored through the bundle, and the list scrolls back to it each time non-empty data
     * arrives.
     */
    public int position = 0;
    /**
     * Never read from a bundle: readArguments always re-queries ShopUtils.isShopEnabled(). When
     * true on recreation, onCreate derives the theme from the night-mode setting.
     */
    public boolean followSystem = false;
    public String themeStyle = "default";
    /**
     * Set in onAttach from the "needUpdate" preference, which runs before onViewCreated checks it;
     * nothing in this class clears it.
     */
    public boolean needUpdate;
    public SharedPreferences preferences;
    public ConstraintLayout contentLayout;

    /**
     * useSystemTheme is stored under EXTRA_IS_FROM_EDITOR and needFooter under
     * EXTRA_IS_IMMERSIVE_STATUS_BAR, the same keys readArguments and onSaveInstanceState use for
     * those fields.
     */
    public static ShopStyleFragment newInstance(int type, boolean needToolbar, boolean useSystemTheme, boolean needFooter,String style) {
        ShopStyleFragment fragment = new ShopStyleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-background-type", type);
        bundle.putBoolean("key-need-toolbar", needToolbar);
        bundle.putBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, useSystemTheme);
        bundle.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, needFooter);
        bundle.putString("key_shop_style_type", style);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * followSystem is written here but not read back, because readArguments recomputes it from
     * ShopUtils.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("key_position", position);
            outState.putBoolean("key_is_follow_system", followSystem);
            outState.putString(ShopUtils.EXTRA_STYLE_TYPE, themeStyle);
            outState.putInt("key-background-type", backgroundType);
            outState.putBoolean("key-need-toolbar", needToolbar);
            outState.putBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR, useSystemTheme);
            outState.putBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR, needFooter);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(ShopIds.recycler_view);
        contentLayout = view.findViewById(ShopIds.content_layout);
        Toolbar toolbar = view.findViewById(ShopIds.toolbar);
        toolbar.setTitle(ShopStrings.shop_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Remember the first visible item once scrolling stops
                if (newState == 0) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is tested first because it is a subclass of
                    // LinearLayoutManager. Both branches make the same call; if there is any other
                    // manager, or none, position keeps its old value.
                    if (layoutManager instanceof GridLayoutManager) {
                        final GridLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
                        position = linearLayoutManager.findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        position = linearLayoutManager.findFirstVisibleItemPosition();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The toolbar still gets its title and back handler above; here it is only hidden.
        if (!needToolbar) {
            toolbar.setVisibility(View.GONE);
        }

        final AppCompatTextView emptyView = view.findViewById(ShopIds.empty_view);
        final Activity activity = getActivity();
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
        final ShopStyleAdapter adapter = new ShopStyleAdapter(getContext(), requestManager);
        // The click listener is attached only when the host activity implements
        // ShopActionListener; otherwise the adapter has none.
        if (activity instanceof ShopActionListener) {
            adapter.setListener((ShopActionListener) activity);
        }
        adapter.setBackgroundType(backgroundType);
        recyclerView.setAdapter(adapter);
        Context context = getContext();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Wide screens get a two-column grid and the rest a vertical list; for example, 2560
            // px wide gives the grid and 1080 px gives the list. If the context is null, no layout
            // manager is set at all.
            if (metrics.widthPixels > 1920) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            }
        }
        if (activity != null) {
            // Built fresh through AndroidViewModelFactory.create rather than taken from a
            // ViewModelStore; the observer is tied to the view lifecycle, so it stops when the
            // view is destroyed.
            StickerViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()).create(StickerViewModel.class);
            viewModel.getStyleList().observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List entities) {
                    if (entities != null) {
                        // An empty list only shows the empty view and leaves the adapter's old
                        // items in place. A null list changes nothing.
                        if (entities.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adapter.setItems(entities);
                            // Scrolling after setItems applies a restored position only once rows
                            // exist to scroll to.
                            recyclerView.scrollToPosition(position);
                        }
                    }
                }
            });
        }

        // Show the update prompt when the stored flag asks for it
        if (needUpdate) {
            // A null provider, callback or context each skips the dialog silently.
            CallbackProvider provider = CallbackFactory.createProvider();
            if (provider != null) {
                final StickerShopCallback callback = provider.getCallback();
                if (callback != null) {
                    final int drawable = callback.getUpdateImage();
                    if (context != null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View updateView = inflater.inflate(ShopLayouts.layout_shop_update, null);
                        AppCompatImageView imageView = updateView.findViewById(ShopIds.img_main);
                        // -1 means the layout's own image is kept.
                        if (drawable != -1) {
                            imageView.setImageResource(drawable);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Back press and outside taps cannot dismiss the dialog, so the close
                        // button is the only way out; the update button calls openUpdate without
                        // dismissing it.
                        builder.setCancelable(false);
                        builder.setView(null);
                        final Dialog dialog = builder.create();
                        dialog.show();
                        dialog.setContentView(updateView);
                        DisplayMetrics dm = new DisplayMetrics();
                        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                        // The window is sized after show() to 90% of display width and 30% of
                        // height; for example, a 1080x2400 display gives a 972x720 dialog.
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams attr = window.getAttributes();
                        window.setGravity(Gravity.CENTER);
                        attr.width = (int) (width * 0.9);
                        attr.height = (int) (height * 0.3);
                        dialog.getWindow().setAttributes(attr);
                        updateView.findViewById(ShopIds.tv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        updateView.findViewById(ShopIds.tv_update).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.openUpdate(context);
                            }
                        });
                    }

                }

            }
        }
    }

    /**
     * Reads both the original arguments and saved state. A missing key gives false for the
     * booleans, even though needToolbar and useSystemTheme are initialized true, gives 0 for
     * backgroundType and position, and leaves themeStyle at its current value. A null bundle
     * leaves every field unchanged.
     */
    public final void readArguments(Bundle bundle) {
        if (bundle != null) {
            backgroundType = bundle.getInt("key-background-type", 0);
            needToolbar = bundle.getBoolean("key-need-toolbar");
            useSystemTheme = bundle.getBoolean(ShopUtils.EXTRA_IS_FROM_EDITOR);
            needFooter = bundle.getBoolean(ShopUtils.EXTRA_IS_IMMERSIVE_STATUS_BAR);
            position = bundle.getInt("key_position");
            followSystem = ShopUtils.isShopEnabled();
            themeStyle = bundle.getString(ShopUtils.EXTRA_STYLE_TYPE, themeStyle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The preferences file is named after the package, so any code that writes "needUpdate"
        // into that same file controls the prompt.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        needUpdate = preferences.getBoolean("needUpdate", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, when useSystemTheme is false, the style is recomputed rather than
        // restored. With followSystem true and night mode on, themeStyle becomes "default" and
        // backgroundType becomes 1, which gives the black layout. Otherwise the string from
        // ShopUtils.getCachePath() is used; if it is neither "white" nor "default", the restored
        // backgroundType stands.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
            if (!useSystemTheme) {
                if (followSystem) {
                    int currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                        themeStyle = "default";
                    } else {
                        themeStyle = "white";
                    }
                } else {
                    themeStyle = ShopUtils.getCachePath();
                }
                if ("white".equals(themeStyle)) {
                    backgroundType = 0;
                } else if ("default".equals(themeStyle)) {
                    backgroundType = 1;
                }
            }
        } else {
            // The first creation only reads the arguments; theme recomputation happens only on the
            // saved-state path.
            Bundle bundle = getArguments();
            readArguments(bundle);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means no view, so onViewCreated is not called and the page stays blank.
        if (backgroundType == 0) {
            return inflater.inflate(ShopLayouts.item_shop_style_white, container, false);
        } else if (backgroundType == 1) {
            return inflater.inflate(ShopLayouts.item_shop_style_black, container, false);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
