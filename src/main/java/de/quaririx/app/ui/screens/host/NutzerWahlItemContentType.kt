/*
 * Maps an index to the content type of items[i]; an index outside the list throws.
 */
package de.quaririx.app.ui.screens.host

class NutzerWahlItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
