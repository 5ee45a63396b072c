/*
 * Creates an ImageSizeViewHolder for a view, passing that view as both arguments.
 */
package com.renrinex.ballegho.ui.share

import android.view.View

object ViewHolderFactory : ((View) -> ImageSizeViewHolder) {
    override fun invoke(view: View): ImageSizeViewHolder {
        return ImageSizeViewHolder(view,view)
    }
}
