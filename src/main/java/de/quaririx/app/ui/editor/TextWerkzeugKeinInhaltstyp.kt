/*
 * A content-type function that ignores its item and always returns null.
 */
package de.quaririx.app.ui.editor

object TextWerkzeugKeinInhaltstyp : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? = null
}
