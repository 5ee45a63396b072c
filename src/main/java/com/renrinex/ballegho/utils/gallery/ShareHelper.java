package com.renrinex.ballegho.utils.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Sends the picture to other apps and saves it to the device's pictures. Each call tells whether
 * it succeeded.
 */
public final class ShareHelper {
    private static final String AUTHORITY = "com.renrinex.ballegho.fileprovider";

    private ShareHelper() {
    }

    public static boolean isAppInstalled(@NotNull Context context, @NotNull String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the picture and the text to the app of this package. */
    public static boolean shareImageToApp(@NotNull Context context, @NotNull Bitmap bitmap, @NotNull String text, @NotNull String packageName) {
        Intent intent = shareIntent(context, bitmap, text);
        if (intent == null) return false;
        intent.setPackage(packageName);
        return start(context, intent);
    }

    /** Offers the picture and the text to every app that takes them. */
    public static boolean shareImage(@NotNull Context context, @NotNull Bitmap bitmap, @NotNull String text) {
        Intent intent = shareIntent(context, bitmap, text);
        return intent != null && start(context, Intent.createChooser(intent, null));
    }

    /** True when the picture may be saved now; otherwise asks for the permission and returns false. */
    public static boolean checkStoragePermission(@NotNull Activity activity, int requestCode) {
        // From Android 10 the app writes its pictures through MediaStore without a permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /** Saves the picture as a PNG in the device's Pictures folder. */
    public static boolean saveBitmap(@NotNull Context context, @NotNull Bitmap bitmap) {
        String name = "ballegho_" + System.currentTimeMillis() + ".png";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Ballegho");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return false;
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ballegho");
            if (!folder.isDirectory() && !folder.mkdirs()) return false;
            File file = new File(folder, name);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return false;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Writes the picture to the cache and builds a send intent that lets the receiver read it.
    private static Intent shareIntent(Context context, Bitmap bitmap, String text) {
        File folder = new File(context.getCacheDir(), "images");
        File file = new File(folder, "share.png");
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) return null;
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        return new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
