/*
 * Error handler for the database load of the sora list; it prints the failure's stack trace
 * through one shared instance.
 */
package com.renrinex.ballegho.ui.share;

import io.reactivex.functions.Consumer;

final class SoraErrorLogger implements Consumer<Throwable> {
    public static final SoraErrorLogger INSTANCE = new SoraErrorLogger();

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
