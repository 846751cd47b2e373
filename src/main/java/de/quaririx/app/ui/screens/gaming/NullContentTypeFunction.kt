/*
 * Returns null for any item, so no item gets a content type.
 */
package de.quaririx.app.ui.screens.gaming

private class NullContentTypeFunction : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
