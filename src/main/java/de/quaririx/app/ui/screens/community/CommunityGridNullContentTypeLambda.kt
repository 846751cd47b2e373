/*
 * A content-type function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.community

object CommunityGridNullContentTypeLambda : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = null
}
