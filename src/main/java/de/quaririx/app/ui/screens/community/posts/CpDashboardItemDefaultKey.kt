/*
 * Key function that returns null for every item, whatever it is.
 */
package de.quaririx.app.ui.screens.community.posts

internal object CpDashboardItemDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
