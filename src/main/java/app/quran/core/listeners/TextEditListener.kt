package app.quran.core.listeners

import android.text.SpannableString

/** Told each change of the text tab: texts, and the visibility of text 1 aya, 2 translation, 3 note. */
interface TextEditListener {
    fun onNoteChanged(note: String)
    fun onVisibilityChanged(visible: Boolean, text: Int)
    fun onAyaChanged(aya: SpannableString)
    fun onTranslationChanged(translation: SpannableString)
}
