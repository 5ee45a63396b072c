package com.renrinex.ballegho.utils;

import android.graphics.Bitmap;

import i.q2.t.i0;

import org.jetbrains.annotations.NotNull;

/**
 * Identity filter: c returns the very same Bitmap instance, unchanged and not copied. Its name
 * starts as "Normal", and d changes only the display name.
 */
public final class NormalFilter extends e.a.a.c.b implements java.io.Serializable {
    private @NotNull String name;
    private @NotNull String displayName;

    @Override
    public @NotNull String a() {
        return displayName;
    }

    @Override
    public @NotNull String b() {
        return name;
    }

    @Override
    public @NotNull Bitmap c(@NotNull Bitmap bitmap) {
        i0.q(bitmap, "bitmap");
        return bitmap;
    }

    @Override
    public void d(@NotNull String displayName) {
        i0.q(displayName, "<set-?>");
        this.displayName = displayName;
    }

    public void setName(@NotNull String name) {
        i0.q(name, "<set-?>");
        this.name = name;
    }

    {
        this.name = "Normal";
        this.displayName = "Normal";
    }
}
