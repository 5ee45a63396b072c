/*
 * A LinearLayout that shows a grid of pickable images: a fixed first entry that opens the crop
 * activity, then asset images from a folder, then remote images ordered by how often each was
 * picked. Both constructors inflate the layout, size the grid columns from the thumbnail width and
 * start a background load on the IO scheduler; the adapter is built on the main thread only when
 * that load completes. A tap reports the image URL to imageSelectedListener and raises its saved
 * pick count, a long press toggles it as a favourite, and the favourites button opens a
 * full-screen FavouriteView dialog. The load is disposed when the view leaves its window.
 */
package com.renrinex.ballegho.ui.share

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.listeners.ImageSelectedListener
import app.core.common.listeners.ItemClickListener
import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.AppUtils
import com.renrinex.ballegho.utils.ViewUtils
import com.renrinex.ballegho.utils.gallery.ImageRepository
import com.renrinex.ballegho.utils.gallery.ImageUrlPair
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.theartofdev.edmodo.cropper.CropImage
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.select_image_view.view.*

class ImageSelectView : LinearLayout {
    // Stays null until the background load completes, so the selectedImagePath setter highlights
    // nothing before then.
    private var adapter: ImageAdapter? = null
    var imageSelectedListener: ImageSelectedListener? = null

    // Replaced by the stored set during the load; the long-press overlay adds and removes URLs
    // here and saves the whole set each time.
    private var favourites = LinkedHashSet<String>()
    // Pick counts keyed by imageUrl; a URL that was never picked has no entry, which the sort
    // treats as lowest.
    private var counts = HashMap<String, Int>()
    // After a load, index 0 is always localItem. The adapter keeps this same list, so its
    // positions index straight into it.
    private var images: MutableList<ImageUrlPair> = mutableListOf()
    var selectedImagePath = ""
        set(value) {
            field = value
            // An empty path and an unknown path both give -1, since indexOfFirst returns -1 when
            // nothing matches. For example, with images [local, a, b], setting "b" selects
            // position 2.
            val position =
                if (value.isEmpty()) {
                    -1
                } else {
                    images.indexOfFirst {
                        it.imageUrl == value
                    }
                }
            adapter?.select(position)
        }
    // Sits at position 0, which the adapter draws with the local layout and whose tap launches the
    // crop activity instead of reporting a URL.
    private val localItem = ImageUrlPair("local", "local")

    private val disposables = CompositeDisposable()

    constructor(context: Context) : super(context) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.select_image_view, this)

        imagesRecyclerView.layoutManager = GridLayoutManager(context, ViewUtils.getColumnCount(context, R.dimen.image_thumb_width))
        // The favourites button is hidden in the shared layout; only this view shows it.
        favouritesButton.visibility = View.VISIBLE
        favouritesButton.setOnClickListener { showPickerDialog() }

        setShareImagesAsync()
    }

    // Constructor used when the view is inflated from XML; it does the same setup as the one
    // above.
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.select_image_view, this)
        imagesRecyclerView.layoutManager = GridLayoutManager(context, ViewUtils.getColumnCount(context, R.dimen.image_thumb_width))
        favouritesButton.visibility = View.VISIBLE
        favouritesButton.setOnClickListener { showPickerDialog() }

        setShareImagesAsync()
    }

    // The lambda runs on an IO thread and reassigns counts, favourites and images there; the
    // adapter is only created afterwards, in the main-thread success callback.
    private fun setShareImagesAsync(folder: String = "share_images") {
        val d = Completable.create {
            // get most selected
            counts = AppUtils.getMostSelected(context)
            favourites = AppUtils.getFavourites(context)
            images.clear()
            images.add(localItem)
            // get local images
            images.addAll(ImageRepository.listAssetImages(context, folder))
            // get remote images, most selected first
            val imgList = mutableListOf<Pair<ImageUrlPair, Int?>>()
            // Each remote image is paired with its pick count, or null if it was never picked.
            imgList.addAll(ImageRepository.getRemoteImages(context).map {
                Pair(it, counts[it.imageUrl])
            })
            // compareBy puts null before any number, and reversing gives highest first. Example:
            // a=3, b=null, c=5 sorts to b, a, c and reverses to c, a, b. Ties come out in reverse
            // of repository order.
            val comparator = compareBy<Pair<ImageUrlPair, Int?>> {
                it.second
            }
            images.addAll(imgList.sortedWith(comparator).reversed().map {
                it.first
            })

            // Completion is signalled only while a subscriber is still attached.
            if (!it.isDisposed) {
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter = ImageAdapter(images).apply {
                    listener = object : ItemClickListener {
                        override fun onItemClick(position: Int) {
                            // Position 0 is the local entry. Casting context to Activity throws if
                            // the view was created with any other kind of Context.
                            if (position == 0) {
                                CropImage.activity().start(context as Activity)
                            } else {
                                // The listener is told first; then the count for that URL is
                                // raised, so a first pick stores 1, and the whole map is saved.
                                imageSelectedListener?.onImageSelected(images[position].imageUrl)

                                val key = images[position].imageUrl
                                val count = counts[key]
                                counts[key] = (count ?: 0) + 1
                                AppUtils.saveMostSelected(context, counts)
                            }
                        }
                    }
                }
                imagesRecyclerView.adapter = adapter
            }, ErrorLogger)

        disposables.add(d)
    }

    private fun showPickerDialog() {

        // The dialog uses the app theme with no title and a transparent window background, and its
        // window is stretched to match-parent after show.
        val dialog = Dialog(context, com.renrinex.ballegho.R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = FavouriteView(context)

        view.imageSelectedListener = object : ImageSelectedListener {
            override fun onImageSelected(uri: String) {
                // The dialog is dismissed before the path is set. The setter highlights the
                // matching item in this grid, and the listener takes the pick as the background.
                dialog.dismiss()
                selectedImagePath = uri
                imageSelectedListener?.onImageSelected(uri)
            }
        }

        // Back presses in FavouriteView are routed to dismiss this dialog.
        view.onBackPressedListener = DismissDialogAction(dialog)

        dialog.setContentView(view)
        dialog.show()
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    // Disposing cancels an unfinished load, so the adapter is then never set. The load starts only
    // in the constructors, so reattaching does not restart it.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

    private inner class ImageAdapter(val paths: List<ImageUrlPair>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var listener: ItemClickListener? = null

        /**
         * -1 means no selection. selectedView is the favourite overlay currently open, so opening
         * another one hides it first.
         */
        var selectedPosition = -1
        var selectedView: View? = null
        /**
         * Forwards clicks to listener when one is set; with no listener, taps do nothing but
         * change the selection.
         */
        private val internalListener = object : ItemClickListener {
            override fun onItemClick(position: Int) {
                listener?.onItemClick(position)
            }
        }

        override fun getItemCount(): Int {
            return paths.size
        }

        /**
         * Position 0 gets type 0, position 1 gets type 1 and every later position gets type 2.
         * onCreateViewHolder treats every non-zero type the same, so types 1 and 2 inflate the
         * same layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position > 1) 2 else position
        }

        /**
         * Redraws the old and the new position. Example: with 2 selected, select(4) refreshes 2
         * (un-highlighted) and then 4 (highlighted).
         */
        fun select(i: Int) {

            val prev = selectedPosition
            selectedPosition = i
            if (prev > -1)
                notifyItemChanged(prev)

            notifyItemChanged(selectedPosition)
        }

        /**
         * Non-local rows set both an itemView click and the image touch handler; each one reports
         * the click and then moves the highlight.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType != 0) {
                with(holder as ImageAdapter.FavouriteViewHolder) {
                    bind(paths[position], selectedPosition == position)
                    itemView.setOnClickListener {
                        internalListener.onItemClick(position)
                        select(position)
                    }
                }
            } else {
                // The local entry only forwards the click; it is never highlighted.
                holder.itemView.setOnClickListener {
                    internalListener.onItemClick(position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val itemView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.image_item_view_local, parent, false)
                    LocalImageHolder(itemView)
                }
                else -> {
                    val itemView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.image_item_view, parent, false)
                    FavouriteViewHolder(itemView)
                }
            }
        }

        /**
         * On API 21 and later, the image and its parent are clipped to their outline so the
         * content follows the background shape.
         */
        private inner class LocalImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemImage: ImageView = itemView.findViewById(R.id.itemImageView)

            init {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemImage.clipToOutline = true
                    (itemImage.parent as View).clipToOutline = true
                }
            }
        }

        private inner class PlainImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemImage: ImageView = itemView.findViewById(R.id.itemImageView)

            init {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemImage.clipToOutline = true
                    (itemImage.parent as View).clipToOutline = true
                }
            }
        }

        /**
         * Holds the thumbnail, the highlight frame (the image's parent) and the favourite overlay
         * that a long press reveals.
         */
        private inner class FavouriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemImage: ImageView = itemView.findViewById(R.id.itemImageView)
            val favouriteLayout: ViewGroup = itemView.findViewById(R.id.favouriteLayout)
            val favouriteImage: ImageView = itemView.findViewById(R.id.favouriteImage)
            val favouriteBg = itemView.findViewById<View>(R.id.favouriteImageBg)

            init {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemImage.clipToOutline = true
                    (itemImage.parent as View).clipToOutline = true
                }
            }

            /**
             * onDown returns true so the detector receives the rest of the gesture. A single tap
             * reports and selects the item, and a long press opens the favourite overlay.
             */
            val gestureDetector =
                GestureDetector(
                    itemView.context,
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onDown(e: MotionEvent?): Boolean {
                            return true
                        }

                        override fun onSingleTapUp(e: MotionEvent?): Boolean {
                            internalListener.onItemClick(adapterPosition)
                            select(adapterPosition)
                            return true
                        }

                        override fun onLongPress(e: MotionEvent?) {
                            // Any overlay left open on another row is hidden before this one is
                            // recorded as the open one.
                            selectedView?.visibility = View.GONE
                            selectedView = favouriteLayout

                            // An image that is already a favourite shows the unfavourite icon, and
                            // tapping it removes the URL. Otherwise tapping adds it. Either way
                            // the set is saved and the overlay animates away.
                            if (favourites.contains(paths[adapterPosition].imageUrl)) {
                                favouriteImage.setImageResource(R.drawable.unfavorite)
                                favouriteImage.setOnClickListener {
                                    favourites.remove(paths[adapterPosition].imageUrl)

                                    animateFavouriteOut()

                                    AppUtils.saveFavourites(context, favourites)
                                }
                            } else {
                                favouriteImage.setImageResource(R.drawable.favorite)
                                favouriteImage.setOnClickListener {
                                    favourites.add(paths[adapterPosition].imageUrl)

                                    animateFavouriteOut()

                                    AppUtils.saveFavourites(context, favourites)
                                }
                            }

                            favouriteLayout.visibility = View.VISIBLE
                            // Tapping the overlay outside the icon hides it without changing
                            // favourites.
                            favouriteLayout.setOnClickListener {
                                favouriteLayout.visibility = View.GONE
                            }
                        }
                    })

            /**
             * The background fades over 400 ms while the icon grows to 2x over 250 ms and then
             * shrinks to 0 over 250 ms. The final step hides the overlay and resets scale and
             * alpha so it looks normal when next opened.
             */
            private fun animateFavouriteOut() {
                favouriteBg.animate().alpha(0f).setDuration(400)

                favouriteImage.animate().scaleX(2f).scaleY(2f).setDuration(250).withEndAction {
                    favouriteImage.animate().scaleY(0f).scaleX(0f).setDuration(250)
                        .withEndAction {
                            favouriteLayout.visibility = View.GONE
                            favouriteImage.scaleX = 1f
                            favouriteImage.scaleY = 1f
                            favouriteBg.alpha = 1f
                        }
                }
            }

            /**
             * The selected row gets dp_2 padding and the selected background on the image's
             * parent. Other rows get zero padding and the plain background, which clears the
             * highlight left on a recycled holder.
             */
            fun bind(item: ImageUrlPair, selected: Boolean) {
                if (selected) {
                    val padding =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.dp_2)
                    (itemImage.parent as View).setPadding(
                        padding,
                        padding,
                        padding,
                        padding
                    )
                    (itemImage.parent as View).setBackgroundResource(R.drawable.image_bg_selected)
                } else {
                    (itemImage.parent as View).setPadding(
                        0, 0, 0, 0
                    )
                    (itemImage.parent as View).setBackgroundResource(R.drawable.image_bg)
                }

                // Glide loads thumbUrl resized to a square with the thumbnail width as its side.
                val imageWidth = itemView.context.resources.getDimensionPixelSize(R.dimen.image_thumb_width)

                Glide.with(itemImage.context)
                    .load(Uri.parse(item.thumbUrl))
                    .apply(
                        RequestOptions()
                            .override(imageWidth, imageWidth)
                    )
                    .into(itemImage)

                // Taps and long presses on the image go through the gesture detector.
                itemImage.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

                // Hiding the overlay on every bind keeps a recycled holder from showing another
                // item's open overlay.
                favouriteLayout.visibility = View.GONE
            }
        }
    }
}
