/*
 * Returns a function that ignores its argument and always yields null.
 */
package de.quaririx.app.ui.chats.einstellungen

fun SucheKeyNull(): (Any?) -> Any? {
    return { null }
}
