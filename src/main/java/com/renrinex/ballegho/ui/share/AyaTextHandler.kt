/*
 * Calling it clears the aya text flag and tells the listener with code 1.
 */
package com.renrinex.ballegho.ui.share

internal class AyaTextHandler(private val shareView: ShareView) : () -> Unit {
  override fun invoke() {
    dismissAndNotify()
  }

  fun dismissAndNotify() {
    shareView.isAyaTextShown = false
    // 1 = aya text
    shareView.shareViewListener?.onTextHidden(1)
  }
}
