/*
 * Click handler that switches the share view to preview mode, renders its bitmap on an io thread
 * and passes the result to the container's saveBitmap on the main thread. BitmapEmitter produces
 * the bitmap, BitmapConsumer receives it and ErrorLogger prints any failure. The subscription is
 * kept in the container's disposables.
 */
package com.renrinex.ballegho.ui.share

import android.graphics.Bitmap
import android.view.View
import com.renrinex.ballegho.R
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

// Renders the share bitmap off the main thread and hands it back to the container on the main thread.
internal class PreviewClickListener(
        private val container: ShareContainerView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // This runs before the subscription starts, so preview mode is already on when
        // getShareBitmap is called.
        container.findViewById<ShareView>(R.id.shareView).setPreviewMode(true)

        Single.create(PreviewClickListener.BitmapEmitter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PreviewClickListener.BitmapConsumer(this), ErrorLogger)
                .let {
                    container.disposables.add(it)
                }
    }

    internal class BitmapEmitter(
            private val listener: PreviewClickListener
    ) : SingleOnSubscribe<Bitmap> {

        override fun subscribe(emitter: SingleEmitter<Bitmap>) {

            // The render is skipped if the subscriber has already disposed. An exception thrown by
            // getShareBitmap reaches ErrorLogger through onError.
            if (!emitter.isDisposed) {

                val bitmap = listener.container
                        .findViewById<ShareView>(R.id.shareView)
                        .getShareBitmap()

                emitter.onSuccess(bitmap)
            }
        }
    }

    internal class BitmapConsumer(
            private val listener: PreviewClickListener
    ) : Consumer<Bitmap> {
        override fun accept(bitmap: Bitmap) {
            listener.container.saveBitmap(bitmap)
        }
    }

    internal object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
