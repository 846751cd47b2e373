/*
 * A per-item function that ignores its argument and always yields null.
 */
package de.quaririx.app.ui.screens.universe

object UniverseAudienceItemNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
