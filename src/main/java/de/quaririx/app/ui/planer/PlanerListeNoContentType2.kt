/*
 * Gives null as the content type, whatever the argument is.
 */
package de.quaririx.app.ui.planer

object PlanerListeNoContentType2 : (Any?) -> Nothing? {
    override fun invoke(p0: Any?): Nothing? = null
}
