package com.renrinex.ballegho.ui.share

import android.graphics.Typeface
import app.core.base.R
import app.core.base.listener.TextStyleListener

// Applies style changes to text slot 3 and stores the state when it differs from the stored one.
internal class ShareStyleListenerThree(private val container: ShareContainerView) :
    TextStyleListener {

    /**
     * Shadow state and radius take two view calls. A change in isShadowed, shadowColor or
     * shadowRadius leads to a single store update.
     */
    override fun onShadowChanged(enabled: Boolean, color: Int, radius: Int) {
        container.findViewById<ShareView>(R.id.shareView).setShadow(enabled, color, 3)
        container.findViewById<ShareView>(R.id.shareView).setShadowRadius(radius, 3)
        // With no current stored state, this step is skipped entirely.
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[3]
            // Key 3 matches the slot given to the view. A missing entry on either side becomes
            // null, so absent versus present counts as a change.
            val newTextStyle = container.shareState.readShareControllerState().textStyles[3]
            val hasStateChanged = oldTextStyle?.isShadowed != newTextStyle?.isShadowed ||
                    oldTextStyle?.shadowColor != newTextStyle?.shadowColor ||
                    oldTextStyle?.shadowRadius != newTextStyle?.shadowRadius
            // The store is written only when the compared field differs from its snapshot.
            if (hasStateChanged) container.storeOf().updateState(container.shareState)
        }
    }

    override fun onSizeChanged(size: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSize(size, 3)
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyles[3]
            val hasStateChanged = oldTextStyle?.size != newTextStyle?.size
            if (hasStateChanged) container.storeOf().updateState(container.shareState)
        }
    }

    override fun onSpacingChanged(spacing: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSpacing(spacing, 3)
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyles[3]
            val hasStateChanged = oldTextStyle?.spacing != newTextStyle?.spacing
            if (hasStateChanged) container.storeOf().updateState(container.shareState)
        }
    }

    override fun onFontChanged(font: Typeface) {
        container.findViewById<ShareView>(R.id.shareView).setTypeface(font, 3)
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyles[3]
            // Here a font change is also stored, compared by fontName.
            val hasStateChanged = oldTextStyle?.fontName != newTextStyle?.fontName
            if (hasStateChanged) container.storeOf().updateState(container.shareState)
        }
    }

    override fun onColorChanged(color: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextColor(color, 3)
        container.storeOf().currentState()?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyles[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyles[3]
            val hasStateChanged = oldTextStyle?.color != newTextStyle?.color
            // Colour goes to textColorDebounce with the new value rather than straight into the
            // store.
            if (hasStateChanged) container.textColorDebounce.submit(color)
        }
    }
}
