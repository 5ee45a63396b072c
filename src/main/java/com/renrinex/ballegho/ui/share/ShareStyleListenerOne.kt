package com.renrinex.ballegho.ui.share

import android.graphics.Typeface
import app.core.base.R
import app.core.base.listener.TextStyleListener

// Applies style changes to text slot 1 and stores the state when it differs from the stored one.
internal class ShareStyleListenerOne(
        private val container: ShareContainerView
) : TextStyleListener {

    /**
     * Shadow state and radius are set by two separate view calls, and the check below covers all
     * three fields, so a change to any of them stores once.
     */
    override fun onShadowChanged(enabled: Boolean, color: Int, radius: Int) {
        container.findViewById<ShareView>(R.id.shareView).setShadow(enabled, color, 1)
        container.findViewById<ShareView>(R.id.shareView).setShadowRadius(radius, 1)
        // When the store has no current state, nothing is compared and nothing is stored.
        container.storeOf()
                .currentState()
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyles[1]
                    // The store's snapshot is compared with container.shareState for key 1, the
                    // slot passed to the view calls. A missing entry reads as null: missing versus
                    // present counts as changed, and both missing counts as unchanged.
                    val newTextStyle = container.shareState.readShareControllerState().textStyles[1]

                    val hasStateChanged =
                            oldTextStyle?.isShadowed != newTextStyle?.isShadowed
                                    || oldTextStyle?.shadowColor != newTextStyle?.shadowColor
                                    || oldTextStyle?.shadowRadius != newTextStyle?.shadowRadius

                    // An unchanged value leaves the store untouched.
                    if (hasStateChanged) container.storeOf()
                            .updateState(container.shareState)

                }
    }

    override fun onSizeChanged(size: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSize(size, 1)

        container.storeOf()
                .currentState()
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyles[1]
                    val newTextStyle = container.shareState.readShareControllerState().textStyles[1]

                    val hasStateChanged =
                            oldTextStyle?.size != newTextStyle?.size

                    if (hasStateChanged) container.storeOf()
                            .updateState(container.shareState)
                }
    }

    override fun onSpacingChanged(spacing: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSpacing(spacing, 1)

        container.storeOf()
                .currentState()
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyles[1]
                    val newTextStyle = container.shareState.readShareControllerState().textStyles[1]

                    val hasStateChanged =
                            oldTextStyle?.spacing != newTextStyle?.spacing

                    if (hasStateChanged) container.storeOf()
                            .updateState(container.shareState)
                }
    }

    override fun onFontChanged(font: Typeface) {
        container.findViewById<ShareView>(R.id.shareView).setTypeface(font, 1)
    }

    override fun onColorChanged(color: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextColor(color, 1)
        container.storeOf()
                .currentState()
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyles[1]
                    val newTextStyle = container.shareState.readShareControllerState().textStyles[1]
                    val hasStateChanged = oldTextStyle?.color != newTextStyle?.color

                    // Colour is handed to textColorDebounce with the new colour, not written to
                    // the store here as the other styles are.
                    if (hasStateChanged) {
                        container.textColorDebounce.submit(color)
                    }
                }
    }
}
