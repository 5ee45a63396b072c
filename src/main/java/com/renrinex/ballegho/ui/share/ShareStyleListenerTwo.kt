package com.renrinex.ballegho.ui.share

import android.graphics.Typeface
import app.core.base.R
import app.core.base.listener.TextStyleListener

// Applies style changes to text slot 2 and stores the state when it differs from the stored one.
internal class ShareStyleListenerTwo(private val container: ShareContainerView) :
    TextStyleListener {

    /**
     * The shadow needs two view calls. The comparison covers isShadowed, shadowColor and
     * shadowRadius, so any change among them means one update.
     */
    override fun onShadowChanged(enabled: Boolean, color: Int, radius: Int) {
        container.findViewById<ShareView>(R.id.shareView).setShadow(enabled, color, 2)
        container.findViewById<ShareView>(R.id.shareView).setShadowRadius(radius, 2)
        // If the store has no current state, nothing is compared or stored.
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[2]
            // Key 2 matches the slot passed to the view. A missing entry reads as null, so missing
            // versus present is a change and both missing is not.
            val newTextStyle = container.shareState.readShareControllerState().textStyles[2]
            val hasStateChanged = oldTextStyle?.isShadowed != newTextStyle?.isShadowed ||
                    oldTextStyle?.shadowColor != newTextStyle?.shadowColor ||
                    oldTextStyle?.shadowRadius != newTextStyle?.shadowRadius
            // The store is updated only when the value actually differs.
            if (hasStateChanged) container.storeOf().updateState(container.shareState)
        }
    }

    override fun onSizeChanged(size: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSize(size, 2)
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[2]
            val newTextStyle = container.shareState.readShareControllerState().textStyles[2]
            val hasStateChanged = oldTextStyle?.size != newTextStyle?.size
            if (hasStateChanged) container.storeOf().updateState(container.shareState)
        }
    }

    override fun onSpacingChanged(spacing: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSpacing(spacing, 2)
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[2]
            val newTextStyle = container.shareState.readShareControllerState().textStyles[2]
            val hasStateChanged = oldTextStyle?.spacing != newTextStyle?.spacing
            if (hasStateChanged) container.storeOf().updateState(container.shareState)
        }
    }

    override fun onFontChanged(font: Typeface) {
        container.findViewById<ShareView>(R.id.shareView).setTypeface(font, 2)
    }

    override fun onColorChanged(color: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextColor(color, 2)
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[2]
            val newTextStyle = container.shareState.readShareControllerState().textStyles[2]
            val hasStateChanged = oldTextStyle?.color != newTextStyle?.color
            // Colour changes go through textColorDebounce with the new colour instead of
            // updateState.
            if (hasStateChanged) container.textColorDebounce.submit(color)
        }
    }
}
