/*
 * Exercises the share screen's picture tabs under Robolectric with native graphics. Each test
 * opens a fresh ShareScreen, switches to a tab, lays out its grid by hand and taps or long-presses
 * items. It then reads the result from the controller state, from the share view's bitmap, or from
 * what AppUtils stores. Layout and posted work run on the paused main looper, so the helpers idle
 * it before reading. The last two tests use NavigationHistory directly to check pushes after undo
 * and the copying of stored states.
 */
package com.renrinex.ballegho

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.share.state.ShareState
import com.renrinex.ballegho.utils.AppUtils
import com.renrinex.ballegho.utils.FilterPresets
import com.renrinex.ballegho.utils.gallery.ImageRepository
import com.renrinex.ballegho.utils.gallery.NavigationHistory
import com.theartofdev.edmodo.cropper.CropImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Backgrounds, favourites, the user's picture, filters, picture size, undo and redo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTabsTest {
    /**
     * Remote picture paths are this base plus a file name, so the ordering test can strip the base
     * and compare bare names.
     */
    private val remote = ImageRepository.baseUrl

    /**
     * Shorthand for the controller state that each assertion reads.
     */
    private fun ShareScreen.state() = container.shareState.readShareControllerState()

    /**
     * Switches to a tab and returns its grid. The picture tabs use imagesRecyclerView and the size
     * tab uses image_size_recyclerview, so the second lookup runs only when the first finds
     * nothing. Idling first lets the tab's content be attached before it is searched.
     */
    private fun ShareScreen.grid(tab: Int): RecyclerView {
        click(tab)
        shadowOf(Looper.getMainLooper()).idle()
        val content = container.findViewById<android.view.ViewGroup>(R.id.controllerContentView).getChildAt(0)
        val grid = content.findViewById<RecyclerView>(R.id.imagesRecyclerView) ?: content.findViewById(R.id.image_size_recyclerview)
        waitUntil { grid.adapter != null }
        return grid
    }

    /**
     * The grid has no window to lay it out, so each poll measures and lays it out by hand at 720
     * by 4000 pixels until a holder exists for the position. The tall height keeps every item of
     * these short lists bound at once.
     */
    private fun RecyclerView.itemView(position: Int): View {
        waitUntil {
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 720, 4000)
            findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Sends a raw down and up at (5, 5). For a long press, the main looper is advanced a full
     * second between them, so the long-press timeout passes before the finger lifts.
     */
    private fun press(view: View, longPress: Boolean) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.tapImage(position: Int) = press(itemView(position).findViewById(R.id.itemImageView), false)

    /**
     * A long press on the picture comes before the click on the favourite icon; the tests below
     * rely on this pair adding the item to the favourites or taking it out.
     */
    private fun RecyclerView.toggleFavourite(position: Int) {
        val item = itemView(position)
        press(item.findViewById(R.id.itemImageView), true)
        item.findViewById<ImageView>(R.id.favouriteImage).performClick()
    }

    @Test
    fun aTappedBackgroundIsShownAndCounted() {
        val screen = ShareScreen()
        val grid = screen.grid(R.id.imageRadiobutton)
        // One item for the user's own picture, three bundled pictures and five remote ones,
        // matching positions 0, 1 to 3 and 4 to 8 in the tests below.
        assertEquals(1 + 3 + 5, grid.adapter!!.itemCount)
        val shown = screen.shareView.bitmap
        // Position 2 is the bundled sand picture; picking it also raises its count in the
        // most-selected map from nothing to 1.
        grid.tapImage(2)
        assertEquals("file:///android_asset/share_images/sand.png", screen.state().readSelectedImagePath())
        waitUntil { screen.shareView.bitmap !== shown }
        assertEquals(1, AppUtils.getMostSelected(app())["file:///android_asset/share_images/sand.png"])
    }

    @Test
    fun remoteImagesComeMostPickedFirstAndNeverPickedLast() {
        // Seeds pick counts so that sea.jpg (3) must come before dunes.jpg (1), while the three
        // never-picked pictures may follow in any order.
        AppUtils.saveMostSelected(app(), hashMapOf(remote + "sea.jpg" to 3, remote + "dunes.jpg" to 1))
        val screen = ShareScreen()
        val grid = screen.grid(R.id.imageRadiobutton)
        // Tapping positions 4 through 8 and reading the selected path each time turns the grid
        // order into a list of names.
        val order = (4..8).map { grid.tapImage(it); screen.state().readSelectedImagePath().removePrefix(remote) }
        assertEquals(listOf("sea.jpg", "dunes.jpg"), order.take(2))
        assertEquals(setOf("mountains.jpg", "forest.jpg", "night_sky.jpg"), order.drop(2).toSet())
    }

    @Test
    fun favouritesAreAddedPickedAndRemovedInTheOrderTheyWereAdded() {
        val screen = ShareScreen()
        val grid = screen.grid(R.id.imageRadiobutton)
        // Favouriting position 3 (sky) and then position 1 (night) stores them in that order, not
        // in grid order.
        grid.toggleFavourite(3)
        grid.toggleFavourite(1)
        assertEquals(listOf("file:///android_asset/share_images/sky.png", "file:///android_asset/share_images/night.png"), AppUtils.getFavourites(app()).toList())

        // A second screen reads the favourites back from storage, so this part also checks that
        // they persist.
        val again = ShareScreen()
        again.grid(R.id.imageRadiobutton)
        again.click(R.id.favouritesButton)
        val dialog = latestDialog()
        val favourites = dialog.findViewById<RecyclerView>(R.id.imagesRecyclerView)
        favourites.tapImage(0)
        // Picking a favourite closes the dialog and selects that picture.
        assertFalse(dialog.isShowing)
        assertEquals("file:///android_asset/share_images/sky.png", again.state().readSelectedImagePath())

        again.click(R.id.favouritesButton)
        val list = latestDialog().findViewById<RecyclerView>(R.id.imagesRecyclerView)
        val item = list.itemView(1)
        // Long-pressing the second favourite (night) gives access to its delete icon.
        press(item.findViewById(R.id.itemImageView), true)
        // A quick second tap, before the grid lays out again, deletes nothing more.
        repeat(2) { item.findViewById<View>(R.id.deleteImage).performClick() }
        assertEquals(listOf("file:///android_asset/share_images/sky.png"), AppUtils.getFavourites(app()).toList())
    }

    @Test
    fun savedFavouritesSurviveANewOneAndASavedOneIsOfferedForRemoval() {
        val images = "file:///android_asset/share_images/"
        // The saved set keeps insertion order: sand, then sky.
        AppUtils.saveFavourites(app(), linkedSetOf(images + "sand.png", images + "sky.png"))
        val grid = ShareScreen().grid(R.id.imageRadiobutton)
        // Position 1 (night) is new and is appended. Position 3 (sky) is already saved, so
        // toggling it removes it, which leaves sand and night.
        grid.toggleFavourite(1)
        grid.toggleFavourite(3)
        assertEquals(listOf(images + "sand.png", images + "night.png"), AppUtils.getFavourites(app()).toList())
    }

    @Test
    fun theUsersOwnPictureBecomesTheBackground() {
        val screen = ShareScreen()
        // Position 0 asks the user for a picture: the screen starts a content picker for a result
        // under the cropper's request code.
        screen.grid(R.id.imageRadiobutton).itemView(0).performClick()
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)

        val file = File(app().cacheDir, "mine.png")
        val mine = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.MAGENTA) }
        file.outputStream().use { mine.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returning a 40 by 30 PNG as the result makes its file URI the selected path. A bitmap
        // width of 40 then shows that the share view drew this picture.
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(Uri.fromFile(file).toString(), screen.state().readSelectedImagePath())
        waitUntil { screen.shareView.bitmap?.width == 40 }
    }

    @Test
    fun aTappedFilterIsAppliedToTheBackground() {
        val screen = ShareScreen()
        val grid = screen.grid(R.id.imageFilterRadiobutton)
        // Fifteen filters are offered; position 3 is the one named Glommy.
        assertEquals(15, grid.adapter!!.itemCount)
        val shown = screen.shareView.bitmap
        grid.itemView(3).performClick()
        assertEquals("Glommy", screen.state().readSelectedFilter())
        waitUntil { screen.shareView.bitmap !== shown }
        // The filter change pushes a second state onto the store, after the one the screen started
        // with.
        assertEquals(2, screen.container.storeOf().states.size)
    }

    @Test
    fun theChosenSizeShapesTheShareArea() {
        val screen = ShareScreen()
        val grid = screen.grid(R.id.imageSizeRadiobutton)
        // The square size at position 2 makes the share area's width equal its height; position 0
        // makes the area twice as wide as it is tall.
        grid.itemView(2).performClick()
        assertEquals("instagram_post", screen.state().readImageSizeItem().id)
        val area = screen.shareView.findViewById<View>(R.id.view_to_share).layoutParams
        assertEquals(area.width, area.height)
        grid.itemView(0).performClick()
        assertEquals(area.width, 2 * area.height)
        // After a refresh, the selector must still mark position 0, the last size picked.
        screen.controller.refresh()
        assertEquals(0, screen.controller.imageSizeSelector.adapter.selectedPosition)
    }

    @Test
    fun undoAndRedoStepThroughTheStoredStates() {
        val screen = ShareScreen()
        val undo = screen.container.findViewById<View>(R.id.undoImageView)
        val redo = screen.container.findViewById<View>(R.id.redoImageView)
        // With only the starting state stored there is nowhere to step, so both buttons start
        // disabled.
        assertFalse(undo.isEnabled || redo.isEnabled)
        screen.grid(R.id.imageSizeRadiobutton).itemView(2).performClick()
        screen.grid(R.id.imageFilterRadiobutton).itemView(1).performClick()
        assertTrue(undo.isEnabled && !redo.isEnabled)

        // Two edits give three states. The first undo returns to the state before the filter, with
        // Normal selected and the size still set.
        undo.performClick()
        assertEquals("Normal", screen.state().readSelectedFilter())
        assertEquals("instagram_post", screen.state().readImageSizeItem().id)
        assertTrue(undo.isEnabled && redo.isEnabled)
        // The second undo reaches the start, where the empty size id leaves the area at 9:16. The
        // tolerance of 16 allows for whole-pixel layout sizes.
        undo.performClick()
        assertEquals("", screen.state().readImageSizeItem().id)
        val area = screen.shareView.findViewById<View>(R.id.view_to_share).layoutParams
        assertEquals(9.0 * area.height, 16.0 * area.width, 16.0)
        assertFalse(undo.isEnabled)

        // Two redos return to the newest state, whose filter at position 1 is Drama; after that
        // there is nothing ahead, so redo is disabled.
        redo.performClick()
        redo.performClick()
        assertEquals("Drama", screen.state().readSelectedFilter())
        assertFalse(redo.isEnabled)
    }

    @Test
    fun anUnknownFilterNameGivesTheNormalFilter() {
        // An unknown name falls back to Normal instead of failing; a known name gives the filter
        // with that name.
        assertEquals("Normal", FilterPresets.companion.findFilter(app(), "Sparkle").getName())
        assertEquals("Drama", FilterPresets.companion.findFilter(app(), "Drama").getName())
    }

    @Test
    fun aPushAfterAnUndoDropsTheStatesAhead() {
        // Three pushes and two backs leave the history on state 1. Pushing state 4 there discards
        // states 2 and 3, so nothing lies ahead, but state 1 still lies behind.
        val history = NavigationHistory()
        val states = (1..3).map { n -> ShareState().apply { readShareControllerState().selectedImagePath = "$n" } }
        states.forEach { history.push(it) }
        history.goBack()
        history.goBack()
        history.push(ShareState().apply { readShareControllerState().selectedImagePath = "4" })
        assertEquals(listOf("1", "4"), history.states.map { it.readShareControllerState().readSelectedImagePath() })
        assertFalse(history.canGoForward())
        assertTrue(history.canGoBack())
    }

    @Test
    fun storedStatesStayApartFromLaterEdits() {
        // The history stores a copy on push. Edits made to the original afterwards, a text size of
        // 55 and a note, leave the stored state with size 20 and an empty note.
        val state = ShareState()
        val history = NavigationHistory()
        history.push(state)
        state.readShareControllerState().readTextStyleStateMap().getValue(1).textSize = 55
        state.readShareControllerState().readEditTextState().noteText = "later"
        val stored = history.current!!
        assertNotSame(state, stored)
        assertEquals(20, stored.readShareControllerState().readTextStyleStateMap().getValue(1).textSize)
        assertEquals("", stored.readShareControllerState().readEditTextState().readNoteText())
    }
}
