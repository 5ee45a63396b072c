/*
 * Calling it clears the translation text flag and tells the listener with code 2.
 */
package com.renrinex.ballegho.ui.share

internal class TranslationTextHandler(private val shareView: ShareView) : () -> Unit {
  override fun invoke() {
    dismissAndNotify()
  }

  fun dismissAndNotify() {
    shareView.isTranslationTextShown = false
    // 2 = translation text
    shareView.shareViewListener?.onTextHidden(2)
  }
}
