package com.renrinex.ballegho.utils;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import imaging.editor.core.filters.FilterItem;

/**
 * Identity filter: applyFilter returns the very same Bitmap instance, unchanged and not copied. Its name
 * starts as "Normal", and setDisplayName changes only the display name.
 */
public final class NormalFilter extends FilterItem implements java.io.Serializable {
    private @NotNull String name;
    private @NotNull String displayName;

    @Override
    public @NotNull String getDisplayName() {
        return displayName;
    }

    @Override
    public @NotNull String getName() {
        return name;
    }

    @Override
    public @NotNull Bitmap applyFilter(@NotNull Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        return bitmap;
    }

    @Override
    public void setDisplayName(@NotNull String displayName) {
        Intrinsics.checkParameterIsNotNull(displayName, "<set-?>");
        this.displayName = displayName;
    }

    public void setName(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    {
        this.name = "Normal";
        this.displayName = "Normal";
    }
}
