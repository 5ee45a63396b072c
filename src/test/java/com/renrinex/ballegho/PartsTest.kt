/*
 * Checks helpers directly, without going through an app screen. The parts tested are a
 * ResultReceiver subclass and its parcelled copy, the SelectionPopup list, the ColorGradients
 * palette, ScrollLockView, CustomTypefaceSpan, the language fonts, float rounding, and AppUtils
 * and LocaleHelper storage. Each test builds only what its part needs. It makes an activity where
 * a window or content view is required, and otherwise uses the application context. Native
 * graphics mode runs bitmap and typeface work for real.
 */
package com.renrinex.ballegho

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.common.listeners.ItemClickListener
import com.renrinex.ballegho.ui.custom.CustomTypefaceSpan
import com.renrinex.ballegho.ui.custom.SelectionPopup
import com.renrinex.ballegho.utils.AppUtils
import com.renrinex.ballegho.utils.LanguageFontKt
import com.renrinex.ballegho.utils.LocaleHelper
import com.renrinex.ballegho.utils.ScrollLockView
import com.renrinex.ballegho.utils.ViewUtils
import com.renrinex.ballegho.utils.gallery.ColorGradients
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import support.result.ResultReceiver

/** Parts with no caller in the app, used as their code says. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PartsTest {
    /**
     * Records each result code with the thread it arrived on, so the tests can tell where delivery
     * happened.
     */
    private class Receiver(handler: Handler?) : ResultReceiver(handler) {
        val results = mutableListOf<Pair<Int, Thread>>()
        override fun onReceiveResult(i: Int, bundle: Bundle?) {
            results += i to Thread.currentThread()
        }
    }

    @Test
    fun resultReceiverDeliversOnItsHandlerOrOnTheCaller() {
        // With no handler, send delivers at once on the calling thread.
        val withoutHandler = Receiver(null)
        withoutHandler.send(1, null)
        assertEquals(listOf(1 to Thread.currentThread()), withoutHandler.results)

        // With a handler, the result waits on that handler's looper until it is idled, and then
        // arrives on the handler thread.
        val thread = HandlerThread("receiver").apply { start() }
        val withHandler = Receiver(Handler(thread.looper))
        withHandler.send(2, null)
        shadowOf(thread.looper).idle()
        assertEquals(listOf(2 to thread), withHandler.results)
        thread.quit()
    }

    @Test
    fun aParcelledResultReceiverForwardsToTheOriginalAndANullBinderDropsTheResult() {
        val original = Receiver(null)
        val parcel = Parcel.obtain()
        // Writing the receiver to a parcel and reading it back gives a copy whose send reaches the
        // original, so code 7 is recorded there.
        original.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = ResultReceiver.CREATOR.createFromParcel(parcel)
        copy.send(7, Bundle().apply { putString("k", "v") })
        assertEquals(listOf(7), original.results.map { it.first })

        val empty = Parcel.obtain()
        // A parcel holding a null binder yields a receiver whose send reaches nothing: the
        // original still has only 7.
        empty.writeStrongBinder(null)
        empty.setDataPosition(0)
        ResultReceiver.CREATOR.createFromParcel(empty).send(8, null)
        assertEquals(listOf(7), original.results.map { it.first })
    }

    @Test
    fun selectionPopupListsItsItemsWithinItsHeightAndReportsTheTappedOne() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().visible().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor, 100, 100) })
        // Forty items are more than fit, so the list must keep its height within the dp_235
        // dimension.
        val popup = SelectionPopup(activity, (1..40).map { "item $it" })
        var tapped = -1
        popup.itemClickListener = object : ItemClickListener {
            override fun onItemClick(position: Int) { tapped = position }
        }
        popup.showAsDropDown(anchor)
        shadowOf(Looper.getMainLooper()).idle()
        val list = popup.contentView.findViewById<LinearLayout>(R.id.max_height_layout)
        assertTrue(list.height <= activity.resources.getDimensionPixelSize(R.dimen.dp_235))
        // scrollToItem brings position 30 into view so that its holder exists to be clicked; the
        // listener receives the adapter position.
        popup.scrollToItem(30)
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = popup.recyclerView
        recycler.findViewHolderForAdapterPosition(30)!!.itemView.performClick()
        assertEquals(30, tapped)
        // dimBackground sets FLAG_DIM_BEHIND with a dim amount of 0.3 on the popup window's own
        // layout params.
        popup.dimBackground()
        val params = popup.contentView.rootView.layoutParams as WindowManager.LayoutParams
        assertTrue(params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
        assertEquals(0.3f, params.dimAmount)
    }

    @Test
    fun paletteHasFortyOpaqueColoursFivePerPairWithTheEnds() {
        // Eight groups of five make forty. Each group runs between a pair of end colours: index 0
        // is white, index 4 is black and index 1 is the first step between them. Index 5 opens the
        // next group, and index 39 closes the last one.
        val palette = ColorGradients.buildPalette()
        assertEquals(40, palette.size)
        assertTrue(palette.all { Color.alpha(it) == 255 })
        assertEquals(Color.WHITE, palette[0])
        assertEquals(Color.rgb(191, 191, 191), palette[1])
        assertEquals(Color.BLACK, palette[4])
        assertEquals(Color.parseColor("#e3f2fd"), palette[5])
        assertEquals(Color.parseColor("#3e2723"), palette[39])
    }

    @Test
    fun scrollLockViewStopsTakingTouchesWhenLocked() {
        // A view 100 pixels high holding a 5000-pixel child can scroll, so it takes the down
        // event. Once enableScrolling is false, it neither handles nor intercepts that event.
        val view = ScrollLockView(app())
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0)
        view.addView(View(app()), 100, 5000)
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        assertTrue(view.onTouchEvent(down))
        view.enableScrolling = false
        assertFalse(view.onTouchEvent(down))
        assertFalse(view.onInterceptTouchEvent(down))
    }

    @Test
    fun typefaceSpanSetsItsFontAndFakesTheStylesItLacks() {
        // The span sets its typeface and fakes only the styles the paint asked for that the new
        // face lacks. Bold italic over an italic serif adds fake bold only, italic over plain
        // serif adds a skew of -0.25, and a plain paint gets neither.
        val paint = TextPaint()
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        val italic = Typeface.create(Typeface.SERIF, Typeface.ITALIC)
        CustomTypefaceSpan("", italic).updateDrawState(paint)
        assertSame(italic, paint.typeface)
        assertTrue(paint.isFakeBoldText)
        assertEquals(0f, paint.textSkewX)

        val plain = TextPaint()
        plain.typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
        CustomTypefaceSpan("", Typeface.SERIF).updateMeasureState(plain)
        assertFalse(plain.isFakeBoldText)
        assertEquals(-0.25f, plain.textSkewX)

        val none = TextPaint()
        CustomTypefaceSpan("", Typeface.SERIF).updateDrawState(none)
        assertFalse(none.isFakeBoldText || none.textSkewX != 0f)
    }

    @Test
    fun languageFontFollowsTheLanguageCode() {
        fun font(id: Int) = ResourcesCompat.getFont(app(), id)
        // English has its own font and French and Spanish share one. Any other code, whether
        // Arabic or an unlisted one such as la, gets the app font.
        assertSame(font(R.font.translation_en_font), LanguageFontKt.loadLanguageFont(app(), "en"))
        assertSame(font(R.font.translation_es_fr_font), LanguageFontKt.loadLanguageFont(app(), "fr"))
        assertSame(font(R.font.translation_es_fr_font), LanguageFontKt.loadLanguageFont(app(), "es"))
        assertSame(font(R.font.app_font), LanguageFontKt.loadLanguageFont(app(), "ar"))
        assertSame(font(R.font.app_font), LanguageFontKt.loadLanguageFont(app(), "la"))
    }

    @Test
    fun roundFloatRoundsTowardPositiveInfinity() {
        // Rounding goes toward positive infinity at the given number of places: 1.231 becomes
        // 1.24, -1.239 becomes -1.23, and 2.5 at one place stays 2.5.
        assertEquals(1.24f, ViewUtils.roundFloat(1.231f, 2))
        assertEquals(-1.23f, ViewUtils.roundFloat(-1.239f, 2))
        assertEquals(2.5f, ViewUtils.roundFloat(2.5f, 1))
    }

    @Test
    fun viewAndAppHelpersDoWhatTheySay() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val inner = View(activity)
        val outer = FrameLayout(activity).apply { addView(FrameLayout(activity).apply { addView(inner) }) }
        activity.setContentView(outer)
        // findTopAncestor climbs until the parent is the root view, so it stops one level below
        // the root.
        val top = ViewUtils.findTopAncestor(inner)
        assertSame(inner.rootView, top.parent)

        // Digits become Arabic-Indic and are grouped with the Arabic thousands separator.
        assertEquals("١٬٢٣٤", AppUtils.toArabicDigits(1234))
        assertTrue(AppUtils.readAsset(app(), "images.json").contains("\"dunes\""))
        // The first-open flag starts true and reads false once it is marked done. None of these
        // calls saves a language.
        assertTrue(AppUtils.isFirstOpen(app()))
        AppUtils.markFirstOpenDone(app())
        assertFalse(AppUtils.isFirstOpen(app()))
        assertNull(app().getSharedPreferences(LocaleHelper.getPrefsName(), 0).getString(LocaleHelper.getLangKey(), null))
    }

    @Test
    fun localeHelperAppliesAndChangesTheLanguage() {
        LocaleHelper.companion.saveLanguage(app(), "fr")
        // applySavedLanguage returns a context in the saved language. changeLanguage both saves
        // the new code and returns a context set to it.
        assertEquals("fr", LocaleHelper.companion.applySavedLanguage(app()).resources.configuration.locales[0].language)
        val changed = LocaleHelper.companion.changeLanguage(app(), "es")
        assertEquals("es", changed.resources.configuration.locales[0].language)
        assertEquals("es", LocaleHelper.companion.getSavedLanguage(app()))
    }
}
