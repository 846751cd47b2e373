/*
 * A key function that ignores its argument and gives null for every item.
 */
package de.quaririx.app.ui.screens.host

internal object ItemKeyDefaultA : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
