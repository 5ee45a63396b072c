/*
 * Error handler for the aya text fetch; it prints the failure's stack trace through one shared
 * instance.
 */
package com.renrinex.ballegho.ui.share;

import io.reactivex.functions.Consumer;

final class AyaErrorLogger implements Consumer<Throwable> {
    public static final AyaErrorLogger INSTANCE = new AyaErrorLogger();

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
