/*
 * Each method carries one kind of change: shadow and background together, or colour, size, font or
 * alignment alone.
 */
package app.share.core.listeners

import android.graphics.Typeface

/** Told each style change a TextStyleEditorView makes. */
interface TextStyleListener {
    fun onStyleChanged(shadow: Boolean, shadowColor: Int, backgroundColor: Int)
    fun onColorChanged(color: Int)
    fun onTextSizeChanged(textSize: Int)
    fun onFontChanged(font: Typeface)
    fun onAlignmentChanged(alignment: Int)
}
