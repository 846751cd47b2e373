package de.quaririx.app.ui.screens.watch

/**
 * Liefert den negierten Wahrheitswert.
 */
internal class HostSelbstcheckNegation {
    /**
     * Declared suspend though it never suspends, so callers still need a coroutine.
     */
    suspend operator fun invoke(value: Boolean): Boolean = !value
}
