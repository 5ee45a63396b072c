/*
 * A vertical layout with three radio tabs (aya, translation and note) that shows one text style
 * editor at a time below the tabs. Checking a tab, by a user tap or through selectedTextStyleTap,
 * reports the tab number 1, 2 or 3 to tabSelectedListener. It then swaps the matching
 * TextStyleEditorView into the content frame. Each editor is created once, on its first selection,
 * and kept afterwards. Style edits from each editor go to that tab's own TextStyleListener.
 * textStyleStateMap supplies each editor's starting state by the same tab number.
 */
package com.renrinex.ballegho.ui.share

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.share.state.TextStyleState
import com.renrinex.ballegho.R
import com.renrinex.ballegho.R.id as ViewIds
import app.listeners.TabSelectedListener
import app.share.core.listeners.TextStyleListener

class EditTextTabsView : LinearLayout {
    constructor (context: Context) : super(context) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        li.inflate(R.layout.edit_text_tabs_view, this)

        // The listener must be attached before the check below so that the initial check runs
        // setTabContentView and builds the aya editor. tabSelectedListener is still null at this
        // point, so nothing outside the view hears about this first selection.
        findViewById<RadioGroup>(ViewIds.textTabs).setOnCheckedChangeListener(TabCheckedChangeListener(this))
        findViewById<RadioGroup>(ViewIds.textTabs).check(findViewById<RadioButton>(ViewIds.ayaRadiobutton).id)
    }

    /**
     * This constructor repeats the one above and is the one used when the view is inflated from
     * XML with attributes.
     */
    constructor (context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        li.inflate(R.layout.edit_text_tabs_view, this)

        findViewById<RadioGroup>(ViewIds.textTabs).setOnCheckedChangeListener(TabCheckedChangeListener(this))
        findViewById<RadioGroup>(ViewIds.textTabs).check(findViewById<RadioButton>(ViewIds.ayaRadiobutton).id)
    }

    /**
     * Translates radio button ids into the tab numbers 1 to 3, then shows that tab's editor.
     */
    private class TabCheckedChangeListener(val owner: EditTextTabsView) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
            // Any other id gets no callback, for example -1 when the group is cleared.
            // setTabContentView then empties the content frame.
            when (checkedId) {
                R.id.ayaRadiobutton -> {
                    owner.tabSelectedListener?.onTabSelected(1)
                }
                R.id.translationRadiobutton -> {
                    owner.tabSelectedListener?.onTabSelected(2)
                }
                R.id.noteRadiobutton -> {
                    owner.tabSelectedListener?.onTabSelected(3)
                }
            }
            owner.setTabContentView(checkedId)
        }

    }

    /**
     * Receives 1, 2 or 3 each time a tab becomes checked, including changes made through
     * selectedTextStyleTap.
     */
    var tabSelectedListener: TabSelectedListener? = null

    /**
     * These listeners are read at event time by the forwarding objects in the init methods, so
     * they may be assigned before or after the editors exist.
     */
    var ayaTextStyleListener: TextStyleListener? = null
    var translationTextStyleListener: TextStyleListener? = null
    var noteTextStyleListener: TextStyleListener? = null

    /**
     * These editors stay null until their tab is first shown, and they are reused after that, so
     * edits made in one tab are kept when the user switches away and back.
     */
    var ayaTextStyleEditorView : TextStyleEditorView? = null
    var translationTextStyleEditorView : TextStyleEditorView? = null
    var noteTextStyleEditorView : TextStyleEditorView? = null

    // Tab indices: 1 = aya, 2 = translation, 3 = note
    var selectedTextStyleTap = 1
        set(value) {
            // Checking a button inside the RadioGroup fires TabCheckedChangeListener, which shows
            // the content and notifies listeners. Values other than 1, 2 or 3 are stored but leave
            // the tabs unchanged.
            field = value
            when (value) {
                1 -> {
                    findViewById<RadioButton>(ViewIds.ayaRadiobutton).isChecked = true
                }
                2 -> {
                    findViewById<RadioButton>(ViewIds.translationRadiobutton).isChecked = true
                }
                3 -> {
                    findViewById<RadioButton>(ViewIds.noteRadiobutton).isChecked = true
                }
            }
        }

    var textStyleStateMap : HashMap<Int, TextStyleState> = hashMapOf()
        set(value) {
            field = value
            // Only editors that already exist are updated here. Editors created later read their
            // state from the map in their init method, so the map can be set before or after a tab
            // is opened.
            value[1]?.let {
                ayaTextStyleEditorView?.textStyleState = it
            }
            textStyleStateMap[2]?.let {
                translationTextStyleEditorView?.textStyleState = it
            }
            textStyleStateMap[3]?.let {
                noteTextStyleEditorView?.textStyleState = it
            }
        }

    /**
     * The editor is created lazily before it is looked up. Only one editor is attached to the
     * frame at a time.
     */
    private fun setTabContentView(tabId: Int) {
        val currentTextStyleEditorView = when (tabId) {
            R.id.ayaRadiobutton -> {
                initAyaTextStyleEditor()
                ayaTextStyleEditorView
            }
            R.id.translationRadiobutton -> {
                initTranslationTextStyleEditor()
                translationTextStyleEditorView
            }
            R.id.noteRadiobutton -> {
                initNoteTextStyleEditor()
                noteTextStyleEditorView
            }
            else -> {
                null
            }
        }
        // Clearing the frame first detaches the previous editor. A view that still has a parent
        // cannot be added again, and a reused editor would otherwise throw when it is re-added.
        findViewById<FrameLayout>(ViewIds.textTabsContentView).removeAllViews()
        currentTextStyleEditorView?.let{
            findViewById<FrameLayout>(ViewIds.textTabsContentView).addView(it)
        }
    }

    /**
     * Runs its body only on the first call, so the listener and the initial state are set up once
     * per editor.
     */
    private fun initAyaTextStyleEditor() {
        if (ayaTextStyleEditorView == null) {
            ayaTextStyleEditorView = TextStyleEditorView(context)
            // The aya and translation editors hide their fonts list. The note editor below keeps
            // its fonts list.
            ayaTextStyleEditorView?.hideFontsList()
            // Each callback passes the change straight to ayaTextStyleListener. If that listener
            // is null, the change is dropped.
            ayaTextStyleEditorView?.textStyleListener = object : TextStyleListener {
                override fun onStyleChanged(shadow: Boolean, shadowColor: Int, backgroundColor: Int) {
                    ayaTextStyleListener?.onStyleChanged(shadow, shadowColor, backgroundColor)
                }

                override fun onColorChanged(color: Int) {
                    ayaTextStyleListener?.onColorChanged(color)
                }

                override fun onTextSizeChanged(textSize: Int) {
                    ayaTextStyleListener?.onTextSizeChanged(textSize)
                }

                override fun onFontChanged(textFont: Typeface) {
                    ayaTextStyleListener?.onFontChanged(textFont)
                }

                override fun onAlignmentChanged(alignment: Int) {
                    ayaTextStyleListener?.onAlignmentChanged(alignment)
                }
            }
            // Starting state comes from key 1. If the key is missing, the editor keeps its own
            // defaults.
            textStyleStateMap[1]?.let {
                ayaTextStyleEditorView?.textStyleState = it
            }
        }
    }

    /**
     * Same steps as the aya editor, but it reports to translationTextStyleListener and uses key 2.
     */
    private fun initTranslationTextStyleEditor()  {
        if (translationTextStyleEditorView == null) {
            translationTextStyleEditorView = TextStyleEditorView(context)
            translationTextStyleEditorView?.hideFontsList()
            translationTextStyleEditorView?.textStyleListener = object : TextStyleListener {

                override fun onStyleChanged(shadow: Boolean, shadowColor: Int, backgroundColor: Int) {
                    translationTextStyleListener?.onStyleChanged(shadow, shadowColor, backgroundColor)
                }

                override fun onColorChanged(color: Int) {
                    translationTextStyleListener?.onColorChanged(color)
                }

                override fun onTextSizeChanged(textSize: Int) {
                    translationTextStyleListener?.onTextSizeChanged(textSize)
                }

                override fun onFontChanged(textFont: Typeface) {
                    translationTextStyleListener?.onFontChanged(textFont)
                }

                override fun onAlignmentChanged(alignment: Int) {
                    translationTextStyleListener?.onAlignmentChanged(alignment)
                }

            }
            textStyleStateMap[2]?.let {
                translationTextStyleEditorView?.textStyleState = it
            }
        }
    }

    /**
     * Same steps as the other two editors, except the fonts list stays visible. It reports to
     * noteTextStyleListener and reads key 3.
     */
    private fun initNoteTextStyleEditor()  {
        if (noteTextStyleEditorView == null) {
            noteTextStyleEditorView = TextStyleEditorView(context)
            noteTextStyleEditorView?.textStyleListener = object : TextStyleListener {
                override fun onStyleChanged(shadow: Boolean, shadowColor: Int, backgroundColor: Int) {
                    noteTextStyleListener?.onStyleChanged(shadow, shadowColor, backgroundColor)
                }

                override fun onColorChanged(color: Int) {
                    noteTextStyleListener?.onColorChanged(color)
                }

                override fun onTextSizeChanged(textSize: Int) {
                    noteTextStyleListener?.onTextSizeChanged(textSize)
                }

                override fun onFontChanged(textFont: Typeface) {
                    noteTextStyleListener?.onFontChanged(textFont)
                }

                override fun onAlignmentChanged(alignment: Int) {
                    noteTextStyleListener?.onAlignmentChanged(alignment)
                }

            }
            textStyleStateMap[3]?.let {
                noteTextStyleEditorView?.textStyleState = it
            }
        }
    }

}
