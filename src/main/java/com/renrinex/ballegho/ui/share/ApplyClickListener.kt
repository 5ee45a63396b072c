/*
 * Applies the share view's edits on click, then returns the controller to its default state.
 */
package com.renrinex.ballegho.ui.share

import android.view.View
import com.renrinex.ballegho.R

internal class ApplyClickListener(
                private val container: ShareContainerView
) : View.OnClickListener {

        override fun onClick(v: View?) {

                container.setControlsEnabled(false)
                container.findViewById<ShareView>(R.id.shareView).apply()
                // This is set before the refresh, so the controller view redraws from the default
                // state.
                container.shareState.shareControllerState = container.defaultControllerState()
                container.findViewById<ShareControllerView>(R.id.shareControllerView).refresh()
        }
}
