/*
 * Listener for text slot 2 of the share view. Each callback applies the value to the view first.
 * Then, when storeOf().current is not null, it compares slot 2 there with slot 2 of
 * container.shareState. Differences in style, size or alignment push shareState to the store, and
 * a textColor difference submits the colour to textColorDebounce. Font changes reach only the
 * view.
 */
package com.renrinex.ballegho.ui.share

import android.graphics.Typeface
import app.share.core.listeners.TextStyleListener
import com.renrinex.ballegho.R

// Applies style changes to text slot 2 and stores the state when it differs from the stored one.
internal class ShareStyleListenerTwo(private val container: ShareContainerView) :
    TextStyleListener {

    /**
     * The style needs two view calls. The comparison covers shadow, shadowColor and
     * backgroundColor, so any change among them means one update.
     */
    override fun onStyleChanged(shadow: Boolean, shadowColor: Int, backgroundColor: Int) {
        container.findViewById<ShareView>(R.id.shareView).setShadow(shadow, shadowColor, 2)
        container.findViewById<ShareView>(R.id.shareView).setTextBackground(backgroundColor, 2)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[2]
            // Both lookups use key 2. If the store's map has no slot 2 but shareState does, the
            // compared fields differ from null and a push follows.
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[2]
            val hasStateChanged = oldTextStyle?.shadow != newTextStyle?.shadow ||
                    oldTextStyle?.shadowColor != newTextStyle?.shadowColor ||
                    oldTextStyle?.backgroundColor != newTextStyle?.backgroundColor
            // Example: a stored shadow of false against a new shadow of true pushes once, even
            // when both colours match.
            if (hasStateChanged) container.storeOf().push(container.shareState)
        }
    }

    override fun onTextSizeChanged(textSize: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSize(textSize, 2)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[2]
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[2]
            // Only textSize is compared; a size of 20 stored against 20 now leaves the store
            // unchanged.
            val hasStateChanged = oldTextStyle?.textSize != newTextStyle?.textSize
            if (hasStateChanged) container.storeOf().push(container.shareState)
        }
    }

    override fun onAlignmentChanged(alignment: Int) {
        // setTextGravity receives the alignment value as given; the store comparison reads
        // alignment from the two saved slot 2 styles.
        container.findViewById<ShareView>(R.id.shareView).setTextGravity(alignment, 2)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[2]
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[2]
            val hasStateChanged = oldTextStyle?.alignment != newTextStyle?.alignment
            if (hasStateChanged) container.storeOf().push(container.shareState)
        }
    }

    override fun onFontChanged(font: Typeface) {
        // No store comparison follows, so a font change is not pushed from this listener.
        container.findViewById<ShareView>(R.id.shareView).setTypeface(font, 2)
    }

    override fun onColorChanged(color: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextColor(color, 2)
        container.storeOf().current?.let { oldState ->
            val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[2]
            val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[2]
            val hasStateChanged = oldTextStyle?.textColor != newTextStyle?.textColor
            // Colour changes go through textColorDebounce with the new colour instead of
            // push.
            if (hasStateChanged) container.textColorDebounce.submit(color)
        }
    }
}
