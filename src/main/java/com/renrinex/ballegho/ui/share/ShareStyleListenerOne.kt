/*
 * Listener for text slot 1 of the share view. Each callback first applies the new value to the
 * view, then compares slot 1 of the store's current state with slot 1 of container.shareState.
 * Differences in size, alignment or style push shareState onto the store, colour differences go to
 * textColorDebounce, and font changes update only the view. When the store has no current state,
 * nothing is compared or pushed.
 */
package com.renrinex.ballegho.ui.share

import android.graphics.Typeface
import app.share.core.listeners.TextStyleListener
import com.renrinex.ballegho.R

// Applies style changes to text slot 1 and stores the state when it differs from the stored one.
internal class ShareStyleListenerOne(
        private val container: ShareContainerView
) : TextStyleListener {

    /**
     * Shadow and background are set by two separate view calls, and the check below covers all
     * three fields, so a change to any of them stores once.
     */
    override fun onStyleChanged(shadow: Boolean, shadowColor: Int, backgroundColor: Int) {
        container.findViewById<ShareView>(R.id.shareView).setShadow(shadow, shadowColor, 1)
        container.findViewById<ShareView>(R.id.shareView).setTextBackground(backgroundColor, 1)
        container.storeOf()
                .current
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[1]
                    // A missing entry for slot 1 gives null. The safe-call comparisons then treat
                    // null against a present style as changed, and null against null as unchanged.
                    val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[1]

                    val hasStateChanged =
                            oldTextStyle?.shadow != newTextStyle?.shadow
                                    || oldTextStyle?.shadowColor != newTextStyle?.shadowColor
                                    || oldTextStyle?.backgroundColor != newTextStyle?.backgroundColor

                    // Equal values push nothing, so repeating the same style does not add a store
                    // entry.
                    if (hasStateChanged) container.storeOf()
                            .push(container.shareState)

                }
    }

    override fun onTextSizeChanged(textSize: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextSize(textSize, 1)

        container.storeOf()
                .current
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[1]
                    val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[1]

                    // Example: a stored size of 14 against a new size of 18 gives true and one
                    // push; 18 against 18 gives false.
                    val hasStateChanged =
                            oldTextStyle?.textSize != newTextStyle?.textSize

                    if (hasStateChanged) container.storeOf()
                            .push(container.shareState)
                }
    }

    override fun onAlignmentChanged(alignment: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextGravity(alignment, 1)

        container.storeOf()
                .current
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[1]
                    val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[1]

                    // Only alignment is compared, so other slot 1 fields that differ do not
                    // trigger a push from here.
                    val hasStateChanged =
                            oldTextStyle?.alignment != newTextStyle?.alignment

                    if (hasStateChanged) container.storeOf()
                            .push(container.shareState)
                }
    }

    override fun onFontChanged(font: Typeface) {
        // Only the view changes here; the store is neither read nor pushed.
        container.findViewById<ShareView>(R.id.shareView).setTypeface(font, 1)
    }

    override fun onColorChanged(color: Int) {
        container.findViewById<ShareView>(R.id.shareView).setTextColor(color, 1)
        container.storeOf()
                .current
                ?.let { oldState ->

                    val oldTextStyle = oldState.readShareControllerState().textStyleStateMap[1]
                    val newTextStyle = container.shareState.readShareControllerState().textStyleStateMap[1]
                    val hasStateChanged = oldTextStyle?.textColor != newTextStyle?.textColor

                    // The store is not pushed here. The new colour int goes to textColorDebounce,
                    // which is reached only when the stored and current textColor differ.
                    if (hasStateChanged) {
                        container.textColorDebounce.submit(color)
                    }
                }
    }
}
