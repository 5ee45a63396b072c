/*
 * Moves a text layout freely by touch and records which text is selected. A press stores the touch
 * offset and maps the view's id to 1, 2 or 3 for aya, translation or note. Each move keeps an axis
 * only when the share view's clamp check returns 0. Release posts DragFinishedRunnable after 100
 * ms.
 */
package com.renrinex.ballegho.ui.share

import android.annotation.SuppressLint
import android.widget.RelativeLayout
import com.renrinex.ballegho.R.id as ViewIds

class FreeDragListener(internal val shareView: ShareView) :
  android.view.View.OnTouchListener {
  private var offsetX = 0f
  private var offsetY = 0f

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: android.view.View, event: android.view.MotionEvent): Boolean {
    // Any touch on a text layout, including a move, leaves preview mode.
    shareView.previewMode = false
    when (event.actionMasked) {
      android.view.MotionEvent.ACTION_DOWN -> {
        offsetX = v.x - event.rawX
        offsetY = v.y - event.rawY
        // A view id that matches no text layout keeps the previous selection and sends no notice.
        if (v.id == shareView.findViewById<ResizableTextLayout>(ViewIds.aya_text_layout).id) {
          shareView.selectedText = 1
          shareView.shareViewListener?.onTextSelected(shareView.selectedText)
        } else if (v.id == shareView.findViewById<ResizableTextLayout>(ViewIds.translation_text_layout).id) {
          shareView.selectedText = 2
          shareView.shareViewListener?.onTextSelected(shareView.selectedText)
        } else if (v.id == shareView.findViewById<ResizableTextLayout>(ViewIds.note_text_layout).id) {
          shareView.selectedText = 3
          shareView.shareViewListener?.onTextSelected(shareView.selectedText)
        }
        return true
      }

      android.view.MotionEvent.ACTION_MOVE -> {
        val newX = event.rawX + offsetX
        val newY = event.rawY + offsetY

        // A nonzero result skips this axis, so x keeps its last accepted value while y may still
        // move.
        if (shareView.clampHorizontal(
            v.width,
            newX,
            shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).width
          ) == 0
        ) {
          v.x = newX
        }
        if (shareView.clampVertical(
            v.height,
            newY,
            shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).height
          ) == 0
        ) {
          v.y = newY
        }
        return true
      }

      android.view.MotionEvent.ACTION_UP -> {
        shareView.postDelayed(DragFinishedRunnable(this), 100)
        return true
      }

      else -> return false
    }
  }
}
