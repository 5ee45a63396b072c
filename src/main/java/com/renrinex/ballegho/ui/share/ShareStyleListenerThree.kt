/*
 * Listener for text slot 3. Every callback sets the value on the share view for slot 3. Then, if
 * the store has a current state, it compares that state's slot 3 style with the one in
 * container.shareState. Differences in shadow, size, alignment or font push shareState onto the
 * store; a text colour difference sends the new colour to textColorDebounce instead. With no
 * current store state, the view still changes but nothing is compared or stored.
 */
package com.renrinex.ballegho.ui.share

import android.graphics.Typeface
import app.share.core.listeners.TextStyleListener
import com.renrinex.ballegho.R

// Applies style changes to text slot 3 and stores the state when it differs from the stored one.
internal class ShareStyleListenerThree(private val container: ShareContainerView) :
    TextStyleListener {

    /**
     * Shadow and background take two view calls. A change in shadow, shadowColor or
     * backgroundColor leads to a single store update.
     */
    override fun onStyleChanged(shadow: Boolean, shadowColor: Int, backgroundColor: Int) {
        container.findViewById<ShareView>(R.id.shareView).setShadow(shadow, shadowColor, 3)
        container.findViewById<ShareView>(R.id.shareView).setTextBackground(backgroundColor, 3)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[3]
            // Index 3 picks the slot. A slot absent from either map reads as null, and null
            // against a present style counts as a difference.
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[3]
            val hasStateChanged = oldTextStyle?.shadow != newTextStyle?.shadow ||
                    oldTextStyle?.shadowColor != newTextStyle?.shadowColor ||
                    oldTextStyle?.backgroundColor != newTextStyle?.backgroundColor
            if (hasStateChanged) container.storeOf().push(container.shareState)
        }
    }

    override fun onTextSizeChanged(textSize: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSize(textSize, 3)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[3]
            // Example: a stored textSize of 12 against a new 16 differs, so there is one push; an
            // unchanged 16 leaves the store as it is.
            val hasStateChanged = oldTextStyle?.textSize != newTextStyle?.textSize
            if (hasStateChanged) container.storeOf().push(container.shareState)
        }
    }

    override fun onAlignmentChanged(alignment: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextGravity(alignment, 3)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[3]
            val hasStateChanged = oldTextStyle?.alignment != newTextStyle?.alignment
            if (hasStateChanged) container.storeOf().push(container.shareState)
        }
    }

    override fun onFontChanged(font: Typeface) {
        // Font equality is judged by the fontName field of the two stored styles, not by the
        // Typeface argument.
        container.findViewById<ShareView>(R.id.shareView).setTypeface(font, 3)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[3]
            val hasStateChanged = oldTextStyle?.fontName != newTextStyle?.fontName
            if (hasStateChanged) container.storeOf().push(container.shareState)
        }
    }

    override fun onColorChanged(color: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextColor(color, 3)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[3]
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[3]
            val hasStateChanged = oldTextStyle?.textColor != newTextStyle?.textColor
            // Colour never pushes directly. textColorDebounce receives the callback's colour only
            // when the two textColor values differ.
            if (hasStateChanged) container.textColorDebounce.submit(color)
        }
    }
}
