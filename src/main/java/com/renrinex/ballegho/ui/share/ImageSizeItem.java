/*
 * An immutable value describing an image size option with five fields: width and height ratio, an
 * id, a label text and an image resource id. It is Serializable and compares and hashes on all
 * five fields. componentN accessors and copy give destructuring and changed copies.
 * copyWithDefaults builds a copy in which mask bits pick which fields keep the item's own values.
 */
package com.renrinex.ballegho.ui.share;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final class ImageSizeItem implements Serializable {

    private final int widthRatio;
    private final int heightRatio;

    @NotNull private final String id;

    @NotNull private final String text;

    private final int imageResourceId;

    public ImageSizeItem(int widthRatio, int heightRatio, @NotNull String id,
                         @NotNull String text, int imageResourceId) {
        // Throws if id or text is null. The ratios and the resource id are stored without range
        // checks.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.id = id;
        this.text = text;
        this.imageResourceId = imageResourceId;
    }

    // Bits of mask choose which values are taken over from item.
    public static ImageSizeItem copyWithDefaults(ImageSizeItem item, int widthRatio, int heightRatio, String id, String text, int imageResourceId, int mask, Object marker) {
        // Bit values: 1 width, 2 height, 4 id, 8 text, 16 image id. For example, mask 12 keeps the
        // item's id and text and takes the given ratios and image id.
        if ((mask & 1) != 0) {
            widthRatio = item.widthRatio;
        }

        if ((mask & 2) != 0) {
            heightRatio = item.heightRatio;
        }

        if ((mask & 4) != 0) {
            id = item.id;
        }

        if ((mask & 8) != 0) {
            text = item.text;
        }

        if ((mask & 16) != 0) {
            imageResourceId = item.imageResourceId;
        }

        // Goes through copy, so the null checks on id and text still apply to the merged values.
        return item.copy(widthRatio, heightRatio, id, text, imageResourceId);
    }

    public final int getHeightRatio() {
        return this.heightRatio;
    }

    public final int getWidthRatio() {
        return this.widthRatio;
    }

    /**
     * component1 to component5 return the fields in constructor order.
     */
    public final int component1() {
        return this.widthRatio;
    }

    public final int component2() {
        return this.heightRatio;
    }

    @NotNull
    public final String component3() {
        return this.id;
    }

    @NotNull
    public final String component4() {
        return this.text;
    }

    public final int component5() {
        return this.imageResourceId;
    }

    @NotNull
    public final ImageSizeItem copy(int widthRatio, int heightRatio, @NotNull String id,
                                    @NotNull String text, int imageResourceId) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(text, "text");
        return new ImageSizeItem(widthRatio, heightRatio, id, text, imageResourceId);
    }

    @Override
    public int hashCode() {
        // Mixes the fields in declaration order with the multiplier 31, and a null string adds 0.
        // For example, widthRatio 16 and heightRatio 9 give 16*31+9 = 505 before the strings are
        // mixed in.
        int result = widthRatio;
        result = (result * 31 + this.heightRatio) * 31;
        String value = this.id;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.text;
        result = (result + (value != null ? value.hashCode() : 0)) * 31 + this.imageResourceId;
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        ImageSizeItem item;
        // The same reference is equal at once. Otherwise the labelled block returns false, unless
        // other is an ImageSizeItem matching all five fields. In that case break skips to true.
        if (this != other) {
            compare: {
                if (other instanceof ImageSizeItem) {
                    item = (ImageSizeItem)other;
                    if (this.widthRatio == item.widthRatio && this.heightRatio == item.heightRatio &&
                            Intrinsics.areEqual(this.id, item.id) &&
                            Intrinsics.areEqual(this.text, item.text) && this.imageResourceId == item.imageResourceId) {
                        break compare;
                    }
                }

                return false;
            }
        }

        return true;
    }

    @Override
    @NotNull
    public String toString() {
        // Lists all five fields in declaration order.
        return "ImageSizeItem(widthRatio=" + this.widthRatio + ", heightRatio=" + this.heightRatio + ", id=" +
                this.id + ", text=" + this.text + ", imageResourceId=" + this.imageResourceId + ")";
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }

    public final int getImageResourceId() {
        return this.imageResourceId;
    }
}
