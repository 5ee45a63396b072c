/*
 * Builds a flat color palette by blending each of eight fixed start/end color pairs in five even
 * steps, giving 40 colors in list order, start to end within each pair.
 */
package com.renrinex.ballegho.utils.gallery;

import android.graphics.Color;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ColorGradients {
    /**
     * Each pair is a start and end color; their order here is the order of the groups in the
     * palette.
     */
    private static final List<Pair<Integer, Integer>> colorPairs = CollectionsKt.listOf(new Pair[]{
            new Pair(Color.parseColor("#ffffff"), Color.parseColor("#000000")),
            new Pair(Color.parseColor("#e3f2fd"), Color.parseColor("#2962ff")),
            new Pair(Color.parseColor("#a5d6a7"), Color.parseColor("#1b5e20")),
            new Pair(Color.parseColor("#ce93d8"), Color.parseColor("#4a148c")),
            new Pair(Color.parseColor("#f48fb1"), Color.parseColor("#ad1457")),
            new Pair(Color.parseColor("#fff59d"), Color.parseColor("#ffd600")),
            new Pair(Color.parseColor("#ff7043"), Color.parseColor("#bf360c")),
            new Pair(Color.parseColor("#efebe9"), Color.parseColor("#3e2723"))});

    /**
     * Rounded linear blend of one 0-255 channel: a=0, b=255, t=0.5 gives 0 + round(127.5) = 128.
     */
    private static final int lerpChannel(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }

    /**
     * Returns steps + 1 colors going from colorA to colorB, both included.
     */
    private static final List<Integer> interpolateColors(int colorA, int colorB, int steps) {
        List<Integer> colors = new ArrayList<Integer>();
        if (steps >= 0) {
            int i = 0;
            while (true) {
                // t runs from 0 to 1 in steps of 1/steps; with steps 4 it takes 0, 0.25, 0.5, 0.75
                // and 1, so both endpoints are exact.
                float t = ((float) i / steps);
                // Color.rgb makes every result fully opaque; any alpha in the inputs is ignored.
                int color = Color.rgb(lerpChannel(Color.red(colorA), Color.red(colorB), t),
                        lerpChannel(Color.green(colorA), Color.green(colorB), t),
                        lerpChannel(Color.blue(colorA), Color.blue(colorB), t));
                colors.add((Integer) color);
                if (i == steps) {
                    return colors;
                }
                i++;
            }
        }
        return colors;
    }

    @NotNull
    public static final List<Integer> buildPalette() {
        List<Integer> colors = new ArrayList<Integer>();
        for (Pair<Integer, Integer> pair : colorPairs) {
            colors.addAll(interpolateColors(pair.getFirst(), pair.getSecond(), 4));
        }
        return colors;
    }
}
