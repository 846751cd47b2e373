/*
 * Returns null for every item, so all items share one content type.
 */
package de.quaririx.app.ui.screens.community.posts

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
