/*
 * Key function that ignores its argument and always yields null.
 */
package de.quaririx.app.ui.screens.community.tiefraum

private object EntdeckenDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
