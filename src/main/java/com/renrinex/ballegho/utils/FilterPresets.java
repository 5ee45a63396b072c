package com.renrinex.ballegho.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.renrinex.ballegho.R;

import i.q2.t.i0;
import i.q2.t.v;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import jp.co.cyberagent.android.gpuimage.c0;
import jp.co.cyberagent.android.gpuimage.e0;
import jp.co.cyberagent.android.gpuimage.e1;
import jp.co.cyberagent.android.gpuimage.g0;
import jp.co.cyberagent.android.gpuimage.h0;
import jp.co.cyberagent.android.gpuimage.j0;
import jp.co.cyberagent.android.gpuimage.k1;
import jp.co.cyberagent.android.gpuimage.m1;
import jp.co.cyberagent.android.gpuimage.n0;
import jp.co.cyberagent.android.gpuimage.n1;
import jp.co.cyberagent.android.gpuimage.p0;
import jp.co.cyberagent.android.gpuimage.q1;
import jp.co.cyberagent.android.gpuimage.s;
import jp.co.cyberagent.android.gpuimage.y0;

/**
 * Holds the preset list in static fields shared by every caller. Each buildFilterList call
 * rebuilds them in place.
 */
public final class FilterPresets {
    public static final class FilterPresetsCompanion {
        /**
         * Rebuilds the whole list on every call, then matches on b(). That is the fixed internal
         * name such as "Drama", never the localized display name. An unknown name yields a fresh
         * NormalFilter, never null.
         */
        @NotNull
        public e.a.a.c.b findFilter(@NotNull Context context, @NotNull String name) {
            i0.q(context, "context");
            i0.q(name, "name");
            for (e.a.a.c.b filter : buildFilterList(context)) {
                if (filter.b().equals(name)) {
                    i0.h(filter, "filter");
                    return filter;
                }
            }
            return new NormalFilter();
        }

        /**
         * The three parallel lists must stay index-aligned. Each preset adds exactly one entry to
         * gpuFilters, filterNames and displayNames, in that order. The returned list is the shared
         * static list itself, so a later call clears and refills what an earlier caller holds.
         */
        public @NotNull java.util.ArrayList<e.a.a.c.b> buildFilterList(@NotNull Context context) {
            i0.q(context, "context");
            // Clearing first keeps repeated calls from appending duplicates.
            getGpuFilters().clear();
            getFilterNames().clear();
            getDisplayNames().clear();
            getFilterList().clear();
            getGpuFilters().add(new s());
            getFilterNames().add("Drama");
            getDisplayNames().add(context.getString(R.string.contrast_filter));
            ArrayList gpu = getGpuFilters();
            // Configured before being added. This single instance is reused by every c call for
            // its position, so any later change to it affects all of them.
            jp.co.cyberagent.android.gpuimage.i_2 adjustFilter = new jp.co.cyberagent.android.gpuimage.i_2();
            adjustFilter.C(0.25f);
            gpu.add(adjustFilter);
            getFilterNames().add("Icy");
            getDisplayNames().add(context.getString(R.string.brightness_filter));
            getGpuFilters().add(new g0());
            getFilterNames().add("Glommy");
            getDisplayNames().add(context.getString(R.string.gamma_filter));
            ArrayList gpu1 = getGpuFilters();
            e1 scaleFilter = new e1();
            scaleFilter.C(8.0f);
            gpu1.add(scaleFilter);
            getFilterNames().add("Pixel");
            getDisplayNames().add(context.getString(R.string.pixel_filter));
            getGpuFilters().add(new m1());
            getFilterNames().add("Vintage");
            getDisplayNames().add(context.getString(R.string.sepia_filter));
            getGpuFilters().add(new j0());
            getFilterNames().add("Moon");
            getDisplayNames().add(context.getString(R.string.gray_filter));
            getGpuFilters().add(new y0());
            getFilterNames().add("Sharp Vintage");
            getDisplayNames().add(context.getString(R.string.monochrome_filter));
            getGpuFilters().add(new q1());
            getFilterNames().add("Dark");
            getDisplayNames().add(context.getString(R.string.sobel_edge_filter));
            getGpuFilters().add(new h0());
            getFilterNames().add("Glassy");
            getDisplayNames().add(context.getString(R.string.blur_filter));
            ArrayList gpu2 = getGpuFilters();
            n1 sharpenFilter = new n1();
            sharpenFilter.C(1.2f);
            gpu2.add(sharpenFilter);
            getFilterNames().add("Calm");
            getDisplayNames().add(context.getString(R.string.sharpness_filter));
            ArrayList gpu3 = getGpuFilters();
            k1 saturationFilter = new k1();
            saturationFilter.C(2.0f);
            gpu3.add(saturationFilter);
            getFilterNames().add("Lucid");
            getDisplayNames().add(context.getString(R.string.saturation_filter));
            getGpuFilters().add(new c0());
            getFilterNames().add("Loud");
            getDisplayNames().add(context.getString(R.string.exposure_filter));
            ArrayList gpu4 = getGpuFilters();
            n0 shadowFilter = new n0();
            shadowFilter.D(1.0f);
            shadowFilter.C(3.0f);
            gpu4.add(shadowFilter);
            getFilterNames().add("Foggy");
            getDisplayNames().add(context.getString(R.string.highlight_shadow_filter));
            ArrayList gpu5 = getGpuFilters();
            p0 hueFilter = new p0();
            hueFilter.C(20.0f);
            gpu5.add(hueFilter);
            getFilterNames().add("Space");
            getDisplayNames().add(context.getString(R.string.hue_filter));
            // The original-image entry goes first, so filterList index i+1 matches gpuFilters
            // index i. The 14 presets give 15 entries.
            NormalFilter normalFilter = new NormalFilter();
            // Only the display name is set here. Its name stays "Normal", which is what findFilter
            // matches.
            normalFilter.d(context.getString(R.string.original_filter));
            getFilterList().add(normalFilter);
            int size = getGpuFilters().size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    return getFilterList();
                }
                // A separate copy is needed because the local class can only capture an
                // effectively final variable, and index keeps changing.
                int position = index;
                final class IndexedFilter extends e.a.a.c.b implements java.io.Serializable {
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
                        // A new GPU image is created per call. It is bound to the context passed
                        // to buildFilterList, which each filter keeps.
                        jp.co.cyberagent.android.gpuimage.b gpuImage = new jp.co.cyberagent.android.gpuimage.b(context);
                        gpuImage.u(bitmap);
                        // The GPU filter is looked up when c runs, not when the list was built.
                        // After another buildFilterList, this uses whatever now sits at this
                        // position.
                        gpuImage.s((e0) getGpuFilters().get(position));
                        Bitmap result = gpuImage.i();
                        i0.h(result, "gpuImage.getBitmapWithFilterApplied()");
                        return result;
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
                        // Runs at construction, so both name lists must already be filled for
                        // every position before the loop starts.
                        Object nameObj = getFilterNames().get(position);
                        i0.h(nameObj, "filtersName[i]");
                        this.name = (String) nameObj;
                        Object displayObj = getDisplayNames().get(position);
                        i0.h(displayObj, "filtersDisplayName[i]");
                        this.displayName = (String) displayObj;
                    }
                }
                getFilterList().add(new IndexedFilter());
                index++;
            }
        }

        private FilterPresetsCompanion() {
        }

        public FilterPresetsCompanion(v marker) {
            this();
        }
    }

    private static final java.util.ArrayList<e.a.a.c.b> filterList = new ArrayList();
    private static final java.util.ArrayList<e0> gpuFilters = new ArrayList();
    private static final java.util.ArrayList<String> filterNames = new ArrayList();
    private static final java.util.ArrayList<String> displayNames = new ArrayList();
    public static final FilterPresetsCompanion companion = new FilterPresetsCompanion(null);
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
