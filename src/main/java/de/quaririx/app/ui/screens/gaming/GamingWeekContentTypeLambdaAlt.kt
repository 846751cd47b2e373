/*
 * Resolves an index to a content type by applying contentType to items[index].
 */
package de.quaririx.app.ui.screens.gaming

internal class GamingWeekContentTypeLambdaAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
