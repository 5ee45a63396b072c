/*
 * Shows a list of strings in a popup window 100dp wide, inside a layout capped at dp_235 tall, so
 * longer lists scroll within the RecyclerView. The constructor inflates the layout and builds the
 * adapter. It then installs the inflated view as the content. Clicks on a row reach ItemAdapter's
 * listener, which forwards the position to itemClickListener. Callers can also dim the window
 * behind the popup and scroll to a given row.
 */
package com.renrinex.ballegho.ui.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.listeners.ItemClickListener
import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.ItemAdapter
import com.renrinex.ballegho.utils.SelectableViewHolder

class SelectionPopup(context: Context, val items: List<String>) : PopupWindow(context) {
  var adapter: ItemAdapter<String>? = null
  var itemClickListener: ItemClickListener? = null
  val recyclerView: RecyclerView
  init {
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    val displayMetrics = context.resources.displayMetrics
    // Converts 100dp to pixels for the current density; at a density of 2.0 this gives 200px.
    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, displayMetrics).toInt()
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    isFocusable = true
    isOutsideTouchable = true
    val inflater = LayoutInflater.from(context)
    val rootView = inflater.inflate(R.layout.custom_popup, null)
    val maxHeightLayout: MaxHeightLinearLayout = rootView.findViewById(R.id.max_height_layout)
    // Caps the popup's height, so rows beyond that height scroll instead of growing the popup.
    maxHeightLayout.setMaxHeight(context.resources.getDimensionPixelSize(R.dimen.dp_235))
    recyclerView = rootView.findViewById(R.id.popup_recyclerview)
    recyclerView.layoutManager = LinearLayoutManager(context)
    setupAdapter()
    contentView = rootView
  }

  private fun setupAdapter() {
    adapter = ItemAdapter<String>(items, R.layout.custom_popup_item) {
      object : SelectableViewHolder<String>(it) {
        val textView = it.findViewById<TextView>(R.id.textview)
        override fun bind(item: String) {
          textView.text = items[adapterPosition]
        }
      }
    }
    recyclerView.adapter = adapter
    // itemClickListener is read at click time, so it may be set after construction; while it is
    // null, clicks are ignored.
    adapter?.setListener(object : ItemClickListener {
      override fun onItemClick(position: Int) {
        itemClickListener?.onItemClick(position)
      }
    })
  }

  // Dims the window behind the popup
  fun dimBackground() {
    // The root view's layout params are cast to WindowManager.LayoutParams, so this must be called
    // only after the popup is showing.
    val container = contentView.rootView
    val windowManager: WindowManager = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val p = container.layoutParams as WindowManager.LayoutParams
    p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    // Fraction of dimming applied behind the popup: 0 is none and 1 is full.
    p.dimAmount = 0.3f
    windowManager.updateViewLayout(container, p)

  }

  fun scrollToItem(position:Int) {
    recyclerView.scrollToPosition(position)
  }



}
