/*
 * Returns null for every item, ignoring its argument entirely.
 */
package de.quaririx.app.ui.screens.wavelab

private object WaveLabNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
