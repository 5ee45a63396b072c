/*
 * Holds the controls side of a share: the EditTextState, two int selections for tab and text
 * style, a map from int keys to TextStyleState, an image path, a filter name and an ImageSizeItem.
 * The mask-driven constructor fills defaults, including a fresh three-entry style map from
 * defaultTextStyleStateMap. copy and copy$default build new instances that hold the given
 * references as they are, while setters change fields in place. The style map is a mutable HashMap
 * that its getters return directly, so callers can change it and copies can share it. Equality and
 * hashing cover all seven fields, delegating to the nested objects' own equals and hashCode.
 */
package app.share.state;

import com.renrinex.ballegho.ui.share.ImageSizeItem;
import com.renrinex.ballegho.utils.NormalFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareControllerState implements Serializable {
    @NotNull
    private EditTextState editTextState;
    /**
     * Constructor and setters accept any int; the defaults are 6 for selectedTab and 1 for
     * selectedTextStyleTap.
     */
    private int selectedTab;
    private int selectedTextStyleTap;
    /**
     * Keys are Integers; the default map holds keys 1, 2 and 3, which include the default
     * selectedTextStyleTap value 1.
     */
    @NotNull
    private HashMap<Integer, TextStyleState> textStyleStateMap;
    @NotNull
    private String selectedImagePath;
    @NotNull
    private String selectedFilter;
    @NotNull
    private ImageSizeItem imageSizeItem;

    /**
     * Checks the five reference parameters for null; the map and the other objects are stored
     * without copying, so the caller's map becomes this state's map.
     */
    public ShareControllerState(@NotNull EditTextState editTextState, int selectedTab, int selectedTextStyleTap, @NotNull HashMap<Integer, TextStyleState> textStyleStateMap, @NotNull String selectedImagePath, @NotNull String selectedFilter, @NotNull ImageSizeItem imageSizeItem) {
        Intrinsics.checkParameterIsNotNull(editTextState, "editTextState");
        Intrinsics.checkParameterIsNotNull(textStyleStateMap, "textStyleStateMap");
        Intrinsics.checkParameterIsNotNull(selectedImagePath, "selectedImagePath");
        Intrinsics.checkParameterIsNotNull(selectedFilter, "selectedFilter");
        Intrinsics.checkParameterIsNotNull(imageSizeItem, "imageSizeItem");
        this.editTextState = editTextState;
        this.selectedTab = selectedTab;
        this.selectedTextStyleTap = selectedTextStyleTap;
        this.textStyleStateMap = textStyleStateMap;
        this.selectedImagePath = selectedImagePath;
        this.selectedFilter = selectedFilter;
        this.imageSizeItem = imageSizeItem;
    }

    public ShareControllerState() {
        // Mask 127 sets all seven bits, so every field takes its default from the mask-driven
        // constructor below and the null and zero arguments are ignored.
        this((EditTextState)null, 0, 0, (HashMap)null, (String)null, (String)null, (ImageSizeItem)null, 127, (DefaultConstructorMarker)null);
    }

    @NotNull
    public final EditTextState getEditTextState() {
        return this.editTextState;
    }

    public final int getSelectedTab() {
        return this.selectedTab;
    }

    public final int getSelectedTextStyleTap() {
        return this.selectedTextStyleTap;
    }

    /**
     * Returns the live map, not a copy; puts and removes through it change this state and any
     * other state holding the same map.
     */
    @NotNull
    public final HashMap<Integer, TextStyleState> getTextStyleStateMap() {
        return this.textStyleStateMap;
    }

    @NotNull
    public final String getSelectedImagePath() {
        return this.selectedImagePath;
    }

    @NotNull
    public final String getSelectedFilter() {
        return this.selectedFilter;
    }

    @NotNull
    public final ImageSizeItem getImageSizeItem() {
        return this.imageSizeItem;
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with its default.
    public ShareControllerState(EditTextState editTextState, int selectedTab, int selectedTextStyleTap, HashMap textStyleStateMap, String selectedImagePath, String selectedFilter, ImageSizeItem imageSizeItem, int mask, DefaultConstructorMarker marker) {
        // Defaults are a new default EditTextState, tab 6, style tap 1, a new map from
        // defaultTextStyleStateMap, an empty image path, the name of a new NormalFilter, and a new
        // ImageSizeItem built from 9, 16, two empty strings and 0. Bits run in parameter order,
        // from 1 for editTextState to 64 for imageSizeItem.
        this((mask & 1) != 0 ? new EditTextState((AyaShareInfo)null, (String)null, (String)null, false, false, false, 63, (DefaultConstructorMarker)null) : editTextState,
                (mask & 2) != 0 ? 6 : selectedTab,
                (mask & 4) != 0 ? 1 : selectedTextStyleTap,
                (mask & 8) != 0 ? defaultTextStyleStateMap() : textStyleStateMap,
                (mask & 16) != 0 ? "" : selectedImagePath,
                (mask & 32) != 0 ? (new NormalFilter()).getName() : selectedFilter,
                (mask & 64) != 0 ? new ImageSizeItem(9, 16, "", "", 0) : imageSizeItem);
    }

    // Default text style states for the keys 1 to 3.
    private static HashMap<Integer, TextStyleState> defaultTextStyleStateMap() {
        // Each call creates a new map and three separate TextStyleState objects, each built with
        // mask 127, so default states do not share style entries.
        HashMap<Integer, TextStyleState> styles = new HashMap<>();
        styles.put(1, new TextStyleState(0, 0, null, 0, false, 0, 0, 127, (DefaultConstructorMarker)null));
        styles.put(2, new TextStyleState(0, 0, null, 0, false, 0, 0, 127, (DefaultConstructorMarker)null));
        styles.put(3, new TextStyleState(0, 0, null, 0, false, 0, 0, 127, (DefaultConstructorMarker)null));
        return styles;
    }

    // Each set bit in mask keeps the source's current value for that parameter.
    public static ShareControllerState copy$default(ShareControllerState source, EditTextState editTextState, int selectedTab, int selectedTextStyleTap, HashMap textStyleStateMap, String selectedImagePath, String selectedFilter, ImageSizeItem imageSizeItem, int mask, Object marker) {
        // A set bit takes the source's field as it is; with bit 8 the result holds the same
        // HashMap object as the source, so edits through either state reach both. Example: mask
        // 119 takes only textStyleStateMap from the caller.
        if ((mask & 1) != 0) {
            editTextState = source.editTextState;
        }

        if ((mask & 2) != 0) {
            selectedTab = source.selectedTab;
        }

        if ((mask & 4) != 0) {
            selectedTextStyleTap = source.selectedTextStyleTap;
        }

        if ((mask & 8) != 0) {
            textStyleStateMap = source.textStyleStateMap;
        }

        if ((mask & 16) != 0) {
            selectedImagePath = source.selectedImagePath;
        }

        if ((mask & 32) != 0) {
            selectedFilter = source.selectedFilter;
        }

        if ((mask & 64) != 0) {
            imageSizeItem = source.imageSizeItem;
        }

        return source.copy(editTextState, selectedTab, selectedTextStyleTap, textStyleStateMap, selectedImagePath, selectedFilter, imageSizeItem);
    }

    @NotNull
    public final ShareControllerState copy(@NotNull EditTextState editTextState, int selectedTab, int selectedTextStyleTap, @NotNull HashMap<Integer, TextStyleState> textStyleStateMap, @NotNull String selectedImagePath, @NotNull String selectedFilter, @NotNull ImageSizeItem imageSizeItem) {
        Intrinsics.checkParameterIsNotNull(editTextState, "editTextState");
        Intrinsics.checkParameterIsNotNull(textStyleStateMap, "textStyleStateMap");
        Intrinsics.checkParameterIsNotNull(selectedImagePath, "selectedImagePath");
        Intrinsics.checkParameterIsNotNull(selectedFilter, "selectedFilter");
        Intrinsics.checkParameterIsNotNull(imageSizeItem, "imageSizeItem");
        return new ShareControllerState(editTextState, selectedTab, selectedTextStyleTap, textStyleStateMap, selectedImagePath, selectedFilter, imageSizeItem);
    }

    @NotNull
    public final EditTextState readEditTextState() {
        return this.editTextState;
    }

    @NotNull
    public final ImageSizeItem readImageSizeItem() {
        return this.imageSizeItem;
    }

    @NotNull
    public final String readSelectedFilter() {
        return this.selectedFilter;
    }

    @NotNull
    public final String readSelectedImagePath() {
        return this.selectedImagePath;
    }

    public final int readSelectedTab() {
        return this.selectedTab;
    }

    public final int readSelectedTextStyleTap() {
        return this.selectedTextStyleTap;
    }

    @NotNull
    public final HashMap<Integer, TextStyleState> readTextStyleStateMap() {
        return this.textStyleStateMap;
    }

    public final void setEditTextState(@NotNull EditTextState editTextState) {
        Intrinsics.checkParameterIsNotNull(editTextState, "<set-?>");
        this.editTextState = editTextState;
    }

    public final void setImageSizeItem(@NotNull ImageSizeItem imageSizeItem) {
        Intrinsics.checkParameterIsNotNull(imageSizeItem, "<set-?>");
        this.imageSizeItem = imageSizeItem;
    }

    public final void setSelectedFilter(@NotNull String selectedFilter) {
        Intrinsics.checkParameterIsNotNull(selectedFilter, "<set-?>");
        this.selectedFilter = selectedFilter;
    }

    public final void setSelectedImagePath(@NotNull String selectedImagePath) {
        Intrinsics.checkParameterIsNotNull(selectedImagePath, "<set-?>");
        this.selectedImagePath = selectedImagePath;
    }

    public final void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public final void setSelectedTextStyleTap(int selectedTextStyleTap) {
        this.selectedTextStyleTap = selectedTextStyleTap;
    }

    /**
     * Replaces the reference only; the old map stays unchanged for any other holder.
     */
    public final void setTextStyleStateMap(@NotNull HashMap<Integer, TextStyleState> textStyleStateMap) {
        Intrinsics.checkParameterIsNotNull(textStyleStateMap, "<set-?>");
        this.textStyleStateMap = textStyleStateMap;
    }

    @Override
    @NotNull
    public String toString() {
        return "ShareControllerState(editTextState=" + this.editTextState + ", selectedTab=" + this.selectedTab + ", selectedTextStyleTap=" + this.selectedTextStyleTap + ", textStyleStateMap=" + this.textStyleStateMap + ", selectedImagePath=" + this.selectedImagePath + ", selectedFilter=" + this.selectedFilter + ", imageSizeItem=" + this.imageSizeItem + ")";
    }

    @Override
    public int hashCode() {
        EditTextState state = this.editTextState;
        // Adds selectedTab and selectedTextStyleTap as raw ints between multiplications by 31; the
        // map contributes HashMap.hashCode, the sum of its entry hashes, so it depends on
        // TextStyleState.hashCode.
        int result = (((state != null ? state.hashCode() : 0) * 31 + this.selectedTab) * 31 + this.selectedTextStyleTap) * 31;
        HashMap<Integer, TextStyleState> styles = this.textStyleStateMap;
        result = (result + (styles != null ? styles.hashCode() : 0)) * 31;
        String imagePath = this.selectedImagePath;
        result = (result + (imagePath != null ? imagePath.hashCode() : 0)) * 31;
        String filter = this.selectedFilter;
        result = (result + (filter != null ? filter.hashCode() : 0)) * 31;
        ImageSizeItem sizeItem = this.imageSizeItem;
        return result + (sizeItem != null ? sizeItem.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShareControllerState)) {
            return false;
        } else {
            ShareControllerState that = (ShareControllerState)other;
            // Fields are compared in declaration order; the map comparison uses HashMap.equals,
            // which needs the same key set with equal values, regardless of insertion order.
            if (!Intrinsics.areEqual(this.editTextState, that.editTextState)) {
                return false;
            } else if (this.selectedTab != that.selectedTab) {
                return false;
            } else if (this.selectedTextStyleTap != that.selectedTextStyleTap) {
                return false;
            } else if (!Intrinsics.areEqual(this.textStyleStateMap, that.textStyleStateMap)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedImagePath, that.selectedImagePath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedFilter, that.selectedFilter)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.imageSizeItem, that.imageSizeItem);
            }
        }
    }
}
