package com.renrinex.ballegho.ui.share

import android.app.Dialog

/**
 * Lets a dialog's dismissal be passed wherever a () -> Unit callback is expected.
 */
internal class DismissDialogAction(private val dialog: Dialog) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
    }
}
