/*
 * A function object that dismisses the dialog when it is invoked; with a null dialog, invoking it
 * does nothing.
 */
package com.renrinex.ballegho.ui.share

import android.app.Dialog

internal class DismissDialogAction(private val dialog: Dialog?) : () -> Unit {
    private fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun invoke() {
        dismissDialog()
    }
}
