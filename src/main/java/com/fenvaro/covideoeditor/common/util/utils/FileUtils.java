/*
 * Helpers for app directories and for turning content Uris into file-system paths. getCacheSubDir
 * builds on getCacheDirPath, which chooses between the external and internal cache. getPathFromUri
 * picks a route by Uri authority and scheme, and reaches getDownloadsPath and getDataColumn; these
 * read the "_display_name" or "_data" column through the ContentResolver. Query failures are
 * swallowed and give null.
 */
package com.fenvaro.covideoeditor.common.util.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public abstract class FileUtils {

    /**
     * Creates the cache directory and the named subdirectory as needed, ignoring mkdirs results. A
     * null sub still creates the cache directory but returns null.
     */
    public static File getCacheSubDir(Context context, String sub) {
        File dir = new File(getCacheDirPath(context));
        if(!dir.exists()){
            dir.mkdirs();
        }
        if (sub != null) {
            File subDir = new File(dir, sub);
            if(!subDir.exists()){
                subDir.mkdirs();
            }
            return subDir;
        }
        return null;
    }

    /**
     * On Android O and later, Files.createDirectories throws IOException on failure, which is
     * logged and turned into null. Below O, mkdirs results are ignored and newDir is returned even
     * if it was not created.
     */
    public static File createNestedDir(String parent,String name) {
        try {
            File dir = new File(parent);
            if(!dir.exists()){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    Files.createDirectories(dir.toPath());
                }else{
                    dir.mkdirs();
                }
            }
            File newDir = new  File(dir, name);
            if(!newDir.exists()){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    Files.createDirectories(newDir.toPath());
                }else{
                    newDir.mkdirs();
                }
            }
            return newDir;
        } catch (IOException e) {
            LogUtils.errorWithThrowable("FileUtil", "create new dir failed"+name, e);
        }
        return null;
    }

    public static File getAppDir(Context context,String name){
        // Context.getDir creates the private app directory if needed and returns it.
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    public static String getCacheDirPath(Context context) {
        String cacheDirPath;
        File externalCacheDir;
        // The external cache is used only below Android Q, with external storage mounted and not
        // removable.
        if(!VersionUtils.isAndroidQ() &&
                Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState()) &&
                !Environment.isExternalStorageRemovable()){
            externalCacheDir = context.getExternalCacheDir();
        }else {
            externalCacheDir = null;
        }
        // Falls back to the internal cache when the external one was skipped or is unavailable.
        if(externalCacheDir == null){
            externalCacheDir = context.getCacheDir();
        }
        if (externalCacheDir != null) {
            cacheDirPath = externalCacheDir.getPath();
        } else {
            // An empty path is returned only when both cache directories are null.
            cacheDirPath = "";
        }
        return cacheDirPath;
    }

    /**
     * Returns the base name only, without the extension. Example: with "clip.mp4" and
     * "clip(1).mp4" present in dir, i reaches 2 and the result is "clip(2)"; if "clip.mp4" is
     * absent, the result is "clip".
     */
    public static String getAvailableFileName(String dir, String fileName, String def) {
        File file = new File(dir, fileName + "." + def);
        LogUtils.debug("FileUtil", "getAvailableFileName ori: " + file.getAbsolutePath());
        int i = 0;
        while (file.exists()) {
            i++;
            String suffix = "(" + i + ")";
            file = new File(dir, fileName + suffix + "." + def);
            LogUtils.debug("FileUtil", "getAvailableFileName new: " + file.getAbsolutePath());
        }
        if (i != 0) {
            fileName += "(" + i + ")";
        }
        return fileName;
    }

    /**
     * Reads the "_data" column of the first row only. Any exception, a null cursor or an empty
     * result gives null, and the cursor is closed in finally in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);

            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * First tries the display name under the public Download folder. That path always contains
     * "/Download/", so the isEmpty check passes whenever a row is found.
     */
    public static String getDownloadsPath(Context context, Uri uri) {
        Cursor cursor = null;
        final String column = "_display_name";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                String fileName = cursor.getString(0);
                String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Fallback when the query fails or finds no row. A "raw:" id is stripped, so
        // "raw:/sdcard/a.mp4" gives "/sdcard/a.mp4". Any other id is parsed with Long.valueOf, and
        // a non-numeric id throws NumberFormatException, which is not caught here.
        String id = DocumentsContract.getDocumentId(uri);
        if (id.startsWith("raw:")) {
            return id.replaceFirst("raw:", "");
        }
        Uri contentUri = ContentUris.withAppendedId(
                Uri.parse("content://downloads"), Long.valueOf(id));

        return getDataColumn(context, contentUri, null, null);
    }

    /**
     * Document Uris are handled by authority. Other content Uris are queried directly, file Uris
     * return their path, and anything else gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Example: id "primary:DCIM/a.mp4" splits into "primary" and "DCIM/a.mp4", giving
                // the external storage root + "/DCIM/a.mp4". Any volume other than primary leaves
                // path null.
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if (isDownloadsDocument(uri)) {
                path = getDownloadsPath(context, uri);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];


                Uri contentUri = null;
                // From Android Q on, the external volume's content Uri comes from getContentUri;
                // earlier versions use EXTERNAL_CONTENT_URI. A type other than image, video or
                // audio leaves contentUri null.
                if(VersionUtils.isAndroidQ()){
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    }
                }else{
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                }

                // The row is selected by its _id, which is the part of the document id after the
                // colon.
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                path = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {

            if (isGooglePhotosUri(uri)) {
                // Returns only the last path segment of the Uri, without querying the provider.
                return uri.getLastPathSegment();
            }

            path = getDataColumn(context, uri, null, null);

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    /**
     * Each is* check compares the Uri authority exactly with a literal; a null authority gives
     * false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
