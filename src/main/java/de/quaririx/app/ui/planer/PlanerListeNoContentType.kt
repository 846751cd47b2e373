/*
 * Content-type function that returns null for every item.
 */
package de.quaririx.app.ui.planer

object PlanerListeNoContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
