/*
 * Holds the editor's options and starts PhotoEditorActivity. Static fields hold process-wide
 * settings that any caller shares. ConfigBuilder collects options, createEditorLauncher copies
 * every one of them into an EditorLauncher, and startEditor writes them as Intent extras and picks
 * how to launch from the request code and fragment. Calls go in order: set options on the builder,
 * create the launcher, then start the editor. A launcher without image URIs starts nothing.
 */
package com.fenvaro.lib.photos.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Abstract with only static members and nested classes, so it is never instantiated.
 */
public abstract class PhotoEditorConfig {
    /**
     * These static fields are shared by the whole process. A change made through a setter affects
     * every later reader.
     */
    public static String editorType = "default";
    public static boolean premium = false;
    public static boolean showWatermark = true;
    /**
     * Also the starting intentUri for both the builder and the launcher.
     */
    public static String defaultPackageName = "collage.photocollage.editor.collagemaker";

    /**
     * No code here assigns it. It stays null unless set from outside.
     */
    public static Context appContext;

    public static String getEditorType() {
        return editorType;
    }

    public static boolean isShowWatermark() {
        return showWatermark;
    }

    public static void setShowWatermark(boolean showWatermark) {
        PhotoEditorConfig.showWatermark = showWatermark;
    }

    /**
     * premium has no setter in this class, so it changes only by assigning the public field.
     */
    public static boolean isPremium() {
        return premium;
    }

    public static void setEditorType(String editorType) {
        PhotoEditorConfig.editorType = editorType;
    }

    /**
     * Collects launch options through setters and public fields. Some options, such as fragment,
     * removePromotion, loadAds, keepExif, privateDirectory, stickerGroupName and newMultiple, have
     * no setter here and can be set only by assigning the field directly.
     */
    public static class ConfigBuilder {
        public final Activity context;
        /**
         * A raw list that is later sent as a parcelable list extra, so its elements must be
         * Parcelable, as Uri is.
         */
        public ArrayList imageUris;
        /**
         * A single-image shortcut. It is used only when imageUris is empty when the launcher is
         * created.
         */
        public Uri imageUri;
        public Fragment fragment;
        public String savePath;
        public String selectPath;
        public String imageFormat;

        /**
         * Any negative value makes startEditor use a plain startActivity with no result.
         */
        public int requestCode = -1;
        /**
         * The builder's defaults win over the launcher's, because createEditorLauncher copies
         * every field. For example, containEraser arrives true even though EditorLauncher defaults
         * it to false.
         */
        public boolean containEraser = true;
        public boolean showStyle = false;
        public String editorType;
        /**
         * Left null, it replaces the launcher's "default" style with null, because the copy is
         * unconditional.
         */
        public String editorStyle;
        public String functionType = "photoEditor";
        public String intentUri = defaultPackageName;
        public String intentFrom;
        public String downloadTipTitle;
        public String downloadTipContent;
        public String jumpAppTipTitle;
        public int jumpAppIcon = -1;
        public String intentAction;
        public boolean removePromotion = false;
        public boolean loadAds = true;
        public boolean keepExif = false;
        public boolean privateDirectory = false;
        /**
         * Copied as is, so a launcher built here gets -1 rather than the launcher's own default of
         * 0.
         */
        public int selectPosition = -1;
        public String stickerGroupName;
        public boolean showSetting = true;
        public boolean transparentBackground = true;
        public boolean followSystem = false;
        public boolean immersiveStatusBar = false;
        public boolean goBeauty = false;
        public boolean domestic = false;
        public int categoryFunctionType = -1;
        public boolean useCutout = false;
        public boolean newMultiple = false;

        /**
         * Starts with an empty list, so the size check in createEditorLauncher works when no URIs
         * were set.
         */
        public ConfigBuilder(Activity context) {
            this.context = context;
            this.imageUris = new ArrayList();
        }

        public void setImageUri(Uri uri) {
            this.imageUri = uri;
        }

        public void setDomestic(boolean domestic) {
            this.domestic = domestic;
        }

        public void setCategoryFunctionType(int categoryFunctionType) {
            this.categoryFunctionType = categoryFunctionType;
        }

        public void setUseCutout(boolean useCutout) {
            this.useCutout = useCutout;
        }

        public void setIntentUri(String intentUri) {
            this.intentUri = intentUri;
        }

        public void setIntentFrom(String intentFrom) {
            this.intentFrom = intentFrom;
        }

        public void setDownloadTipTitle(String title) {
            this.downloadTipTitle = title;
        }

        public void setDownloadTipContent(String downloadTipContent) {
            this.downloadTipContent = downloadTipContent;
        }

        public void setJumpAppTipTitle(String jumpAppTipTitle) {
            this.jumpAppTipTitle = jumpAppTipTitle;
        }

        public void setJumpAppIcon(int jumpAppIcon) {
            this.jumpAppIcon = jumpAppIcon;
        }

        public void setIntentAction(String intentAction) {
            this.intentAction = intentAction;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setContainEraser(boolean containEraser) {
            this.containEraser = containEraser;
        }

        /**
         * Stores the caller's list itself rather than a copy. createEditorLauncher may add
         * imageUri to it, and the launcher then shares the same list.
         */
        public void setImageUris(ArrayList imageUris) {
            this.imageUris = imageUris;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public void setSelectPath(String selectPath) {
            this.selectPath = selectPath;
        }

        public void setEditorType(String editorType) {
            this.editorType = editorType;
        }

        public void setEditorStyle(String editorStyle) {
            this.editorStyle = editorStyle;
        }

        public void setShowStyle(boolean showStyle) {
            this.showStyle = showStyle;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        public void setShowSetting(boolean showSetting) {
            this.showSetting = showSetting;
        }

        public void setTransparentBackground(boolean transparentBackground) {
            this.transparentBackground = transparentBackground;
        }

        public void setFollowSystem(boolean followSystem) {
            this.followSystem = followSystem;
        }

        public void setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
        }

        public void setImmersiveStatusBar(boolean immersiveStatusBar) {
            this.immersiveStatusBar = immersiveStatusBar;
        }

        public void setGoBeauty(boolean goBeauty) {
            this.goBeauty = goBeauty;
        }

        /**
         * Builds a launcher and copies every option into it, including null strings and the
         * builder's defaults. The launcher receives the builder's list object, so later changes to
         * either side show on both.
         */
        public EditorLauncher createEditorLauncher() {
            EditorLauncher launcher = new EditorLauncher(context);
            launcher.setRequestCode(requestCode);
            // A single imageUri is used only when the list is empty. If both are set, the list
            // wins and imageUri is ignored. After the first call the list is no longer empty, so
            // calling this again does not add the URI twice.
            if (imageUri != null && imageUris.size() == 0) {
                imageUris.add(imageUri);
            }
            launcher.setImageUris(imageUris);
            launcher.setFragment(fragment);
            launcher.setContainEraser(containEraser);
            launcher.setSavePath(savePath);
            launcher.setEditorType(editorType);
            launcher.setEditorStyle(editorStyle);
            launcher.setShowStyle(showStyle);
            launcher.setFunctionType(functionType);
            launcher.setIntentUri(intentUri);
            launcher.setIntentFrom(intentFrom);
            launcher.setDownloadTipTitle(downloadTipTitle);
            launcher.setDownloadTipContent(downloadTipContent);
            launcher.setRemovePromotion(removePromotion);
            launcher.setJumpAppTipTitle(jumpAppTipTitle);
            launcher.setJumpAppIcon(jumpAppIcon);
            launcher.setIntentAction(intentAction);
            launcher.setLoadAds(loadAds);
            launcher.setKeepExif(keepExif);
            launcher.setPrivateDirectory(privateDirectory);
            launcher.setSelectPosition(selectPosition);
            launcher.setSelectPath(selectPath);
            launcher.setStickerGroupName(stickerGroupName);
            launcher.setShowSetting(showSetting);
            launcher.setTransparentBackground(transparentBackground);
            launcher.setFollowSystem(followSystem);
            launcher.setImageFormat(imageFormat);
            launcher.setImmersiveStatusBar(immersiveStatusBar);
            launcher.setGoBeauty(goBeauty);
            launcher.setDomestic(domestic);
            launcher.setCategoryFunctionType(categoryFunctionType);
            launcher.setUseCutout(useCutout);
            launcher.setNewMultiple(newMultiple);
            return launcher;
        }
    }

    /**
     * Holds the final options and turns them into an Intent for PhotoEditorActivity. It can also
     * be built directly, in which case its own field defaults apply.
     */
    public static class EditorLauncher {
        public final Activity activity;
        public int requestCode = -1;
        /**
         * No default list. If it is never set, startEditor calls size() on null.
         */
        public ArrayList imageUris;
        public Fragment fragment;
        public boolean containEraser = false;
        public String savePath;
        public String editorType;
        public String editorStyle = "default";
        public boolean showStyle = false;
        public String functionType = "photoEditor";
        public String intentUri = defaultPackageName;
        public String intentFrom;
        public String downloadTipTitle;
        public String downloadTipContent;
        public String jumpAppTipTitle;
        public int jumpAppIcon = -1;
        public String intentAction;
        public boolean removePromotion = false;
        public boolean loadAds = true;
        public boolean keepExif = false;
        public String selectPath;
        public boolean privateDirectory = false;
        /**
         * Used only when the launcher is built directly. The builder path overwrites it with its
         * own value.
         */
        public int selectPosition = 0;
        public String stickerGroupName;
        public boolean showSetting = true;
        public boolean transparentBackground = true;
        public boolean followSystem = false;
        public String imageFormat;
        public boolean immersiveStatusBar = false;
        public boolean goBeauty = false;
        public boolean domestic = false;
        public int categoryFunctionType = -1;
        public boolean useCutout = false;
        public boolean newMultiple = false;

        public EditorLauncher(Activity activity) {
            this.activity = activity;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public void setContainEraser(boolean containEraser) {
            this.containEraser = containEraser;
        }

        public void setImageUris(ArrayList imageUris) {
            this.imageUris = imageUris;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public void setSelectPath(String selectPath) {
            this.selectPath = selectPath;
        }

        public void setEditorType(String editorType) {
            this.editorType = editorType;
        }

        public void setEditorStyle(String editorStyle) {
            this.editorStyle = editorStyle;
        }

        public void setShowStyle(boolean showStyle) {
            this.showStyle = showStyle;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public void setIntentUri(String intentUri) {
            this.intentUri = intentUri;
        }

        public void setIntentFrom(String intentFrom) {
            this.intentFrom = intentFrom;
        }

        public void setDownloadTipTitle(String downloadTipTitle) {
            this.downloadTipTitle = downloadTipTitle;
        }

        public void setDownloadTipContent(String downloadTipContent) {
            this.downloadTipContent = downloadTipContent;
        }

        public void setJumpAppTipTitle(String jumpAppTipTitle) {
            this.jumpAppTipTitle = jumpAppTipTitle;
        }

        public void setJumpAppIcon(int jumpAppIcon) {
            this.jumpAppIcon = jumpAppIcon;
        }

        public void setIntentAction(String intentAction) {
            this.intentAction = intentAction;
        }

        public void setRemovePromotion(boolean removePromotion) {
            this.removePromotion = removePromotion;
        }

        public void setLoadAds(boolean isLoadAds) {
            this.loadAds = isLoadAds;
        }

        public void setKeepExif(boolean keepExif) {
            this.keepExif = keepExif;
        }

        public void setPrivateDirectory(boolean privateDirectory) {
            this.privateDirectory = privateDirectory;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        public void setShowSetting(boolean showSetting) {
            this.showSetting = showSetting;
        }

        public void setTransparentBackground(boolean transparentBackground) {
            this.transparentBackground = transparentBackground;
        }

        public void setFollowSystem(boolean followSystem) {
            this.followSystem = followSystem;
        }

        public void setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
        }

        public void setImmersiveStatusBar(boolean immersiveStatusBar) {
            this.immersiveStatusBar = immersiveStatusBar;
        }

        public void setStickerGroupName(String stickerGroupName) {
            this.stickerGroupName = stickerGroupName;
        }

        public void setGoBeauty(boolean goBeauty) {
            this.goBeauty = goBeauty;
        }

        public void setDomestic(boolean domestic) {
            this.domestic = domestic;
        }

        public void setCategoryFunctionType(int categoryFunctionType) {
            this.categoryFunctionType = categoryFunctionType;
        }

        public void setUseCutout(boolean useCutout) {
            this.useCutout = useCutout;
        }

        public void setNewMultiple(boolean newMultiple) {
            this.newMultiple = newMultiple;
        }

        /**
         * Returns without starting anything if the list is empty, so no editor opens without
         * images.
         */
        public void startEditor() {
            if (imageUris.size() == 0) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(activity, PhotoEditorActivity.class);
            // Each extra is stored under its exact key string. Renaming a key here changes which
            // value the receiving activity finds under it. Null strings are stored as null extras.
            intent.putParcelableArrayListExtra("extra-image-uris", imageUris);
            intent.putExtra("key-contain-eraser", containEraser);
            intent.putExtra("key-save-path", savePath);
            intent.putExtra("key_editor_type", editorType);
            intent.putExtra("key_editor_style", editorStyle);
            intent.putExtra("key_is_show_style", showStyle);
            intent.putExtra("key_function_type", functionType);
            intent.putExtra("key_intent_uri", intentUri);
            intent.putExtra("key_download_tip_title", downloadTipTitle);
            intent.putExtra("key_down_load_tip_content", downloadTipContent);
            intent.putExtra("key_remove_promotion", removePromotion);
            intent.putExtra("key_intent_from", intentFrom);
            intent.putExtra("key_jump_app_tip_title", jumpAppTipTitle);
            intent.putExtra("key_jump_app_icon", jumpAppIcon);
            intent.putExtra("key_intent_action", intentAction);
            intent.putExtra("key_load_ads", loadAds);
            intent.putExtra("key_keep_exif", keepExif);
            intent.putExtra("key_private_directory", privateDirectory);
            intent.putExtra("key_select_position", selectPosition);
            intent.putExtra("key_select_path", selectPath);
            intent.putExtra("key_keep_exif", keepExif);
            intent.putExtra("key_private_directory", privateDirectory);
            intent.putExtra("key_sticker_group_name", stickerGroupName);
            intent.putExtra("key_show_setting", showSetting);
            intent.putExtra("isTransparentBackground", transparentBackground);
            intent.putExtra("key_follow_system", followSystem);
            intent.putExtra("key_image_format", imageFormat);
            intent.putExtra("isImmersiveStatusBar", immersiveStatusBar);
            intent.putExtra("key_go_beauty", goBeauty);
            intent.putExtra("key_is_domestic", domestic);
            intent.putExtra("keyCategoryFunctionType", categoryFunctionType);
            intent.putExtra("key_use_cutout_lib_cutout", useCutout);
            intent.putExtra("key_is_new_multiple", newMultiple);
            // Example: the default -1 opens the editor with startActivity. A request code of 0 or
            // more with a fragment set uses the fragment, so the result goes to that fragment's
            // onActivityResult. Without a fragment, the activity starts it for a result.
            if (requestCode < 0) {
                activity.startActivity(intent);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }

    }
}
