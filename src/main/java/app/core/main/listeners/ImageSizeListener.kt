package app.core.main.listeners

import com.renrinex.ballegho.ui.share.ImageSizeItem

/** Told the picture size the user chose. */
interface ImageSizeListener {
    fun onImageSizeSelected(imageSizeItem: ImageSizeItem)
}
