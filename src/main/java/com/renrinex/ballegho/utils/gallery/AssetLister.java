/*
 * Lists only the direct entries of an asset directory and prefixes each with the directory, so
 * "fonts" holding "a.ttf" yields "fonts/a.ttf"; a null listing gives an empty list.
 */
package com.renrinex.ballegho.utils.gallery;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AssetLister {
    @NotNull
    public static final List<String> listAssetPaths(@NotNull Context context, @NotNull String dirPath) throws IOException {
        String[] assetList = context.getAssets().list(dirPath);
        List<String> filePaths;
        if (assetList != null) {
            filePaths = new ArrayList<String>(assetList.length);
            for (String s : assetList) {
                filePaths.add(dirPath + '/' + s);
            }
        } else {
            filePaths = CollectionsKt.emptyList();
        }
        return filePaths;
    }
}
