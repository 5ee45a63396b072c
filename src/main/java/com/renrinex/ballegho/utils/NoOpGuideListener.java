package com.renrinex.ballegho.utils;

import e.b.a.TapTarget;
import e.b.a.TapTargetSequence;

import m.b.a.Nullable;

/**
 * Ends a TapTargetSequence with no follow-up step, since every callback is empty.
 */
public final class NoOpGuideListener implements TapTargetSequence.Listener {
    @Override
    public void b(@Nullable TapTarget lastTarget, boolean targetClicked) {
    }

    @Override
    public void c(@Nullable TapTarget currentTarget) {
    }

    @Override
    public void a() {
    }

    /**
     * Package-private, so only classes in utils can create it.
     */
    NoOpGuideListener() {
    }
}
