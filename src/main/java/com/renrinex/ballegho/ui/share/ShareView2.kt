/*
 * A preview panel that shows a bitmap and lets the user send it to one of two named apps, to the
 * general share flow, or save it to storage. Outcomes are reported through the onShare, onSave and
 * onBackPressedListener callbacks. Both constructors inflate the same layout and wire the same
 * handlers. Save taps are throttled by a flag that a delayed task clears, and imageSaved turns
 * later saves into a toast only. If storage permission is missing, saving stops. A granted
 * Permission event received over EventBus, which the view only listens to while attached to a
 * window, runs the save again.
 */
package com.renrinex.ballegho.ui.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.gallery.ShareHelper
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.share_preview.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShareView2 : LinearLayout {
    /**
     * Set on a save tap and cleared by a task posted for 3000 ms later, whether or not the save
     * has finished. The permission-result path neither checks nor sets it.
     */
    private var saveInProgress = false

    /**
     * Becomes true only after saveBitmap reports success. While true, saveImage writes nothing and
     * just repeats the success toast. A failed save leaves it false, so the next tap tries again.
     * Being public, it can also be set from outside.
     */
    var imageSaved = false

    /**
     * The bitmap is loaded into the preview only when it is non-null. Assigning null leaves the
     * old image on screen, while every share and save handler then sees null and returns without a
     * message.
     */
    var bitmap: Bitmap? = null
        set(value) {
            field = value

            if (value != null) {
                Glide.with(context).load(value).into(previewImageView)
            }
        }

    /**
     * Each package name is used twice: in the installed check and as the explicit share target.
     */
    val twitterPackageName = "com.twitter.android"

    val snapChatPackageName = "com.snapchat.android"


    /**
     * Called only when the ShareHelper share call returns true. onSave is likewise called only
     * after a successful save.
     */
    var onShare: (() -> Unit)? = null

    var onSave: (() -> Unit)? = null

    var onBackPressedListener: (() -> Unit)? = null

    /**
     * Both constructors contain identical setup, so any change to a handler must be made in both.
     */
    constructor(context: Context) : super(context) {
        // Inflating with this as the root puts the layout's children directly inside this
        // LinearLayout. The synthetic view references used below resolve only after this call.
        LayoutInflater.from(getContext()).inflate(
            R.layout.share_preview,
            this
        )

        back_button.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressedListener?.invoke()
            }

        })

        // setClipToOutline exists from API 21 (LOLLIPOP). The guard skips the calls on older
        // versions, where the tiles simply draw unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            twitterView.setClipToOutline(true)

            snapChatView.setClipToOutline(true)

            saveLocalView.setClipToOutline(true)

            moreShareView.setClipToOutline(true)
        }

        twitterView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // The install check comes before the bitmap check, so a missing app shows the
                // toast even when there is no bitmap to share.
                if (!ShareHelper.isAppInstalled(
                        context,
                        twitterPackageName
                    )
                ) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()

                    return
                }

                // With no bitmap, the tap does nothing: no toast and no callback.
                val bitmap = bitmap ?: return

                val success = ShareHelper.shareImageToApp(
                    context,
                    bitmap,
                    context.getString(R.string.app_hashtag),
                    twitterPackageName
                )

                // A failed share shows the same app-not-available message as a missing app.
                if (!success) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    onShare?.invoke()
                }

            }

        })

        snapChatView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {

                if (!ShareHelper.isAppInstalled(
                        context,
                        snapChatPackageName
                    )
                ) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()

                    return
                }

                val bitmap = bitmap ?: return

                val success = ShareHelper.shareImageToApp(
                    context,
                    bitmap,
                    context.getString(R.string.app_hashtag),
                    snapChatPackageName
                )

                if (!success) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    onShare?.invoke()
                }

            }

        })

        moreShareView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // The general share has no install check, and a false result is silent.
                val bitmap = bitmap ?: return

                val success = ShareHelper.shareImage(
                    context,
                    bitmap,
                    context.getString(R.string.app_hashtag)
                )

                if (success) {
                    onShare?.invoke()
                }
            }

        })

        saveLocalView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // For example, a tap at 0 s saves and sets the flag, a tap at 1 s is ignored, and
                // from 3 s taps are accepted again. The Handler is bound to the looper of the
                // thread running the click.
                if (saveInProgress) {
                    return
                }

                // Ignore further save taps for three seconds
                Handler().postDelayed({
                    saveInProgress = false
                }, 3000)

                saveInProgress = true

                saveImage()
            }

        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(
            R.layout.share_preview,
            this
        )

        back_button.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressedListener?.invoke()
            }

        })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            twitterView.setClipToOutline(true)

            snapChatView.setClipToOutline(true)

            saveLocalView.setClipToOutline(true)

            moreShareView.setClipToOutline(true)
        }

        twitterView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!ShareHelper.isAppInstalled(
                        context,
                        twitterPackageName
                    )
                ) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()

                    return
                }

                val bitmap = bitmap ?: return

                val success = ShareHelper.shareImageToApp(
                    context,
                    bitmap,
                    context.getString(R.string.app_hashtag),
                    twitterPackageName
                )

                if (!success) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    onShare?.invoke()
                }

            }

        })

        snapChatView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {

                if (!ShareHelper.isAppInstalled(
                        context,
                        snapChatPackageName
                    )
                ) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()

                    return
                }

                val bitmap = bitmap ?: return

                val success = ShareHelper.shareImageToApp(
                    context,
                    bitmap,
                    context.getString(R.string.app_hashtag),
                    snapChatPackageName
                )

                if (!success) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_app_available),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    onShare?.invoke()
                }

            }

        })

        moreShareView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                val bitmap = bitmap ?: return

                val success = ShareHelper.shareImage(
                    context,
                    bitmap,
                    context.getString(R.string.app_hashtag)
                )

                if (success) {
                    onShare?.invoke()
                }
            }

        })

        saveLocalView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same throttle as in the first constructor.
                if (saveInProgress) {
                    return
                }

                // Ignore further save taps for three seconds
                Handler().postDelayed({
                    saveInProgress = false
                }, 3000)

                saveInProgress = true

                saveImage()
            }

        })
    }

    private fun saveImage() {
        // Repeat taps after a successful save only re-show the success message; they never write a
        // second file.
        if (imageSaved) {
            Toast.makeText(
                context,
                context.getString(R.string.success_save_file),
                Toast.LENGTH_LONG
            ).show()
        } else {
            val bitmap = bitmap ?: return

            // The cast requires the view to be built with an Activity context; any other context
            // throws ClassCastException here. When the check fails, no toast is shown, and the
            // save resumes only through onPermissionResult.
            if (!ShareHelper.checkStoragePermission(context as Activity, requestCode)) {
                return
            }

            val success = ShareHelper.saveBitmap(context, bitmap)

            Toast.makeText(
                context,
                if (success) {
                    context.getString(R.string.success_save_file)
                } else {
                    context.getString(R.string.failed_save_file)
                },
                Toast.LENGTH_LONG
            ).show()

            // Recorded after the toast, so a failure leaves later taps free to retry.
            imageSaved = success

            if (success) {
                onSave?.invoke()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to window attachment, so Permission events posted while the view is
        // detached are not received.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the event. A granted
     * result runs saveImage directly, bypassing the saveInProgress throttle. A denied result does
     * nothing.
     */
    @Subscribe
    fun onPermissionResult(permission: Permission) {

        when {
            permission.isGranted -> saveImage()
        }
    }

    companion object {
        /**
         * The event type this view subscribes to. Its only content is whether the permission was
         * granted.
         */
        class Permission(
            val isGranted: Boolean
        )

        /**
         * Passed with the storage-permission request made in saveImage.
         */
        val requestCode: Int = 1
    }
}
