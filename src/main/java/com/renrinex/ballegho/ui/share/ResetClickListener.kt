/*
 * Reset click: locks the controls, resets the share view and reapplies the controller state saved
 * in shareState.
 */
package com.renrinex.ballegho.ui.share

import android.view.View
import com.renrinex.ballegho.R

internal class ResetClickListener(
        private val container: ShareContainerView
) : View.OnClickListener {

    override fun onClick(v: View?) {

        container.setControlsEnabled(false)
        container.findViewById<ShareView>(R.id.shareView).reset()
        container.applyControllerState(container.shareState.readShareControllerState())
    }
}
