/*
 * Names the image files and the folder used for avatars and comment pictures. It builds the Uris
 * that hand such files to the camera and other apps. Files are exposed through the app's
 * FileProvider. getImageContentUri prefers an existing media store entry and falls back to the
 * same provider.
 */
package com.rendavia.rbmbsf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtils {

    public static final String AVATAR_NAME = "avatar.jpg";
    public static final String CROP_AVATAR_NAME = "crop_avatar.jpg";
    public static final String CROP_COMMENT_PIC_NAME = "crop_comment_pic.jpg";

    /**
     * The app's picture folder on external storage, ending with a separator.
     */
    public static String getImageFileDir() {
        // The path always ends with a separator, so a file name can be appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "rbmbsf" + File.separator + "image" + File.separator;
    }

    /**
     * A content Uri of the manifest's FileProvider, which other apps (camera, crop) may be granted.
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must equal the one declared for the provider in the manifest, or
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Opens the camera, which writes its photo to the file.
     */
    public static void startActionCapture(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo through this Uri, so the caller reads the result from the
        // file afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, file));
        // Without this grant the camera app could not write through the provider Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The media store's content Uri of the image file, or its file Uri when the store does not
     * list it (the store takes no file paths from apps).
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        // Looks up the row whose DATA column equals the absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Column 0 is _ID, appended to the images collection Uri.
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        // Reached when the query returns null or no row; the result is a provider content Uri.
        return getUriForFile(context, imageFile);
    }
}
