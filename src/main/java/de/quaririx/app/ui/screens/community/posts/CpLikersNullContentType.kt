/*
 * Content type function that returns null for any item.
 */
package de.quaririx.app.ui.screens.community.posts

private object CpLikersNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
