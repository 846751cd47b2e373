/*
 * Returns key applied to items[index]; an index outside items throws.
 */
package de.quaririx.app.ui.editor

class TextWerkzeugSchluesselNachIndex(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key.invoke(items[index])
}
