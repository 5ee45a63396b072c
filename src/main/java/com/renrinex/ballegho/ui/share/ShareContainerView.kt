/*
 * Inflates the share screen and wires itself as the listener for every tab of ShareControllerView
 * and for the picture. It keeps one ShareState whose controller part the tabs also hold. Each
 * change is applied to ShareView, then handed to pushIfChanged, which adds it to NavigationHistory
 * only after the picture is laid out and only when it differs from the current entry. Undo and
 * redo hand the state the history returns to restore, which copies it and replays it. Background
 * images load on the io scheduler, and those subscriptions and the colour debounce live in
 * disposables, which are cleared when the view is detached.
 */
package com.renrinex.ballegho.ui.share

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.core.main.listeners.ImageSizeListener
import app.core.ui.listeners.ImageSelectedListener
import app.listeners.TabSelectedListener
import app.quran.core.listeners.TextEditListener
import app.share.state.ShareControllerState
import app.share.state.ShareState
import app.share.state.TextStyleState
import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.AnalyticsTracker
import com.renrinex.ballegho.utils.gallery.ImageRepository
import com.renrinex.ballegho.utils.gallery.NavigationHistory
import imaging.editor.core.filters.FilterItem
import imaging.editor.core.filters.FilterSelectionListener
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The share screen: the picture (ShareView), its tabs (ShareControllerView) and the undo, redo,
 * apply, reset and share buttons. It keeps the screen's ShareState, hands every choice of the tabs
 * to the picture and stores each change in the undo history.
 */
class ShareContainerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    TextEditListener, ShareView.ShareViewListener, ImageSelectedListener, FilterSelectionListener,
    ImageSizeListener, TabSelectedListener {

    /**
     * The same object is given to the controller view, so tab edits written there are seen here.
     */
    val shareState = ShareState()
    val disposables = CompositeDisposable()
    /**
     * Must be declared after disposables, because TextColorDebounce's init adds its subscription
     * to disposables during construction.
     */
    val textColorDebounce = TextColorDebounce()
    private val history = NavigationHistory()
    private val analytics = AnalyticsTracker(context)
    /**
     * Caches lookups by id, including lookups that found nothing.
     */
    private val viewCache = HashMap<Int, View?>()
    private val shareView: ShareView
    private val shareControllerView: ShareControllerView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.share_container_view, this)
        shareView = findViewById(R.id.shareView)
        shareControllerView = findViewById(R.id.shareControllerView)
        shareControllerView.shareState = shareState
        // After each controller refresh, the style of every text in the state is applied to the
        // picture again.
        shareControllerView.onRefresh = { for ((text, style) in it.readTextStyleStateMap()) applyTextStyle(text, style) }
        with(shareControllerView) {
            // One style listener is set per text box: aya, translation and note.
            editTextTabsView.ayaTextStyleListener = ShareStyleListenerOne(this@ShareContainerView)
            editTextTabsView.translationTextStyleListener = ShareStyleListenerTwo(this@ShareContainerView)
            editTextTabsView.noteTextStyleListener = ShareStyleListenerThree(this@ShareContainerView)
            editTextTabsView.tabSelectedListener = this@ShareContainerView
            textEditView.textEditListener = this@ShareContainerView
            imageSelectView.imageSelectedListener = this@ShareContainerView
            filterSelectView.onFilterSelectedListener = this@ShareContainerView
            imageSizeSelector.imageSizeListener = this@ShareContainerView
        }
        shareView.shareViewListener = this
        // When the picture's layout changes, its view state is copied into shareState, the buttons
        // are synced and the change is offered to the history.
        shareView.onShareViewStateChanged = {
            shareState.shareViewState = shareView.readViewState()
            syncControls()
            pushIfChanged()
        }
        // Undo and redo follow the history's ability to move back or forward.
        history.setListener { canGoBack, canGoForward ->
            setButtonEnabled(R.id.undoImageView, canGoBack)
            setButtonEnabled(R.id.redoImageView, canGoForward)
        }
        // Both start disabled, because nothing has been pushed yet.
        setButtonEnabled(R.id.undoImageView, false)
        setButtonEnabled(R.id.redoImageView, false)
        // When goBack or goForward gives no state, the click does nothing.
        findViewById<View>(R.id.undoImageView).setOnClickListener { history.goBack()?.let { restore(it) } }
        findViewById<View>(R.id.redoImageView).setOnClickListener { history.goForward()?.let { restore(it) } }
        findViewById<View>(R.id.applyButton).setOnClickListener(ApplyClickListener(this))
        findViewById<View>(R.id.resetButton).setOnClickListener(ResetClickListener(this))
        findViewById<View>(R.id.shareButton).setOnClickListener(PreviewClickListener(this))
        // Runs last, after every listener is wired, so the refresh it triggers reaches the picture
        // through onRefresh.
        applyControllerState(defaultControllerState())
    }

    /** The undo history of the screen's states. */
    fun storeOf(): NavigationHistory = history

    /** A new screen: no ayat chosen yet, on the first bundled background. */
    fun defaultControllerState(): ShareControllerState = ShareControllerState().apply {
        // Uses the first image under the share_images assets folder, or an empty path if there is
        // none.
        selectedImagePath = ImageRepository.listAssetImages(context, "share_images").firstOrNull()?.imageUrl ?: ""
    }

    /** Makes the state the current one and shows it in the tabs and on the picture. */
    fun applyControllerState(state: ShareControllerState) {
        // The state is stored first, because refresh and loadBackground both read it from
        // shareState.
        shareState.shareControllerState = state
        shareControllerView.refresh()
        shareView.setImageSizeItem(state.readImageSizeItem())
        loadBackground()
        // Enabling the controls also leaves preview mode.
        setControlsEnabled(true)
    }

    private fun applyTextStyle(text: Int, style: TextStyleState) {
        // text identifies the box the style belongs to.
        shareView.setTextColor(style.textColor, text)
        shareView.setTextSize(style.textSize, text)
        shareView.setShadow(style.shadow, style.shadowColor, text)
        shareView.setTextBackground(style.backgroundColor, text)
        shareView.setTextGravity(style.alignment, text)
        // An empty font name means the default typeface. Any other name is loaded as an asset
        // path.
        val font = if (style.fontName.isEmpty()) Typeface.DEFAULT else Typeface.createFromAsset(context.assets, style.fontName)
        shareView.setTypeface(font, text)
    }

    private fun restore(state: ShareState) {
        // The history's state is read through deepCopy, and every value applied comes from that
        // result.
        val copy = state.deepCopy()
        shareState.shareViewState = copy.readShareViewState()
        applyControllerState(copy.readShareControllerState())
        // applyViewState runs last, after setImageSizeItem, so the stored box sizes and positions
        // are what remain on the picture.
        shareView.applyViewState(copy.readShareViewState())
    }

    // Reads the chosen image off the main thread, then shows it. Before the first layout the
    // picture's own ParentLayoutListener does this.
    private fun loadBackground() {
        val state = shareState.readShareControllerState()
        shareView.setImagePath(state.readSelectedImagePath())
        shareView.setFilterName(state.readSelectedFilter())
        // While the parent width is still 0, only the path and filter are recorded, and no
        // decoding happens.
        if (shareView.parentWidth == 0) return
        // takeBitmap runs on the io scheduler, and the result is shown on the main thread. Errors
        // go to ErrorLogger.
        disposables.add(Maybe.fromCallable<Bitmap> { shareView.takeBitmap() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                shareView.bitmap = it
                shareView.showBitmap()
            }, ErrorLogger))
    }

    // Stores the state when it differs from the history's current one, once the picture is laid out.
    private fun pushIfChanged() {
        // Example: before layout, parentWidth is 0 and nothing is stored. After layout, a state
        // equal to the current entry is skipped, so repeated identical events add one entry at
        // most.
        if (shareView.parentWidth > 0 && history.current != shareState) history.push(shareState)
    }

    /** Controls off means preview mode, with the apply and reset buttons disabled. */
    fun setControlsEnabled(enabled: Boolean) {
        // Preview mode is the inverse of enabled, and the buttons follow it.
        shareView.previewMode = !enabled
        syncControls()
    }

    private fun syncControls() {
        setButtonEnabled(R.id.applyButton, !shareView.previewMode)
        setButtonEnabled(R.id.resetButton, !shareView.previewMode)
    }

    private fun setButtonEnabled(id: Int, enabled: Boolean) {
        findViewById<View>(id).isEnabled = enabled
        // Disabled buttons are dimmed to 40% opacity as well as made unclickable.
        findViewById<View>(id).alpha = if (enabled) 1f else 0.4f
    }

    /** Opens the preview of the rendered picture, from which it is shared or saved. */
    fun saveBitmap(bitmap: Bitmap) {
        val dialog = Dialog(context, R.style.AppTheme)
        val preview = ShareView2(context)
        preview.bitmap = bitmap
        // The same logShare call records sharing with false and saving with true.
        preview.onShare = { analytics.logShare(shareState.readShareControllerState(), false) }
        preview.onSave = { analytics.logShare(shareState.readShareControllerState(), true) }
        preview.onBackPressedListener = DismissDialogAction(dialog)
        dialog.setContentView(preview)
        dialog.show()
    }

    /**
     * A cached null fails the ?: test, so a missing view is looked up again on each call.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the running loads and the debounce, so no callback reaches a detached
        // view. Unlike dispose, it leaves the container usable for later adds.
        disposables.clear()
    }

    override fun onNoteChanged(note: String) {
        shareView.setNoteText(note)
        pushIfChanged()
    }

    override fun onVisibilityChanged(visible: Boolean, text: Int) {
        shareView.setTextShown(text, visible)
        pushIfChanged()
    }

    override fun onAyaChanged(aya: SpannableString) {
        shareView.setAyaText(aya)
        pushIfChanged()
    }

    override fun onTranslationChanged(translation: SpannableString) {
        shareView.setTranslationText(translation)
        pushIfChanged()
    }

    override fun onPreviewModeChanged() {
        syncControls()
    }

    override fun onTextHidden(text: Int) {
        val editTextState = shareState.readShareControllerState().readEditTextState()
        when (text) {
            // 1 is aya, 2 translation and 3 note, the same numbering the text tab uses.
            1 -> editTextState.ayaTextVisibility = false
            2 -> editTextState.translationTextVisibility = false
            3 -> editTextState.noteTextVisibility = false
        }
        // The check boxes are synced so they match the box hidden on the picture.
        shareControllerView.textEditView.syncCheckBoxes()
    }

    override fun onTextSelected(text: Int) {
        // Tapping a text on the picture selects that text's style tab.
        shareControllerView.editTextTabsView.selectedTextStyleTap = text
    }

    override fun onTabSelected(tab: Int) {
        shareState.readShareControllerState().selectedTextStyleTap = tab
    }

    override fun onImageSelected(uri: String) {
        shareState.readShareControllerState().selectedImagePath = uri
        loadBackground()
        pushIfChanged()
    }

    override fun onFilterSelected(filter: FilterItem) {
        // Choosing the filter already in use is ignored, so it causes no reload and no history
        // entry.
        if (filter.getName() == shareState.readShareControllerState().readSelectedFilter()) return
        shareState.readShareControllerState().selectedFilter = filter.getName()
        loadBackground()
        pushIfChanged()
    }

    override fun onImageSizeSelected(imageSizeItem: ImageSizeItem) {
        shareState.readShareControllerState().imageSizeItem = imageSizeItem
        shareView.setImageSizeItem(imageSizeItem)
        // Changing the image size changes the picture's layout, so the view state is read again
        // before pushing.
        shareState.shareViewState = shareView.readViewState()
        pushIfChanged()
    }

    /** Stores the state once the text colour has stayed the same for half a second. */
    inner class TextColorDebounce {
        private val colors = PublishSubject.create<Int>()

        init {
            // The history entry waits until no colour has arrived for 500 ms. For example, colours
            // at 0, 200 and 400 ms give one push at about 900 ms.
            disposables.add(colors.debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({ pushIfChanged() }, ErrorLogger))
        }

        /**
         * Only schedules the delayed push. Applying the colour to the picture is not done here.
         */
        fun submit(color: Int) = colors.onNext(color)
    }
}
