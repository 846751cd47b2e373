/*
 * Content-type lambda for lazy lists that gives every item the type null.
 */
package de.quaririx.app.ui.screens.host

internal object HostLikeOverviewNullContentType : (Any) -> Nothing? {
    override fun invoke(value: Any): Nothing? = null
}
