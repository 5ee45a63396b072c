/*
 * Shows the saved favourite image paths in a grid where a tap selects an image and a long press
 * opens a delete overlay. The favourites are read once from AppUtils into a set, then copied into
 * an ordered list that the outer view and its inner adapter share as one list object. A tap runs
 * from the holder's gesture detector through the adapter's internal listener and
 * ImageClickForwarder to imageSelectedListener, then moves the selection frame. A delete removes
 * the path from both the list and the set, shifts the selection, refreshes the grid and saves the
 * set again. The back button only calls onBackPressedListener.
 */
package com.renrinex.ballegho.ui.share

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.listeners.ItemClickListener
import app.core.ui.listeners.ImageSelectedListener
import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.AppUtils
import com.renrinex.ballegho.utils.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.favourite_view.view.*

/**
 * Grid of the saved favourite images. A tap selects an image, a long press offers to delete it.
 */
class FavouriteView : LinearLayout {
    // This same list object is handed to the adapter, so a removal made from a holder changes what
    // the adapter shows and what ImageClickForwarder looks up.
    private lateinit var paths: MutableList<String>
    private var adapter: FavouriteAdapter? = null
    // Holds every favourite path as loaded. It is the collection written back by
    // AppUtils.saveFavourites after each delete.
    private lateinit var selectedPaths: LinkedHashSet<String>

    var imageSelectedListener: ImageSelectedListener? = null
    var onBackPressedListener: (() -> Unit)? = null

    constructor(context: Context) :
            super(context) {
        initView(context)
    }


    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs) {
        initView(context)
    }


    private fun initView(context: Context) {

        // Inflating must come first, because imagesRecyclerView and back_button are looked up in
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.favourite_view, this)

        selectedPaths = (AppUtils.getFavourites(context))
        paths = mutableListOf()
        paths.clear()
        // Grid position i shows paths[i], in the set's iteration order.
        paths.addAll(selectedPaths.toList())

        // The column width is the same dp_100 that bind uses as the decoded image size.
        imagesRecyclerView.layoutManager = GridLayoutManager(
            context,
            ViewUtils.getColumnCount(context, R.dimen.dp_100)
        )

        adapter = FavouriteAdapter(paths)
        imagesRecyclerView.adapter = adapter
        adapter?.itemClickListener = ImageClickForwarder()

        back_button.setOnClickListener(BackClickListener())
    }

    /** Passes the path of a tapped image on to [imageSelectedListener]. */
    private inner class ImageClickForwarder : ItemClickListener {
        override fun onItemClick(position: Int) {
            imageSelectedListener?.onImageSelected(paths[position])
        }

    }

    private inner class BackClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            onBackPressedListener?.invoke()
        }
    }

    private inner class FavouriteAdapter(val paths: MutableList<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Delete overlay opened by the latest long press. Keeping it lets the next long press hide
         * it, so only one overlay is left open by long presses.
         */
        var selectedView: View? = null
        /**
         * -1 means nothing is selected. bind compares each position with this value to choose the
         * framed or plain background.
         */
        var selectedPosition = -1
            private set
        /**
         * The holder always calls this fixed object, and it reads itemClickListener at tap time,
         * so assigning the listener after the adapter exists still takes effect.
         */
        private val internalListener = object : ItemClickListener {
            override fun onItemClick(position: Int) {
                itemClickListener?.onItemClick(position)
            }

        }
        var itemClickListener: ItemClickListener? = null
        override fun getItemCount(): Int {
            return paths.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fav_item_view, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ImageViewHolder
            viewHolder.bind(paths[position], selectedPosition == position)
        }

        /**
         * Rebinds only the old and new cells. Moving from 2 to 5 notifies 2 and then 5, while
         * coming from -1 notifies just the new cell.
         */
        fun setSelectedPosition(position: Int) {
            val previousPosition = selectedPosition
            selectedPosition = position
            if (previousPosition > -1) {
                notifyItemChanged(previousPosition)
            }
            notifyItemChanged(selectedPosition)
        }

        private inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val gestureDetector: GestureDetector
            val imageView: ImageView = itemView.findViewById(R.id.itemImageView)
            val deleteLayout: ViewGroup = itemView.findViewById(R.id.deleteLayout)
            val deleteImage: ImageView = itemView.findViewById(R.id.deleteImage)

            init {
                // clipToOutline exists only from API 21, so older devices show the images without
                // clipping.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageView.clipToOutline = true
                    (imageView.parent as View).setClipToOutline(true)
                }

                // Built once per holder. The callbacks read adapterPosition when the event fires,
                // so a recycled holder reports the item it currently shows.
                gestureDetector =
                    GestureDetector(
                        itemView.context,
                        object : GestureDetector.SimpleOnGestureListener() {
                            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                                // The outer listener hears the tap before the frame moves to the
                                // tapped cell.
                                internalListener.onItemClick(adapterPosition)
                                setSelectedPosition(adapterPosition)
                                return true
                            }

                            // Returning true for the down event makes the touch listener return
                            // true, so the view keeps getting the rest of the gesture and single
                            // tap and long press can fire.
                            override fun onDown(e: MotionEvent?): Boolean {
                                return true
                            }

                            override fun onLongPress(e: MotionEvent?) {
                                // Hides an overlay still open on another cell before this one
                                // opens.
                                selectedView?.let {
                                    it.visibility = View.GONE
                                }
                                selectedView = deleteLayout
                                deleteImage.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        // read once: the position is gone after notifyItemRemoved
                                        // (a second tap before the grid lays out does nothing)
                                        val position = adapterPosition
                                        if (position == RecyclerView.NO_POSITION) return
                                        selectedPaths.remove(paths[position])
                                        paths.removeAt(position)
                                        // The selection follows its image: it shifts down past a
                                        // deleted earlier one and clears with its own.
                                        if (position == selectedPosition) selectedPosition = -1
                                        else if (position < selectedPosition) selectedPosition--
                                        adapter?.notifyItemRemoved(position)
                                        // Rebinds the cells from the deleted index onward, so they
                                        // show their shifted images and the updated selection
                                        // frame.
                                        adapter?.notifyItemRangeChanged(
                                            position,
                                            paths.size
                                        )


                                        // The set is saved after every single delete, using the
                                        // outer view's context.
                                        AppUtils.saveFavourites(context, selectedPaths)
                                    }
                                })
                                deleteLayout.visibility = View.VISIBLE

                                // A tap on the overlay outside the delete icon only closes it.
                                deleteLayout.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        deleteLayout.visibility = View.GONE
                                    }
                                })
                            }

                        })
            }

            fun bind(item: String, selected: Boolean) {
                if (selected) {
                    val padding = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_2)
                    (imageView.parent as View).setPadding(padding, padding, padding, padding)
                    (imageView.parent as View).setBackgroundResource(R.drawable.image_bg_selected)
                } else {
                    (imageView.parent as View).setPadding(0, 0, 0, 0)
                    (imageView.parent as View).setBackgroundResource(R.drawable.image_bg)
                }

                // Each image is decoded to a fixed dp_100 square, whatever its source size.
                val size = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_100)

                Glide.with(imageView.context)
                    .load(Uri.parse(item))
                    .apply(RequestOptions().override(size, size))
                    .into(imageView)

                // Touch handling goes to this holder's detector. The listener is set again on
                // every bind.
                imageView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                        return gestureDetector.onTouchEvent(event!!)
                    }
                })
                // Every bind resets the overlay, so a recycled cell does not show a delete button
                // left over from another image.
                deleteLayout.visibility = View.GONE
            }
        }
    }
}
