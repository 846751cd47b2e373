/*
 * Builds a click handler that passes the given hit's message id to onTreffer.
 */
package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.data.model.SuchTreffer

fun SucheTrefferKlick(
    onTreffer: (Int) -> Unit,
    treffer: SuchTreffer,
): () -> Unit {
    return { onTreffer(treffer.nachrichtId) }
}
