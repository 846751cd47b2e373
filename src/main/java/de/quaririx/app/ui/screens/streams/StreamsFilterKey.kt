/*
 * Resolves an index to its filter pair and returns the wrapped key function's result.
 */
package de.quaririx.app.ui.screens.streams

class StreamsFilterKey(private val key: Function1<Any, Any?>, private val items: List<Pair<StreamFilter, Int>>) : Function1<Int, Any?> {
    override operator fun invoke(it: Int, ) = key(items[it])
}
