package com.renrinex.ballegho.ui.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renrinex.ballegho.R

/**
 * A text box on the picture: its text, a hide button and a resize handle. The handle sits two
 * levels below the box, as ResizeTouchListener reads it.
 */
class ResizableTextLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val textView: TextView
    val hideButton: ImageView
    val resizeView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.resizable_text_layout, this)
        textView = findViewById(R.id.box_text)
        hideButton = findViewById(R.id.hide_button)
        resizeView = findViewById(R.id.resize_image)
    }

    /** Shows or hides the border, the hide button and the handle. */
    fun setControlsShown(shown: Boolean) {
        setBackgroundResource(if (shown) R.drawable.text_box_border else 0)
        hideButton.visibility = if (shown) View.VISIBLE else View.INVISIBLE
        resizeView.visibility = if (shown) View.VISIBLE else View.INVISIBLE
    }
}
