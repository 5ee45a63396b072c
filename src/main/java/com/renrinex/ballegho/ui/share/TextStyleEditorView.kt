/*
 * A LinearLayout panel that edits a TextStyleState through a size slider, a color bar with a
 * picker dialog, an alignment toggle, a background radio group and a horizontal font list. Each
 * control writes its change into textStyleState and then reports it through textStyleListener.
 * Assigning a new textStyleState runs syncViews, which pushes the state back into every control.
 * The radio listener is detached during that sync so the group does not re-apply a style. Fonts
 * load off the main thread, so the selected font is highlighted both when loading finishes and on
 * each later sync.
 */
package com.renrinex.ballegho.ui.share

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.ItemAdapter
import com.renrinex.ballegho.utils.SelectableViewHolder
import com.renrinex.ballegho.utils.TextThumbSeekBar
import com.renrinex.ballegho.utils.gallery.AssetLister
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import app.share.state.TextStyleState

import com.renrinex.ballegho.R.id as ViewIds
import app.core.common.listeners.ItemClickListener
import app.share.core.listeners.TextStyleListener

class TextStyleEditorView : LinearLayout {
    /**
     * The seven choices in the background radio group. applyBackgroundStyle turns each one into
     * shadow, shadowColor and backgroundColor, and resolveBackgroundStyle maps those fields back.
     */
    enum class BackgroundStyle {
        TRANSPARENT,
        SHADOW,
        WHITE,
        BLACK,
        DIM_BLACK,
        DIM_WHITE,
        SHADOW_WHITE
    }

    val isTablet = resources.getBoolean(R.bool.is_tablet)
    /**
     * Scales the size the slider reports. Progress 5 gives 10 + 5*2 = 20, which becomes 30 on a
     * tablet.
     */
    val tabletMultiplier = if (isTablet) 1.5f else 1.0f
    /**
     * With these three values, progress 0..30 maps to unscaled sizes 10..70 in steps of 2.
     */
    private val maxProgress = 30
    private val minTextSize = 10
    private val sizeStep = 2
    /**
     * The list order is the order the alignment button cycles through: center, then right, then
     * left, then back to center.
     */
    private val alignments = listOf(Gravity.CENTER, Gravity.CENTER_VERTICAL or Gravity.RIGHT, Gravity.CENTER_VERTICAL or Gravity.LEFT)


    var textStyleListener: TextStyleListener? = null
    private var colorAdapter: ItemAdapter<Int>? = null
    private var fontAdapter: ItemAdapter<Typeface>? = null
    /**
     * Holds the last radio choice; RadioCheckListener sets it just before calling
     * applyBackgroundStyle.
     */
    private var backgroundStyle = BackgroundStyle.TRANSPARENT

    /**
     * fontNames and fontTypefaces are parallel lists filled by loadFonts. The font click handler
     * relies on the same index naming both a font and its typeface.
     */
    private var fontNames = listOf<String>()
    private var fontTypefaces = ArrayList<Typeface>()

    private val colorList = ArrayList<Int>()

    /**
     * Only assigning a whole new state triggers syncViews; changing fields of the current object
     * does not refresh the controls.
     */
    var textStyleState = TextStyleState()
        set(value) {
            field = value
            syncViews()
        }


    /**
     * Runs after the property initializers, so textStyleListener is still null here and the
     * initial radio check notifies no one.
     */
    constructor(context: Context) : super(context) {


        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.text_style_editor_view, this)

        setupTextSizeSeekBar()
        setupColorSeekBar()
        setupAlignmentButton()
        setupBgRadioGroup()
        loadFonts()
    }

    /**
     * Used when the view is inflated from XML; it performs the same setup as the other
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.text_style_editor_view, this)
        setupTextSizeSeekBar()
        setupColorSeekBar()
        setupAlignmentButton()
        setupBgRadioGroup()
        loadFonts()
    }

    private fun setupAlignmentButton() {
        findViewById<ImageView>(ViewIds.textAlignmentButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // An unknown alignment (-1) or the last entry wraps to index 0. For example, left
                // (index 2) becomes center.
                var nextAlignmentIndex = alignments.indexOf(textStyleState.alignment)
                if (nextAlignmentIndex == -1 || nextAlignmentIndex >= alignments.size - 1) {
                    nextAlignmentIndex = 0
                } else {
                    ++nextAlignmentIndex
                }

                textStyleState.alignment = alignments[nextAlignmentIndex]
                // Refreshes the button icon and reports the new alignment.
                updateAlignment()

            }
        })
    }

    private fun setupBgRadioGroup() {
        // The listener is registered before the check on the next line, so that check runs
        // applyBackgroundStyle and writes the transparent defaults into textStyleState.
        findViewById<RadioGroup>(ViewIds.textBgRadioGroup).setOnCheckedChangeListener(bgColorsOnCheckedChangeListener)
        findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.transparentRadioButton)
    }

    private fun setupColorSeekBar() {
        // The first color callback comes from the bar's own initialization and is skipped
        var initDone = true
        // initDone is a local captured by this listener only, so exactly one callback per setup
        // call is skipped.
        findViewById<ColorSeekBar>(ViewIds.colorSeekBar).setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorChangeListener(position: Int, alpha: Int, color: Int) {
                if (initDone) {
                    initDone = false
                    return
                }

                textStyleState.textColor = color
                textStyleListener?.onColorChanged(textStyleState.textColor)
            }
        })

        // Opens a picker for colors the bar does not offer.
        findViewById<ImageView>(ViewIds.moreColor).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showColorPickerDialog()
            }
        })
    }

    private fun setupTextSizeSeekBar() {
        findViewById<TextThumbSeekBar>(ViewIds.textSizeSeekBar).max = maxProgress
        // The thumb label shows the unscaled size, so on a tablet it reads 20 while 30 is
        // reported.
        findViewById<TextThumbSeekBar>(ViewIds.textSizeSeekBar).setCustomProgressText { progress -> formatTextSize(progress) }
        findViewById<TextThumbSeekBar>(ViewIds.textSizeSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The size is read back from the bar, and fromUser is ignored. Programmatic
                // progress changes, such as those from setSelectedTextSize, are therefore written
                // and reported too.
                textStyleState.textSize = getSelectedTextSize()
                textStyleListener?.onTextSizeChanged(textStyleState.textSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun loadFonts() {
        // Lists asset paths under "fonts" and creates a Typeface for each on the io scheduler. The
        // adapter is then built on the main thread. On error, the stack trace is printed and no
        // adapter is set.
        Completable.create { emitter ->
            fontNames = AssetLister.listAssetPaths(context, "fonts")
            fontTypefaces.clear()

            for (name in fontNames) {
                fontTypefaces.add(Typeface.createFromAsset(context.assets, name))
            }

            if (!emitter.isDisposed) {
                emitter.onComplete()
            }


        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action {
                override fun run() {

                    // Each holder draws its label in its own typeface and switches colors and
                    // background depending on whether it is the selected position.
                    fontAdapter = ItemAdapter<Typeface>(fontTypefaces, R.layout.font_item_view, { view ->
                        object : SelectableViewHolder<Typeface>(view) {
                            val textView = view.findViewById<TextView>(R.id.fontTextView)
                            override fun bind(item: Typeface) {

                                textView.typeface = item

                                if (isSelected()) {
                                    textView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                                    textView.setBackgroundResource(R.drawable.rounded_corner_app_color)
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(context, R.color.app_color))
                                    textView.setBackgroundResource(R.drawable.rounded_border_gray)
                                }

                            }

                        }
                    })

                    fontAdapter?.setListener(object : ItemClickListener {
                        override fun onItemClick(position: Int) {
                            // The state stores the asset path, while the listener receives the
                            // matching Typeface from the parallel list.
                            textStyleState.fontName = fontNames[position]
                            textStyleListener?.onFontChanged(fontTypefaces[position])
                        }
                    })

                    findViewById<RecyclerView>(ViewIds.fontsRecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    findViewById<RecyclerView>(ViewIds.fontsRecyclerView).adapter = fontAdapter

                    // A syncViews that ran before loading finished found fontAdapter null. The
                    // highlight is therefore applied again now that the adapter exists.
                    highlightSelectedFont()
                }
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    private fun showColorPickerDialog() {
        // Shows a title-less dialog with a transparent background, seeded with the current text
        // color.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.color_picker_dialog, null)

        val colorPickerView = view.findViewById<ColorPickerView>(R.id.colorPickerView)
        colorPickerView.setInitialColor(textStyleState.textColor)
        colorPickerView.attachBrightnessSlider(view.findViewById<BrightnessSlideBar>(R.id.brightness_slider_bar))
        colorPickerView.setColorListener(object : ColorListener {

            // Only user-made changes write the state, so the initial color set on the picker is
            // not reported back as a change.
            override fun onColorSelected(color: Int, fromUser: Boolean) {
                if (fromUser) {
                    textStyleState.textColor = color
                    textStyleListener?.onColorChanged(textStyleState.textColor)
                }
            }
        })

        dialog.setContentView(view)

        val window = dialog.window
        if (window != null) {
            val wlp = window.attributes
            wlp.gravity = Gravity.BOTTOM
            // Clears the dim-behind flag so the content behind the dialog stays undimmed while a
            // color is chosen.
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = wlp
        }

        dialog.show()

        // Get the Window of the dialog
        val window2 = dialog.window
        if (window2 == null) return
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // Set the desired width and height
        val width = (screenWidth * 0.50).toInt()
        window2.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun setSelectedTextSize(size: Int) {
        // Inverts getSelectedTextSize, truncating the result. On a tablet, 30 → 20 → 10 → progress
        // 5. On a phone, an odd size such as 15 gives 2.5 → progress 2, which reads back as 14.
        val progress = (((size / tabletMultiplier) - minTextSize) / sizeStep).toInt()
        findViewById<TextThumbSeekBar>(ViewIds.textSizeSeekBar).progress = progress
    }


    /**
     * Converts the bar's progress into a size: progress 30 gives 70 on a phone and 105 on a
     * tablet.
     */
    fun getSelectedTextSize(): Int {
        val progress = findViewById<TextThumbSeekBar>(ViewIds.textSizeSeekBar).progress
        return ((minTextSize + progress * sizeStep) * tabletMultiplier).toInt()
    }


    /**
     * Produces the thumb label without tabletMultiplier.
     */
    fun formatTextSize(progress: Int): String {
        return (minTextSize + progress * sizeStep).toString()
    }

    /**
     * A single shared instance, so syncBackgroundRadio can detach it and reattach the same object.
     */
    val bgColorsOnCheckedChangeListener: RadioGroup.OnCheckedChangeListener = RadioCheckListener(this@TextStyleEditorView)


    companion object {

        // Exposes the two shadow colors so other code can compare against the values that
        // applyBackgroundStyle writes.
        fun getShadowColor(): Int {
            return SHADOW_BLACK_COLOR
        }

        fun getShadowWhiteColor(): Int {
            return SHADOW_WHITE_COLOR
        }

        private val DIM_BLACK_COLOR = Color.parseColor("#60000000")
        private val DIM_WHITE_COLOR = Color.parseColor("#60FFFFFF")
        private val SHADOW_BLACK_COLOR = Color.parseColor("#CC000000")
        private val SHADOW_WHITE_COLOR = Color.parseColor("#80FFFFFF")


        // Derives the style from state fields. Shadow takes precedence over background color, and
        // any shadow color other than the black shadow counts as SHADOW_WHITE. A background color
        // that is not recognized falls back to TRANSPARENT.
        fun resolveBackgroundStyle(textStyleState: TextStyleState): BackgroundStyle {

            if (textStyleState.shadow) {
                if (textStyleState.shadowColor == getShadowColor()) {
                    return BackgroundStyle.SHADOW
                } else {
                    return BackgroundStyle.SHADOW_WHITE
                }
            } else {
                // Matching is by exact ARGB int, against the values applyBackgroundStyle writes.
                when (textStyleState.backgroundColor) {
                    0 -> return BackgroundStyle.TRANSPARENT
                    DIM_BLACK_COLOR -> return BackgroundStyle.DIM_BLACK
                    Color.BLACK -> return BackgroundStyle.BLACK
                    Color.WHITE -> return BackgroundStyle.WHITE
                    DIM_WHITE_COLOR -> return BackgroundStyle.DIM_WHITE

                }
            }

            return BackgroundStyle.TRANSPARENT
        }


    }

    /**
     * A nested class rather than an inner one, so it reaches the editor through the reference
     * passed in. An id not listed keeps the previous style but still re-applies it.
     */
    private class RadioCheckListener(val textStyleEditorView: TextStyleEditorView) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, id: Int) {

            when (id) {
                R.id.blackRadioButton -> textStyleEditorView.backgroundStyle = BackgroundStyle.BLACK
                R.id.whiteRadioButton -> textStyleEditorView.backgroundStyle = BackgroundStyle.WHITE
                R.id.dimWhiteRadioButton -> textStyleEditorView.backgroundStyle = BackgroundStyle.DIM_WHITE
                R.id.dimBlackRadioButton -> textStyleEditorView.backgroundStyle = BackgroundStyle.DIM_BLACK
                R.id.transparentRadioButton -> textStyleEditorView.backgroundStyle = BackgroundStyle.TRANSPARENT
                R.id.shadowRadioButton -> textStyleEditorView.backgroundStyle = BackgroundStyle.SHADOW
                R.id.whiteShadowRadioButton -> textStyleEditorView.backgroundStyle = BackgroundStyle.SHADOW_WHITE

            }

            textStyleEditorView.applyBackgroundStyle()
        }
    }

    private fun applyBackgroundStyle() {
        // Every branch writes all three fields so no value from an earlier style is left behind.
        // The non-shadow styles reset shadowColor to the black shadow.
        when (backgroundStyle) {
            BackgroundStyle.TRANSPARENT -> {
                textStyleState.shadow = false
                textStyleState.shadowColor = SHADOW_BLACK_COLOR
                textStyleState.backgroundColor = 0
            }

            BackgroundStyle.SHADOW -> {
                textStyleState.shadow = true
                textStyleState.shadowColor = SHADOW_BLACK_COLOR
                textStyleState.backgroundColor = 0
            }


            BackgroundStyle.SHADOW_WHITE -> {
                textStyleState.shadow = true
                textStyleState.shadowColor = SHADOW_WHITE_COLOR
                textStyleState.backgroundColor = 0
            }


            BackgroundStyle.WHITE -> {
                textStyleState.shadow = false
                textStyleState.shadowColor = SHADOW_BLACK_COLOR
                textStyleState.backgroundColor = Color.WHITE
            }

            BackgroundStyle.BLACK -> {
                textStyleState.shadow = false
                textStyleState.shadowColor = SHADOW_BLACK_COLOR
                textStyleState.backgroundColor = Color.BLACK
            }

            BackgroundStyle.DIM_BLACK -> {

                textStyleState.shadow = false
                textStyleState.shadowColor = SHADOW_BLACK_COLOR
                textStyleState.backgroundColor = DIM_BLACK_COLOR
            }


            BackgroundStyle.DIM_WHITE -> {
                textStyleState.shadow = false
                textStyleState.shadowColor = SHADOW_BLACK_COLOR
                textStyleState.backgroundColor = DIM_WHITE_COLOR
            }


        }

        // One callback carries all three fields, whichever of them actually changed.
        textStyleListener?.onStyleChanged(textStyleState.shadow, textStyleState.shadowColor, textStyleState.backgroundColor)
    }

    private fun syncColorBar() {
        // A color not on the bar (index below 0) leaves the bar's position unchanged.
        val index = findViewById<ColorSeekBar>(ViewIds.colorSeekBar).getColorIndexPosition(textStyleState.textColor)
        if (index >= 0) {
            findViewById<ColorSeekBar>(ViewIds.colorSeekBar).setColorBarPosition(index)
        }

        // Repeats the positioning once the bar reports that its initialization is done. A sync
        // that ran before then is still applied afterwards.
        findViewById<ColorSeekBar>(ViewIds.colorSeekBar).setOnInitDoneListener(object : ColorSeekBar.OnInitDoneListener {
            override fun done() {
                val index = findViewById<ColorSeekBar>(ViewIds.colorSeekBar).getColorIndexPosition(textStyleState.textColor)
                if (index >= 0) {
                    findViewById<ColorSeekBar>(ViewIds.colorSeekBar).setColorBarPosition(index)
                }
            }
        })
    }

    fun hideAlignmentButton() {
        findViewById<ImageView>(ViewIds.textAlignmentButton).visibility = View.GONE
    }

    fun hideFontsList() {
        findViewById<RecyclerView>(ViewIds.fontsRecyclerView).visibility = View.GONE
    }

    private fun highlightSelectedFont() {
        // Selects the last matching index. With no match, or before the adapter exists, the
        // selection is left as it is.
        for (i in fontNames.indices) {
            if (textStyleState.fontName == fontNames[i]) {
                fontAdapter?.setSelectedPosition(i)
            }
        }
    }

    private fun syncBackgroundRadio() {
        // Without detaching the listener, each check() below would run RadioCheckListener and
        // rewrite the state through applyBackgroundStyle.
        findViewById<RadioGroup>(ViewIds.textBgRadioGroup).setOnCheckedChangeListener(null)

        // Uses the same precedence as resolveBackgroundStyle: shadow first, then exact background
        // colors, and otherwise transparent.
        when {
            textStyleState.shadow == true -> {
                if (textStyleState.shadowColor == getShadowColor()) {
                    findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.shadowRadioButton)

                } else {
                    findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.whiteShadowRadioButton)
                }
            }

            textStyleState.backgroundColor == 0 -> {
                findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.transparentRadioButton)
            }

            textStyleState.backgroundColor == Color.WHITE -> {
                findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.whiteRadioButton)
            }
            textStyleState.backgroundColor == Color.BLACK -> {
                findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.blackRadioButton)
            }
            textStyleState.backgroundColor == DIM_BLACK_COLOR -> {
                findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.dimBlackRadioButton)
            }
            textStyleState.backgroundColor == DIM_WHITE_COLOR -> {
                findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.dimWhiteRadioButton)
            }
            else -> {
                findViewById<RadioGroup>(ViewIds.textBgRadioGroup).check(R.id.transparentRadioButton)
            }


        }

        findViewById<RadioGroup>(ViewIds.textBgRadioGroup).setOnCheckedChangeListener(bgColorsOnCheckedChangeListener)

    }


    private fun syncViews() {
        // When the progress actually changes, the seek bar listener writes the size back (possibly
        // truncated) and reports it. updateAlignment also reports the alignment, so a sync can
        // fire listener callbacks.
        setSelectedTextSize(textStyleState.textSize)

        syncBackgroundRadio()


        updateAlignment()

        syncColorBar()

        highlightSelectedFont()

    }


    private fun updateAlignment() {
        // An unrecognized alignment shows the center icon but keeps its stored value.
        when (textStyleState.alignment) {
            Gravity.CENTER_VERTICAL or Gravity.LEFT -> {
                findViewById<ImageView>(ViewIds.textAlignmentButton).setImageResource(R.drawable.align_left)
            }

            Gravity.CENTER -> {
                findViewById<ImageView>(ViewIds.textAlignmentButton).setImageResource(R.drawable.align_center)
            }


            Gravity.CENTER_VERTICAL or Gravity.RIGHT -> {
                findViewById<ImageView>(ViewIds.textAlignmentButton).setImageResource(R.drawable.align_right)
            }

            else -> {
                findViewById<ImageView>(ViewIds.textAlignmentButton).setImageResource(R.drawable.align_center)
            }
        }

        textStyleListener?.onAlignmentChanged(textStyleState.alignment)
    }
}
