/*
 * Each click flips the share view's preview mode, then tells the listener it changed.
 */
package com.renrinex.ballegho.ui.share

internal class PreviewModeToggleClickListener(private val shareView: ShareView) :
  android.view.View.OnClickListener {
  override fun onClick(v: android.view.View) {
    shareView.previewMode = !shareView.previewMode
    shareView.shareViewListener?.onPreviewModeChanged()
  }
}
