package com.renrinex.ballegho.ui.share

import android.view.View
import app.core.base.R

internal class ApplyClickListener(
                private val container: ShareContainerView
) : View.OnClickListener {

        /**
         * In order: controls are disabled, the view applies its edits, and controllerState is
         * reset to the default. The controller view is then refreshed so it shows that default.
         */
        override fun onClick(v: View?) {

                container.setControlsEnabled(false)
                container.findViewById<ShareView>(R.id.shareView).apply()
                container.shareState.readShareControllerState().controllerState =
                        container.defaultControllerState()
                container.findViewById<ShareControllerView>(R.id.shareControllerView).refresh()
        }
}
