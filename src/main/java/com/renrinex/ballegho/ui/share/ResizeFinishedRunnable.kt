/*
 * After a resize ends, resets touch state, then fires the state-change callback.
 */
package com.renrinex.ballegho.ui.share

internal class ResizeFinishedRunnable(private val touchListener: ResizeTouchListener) : Runnable {
  override fun run() {
    touchListener.shareView.resetTouchState()
    touchListener.shareView.onShareViewStateChanged?.invoke()
  }
}
