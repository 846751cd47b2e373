/*
 * Turns a per-hit content-type function into an index-based lookup over items.
 */
package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.data.model.SuchTreffer

fun SucheItemType(
    contentType: (SuchTreffer) -> Any?,
    items: List<SuchTreffer>,
): (Int) -> Any? {
    return { contentType(items[it]) }
}
