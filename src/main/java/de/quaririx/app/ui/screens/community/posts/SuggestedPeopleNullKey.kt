/*
 * Shared function object that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.community.posts

private object SuggestedPeopleNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
