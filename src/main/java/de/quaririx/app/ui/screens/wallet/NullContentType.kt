/*
 * Content-type selector that yields null for every item and ignores its argument.
 */
package de.quaririx.app.ui.screens.wallet

object NullContentType : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
