package de.quaririx.app.ui.planer

/** Maps an index to the content type of the item at that index. */
internal class BeitragEditorInhaltstypNachIndex(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
