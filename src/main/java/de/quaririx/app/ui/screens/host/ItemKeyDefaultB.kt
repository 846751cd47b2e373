/*
 * Like ItemKeyDefaultA, this gives null for any argument it is passed.
 */
package de.quaririx.app.ui.screens.host

internal object ItemKeyDefaultB : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
