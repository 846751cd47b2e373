package de.quaririx.app.ui.editor

// Auswahl-Callback eines GIF-Eintrags: meldet id und url an onWahl.
internal class StickerBlattGifSuchePick(
    private val onWahl: (String, String) -> Unit,
    private val id: String,
    private val url: String,
) : () -> Unit {
    /**
     * onWahl runs on every call with the id and url captured at construction.
     */
    override fun invoke() {
        onWahl(id, url)
    }
}
