/*
 * Tests the preview dialog that ShareScreen.openPreview returns, and the guide shown on first use.
 * Sharing is judged by what Robolectric's shadows record: intents started from the activity,
 * insert statements on the content resolver, toasts, and lines logged under the FirebaseAnalytics
 * tag. Installed apps are registered through the shadow package manager, so a share button reaches
 * its app only after install has added that package. The guide test builds MainActivity without
 * marking the guide as seen, then taps through each TapTargetView until none is left.
 */
package com.renrinex.ballegho

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.getkeepsafe.taptargetview.TapTargetView
import com.renrinex.ballegho.ui.main.MainActivity
import com.renrinex.ballegho.ui.share.ShareView2
import com.renrinex.ballegho.utils.GuideConstants
import com.renrinex.ballegho.utils.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Sharing and saving the picture, and the first-use guide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareAndGuideTest {
    /**
     * Each save is expected to add one insert statement, so the size of this list counts writes.
     */
    private fun inserts(screen: ShareScreen) = shadowOf(screen.activity.contentResolver).insertStatements
    /**
     * Registers a PackageInfo carrying only the package name, which is enough for the preview's
     * app check to find it.
     */
    private fun install(packageName: String) =
        shadowOf(app().packageManager).installPackage(PackageInfo().also { it.packageName = packageName })

    /**
     * The rendered bitmap must be as wide as the share area. Before the target app is installed, a
     * click only toasts check_app_available. After install, it starts ACTION_SEND addressed to
     * that package with the image as a file-provider stream, and logs a share line. The more-share
     * button opens a chooser, and back dismisses the dialog.
     */
    @Test
    fun theRenderedPictureIsSharedToAnInstalledAppAndTheShareIsLogged() {
        val screen = ShareScreen()
        val preview = screen.openPreview()
        assertTrue(screen.shareView.previewMode)
        assertEquals(screen.shareView.findViewById<View>(R.id.view_to_share).width, preview.bitmap!!.width)

        preview.findViewById<View>(R.id.twitterView).performClick()
        assertEquals(screen.activity.getString(R.string.check_app_available), ShadowToast.getTextOfLatestToast())
        install("com.twitter.android")
        preview.findViewById<View>(R.id.twitterView).performClick()
        val sent = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.twitter.android", sent.`package`)
        assertEquals("content://com.renrinex.ballegho.fileprovider/shared_images/share.png", sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        assertTrue(analyticsLog().last().startsWith("share "))

        preview.findViewById<View>(R.id.moreShareView).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen.activity).nextStartedActivity.action)
        preview.findViewById<View>(R.id.back_button).performClick()
        assertFalse(latestDialog().isShowing)
    }

    /**
     * Two quick clicks write one MediaStore image, show one success toast and log share_type=save.
     * After three seconds of looper time, a third click toasts again but adds no insert, so the
     * image is not written a second time in this preview.
     */
    @Test
    fun savingWritesThePictureOnceAndRepeatsOnlyTheToast() {
        val screen = ShareScreen()
        val preview = screen.openPreview()
        val save = preview.findViewById<View>(R.id.saveLocalView)
        save.performClick()
        save.performClick()
        assertEquals(1, inserts(screen).size)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts(screen)[0].uri)
        assertEquals(screen.activity.getString(R.string.success_save_file), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(analyticsLog().last().startsWith("share ") && analyticsLog().last().contains("share_type=save"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        save.performClick()
        assertEquals(1, inserts(screen).size)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun withoutThePermissionTheSaveAsksAndGoesOnOnlyWhenGranted() {
        val screen = ShareScreen()
        val preview = screen.openPreview()
        val sdk = Build.VERSION.SDK_INT
        // Forces SDK_INT to P, where the save must ask for WRITE_EXTERNAL_STORAGE. The static
        // field is shared by every test in the process, so finally restores the real value even
        // when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            preview.findViewById<View>(R.id.saveLocalView).performClick()
            val asked = shadowOf(screen.activity).lastRequestedPermission
            assertEquals(ShareView2.requestCode, asked.requestCode)
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())

            // A denied result must neither save nor toast.
            screen.activity.onRequestPermissionsResult(ShareView2.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            assertFalse(preview.imageSaved)
            assertNull(ShadowToast.getTextOfLatestToast())

            // The permission is granted on the shadow application as well as reported granted in
            // the result; the save then happens and toasts success.
            shadowOf(screen.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            screen.activity.onRequestPermissionsResult(ShareView2.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            assertTrue(preview.imageSaved)
            assertEquals(screen.activity.getString(R.string.success_save_file), ShadowToast.getTextOfLatestToast())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    /**
     * With no bitmap and no app, the click still toasts check_app_available, so the app is checked
     * first. Once the app is installed, no activity is started and the toast count stays at one.
     */
    @Test
    fun theAppCheckComesBeforeThePictureCheck() {
        val screen = ShareScreen()
        val preview = screen.openPreview()
        preview.bitmap = null
        preview.findViewById<View>(R.id.snapChatView).performClick()
        assertEquals(screen.activity.getString(R.string.check_app_available), ShadowToast.getTextOfLatestToast())
        install("com.snapchat.android")
        preview.findViewById<View>(R.id.snapChatView).performClick()
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    /**
     * Sets sora 2, ayat 3 to 5, the fr translation, a blue aya colour and the mono note font, then
     * logs one share per visibility mix. Keys come sorted by name. ayat is written end, start,
     * then name, so 3 to 5 gives 5_3. Colours drop the alpha, so 0xFF0000FF becomes #0000FF. The
     * font is given as the file name without folder or extension. Keys for a hidden text are left
     * out, and with the aya hidden the expected line keeps only crop, filter, font, image and
     * share_type.
     */
    @Test
    fun theShareLogTellsWhatIsOnThePicture() {
        val screen = ShareScreen()
        val state = screen.container.shareState.readShareControllerState()
        val text = state.readEditTextState()
        text.readAyaShareInfo().apply { soraNum = 2; soraName = "البقرة"; ayaNumFrom = 3; ayaNumTo = 5 }
        text.selectedTranslationKey = "fr"
        state.readTextStyleStateMap().getValue(1).textColor = 0xFF0000FF.toInt()
        state.readTextStyleStateMap().getValue(3).fontName = "fonts/mono.ttf"
        val preview = screen.openPreview()
        // Visibility is set on the stored state directly before the more-share button logs, so the
        // last log line belongs to this share.
        fun share(aya: Boolean, translation: Boolean, note: Boolean): String {
            text.ayaTextVisibility = aya
            text.translationTextVisibility = translation
            text.noteTextVisibility = note
            preview.findViewById<View>(R.id.moreShareView).performClick()
            return analyticsLog().last()
        }
        assertEquals("share aya_bg=TRANSPARENT, aya_color=#0000FF, ayat=5_3_البقرة, crop=, filter=Normal, image=night.png, share_type=share", share(true, false, false))
        assertEquals("share aya_bg=TRANSPARENT, aya_color=#0000FF, ayat=5_3_البقرة, crop=, filter=Normal, font=mono, image=night.png, note=, note_bg=TRANSPARENT, note_color=#FFFFFF, share_type=share, trans=fr, trans_bg=TRANSPARENT, trans_color=#FFFFFF", share(true, true, true))
        assertEquals("share crop=, filter=Normal, font=mono, image=night.png, share_type=share", share(false, true, true))
    }

    /**
     * Saves en but does not mark the guide as seen, so MainActivity starts it. Each round idles
     * one second, takes the topmost TapTargetView in the decor view, reads its private
     * targetBounds and taps their centre with a down and an up 10 ms apart. Exactly 14 steps must
     * appear, and check stops a guide that never ends after 30. The seen flag must be saved, and a
     * new activity must add no TapTargetView.
     */
    @Test
    fun theGuideWalksThroughEveryStepOnceAndIsNotShownAgain() {
        LocaleHelper.companion.saveLanguage(app(), "en")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val decor = main.window.decorView as ViewGroup
        // Later children draw on top, so the last TapTargetView is the step showing now.
        fun guide(): TapTargetView? = (0 until decor.childCount).map { decor.getChildAt(it) }.lastOrNull { it is TapTargetView } as TapTargetView?
        var steps = 0
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val step = guide() ?: break
            val bounds = ReflectionHelpers.getField<Rect>(step, "targetBounds")
            assertFalse(bounds.isEmpty)
            val time = SystemClock.uptimeMillis()
            step.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bounds.exactCenterX(), bounds.exactCenterY(), 0))
            step.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, bounds.exactCenterX(), bounds.exactCenterY(), 0))
            steps++
            check(steps < 30)
        }
        assertEquals(14, steps)
        assertTrue(app().getSharedPreferences(GuideConstants.PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(GuideConstants.GUIDE_SHOWN_KEY, false))

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val againDecor = again.window.decorView as ViewGroup
        assertTrue((0 until againDecor.childCount).none { againDecor.getChildAt(it) is TapTargetView })
    }
}
