/*
 * Calling it clears the note text flag and tells the listener with code 3.
 */
package com.renrinex.ballegho.ui.share

internal class NoteTextHandler(private val shareView: ShareView) : () -> Unit {
  override fun invoke() {
    dismissAndNotify()
  }

  fun dismissAndNotify() {
    shareView.isNoteTextShown = false
    // 3 = note text
    shareView.shareViewListener?.onTextHidden(3)
  }
}
