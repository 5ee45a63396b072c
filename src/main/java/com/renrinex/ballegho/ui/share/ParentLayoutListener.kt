/*
 * Waits for the first layout of parent_view, then stores its size on the share view and captures
 * and shows a bitmap.
 */
package com.renrinex.ballegho.ui.share

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.renrinex.ballegho.R.id as ViewIds

class ParentLayoutListener(private val shareView: ShareView) :
  ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    // Removing itself first makes this run once, not on every later layout pass.
    shareView.findViewById<FrameLayout>(ViewIds.parent_view).viewTreeObserver
      .removeOnGlobalLayoutListener(this)


    shareView.parentWidth =
      shareView.findViewById<FrameLayout>(ViewIds.parent_view).width


    shareView.parentHeight =
      shareView.findViewById<FrameLayout>(ViewIds.parent_view).height

    shareView.takeBitmap()?.let {
      shareView.bitmap = it
      shareView.showBitmap()
    }
  }

}
