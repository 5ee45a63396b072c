/*
 * A LinearLayout that shows a grid of filter presets and reports the chosen one through
 * onFilterSelectedListener. Each constructor inflates the layout, loads the preset list into
 * filters, and wires an ItemAdapter whose holders are FilterViewHolder. Each holder draws the
 * shared thumbBitmap through its own filter on an io thread and shows the result on the main
 * thread. Tapping a cell, or assigning selectedFilter, passes the matching FilterItem to the
 * listener; only assignment also moves the adapter's highlighted position.
 */
package com.renrinex.ballegho.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.FilterPresets
import com.renrinex.ballegho.utils.ItemAdapter
import com.renrinex.ballegho.utils.NormalFilter
import com.renrinex.ballegho.utils.SelectableViewHolder
import com.renrinex.ballegho.utils.ViewUtils

import imaging.editor.core.filters.FilterItem
import imaging.editor.core.filters.FilterSelectionListener
import app.core.common.listeners.ItemClickListener

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.select_image_view.view.*

class FilterSelectView : LinearLayout {

    private var adapter: ItemAdapter<FilterItem>? = null
    var onFilterSelectedListener: FilterSelectionListener? = null
    // The setter searches filters by name, and the first match gets highlighted and passed to the
    // listener. A name with no match is still stored, but nothing is highlighted or reported. The
    // initial value is set without running the setter.
    var selectedFilter: String = NormalFilter().getName()
        set(value) {
            field = value
            for (i in 0 until filters.size) {
                if (field == filters[i].getName()) {
                    adapter?.setSelectedPosition(i)
                    onFilterSelectedListener?.onFilterSelected(filters[i])
                    return
                }
            }
        }

    // The adapter's positions index this list, so it is filled once in the constructor and not
    // reordered afterwards.
    private var filters = ArrayList<FilterItem>()

    // All holders share this thumbnail. When it is null, the first background render decodes and
    // scales a bundled drawable into it.
    var thumbBitmap: Bitmap? = null

    // Both constructors run the same steps.
    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.select_image_view, this)

        filters.addAll(FilterPresets.companion.buildFilterList(context))

        // The column count comes from the thumbnail-width dimension.
        imagesRecyclerView.layoutManager = GridLayoutManager(
                context,
                ViewUtils.getColumnCount(context, R.dimen.image_thumb_width)
        )
        adapter = ItemAdapter(filters, R.layout.filter_item_view, { FilterViewHolder(it, it) })
        imagesRecyclerView.adapter = adapter
        // A tap only notifies the listener. It does not update selectedFilter or the adapter's
        // selected position.
        adapter?.setListener(object: ItemClickListener{
            override fun onItemClick(position: Int) {
                onFilterSelectedListener?.onFilterSelected(filters[position])
            }

        })
    }

    constructor(context: Context, attributeSet: AttributeSet) : super (context, attributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.select_image_view, this)

        filters.addAll(FilterPresets.companion.buildFilterList(context))

        imagesRecyclerView.layoutManager = GridLayoutManager(
                context,
                ViewUtils.getColumnCount(context, R.dimen.image_thumb_width)
        )
        adapter = ItemAdapter(filters, R.layout.filter_item_view, { FilterViewHolder(it, it) })
        imagesRecyclerView.adapter = adapter
        adapter?.setListener(object: ItemClickListener{
            override fun onItemClick(position: Int) {
                onFilterSelectedListener?.onFilterSelected(filters[position])
            }

        })
    }

    // The lambda passes the same inflated view as both itemView and the root.
    inner class FilterViewHolder(itemView: View, _root: View) : SelectableViewHolder<FilterItem>(_root) {

        val thumbSize =
                this@FilterSelectView.resources.getDimensionPixelSize(R.dimen.image_thumb_width)
        val imageView: ImageView = itemView.findViewById(R.id.itemImageView)
        val nameView: TextView = itemView.findViewById(R.id.filterNameTextView)
        // The preview still rendering for this holder's previous item, dropped when it is rebound.
        private var preview: Disposable? = null

        init {
            // clipToOutline needs API 21, so older devices show unclipped corners.
            if (Build.VERSION.SDK_INT >= 21) {
                imageView.clipToOutline = true
                (imageView.parent as View).clipToOutline = true
            }
        }

        override fun bind(item: FilterItem) {
            nameView.text = item.getDisplayName()
            if (isSelected()) {
                (imageView.parent as View).setBackgroundResource(R.drawable.image_bg_selected)
            } else {
                (imageView.parent as View).setBackgroundResource(R.drawable.image_bg)

            }
            // Shows the unfiltered thumbnail right away as a placeholder until the filtered
            // preview arrives.
            if (thumbBitmap != null) {
                imageView.setImageBitmap(thumbBitmap)
            }
            // Renders the filtered preview of the shared thumbnail in the background
            preview?.dispose()
            // Disposing first stops a slow preview for the holder's previous item from overwriting
            // this item's image.
            preview = Single.create<Bitmap> { emitter ->
                if (!emitter.isDisposed) {
                    if (thumbBitmap == null) {
                        val bitmap = BitmapFactory.decodeResource(this@FilterSelectView.resources, R.drawable.filter_image2)
                        thumbBitmap = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, false)
                    }
                    val thumb = thumbBitmap
                    // If no thumbnail exists, no value is emitted and the Single stays pending
                    // until it is disposed.
                    if (thumb != null) {
                        // Filtering works on a fresh mutable copy, so the shared thumbBitmap keeps
                        // its decoded pixels for the other holders.
                        val bitmap = thumb.copy(thumb.config, true)
                        emitter.onSuccess(item.applyFilter(bitmap))
                    }
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ imageView.setImageBitmap(it) }, { it.printStackTrace() })

        }
    }
}
