/*
 * Maps any item to a null key, whatever its value.
 */
package de.quaririx.app.ui.screens.gaming

private class NullKeyFunction : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
