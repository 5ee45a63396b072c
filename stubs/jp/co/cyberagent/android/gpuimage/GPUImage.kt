package jp.co.cyberagent.android.gpuimage

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Plain stand-in for GPUImage, which renders its filters through OpenGL ES, which the Robolectric
 * host lacks: it keeps the image and the filter and hands back an unfiltered copy of the image.
 */
class GPUImage(@Suppress("UNUSED_PARAMETER") context: Context) {
    private var image: Bitmap? = null
    private var filter: GPUImageFilter = GPUImageFilter()

    fun setImage(bitmap: Bitmap) {
        image = bitmap
    }

    fun setFilter(filter: GPUImageFilter) {
        this.filter = filter
    }

    fun getBitmapWithFilterApplied(): Bitmap {
        val source = checkNotNull(image) { "no image set" }
        return source.copy(source.config ?: Bitmap.Config.ARGB_8888, true)
    }
}
