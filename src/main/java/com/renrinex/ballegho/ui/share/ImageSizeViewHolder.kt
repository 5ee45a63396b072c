/*
 * Binds one preset to a grid cell. The card takes the preset's width:height shape, and its size
 * within the parent depends on how elongated that shape is. The icon, text and background switch
 * between the app color and gray according to isSelected. ViewHolderFactory creates these holders
 * for ImageSizeSelector's adapter.
 */
package com.renrinex.ballegho.ui.share

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.SelectableViewHolder

class ImageSizeViewHolder(view: View,itemView: View) : SelectableViewHolder<ImageSizeItem>(itemView) {

    val icon = itemView.findViewById<ImageView>(R.id.image_size_icon)
    val text = itemView.findViewById<TextView>(R.id.image_size_text)
    val cardView = itemView.findViewById<RelativeLayout>(R.id.card_view)
    val cardViewParent = itemView.findViewById<ConstraintLayout>(R.id.cardViewParent)
    override fun bind(item: ImageSizeItem) {
        var ratio = item.widthRatio.toFloat()/item.heightRatio
        // ratio of the short side to the long side
        val shortSideRatio = if(item.widthRatio > item.heightRatio){
            item.heightRatio.toFloat()/item.widthRatio
        }
        else{
            ratio
        }

        // Near-square shapes get 45% of the parent, elongated ones 75%. For example, 4:3 gives
        // 0.75 and 1:1 gives 1, so both get 45%. 9:16 gives 0.5625 and 3:1 gives about 0.33, so
        // both get 75%.
        if(shortSideRatio >= 0.75) {
            (cardViewParent.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.45f
            (cardViewParent.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = 0.45f
        }
        else {
            (cardViewParent.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.75f
            (cardViewParent.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = 0.75f
        }

        (cardView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "${item.widthRatio}:${item.heightRatio}"

        icon.setImageResource(item.imageResourceId)
        icon.clearColorFilter()
        text.text = item.text
        // Each branch applies a fresh SRC_ATOP tint, which recolors the icon's visible pixels
        // while keeping its transparency.
        if(isSelected){
            cardView.setBackgroundResource(R.drawable.image_size_selected)
            text.setTextColor(ContextCompat.getColor(itemView.context,R.color.app_color))
            icon.setColorFilter(ContextCompat.getColor(itemView.context,R.color.app_color),PorterDuff.Mode.SRC_ATOP)
        }
        else {
            icon.setColorFilter(ContextCompat.getColor(itemView.context,R.color.gray_text),PorterDuff.Mode.SRC_ATOP)
            cardView.setBackgroundResource(R.drawable.image_size_not_selected)
            text.setTextColor(ContextCompat.getColor(itemView.context,R.color.gray_text))
        }
    }
}
