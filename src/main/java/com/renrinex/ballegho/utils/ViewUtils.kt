/*
 * Small helpers for view layout and number handling: finding a view's topmost ancestor, counting
 * grid columns that fit the screen, rounding floats upward, and setting a NumberPicker's divider
 * height.
 */
package com.renrinex.ballegho.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.NumberPicker
import java.lang.reflect.Field
import java.math.BigDecimal

object ViewUtils {
    /**
     * Walks up the parent chain recursively and returns the ancestor whose parent is the root
     * view. It assumes that every parent on the way is a View.
     */
    fun findTopAncestor(myView: View): View {
        if (myView.parent == myView.rootView) {
            return myView
        } else {
            return findTopAncestor(myView.parent as View)
        }
    }

    fun getColumnCount(context: Context, columnWidthResId: Int): Int {
        // The width is that of the whole display, not the parent view. For example, 1080 px
        // divided by a 300 px column gives 3, since integer division drops the remainder.
        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        val columnWidth = context.resources.getDimension(columnWidthResId).toInt()
        return displayWidth / columnWidth
    }

    fun roundFloat(num: Float, digits: Int): Float {
        // The float goes through its string form, so 1.1f becomes exactly 1.1 and not its longer
        // binary expansion.
        val bd = BigDecimal(num.toString())
        // ROUND_CEILING rounds toward positive infinity: 1.231 with two digits gives 1.24, while
        // -1.239 gives -1.23.
        val rounded = bd.setScale(digits, BigDecimal.ROUND_CEILING)
        return rounded.toFloat()
    }

    // NumberPicker keeps the divider height in a private field, so it is set via reflection
    fun setDividerHeight(picker: NumberPicker, height: Int) {
        var pDividerField: Field
        // Only the first field with that name is set. If no field matches, the picker is left
        // unchanged and no error is raised.
        for (pf in NumberPicker::class.java.declaredFields) {
            if (pf.name == "mSelectionDividerHeight") {
                pDividerField = pf
                pDividerField.setAccessible(true)
                try {
                    pDividerField[picker] = height
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                break
            }
        }
    }
}
