package com.renrinex.ballegho.ui.share;

import g.a.x0.g_2;

/**
 * Prints the stack trace of a failed aya or translation load, nothing else.
 */
final class AyaErrorLogger<T> implements g_2<Throwable> {
    public static final AyaErrorLogger INSTANCE = new AyaErrorLogger();

    @Override
    public final void e(Throwable error) {
        error.printStackTrace();
    }
}
