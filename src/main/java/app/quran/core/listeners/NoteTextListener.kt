package app.quran.core.listeners

/** Told the note text the user entered. */
interface NoteTextListener {
    fun onNoteTextEntered(text: String)
}
