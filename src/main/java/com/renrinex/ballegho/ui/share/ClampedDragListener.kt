/*
 * Drags a view with the finger, keeping it inside the view_to_share layout. A press records the
 * touch offset, and each move reapplies that offset, clamps x and y, then updates the share
 * layout.
 */
package com.renrinex.ballegho.ui.share

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.renrinex.ballegho.R.id as ViewIds
import kotlin.math.max

class ClampedDragListener(private val shareView: ShareView) : View.OnTouchListener {
  private var offsetX = 0f
  private var offsetY = 0f

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Adding this offset to later raw coordinates keeps the grabbed point under the finger.
        offsetX = v.x - event.rawX
        offsetY = v.y - event.rawY
      }

      MotionEvent.ACTION_MOVE -> {
        val newY = event.rawY + offsetY
        val newX = event.rawX + offsetX

        // Keep the dragged view inside the shared area
        v.y = max(0f, newY).coerceAtMost(
          (shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).height - v.height).toFloat()
        )

        v.x = max(0f, newX).coerceAtMost(
          (shareView.findViewById<RelativeLayout>(ViewIds.view_to_share).width - v.width).toFloat()
        )
        shareView.updateShareLayout()
      }

      else -> {
        // Up, cancel and every other action return false, so they are not consumed.
        return false
      }
    }

    return true
  }
}
