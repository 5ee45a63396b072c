package app.core.ui.listeners

/** Told the address of the image the user picked. */
interface ImageSelectedListener {
    fun onImageSelected(uri: String)
}
