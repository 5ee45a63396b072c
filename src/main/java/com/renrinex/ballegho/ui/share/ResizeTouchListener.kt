/*
 * Resizes a text layout by dragging its handle. A press records the raw point and selects text 1,
 * 2 or 3 by which layout owns the handle. Each move adds the raw deltas to the width and height of
 * the handle's grandparent, with clamping. Release calls applyResize with the share area size and
 * posts ResizeFinishedRunnable after 100 ms.
 */
package com.renrinex.ballegho.ui.share

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.renrinex.ballegho.R
import com.renrinex.ballegho.R.id as ViewIds
import kotlin.math.max
import kotlin.math.min

class ResizeTouchListener(internal val shareView: ShareView) : View.OnTouchListener {
  private var lastRawX = 0f
  private var lastRawY = 0f
  private var deltaX = 0f
  private var deltaY = 0f

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    // A layout may grow past view_to_share by one circle_image_size; a 1000 px area with a 48 px
    // size gives a limit of 1048.
    val maxWidth =
      shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).width +
        shareView.resources.getDimensionPixelSize(R.dimen.circle_image_size)
    val maxHeight =
      shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).height +
        shareView.resources.getDimensionPixelSize(R.dimen.circle_image_size)
    // In preview mode the handle ignores all touches.
    if (shareView.previewMode) {
      return false
    }

    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        lastRawX = event.rawX
        lastRawY = event.rawY
        v.isPressed = true

        if (v == shareView.findViewById<ResizableTextLayout>(ViewIds.aya_text_layout).resizeView) {
          shareView.selectedText = 1
          shareView.shareViewListener?.onTextSelected(shareView.selectedText)
        } else if (v == shareView.findViewById<ResizableTextLayout>(ViewIds.translation_text_layout).resizeView) {
          shareView.selectedText = 2
          shareView.shareViewListener?.onTextSelected(shareView.selectedText)
        } else if (v == shareView.findViewById<ResizableTextLayout>(ViewIds.note_text_layout).resizeView) {
          shareView.selectedText = 3
          shareView.shareViewListener?.onTextSelected(shareView.selectedText)
        }
        return true
      }

      MotionEvent.ACTION_MOVE -> {
        // Deltas are measured from the previous event, not from the press, so each move adds only
        // its own step.
        deltaX = event.rawX - lastRawX
        lastRawX = event.rawX
        deltaY = event.rawY - lastRawY
        lastRawY = event.rawY

        // The resize handle sits two levels below the text layout it resizes
        val textLayout = v.parent.parent as View
        val layoutParams = textLayout.layoutParams

        // Calculate new width and height
        layoutParams.width = min(
          max(shareView.minWidthHeight, layoutParams.width + deltaX.toInt()),
          maxWidth
        )
        layoutParams.height = min(
          max(shareView.minWidthHeight, layoutParams.height + deltaY.toInt()),
          maxHeight
        )

        // Apply layout changes
        textLayout.layoutParams = layoutParams
        return true
      }

      MotionEvent.ACTION_UP -> {
        v.isPressed = false
        // applyResize receives the height first, then the width.
        shareView.applyResize(
          shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).height,
          shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).width
        )
        shareView.postDelayed(ResizeFinishedRunnable(this), 100)
        return true
      }
    }

    // Other actions fall through and are not consumed.
    return false
  }
}
