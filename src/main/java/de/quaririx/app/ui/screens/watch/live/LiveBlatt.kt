/*
 * Holds one sheet's loaded data together with loading and failure flags.
 */
package de.quaririx.app.ui.screens.watch.live

data class LiveBlatt<T>(
    val data: T? = null,
    val loading: Boolean = false,
    val failed: Boolean = false,
)
