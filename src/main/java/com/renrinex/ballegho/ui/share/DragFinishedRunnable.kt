/*
 * After a drag ends, resets touch state, then fires the state-change callback.
 */
package com.renrinex.ballegho.ui.share

internal class DragFinishedRunnable(private val touchListener: FreeDragListener) : Runnable {
  override fun run() {
    touchListener.shareView.resetTouchState()
    touchListener.shareView.onShareViewStateChanged?.invoke()
  }
}
