package com.renrinex.ballegho.ui.share;

import g.a.x0.g_2;

/**
 * Prints the stack trace of a failed sora list load, nothing more.
 */
final class SoraErrorLogger<T> implements g_2<Throwable> {
    public static final SoraErrorLogger INSTANCE = new SoraErrorLogger();

    @Override
    public final void e(Throwable error) {
        error.printStackTrace();
    }
}
