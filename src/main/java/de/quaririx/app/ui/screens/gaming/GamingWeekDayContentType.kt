/*
 * Resolves a day index to a content type via contentType(items[index]); invalid indexes throw.
 */
package de.quaririx.app.ui.screens.gaming

internal class GamingWeekDayContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
