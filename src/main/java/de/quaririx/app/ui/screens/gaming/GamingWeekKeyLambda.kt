/*
 * Index-based key adapter that looks up items[index] and returns key applied to it.
 */
package de.quaririx.app.ui.screens.gaming

internal class GamingWeekKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
