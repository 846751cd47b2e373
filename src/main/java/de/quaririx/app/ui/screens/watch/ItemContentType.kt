package de.quaririx.app.ui.screens.watch

// Maps a list index to the content type of the item at that index.
class ItemContentType(
    private val contentType: (Pair<String, String>) -> Any?,
    private val items: List<Pair<String, String>>
) : kotlin.jvm.functions.Function1<Int, Any?> {

    /**
     * Same index rule as ItemKey; the resulting type may be null.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
