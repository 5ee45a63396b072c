/*
 * Builds the editor's preset image filters: fourteen GPUImage filters, each paired with a fixed
 * internal name and a localized display name, plus an identity filter placed first.
 * buildFilterList clears and refills four shared static lists. Three of them are parallel, so
 * index i of the GPU filter, name and display-name lists describes one preset. The returned filter
 * list holds the identity filter at index 0 and the preset at position i at index i + 1. Each
 * preset wrapper copies its names when built but fetches its GPU filter from the shared list each
 * time it is applied, and findFilter rebuilds the list and picks an entry by internal name.
 */
package com.renrinex.ballegho.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.renrinex.ballegho.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import imaging.editor.core.filters.FilterItem;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;


public final class FilterPresets {
    /**
     * Holds no state of its own; it reads and writes the static lists through the static getters,
     * and outside code reaches it through the companion field because its no-argument constructor
     * is private.
     */
    public static final class FilterPresetsCompanion {
        /**
         * Rebuilds the whole list on every call, then matches on getName(). That is the fixed internal
         * name such as "Drama", never the localized display name. An unknown name yields a fresh
         * NormalFilter, never null.
         */
        @NotNull
        public FilterItem findFilter(@NotNull Context context, @NotNull String name) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(name, "name");
            for (FilterItem filter : buildFilterList(context)) {
                if (filter.getName().equals(name)) {
                    Intrinsics.checkExpressionValueIsNotNull(filter, "filter");
                    return filter;
                }
            }
            // Asking for "Normal" matches the list's own identity filter, whose display name is
            // the localized original_filter string, whereas this fallback keeps the display name
            // "Normal".
            return new NormalFilter();
        }

        /**
         * Returns the static filterList itself rather than a new list, so a list obtained from an
         * earlier call is cleared and refilled in place by the next call, including the call
         * inside findFilter.
         */
        public @NotNull java.util.ArrayList<FilterItem> buildFilterList(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Clearing all four lists first keeps the three parallel lists aligned from index 0;
            // without it a second build would append a second set after the first, and filterList
            // would hold every preset twice.
            getGpuFilters().clear();
            getFilterNames().clear();
            getDisplayNames().clear();
            getFilterList().clear();
            // Each preset adds exactly one entry to each of the three parallel lists, in the same
            // order; adding or removing a preset means changing all three together, or later
            // positions pair a GPU filter with another preset's names.
            getGpuFilters().add(new GPUImageContrastFilter());
            getFilterNames().add("Drama");
            getDisplayNames().add(context.getString(R.string.contrast_filter));
            // Configured before being added. This single instance is reused by every applyFilter call for
            // its position, so any later change to it affects all of them.
            GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
            brightnessFilter.setBrightness(0.25f);
            getGpuFilters().add(brightnessFilter);
            getFilterNames().add("Icy");
            getDisplayNames().add(context.getString(R.string.brightness_filter));
            getGpuFilters().add(new GPUImageGammaFilter());
            getFilterNames().add("Glommy");
            getDisplayNames().add(context.getString(R.string.gamma_filter));
            GPUImagePixelationFilter pixelationFilter = new GPUImagePixelationFilter();
            pixelationFilter.setPixel(8.0f);
            getGpuFilters().add(pixelationFilter);
            getFilterNames().add("Pixel");
            getDisplayNames().add(context.getString(R.string.pixel_filter));
            getGpuFilters().add(new GPUImageSepiaToneFilter());
            getFilterNames().add("Vintage");
            getDisplayNames().add(context.getString(R.string.sepia_filter));
            getGpuFilters().add(new GPUImageGrayscaleFilter());
            getFilterNames().add("Moon");
            getDisplayNames().add(context.getString(R.string.gray_filter));
            getGpuFilters().add(new GPUImageMonochromeFilter());
            getFilterNames().add("Sharp Vintage");
            getDisplayNames().add(context.getString(R.string.monochrome_filter));
            getGpuFilters().add(new GPUImageSobelEdgeDetectionFilter());
            getFilterNames().add("Dark");
            getDisplayNames().add(context.getString(R.string.sobel_edge_filter));
            getGpuFilters().add(new GPUImageGaussianBlurFilter());
            getFilterNames().add("Glassy");
            getDisplayNames().add(context.getString(R.string.blur_filter));
            GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
            sharpenFilter.setSharpness(1.2f);
            getGpuFilters().add(sharpenFilter);
            getFilterNames().add("Calm");
            getDisplayNames().add(context.getString(R.string.sharpness_filter));
            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
            saturationFilter.setSaturation(2.0f);
            getGpuFilters().add(saturationFilter);
            getFilterNames().add("Lucid");
            getDisplayNames().add(context.getString(R.string.saturation_filter));
            getGpuFilters().add(new GPUImageExposureFilter());
            getFilterNames().add("Loud");
            getDisplayNames().add(context.getString(R.string.exposure_filter));
            GPUImageHighlightShadowFilter shadowFilter = new GPUImageHighlightShadowFilter();
            shadowFilter.setShadows(1.0f);
            shadowFilter.setHighlights(3.0f);
            getGpuFilters().add(shadowFilter);
            getFilterNames().add("Foggy");
            getDisplayNames().add(context.getString(R.string.highlight_shadow_filter));
            GPUImageHueFilter hueFilter = new GPUImageHueFilter();
            hueFilter.setHue(20.0f);
            getGpuFilters().add(hueFilter);
            getFilterNames().add("Space");
            getDisplayNames().add(context.getString(R.string.hue_filter));
            // The identity filter goes into filterList before the loop, so it takes index 0 and
            // every GPU preset is shifted by one: the filter at position 3 (pixelation, "Pixel")
            // becomes filterList entry 4.
            NormalFilter normalFilter = new NormalFilter();
            normalFilter.setDisplayName(context.getString(R.string.original_filter));
            getFilterList().add(normalFilter);
            // Read after all fourteen presets are added, so the loop creates fourteen wrappers and
            // filterList ends with fifteen entries.
            int size = getGpuFilters().size();
            // The filters keep the application context, not the screen's, so the static list
            // holds no screen.
            final Context appContext = context.getApplicationContext();
            int index = 0;
            // The only exit is the return when index reaches size, which hands back the filled
            // static list.
            while (true) {
                if (index >= size) {
                    return getFilterList();
                }
                // A per-iteration copy of the counter: the local class below can capture only an
                // effectively final variable, and index changes on every pass.
                int position = index;
                // Declared inside the loop so that each instance captures its own position
                // together with appContext; the class is the same for all of them, but the
                // captured values differ per instance.
                final class IndexedFilter extends FilterItem implements java.io.Serializable {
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
                        // A new GPU image is created per call, on the application context.
                        GPUImage gpuImage = new GPUImage(appContext);
                        gpuImage.setImage(bitmap);
                        // The GPU filter is looked up when applyFilter runs, not when the list was built.
                        // After another buildFilterList, this uses whatever now sits at this
                        // position.
                        gpuImage.setFilter((GPUImageFilter) getGpuFilters().get(position));
                        Bitmap result = gpuImage.getBitmapWithFilterApplied();
                        Intrinsics.checkExpressionValueIsNotNull(result, "gpuImage.getBitmapWithFilterApplied()");
                        return result;
                    }

                    @Override
                    public void setDisplayName(@NotNull String displayName) {
                        Intrinsics.checkParameterIsNotNull(displayName, "<set-?>");
                        // Changes only this wrapper; the shared display-name list is untouched,
                        // and the next buildFilterList replaces this wrapper anyway.
                        this.displayName = displayName;
                    }

                    public void setName(@NotNull String name) {
                        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
                        this.name = name;
                    }

                    {
                        // Runs at construction, so the name and display name are fixed from the
                        // lists as they stand now and, unlike the GPU filter, are not changed by a
                        // later rebuild. For position 0 this gives "Drama" and the contrast_filter
                        // string.
                        Object nameObj = getFilterNames().get(position);
                        Intrinsics.checkExpressionValueIsNotNull(nameObj, "filtersName[i]");
                        this.name = (String) nameObj;
                        Object displayObj = getDisplayNames().get(position);
                        Intrinsics.checkExpressionValueIsNotNull(displayObj, "filtersDisplayName[i]");
                        this.displayName = (String) displayObj;
                    }
                }
                // Appended in loop order, so this wrapper lands at filterList index position + 1.
                getFilterList().add(new IndexedFilter());
                index++;
            }
        }

        private FilterPresetsCompanion() {
        }

        /**
         * The marker argument is ignored; the companion field below passes null.
         */
        public FilterPresetsCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Shared by every caller in the process; buildFilterList clears and refills all four.
     */
    private static final java.util.ArrayList<FilterItem> filterList = new ArrayList();
    private static final java.util.ArrayList<GPUImageFilter> gpuFilters = new ArrayList();
    private static final java.util.ArrayList<String> filterNames = new ArrayList();
    private static final java.util.ArrayList<String> displayNames = new ArrayList();
    public static final FilterPresetsCompanion companion = new FilterPresetsCompanion(null);
    /**
     * These getters return the live lists, not copies, and as raw ArrayLists, so elements come
     * back as Object and are cast where they are used, as in applyFilter.
     */
    public static final java.util.ArrayList getDisplayNames() {
        return displayNames;
    }
    public static final java.util.ArrayList getFilterNames() {
        return filterNames;
    }
    public static final java.util.ArrayList getGpuFilters() {
        return gpuFilters;
    }
    public static final java.util.ArrayList getFilterList() {
        return filterList;
    }
}
