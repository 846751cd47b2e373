/*
 * Returns contentType applied to items[index]; an index outside items throws.
 */
package de.quaririx.app.ui.editor

class TextWerkzeugInhaltstypNachIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
