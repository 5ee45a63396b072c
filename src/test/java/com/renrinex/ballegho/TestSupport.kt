package com.renrinex.ballegho

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.ballegho.ui.main.MainActivity
import com.renrinex.ballegho.ui.share.ResizableTextLayout
import com.renrinex.ballegho.ui.share.ShareContainerView
import com.renrinex.ballegho.ui.share.ShareControllerView
import com.renrinex.ballegho.ui.share.ShareView
import com.renrinex.ballegho.ui.share.ShareView2
import com.renrinex.ballegho.utils.GuideConstants
import com.renrinex.ballegho.utils.LocaleHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Runs the main looper until the condition holds, giving background work time to post back. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}

/** Runs the block off the main thread, where Room allows queries. */
fun <T> onBackground(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

/** Draws the activity's window to target/screens/<name>.png. */
fun screenshot(activity: Activity, name: String) {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png")
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

fun app(): Context = RuntimeEnvironment.getApplication()

/** The share screen of a user who chose a language and has seen the guide, once it is ready. */
class ShareScreen(language: String = "en") {
    val activity: MainActivity
    val container: ShareContainerView
    val shareView: ShareView
    val controller: ShareControllerView

    init {
        // FileProvider keeps the first test's cache folder in a static map; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider::class.java, "sCache", HashMap<String, Any>())
        LocaleHelper.companion.saveLanguage(app(), language)
        app().getSharedPreferences(GuideConstants.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(GuideConstants.GUIDE_SHOWN_KEY, true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        container = activity.findViewById(R.id.shareContainerView)
        shareView = container.findViewById(R.id.shareView)
        controller = container.findViewById(R.id.shareControllerView)
        waitUntil { shareView.bitmap != null && container.storeOf().current != null && !controller.textEditView.loadingSoraList() }
    }

    fun click(id: Int) = container.findViewById<View>(id).performClick()

    /** Taps share and returns the preview it opens. */
    fun openPreview(): ShareView2 {
        click(R.id.shareButton)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return (latestDialog().findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ShareView2
    }
}

/** The text of box 1 (aya), 2 (translation) or 3 (note) on the picture. */
fun ShareView.text(box: Int): CharSequence = findViewById<ResizableTextLayout>(
    listOf(R.id.aya_text_layout, R.id.translation_text_layout, R.id.note_text_layout)[box - 1]).textView.text

/** The dialog shown last, once it is laid out. */
fun latestDialog(): Dialog {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowDialog.getLatestDialog()
}

/** Clicks the item at the position once the list shows it. */
fun RecyclerView.clickItem(position: Int) {
    waitUntil {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
        findViewHolderForAdapterPosition(position) != null
    }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** What the analytics stand-in logged, one line an event. */
fun analyticsLog(): List<String> = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
