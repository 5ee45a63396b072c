/*
 * A horizontal view that inflates a note field and a change button, and hands the trimmed field
 * text to noteTextListener when the button is tapped.
 */
package com.renrinex.ballegho.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.quran.core.listeners.NoteTextListener
import com.renrinex.ballegho.R
import kotlinx.android.synthetic.main.note_select_view.view.*

class NoteSelectView : LinearLayout {
    var noteTextListener: NoteTextListener? = null

    var noteText: String = ""
        set(value) {

            // Setting noteText overwrites whatever the user has typed in the field.
            field = value
            note_edittext.setText(value)
        }

    private inner class ChangeButtonListener : OnClickListener {
        override fun onClick(v: View) {
            // The text comes from the field, not from noteText, and typing never updates noteText;
            // with no listener set, the tap does nothing.
            noteTextListener?.onNoteTextEntered(note_edittext.text.toString().trim())
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.note_select_view, this)
        // The button can only be wired after inflation, because the synthetic view reference is
        // found through the inflated layout.
        change_note_button.setOnClickListener(ChangeButtonListener())
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
}
