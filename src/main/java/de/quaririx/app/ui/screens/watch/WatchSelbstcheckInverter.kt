package de.quaririx.app.ui.screens.watch

/** Kehrt den übergebenen Boolean-Wert um. */
class WatchSelbstcheckInverter {
    /**
     * The suspend modifier limits callers to coroutines, though nothing here ever suspends.
     */
    suspend operator fun invoke(value: Boolean): Boolean = !value
}
