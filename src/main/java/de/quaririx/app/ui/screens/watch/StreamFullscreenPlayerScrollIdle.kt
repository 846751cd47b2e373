/*
 * A predicate for snapshotFlow.first that matches once scrolling has stopped.
 */
package de.quaririx.app.ui.screens.watch

internal class StreamFullscreenPlayerScrollIdle : suspend (Boolean) -> Boolean {
    override suspend operator fun invoke(value: Boolean): Boolean = !value
}
