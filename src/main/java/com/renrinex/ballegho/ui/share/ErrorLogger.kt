package com.renrinex.ballegho.ui.share

import io.reactivex.functions.Consumer

/**
 * This class is used to log errors when RX throws an error incident
 */
internal object ErrorLogger : Consumer<Throwable> {
    /**
     * Only prints the stack trace, so a failed load leaves the grid without an adapter.
     */
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
