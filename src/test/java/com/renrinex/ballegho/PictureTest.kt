/*
 * Drives the share screen's picture through Robolectric with synthetic touches on the text boxes
 * and their resize handles, and with clicks in the text style editor. Each test then checks up to
 * three places together: the views, the share state read from the container, and the number of
 * states in the store's history. touch and drag send events straight to a view and let delayed
 * main-looper work run. editor must be called before any lookup in the style editor, since it is
 * what switches the tabs to that editor. Style keys 1, 2 and 3 pair with the aya, translation and
 * note boxes and listeners.
 */
package com.renrinex.ballegho

import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.share.state.TextStyleState
import com.renrinex.ballegho.ui.share.ResizableTextLayout
import com.renrinex.ballegho.ui.share.TextStyleEditorView
import com.renrinex.ballegho.ui.share.TextStyleEditorView.BackgroundStyle
import com.renrinex.ballegho.utils.TextThumbSeekBar
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The texts on the picture, moved, resized, hidden and styled; preview, apply and reset. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureTest {
    /**
     * Builds one event whose down time and event time are both now, at view-local coordinates, and
     * delivers it to the view itself, so parent views get no chance to intercept it.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // The event comes from MotionEvent's pool, so it goes back once dispatched and must not be
        // touched after this line.
        event.recycle()
    }

    /**
     * Presses at (100, 100), moves once by the whole offset and lifts there, so a listener sees
     * one jump of dx, dy rather than a stream of small moves. A drag of -1000 is therefore judged
     * as one whole move.
     */
    private fun drag(view: View, dx: Float, dy: Float) {
        touch(view, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(view, MotionEvent.ACTION_MOVE, 100f + dx, 100f + dy)
        touch(view, MotionEvent.ACTION_UP, 100f + dx, 100f + dy)
        // Robolectric keeps the main looper paused, so advancing its clock 150 ms runs anything
        // the gesture posted with up to that delay before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
    }

    private fun ShareScreen.box(id: Int): ResizableTextLayout = shareView.findViewById(id)
    /**
     * getValue throws if the controller's style map has no entry for the key, so a wrong key fails
     * the test at once.
     */
    private fun ShareScreen.style(text: Int): TextStyleState = container.shareState.readShareControllerState().readTextStyleStateMap().getValue(text)
    /**
     * Tests read this before and after an action, and the difference is how many states that
     * action pushed into the history.
     */
    private fun ShareScreen.historySize() = container.storeOf().states.size
    private fun ShareScreen.editor(): TextStyleEditorView {
        // Clicking the text style radio button is what puts the editor into the tabs content
        // frame, and idling lets that switch finish before the lookup.
        click(R.id.textStyleRadiobutton)
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the frame's first child as the editor; the cast fails if the tab shows anything
        // else first.
        return (controller.editTextTabsView.findViewById<android.widget.FrameLayout>(R.id.textTabsContentView)).getChildAt(0) as TextStyleEditorView
    }

    /**
     * The translation box is shown first by its checkbox. A 20 px drag to the right moves it by 20
     * px, selects style tab 2, stores the new x as translationX and pushes one history state. The
     * second drag would carry the box 1000 px to the left; the box keeps x + 20, so such a move is
     * expected to be dropped whole rather than stopped at the edge.
     */
    @Test
    fun draggingATextMovesItInsideTheAreaSelectsItAndStoresThePlace() {
        val screen = ShareScreen()
        screen.click(R.id.transVisibilityCheckBox)
        val box = screen.box(R.id.translation_text_layout)
        val before = screen.historySize()
        val x = box.x
        drag(box, 20f, 0f)
        assertEquals(x + 20f, box.x, 0.01f)
        assertEquals(2, screen.controller.editTextTabsView.selectedTextStyleTap)
        assertEquals(box.x, screen.container.storeOf().current!!.readShareViewState().translationX)
        assertEquals(before + 1, screen.historySize())
        drag(box, -1000f, 0f)
        assertEquals(x + 20f, box.x, 0.01f)
    }

    /**
     * Dragging the handle by (30, -10) widens the aya box by exactly 30 px and stores that width
     * as ayaWidth. A huge drag left and down then hits both bounds: the width falls to the share
     * view's minWidthHeight, and the height rises to the share area's height plus
     * circle_image_size in pixels, and no further.
     */
    @Test
    fun draggingTheHandleResizesTheTextWithinItsBounds() {
        val screen = ShareScreen()
        val box = screen.box(R.id.aya_text_layout)
        val width = box.layoutParams.width
        drag(box.resizeView, 30f, -10f)
        assertEquals(width + 30, box.layoutParams.width)
        assertEquals(width + 30, screen.container.storeOf().current!!.readShareViewState().ayaWidth)
        drag(box.resizeView, -5000f, 5000f)
        val area = screen.shareView.findViewById<View>(R.id.view_to_share)
        val handle = screen.activity.resources.getDimensionPixelSize(R.dimen.circle_image_size)
        assertEquals(screen.shareView.minWidthHeight, box.layoutParams.width)
        assertEquals(area.height + handle, box.layoutParams.height)
    }

    /**
     * One click on the box's hide button must update three places together: the share view's aya
     * flag, the aya checkbox, and the stored edit-text visibility.
     */
    @Test
    fun aHideButtonHidesItsTextAndUnchecksItsBox() {
        val screen = ShareScreen()
        screen.box(R.id.aya_text_layout).hideButton.performClick()
        assertFalse(screen.shareView.isAyaTextShown)
        assertFalse(screen.container.findViewById<android.widget.CheckBox>(R.id.ayaVisibilityCheckBox).isChecked)
        assertFalse(screen.container.shareState.readShareControllerState().readEditTextState().isAyaTextVisible())
    }

    /**
     * Each editor control is checked both in the stored style of key 1 and on the aya TextView.
     * Progress 10 shows 30 on the thumb and stores size 30. The TextView reports pixels, so the
     * expected value is 30 sp converted with the activity's display metrics.
     */
    @Test
    fun theStyleEditorRestylesItsTextAndStoresTheStyle() {
        val screen = ShareScreen()
        val editor = screen.editor()
        val text = screen.box(R.id.aya_text_layout).textView
        val seekBar = editor.findViewById<TextThumbSeekBar>(R.id.textSizeSeekBar)
        seekBar.progress = 10
        assertEquals("30", seekBar.thumbText())
        assertEquals(30, screen.style(1).textSize)
        assertEquals(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 30f, screen.activity.resources.displayMetrics), text.textSize, 0.01f)

        val bar = editor.findViewById<ColorSeekBar>(R.id.colorSeekBar)
        // A single down touch at 3.5/12 of the bar's width, y 5, is expected to select Color.RED;
        // no move or up event is needed for the pick.
        touch(bar, MotionEvent.ACTION_DOWN, bar.width * 3.5f / 12, 5f)
        assertEquals(android.graphics.Color.RED, screen.style(1).textColor)
        assertEquals(android.graphics.Color.RED, text.currentTextColor)
        // The more-colour button opens a dialog, and the test calls its ColorPickerView listener
        // directly with fromUser true instead of tapping the picker.
        editor.findViewById<View>(R.id.moreColor).performClick()
        val picker = latestDialog().findViewById<ColorPickerView>(R.id.colorPickerView)
        (picker.colorListener as ColorListener).onColorSelected(0xFF123456.toInt(), true)
        assertEquals(0xFF123456.toInt(), text.currentTextColor)

        // One click from the initial alignment gives centre-vertical right, the first step of the
        // cycle checked in alignmentCyclesCentreRightLeft.
        editor.findViewById<ImageView>(R.id.textAlignmentButton).performClick()
        assertEquals(Gravity.CENTER_VERTICAL or Gravity.RIGHT, text.gravity)

        // The black option must set the stored background colour and give the TextView a
        // ColorDrawable of that colour; any other drawable type makes the cast fail.
        editor.findViewById<RadioButton>(R.id.blackRadioButton).performClick()
        assertEquals(android.graphics.Color.BLACK, screen.style(1).backgroundColor)
        assertEquals(android.graphics.Color.BLACK, (text.background as android.graphics.drawable.ColorDrawable).color)
        // The shadow option must set both the stored flag and a positive shadow radius on the
        // TextView.
        editor.findViewById<RadioButton>(R.id.shadowRadioButton).performClick()
        assertTrue(screen.style(1).shadow && text.shadowRadius > 0f)
    }

    /**
     * The aya editor keeps its font list GONE. After switching to the note, the note editor's list
     * gets its adapter later, so the test waits for it. Clicking item 0 stores "fonts/mono.ttf" as
     * key 3's font, moves the note's typeface away from Typeface.DEFAULT and pushes exactly one
     * history state.
     */
    @Test
    fun onlyTheNoteOffersFontsAndItsFontIsShownAndStored() {
        val screen = ShareScreen()
        assertEquals(View.GONE, screen.editor().findViewById<View>(R.id.fontsRecyclerView).visibility)
        screen.container.findViewById<View>(R.id.noteRadiobutton).performClick()
        // The field is nullable; the test expects it to be set once the note radio button has been
        // clicked.
        val noteEditor = screen.controller.editTextTabsView.noteTextStyleEditorView!!
        val fonts = noteEditor.findViewById<RecyclerView>(R.id.fontsRecyclerView)
        waitUntil { fonts.adapter != null }
        val before = screen.historySize()
        fonts.clickItem(0)
        assertEquals("fonts/mono.ttf", screen.style(3).fontName)
        assertNotEquals(Typeface.DEFAULT, screen.box(R.id.note_text_layout).textView.typeface)
        assertEquals(before + 1, screen.historySize())
    }

    /**
     * Picks the first note font and then undoes it. The undo must bring back both the stored font
     * name, an empty string, and Typeface.DEFAULT on the note TextView, not just one of them.
     */
    @Test
    fun undoingTheNoteFontGivesTheNoteTheDefaultTypefaceAgain() {
        val screen = ShareScreen()
        // Opens the style tab before the note radio button is clicked, as the previous test does.
        screen.editor()
        screen.container.findViewById<View>(R.id.noteRadiobutton).performClick()
        val fonts = screen.controller.editTextTabsView.noteTextStyleEditorView!!.findViewById<RecyclerView>(R.id.fontsRecyclerView)
        waitUntil { fonts.adapter != null }
        fonts.clickItem(0)
        screen.click(R.id.undoImageView)
        assertEquals("", screen.style(3).fontName)
        assertEquals(Typeface.DEFAULT, screen.box(R.id.note_text_layout).textView.typeface)
    }

    /**
     * Tapping the picture enters preview: the hide button and resize handle become INVISIBLE,
     * keeping their space, and apply is disabled. A drag of a box leaves preview and brings both
     * back.
     */
    @Test
    fun tappingThePictureTogglesPreviewAndADragLeavesIt() {
        val screen = ShareScreen()
        val box = screen.box(R.id.aya_text_layout)
        screen.shareView.findViewById<View>(R.id.share_image).performClick()
        assertTrue(screen.shareView.previewMode)
        assertEquals(View.INVISIBLE, box.hideButton.visibility)
        assertEquals(View.INVISIBLE, box.resizeView.visibility)
        assertFalse(screen.container.findViewById<View>(R.id.applyButton).isEnabled)
        drag(box, 5f, 5f)
        assertFalse(screen.shareView.previewMode)
        assertEquals(View.VISIBLE, box.hideButton.visibility)
        assertTrue(screen.container.findViewById<View>(R.id.applyButton).isEnabled)
    }

    /**
     * Loads sora 1, aya 1 and keeps the clean bitmap taken before apply. Apply must clear the aya
     * text, change the bitmap's pixels, reset the stored sora number to -1 and put the select_aya
     * label back. Tapping the picture then enters preview. Reset must restore pixels equal to the
     * clean bitmap and leave preview mode; the restore is awaited rather than checked at once.
     */
    @Test
    fun applyDrawsTheTextsIntoThePictureAndResetTakesThePictureBack() {
        val screen = ShareScreen()
        val editText = screen.controller.textEditView
        editText.editTextState.readAyaShareInfo().apply { soraNum = 1; soraName = "الفاتحة"; ayaNumFrom = 1; ayaNumTo = 1 }
        // getAyaFromTo is called after the share info is set, and the aya text shows up only after
        // looper work, so the test waits for it.
        editText.getAyaFromTo()
        waitUntil { screen.shareView.text(1).isNotEmpty() }
        val clean = screen.shareView.bitmap!!

        screen.click(R.id.applyButton)
        assertEquals("", screen.shareView.text(1).toString())
        assertFalse(clean.sameAs(screen.shareView.bitmap))
        assertEquals(-1, screen.container.shareState.readShareControllerState().readEditTextState().readAyaShareInfo().readSoraNum())
        assertEquals(screen.activity.getString(R.string.select_aya), screen.container.findViewById<TextView>(R.id.selectedAyaTextView).text.toString())

        screen.shareView.findViewById<View>(R.id.share_image).performClick()
        screen.click(R.id.resetButton)
        waitUntil { screen.shareView.bitmap!!.sameAs(clean) }
        assertFalse(screen.shareView.previewMode)
    }

    /**
     * In the Arabic locale the laid-out aya box must lie wholly within the share area on both
     * axes. The extra idle after the text appears lets the layout that follows the new text run
     * first. The shared bitmap's pixels are collected into a set, and more than one distinct
     * colour means the picture is not a single flat fill.
     */
    @Test
    fun inArabicTheAyaStandsInsideThePictureAndIsShared() {
        val screen = ShareScreen("ar")
        screen.controller.textEditView.apply {
            editTextState.readAyaShareInfo().apply { soraNum = 1; soraName = "الفاتحة"; ayaNumFrom = 1; ayaNumTo = 1 }
            getAyaFromTo()
        }
        waitUntil { screen.shareView.text(1).isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        val area = screen.shareView.findViewById<View>(R.id.view_to_share)
        val aya = screen.box(R.id.aya_text_layout)
        assertTrue(aya.x >= 0 && aya.x + aya.width <= area.width && aya.y >= 0 && aya.y + aya.height <= area.height)

        val shared = screen.openPreview().bitmap!!
        val colours = IntArray(shared.width * shared.height).also { shared.getPixels(it, 0, shared.width, 0, 0, shared.width, shared.height) }.toSet()
        assertTrue(colours.size > 1)
    }

    /**
     * After black is chosen for the aya and applied, none of the three boxes may still show a
     * black ColorDrawable. Each box's background must stay a ColorDrawable for the cast to hold.
     */
    @Test
    fun afterApplyNoBoxKeepsTheOldBackground() {
        val screen = ShareScreen()
        screen.editor().findViewById<RadioButton>(R.id.blackRadioButton).performClick()
        screen.click(R.id.applyButton)
        for (id in listOf(R.id.aya_text_layout, R.id.translation_text_layout, R.id.note_text_layout)) {
            assertNotEquals(android.graphics.Color.BLACK, (screen.box(id).textView.background as android.graphics.drawable.ColorDrawable).color)
        }
    }

    /**
     * The cases fit a check of the position against 0 and of the position plus the first argument
     * against the third. 50 at 50 ends exactly at 100 and gives 0; 50 at 51 ends at 101 and gives
     * 1; any negative position gives -1, even -0.5. Vertically, 50 at 50.5 ends at 100.5 and gives
     * 1, and 100 at 0 fills the area exactly and gives 0.
     */
    @Test
    fun clampTellsWhichEdgeABoxWouldLeave() {
        val shareView = ShareScreen().shareView
        assertEquals(0, shareView.clampHorizontal(50, 0f, 100))
        assertEquals(0, shareView.clampHorizontal(50, 50f, 100))
        assertEquals(-1, shareView.clampHorizontal(50, -1f, 100))
        assertEquals(1, shareView.clampHorizontal(50, 51f, 100))
        assertEquals(-1, shareView.clampVertical(50, -0.5f, 100))
        assertEquals(1, shareView.clampVertical(50, 50.5f, 100))
        assertEquals(0, shareView.clampVertical(100, 0f, 100))
    }

    /**
     * Four clicks from the initial alignment give right, left, centre, then right again, with each
     * side paired with CENTER_VERTICAL. A stored alignment outside the cycle, TOP here, goes to
     * CENTER on the next click.
     */
    @Test
    fun alignmentCyclesCentreRightLeft() {
        val screen = ShareScreen()
        val button = screen.editor().findViewById<ImageView>(R.id.textAlignmentButton)
        val seen = (1..4).map { button.performClick(); screen.style(1).alignment }
        assertEquals(listOf(Gravity.CENTER_VERTICAL or Gravity.RIGHT, Gravity.CENTER_VERTICAL or Gravity.LEFT, Gravity.CENTER, Gravity.CENTER_VERTICAL or Gravity.RIGHT), seen)
        screen.style(1).alignment = Gravity.TOP
        button.performClick()
        assertEquals(Gravity.CENTER, screen.style(1).alignment)
    }

    /**
     * The shadow flag is resolved before the background colour. The first case has background -1,
     * which without a shadow maps to WHITE, yet it yields SHADOW. Without a shadow each listed
     * colour gives its own style, and any other colour, such as 0x12345678, falls back to
     * TRANSPARENT.
     */
    @Test
    fun backgroundStyleIsReadBackFromEachStoredStyle() {
        fun style(shadow: Boolean, shadowColor: Int, background: Int) =
            TextStyleEditorView.resolveBackgroundStyle(TextStyleState(-1, 20, "", 17, shadow, shadowColor, background))
        assertEquals(BackgroundStyle.SHADOW, style(true, TextStyleEditorView.getShadowColor(), -1))
        assertEquals(BackgroundStyle.SHADOW_WHITE, style(true, TextStyleEditorView.getShadowWhiteColor(), 0))
        assertEquals(BackgroundStyle.TRANSPARENT, style(false, 0, 0))
        assertEquals(BackgroundStyle.WHITE, style(false, 0, -1))
        assertEquals(BackgroundStyle.BLACK, style(false, 0, -16777216))
        assertEquals(BackgroundStyle.DIM_BLACK, style(false, 0, 0x60000000))
        assertEquals(BackgroundStyle.DIM_WHITE, style(false, 0, 0x60FFFFFF))
        assertEquals(BackgroundStyle.TRANSPARENT, style(false, 0, 0x12345678))
    }

    /**
     * On a phone the points pinned here and in the restyle test give two units per step: progress
     * 5 is 20 and progress 10 is 30. A stored size of 21 falls between steps and sets progress 5,
     * so getSelectedTextSize reads back 20, not 21.
     */
    @Test
    fun textSizeFollowsTheSeekBarOnAPhone() {
        val editor = ShareScreen().editor()
        editor.textStyleState = TextStyleState(-1, 21, "", 17, false, 0, 0)
        assertEquals(5, editor.findViewById<TextThumbSeekBar>(R.id.textSizeSeekBar).progress)
        assertEquals(20, editor.getSelectedTextSize())
    }

    /**
     * Under the sw600dp qualifier a stored size of 30 sets progress 5, the same step that means 20
     * on a phone. getSelectedTextSize reports 30 while the thumb label still reads 20.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun textSizeIsScaledUpOnATabletButItsLabelIsNot() {
        val editor = ShareScreen().editor()
        editor.textStyleState = TextStyleState(-1, 30, "", 17, false, 0, 0)
        val seekBar = editor.findViewById<TextThumbSeekBar>(R.id.textSizeSeekBar)
        assertEquals(5, seekBar.progress)
        assertEquals(30, editor.getSelectedTextSize())
        assertEquals("20", seekBar.thumbText())
    }

    /**
     * Each block sets the stored style first and then calls the listener, in the order the editor
     * would. A size change pushes one state, and repeating the same size pushes none. A shadow
     * change on the translation, and an alignment or font change on the note, each push one. A
     * font change on the aya pushes nothing. An aya colour change pushes nothing at once, but one
     * state after 600 ms of looper time.
     */
    @Test
    fun sizeStyleAlignmentAndTheNoteFontReachTheHistoryColourOnlyOnceSettled() {
        val screen = ShareScreen()
        val tabs = screen.controller.editTextTabsView
        // Counts how many history states one change adds.
        fun pushes(change: () -> Unit): Int {
            val before = screen.historySize()
            change()
            return screen.historySize() - before
        }
        assertEquals(1, pushes { screen.style(1).textSize = 40; tabs.ayaTextStyleListener!!.onTextSizeChanged(40) })
        assertEquals(0, pushes { tabs.ayaTextStyleListener!!.onTextSizeChanged(40) })
        assertEquals(1, pushes { screen.style(2).shadow = true; tabs.translationTextStyleListener!!.onStyleChanged(true, 0, 0) })
        assertEquals(1, pushes { screen.style(3).alignment = Gravity.LEFT; tabs.noteTextStyleListener!!.onAlignmentChanged(Gravity.LEFT) })
        assertEquals(1, pushes { screen.style(3).fontName = "fonts/mono.ttf"; tabs.noteTextStyleListener!!.onFontChanged(Typeface.MONOSPACE) })
        assertEquals(0, pushes { screen.style(1).fontName = "fonts/mono.ttf"; tabs.ayaTextStyleListener!!.onFontChanged(Typeface.MONOSPACE) })
        assertEquals(0, pushes { screen.style(1).textColor = 1; tabs.ayaTextStyleListener!!.onColorChanged(1) })
        assertEquals(1, pushes { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) })
    }
}
