/*
 * Resolves an index to its filter pair and returns the wrapped function's content type for it.
 */
package de.quaririx.app.ui.screens.streams

class StreamsFilterContentType(private val contentType: Function1<Any, Any?>, private val items: List<Pair<StreamFilter, Int>>) : Function1<Int, Any?> {
    override operator fun invoke(it: Int, ) = contentType(items[it])
}
