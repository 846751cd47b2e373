/*
 * Looks up items[index] and passes it to contentType, so content types are asked for by index.
 */
package de.quaririx.app.ui.screens.community

internal class CommunityListIndexContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
