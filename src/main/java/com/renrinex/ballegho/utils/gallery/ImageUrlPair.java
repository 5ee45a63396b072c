/*
 * Holds an immutable pair of URLs for one gallery image, a thumbnail and a full-size image, fixed
 * at construction and exposed only through getters.
 */
package com.renrinex.ballegho.utils.gallery;

import org.jetbrains.annotations.NotNull;

public final class ImageUrlPair {
    @NotNull
    private final String thumbUrl;
    @NotNull
    private final String imageUrl;

    public ImageUrlPair(@NotNull String thumbUrl, @NotNull String imageUrl) {
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
    }

    @NotNull
    public final String getImageUrl() {
        return this.imageUrl;
    }

    @NotNull
    public final String getThumbUrl() {
        return this.thumbUrl;
    }
}
