/*
 * Supplies a sequence listener whose callbacks all do nothing. ShareGuideManager gives one to its
 * last sequence, so the tour ends there.
 */
package com.renrinex.ballegho.utils;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import org.jetbrains.annotations.Nullable;

public final class NoOpGuideListener implements TapTargetSequence.Listener {
    @Override
    public void onSequenceStep(@Nullable TapTarget lastTarget, boolean targetClicked) {
    }

    @Override
    public void onSequenceCanceled(@Nullable TapTarget currentTarget) {
    }

    @Override
    public void onSequenceFinish() {
    }

    /**
     * Package-private, so only classes in this package can create one.
     */
    NoOpGuideListener() {
    }
}
