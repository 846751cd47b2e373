package de.quaririx.app.ui.screens.community

/**
 * A singleton mapper that returns null for any item.
 */
object ItemsDefaultNullKey : Function1<Any?,Nothing?> {override fun invoke(item: Any?): Nothing? {
    return null
    }
}
