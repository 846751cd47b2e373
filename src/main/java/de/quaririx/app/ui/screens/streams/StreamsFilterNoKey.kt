/*
 * A key function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.streams

object StreamsFilterNoKey : Function1<Any, Nothing?> {
    override operator fun invoke(it: Any, ) = null
}
