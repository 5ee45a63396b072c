package com.renrinex.ballegho.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageButton
import kotlin.math.ceil

/**
 * An image button that writes its android:text under its image, for the buttons whose image is a
 * plain placeholder shape. It is an ImageButton, so the code that looks a button up as an
 * ImageButton or an ImageView keeps working.
 */
class LabelledImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    private val label = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
        (getText(0) ?: "").toString().also { recycle() }
    }
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF424242.toInt()
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }
    private val labelBottom = paddingBottom

    init {
        // The label's line is added to the bottom padding, so the image is drawn above it.
        setPadding(paddingLeft, paddingTop, paddingRight, labelBottom + ceil(paint.fontSpacing).toInt())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val labelWidth = ceil(paint.measureText(label)).toInt() + paddingLeft + paddingRight
        setMeasuredDimension(resolveSize(maxOf(measuredWidth, labelWidth), widthMeasureSpec), measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(label, width / 2f, height - labelBottom - paint.descent(), paint)
    }
}
