/*
 * Turns a per-hit key function into an index-based key lookup over items.
 */
package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.data.model.SuchTreffer

fun SucheItemKey(
    key: (SuchTreffer) -> Any,
    items: List<SuchTreffer>,
): (Int) -> Any {
    return { key(items[it]) }
}
