package com.renrinex.ballegho.ui.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import app.share.state.ShareControllerState
import app.share.state.ShareState
import com.renrinex.ballegho.R

/**
 * The share screen's tabs: text, image, text style, filter and size. Only the selected tab's view
 * is in the content area.
 */
class ShareControllerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val textEditView = TextEditView(context)
    val imageSelectView = ImageSelectView(context)
    val editTextTabsView = EditTextTabsView(context)
    val filterSelectView = FilterSelectView(context)
    val imageSizeSelector = ImageSizeSelector(context)

    /** The share screen's state, which refresh shows and a tab choice updates. */
    lateinit var shareState: ShareState

    /** Told the controller state that refresh has just shown, so the picture can show it too. */
    var onRefresh: (ShareControllerState) -> Unit = {}

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.share_controller_view, this)
        findViewById<RadioGroup>(R.id.controllerTabs).setOnCheckedChangeListener { _, checkedId ->
            val tab = TABS.entries.firstOrNull { it.value == checkedId }?.key ?: return@setOnCheckedChangeListener
            if (::shareState.isInitialized) shareState.readShareControllerState().selectedTab = tab
            showTab(tab)
        }
    }

    private fun showTab(tab: Int) {
        val content = findViewById<FrameLayout>(R.id.controllerContentView)
        content.removeAllViews()
        content.addView(tabView(tab))
    }

    private fun tabView(tab: Int): View = when (tab) {
        TAB_IMAGE -> imageSelectView
        TAB_TEXT_STYLE -> editTextTabsView
        TAB_FILTER -> filterSelectView
        TAB_SIZE -> imageSizeSelector
        else -> textEditView
    }

    /** Shows the current controller state: the selected tab and the choices of every tab. */
    fun refresh() {
        val state = shareState.readShareControllerState()
        textEditView.editTextState = state.readEditTextState()
        editTextTabsView.textStyleStateMap = state.readTextStyleStateMap()
        editTextTabsView.selectedTextStyleTap = state.readSelectedTextStyleTap()
        imageSelectView.selectedImagePath = state.readSelectedImagePath()
        filterSelectView.selectedFilter = state.readSelectedFilter()
        imageSizeSelector.setSelection(state.readImageSizeItem())
        val tab = if (TABS.containsKey(state.readSelectedTab())) state.readSelectedTab() else TAB_TEXT_EDIT
        findViewById<RadioGroup>(R.id.controllerTabs).check(TABS.getValue(tab))
        showTab(tab)
        onRefresh(state)
    }

    companion object {
        // ShareControllerState's default tab, 6, is the text tab.
        const val TAB_TEXT_EDIT = 6
        const val TAB_IMAGE = 5
        const val TAB_TEXT_STYLE = 4
        const val TAB_FILTER = 3
        const val TAB_SIZE = 2

        private val TABS = mapOf(
            TAB_TEXT_EDIT to R.id.textEditRadiobutton,
            TAB_IMAGE to R.id.imageRadiobutton,
            TAB_TEXT_STYLE to R.id.textStyleRadiobutton,
            TAB_FILTER to R.id.imageFilterRadiobutton,
            TAB_SIZE to R.id.imageSizeRadiobutton
        )
    }
}
