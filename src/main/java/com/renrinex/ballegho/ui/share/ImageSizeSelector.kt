/*
 * Shows a fixed set of social-media aspect-ratio presets in a grid RecyclerView and reports taps
 * to imageSizeListener. Either constructor inflates the layout, sizes the grid from
 * ViewUtils.getColumnCount, and wires an ItemAdapter over items with ViewHolderFactory and a click
 * listener. Selection can also be set from code, by id through setSelection or by ratio through
 * selectByRatio. When nothing matches, both pass position -1.
 */
package com.renrinex.ballegho.ui.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.ItemAdapter
import com.renrinex.ballegho.utils.ViewUtils
import app.core.main.listeners.ImageSizeListener
import app.core.common.listeners.ItemClickListener

class ImageSizeSelector : LinearLayout {
    var imageSizeListener : ImageSizeListener? = null
    /**
     * Order matters, because click positions and selected positions both index this list. The ids
     * are all distinct, but ratios repeat; for example, 9:16 appears at indices 3, 4, 6 and 7.
     */
    private val items = listOf(
        ImageSizeItem(2, 1, "twitter_tweet", "Tweet", R.drawable.twitter),
        ImageSizeItem(3, 1, "twitter_header", "Header", R.drawable.twitter),

        ImageSizeItem(1, 1, "instagram_post", "Post", R.drawable.instagram),
        ImageSizeItem(9, 16, "instagram_story", "Story", R.drawable.instagram),
        ImageSizeItem(9, 16, "snapchat_story", "Story", R.drawable.snapchat),

        ImageSizeItem(4, 3, "facebook_post", "Post", R.drawable.facebook),
        ImageSizeItem(9, 16, "facebook_story", "Story", R.drawable.facebook),
        ImageSizeItem(9, 16, "whatsapp_story", "Story", R.drawable.whatsapp),

        ImageSizeItem(1, 1, "linkedin_post", "Post", R.drawable.linkedin),

        ImageSizeItem(1, 1, "profile", "Profile", R.drawable.profile),
        ImageSizeItem(1, 1, "pinterest_profile", "Profile", R.drawable.pinterest),
        ImageSizeItem(3, 1, "pinterest_cover", "Cover", R.drawable.pinterest),
    )
    val adapter: ItemAdapter<ImageSizeItem>

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.select_image_size_layout, this)

        val colsCont = ViewUtils.getColumnCount(context, R.dimen.crop_item_width)
        val m = GridLayoutManager(context, colsCont)
        findViewById<RecyclerView>(R.id.image_size_recyclerview)!!.layoutManager = m

        adapter = ItemAdapter(items,R.layout.image_size_item,ViewHolderFactory)
        findViewById<RecyclerView>(R.id.image_size_recyclerview)!!.adapter = adapter

        adapter.setListener(ImageSizeClickListener())
        // -1 is not an index of items, and the lookups below pass the same value when no entry
        // matches.
        adapter.setSelectedPosition(-1)
    }

    /**
     * Android calls this two-argument form when inflating the view from XML, and it repeats the
     * same setup as the first constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.select_image_size_layout, this)

        val colsCont = ViewUtils.getColumnCount(context, R.dimen.crop_item_width)

        val m = GridLayoutManager(context, colsCont)
        findViewById<RecyclerView>(R.id.image_size_recyclerview)!!.layoutManager = m

        adapter = ItemAdapter(items,R.layout.image_size_item,ViewHolderFactory)
        findViewById<RecyclerView>(R.id.image_size_recyclerview)!!.adapter = adapter

        adapter.setListener(ImageSizeClickListener())
        adapter.setSelectedPosition(-1)
    }
    private fun selectByRatio(width: Int,height: Int){
        for (i in items.indices){
            val it = items[i]
            // Uses exact float equality. For example, 1080x1920 gives 0.5625, which equals 9/16,
            // so index 3 wins as the first 9:16 entry. A zero height yields Infinity or NaN and
            // matches nothing.
            if(it.widthRatio.toFloat()/it.heightRatio == width.toFloat()/height) {
                adapter?.setSelectedPosition(i)
                return@selectByRatio
            }
        }
        adapter?.setSelectedPosition(-1)

    }
    fun setSelection(imageSizeItem: ImageSizeItem){
        for (i in items.indices){
            val it = items[i]
            // Matches by id rather than by object identity, so any ImageSizeItem with the same id
            // selects the listed entry.
            if(it.id == imageSizeItem.id) {
                adapter?.setSelectedPosition(i)
                return@setSelection
            }
        }
        adapter?.setSelectedPosition(-1)
    }

    inner class ImageSizeClickListener : ItemClickListener {
        override fun onItemClick(pos: Int) {
            // pos is used directly as an index into items, which relies on the adapter having been
            // built over this same list.
            imageSizeListener?.onImageSizeSelected(items[pos])

        }
    }

}
