/*
 * Supplies gallery images as thumbnail/full-size URL pairs, either from files bundled under assets
 * and addressed with the android_asset file URL prefix, or from names listed in images.json joined
 * onto baseUrl. loadAssetBitmap strips that prefix again to decode a bundled image.
 */
package com.renrinex.ballegho.utils.gallery;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrinex.ballegho.utils.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ImageRepository {
    @NotNull
    public static final String baseUrl = "https://images.example/gallery/";

    /**
     * Removes the asset URL prefix wherever it occurs to get the path AssetManager expects,
     * closing the stream via try-with-resources; a missing asset gives null, as does data
     * BitmapFactory cannot decode.
     */
    @Nullable
    public static final Bitmap loadAssetBitmap(@NotNull Context context, @NotNull String filePath) {
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(StringsKt.replace(filePath, "file:///android_asset/", "", false))) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    @NotNull
    public static final List<ImageUrlPair> listAssetImages(@NotNull Context context, @NotNull String dirPath) throws IOException {
        String[] assetList = context.getAssets().list(dirPath);
        List<ImageUrlPair> filePaths;
        if (assetList != null) {
            filePaths = new ArrayList<ImageUrlPair>(assetList.length);
            for (String s : assetList) {
                // Bundled images have no separate thumbnails, so the same asset URL fills both
                // slots.
                filePaths.add(new ImageUrlPair("file:///android_asset/" + dirPath + '/' + s, "file:///android_asset/" + dirPath + '/' + s));
            }
        } else {
            filePaths = CollectionsKt.emptyList();
        }
        return filePaths;
    }

    /**
     * Reads the image names from the bundled images.json and builds their remote thumbnail and full image URLs.
     */
    @NotNull
    public static final List<ImageUrlPair> getRemoteImages(@NotNull Context context) {
        List<String> images;
        try {
            Type typeOfHashMap = new TypeToken<List<String>>() {
            }.getType();
            images = new Gson().fromJson(AppUtils.readAsset(context, "images.json"), typeOfHashMap);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading or parsing the asset, such as a missing file or malformed JSON,
            // is printed and leaves an empty list, so no images are returned instead of an
            // exception.
            images = CollectionsKt.emptyList();
        }
        List<ImageUrlPair> remoteImages = new ArrayList<ImageUrlPair>(CollectionsKt.collectionSizeOrDefault(images, 10));
        for (String image : images) {
            // Name "x" gives baseUrl + "thumbs/x.png" as thumbnail and baseUrl + "x.jpg" as full
            // image.
            remoteImages.add(new ImageUrlPair(baseUrl + "thumbs/" + image + ".png", baseUrl + image + ".jpg"));
        }
        return remoteImages;
    }
}
