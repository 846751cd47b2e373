package de.quaririx.app.ui.planer

/** Maps an index to the key of the item at that index. */
internal class BeitragEditorSchluesselNachIndex(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
